/*
 * Base profile screen: fills name and church from the AppInfo user and lists the entries from
 * getMenuItems, which subclasses override. The first start picks the subclass and the list
 * position.
 */
package br.com.velrerix.presentation.user.profile

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import app.core.common.infra.util.AppInfo
import br.com.velrerix.jesuscopy.R
import br.com.velrerix.presentation.base.extensions.showMenu
import br.com.velrerix.models.MenuItem

/**
 * The signed-in person's profile: name and church, and the menu a subclass gives, each entry opening its screen.
 */
open class ProfileActivity : AppCompatActivity() {

    /**
     * The default null becomes an empty list through orEmpty.
     */
    open fun getMenuItems(): MutableList<MenuItem>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_profile)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        setTitle(R.string.profile_title)

        // With no stored user, both texts end up empty.
        val user = AppInfo.getInstance().getUser()
        findViewById<TextView>(R.id.profile_txt_name).text = user?.fullName
        findViewById<TextView>(R.id.profile_txt_church).text = user?.tertiaryGroup?.name

        val list = findViewById<ListView>(R.id.profile_list_menu)
        list.showMenu(getMenuItems().orEmpty())
        // Scrolls the menu to the position passed by start, or to the top (0) when none was given.
        list.setSelection(intent.getIntExtra(EXTRA_POSITION, 0))
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    companion object {
        private const val EXTRA_POSITION = "position"
        private const val EXTRA_USER_ID = "user_id"

        @JvmStatic
        fun start(activity: Activity, profileClass: Class<out ProfileActivity>, position: Int) {
            activity.startActivity(Intent(activity, profileClass).putExtra(EXTRA_POSITION, position))
        }

        @JvmStatic
        fun start(activity: Activity, userId: Int) {
            activity.startActivity(Intent(activity, ProfileActivity::class.java).putExtra(EXTRA_USER_ID, userId))
        }
    }
}
