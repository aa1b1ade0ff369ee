package br.com.velrerix.ui.common.filter

import android.content.Context
import android.util.AttributeSet
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView
import app.mobile.core.presentation.common.category.CategoryItem

/**
 * A row of categories to filter a list by, one chosen at a time (the first at the start). [setCategories] adds the
 * categories it doesn't hold yet, after those it has; a tap chooses one and tells the click listener.
 */
class CategoryFilterView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : HorizontalScrollView(context, attrs) {

    private val row = LinearLayout(context).apply { orientation = LinearLayout.HORIZONTAL }
    private val categories = mutableListOf<CategoryItem>()
    private var listener: ((CategoryItem) -> Unit)? = null

    var selected: CategoryItem? = null
        private set

    init {
        isHorizontalScrollBarEnabled = false
        addView(row)
    }

    fun setCategories(items: List<CategoryItem>) {
        items.filter { item -> categories.none { it.id == item.id } }.forEach { item ->
            categories.add(item)
            row.addView(TextView(context).apply {
                text = item.name ?: item.nameRes?.let { context.getString(it) }
                val padding = (12 * resources.displayMetrics.density).toInt()
                setPadding(padding, padding / 2, padding, padding / 2)
                setOnClickListener { choose(item) }
            })
        }
        if (selected == null) selected = categories.firstOrNull()
        refreshSelection()
    }

    /** Sets the categories as [setCategories] does and chooses the one at [selectedIndex], without telling the listener. */
    fun setItems(items: List<CategoryItem>, selectedIndex: Int) {
        setCategories(items)
        categories.getOrNull(selectedIndex)?.let { selected = it }
        refreshSelection()
    }

    fun setOnClickListener(listener: (CategoryItem) -> Unit) {
        this.listener = listener
    }

    private fun choose(item: CategoryItem) {
        selected = item
        refreshSelection()
        listener?.invoke(item)
    }

    private fun refreshSelection() {
        categories.forEachIndexed { index, item -> row.getChildAt(index).isSelected = item == selected }
    }
}
