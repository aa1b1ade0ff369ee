package app.common.data.remote.profile.mapper

import app.core.mapper.Mapper
import app.model.user.TertiaryGroup2
import br.com.velrerix.models.TertiaryGroup

/** A person's church reduced to its contacts; a person with no church gets empty contacts. */
class ProfileSummaryMapper : Mapper<TertiaryGroup?, TertiaryGroup2> {
    override fun map(input: TertiaryGroup?) = TertiaryGroup2(input?.phone, input?.phoneAlt, input?.email)
}
