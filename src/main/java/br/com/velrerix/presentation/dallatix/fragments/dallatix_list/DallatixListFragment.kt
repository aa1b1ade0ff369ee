package br.com.velrerix.presentation.dallatix.fragments.dallatix_list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.LinearLayoutManager
import app.model.paging.Page
import br.com.velrerix.databinding.FragmentDallatixListBinding
import br.com.velrerix.domain.model.dallatix.Dallatix
import br.com.velrerix.domain.model.pagination.MaterialPageUtils
import br.com.velrerix.presentation.dallatix.pages.dallatix_detail.DallatixDetailActivity
import br.com.velrerix.presentation.model.Resource
import br.com.velrerix.presentation.model.Status
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * A list of sermons ([DallatixListParams] says which): given its first page by its screen or loading it, and
 * loading more when asked. A sermon opens its detail; the detail's result (how much was played) comes back to
 * the host screen with [DETAIL_REQUEST_CODE], while [selectedDallatix] keeps the sermon it is about.
 */
class DallatixListFragment : Fragment() {

    companion object {
        const val DETAIL_REQUEST_CODE = 555
        private const val PARAMS = "br.com.velrerix.presentation.dallatix.fragments.dallatix_list.params"

        fun newInstance(params: DallatixListParams) = DallatixListFragment().apply {
            arguments = bundleOf(PARAMS to params)
        }
    }

    private val params: DallatixListParams
        get() = requireArguments().getSerializable(PARAMS) as DallatixListParams

    private val viewModel: DallatixListViewModel by viewModel { parametersOf(params) }

    private var binding: FragmentDallatixListBinding? = null
    private val adapter = DallatixListAdapter { open(it) }
    private var pendingPage: Page<Dallatix>? = null
    private var listLayoutManager: LinearLayoutManager? = null

    var selectedDallatix: Dallatix? = null
        private set

    /** The list's layout manager; made once the fragment is attached unless its screen gave one. */
    val layoutManager: LinearLayoutManager
        get() = listLayoutManager ?: LinearLayoutManager(requireContext()).also { listLayoutManager = it }

    fun setLayoutManager(layoutManager: LinearLayoutManager) {
        listLayoutManager = layoutManager
        binding?.dallatixList?.layoutManager = layoutManager
    }

    @Suppress("UNCHECKED_CAST")
    fun getResultLiveData(): LiveData<Resource<*>> = viewModel.resultLiveData as LiveData<Resource<*>>

    fun setPreaches(page: Page<Dallatix>?) {
        page?.let { submitPage(it) }
    }

    /** Shows a page now, or once the list is attached. */
    fun submitPage(page: Page<Dallatix>) {
        if (isAdded) viewModel.postResult(page) else pendingPage = page
    }

    /** Loads the next page when there is one. */
    fun loadMore() {
        val paging = viewModel.paginationState.value ?: return
        val loading = viewModel.resultLiveData.value?.status == Status.LOADING
        if (!loading && MaterialPageUtils.hasNextPage(paging)) viewModel.loadNextPage()
    }

    /** Shows the progress a sermon came back with. */
    fun updateDallatix(dallatix: Dallatix) = adapter.update(dallatix)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentDallatixListBinding.inflate(inflater, container, false)
        this.binding = binding
        binding.lifecycleOwner = viewLifecycleOwner
        binding.dallatixListTitle.text = viewModel.title
        binding.dallatixList.layoutManager = layoutManager
        binding.dallatixList.adapter = adapter
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.preachesLiveData.observe(viewLifecycleOwner) { page -> page?.let { adapter.submit(it) } }
        viewModel.resultLiveData.observe(viewLifecycleOwner) { resource ->
            binding?.dallatixListLoading?.visibility = if (resource.status == Status.LOADING) View.VISIBLE else View.GONE
            binding?.root?.visibility = if (resource.status == Status.EMPTY_RESPONSE) View.GONE else View.VISIBLE
        }
        pendingPage?.let {
            viewModel.postResult(it)
            pendingPage = null
        }
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    private fun open(dallatix: Dallatix) {
        selectedDallatix = dallatix
        DallatixDetailActivity.start(requireActivity(), dallatix.id ?: return, DETAIL_REQUEST_CODE)
    }
}
