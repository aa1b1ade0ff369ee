package br.com.velrerix.presentation.pager

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

/** The home's pages in the order they were added, each titled in the tabs. */
class HomePagerAdapter(fragmentManager: FragmentManager) :
    FragmentPagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    class PageItem(val title: String, val fragment: Fragment)

    private val pages = mutableListOf<PageItem>()

    /** Adds a page after the others; call notifyDataSetChanged once the pages are added. */
    fun addPage(page: PageItem) {
        pages.add(page)
    }

    override fun getItem(position: Int): Fragment = pages[position].fragment

    override fun getCount(): Int = pages.size

    override fun getPageTitle(position: Int): CharSequence = pages[position].title
}
