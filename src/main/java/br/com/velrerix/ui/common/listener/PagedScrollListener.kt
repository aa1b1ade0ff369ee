package br.com.velrerix.ui.common.listener

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Asks for the next page once a list scrolled down to within [threshold] items of its end; it then waits (loading)
 * until the list grows or [setLoading] (false) says the page came.
 */
abstract class PagedScrollListener(
    private val layoutManager: LinearLayoutManager,
    private val threshold: Int = 3
) : RecyclerView.OnScrollListener() {

    private var loading = false
    private var previousTotal = 0

    abstract fun onLoadMore(initialPosition: Int, previousTotal: Int)

    fun setLoading(loading: Boolean) {
        this.loading = loading
        if (!loading) previousTotal = 0
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        if (dy <= 0) return
        val total = layoutManager.itemCount
        if (loading && total > previousTotal) {
            loading = false
            previousTotal = total
        }
        val lastVisible = layoutManager.findLastVisibleItemPosition()
        if (!loading && lastVisible + threshold >= total) {
            loading = true
            onLoadMore(lastVisible, previousTotal)
            if (loading) previousTotal = total
        }
    }
}
