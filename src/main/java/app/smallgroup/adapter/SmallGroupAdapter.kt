/*
 * Shows a fixed list of small groups as label rows, either collapsed to a single row or in full,
 * with optional compact text. Each bind wraps the group, the collapsed flag and a count in a
 * SmallGroupItem, which builds the label the layout displays. The list is never changed after
 * construction.
 */
package app.smallgroup.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import br.com.velrerix.databinding.SmallGroupItemBinding
import br.com.velrerix.domain.model.smallgroup.SmallGroup

class SmallGroupAdapter(
    private val smallGroups: List<SmallGroup>,
    private val collapsed: Boolean?,
    private val compact: Boolean?
) : RecyclerView.Adapter<SmallGroupAdapter.SmallGroupViewHolder>() {

    override fun onBindViewHolder(holder: SmallGroupViewHolder, position: Int) {
        // Passes size - 1, the number of groups besides one row; with 4 groups collapsed, the
        // single row reads "name +3".
        holder.bind(smallGroups[position], collapsed, smallGroups.size - 1, compact)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SmallGroupViewHolder {
        return SmallGroupViewHolder.factory.create(parent)
    }

    /**
     * Collapsed mode shows at most one row, the first group, whose label carries the count of the
     * hidden ones.
     */
    override fun getItemCount() = if (collapsed == true) minOf(1, smallGroups.size) else smallGroups.size

    class SmallGroupViewHolder(private val binding: SmallGroupItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        companion object {
            val factory = ViewHolderFactory()
        }

        fun bind(smallGroup: SmallGroup, collapsed: Boolean?, count: Int, compact: Boolean?) {
            // The item view's context must be a LifecycleOwner, or this cast throws
            // ClassCastException.
            binding.lifecycleOwner = itemView.context as LifecycleOwner
            binding.item = SmallGroupItem(smallGroup, collapsed, count)

            // Only an explicit true gives 10sp text; false and null both give 12sp.
            if (compact == true) {
                binding.label.textSize = 10F
            } else {
                binding.label.textSize = 12F
            }
        }

        class ViewHolderFactory {
            fun create(parent: ViewGroup): SmallGroupViewHolder {
                val binding = SmallGroupItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                return SmallGroupViewHolder(binding)
            }
        }
    }
}
