/*
 * Draws one circle per adapter page of the attached ViewPager and follows the current page through
 * the pager's page-change callbacks. The colour and stroke setters only redraw, while a new radius
 * or a new pager also re-measures. With no pager or adapter, the count is 0 and nothing is drawn.
 */
package br.com.velrerix.presentation.base.components

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.viewpager.widget.ViewPager

/**
 * A row of circles, one per page of its [ViewPager]: every circle is filled with the page color and outlined
 * with the stroke color, and the current page's circle is filled with the fill color.
 */
class CirclePageIndicator @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    View(context, attrs), ViewPager.OnPageChangeListener {

    private val pagePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL }
    private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE }
    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL }
    private var radius = 6f
    private var viewPager: ViewPager? = null
    private var currentPage = 0

    fun setRadius(radius: Int) {
        this.radius = radius.toFloat()
        requestLayout()
    }

    fun setFillColor(color: Int) {
        fillPaint.color = color
        invalidate()
    }

    fun setStrokeColor(color: Int) {
        strokePaint.color = color
        invalidate()
    }

    fun setPageColor(color: Int) {
        pagePaint.color = color
        invalidate()
    }

    fun setStrokeWidth(width: Int) {
        strokePaint.strokeWidth = width.toFloat()
        invalidate()
    }

    /**
     * Unhooks from any earlier pager first, so its page changes no longer move the highlight.
     */
    fun setViewPager(pager: ViewPager) {
        viewPager?.removeOnPageChangeListener(this)
        viewPager = pager
        currentPage = pager.currentItem
        pager.addOnPageChangeListener(this)
        requestLayout()
    }

    private val count get() = viewPager?.adapter?.count ?: 0

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val diameter = 2 * radius + strokePaint.strokeWidth
        // Circles sit one radius apart. With radius 6 and stroke 2, each circle is 14 wide, so 3
        // pages need 3×14 + 2×6 = 54 pixels plus padding. With 0 pages, the gap term is clamped to
        // 0.
        val width = paddingLeft + paddingRight + (count * diameter + (count - 1).coerceAtLeast(0) * radius).toInt()
        val height = paddingTop + paddingBottom + diameter.toInt()
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec))
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Each step is one diameter plus the radius gap, matching onMeasure. In the example,
        // centres fall at 7, 27 and 47 past the left padding, and the last circle ends at 54.
        val step = 3 * radius + strokePaint.strokeWidth
        val cy = paddingTop + radius + strokePaint.strokeWidth / 2
        for (i in 0 until count) {
            val cx = paddingLeft + radius + strokePaint.strokeWidth / 2 + i * step
            canvas.drawCircle(cx, cy, radius, if (i == currentPage) fillPaint else pagePaint)
            // Half the stroke lies outside the radius, which is why each centre is shifted by
            // strokeWidth / 2.
            if (strokePaint.strokeWidth > 0) canvas.drawCircle(cx, cy, radius, strokePaint)
        }
    }

    override fun onPageSelected(position: Int) {
        currentPage = position
        invalidate()
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) = Unit

    override fun onPageScrollStateChanged(state: Int) = Unit
}
