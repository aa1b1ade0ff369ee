/*
 * Shows the home tab of a live detail screen. It binds the layout to the activity-shared
 * LiveDetailViewModel, hides or fills the small-groups component from the observed channel, and
 * drives sharing. A share starts either from the view model's share events or from the embedded
 * share sheet's callbacks. Both paths record the chosen ShareOption and call viewModel.share().
 * The share-result observer later reads that option to aim the share intent at one app's package.
 */
package br.com.velrerix.presentation.live.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import br.com.velrerix.databinding.FragmentLiveDetailHomeBinding
import app.model.share.PreachShareRequest as ShareContent
import br.com.velrerix.domain.model.share.ShareIntentBuilder
import br.com.velrerix.domain.model.smallgroup.SmallGroup
import br.com.velrerix.jesuscopy.R
import br.com.velrerix.presentation.base.event.EventObserver
import br.com.velrerix.presentation.base.extensions.hide
import br.com.velrerix.presentation.live.LiveChannelUI
import br.com.velrerix.presentation.model.Resource
import br.com.velrerix.presentation.model.Status
import br.com.velrerix.presentation.share.model.ShareOption
import app.share.sheet.ShareSheetListener
import app.share.sheet.ShareSheetState
import br.com.velrerix.ui.util.ClipboardUtils
import app.common.ui.MessageUtils
import app.common.ui.SnackbarUtils
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class LiveDetailHomeFragment : Fragment(), ShareSheetListener {
    /**
     * sharedViewModel scopes the view model to the host activity, so other fragments of the same
     * activity see the same channel and share state.
     */
    private val viewModel: LiveDetailViewModel by sharedViewModel()
    lateinit var binding: FragmentLiveDetailHomeBinding

    /**
     * Set just before viewModel.share() is called and read by observeShare when the result
     * arrives; while null, ShareIntentBuilder gets no package list.
     */
    private var shareOption: ShareOption? = null

    /**
     * Each event carries a pair of share type and text. COPY copies the text at once, while the
     * app-specific types only store the target and ask the view model to produce the share
     * content.
     */
    private fun bindShareEvents() = viewModel.shareEvents.observe(viewLifecycleOwner, EventObserver { value ->
        val title = getString(R.string.live_detail_home_hint_share_title)
        val text = value.second
        when (value.first) {
            LiveDetailViewModel.ShareType.COPY -> copyToClipboard(text)
            LiveDetailViewModel.ShareType.FACEBOOK -> { shareOption = ShareOption.FACEBOOK; viewModel.share() }
            LiveDetailViewModel.ShareType.WHATS_APP -> { shareOption = ShareOption.WHATSAPP; viewModel.share() }
            LiveDetailViewModel.ShareType.TELEGRAM -> { shareOption = ShareOption.TELEGRAM; viewModel.share() }
            else -> return@EventObserver
        }
    })

    /**
     * Gives the embedded share sheet four targets and this fragment as listener, so its callbacks
     * arrive in onOptionSelected and onCancel.
     */
    private fun setupShareOptions() = binding.liveHomeShareComponent.setConfiguration(
            ShareSheetState(
                enabled = true,
                shareOptions = listOf(
                    ShareOption.FACEBOOK,
                    ShareOption.TELEGRAM,
                    ShareOption.TWITTER,
                    ShareOption.WHATSAPP
                ),
                listener = this
            )
        )

    /**
     * Copies under a fixed clipboard label, then confirms with a message; a null text is passed to
     * ClipboardUtils as it is.
     */
    private fun copyToClipboard(text: String?) {
        ClipboardUtils.copyText(
            context,
            getString(R.string.live_detail_home_copy_clipboard_title),
            text
        )
        MessageUtils.showMessage(requireActivity(), getString(R.string.live_detail_home_copy_clipboard_message))
    }

    private fun observeChannel() = viewModel.channelLiveData.observe(viewLifecycleOwner, Observer { value ->
        val channelUI = (value as LiveChannelUI?)
        setSmallGroups(channelUI?.smallGroups)
    })

    private fun observeShare() = viewModel.shareResultLiveData.observe(viewLifecycleOwner, Observer { value ->
        val resource = (value as Resource<*>)
        // Only SUCCESS and ERROR are acted on; any other status does nothing.
        when {
            resource.status == Status.SUCCESS -> {
                // The result data is cast to the share request type. With WHATSAPP selected, for
                // example, the builder gets a one-item list holding that option's sharePackage.
                ShareIntentBuilder(requireContext(), resource.data as ShareContent, shareOption?.let { listOf(shareOption!!.sharePackage) }).share()
            }
            resource.status == Status.ERROR -> {
                SnackbarUtils.showMessageWithAction(
                    requireContext(),
                    binding.root,
                    R.string.share_error
                )
            }
        }
    })

    private fun setSmallGroups(smallGroups: List<SmallGroup>?) {
        // A null list and an empty list both hide the component; otherwise the list is passed on
        // with the remaining arguments null, null and false.
        if (smallGroups.isNullOrEmpty()) {
            binding.liveHomeTransmissionItemSmallGroupsComponent.hide()
        } else {
            binding.liveHomeTransmissionItemSmallGroupsComponent.setup(smallGroups, null, null, false)
        }
    }

    // Copies the channel's share text, or its link when there is no share text
    override fun onCancel() {
        ClipboardUtils.copyText(
            context,
            getString(R.string.share_copy_text_label),
            if (viewModel.channelLiveData.value?.shareText.isNullOrEmpty()) viewModel.channelLiveData.value?.link else viewModel.channelLiveData.value?.shareText
        )
        // The confirmation message reuses the clipboard label string.
        MessageUtils.showMessage(requireActivity(), getString(R.string.share_copy_text_label))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated without a parent view, so nothing is attached here; the returned root becomes
        // the fragment's view.
        binding = FragmentLiveDetailHomeBinding.inflate(inflater)

        binding.setViewModel(viewModel)
        // With a lifecycle owner set, LiveData expressions in the layout update on their own;
        // executePendingBindings applies the first values before the view is returned.
        binding.setLifecycleOwner(viewLifecycleOwner)
        binding.executePendingBindings()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The observers are tied to viewLifecycleOwner, so they are removed with the view and
        // registered again each time the view is recreated.
        bindShareEvents()
        observeShare()
        setupShareOptions()
        observeChannel()
    }

    companion object {
        private val TAG = LiveDetailHomeFragment::class.java.toString()

        fun create(): Fragment = LiveDetailHomeFragment().apply { arguments = bundleOf() }
    }

    /**
     * Follows the same order as the share events: store the target first so the result observer
     * can read it.
     */
    override fun onOptionSelected(option: ShareOption) {
        shareOption = option
        viewModel.share()
    }
}
