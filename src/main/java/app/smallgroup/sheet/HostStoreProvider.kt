package app.smallgroup.sheet

import androidx.lifecycle.ViewModelStore

/**
 * StarState exposes one of these as its storeProvider.
 */
interface HostStoreProvider {
    val store: ViewModelStore
}
