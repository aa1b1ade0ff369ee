/*
 * Shows the pro home's news two columns wide. loadData installs a GridLayoutManager with span 2
 * together with the NewsListAdapter, and the base HomeProFragment reaches the same adapter through
 * getAdapter.
 */
package br.com.velrerix.presentation.home.pro.grid

import androidx.recyclerview.widget.GridLayoutManager
import app.home.pro.list.HomeSectionAdapter
import app.smallgroup.sheet.DismissibleSheet
import br.com.velrerix.presentation.base.extensions.hide
import br.com.velrerix.presentation.base.extensions.show
import br.com.velrerix.presentation.home.pro.HomeProFragment
import br.com.velrerix.presentation.news.detail.NewsDetailActivity2
import home.news.list.NewsListAdapter

/** The home with its news in a grid. */
class HomeProGridFragment : HomeProFragment() {
    /**
     * Built lazily on its first use by loadData or getAdapter. The first callback opens one news
     * item in NewsDetailActivity2, and the second shows a DismissibleSheet under the tag
     * ExclusiveContentFragment.
     */
    private val adapter by lazy {
        NewsListAdapter(
            { news -> NewsDetailActivity2.start(requireActivity(), news.id, news.title, news.imageUrl, news.url, news.smallGroups) },
            { DismissibleSheet.create().show(parentFragmentManager, "ExclusiveContentFragment") }
        )
    }

    override fun loadData() {
        binding.homeListNews.layoutManager = GridLayoutManager(requireContext(), 2)
        binding.homeListNews.adapter = adapter
    }

    override fun getAdapter(): HomeSectionAdapter<*> = adapter

    override fun setMainBannerVisible(visible: Boolean) {
        if (visible) binding.homeGroupBanner.show() else binding.homeGroupBanner.hide()
    }

    companion object {
        fun newInstance(): HomeProGridFragment = HomeProGridFragment()
    }
}
