/*
 * Runs a dialog in which the user writes a testimony for a feeling and sends it. newInstance
 * stores the feeling id and type in the arguments and keeps a success callback. The viewModel
 * delegate passes the id and type to Koin. onViewCreated binds the feeling item, watches its
 * description to enable or disable sending, and watches viewModel.result. Those result states
 * drive the UI: Empty shows the spinner, Error restores the button with an error message, and
 * Success closes the dialog and reports TESTIMONY through the callback.
 */
package br.com.velrerix.presentation.feeling.pages.testimony

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import br.com.velrerix.databinding.FragmentFeelingTestimonyDialogBinding
import app.common.core.presentation.feeling.pages.BaseDialogFragment
import app.shared.core.presentation.resource.Resource2
import app.shared.core.presentation.base.extensions.ViewUtils
import br.com.velrerix.jesuscopy.R
import br.com.velrerix.presentation.feeling.entities.FeelingTypePresentation
import br.com.velrerix.presentation.feeling.pages.success.FeelingSuccessPresentation
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * The callback defaults to a no-op, so an instance built without newInstance reports success to
 * nothing.
 */
class FeelingTestimonyDialogFragment(
    private val showSuccessCallback: (success: FeelingSuccessPresentation) -> Unit = {}
) : BaseDialogFragment() {

    // Bundle.getInt yields 0 when the key is absent. Both parameters are null when arguments is
    // null.
    private val viewModel: FeelingTestimonyViewModel by viewModel {
        parametersOf(
            arguments?.getInt(ARG_FEELING_ID),
            arguments?.getParcelable<Parcelable>(ARG_FEELING_TYPE)
        )
    }

    private lateinit var binding: FragmentFeelingTestimonyDialogBinding

    private fun handleState(state: Resource2<Any?>) {
        when (state) {
            is Resource2.Error -> {
                // Error puts the send button back into a usable, labelled state so the user can
                // try again, and it shows a generic error message.
                ViewUtils.hide(binding.feelingTestimonyDialogLoadingIcon)
                ViewUtils.enable(binding.feelingTestimonyDialogSendButton)
                binding.feelingTestimonyDialogSendButton.text = getText(R.string.label_send)
                binding.feelingTestimonyDialogErrorText.text = getString(R.string.feeling_main_dialog_unknown_error)
            }
            is Resource2.Success -> {
                // The dialog is closed first, and then the caller is told which success
                // presentation to show.
                dismiss()
                showSuccessCallback.invoke(FeelingSuccessPresentation.TESTIMONY)
            }
            is Resource2.Loading -> { /* NOOP */ }
            is Resource2.Empty -> {
                // Empty is handled as the in-flight state. The spinner is shown, sending is
                // disabled, and both the button label and any earlier error are cleared.
                ViewUtils.show(binding.feelingTestimonyDialogLoadingIcon)
                ViewUtils.disable(binding.feelingTestimonyDialogSendButton)
                binding.feelingTestimonyDialogSendButton.text = ""
                binding.feelingTestimonyDialogErrorText.text = ""
            }
        }
    }

    private fun updateSendButton(s: String) {
        // For example, "" disables the button and "a" enables it.
        binding.feelingTestimonyDialogSendButton.isEnabled = s.isNotEmpty()
    }

    private fun onCloseClick(view: View) {
        dismiss()
    }

    private fun onSendClick(view: View) {
        viewModel.sendFeelingWithTestimony()
    }

    private fun observeState() {
        viewModel.result.observe(this) { handleState(it) }
    }

    private fun observeText() {
        // If feelingItem or its description is null, no observer is attached and the button keeps
        // its state from the layout.
        viewModel.feelingItem?.description?.observe(this) { updateSendButton(it) }
    }

    private fun bindViews() {
        binding.setFeelingItem(viewModel.feelingItem)

        binding.feelingTestimonyDialogCloseButton.setOnClickListener { onCloseClick(it) }
        binding.feelingTestimonyDialogSendButton.setOnClickListener { onSendClick(it) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        binding = FragmentFeelingTestimonyDialogBinding.inflate(inflater)
        binding.lifecycleOwner = this

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The views are bound before the observers attach, so each value the observers deliver
        // updates buttons that already have their item and listeners.
        bindViews()
        observeText()
        observeState()
    }

    companion object Factory {
        private const val ARG_FEELING_ID = "br.com.velrerix.presentation.feeling.pages.testimony.feeling_id"
        private const val ARG_FEELING_TYPE = "br.com.velrerix.presentation.feeling.pages.testimony.feeling_type"

        fun newInstance(
            feelingId: Int,
            feelingTypePresentation: FeelingTypePresentation,
            showSuccessCallback: (success: FeelingSuccessPresentation) -> Unit
        ): FeelingTestimonyDialogFragment {
            // The callback goes through the constructor, while the id and type go through
            // arguments so the ViewModel delegate can read them.
            return FeelingTestimonyDialogFragment(showSuccessCallback).apply {
                val args = Bundle()

                args.putParcelable(ARG_FEELING_TYPE, feelingTypePresentation)
                args.putInt(ARG_FEELING_ID, feelingId)
                arguments = args
            }
        }
    }

}
