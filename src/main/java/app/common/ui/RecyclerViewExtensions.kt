/*
 * Extension that reports when a RecyclerView's scrolling stops with no more content below.
 */
package app.common.ui

import androidx.recyclerview.widget.RecyclerView

fun RecyclerView.addOnBottomReachedListener(onBottomReached: () -> Unit) {
    addOnScrollListener(object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            // canScrollVertically(1) is false at the bottom edge. Checking for the idle state
            // fires the callback once, when the scroll settles, rather than on every scroll step.
            if (!recyclerView.canScrollVertically(1) && newState == RecyclerView.SCROLL_STATE_IDLE) {
                onBottomReached()
            }
        }
    })
}
