/*
 * Hosts NewsFragment in a base layout with a home button and the news title. It logs a screen view
 * each time it resumes. The fragment is added only on first creation.
 */
package br.com.velrerix.presentation.news.list

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import br.com.velrerix.analytics.event.AnalyticsEvent
import br.com.velrerix.jesuscopy.R
import br.com.velrerix.presentation.base.activity.BaseOldActivity
import br.com.velrerix.ui.util.addFragment

open class NewsListActivity : BaseOldActivity() {

    override fun getLayoutResId(): Int =
        R.layout.base_layout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        enableHomeButton()
        // The fragment is added only when there is no saved state. After recreation the fragment
        // manager restores the existing fragment, and adding it again would stack a duplicate.
        addInitialFragment(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()

        // Sent from onResume and not onCreate, so returning to this screen from another one logs a
        // new screen view.
        trackScreenView()
    }

    override fun getActivityTitle(): String =
        getString(R.string.hint_news)

    private fun trackScreenView() {
        val event = AnalyticsEvent()
        event.putString("screen_name", "news_home")
        event.send(this, "screen_view")
    }

    open fun addInitialFragment(savedInstanceState: Bundle?) {
        if (savedInstanceState == null) {
            addFragment(
                supportFragmentManager,
                NewsFragment.newInstance(),
                "NewsFragment"
            )
        }
    }

    companion object {
        fun start(activity: Activity) {
            activity.startActivity(
                Intent(
                    activity,
                    NewsListActivity::class.java
                )
            )
        }
    }
}
