/*
 * Callback interface that reports a boolean toggle through onToggled.
 */
package app.callbacks

interface FlagListener {
    fun onToggled(enabled: Boolean)
}
