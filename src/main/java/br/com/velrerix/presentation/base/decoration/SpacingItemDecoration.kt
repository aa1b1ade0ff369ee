package br.com.velrerix.presentation.base.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Spaces the items of a grid of [spanCount] columns (a list when 1) [spacing] pixels apart, the outer
 * edges too when [includeEdge], and adds [spaceBottom] pixels under each item.
 */
class SpacingItemDecoration private constructor(
    private val spanCount: Int,
    private val spacing: Int,
    private val includeEdge: Boolean,
    private val horizontal: Boolean,
    private val spaceBottom: Int
) : RecyclerView.ItemDecoration() {

    constructor(spanCount: Int, spacing: Int, includeEdge: Boolean) :
        this(spanCount, spacing, includeEdge, false, 0)

    constructor(spacing: Int, includeEdge: Boolean, horizontal: Boolean = false) :
        this(1, spacing, includeEdge, horizontal, 0)

    constructor(spacing: Int = 0, spaceBottom: Int = 0) : this(1, spacing, false, false, spaceBottom)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        outRect.setGridSpacing(position, spanCount, spacing, includeEdge, horizontal)
        outRect.bottom += spaceBottom
    }
}

/**
 * Sets the offsets of the item at [position] of a grid of [spanCount] lines across its scroll axis
 * so the items are [spacing] apart, the outer edges too when [includeEdge].
 */
internal fun Rect.setGridSpacing(
    position: Int,
    spanCount: Int,
    spacing: Int,
    includeEdge: Boolean,
    horizontal: Boolean
) {
    val column = position % spanCount
    val firstRow = position < spanCount
    val start: Int
    val end: Int
    val before: Int
    val after: Int
    if (includeEdge) {
        start = spacing - column * spacing / spanCount
        end = (column + 1) * spacing / spanCount
        before = if (firstRow) spacing else 0
        after = spacing
    } else {
        start = column * spacing / spanCount
        end = spacing - (column + 1) * spacing / spanCount
        before = if (firstRow) 0 else spacing
        after = 0
    }
    if (horizontal) set(before, start, after, end) else set(start, before, end, after)
}
