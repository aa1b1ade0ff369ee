/*
 * Presents schedule details in a bottom sheet that opens fully expanded, bound directly to the
 * detail screen's shared view model. onCreateDialog returns a BottomSheetDialog subclass whose
 * show listener adjusts the sheet's behavior. onCreateView then inflates the binding, wires the
 * view model into the layout and sets up a vertical list. Callers get instances through the
 * companion's getInstance or newInstance, which build the fragment the same way.
 */
package br.com.velrerix.presentation.event.fragments.event_detail

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import br.com.velrerix.databinding.EventTimeScheduleInfoBinding
import br.com.velrerix.jesuscopy.R
import br.com.velrerix.presentation.base.bottomsheet.BaseBottomSheetFragment
import br.com.velrerix.presentation.base.decoration.SpacingItemDecoration
import app.event.adapters.ListItemAdapter
import br.com.velrerix.presentation.event.pages.detail.EventDetailViewModel
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class EventTimeScheduleInfoFragment : BaseBottomSheetFragment() {

    /**
     * Shared with the detail activity's other fragments, so this sheet shows the state those
     * screens loaded.
     */
    private val viewModel: EventDetailViewModel by sharedViewModel()

    private lateinit var binding: EventTimeScheduleInfoBinding

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = InfoDialog(requireContext(), theme)

        // The sheet's container view only exists once the dialog is shown, so its behavior is set
        // from the show listener rather than here.
        dialog.setOnShowListener { configureBottomSheet(it) }

        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = EventTimeScheduleInfoBinding.inflate(inflater).apply {
            // Gives the layout's binding expressions the shared view model, which they read their
            // data from.
            viewModel = this@EventTimeScheduleInfoFragment.viewModel
            // Lets LiveData used in the layout update the bound views while this fragment is
            // active.
            lifecycleOwner = this@EventTimeScheduleInfoFragment
        }

        // Runs after binding is assigned, because setupList reads binding.recyclerView.
        setupList()
        return binding.root
    }

    private fun setupList() {
        val listItemAdapter = ListItemAdapter()

        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(binding.root.context, RecyclerView.VERTICAL, false)
            adapter = listItemAdapter
            addItemDecoration(SpacingItemDecoration(resources.getDimension(R.dimen.padding_or_margin_normal).toInt(), false))
        }
    }

    /**
     * A private subclass with no overrides, so it behaves like a plain BottomSheetDialog with the
     * given theme.
     */
    private class InfoDialog(context: Context, theme: Int) : BottomSheetDialog(context, theme)

    companion object {
        /** The name the detail screen calls. */
        fun getInstance(): BottomSheetDialogFragment = newInstance()

        fun newInstance(): BottomSheetDialogFragment {
            return EventTimeScheduleInfoFragment()
        }

        // Opens the sheet fully expanded and keeps it from being collapsed or hidden
        private fun configureBottomSheet(dialogInterface: DialogInterface) {
            // The cast holds because onCreateDialog returns an InfoDialog, which is a
            // BottomSheetDialog.
            val bottomSheetDialog = dialogInterface as BottomSheetDialog

            // design_bottom_sheet is the Material container the dialog wraps its content in. If it
            // is not found, the sheet keeps its default behavior.
            bottomSheetDialog.findViewById<View>(R.id.design_bottom_sheet)?.let {
                val behavior = BottomSheetBehavior.from(it)
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
                behavior.skipCollapsed = false
                behavior.isHideable = false
            }
        }
    }
}
