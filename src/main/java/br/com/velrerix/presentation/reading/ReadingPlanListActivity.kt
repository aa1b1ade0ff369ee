/*
 * Hosts ReadingPlanListFragment in a container below the default toolbar, titled with the reading
 * plan list string.
 */
package br.com.velrerix.presentation.reading

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import br.com.velrerix.jesuscopy.R
import br.com.velrerix.presentation.base.activity.BaseActivity

/** The reading plans on a screen of their own (from the home's menu): [ReadingPlanListFragment] under a toolbar. */
class ReadingPlanListActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.reading_plan_list_activity)
        configureToolbar(findViewById(R.id.toolbar_default))
        setTitle(R.string.reading_plan_list_title)
        // Only on a first creation: after recreation the fragment manager restores the fragment
        // already there, and adding it again would stack a second list.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.reading_plan_list_container, ReadingPlanListFragment())
                .commit()
        }
    }

    companion object {
        /**
         * Lets Java callers write ReadingPlanListActivity.start(activity).
         */
        @JvmStatic
        fun start(activity: Activity) {
            activity.startActivity(Intent(activity, ReadingPlanListActivity::class.java))
        }
    }
}
