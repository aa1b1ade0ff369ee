package br.com.velrerix.ui.news.list

import android.view.View
import br.com.velrerix.databinding.FragmentNewsBinding

/** The news list's states: its list, its error, its empty state (with the refresh button when a filter is on). */
fun FragmentNewsBinding.resetViewStates() {
    refreshButton.visibility = View.GONE
    filterNews.visibility = View.VISIBLE
    newsList.showList()
}

fun FragmentNewsBinding.showCategoryError() {
    filterNews.visibility = View.GONE
}

fun FragmentNewsBinding.showRecyclerView() {
    refreshButton.visibility = View.GONE
    newsList.showList()
}

fun FragmentNewsBinding.showErrorView() {
    refreshButton.visibility = View.GONE
    newsList.showError()
}

fun FragmentNewsBinding.showEmptyView(hasExtraFilter: Boolean) {
    newsList.showEmpty()
    refreshButton.visibility = if (hasExtraFilter) View.VISIBLE else View.GONE
}
