package br.com.velrerix.ui.common.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Puts [spacing] pixels between the items of a vertical list, and above the first and under the
 * last when [includeEdge].
 */
class SpacingItemDecoration2(
    private val spacing: Int,
    private val includeEdge: Boolean
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        outRect.top = if (position == 0 && !includeEdge) 0 else spacing
        outRect.bottom = if (position == state.itemCount - 1 && includeEdge) spacing else 0
    }
}
