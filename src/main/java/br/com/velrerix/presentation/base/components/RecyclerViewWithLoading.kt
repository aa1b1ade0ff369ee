/*
 * Builds the same shape in init: the list goes in first and the bar second, so the bar is drawn
 * above the list.
 */
package br.com.velrerix.presentation.base.components

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView

/** A list with a centred progress bar over it while it loads. */
class RecyclerViewWithLoading @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /**
     * Nested scrolling is off on the list. The field is public so callers can set its adapter and
     * layout manager.
     */
    val recyclerView: RecyclerView = RecyclerView(context).apply { isNestedScrollingEnabled = false }
    private val progress = ProgressBar(context).apply { visibility = View.GONE }

    init {
        addView(recyclerView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        addView(progress, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
    }

    fun showLoading() {
        progress.visibility = View.VISIBLE
    }

    fun hideLoading() {
        progress.visibility = View.GONE
    }
}
