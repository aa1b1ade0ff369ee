/*
 * Main event detail screen, driven by the event detail view model that Koin shares with the host
 * activity. Loaded details fill the binding, the small groups component and the cover banners.
 * Clicks on the top and second buttons are passed to the view model. The notification button posts
 * a local notification. Share works as a round trip: the menu item calls onShareClicked, the view
 * model later emits share content, and that observer builds the share intent with the event
 * description. observeShareContent reads the current share value before it subscribes, so a result
 * that was already handled is not acted on again.
 */
package br.com.velrerix.presentation.event.fragments.event_detail

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.common.ui.SnackbarUtils
import app.event.ticket.Event
import app.event.ticket.model.EventDetailModel
import br.com.velrerix.jesuscopy.R
import br.com.velrerix.presentation.event.pages.detail.EventDetailViewModel
import br.com.velrerix.presentation.feeling.notification.FeelingNotificationManager
import br.com.velrerix.presentation.model.Status
import br.com.velrerix.databinding.EventDetailBinding
import app.shared.core.domain.model.share.DallatixShareRequest
import br.com.velrerix.domain.model.share.ShareIntentBuilder
import app.shared.core.presentation.base.extensions.ViewUtils
import br.com.velrerix.presentation.model.Resource
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class EventDetailFragment : Fragment() {

    private lateinit var binding: EventDetailBinding

    private val viewModel by sharedViewModel<EventDetailViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this flag the fragment's onCreateOptionsMenu and onOptionsItemSelected are not
        // called, and the share action never appears.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_event_detail, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = EventDetailBinding.inflate(inflater).apply {
            lifecycleOwner = viewLifecycleOwner
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.getEventDetail().observe(viewLifecycleOwner) {
            onDetailLoaded(it)
        }
        binding.eventDetailTopButton.setOnClickListener {
            onTopButtonClick(it)
        }
        binding.eventDetailNotificationButton.setOnClickListener {
            onNotificationClick(it)
        }
        binding.eventDetailSecondButton.setOnClickListener {
            onSecondButtonClick(it)
        }
        observeShareContent()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Returning true consumes the share action; any other item goes on to the default
        // handling.
        return if (item.itemId == R.id.action_share) {
            viewModel.onShareClicked()
            true
        } else super.onOptionsItemSelected(item)
    }

    private fun onDetailLoaded(resource: Resource<*>) {
        if (resource.status == Status.SUCCESS) {
            (resource.data as? EventDetailModel)?.let {
                binding.model = it
                setupSmallGroups(it.entity)

                // Without images the banner is hidden; with images, a missing custom color falls
                // back to a transparent background.
                if (it.images != null) {
                    binding.eventDetailCoverBannerView.setBackgroundColor(it.customColor?.color ?: Color.TRANSPARENT)
                    binding.eventDetailCoverBannerView.setBanners(it.images)
                } else {
                    ViewUtils.hide(binding.eventDetailCoverBannerView)
                }
            }
        }
    }

    private fun setupSmallGroups(event: Event) {
        val groups = event.smallGroups
        // A null or empty list hides the component and returns early, so setup is only called with
        // at least one group.
        if (groups.isNullOrEmpty()) {
            ViewUtils.hide(binding.eventDetailSmallGroupsComponent)
            return
        }

        binding.eventDetailSmallGroupsComponent.setup(groups, null, null, false)
    }

    private fun observeShareContent() {
        // A share result already there (from before a recreate) was acted on then, not again.
        val handled = viewModel.getShareContent().value
        viewModel.getShareContent().observe(viewLifecycleOwner) { resource ->
            if (resource === handled) return@observe
            if (resource.status == Status.SUCCESS) {
                val request = resource.data as DallatixShareRequest

                val builder = ShareIntentBuilder(
                    requireContext(),
                    request
                )

                // When no detail has loaded yet, or its data is not an EventDetailModel, the share
                // falls back to blank text.
                val event = viewModel.getEventDetail().value?.data as? EventDetailModel

                builder.share(event?.description ?: "")
            } else if (resource.status == Status.ERROR) {
                // Only ERROR shows a message; loading and other statuses do nothing.
                SnackbarUtils.showMessageWithAction(
                    requireContext(),
                    binding.root,
                    R.string.share_error
                )
            }
        }
    }

    private fun onTopButtonClick(view: View) {
        viewModel.onTopButtonClicked()
    }

    private fun onNotificationClick(view: View) {
        // A new manager is built on each click from the current context.
        FeelingNotificationManager(requireContext()).showNotification(FeelingNotificationManager.NotificationType.COMMON)
    }

    private fun onSecondButtonClick(view: View) {
        viewModel.onSecondButtonClicked()
    }

}
