package br.com.velrerix.presentation.event.pages.transaction_list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import app.event.ticket.EventTransactionOutput
import app.event.transactions.EventTransactionListener
import app.model.paging.Page
import br.com.velrerix.databinding.EventTransactionItemBinding
import br.com.velrerix.presentation.base.adapters.LoadMoreRecyclerViewAdapter
import br.com.velrerix.presentation.event.model.EventTransactionListModel
import br.com.velrerix.presentation.model.Resource
import br.com.velrerix.presentation.model.Status

/**
 * The purchases of "my tickets", one [EventTransactionListModel] row each, paged: a page at offset 0 replaces the
 * rows, a later page is appended, and the load-more row is removed when any answer arrives.
 */
class EventTransactionAdapter(
    private val owner: LifecycleOwner,
    private val listener: EventTransactionListener
) : LoadMoreRecyclerViewAdapter() {

    val items = mutableListOf<EventTransactionListModel>()

    override fun getDataCount() = items.size

    /** Takes one answer of the view model's transaction list. */
    fun onPage(resource: Resource<*>) {
        removeLoadMore()
        val page = resource.data as? Page<*>
        // An empty page, or the empty success a failed later page posts, leaves the rows as they are.
        if (resource.status == Status.SUCCESS && page != null) {
            if (page.pagingState.offset == 0L) items.clear()
            items.addAll(page.items.filterIsInstance<EventTransactionOutput>().map { EventTransactionListModel(it, listener) })
            notifyDataSetChanged()
        }
    }

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        ViewHolder(EventTransactionItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun bindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as? ViewHolder)?.binding?.apply {
            lifecycleOwner = owner
            model = items[position]
        }
    }

    class ViewHolder(val binding: EventTransactionItemBinding) : RecyclerView.ViewHolder(binding.root)
}
