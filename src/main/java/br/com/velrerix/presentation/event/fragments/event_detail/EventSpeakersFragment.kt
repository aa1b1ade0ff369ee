/*
 * Shows an event's speakers from the detail screen's shared view model and opens a speaker photo
 * in a zoomable dialog. onCreateView inflates the binding, then onViewCreated builds the list
 * before it observes eventDetail, so each successful result reaches an existing adapter. An empty
 * speaker list hides the whole section. Tapping a speaker's info action goes through the view
 * model's navigate. Tapping a photo loads its URL into a PhotoView inside an AlertDialog.
 */
package br.com.velrerix.presentation.event.fragments.event_detail

import android.app.AlertDialog
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import br.com.velrerix.databinding.EventSpeakersBinding
import br.com.velrerix.jesuscopy.R
import br.com.velrerix.presentation.base.decoration.SpacingItemDecoration
import br.com.velrerix.presentation.base.extensions.hide
import app.ui.image.ImageLoader
import app.event.adapters.SpeakerAdapter
import app.event.ticket.model.EventDetailModel
import app.event.ticket.model.EventLinkModel
import br.com.velrerix.presentation.event.pages.detail.EventDetailNavigationOptions
import br.com.velrerix.presentation.event.pages.detail.EventDetailViewModel
import br.com.velrerix.presentation.model.Status
import br.com.velrerix.presentation.model.Resource
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.github.chrisbanes.photoview.PhotoView
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class EventSpeakersFragment : Fragment() {

    /**
     * Shared with the other event-detail fragments of the same activity, so this screen reads the
     * same eventDetail and sends navigation through the same instance.
     */
    private val viewModel: EventDetailViewModel by sharedViewModel()

    /**
     * Nullable because setupList creates it after the view exists; the safe calls skip any use
     * before that.
     */
    private var adapter: SpeakerAdapter? = null

    private lateinit var binding: EventSpeakersBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return EventSpeakersBinding.inflate(inflater).apply {
            // Ties data-binding updates to the view's lifecycle rather than the fragment's, so
            // bindings stop when the view is destroyed.
            lifecycleOwner = viewLifecycleOwner
            binding = this
        }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupList()

        viewModel.eventDetail.observe(viewLifecycleOwner) {
            onSpeakersLoaded(it)
        }
    }

    /**
     * Only SUCCESS results do anything; loading or error states leave the list and its visibility
     * as they are. A payload that is not an EventDetailModel, or whose links are null, also
     * returns early through the as? cast and the elvis return.
     */
    private fun onSpeakersLoaded(eventDetailResource: Resource<*>) {
        if (eventDetailResource.status == Status.SUCCESS) {
            val links = (eventDetailResource.data as? EventDetailModel)?.links ?: return

            if (links.isEmpty()) {
                // Hides the whole section rather than showing an empty list.
                binding.root.hide()
            } else {
                adapter?.setItems(links)
            }
        }
    }

    private fun setupList() {
        // The two function references are the adapter's callbacks: one for a speaker's info action
        // and one for a photo tap, and both are handled in this fragment.
        adapter = SpeakerAdapter(
            this@EventSpeakersFragment::onSeeMoreInfoClick,
            this@EventSpeakersFragment::showImageFullScreen
        )

        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(binding.root.context, RecyclerView.VERTICAL, false)
            addItemDecoration(
                SpacingItemDecoration(
                    resources.getDimension(R.dimen.padding_or_margin_small).toInt(),
                    false,
                    false
                )
            )
            // Qualified because inside apply a plain adapter means RecyclerView.adapter; this line
            // assigns the fragment's SpeakerAdapter.
            adapter = this@EventSpeakersFragment.adapter
        }
    }

    private fun onSeeMoreInfoClick(speaker: EventLinkModel) {
        viewModel.navigate(EventDetailNavigationOptions.SEE_MORE_SPEAKER_INFO, speaker)
    }

    private fun showImageFullScreen(url: String, drawable: Drawable) {
        val dialogBuilder = AlertDialog.Builder(activity)

        // Inflated with a null parent because the dialog gives the view its container when setView
        // is called.
        val layoutView: View = layoutInflater.inflate(R.layout.event_custom_image_layout, null)
        val imageView: PhotoView = layoutView.findViewById(R.id.event_custom_image_layout_image_view)
        val dismissButtonImageView: AppCompatImageView = layoutView.findViewById(R.id.event_custom_image_layout_close_button)

        // Both callbacks of this listener return true, so Glide leaves the target alone and the
        // image appears only through the listener's own setImageDrawable.
        val listener = PhotoImageListener(imageView)

        // Declared before the close-button lambda so the lambda can capture it; show() assigns it
        // at the end, before any tap can arrive.
        var generatedAlertDialog: AlertDialog? = null

        ImageLoader.with(requireActivity().applicationContext)
            .load(url)
            .listener(listener)
            .into(imageView)

        dismissButtonImageView.setOnClickListener {
            generatedAlertDialog?.dismiss()
        }

        dialogBuilder.setView(layoutView)
        // show() creates and displays the dialog and returns it, which gives the dismiss button
        // something to close.
        generatedAlertDialog = dialogBuilder.show()
    }

    // Puts the loaded image on the photo view itself and consumes the load callbacks
    private class PhotoImageListener(private val photoView: PhotoView): RequestListener<Drawable> {
        override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
            // Returning true marks the failure as handled, so no error drawable is applied and the
            // view keeps whatever it already showed.
            return true
        }

        override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
            // resource is nullable in this signature, and a null here clears the PhotoView.
            photoView.setImageDrawable(resource)

            return true
        }
    }
}
