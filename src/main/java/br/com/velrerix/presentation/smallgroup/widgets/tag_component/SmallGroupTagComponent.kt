package br.com.velrerix.presentation.smallgroup.widgets.tag_component

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.smallgroup.adapter.SmallGroupAdapter
import br.com.velrerix.domain.model.smallgroup.SmallGroup

/**
 * The small groups some content is meant for, as a row of tags. Collapsed, it shows the first group and how many
 * more there are; a tap then shows them all, unless the row is display-only.
 */
class SmallGroupTagComponent @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : RecyclerView(context, attrs) {

    private var itemSpacing = 0

    init {
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        addItemDecoration(object : ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: State) {
                if (parent.getChildAdapterPosition(view) > 0) outRect.left = itemSpacing
            }
        })
    }

    /** Shows [groups]; [itemSpacing] goes between tags and [edgeSpacing] before the first and after the last. */
    @JvmOverloads
    fun setup(
        groups: List<SmallGroup>?,
        itemSpacing: Int?,
        edgeSpacing: Int?,
        collapsed: Boolean,
        compact: Boolean = false,
        displayOnly: Boolean = false
    ) {
        val list = groups.orEmpty()
        this.itemSpacing = itemSpacing ?: 0
        setPadding(edgeSpacing ?: 0, paddingTop, edgeSpacing ?: 0, paddingBottom)
        adapter = SmallGroupAdapter(list, collapsed, compact)
        if (collapsed && !displayOnly && list.size > 1) {
            setOnClickListener { setup(list, itemSpacing, edgeSpacing, false, compact, true) }
        } else {
            setOnClickListener(null)
            isClickable = false
        }
    }
}
