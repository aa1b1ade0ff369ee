package br.com.velrerix.presentation.base.components

import android.content.Context
import android.util.AttributeSet
import android.view.animation.Interpolator
import android.widget.Scroller
import androidx.viewpager.widget.ViewPager

/** A ViewPager whose page changes (by code or by a fling) take [setDurationScroll] milliseconds. */
class ViewPagerCustomDuration @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ViewPager(context, attrs) {

    private val scroller = FixedDurationScroller(context)

    init {
        // ViewPager keeps its scroller in a private field; the fixed-duration one takes its place.
        try {
            ViewPager::class.java.getDeclaredField("mScroller").apply {
                isAccessible = true
                set(this@ViewPagerCustomDuration, scroller)
            }
        } catch (e: ReflectiveOperationException) {
            // the default scroller stays, with its own duration
        }
    }

    fun setDurationScroll(millis: Int) {
        scroller.fixedDuration = millis
    }

    private class FixedDurationScroller(context: Context, interpolator: Interpolator? = null) : Scroller(context, interpolator) {
        var fixedDuration = 250

        override fun startScroll(startX: Int, startY: Int, dx: Int, dy: Int, ignored: Int) {
            super.startScroll(startX, startY, dx, dy, fixedDuration)
        }

        override fun startScroll(startX: Int, startY: Int, dx: Int, dy: Int) {
            super.startScroll(startX, startY, dx, dy, fixedDuration)
        }
    }
}
