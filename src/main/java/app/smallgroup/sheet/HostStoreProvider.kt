package app.smallgroup.sheet

import g.o.d.j_2

/**
 * StarState exposes one of these as its storeProvider.
 */
interface HostStoreProvider {
    val store: j_2
}
