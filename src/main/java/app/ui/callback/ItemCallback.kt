/*
 * Generic callback reporting which item of type T was selected.
 */
package app.ui.callback

interface ItemCallback<T> {
    fun onItemSelected(item: T)
}
