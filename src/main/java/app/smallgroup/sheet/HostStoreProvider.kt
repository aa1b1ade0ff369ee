/*
 * Gives access to a FragmentManager exposed as store.
 */
package app.smallgroup.sheet

import androidx.fragment.app.FragmentManager

interface HostStoreProvider {
    val store: FragmentManager
}
