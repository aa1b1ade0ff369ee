/*
 * Bottom sheet that shows speaker information, with the layout bound directly to the event detail
 * view model that Koin shares with the host activity. onCreateDialog creates a SpeakerInfoDialog
 * and hooks a show listener. When the dialog appears, setupBottomSheet adjusts the sheet's
 * behavior. Callers get new instances through getInstance or create.
 */
package br.com.velrerix.presentation.event.fragments.event_detail

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import br.com.velrerix.jesuscopy.R
import br.com.velrerix.presentation.event.pages.detail.EventDetailViewModel
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import br.com.velrerix.databinding.EventSpeakerInfoBinding
import br.com.velrerix.presentation.base.bottomsheet.BaseBottomSheetFragment
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class EventSpeakerInfoFragment : BaseBottomSheetFragment() {

    private lateinit var binding: EventSpeakerInfoBinding

    val viewModel by sharedViewModel<EventDetailViewModel>()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return SpeakerInfoDialog(requireContext(), theme).apply {
            setOnShowListener {
                // The sheet's behavior is set in the show listener so that the sheet view can be
                // looked up in the dialog.
                setupBottomSheet(it)
            }
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = EventSpeakerInfoBinding.inflate(inflater).apply {
            model = viewModel
            // The fragment itself, rather than the view lifecycle, is the owner, so bound LiveData
            // follows the fragment's lifecycle.
            lifecycleOwner = this@EventSpeakerInfoFragment
        }

        return binding.root
    }

    companion object {
        /** The name the detail screen calls. */
        fun getInstance(): BottomSheetDialogFragment = create()

        fun create(): BottomSheetDialogFragment {
            return EventSpeakerInfoFragment()
        }

        // Opens the sheet fully expanded and keeps it from being collapsed or hidden by dragging
        private fun setupBottomSheet(dialog: DialogInterface) {
            (dialog as BottomSheetDialog).findViewById<View>(R.id.design_bottom_sheet)?.let {
                // If no view with the sheet id is found, nothing is changed and the default
                // behavior stays.
                BottomSheetBehavior.from(it).apply {
                    state = BottomSheetBehavior.STATE_EXPANDED
                    skipCollapsed = false
                    isHideable = false
                }
            }
        }
    }

}
