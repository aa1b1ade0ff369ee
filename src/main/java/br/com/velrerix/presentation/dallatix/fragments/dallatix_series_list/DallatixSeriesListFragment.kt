/*
 * Builds its view model from the DallatixSeriesListParams in its arguments, so it should be
 * created with newInstance. Pages from the view model go to the adapter, which replaces or appends
 * by offset. The response status drives the loading and empty views. Reaching the list's end calls
 * loadMore, and search asks the view model for a new result. A tapped series opens its detail
 * through the host activity.
 */
package br.com.velrerix.presentation.dallatix.fragments.dallatix_series_list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import app.common.ui.addOnBottomReachedListener
import app.model.filter.Filter
import br.com.velrerix.databinding.FragmentDallatixSeriesListBinding
import br.com.velrerix.domain.model.pagination.MaterialPageUtils
import br.com.velrerix.presentation.dallatix.pages.dallatix_series_detail.DallatixSeriesDetailActivity
import br.com.velrerix.presentation.model.Status
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/** A list of sermon series ([DallatixSeriesListParams] says which), paged as the person scrolls; a series opens its detail. */
class DallatixSeriesListFragment : Fragment() {

    companion object {
        /**
         * Passed with the host activity when a series' detail is opened.
         */
        const val SERIES_REQUEST_CODE = 556
        private const val PARAMS = "br.com.velrerix.presentation.dallatix.fragments.dallatix_series_list.params"

        fun newInstance(params: DallatixSeriesListParams) = DallatixSeriesListFragment().apply {
            arguments = bundleOf(PARAMS to params)
        }
    }

    /**
     * The params are read only when the view model is first used; requireArguments throws if the
     * fragment was made without arguments.
     */
    val viewModel: DallatixSeriesListViewModel by viewModel {
        parametersOf(requireArguments().getSerializable(PARAMS) as DallatixSeriesListParams)
    }

    private lateinit var binding: FragmentDallatixSeriesListBinding
    private val adapter = DallatixSeriesListAdapter { series ->
        series.id?.let { DallatixSeriesDetailActivity.start(requireActivity(), it, SERIES_REQUEST_CODE) }
    }

    /** Lists the series that fit the words and filters given. */
    fun search(query: String?, filters: List<Filter<Any>>?) = viewModel.loadDallatixSeries(search = query, filters = filters)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentDallatixSeriesListBinding.inflate(inflater, container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        binding.dallatixSeriesList.layoutManager = LinearLayoutManager(requireContext())
        binding.dallatixSeriesList.adapter = adapter
        binding.dallatixSeriesList.addOnBottomReachedListener { loadMore() }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The title is read once when the view is created; it is not observed, so later changes
        // are not shown.
        binding.dallatixSeriesListTitle.text = viewModel.title.get()
        viewModel.dallatixSeriesList.observe(viewLifecycleOwner) { page -> page?.let { adapter.submit(it) } }
        viewModel.dallatixListResponse.observe(viewLifecycleOwner) { resource ->
            binding.dallatixSeriesListLoading.visibility = if (resource.status == Status.LOADING) View.VISIBLE else View.GONE
            val empty = resource.status == Status.EMPTY_RESPONSE
            binding.dallatixSeriesListEmpty.visibility = if (empty) View.VISIBLE else View.GONE
            // An empty result also clears the adapter, so rows from an earlier search or filter do
            // not stay under the empty message.
            if (empty) adapter.clear()
        }
    }

    /**
     * Does nothing when there is no paging state yet, while a page is loading, or when
     * MaterialPageUtils finds no next page. So a second end-of-list event during a load does not
     * ask for the same page again.
     */
    private fun loadMore() {
        val paging = viewModel.pagingStateLiveData.value ?: return
        if (viewModel.dallatixListResponse.value?.status != Status.LOADING && MaterialPageUtils.hasNextPage(paging)) {
            viewModel.loadNextPage()
        }
    }
}
