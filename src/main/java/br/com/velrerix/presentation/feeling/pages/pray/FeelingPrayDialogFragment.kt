/*
 * Shows a dialog where the user types a prayer request for a feeling and sends it. The factory
 * stores the feeling id and type in the arguments bundle, and the view model is built from those
 * two values. The view binds the view model's text state and enables the send button only while
 * that text is non-empty. Tapping send starts the view model's save, and the fragment observes the
 * result: Empty shows a loading icon, Error restores the button with a message, Success dismisses
 * the dialog and reports PRAYER_REQUEST, and Loading changes nothing.
 */
package br.com.velrerix.presentation.feeling.pages.pray

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import br.com.velrerix.jesuscopy.R
import br.com.velrerix.presentation.feeling.entities.FeelingTypePresentation
import br.com.velrerix.presentation.feeling.pages.success.FeelingSuccessPresentation
import br.com.velrerix.databinding.FeelingPrayDialogBinding
import br.com.velrerix.presentation.base.extensions.hide
import app.shared.core.presentation.common.extensions.makeInvisible
import app.shared.core.presentation.common.extensions.makeVisible
import br.com.velrerix.presentation.base.extensions.show
import app.common.core.presentation.feeling.pages.BaseDialogFragment
import br.com.velrerix.presentation.model.Resource
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * The success callback is held in the constructor, not in the arguments bundle, so it is only
 * available on the instance built here. An instance recreated by the system gets a no-op callback.
 */
class FeelingPrayDialogFragment(private val showSuccessCallback: (FeelingSuccessPresentation) -> Unit = {}) :
    BaseDialogFragment() {

    companion object Factory {
        fun newInstance(
            feelingId: Int,
            feelingTypePresentation: FeelingTypePresentation,
            showSuccessCallback: (FeelingSuccessPresentation) -> Unit
        ) =
            FeelingPrayDialogFragment(showSuccessCallback).apply {
                // These keys must match the ones read in the viewModel delegate below, because a
                // missing id reads back as 0 and a missing type as null.
                arguments = Bundle().apply {
                    putParcelable(
                        "br.com.velrerix.presentation.feeling.pages.pray.feeling_type",
                        feelingTypePresentation
                    )
                    putInt("br.com.velrerix.presentation.feeling.pages.pray.feeling_id", feelingId)
                }
            }
    }

    private lateinit var binding: FeelingPrayDialogBinding
    // The delegate is lazy, so the arguments are read on first access in setupViews. The
    // parameters go in the order id then type, matching the view model constructor.
    private val viewModel: FeelingPrayDialogViewModel by viewModel {
        parametersOf(
            arguments?.getInt("br.com.velrerix.presentation.feeling.pages.pray.feeling_id"),
            arguments?.getParcelable<FeelingTypePresentation>(
                "br.com.velrerix.presentation.feeling.pages.pray.feeling_type"
            )
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // A transparent window background lets the layout draw its own shape instead of the
        // default dialog frame.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        binding = FeelingPrayDialogBinding.inflate(layoutInflater)
        // Without a lifecycle owner, LiveData used in the layout's binding expressions would not
        // update the views.
        binding.lifecycleOwner = this
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        observeTypeText()
        observeResult()
    }

    private fun setupViews() {
        // The layout reads the typed text from this state; when the view model has no type, the
        // binding gets null.
        binding.state = viewModel.typeTextState
        binding.closeButton.setOnClickListener { dismiss() }
        binding.feelingPrayDialogSendButton.setOnClickListener {
            viewModel.sendFeelingWithBrideTor()
        }
    }

    private fun observeTypeText() {
        // When typeTextState is null, no observer is added, so the button keeps the enabled state
        // set in the layout.
        viewModel.typeTextState?.text?.observe(viewLifecycleOwner) {
            binding.feelingPrayDialogSendButton.isEnabled = it.isNotEmpty()
        }
    }

    private fun observeResult() =
        viewModel.result.observe(this) {
            when (it) {
                is Resource.Error -> {
                    // Error returns the dialog to an editable state: the spinner goes, the button
                    // and its label come back, and a generic message is shown.
                    binding.feelingPrayDialogLoadingIcon.hide()
                    binding.feelingPrayDialogSendButton.show()
                    binding.feelingPrayDialogSendButton.text = getText(R.string.label_send)
                    binding.errorText.text = getString(R.string.feeling_main_dialog_unknown_error)
                }
                is Resource.Loading -> {}
                is Resource.Success -> {
                    // Dismissal happens before the callback, so whatever the caller shows next
                    // appears without this dialog on top.
                    this.dismiss()
                    showSuccessCallback(FeelingSuccessPresentation.PRAYER_REQUEST)
                }
                is Resource.Empty -> {
                    // Empty marks a request in flight, and an invisible button receives no clicks,
                    // which keeps a second send from starting.
                    binding.feelingPrayDialogLoadingIcon.makeVisible()
                    binding.feelingPrayDialogSendButton.makeInvisible()
                    binding.feelingPrayDialogSendButton.text = ""
                    binding.errorText.text = ""
                }
            }
        }
}
