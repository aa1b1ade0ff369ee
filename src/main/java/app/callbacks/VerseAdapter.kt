package app.callbacks

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.graphics.ColorUtils
import androidx.recyclerview.widget.RecyclerView
import br.com.velrerix.jesuscopy.R
import br.com.velrerix.models.Verse

/**
 * The verses of a chapter, "number. text" each. A tap selects or unselects a verse; selected verses are drawn in
 * [highlightTextColor] over a light tint of it. [listener] hears true when the first verse gets selected and false
 * when the last one is let go, so the screen can enter and leave its action mode.
 */
class VerseAdapter(
    private var verses: List<Verse>,
    private var textColor: Int,
    private var highlightTextColor: Int,
    private val listener: FlagListener
) : RecyclerView.Adapter<VerseAdapter.VerseViewHolder>() {

    private val selected = sortedSetOf<Int>()

    class VerseViewHolder(val text: TextView) : RecyclerView.ViewHolder(text)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = VerseViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.item_verse, parent, false) as TextView
    )

    override fun getItemCount() = verses.size

    override fun onBindViewHolder(holder: VerseViewHolder, position: Int) {
        val verse = verses[position]
        val isSelected = verse.number in selected
        holder.text.text = holder.text.context.getString(R.string.bible_verse, verse.number, verse.text)
        holder.text.setTextColor(if (isSelected) highlightTextColor else textColor)
        holder.text.setBackgroundColor(
            if (isSelected) ColorUtils.setAlphaComponent(highlightTextColor, SELECTED_ALPHA) else Color.TRANSPARENT
        )
        holder.text.setOnClickListener { toggle(verse) }
    }

    private fun toggle(verse: Verse) {
        val wasEmpty = selected.isEmpty()
        if (!selected.remove(verse.number)) selected.add(verse.number)
        notifyItemChanged(verses.indexOf(verse))
        if (wasEmpty != selected.isEmpty()) listener.onToggled(selected.isNotEmpty())
    }

    /** The selected verses in chapter order. */
    fun getSelectedVerses(): List<Verse> = verses.filter { it.number in selected }

    fun clearSelection() {
        if (selected.isEmpty()) return
        selected.clear()
        notifyDataSetChanged()
    }

    /** Another chapter: its verses, with nothing selected. */
    fun setVerses(verses: List<Verse>) {
        this.verses = verses
        selected.clear()
        notifyDataSetChanged()
    }

    fun setTextColor(color: Int) {
        textColor = color
        notifyDataSetChanged()
    }

    fun setHighlightTextColor(color: Int) {
        highlightTextColor = color
        notifyDataSetChanged()
    }

    private companion object {
        const val SELECTED_ALPHA = 0x33
    }
}
