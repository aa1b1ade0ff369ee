/*
 * Extends LinearLayoutManager so each item's width (horizontal) or height (vertical) is set to the
 * padded content size times aspectRatio. All three layout-params factories pass the parent's
 * result through applyAspectRatio. The size is therefore fixed when the params are created, using
 * the item count and the RecyclerView size at that moment.
 */
package br.com.velrerix.presentation.base.layoutmanager

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class RatioLayoutManager(
    private val aspectRatio: Double,
    context: Context?,
    orientation: Int,
    reverseLayout: Boolean
) : LinearLayoutManager(context, orientation, reverseLayout) {
    private val contentWidth
        get() = width - paddingStart - paddingEnd

    private val contentHeight
        get() = height - paddingTop - paddingBottom

    private val hasMultipleItems
        get() = itemCount > 1

    // Sizes items along the scroll axis as a fraction of the available space once there is more than one item
    private fun applyAspectRatio(params: RecyclerView.LayoutParams): RecyclerView.LayoutParams {
        when (orientation) {
            // With 1000 px of content width and aspectRatio 0.8 the width becomes 800. toInt
            // truncates, so 0.75 of 1001 gives 750. A lone item keeps the width it was given.
            HORIZONTAL -> params.width = if (hasMultipleItems) (contentWidth * aspectRatio).toInt() else params.width
            VERTICAL -> params.height = if (hasMultipleItems) (contentHeight * aspectRatio).toInt() else params.height
        }

        return params
    }

    override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams {
        return super.generateDefaultLayoutParams().apply {
            applyAspectRatio(this)
        }
    }

    override fun generateLayoutParams(lp: ViewGroup.LayoutParams?): RecyclerView.LayoutParams {
        return super.generateLayoutParams(lp).apply {
            applyAspectRatio(this)
        }
    }

    override fun generateLayoutParams(c: Context?, attrs: AttributeSet?): RecyclerView.LayoutParams {
        return super.generateLayoutParams(c, attrs).apply {
            applyAspectRatio(this)
        }
    }
}
