/*
 * Keeps the series shown in one list, filled page by page through submit, and emptied by clear.
 * Each row shows the series' title, an author and sermon-count subtitle and its image. A tap hands
 * the series to onClick.
 */
package br.com.velrerix.presentation.dallatix.fragments.dallatix_series_list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.model.paging.Page
import app.ui.image.ImageLoader
import br.com.velrerix.databinding.DallatixSeriesListItemBinding
import br.com.velrerix.domain.model.dallatix.DallatixSeries

/** The series of a list; the first page replaces the list, the next ones add to it. */
class DallatixSeriesListAdapter(private val onClick: (DallatixSeries) -> Unit) :
    RecyclerView.Adapter<DallatixSeriesListAdapter.Holder>() {
    private val items = mutableListOf<DallatixSeries>()

    fun submit(page: Page<DallatixSeries>) {
        // Example: a page at offset 0 with 20 series replaces the list, and the next page at
        // offset 20 adds to it, giving 40.
        if (page.meta.offset == 0L) items.clear()
        items.addAll(page.items)
        notifyDataSetChanged()
    }

    fun clear() {
        items.clear()
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(DallatixSeriesListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) = holder.bind(items[position])

    inner class Holder(private val binding: DallatixSeriesListItemBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(series: DallatixSeries) {
            binding.seriesTitle.text = series.title
            // Missing parts are dropped before joining, so an author and 12 sermons give "author ·
            // 12", no author gives "12", and neither gives an empty text.
            binding.seriesSubtitle.text = listOfNotNull(series.author, series.preachesCount?.toString()).joinToString(" · ")
            // Clearing first keeps a recycled row from showing the previous series' image when
            // this one has none.
            ImageLoader.with(binding.root.context).clear(binding.seriesImage)
            series.imageUrl?.takeIf { it.isNotEmpty() }?.let { ImageLoader.with(binding.root.context).load(it).into(binding.seriesImage) }
            binding.root.setOnClickListener { onClick(series) }
        }
    }
}
