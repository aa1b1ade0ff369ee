package br.com.velrerix.ui.base.listener

import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager

/**
 * Asks for the next page when a scroll view holding a list comes within [threshold] pixels of its end, unless
 * a page is loading; pages are counted from 1, the list's [layoutManager] gives how many items it has.
 */
abstract class PaginatedScrollListener(
    private val layoutManager: LinearLayoutManager,
    private val threshold: Int = 200
) : NestedScrollView.OnScrollChangeListener {
    private var page = 1

    abstract fun isLoading(): Boolean

    abstract fun onLoadMore(page: Int, totalItemsCount: Int)

    override fun onScrollChange(view: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        val child = view.getChildAt(0) ?: return
        if (scrollY > oldScrollY && child.measuredHeight - (view.measuredHeight + scrollY) <= threshold && !isLoading()) {
            page++
            onLoadMore(page, layoutManager.itemCount)
        }
    }
}
