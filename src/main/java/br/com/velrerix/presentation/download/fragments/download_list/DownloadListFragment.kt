package br.com.velrerix.presentation.download.fragments.download_list

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import br.com.velrerix.domain.model.pagination.MaterialPageUtils
import app.model.paging.Page
import br.com.velrerix.domain.model.base.PagingState
import br.com.velrerix.databinding.FragmentDownloadListBinding
import br.com.velrerix.domain.model.download.Download
import br.com.velrerix.domain.model.download.DownloadStatus
import br.com.velrerix.domain.model.download.DownloadType
import br.com.velrerix.jesuscopy.R
import app.common.ui.addOnBottomReachedListener
import br.com.velrerix.presentation.common.ui.download.DownloadLimitListener
import br.com.velrerix.presentation.download.fragments.download_limit.DownloadLimitFragment
import br.com.velrerix.presentation.download.list.adapter.DownloadItemListener
import br.com.velrerix.presentation.download.list.adapter.DownloadListAdapter
import br.com.velrerix.presentation.download.fragments.download_list.DownloadListParams
import br.com.velrerix.presentation.download.pages.download_detail.DownloadDetailActivity
import br.com.velrerix.presentation.model.Resource
import br.com.velrerix.presentation.model.Status
import app.smallgroup.sheet.HostStoreProvider
import br.com.velrerix.presentation.utils.management.download_file.DownloadFileManagement
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * Fragment that shows a paged list of downloads.
 */
class DownloadListFragment : Fragment, DownloadItemListener, DownloadLimitListener, HostStoreProvider {

    /**
     * Default Constructor.
     */
    constructor() : super()

    /**
     * Constructor for the download list, using the list parameters.
     * @param downloadListParams
     */
    constructor(downloadListParams: DownloadListParams) : this() {
        this.downloadListParams = downloadListParams
    }

    /**
     * Constructor for the download list with its parameters and a page of downloads
     * that is shown once the fragment is attached.
     *
     * @param downloadListParams
     * @param pendingDownloads
     */
    constructor(downloadListParams: DownloadListParams, pendingDownloads: Page<Download>?) : this(downloadListParams) {
        this.pendingDownloads = pendingDownloads
    }

    /**
     * Binding for this layout.
     */
    private lateinit var binding: FragmentDownloadListBinding

    /**
     * Parameters of this list, also passed to the view model.
     */
    var downloadListParams: DownloadListParams? = null
        private set

    /**
     * Download being currently handled.
     */
    private var selectedDownload: Download? = null

    /**
     * Download list model being currently handled.
     */
    private var downloadListModel: DownloadListModel? = null

    /**
     * Download management class for this list.
     */
    lateinit var downloadFileManagement: DownloadFileManagement

    /**
     * Adapter of the list.
     */
    var adapter: DownloadListAdapter? = null
        private set

    /**
     * View model for this list.
     */
    private val viewModel by viewModel<DownloadListViewModel> {
        // Resolved lazily, so downloadListParams is read at the first access of viewModel, after
        // the constructors have set it.
        parametersOf(downloadListParams)
    }

    /**
     * Dialog shown when the download is limited by the subscription.
     */
    private var downloadLimitFragment: DownloadLimitFragment? = null

    /**
     * Page of downloads shown once the fragment is attached.
     */
    private var pendingDownloads: Page<Download>? = null

