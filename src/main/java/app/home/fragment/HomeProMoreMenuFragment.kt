/*
 * Supplies the more-menu entries for the pro home screen by overriding the menuItems property
 * inherited from HomeProMoreFragment. Each entry pairs a numeric code, a drawable, a localized
 * label and the activity class to open.
 */
package app.home.fragment

import br.com.velrerix.jesuscopy.R
import br.com.velrerix.models.MenuItem
import br.com.velrerix.presentation.base.activity.SimpleWebViewActivity
import br.com.velrerix.presentation.bible.BibleActivity
import br.com.velrerix.presentation.contact.ContactActivity
import br.com.velrerix.presentation.download.pages.home.DownloadHomeActivity
import br.com.velrerix.presentation.event.pages.home.EventHomeActivity
import br.com.velrerix.presentation.home.pro.HomeProMoreFragment
import br.com.velrerix.presentation.institutionalpage.InstitutionalPagesActivity
import br.com.velrerix.presentation.live.home.LiveHomeActivity
import br.com.velrerix.presentation.prayer.BrideTorActivity
import br.com.velrerix.presentation.reading.ReadingPlanListActivity
import java.util.ArrayList

/**
 * Only the menu list differs from the parent; everything else is inherited.
 */
class HomeProMoreMenuFragment : HomeProMoreFragment() {

    /**
     * The getter builds a new list on every read and calls getString each time, so it throws if
     * read while the fragment has no context. Entries appear in insertion order, not code order:
     * Live (code 3) comes before Bible (code 1). Only Live passes the extra arguments 0 and true.
     * Bonus URL targets the same InstitutionalPagesActivity as the institutional pages entry,
     * differing only in code, icon and label. Share takes its code from getShareMenuCode() instead
     * of a literal.
     */
    override val menuItems: List<MenuItem>?
        get() = ArrayList<MenuItem>().apply {
            // Live
            add(MenuItem(3, R.drawable.ic_menu_live, getString(R.string.option_live), LiveHomeActivity::class.java, 0, true))

            // Bible
            add(MenuItem(1, R.drawable.ic_menu_bible, getString(R.string.option_bible), BibleActivity::class.java))

            // Reading plans
            add(MenuItem(8, R.drawable.ic_menu_reading_plan, getString(R.string.option_reading_plan), ReadingPlanListActivity::class.java))

            // Prayer requests
            add(MenuItem(9, R.drawable.ic_menu_prayer, getString(R.string.option_prayer), BrideTorActivity::class.java))

            // Downloads
            add(MenuItem(5, R.drawable.ic_menu_downloads, getString(R.string.option_download), DownloadHomeActivity::class.java))

            // Institutional pages
            add(MenuItem(4, R.drawable.ic_toggle_on, getString(R.string.option_page), InstitutionalPagesActivity::class.java))

            // Bonus URL
            add(MenuItem(20, R.drawable.ic_photo, getString(R.string.option_bonus_url), InstitutionalPagesActivity::class.java))

            // Talk to us
            add(MenuItem(7, R.drawable.ic_menu_talk_to_us, getString(R.string.option_talk_to_us), ContactActivity::class.java))

            // Share
            add(
                MenuItem(
                    getShareMenuCode(),
                    R.drawable.ic_menu_share,
                    getString(R.string.option_share),
                    SimpleWebViewActivity::class.java,
                ),
            )
            // Events
            add(MenuItem(2, R.drawable.ic_menu_events, getString(R.string.option_event), EventHomeActivity::class.java))
        }

    companion object {
        /**
         * No arguments bundle is set, so arguments stays null.
         */
        fun newInstance(): HomeProMoreMenuFragment {
            return HomeProMoreMenuFragment()
        }
    }
}
