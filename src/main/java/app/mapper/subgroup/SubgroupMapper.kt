/*
 * Converts a network subgroup response into the app model and fills the gaps, so a null name, app
 * id or group becomes an empty string.
 */
package app.mapper.subgroup

import app.core.mapper.Mapper
import app.model.subgroup.Subgroup
import br.com.velrerix.data.network.model.subgroup.SubgroupResponse

class SubgroupMapper : Mapper<SubgroupResponse, Subgroup> {

    override fun map(input: SubgroupResponse): Subgroup {
        // A missing tertiary-group count becomes 1. Bonus URL, visitors group, master-church group
        // and resource URI pass through as given.
        return Subgroup(
            id = input.id,
            name = input.name.orEmpty(),
            appId = input.appId.orEmpty(),
            group = input.group.orEmpty(),
            bonusUrl = input.bonusUrl,
            visitorsGroup = input.visitorsGroup,
            masterChurchGroup = input.masterChurchGroup,
            totalTertiaryGroups = input.totalTertiaryGroups ?: 1,
            resourceUri = input.resourceUri
        )
    }
}
