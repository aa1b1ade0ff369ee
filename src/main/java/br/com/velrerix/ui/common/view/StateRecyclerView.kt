/*
 * Keeps a RecyclerView that fills this frame and adds the error and empty views as further
 * children the first time each is asked for; later calls show the same view again. Switching walks
 * every child and leaves only the chosen one visible. The inflate listeners run only at that first
 * inflation, so they must be set before the first showError or showEmpty call to have any effect.
 */
package br.com.velrerix.ui.common.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.LayoutAnimationController
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import br.com.velrerix.jesuscopy.R

/**
 * A list with its error and empty states: [showList], [showError] or [showEmpty] shows one of them. The error and
 * empty views are inflated the first time they are shown, and handed then to [setOnErrorInflate] and
 * [setOnEmptyInflate] to set them up.
 */
class StateRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    val recyclerView = RecyclerView(context)
    private var errorView: View? = null
    private var emptyView: View? = null
    private var onErrorInflate: ((View) -> Unit)? = null
    private var onEmptyInflate: ((View?) -> Unit)? = null

    init {
        addView(recyclerView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun setLayoutManager(layoutManager: RecyclerView.LayoutManager) {
        recyclerView.layoutManager = layoutManager
    }

    fun setAdapter(adapter: RecyclerView.Adapter<*>?) {
        recyclerView.adapter = adapter
    }

    override fun setLayoutAnimation(controller: LayoutAnimationController?) {
        recyclerView.layoutAnimation = controller
    }

    fun setOnErrorInflate(listener: (View) -> Unit) {
        onErrorInflate = listener
    }

    fun setOnEmptyInflate(listener: (View?) -> Unit) {
        onEmptyInflate = listener
    }

    fun showList() = show(recyclerView)

    /**
     * Inflates view_error only while errorView is null, stores it, then hands it to the listener
     * once; later calls just show the stored view.
     */
    fun showError() = show(errorView ?: inflateState(R.layout.view_error).also { errorView = it; onErrorInflate?.invoke(it) })

    fun showEmpty() = show(emptyView ?: inflateState(R.layout.view_empty).also { emptyView = it; onEmptyInflate?.invoke(it) })

    private fun inflateState(layout: Int): View = LayoutInflater.from(context).inflate(layout, this, false).also { addView(it) }

    private fun show(view: View) {
        // Compared by identity: every other child of the frame, not only the list and the state
        // views, becomes GONE.
        for (index in 0 until childCount) getChildAt(index).visibility = if (getChildAt(index) === view) View.VISIBLE else View.GONE
    }
}
