/*
 * Shows search results in a load-more list whose rows are replaced wholesale whenever
 * onItemSelected delivers a new result list. Each row binds its entity wrapped in SearchItem and
 * reports clicks to the listener with the raw entity.
 */
package app.search.list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import br.com.velrerix.databinding.SearchResultItemBinding
import app.model.search.SearchEntity
import app.ui.callback.ItemCallback
import br.com.velrerix.presentation.base.adapters.LoadMoreRecyclerViewAdapter

class SearchResultsAdapter(
    private val searchItemListener: SearchItemListener
) : LoadMoreRecyclerViewAdapter(),
        ItemCallback<List<SearchEntity>> {

    /**
     * Holds the adapter's own copy of the latest results, and getDataCount reports its size.
     */
    private var items: MutableList<SearchEntity> = mutableListOf()

    override fun getDataCount(): Int = items.size

    override fun bindItemViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
        when (holder) {
            is SearchResultViewHolder -> {
                // Holders of any other type are left unbound here.
                holder.bind(items[position], searchItemListener)
            }
        }
    }

    override fun createItemViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
        // viewType is ignored, and a null parent throws.
        return SearchResultViewHolder.create(parent!!)
    }

    override fun onItemSelected(data: List<SearchEntity>) {
        // Removes the load-more row, then copies the new list in, so later edits to the caller's
        // list do not reach the adapter.
        removeLoadMore()
        items.clear()
        items.addAll(data)
        notifyDataSetChanged()
    }

    class SearchResultViewHolder(private val binding: SearchResultItemBinding) :
            RecyclerView.ViewHolder(binding.root) {

        fun bind(item: SearchEntity, searchItemListener: SearchItemListener) {
            with(binding) {
                // Throws ClassCastException when the view's context is not a LifecycleOwner.
                lifecycleOwner = itemView.context as LifecycleOwner
                entity = SearchItem(item)

                root.setOnClickListener { searchItemListener.onItemSelected(item) }
            }
        }

        companion object {
            fun create(parent: ViewGroup): SearchResultViewHolder {
                val binding = SearchResultItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                return SearchResultViewHolder(binding)
            }
        }
    }
}
