package app.core.common.data.tracking

import timber.log.Timber

/** Notes in the log which screen classes the app loads, by their names. */
object Tracker {
    @JvmStatic
    fun forClass(screen: Class<*>) {
        Timber.d("Screen class loaded: %s", screen.simpleName)
    }
}
