/*
 * Fills a ListView from a MenuItem list through an anonymous ArrayAdapter and handles each tap by
 * looking up its position in the same list.
 */
package br.com.velrerix.presentation.base.extensions

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.TextView
import br.com.velrerix.jesuscopy.R
import br.com.velrerix.models.MenuItem

/** Shows a menu's entries, each its icon and title, a tap opening the screen it names (the entry of [shareCode] calls [share]). */
fun ListView.showMenu(items: List<MenuItem>, shareCode: Int? = null, share: () -> Unit = {}) {
    adapter = object : ArrayAdapter<MenuItem>(context, R.layout.item_profile_menu, items) {
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            // Reuses the recycled row when one is given. The root of item_profile_menu must be a
            // TextView, or the cast throws.
            val row = (convertView ?: LayoutInflater.from(context).inflate(R.layout.item_profile_menu, parent, false)) as TextView
            row.text = items[position].title
            // Puts the icon on the start side, which is the right side in right-to-left layouts.
            row.setCompoundDrawablesRelativeWithIntrinsicBounds(items[position].iconRes, 0, 0, 0)
            return row
        }
    }
    // A tap on the entry whose id equals shareCode runs share; any other entry starts an activity
    // for its target.
    setOnItemClickListener { _, _, position, _ ->
        if (items[position].id == shareCode) share() else context.startActivity(Intent(context, items[position].target))
    }
}
