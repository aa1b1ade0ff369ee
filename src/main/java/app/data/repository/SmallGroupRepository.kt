/*
 * Declares one Flow of SmallGroup pages by page number and size, optionally narrowed by a
 * SmallGroupContentOf type.
 */
package app.data.repository

import br.com.velrerix.domain.model.smallgroup.SmallGroup
import br.com.velrerix.domain.model.smallgroup.SmallGroupContentOf
import app.model.paging.Page
import kotlinx.coroutines.flow.Flow

interface SmallGroupRepository {

    fun observeSmallGroups(page: Int, pageSize: Int, type: SmallGroupContentOf?): Flow<Page<SmallGroup>>

}
