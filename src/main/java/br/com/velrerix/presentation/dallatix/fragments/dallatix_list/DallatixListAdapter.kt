/*
 * Shows a paged list of Dallatix items, each with its title, author, image and a progress bar.
 * submit adds a page, update swaps one item in place by id, and a tap on a row passes its item to
 * onClick.
 */
package br.com.velrerix.presentation.dallatix.fragments.dallatix_list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.model.paging.Page
import app.ui.image.ImageLoader
import br.com.velrerix.databinding.DallatixListItemBinding
import br.com.velrerix.domain.model.dallatix.Dallatix

/** The sermons of a list, with how much of each was played; the first page replaces the list, the next ones add to it. */
class DallatixListAdapter(private val onClick: (Dallatix) -> Unit) : RecyclerView.Adapter<DallatixListAdapter.Holder>() {
    private val items = mutableListOf<Dallatix>()

    fun submit(page: Page<Dallatix>) {
        if (page.meta.offset == 0L) items.clear()
        items.addAll(page.items)
        notifyDataSetChanged()
    }

    /** Shows a sermon's new progress, as when the person comes back from playing it. */
    fun update(dallatix: Dallatix) {
        // An item not in the list, such as one from a page not yet loaded, is ignored.
        val index = items.indexOfFirst { it.id == dallatix.id }
        if (index >= 0) {
            items[index] = dallatix
            notifyItemChanged(index)
        }
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(DallatixListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) = holder.bind(items[position])

    inner class Holder(private val binding: DallatixListItemBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(dallatix: Dallatix) {
            binding.dallatixTitle.text = dallatix.title
            binding.dallatixAuthor.text = dallatix.authorName
            // percent is cut to a whole number, so 42.9 shows as 42; the bar is hidden when
            // percent is null or 0.
            binding.dallatixProgress.progress = dallatix.percent?.toInt() ?: 0
            binding.dallatixProgress.visibility = if ((dallatix.percent ?: 0.0) > 0.0) View.VISIBLE else View.GONE
            // Rows are reused, so the old image is cleared first; otherwise an item with no image
            // would keep the previous row's image.
            ImageLoader.with(binding.root.context).clear(binding.dallatixImage)
            dallatix.image?.takeIf { it.isNotEmpty() }?.let { ImageLoader.with(binding.root.context).load(it).into(binding.dallatixImage) }
            // The listener captures this row's item, so rebinding the row replaces it.
            binding.root.setOnClickListener { onClick(dallatix) }
        }
    }
}
