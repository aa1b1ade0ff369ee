package br.com.velrerix.presentation.home.pro

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import br.com.velrerix.jesuscopy.R
import br.com.velrerix.models.MenuItem

/** The "more" tab: the menu a subclass gives, each entry opening its screen. */
open class HomeProMoreFragment : Fragment(), HomeProActivity.HomeNavigable {
    open val menuItems: List<MenuItem>? = null

    override val toolbar: Toolbar get() = requireView().findViewById(R.id.toolbar)

    override val title: String get() = getString(R.string.home_navigation_more)

    override fun handleBackPressed(): Boolean = false

    override fun onFragmentSelected() {}

    /** The menu code of the share entry. */
    fun getShareMenuCode(): Int = SHARE_MENU_CODE

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_home_pro_more, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val items = menuItems.orEmpty()
        val list = view.findViewById<ListView>(R.id.home_more_list)
        list.adapter = object : ArrayAdapter<MenuItem>(requireContext(), R.layout.item_profile_menu, items) {
            override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
                val row = (convertView ?: layoutInflater.inflate(R.layout.item_profile_menu, parent, false)) as TextView
                row.text = items[position].title
                row.setCompoundDrawablesRelativeWithIntrinsicBounds(items[position].iconRes, 0, 0, 0)
                return row
            }
        }
        list.setOnItemClickListener { _, _, position, _ -> startActivity(Intent(requireContext(), items[position].target)) }
    }

    companion object {
        private const val SHARE_MENU_CODE = 6

        fun newInstance(): HomeProMoreFragment = HomeProMoreFragment()
    }
}
