package app.shared.core.domain.model.paging

import br.com.velrerix.domain.model.base.PagingState

/** Paging arithmetic for limit/offset lists. */
object PagingUtils {
    /** The offset of the page after the one [state] describes. */
    fun offsetOf(state: PagingState): Long = state.offset + state.limit
}
