/*
 * Turns the app bar's offset callbacks into three states and calls onStateChanged only when the
 * state changes.
 */
package br.com.velrerix.presentation.base.listeners

import com.google.android.material.appbar.AppBarLayout
import kotlin.math.abs

/** Told when an app bar becomes expanded ([EXPANDED]), collapsed ([COLLAPSED]) or in between ([IDLE]). */
abstract class AppBarStateChangeListener : AppBarLayout.OnOffsetChangedListener {
    companion object {
        const val EXPANDED = 0
        const val COLLAPSED = 1
        const val IDLE = 2
    }

    /**
     * -1 matches no state, so the first offset is always reported.
     */
    private var state = -1

    abstract fun onStateChanged(appBarLayout: AppBarLayout, state: Int)

    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        val now = when {
            // Offsets are 0 or negative. With a scroll range of 200, an offset of -200 is
            // COLLAPSED and -80 is IDLE.
            verticalOffset == 0 -> EXPANDED
            abs(verticalOffset) >= appBarLayout.totalScrollRange -> COLLAPSED
            else -> IDLE
        }
        if (now != state) {
            state = now
            onStateChanged(appBarLayout, now)
        }
    }
}
