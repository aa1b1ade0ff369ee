/*
 * Receives the two update-check outcomes in which no update flow starts.
 */
package app.payment.donation

interface AppUpdateListener {
    fun onUpdateNotAllowed()
    fun onNoUpdateAvailable()
}
