/*
 * Star selection flag, which may be null, plus a store provider.
 */
package app.smallgroup.sheet

interface StarState {
    val selected: Boolean?
    val storeProvider: HostStoreProvider
}
