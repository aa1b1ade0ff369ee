package br.com.velrerix.presentation.base.recyclerview

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

import androidx.core.view.NestedScrollingParent
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView

/**
 * Parent that accepts only nested scrolls on the vertical axis and replays a touch the nested
 * child could not use.
 */
class NestedRecyclerView : RecyclerView, NestedScrollingParent {
    private var nestedScrollTarget: View? = null
    private var targetScrolled: Boolean = false
    private var dispatchingTouch: Boolean = false
    private var unconsumedScrolled: Boolean = false

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun dispatchTouchEvent(e: MotionEvent): Boolean {
        val hasNestedScrollTarget = nestedScrollTarget != null

        if (hasNestedScrollTarget) {
            // While set, onInterceptTouchEvent returns false, so this dispatch reaches the nested
            // child without being stolen.
            dispatchingTouch = true
        }

        val consumed = super.dispatchTouchEvent(e)

        if (hasNestedScrollTarget) {
            dispatchingTouch = false

            // if the touch wasn't consumed or an unconsumed scroll has occurred,
            // dispatch this touch event again
            if (!consumed || unconsumedScrolled) {
                // The same event is delivered a second time with dispatchingTouch cleared, so this
                // view may now intercept it.
                return super.dispatchTouchEvent(e)
            }
        }

        return consumed
    }

    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        return !dispatchingTouch && super.onInterceptTouchEvent(e)
    }

    override fun onNestedScroll(target: View, dxConsumed: Int, dyConsumed: Int, dxUnconsumed: Int, dyUnconsumed: Int) {
        // Only vertical deltas are checked. After the target has scrolled itself once, this
        // gesture's later callbacks are ignored until onStopNestedScroll resets the flags.
        if (target == nestedScrollTarget && !targetScrolled) {
            if (dyConsumed != 0) {
                // the target consumed the vertical scroll itself
                targetScrolled = true
                unconsumedScrolled = false
            } else if (dyConsumed == 0 && dyUnconsumed != 0) {
                // the target could not consume the vertical scroll
                unconsumedScrolled = true

                // let the target's parent intercept touch events again
                target.parent?.requestDisallowInterceptTouchEvent(false)
            }
        }
    }

    override fun onNestedScrollAccepted(child: View, target: View, axes: Int) {
        // save the target and reset the scroll flags when the accepted axes include the vertical one
        if (axes and ViewCompat.SCROLL_AXIS_VERTICAL != 0) {
            nestedScrollTarget = target
            targetScrolled = false
            unconsumedScrolled = false
        }

        super.onNestedScrollAccepted(child, target, axes)
    }

    /**
     * Clearing the target makes dispatchTouchEvent skip the replay until the next vertical
     * scroll is accepted.
     */
    override fun onStopNestedScroll(child: View) {
        nestedScrollTarget = null
        targetScrolled = false
        unconsumedScrolled = false
    }

    override fun onStartNestedScroll(child: View, target: View, axes: Int): Boolean {
        // Horizontal-only scrolls are declined, so they never set a target.
        if (axes and ViewCompat.SCROLL_AXIS_VERTICAL != 0) {
            return true
        }

        return false
    }
}
