/*
 * Lays out the pro home's news in a horizontal LinearLayoutManager, using a HorizontalNewsAdapter
 * whose showSeeMore flag adds the "see more" entry that opens NewsListActivity. The class is open
 * so other fragments can extend it, and it exposes its adapter and banner visibility to
 * HomeProFragment in the same way as the grid variant.
 */
package br.com.velrerix.presentation.home.pro.horizontal

import androidx.recyclerview.widget.LinearLayoutManager
import app.home.pro.list.HomeSectionAdapter
import app.smallgroup.sheet.DismissibleSheet
import br.com.velrerix.presentation.base.extensions.hide
import br.com.velrerix.presentation.base.extensions.show
import br.com.velrerix.presentation.home.pro.HomeProFragment
import br.com.velrerix.presentation.news.detail.NewsDetailActivity2
import br.com.velrerix.presentation.news.list.NewsListActivity
import home.news.horizontal.HorizontalNewsAdapter

/** The home with its news in a row, ending in "see more". */
open class HomeProHorizontalFragment : HomeProFragment() {
    /**
     * Callbacks in order: open one news item, open the full news list, show the DismissibleSheet
     * tagged ExclusiveContentFragment.
     */
    private val adapter by lazy {
        HorizontalNewsAdapter(
            { news -> NewsDetailActivity2.start(requireActivity(), news.id, news.title, news.imageUrl, news.url, news.smallGroups) },
            { NewsListActivity.start(requireActivity()) },
            { DismissibleSheet.create().show(parentFragmentManager, "ExclusiveContentFragment") }
        ).apply { showSeeMore = true }
    }

    override fun loadData() {
        binding.homeListNews.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        binding.homeListNews.adapter = adapter
    }

    override fun getAdapter(): HomeSectionAdapter<*> = adapter

    override fun setMainBannerVisible(visible: Boolean) {
        if (visible) binding.homeGroupBanner.show() else binding.homeGroupBanner.hide()
    }
}
