/*
 * Callback for a retry click, taking no arguments.
 */
package app.ui.callback

interface RetryListener {
    fun onRetryClick()
}