    /**
     * Handles the result of a requested download.
     *
     * @param result
     */
    private fun handleDownloadResult(result: Resource<*>) {
        when (result.status) {
            Status.SUCCESS -> {
                (result.data as Download?)?.let { download ->
                    if (download.isSubscriptionLimited) {
                        // Resets the model of the item that started this download before the limit
                        // dialog appears.
                        onDownloadLimitCancel()
                        // One dialog instance is kept and reused for later limited results.
                        if (downloadLimitFragment == null) downloadLimitFragment = DownloadLimitFragment.newInstance(download, this)
                        // Skips showing when the dialog is already attached to the child fragment
                        // manager, so it is never stacked twice.
                        if (!childFragmentManager.fragments.contains(downloadLimitFragment)) {
                            // The reused dialog is given the latest download before it is shown.
                            downloadLimitFragment?.setDownload(download)
                            downloadLimitFragment?.show(childFragmentManager, null)
                        }
                    }
                    download.file?.let {
                        if (selectedDownload?.downloadType == DownloadType.FILE) {
                            // The branch follows the type of the download kept in
                            // selectedDownload, not the type of the download in the result.
                            // The fetched file tells the item's model as its download starts and ends.
                            download.file.updateButtonText = downloadListModel.let { model -> { model?.resetDownload(downloadFileManagement) } }
                            downloadFileManagement.openFile(download.file)
                        } else {
                            val fileUri = requireNotNull(download.file.uri).let { uri ->
                                if (!uri.contains("http")) "https://$uri"
                                else uri
                            }
                            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(fileUri)))
                        }
                    }
                }
            }
            Status.ERROR -> {
                // On error the model stored by tryStartDownload is reset, so the item can be
                // tapped again.
                downloadListModel?.resetDownload(downloadFileManagement)
                Toast.makeText(context, R.string.download_list_open_file_error, Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Updates the download items with a received page.
     *
     * @param items
     */
    private fun updateDownloadItems(items: Page<Download>?) {
        // A null page leaves the adapter as it is.
        if (items != null) adapter?.updateAll(items)
    }

    /**
     * Shows/Removes the bottom adapter loading item.
     *
     * @param isBottomLoading
     */
    private fun handleBottomLoading(isBottomLoading: Boolean) {
        if (isBottomLoading) adapter?.showLoadMore()
        else adapter?.removeLoadMore()
    }

    /**
     * Handles the loading state of the download list.
     *
     * @param result
     */
    private fun handleListState(result: Resource<*>) {
        when (result.status) {
            Status.LOADING -> {
                adapter?.let {
                    // With items already in the list, progress shows as a footer item instead of
                    // hiding the list behind the full loading view.
                    if (it.itemCount > 0) it.showLoadMore()
                    else binding.downloadList.showLoading()
                }
            }
            Status.SUCCESS -> {
                binding.downloadList.hideLoading()
                adapter?.removeLoadMore()
            }
            Status.ERROR -> {
                binding.downloadList.hideLoading()
                adapter?.removeLoadMore()
            }
            Status.EMPTY_RESPONSE -> {
                binding.downloadList.hideLoading()
                adapter?.removeLoadMore()
            }
        }
    }

    override fun openDownloadDetail(download: Download) {
        selectedDownload = download
        // selectedDownload is set even when the detail can't be opened.
        if (download.id != null) {
            DownloadDetailActivity.start(requireActivity(), download.id)
        } else {
            Toast.makeText(context, R.string.download_list_view_detail_error, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Observe the livedata of [DownloadListViewModel].
     */
    private fun observeViewModel() {
        viewModel.loadMoreResponseLive.observe(viewLifecycleOwner) {
            handleDownloadResult(it)
        }
    }

    /**
     * Clears all items from the adapter.
     */
    fun clearAdapter() {
        adapter?.clear()
    }

    fun getListViewModel(): DownloadListViewModel {
        return viewModel
    }

    /**
     * Loads the next page when there is one and the last load succeeded.
     */
    private fun loadMoreIfNeeded() {
        val pagingState = viewModel.getPaginationStateLiveData().value
        if (pagingState != null && MaterialPageUtils.hasNextPage(pagingState)) {
            // Only asks for more after a successful load, so bottom-reached events during a load
            // or after an error don't start another request.
            if (viewModel.downloadListResponseLive.value?.status == Status.SUCCESS) {
                viewModel.loadMore()
            }
        }
    }

    /** Shows a page now, or once the list is attached when it is not yet. */
    fun submitPage(downloads: Page<Download>) {
        if (isAdded) showDownloads(downloads) else pendingDownloads = downloads
    }

    fun showDownloads(downloads: Page<Download>) {
        viewModel.showDownloadPage(downloads)
    }

    /**
     * Configure the DownloadFileManagement class.
     */
    private fun initFileManagement() {
        // Needs an attached activity; requireActivity throws otherwise.
        downloadFileManagement = DownloadFileManagement(requireActivity(), this, "/Downloads/")
    }

    /**
     * Setups the list and observes livedatas.
     */
    private fun setupList() {
        adapter = DownloadListAdapter(
            this@DownloadListFragment,
            downloadFileManagement,
            viewModel.listParams.isCompact
        )
        binding.downloadList.recyclerView.apply {
            layoutManager = LinearLayoutManager(binding.root.context, LinearLayoutManager.VERTICAL, false)
            adapter = this@DownloadListFragment.adapter
            addOnBottomReachedListener { loadMoreIfNeeded() }
        }
        // The list parameters decide the orientation of the list
        if (viewModel.listParams.isVertical) {
            binding.downloadList.recyclerView.apply {
                layoutManager = LinearLayoutManager(binding.root.context, LinearLayoutManager.VERTICAL, false)
                adapter = this@DownloadListFragment.adapter
            }
        } else {
            binding.downloadList.recyclerView.apply {
                layoutManager = LinearLayoutManager(binding.root.context, LinearLayoutManager.HORIZONTAL, false)
                adapter = this@DownloadListFragment.adapter
            }
        }
        viewModel.getDownloadListLive().apply {
            observe(viewLifecycleOwner) { updateDownloadItems(it) }
        }
        viewModel.getLoadingLive().apply {
            observe(viewLifecycleOwner) { handleBottomLoading(it) }
        }
        viewModel.downloadListResponseLive.apply {
            observe(viewLifecycleOwner) { handleListState(it) }
        }

    }

    /**
     * Try to start the download for the received download.
     *
     * @param download
     * @param downloadModel
     * @return true when the download was started.
     */
    private fun tryStartDownload(download: Download, downloadModel: DownloadListModel): Boolean {
        // On success the download and its model are kept so the result, error and limit handlers
        // can reach them later.
        return if (DownloadFileManagement.canDownloadOtherFile()) {
            selectedDownload = download
            downloadListModel = downloadModel
            // A download without an id is counted as id 0.
            viewModel.countDownload(download.id ?: 0)
            true
        } else {
            Toast.makeText(
                requireActivity().applicationContext,
                getString(R.string.download_error_one_download_at_time),
                Toast.LENGTH_SHORT
            ).show()
            false
        }
    }

    /**
     * Without a file name, only non-FILE types may start; FILE shows an error and returns false.
     * With a file name, AVAILABLE_TO_DOWNLOAD starts, ALREADY_DOWNLOADED opens the file and
     * returns its result, and any other status returns false.
     */
    override fun startDownloadIfAllowed(download: Download, downloadModel: DownloadListModel): Boolean {
        return if (download.fileName == null) {
            if (download.downloadType != DownloadType.FILE) {
                tryStartDownload(download, downloadModel)
            } else {
                Toast.makeText(
                    requireActivity().applicationContext,
                    getString(R.string.download_error_no_download_file),
                    Toast.LENGTH_SHORT
                ).show()
                false
            }
        } else {
            if (download.fileName.downloadStatus == DownloadStatus.AVAILABLE_TO_DOWNLOAD) {
                tryStartDownload(download, downloadModel)
            } else if (download.fileName.downloadStatus == DownloadStatus.ALREADY_DOWNLOADED) {
                downloadFileManagement.openFile(download.fileName)
            } else false
        }
    }

    override fun onResume() {
        super.onResume()
        // Asks for a new layout pass each time the fragment resumes.
        binding.root.requestLayout()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentDownloadListBinding.inflate(inflater)
        binding.lifecycleOwner = viewLifecycleOwner
        binding.setViewModel(viewModel)

        // Show the first page of downloads passed in the arguments
        (arguments?.getSerializable("FIRST_PAGING_ITEMS") as? List<Download>)?.let { firstPagingItems ->
            viewModel.showDownloadPage(Page(PagingState(15L, "next", 0L, 0L), firstPagingItems))
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run before setupList, which hands downloadFileManagement to the adapter; reading
        // the lateinit field earlier throws.
        initFileManagement()
        setupList()
        observeViewModel()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Cleared after use so a later attach doesn't show the same page again.
        pendingDownloads?.let {
            showDownloads(it)
            pendingDownloads = null
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any successful result resumes the selected download, whatever the request code.
        if (resultCode == Activity.RESULT_OK) resumeDownload()
    }

    /**
     * Try to resume the download for the currently selected download.
     */
    private fun resumeDownload() {
        selectedDownload?.let {
            // Does nothing when no download was selected.
            adapter?.startDownloadAfterResume(it, downloadFileManagement)
        }
    }

    override fun onDownloadLimitCancel() {
        downloadListModel?.resetDownload(downloadFileManagement)
    }

    override fun onDownloadLimitAccept() {
        downloadListModel?.resetDownload(downloadFileManagement)
    }

    override val downloadListener: HostStoreProvider get() = this

    // Uses the activity's fragment manager, not childFragmentManager.
    override val store: FragmentManager
        get() = requireActivity().supportFragmentManager

}
