/*
 * Shows a fixed list of feeling type items in a RecyclerView and keeps one item selected. Each
 * holder binds its item through data binding, with the hosting context as lifecycle owner, so the
 * layout can observe the item's LiveData selection. A click runs the callback, then deselects
 * every item in the list and selects the clicked one.
 */
package app.feeling.typelist

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import br.com.velrerix.databinding.FeelingTypeItemBinding

class FeelingTypeAdapter(
    private val items: List<FeelingTypeItem>,
    private val onItemClicked: () -> Unit
) : RecyclerView.Adapter<FeelingTypeAdapter.FeelingTypeViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        FeelingTypeViewHolder.create(parent)

    override fun onBindViewHolder(holder: FeelingTypeViewHolder, position: Int) {
        holder.bind(items, items[position], onItemClicked)
    }

    override fun getItemCount() = items.size

    class FeelingTypeViewHolder(
        private val binding: FeelingTypeItemBinding,
        private val lifecycleOwner: LifecycleOwner
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(list: List<FeelingTypeItem>, item: FeelingTypeItem, onItemClicked: () -> Unit) {
            binding.item = item
            binding.lifecycleOwner = lifecycleOwner

            // Only the clicked item stays selected
            binding.root.setOnClickListener {
                onItemClicked()

                list.forEach { it.deselect() }
                item.select()
            }
        }

        companion object {
            fun create(parent: ViewGroup): FeelingTypeViewHolder {
                val layoutInflater = LayoutInflater.from(parent.context)

                return FeelingTypeViewHolder(
                    FeelingTypeItemBinding.inflate(layoutInflater, parent, false),
                    parent.context as LifecycleOwner
                )
            }
        }
    }
}
