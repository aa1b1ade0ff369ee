/*
 * Builds a User2 snapshot from AppInfo's basic user person, returning null when AppInfo holds
 * none.
 */
package app.profile.usecase

import app.core.common.infra.util.AppInfo
import app.model.user.TertiaryGroup2
import app.model.user.User2

class CurrentProfileUseCase {
    fun getCurrentProfile(): User2? {
        return AppInfo.getInstance().getBasicUserPerson()?.let {
            // email is null when the nested user is null. tertiaryGroup is never null: a missing
            // group gives a TertiaryGroup2 with three nulls.
            User2(
                id = it.id.toLong(),
                fullName = it.fullName,
                email = it.user?.email,
                photo = it.photo,
                birthday = it.birthday,
                mobilePhone = it.mobilePhone,
                phone = it.phone,
                cpf = it.cpf,
                userType = it.userType,
                resourceUri = it.resourceUri,
                tertiaryGroup = it.tertiaryGroup.let { group -> TertiaryGroup2(group?.phone, group?.phoneAlt, group?.email) },
            )
        }
    }
}
