package br.com.velrerix.presentation.base.components

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.GridLayout
import android.widget.RadioButton

/**
 * A radio group laid out as a grid: of the RadioButtons added to it, one at a time is checked; checking one
 * (by a tap or by [check]) unchecks the others and reports the checked id to the listener.
 */
class RadioGridGroup @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : GridLayout(context, attrs) {

    private var checkedId = View.NO_ID
    private var listener: ((RadioGridGroup, Int) -> Unit)? = null
    private var settling = false

    private val childListener = CompoundButton.OnCheckedChangeListener { button, isChecked ->
        if (isChecked && !settling) setChecked(button.id)
    }

    fun setOnCheckedChangeListener(listener: (RadioGridGroup, Int) -> Unit) {
        this.listener = listener
    }

    fun getCheckedRadioButtonId(): Int = checkedId

    fun check(id: Int) {
        if (id == checkedId) return
        setChecked(id)
    }

    private fun setChecked(id: Int) {
        settling = true
        for (i in 0 until childCount) {
            (getChildAt(i) as? RadioButton)?.let { it.isChecked = it.id == id }
        }
        settling = false
        checkedId = id
        listener?.invoke(this, id)
    }

    override fun addView(child: View?, index: Int, params: ViewGroup.LayoutParams?) {
        (child as? RadioButton)?.let {
            if (it.isChecked) checkedId = it.id
            it.setOnCheckedChangeListener(childListener)
        }
        super.addView(child, index, params)
    }
}
