/*
 * Supplies the profile screen's menu by overriding ProfileActivity's menu hook with a fixed list
 * of four entries, each pairing an icon and a localized label with an activity class.
 */
package br.com.velrerix.activities

import br.com.velrerix.jesuscopy.R
import br.com.velrerix.models.MenuItem
import br.com.velrerix.presentation.creditcard.ListCreditCardActivity
import br.com.velrerix.presentation.notes.NotesActivity
import br.com.velrerix.presentation.notification.NotificationListActivity
import br.com.velrerix.presentation.smallgroup.SmallGroupsActivity
import br.com.velrerix.presentation.user.profile.ProfileActivity

class CustomProfileActivity : ProfileActivity() {

    /**
     * Builds a fresh list in the order added on every call; the return type allows null, but this
     * override never returns null.
     */
    override fun getMenuItems(): MutableList<MenuItem>? = mutableListOf<MenuItem>().apply {
        add(MenuItem(10, R.drawable.ic_menu_notification, getString(R.string.option_notification), NotificationListActivity::class.java))
        add(MenuItem(8, R.drawable.ic_menu_group, getString(R.string.option_group), SmallGroupsActivity::class.java))
        add(MenuItem(11, R.drawable.ic_menu_card, getString(R.string.option_credit_card), ListCreditCardActivity::class.java))
        add(MenuItem(5, R.drawable.ic_menu_notes, getString(R.string.option_note), NotesActivity::class.java))
    }
}
