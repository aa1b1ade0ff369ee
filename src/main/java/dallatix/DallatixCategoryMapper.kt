/*
 * Copies the id and title of a DallatixCategoryResponse into a DallatixCategory, field for field,
 * with no defaults applied.
 */
package dallatix

import br.com.velrerix.data.network.model.preach.DallatixCategoryResponse
import br.com.velrerix.domain.model.preach.DallatixCategory
import app.core.mapper.Mapper

internal class DallatixCategoryMapper : Mapper<DallatixCategoryResponse, DallatixCategory> {
    override fun map(input: DallatixCategoryResponse): DallatixCategory {
        return DallatixCategory(
            input.id,
            input.title
        )
    }
}
