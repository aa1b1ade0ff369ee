package br.com.velrerix.ui.common.paging

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Counts the pages a list has asked for: each time it scrolls down to its last item, [currentPage] goes up and
 * [onScrolled] (dx, dy) is told to load the next one; [reset] starts again at page 0 (a new list).
 */
open class PagedRecyclerScrollListener(private val layoutManager: LinearLayoutManager) : RecyclerView.OnScrollListener() {
    private var page = 0
    private var requestedAtCount = -1

    fun currentPage(): Int = page

    fun reset() {
        page = 0
        requestedAtCount = -1
    }

    open fun onScrolled(dx: Int, dy: Int) {
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        if (dy <= 0) return
        val total = layoutManager.itemCount
        if (total > requestedAtCount && layoutManager.findLastVisibleItemPosition() >= total - 1) {
            requestedAtCount = total
            page++
            onScrolled(dx, dy)
        }
    }
}
