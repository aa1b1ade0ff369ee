package br.com.velrerix.presentation.common.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Insets a horizontal list's ends: [horizontalOffset] before the first item and after the last, [verticalOffset] above and below each. */
class OffsetItemDecoration(
    private val horizontalOffset: Int,
    private val verticalOffset: Int,
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        if (position == 0) outRect.left += horizontalOffset
        if (position == state.itemCount - 1) outRect.right += horizontalOffset
        outRect.top += verticalOffset
        outRect.bottom += verticalOffset
    }
}
