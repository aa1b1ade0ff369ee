/*
 * Converts a network small-group response into the domain model, copying id, name, description and
 * resource URI by position, unchanged.
 */
package app.mapper.smallgroup

import app.core.mapper.Mapper
import br.com.velrerix.data.network.model.smallgroup.SmallGroupResponse
import br.com.velrerix.domain.model.smallgroup.SmallGroup

class SmallGroupMapper : Mapper<SmallGroupResponse, SmallGroup> {

    override fun map(input: SmallGroupResponse): SmallGroup {
        return SmallGroup(input.id, input.name, input.description, input.resourceUri)
    }
}
