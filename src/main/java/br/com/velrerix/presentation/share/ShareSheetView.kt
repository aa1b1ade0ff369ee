package br.com.velrerix.presentation.share

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import app.share.sheet.ShareSheetState
import br.com.velrerix.jesuscopy.R
import br.com.velrerix.presentation.share.model.ShareOption

/**
 * The row of share buttons under a content: one for each option the [ShareSheetState] holds, and a copy button;
 * a tap tells the state's listener (an option chosen, or cancel, which copies). Hidden while not enabled.
 */
class ShareSheetView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    init {
        orientation = HORIZONTAL
    }

    fun setConfiguration(state: ShareSheetState) {
        removeAllViews()
        visibility = if (state.enabled) View.VISIBLE else View.GONE
        ShareOption.values().filter { state.containsOption(it) }.forEach { option ->
            addView(Button(context).apply {
                text = option.name.lowercase().replaceFirstChar { it.titlecase() }
                setOnClickListener { state.listener.onOptionSelected(option) }
            })
        }
        addView(Button(context).apply {
            setText(R.string.share_copy)
            setOnClickListener { state.listener.onCancel() }
        })
    }
}
