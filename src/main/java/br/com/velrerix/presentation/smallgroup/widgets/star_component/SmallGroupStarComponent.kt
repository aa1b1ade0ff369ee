/*
 * An image view that always shows the small-group star. setOnClickListener(state) installs a tap
 * handler that opens a DismissibleSheet only when the star is selected and the view sits in a
 * FragmentActivity.
 */
package br.com.velrerix.presentation.smallgroup.widgets.star_component

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.FragmentActivity
import app.smallgroup.sheet.DismissibleSheet
import app.smallgroup.sheet.StarState
import br.com.velrerix.jesuscopy.R

/** The star on content exclusive to the person's small groups; a tap explains it in a sheet. */
class SmallGroupStarComponent @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatImageView(context, attrs) {

    init {
        setImageResource(R.drawable.small_group_star)
    }

    /**
     * Overloads View.setOnClickListener with a state; state.selected is read at tap time, and a
     * null selected counts as not selected.
     */
    fun setOnClickListener(state: StarState) {
        setOnClickListener {
            // A context that is not a FragmentActivity, such as a wrapped one, makes taps do
            // nothing.
            val activity = context as? FragmentActivity
            if (state.selected == true && activity != null) {
                DismissibleSheet.create().show(activity.supportFragmentManager, DismissibleSheet::class.java.simpleName)
            }
        }
    }
}
