/*
 * Opens the small-groups screen from the small_groups_activity layout, with the toolbar set up
 * through BaseActivity's configureToolbar; start is the way other screens open it.
 */
package br.com.velrerix.presentation.smallgroup

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import br.com.velrerix.jesuscopy.R
import br.com.velrerix.presentation.base.activity.BaseActivity

/** "My groups": the first commit only opens this screen, so it shows its title. */
class SmallGroupsActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.small_groups_activity)
        configureToolbar(findViewById<Toolbar>(R.id.toolbar))
        // The title goes through the null-safe supportActionBar, so it is skipped if no action bar
        // was set.
        supportActionBar?.setTitle(R.string.small_groups_title)
    }

    /**
     * Up only finishes this activity, returning to the screen that started it.
     */
    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    companion object {
        fun start(activity: Activity) {
            activity.startActivity(Intent(activity, SmallGroupsActivity::class.java))
        }
    }
}
