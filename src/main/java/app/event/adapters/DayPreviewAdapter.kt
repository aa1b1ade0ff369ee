/*
 * Renders a short preview of one schedule day's entries in a nested RecyclerView. The list starts
 * from the constructor and can be replaced through onItemSelected, which copies it and redraws
 * everything. getItemCount caps the rows at three, so onBindViewHolder only indexes the first
 * three entries. Each row binds its entry to the layout.
 */
package app.event.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import br.com.velrerix.databinding.DayPreviewItemBinding
import app.event.ticket.model.ScheduleDateFormatter
import app.event.ticket.model.ScheduleDay
import app.ui.callback.ItemCallback
import kotlin.math.min

class DayPreviewAdapter(
    var list: List<ScheduleDateFormatter>,
    private val dayItem: ScheduleDay,
    private val onSeeMoreClick: (day: ScheduleDay) -> Unit
) :
    RecyclerView.Adapter<DayPreviewAdapter.DayPreviewViewHolder>(), ItemCallback<List<ScheduleDateFormatter>> {

    // region Overrides

    override fun onItemSelected(data: List<ScheduleDateFormatter>) {
        // Replaces the public list with a copy, so outside edits do not reach the adapter
        // unnoticed.
        this.list = data.toList()
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: DayPreviewViewHolder, position: Int) {
        holder.bind(list[position], dayItem, onSeeMoreClick)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DayPreviewViewHolder = DayPreviewViewHolder.create(parent)

    // Only a preview of at most three items is shown
    override fun getItemCount(): Int {
        // With five entries this returns 3; with two it returns 2, and an empty list gives no
        // rows.
        return min(this.list.size, 3)
    }


    // endregion

    // region ViewHolder and Factory

    class DayPreviewViewHolder(private val binding: DayPreviewItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(item: ScheduleDateFormatter, dayItem: ScheduleDay, onSeeMoreClick: (day: ScheduleDay) -> Unit) {
            binding.item = item
        }

        companion object DayPreviewFactory {
            fun create(parent: ViewGroup): DayPreviewViewHolder {
                return DayPreviewViewHolder(
                    DayPreviewItemBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }
        }
    }

    // endregion
}
