/*
 * Lets the user pick a feeling type from a three-column grid and send it through
 * FeelingDialogViewModel. Setup wires the buttons and the list and then starts observing the
 * model's result. Clicking any item enables the send button, and send asks the model to submit the
 * selection. handleResult turns each Resource state into UI: Empty shows a busy state, Error
 * restores the button and shows a message, Success dismisses the dialog and hands the type and
 * feeling pair to advanceStep, and Loading is ignored.
 */
package br.com.velrerix.presentation.feeling.pages.main

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import br.com.velrerix.databinding.FeelingDialogBinding
import app.common.core.domain.model.feeling.Feeling
import app.common.core.presentation.feeling.pages.BaseDialogFragment
import app.feeling.typelist.FeelingTypeAdapter
import br.com.velrerix.presentation.model.Resource
import br.com.velrerix.presentation.base.decoration.SpacingItemDecoration
import app.shared.core.presentation.base.extensions.ViewUtils
import br.com.velrerix.jesuscopy.R
import br.com.velrerix.presentation.feeling.entities.FeelingTypePresentation
import org.koin.androidx.viewmodel.ext.android.viewModel

class FeelingDialogFragment(
    private val advanceStep: (Pair<FeelingTypePresentation, Feeling>?) -> Unit = {}
) : BaseDialogFragment() {

    private val viewModel: FeelingDialogViewModel by viewModel()

    private lateinit var binding: FeelingDialogBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        binding = FeelingDialogBinding.inflate(LayoutInflater.from(context))
        binding.lifecycleOwner = this
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupListeners()
        observeViewModel()
    }

    // Each Resource the model emits goes to handleResult, with the fragment itself as the
    // lifecycle owner.
    private fun observeViewModel() = viewModel.result.observe(this) {
        handleResult(it)
    }

    private fun handleResult(resource: Resource<Pair<FeelingTypePresentation, Feeling>?>) {
        // An error undoes the busy state set for Empty: it hides the spinner, re-enables send and
        // restores its label.
        if (resource is Resource.Error) {
            ViewUtils.hide(binding.feelingMainDialogLoadingIcon)
            ViewUtils.enable(binding.feelingMainDialogSendButton)
            binding.feelingMainDialogSendButton.text = getText(R.string.label_send)
            // TwoOrMoreFeelingsSelected and NoFeelingSelected get their own messages, and any
            // other error info falls back to the generic message.
            val result = when (resource.info) {
                is FeelingDialogViewModel.TwoOrMoreFeelingsSelected ->
                    getString(R.string.feeling_main_dialog_two_or_more_feelings_selected)
                is FeelingDialogViewModel.NoFeelingSelected ->
                    getString(R.string.feeling_main_dialog_no_feeling_selected)
                else -> getString(R.string.feeling_main_dialog_unknown_error)
            }
            binding.messageText.text = result
        } else if (resource !is Resource.Loading) {
            if (resource is Resource.Success) {
                // The dialog closes first, then advanceStep receives the pair, which may be null.
                dismiss()
                advanceStep(resource.data)
            } else if (resource is Resource.Empty) {
                // Empty serves as the busy state: the spinner shows, send is disabled and blanked,
                // and any old error message is cleared.
                ViewUtils.show(binding.feelingMainDialogLoadingIcon)
                ViewUtils.disable(binding.feelingMainDialogSendButton)
                binding.messageText.text = ""
                binding.feelingMainDialogSendButton.text = ""
            }
        }
    }

    private fun onCloseClick(view: View) {
        dismiss()
    }

    private fun onSendClick(view: View) {
        viewModel.sendSelectedFeeling()
    }

    private fun setupListeners() {
        binding.closeButton.setOnClickListener { onCloseClick(it) }
        binding.feelingMainDialogSendButton.setOnClickListener { onSendClick(it) }
        setupFeelingList()
    }

    private fun setupFeelingList() = with(binding.feelingList) {
        layoutManager =
            GridLayoutManager(this@FeelingDialogFragment.context, FEELING_ITEMS_PER_ROW)
        // The adapter shows viewModel.selectables, and its click callback ignores which item was
        // tapped.
        adapter =
            FeelingTypeAdapter(viewModel.selectables) {
                onItemClicked()
            }
        // The spacing decoration uses the same column count as the grid, with no spacing added at
        // the outer edges.
        addItemDecoration(
            SpacingItemDecoration(
                spanCount = FEELING_ITEMS_PER_ROW,
                spacing = context.resources.getDimension(R.dimen.padding_or_margin_small).toInt(),
                includeEdge = false
            )
        )
    }

    // Any item click enables send without checking the selection count, because the model reports
    // too many or no feelings as errors.
    private fun onItemClicked() = ViewUtils.enable(binding.feelingMainDialogSendButton)

    companion object {
        // This count sets both the grid columns and the decoration's span count, so the two stay
        // aligned.
        private const val FEELING_ITEMS_PER_ROW = 3
    }
}
