/*
 * Bottom sheet that shows a download's subscription plans as radio buttons, plus a progress bar of
 * downloads used against the selected plan's limit. Its button counts a download through a view
 * model shared with the activity. The Download arrives in the arguments bundle or through
 * setDownload and is handed to the view model once the view exists. After requestDownload, uiState
 * drives the button text; on success the sheet either saves the file through
 * DownloadFileManagement or opens its URI in another app and closes. Limit confirm and cancel
 * callbacks are forwarded to an optional listener.
 */
package br.com.velrerix.presentation.download.fragments.download_limit

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import br.com.velrerix.databinding.FragmentDownloadLimitBinding
import br.com.velrerix.presentation.base.bottomsheet.BaseBottomSheetFragment
import br.com.velrerix.presentation.model.Resource
import br.com.velrerix.presentation.common.ui.download.DownloadLimitListener
import br.com.velrerix.domain.model.download.Download
import br.com.velrerix.domain.model.download.DownloadType
import br.com.velrerix.domain.model.subscription.SubscriptionPlan
import br.com.velrerix.jesuscopy.R
import br.com.velrerix.presentation.model.Status
import br.com.velrerix.presentation.utils.management.download_file.DownloadFileManagement
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class DownloadLimitFragment() : BaseBottomSheetFragment(), DownloadLimitListener {
    /**
     * Held only in this field, not in the arguments, so an instance built by the public no-arg
     * constructor has no listener and the forwarding calls do nothing.
     */
    private var listener: DownloadLimitListener? = null

    private constructor(listener: DownloadLimitListener?) : this() {
        this.listener = listener
    }

    /**
     * Koin shared view model scoped to the host activity, so uiState and selectedPlan are the same
     * objects the activity and its other fragments see.
     */
    private val viewModel: DownloadLimitViewModel by sharedViewModel()

    companion object {
        fun newInstance(download: Download, listener: DownloadLimitListener?): DownloadLimitFragment {
            val args = bundleOf(Pair("DOWNLOAD", download))
            return DownloadLimitFragment(listener).apply {
                arguments = args
            }
        }
    }

    private lateinit var binding: FragmentDownloadLimitBinding

    private var download: Download? = null

    private var fileManagement: DownloadFileManagement? = null

    /**
     * Set by requestDownload; handleState ignores every state while it is false, so uiState values
     * that predate a request, such as one redelivered when the observer attaches, start no
     * download.
     */
    private var downloadRequested: Boolean = false
    /**
     * True from onViewCreated on; lets setDownload tell whether it can load the view model now or
     * must leave that to onViewCreated.
     */
    private var isViewReady = false

    private val resultObserver = Observer<Resource<*>> {
        handleState(it)
    }

    private fun handleState(state: Resource<*>) {
        if (!downloadRequested) return

        when (state.status) {
            Status.SUCCESS -> {
                downloadRequested = false

                // The result's Download supplies the file, but the type check below reads this
                // fragment's own download.
                val download = state.data as Download?
                val file = download?.file

                file?.let {
                    // FILE downloads are saved through fileManagement and the sheet stays open;
                    // any other type is opened as a link.
                    if (this.download?.downloadType == DownloadType.FILE) {
                        fileManagement?.downloadFile(it)
                    } else {
                        with(it) {
                            val url = requireNotNull(uri).let { fileUri ->
                                if (!fileUri.contains("http")) "https://$fileUri" else fileUri
                            }

                            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))

                            dismiss()
                        }
                    }
                }

                // The button is restored on every success, including when the result carries no
                // file.
                binding.downloadButton.isClickable = true
                binding.downloadButton.text = getString(R.string.download_file_label)
            }
            Status.LOADING -> {
                binding.downloadButton.text = getString(R.string.download_detail_button_text_downloading)
                binding.downloadButton.isClickable = false
            }
            Status.ERROR -> {
                downloadRequested = false
                Toast.makeText(context, state.error?.message, Toast.LENGTH_SHORT).show()
                binding.downloadButton.isClickable = true
                binding.downloadButton.text = getString(R.string.download_file_label)
            }
        }
    }

    private fun onPlanChecked(group: RadioGroup, checkedId: Int) {
        viewModel.selectPlan(checkedId)
    }

    private fun updateProgress(plan: SubscriptionPlan) {
        // A null or zero limit shows 0 instead of dividing by zero.
        if (plan.limit != null && plan.limit != 0.toLong()) {
            // Integer percentage used, e.g. 3 downloads on a limit of 10 gives 3*100/10 = 30;
            // downloads must be non-null here or !! throws.
            binding.progressBar.progress = (plan.downloads!! * 100 / plan.limit!!).toInt()
        } else {
            binding.progressBar.progress = 0
        }
    }

    private fun populatePlans() {
        val plans = download?.subscriptionsList.orEmpty()

        for (plan in plans) {
            val planRadio = RadioButton(requireContext())
            planRadio.layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            // The radio id is the plan id, so the checkedId that onPlanChecked passes to
            // selectPlan is a plan id; plan.id must be non-null.
            planRadio.id = plan.id!!.toInt()
            planRadio.text = plan.title

            binding.planRadioGroup.addView(planRadio)
        }

        val selectedPlan = when (plans.isNullOrEmpty()) {
            true -> 0
            else -> plans.firstOrNull()?.id?.toInt()
        }

        // Checks the first plan, or 0 when there are none; this runs before setupPlanListener, so
        // it never reaches onPlanChecked.
        binding.planRadioGroup.check(selectedPlan ?: 0)
    }

    /**
     * Arms handleState before counting so the states produced by this count are acted on.
     */
    fun requestDownload() {
        downloadRequested = true
        viewModel.countDownload()
    }

    override fun onLimitCancel() {
        reset()
        listener?.onLimitCancel()
    }

    override fun onLimitConfirm() {
        reset()
        listener?.onLimitConfirm()
        dismiss()
    }

    private fun reset() {
    }

    /**
     * Dismissing by back press or outside touch reports a cancel to the listener before the base
     * handling.
     */
    override fun onCancel(dialog: DialogInterface) {
        listener?.onLimitCancel()

        super.onCancel(dialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_download_limit, container, false)

        // The layout gets this fragment as its listener and the view model as viewModel;
        // lifecycleOwner lets its LiveData bindings update.
        binding.listener = this
        binding.viewModel = viewModel
        binding.lifecycleOwner = viewLifecycleOwner

        arguments?.let {
            download = it.getParcelable("DOWNLOAD")
        }

        return binding.root
    }

    fun setDownload(download: Download) {
        this.download = download

        // Before onViewCreated only the field is set, and onViewCreated loads it later.
        if (isViewReady) {
            viewModel.loadDownload(download)
        }
    }

    private fun createFileManagement() {
        // Files saved through fileManagement go under the "/Downloads/" path given here.
        fileManagement = DownloadFileManagement(requireActivity(), this, "/Downloads/")
    }

    private fun setupPlanListener() {
        binding.planRadioGroup.setOnCheckedChangeListener { group, checkedId ->
            onPlanChecked(group, checkedId)
        }
    }

    private fun observeViewModel() {
        viewModel.uiState.observe(viewLifecycleOwner, resultObserver)

        viewModel.selectedPlan.observe(viewLifecycleOwner, { plan ->
            updateProgress(plan)
        })
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        isViewReady = true

        // Loads a download from the arguments or an earlier setDownload and selects the first plan
        // directly, since populatePlans checks it before the change listener exists.
        if (download != null) {
            viewModel.loadDownload(download!!)

            if (!download!!.subscriptionsList.isNullOrEmpty()) {
                viewModel.selectPlan(download!!.subscriptionsList?.firstOrNull()?.id?.toInt() ?: 0)
            }
        }

        // Order matters: plans are added before the listener is attached, and observers attach
        // after the first selectPlan.
        createFileManagement()
        populatePlans()
        observeViewModel()
        setupPlanListener()
    }
}
