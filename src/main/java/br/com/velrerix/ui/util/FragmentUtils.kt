package br.com.velrerix.ui.util

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import br.com.velrerix.jesuscopy.R

/** Adds [fragment] under [tag] to the screen's fragment container (R.id.base_layout_fragment of the base layouts). */
fun addFragment(fragmentManager: FragmentManager, fragment: Fragment, tag: String) {
    fragmentManager.beginTransaction()
        .add(R.id.base_layout_fragment, fragment, tag)
        .commit()
}
