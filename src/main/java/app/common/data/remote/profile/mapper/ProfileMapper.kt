/*
 * Turns the signed-in person from the network model into the screens' profile by copying fields
 * across, taking the email from the nested user and handing the church to the summary mapper.
 */
package app.common.data.remote.profile.mapper

import app.core.mapper.Mapper
import app.model.user.User2
import br.com.velrerix.models.BasicUserPerson

/** The signed-in person as the profile the screens use; the church becomes its contact summary. */
class ProfileMapper(private val summaryMapper: ProfileSummaryMapper = ProfileSummaryMapper()) : Mapper<BasicUserPerson, User2> {
    /**
     * A person with no user gets a null email.
     */
    override fun map(input: BasicUserPerson) = User2(
        id = input.id.toLong(),
        fullName = input.fullName,
        email = input.user?.email,
        photo = input.photo,
        birthday = input.birthday,
        mobilePhone = input.mobilePhone,
        phone = input.phone,
        cpf = input.cpf,
        userType = input.userType,
        resourceUri = input.resourceUri,
        tertiaryGroup = summaryMapper.map(input.tertiaryGroup),
    )
}
