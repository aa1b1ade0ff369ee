/*
 * Lets callers ask whether the implementing activity has been destroyed.
 */
package app.core.lib.ui.base.view.contract

interface BaseActivityContract {
    fun isActivityDestroyed(): Boolean
}
