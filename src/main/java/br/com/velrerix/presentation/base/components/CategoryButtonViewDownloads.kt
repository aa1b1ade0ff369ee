/*
 * Builds the buttons as plain TextViews in one horizontal LinearLayout inside the scroll view. A
 * tap goes through choose, which selects the button and then tells the listener. select on its own
 * keeps the chosen button at full opacity and dims every other one to 0.6.
 */
package br.com.velrerix.presentation.base.components

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView
import app.mobile.core.presentation.common.category.CategoryItem

/**
 * A row of category buttons, one selected at a time (the first given, at first); tells its listener which one
 * the person chose. Each call of [setCategories] adds its buttons after the ones there.
 */
class CategoryButtonViewDownloads @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    HorizontalScrollView(context, attrs) {

    private val row = LinearLayout(context).also { addView(it) }
    private var listener: ((CategoryItem) -> Unit)? = null
    private var selected: View? = null

    fun setCategories(categories: List<CategoryItem>) {
        categories.forEach { category ->
            val button = TextView(context).apply {
                // A literal name wins over the string resource; with neither, the button's text is
                // null.
                text = category.name ?: category.nameRes?.let { context.getString(it) }
                // The padding is 12 dp on the sides and 6 dp on top and bottom; at density 2.0
                // that is 24 and 12 pixels.
                val padding = (12 * resources.displayMetrics.density).toInt()
                setPadding(padding, padding / 2, padding, padding / 2)
                setOnClickListener { choose(this, category) }
            }
            row.addView(button)
            // Only the first button ever added is selected here, since selected is never cleared.
            // Later calls leave the selection as it is and don't tell the listener.
            if (selected == null) select(button)
        }
    }

    fun setOnClickListener(listener: (CategoryItem) -> Unit) {
        this.listener = listener
    }

    private fun choose(button: View, category: CategoryItem) {
        select(button)
        listener?.invoke(category)
    }

    private fun select(button: View) {
        selected?.isSelected = false
        selected?.alpha = 0.6f
        button.isSelected = true
        button.alpha = 1f
        selected = button
        for (i in 0 until row.childCount) if (row.getChildAt(i) != button) row.getChildAt(i).alpha = 0.6f
    }
}
