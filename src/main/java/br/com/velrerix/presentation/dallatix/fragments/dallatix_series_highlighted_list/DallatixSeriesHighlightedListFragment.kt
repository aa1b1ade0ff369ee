/*
 * Shows the view model's highlighted sermons in a horizontal list. Pages from the view model are
 * turned into row models and appended to items, and the whole adapter is rebound each time. The
 * view model's showFragment hides or shows the whole view. Reaching the list's end asks for the
 * next page. Each row model is given this fragment as its listener, and onDownloadRequested opens
 * the sermon's first download. A row tap opens the sermon's detail with the list fragment's
 * request code.
 */
package br.com.velrerix.presentation.dallatix.fragments.dallatix_series_highlighted_list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.common.ui.addOnBottomReachedListener
import app.smallgroup.sheet.HostStoreProvider
import app.ui.image.ImageLoader
import br.com.velrerix.databinding.DallatixHighlightedItemBinding
import br.com.velrerix.databinding.FragmentDallatixHighlightedListBinding
import br.com.velrerix.domain.model.dallatix.Dallatix
import br.com.velrerix.presentation.dallatix.fragments.dallatix_list.DallatixListFragment
import br.com.velrerix.presentation.dallatix.pages.dallatix_detail.DallatixDetailActivity
import br.com.velrerix.presentation.download.pages.download_detail.DownloadDetailActivity
import br.com.velrerix.presentation.sermon.series.list.DallatixSeriesListModelListener
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The highlighted sermons, across the screen, paged as the person scrolls; hidden when there are none. A sermon
 * opens its detail; its download button opens its first download.
 */
class DallatixSeriesHighlightedListFragment : Fragment(), DallatixSeriesListModelListener {
    private val viewModel: DallatixSeriesHighlightedListViewModel by viewModel()
    private lateinit var binding: FragmentDallatixHighlightedListBinding
    /**
     * The rows shown, kept across pages and replaced when a page at offset 0 arrives; each model's
     * index is its place in this list.
     */
    private val items = mutableListOf<DallatixSeriesHighlightedModel>()

    /**
     * A new provider is made on each call; its store getter reads this fragment's child fragment
     * manager each time it is used.
     */
    override fun getHostStoreProvider(): HostStoreProvider = object : HostStoreProvider {
        override val store: FragmentManager get() = childFragmentManager
    }

    override fun onDownloadRequested(dallatix: Dallatix, position: Int, uniqueId: Int) {
        // Nothing opens when the sermon has no downloads or its first one has no id.
        dallatix.downloads?.firstOrNull()?.id?.let { DownloadDetailActivity.start(requireActivity(), it) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentDallatixHighlightedListBinding.inflate(inflater, container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        binding.dallatixHighlightedList.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
        // The adapter is a property initialised when the fragment is constructed, so it already
        // exists here although it is declared below.
        binding.dallatixHighlightedList.adapter = adapter
        // Calls loadNextPage each time the end is reached, with no loading or last-page check,
        // unlike the series list's loadMore.
        binding.dallatixHighlightedList.addOnBottomReachedListener { viewModel.loadNextPage() }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.showFragment.observe(viewLifecycleOwner) { binding.root.visibility = if (it) View.VISIBLE else View.GONE }
        viewModel.dallatixSeriesPagedList.observe(viewLifecycleOwner) { page ->
            page ?: return@observe
            // Offset 0 is a fresh first page, so the old rows are dropped; any other offset
            // appends.
            if (page.meta.offset == 0L) items.clear()
            // items.size is read before addAll runs, so indices continue the list: 10 rows plus a
            // page of 5 gives the new rows 10 to 14.
            items.addAll(page.items.mapIndexed { i, dallatix -> DallatixSeriesHighlightedModel(dallatix, items.size + i, this) })
            adapter.notifyDataSetChanged()
        }
    }

    private val adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount() = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val item = DallatixHighlightedItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            // The item binding is kept in the view's tag because this holder has no field for it;
            // onBindViewHolder reads it back from there.
            return object : RecyclerView.ViewHolder(item.root) {}.also { it.itemView.tag = item }
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val item = holder.itemView.tag as DallatixHighlightedItemBinding
            val model = items[position]
            item.highlightedTitle.text = model.entity.title
            item.highlightedSubtitle.text = if (model.hasSubtitle()) model.getSubtitle() else model.getAuthorName()
            item.highlightedProgress.progress = model.progress.toInt()
            item.highlightedProgress.visibility = if (model.hasProgress()) View.VISIBLE else View.GONE
            // The button shows only when the sermon has downloads, which matches
            // onDownloadRequested's need for a first one.
            item.highlightedDownload.visibility = if (model.entity.downloads.isNullOrEmpty()) View.GONE else View.VISIBLE
            item.highlightedDownload.setOnClickListener { model.requestDownload() }
            // Rows are recycled, so the old image is cleared first; otherwise a sermon without an
            // image would show the previous sermon's picture.
            ImageLoader.with(item.root.context).clear(item.highlightedImage)
            model.entity.image?.takeIf { it.isNotEmpty() }?.let { ImageLoader.with(item.root.context).load(it).into(item.highlightedImage) }
            item.root.setOnClickListener {
                // A sermon without an id is not opened.
                model.entity.id?.let { DallatixDetailActivity.start(requireActivity(), it, DallatixListFragment.DETAIL_REQUEST_CODE) }
            }
        }
    }
}
