package app.common.core.presentation.feature.cell.report.list

import br.com.velrerix.domain.model.base.PagingState

/** The meetings of one tab loaded so far, and where its paging stands. */
data class CategoryMeetings<T>(var paging: PagingState, val meetings: MutableList<T>)
