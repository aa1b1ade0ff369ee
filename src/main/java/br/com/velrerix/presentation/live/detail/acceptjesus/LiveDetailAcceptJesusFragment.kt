/*
 * Collects a cellphone number, birth date and an acceptance checkbox, and submits them with a
 * transmission URI through the view model. It switches among three panels (form, loading and
 * feedback) according to the view model's state LiveData. onViewCreated wires observers, listeners
 * and the date picker. An error installs a back callback that stays until the error is consumed.
 * Success offers either resetting the form or closing the host activity, which must implement
 * AcceptJesusActivityActions.
 */
package br.com.velrerix.presentation.live.detail.acceptjesus

import android.os.Bundle
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import br.com.velrerix.databinding.LiveDetailAcceptJesusBinding
import app.base.core.presentation.common.datepicker.DatePickerHelper
import br.com.velrerix.presentation.base.event.EventObserver
import app.base.core.presentation.common.extensions.hideKeyboard
import app.base.core.presentation.common.extensions.invisible
import br.com.velrerix.presentation.base.extensions.show
import app.base.core.presentation.common.textwatcher.SimpleTextWatcher
import br.com.velrerix.presentation.acceptjesus.actions.AcceptJesusActivityActions
import app.shared.core.presentation.resource.Resource2
import br.com.velrerix.jesuscopy.R
import com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The empty default lets the fragment be built with no arguments; submitForm reads the bundle
 * first and falls back to this value.
 */
class LiveDetailAcceptJesusFragment(private val transmissionResourceUri: String = "") : Fragment() {
    companion object {
        private val TAG = LiveDetailAcceptJesusFragment::class.java.toString()
        private const val ARG_TRANSMISSION = "transmissionResourceUri"

        /**
         * The URI goes into both the constructor and the argument bundle, so it is still in the
         * bundle when the fragment is recreated without the constructor value.
         */
        fun newInstance(transmissionResourceUri: String): Fragment =
            LiveDetailAcceptJesusFragment(transmissionResourceUri).apply { arguments = bundleOf(ARG_TRANSMISSION to transmissionResourceUri) }
    }

    private val viewModel: LiveDetailAcceptJesusViewModel by viewModel()
    private lateinit var binding: LiveDetailAcceptJesusBinding

    /**
     * A null value means no callback is registered, and addBackListener relies on that to avoid
     * adding a second one.
     */
    private var backCallback: OnBackPressedCallback? = null

    private var datePicker: DatePickerHelper? = null

    // while the error feedback is shown, back dismisses the error instead of leaving
    private fun addBackListener() {
        if (backCallback == null) {
            // Binding to viewLifecycleOwner makes the dispatcher drop the callback when the view
            // is destroyed.
            backCallback = requireActivity().onBackPressedDispatcher.addCallback(
                viewLifecycleOwner
            ) {
                // The callback removes itself only when consumeError returns true; otherwise it
                // stays enabled and back presses keep being swallowed.
                if (viewModel.consumeError()) {
                    this.remove()
                    backCallback = null
                }
            }
        }
    }

    /**
     * The form scrolls to the top and is unchecked before the model is reset and its errors
     * cleared.
     */
    private fun resetForm() {
        binding.liveDetailAcceptJesusScrollView.scrollTo(0, 0)
        // Unchecking does not trigger fillFromLoggedUser, because the checkbox listener acts only
        // on checked == true.
        binding.fillFromUserCheckBox.isChecked = false

        viewModel.resetModel()
        viewModel.clearModelErrors()
    }

    private fun observeViewModel() = with(viewModel) {
        observeFillFormEvents()
        observeStates()
    }

    private fun LiveDetailAcceptJesusViewModel.observeFillFormEvents() {
        // Pushes the model's number into the country-code picker, so a fill from the logged user
        // also updates the picker and the carrier field.
        model.cellphone.observe(viewLifecycleOwner) { binding.liveDetailAcceptJesusCcpCellphone.fullNumber = it }

        // Every result event returns to the form, whatever its Boolean payload.
        getAcceptJesusResult().observe(viewLifecycleOwner, EventObserver<Boolean> { showForm() })
    }

    private fun LiveDetailAcceptJesusViewModel.observeStates() {
        getAcceptJesusState().observe(viewLifecycleOwner) { state ->
            when (state) {
                is Resource2.Empty -> {
                    // Empty is treated as an in-flight request: the keyboard is hidden and only
                    // the loading panel shows.
                    hideKeyboard()
                    showLoading()
                }
                is Resource2.Success -> showSuccessFeedback()
                is Resource2.Error -> showErrorFeedback()
            }
        }
    }

    private fun finishAndReset() {
        resetForm()
        showForm()
    }

    private fun submitForm() {
        // The validity flag is sent alongside the number, leaving the view model to reject invalid
        // input.
        viewModel.sendAcceptJesus(
            binding.liveDetailAcceptJesusCcpCellphone.fullNumberWithPlus,
            binding.liveDetailAcceptJesusCcpCellphone.selectedCountryCodeWithPlus,
            binding.liveDetailAcceptJesusCcpCellphone.isValidFullNumber,
            arguments?.getString(ARG_TRANSMISSION) ?: transmissionResourceUri,
            binding.acceptCheckBox.isChecked
        )
    }

    private fun setupListeners() {
        // fill from user
        binding.fillFromUserCheckBox.setOnCheckedChangeListener { _, checked ->
            if (checked) viewModel.fillFromLoggedUser(requireContext())
        }

        // submit form
        binding.submitButton.setOnClickListener { submitForm() }

        // cellphone
        binding.liveDetailAcceptJesusCcpCellphone.registerCarrierNumberEditText(binding.cellphoneEditText)
        binding.cellphoneEditText.addTextChangedListener(
            object : SimpleTextWatcher(binding.cellphoneEditText) {
                override fun afterTextChanged(editable: Editable?) {
                    super.afterTextChanged(editable)

                    // The accept checkbox follows the picker's validity after each edit and drops
                    // to half opacity when disabled; it is not updated until the text first
                    // changes.
                    binding.acceptCheckBox.apply {
                        val enabled = binding.liveDetailAcceptJesusCcpCellphone.isValidFullNumber
                        isEnabled = enabled
                        alpha = if (enabled) 1.0f else 0.5f
                    }
                }
            }
        )

        // date
        binding.birthDateEditText.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            if (hasFocus) datePicker?.show(viewModel.model.birthDateInMillis.value)
        }
        // The click handler covers taps after the field already has focus, since the focus
        // listener fires only when focus is gained.
        binding.birthDateEditText.setOnClickListener {
            datePicker?.show(selectedDate = viewModel.model.birthDateInMillis.value)
        }
    }

    private fun setupDatePicker() {
        // The confirmed millisecond selection is written straight into the model's birth-date
        // LiveData.
        val listener = MaterialPickerOnPositiveButtonClickListener<Long> { selection ->
            viewModel.model.birthDateInMillis.value = selection
        }

        // The dialog uses childFragmentManager so it belongs to this fragment; until this runs,
        // datePicker is null and the ?. calls in setupListeners do nothing.
        datePicker = DatePickerHelper(childFragmentManager, listener)
    }

    // ui
    private fun showErrorFeedback() {
        binding.liveDetailAcceptJesusFeedback.show()
        // Error feedback hides the image that success feedback shows.
        binding.liveDetailAcceptJesusFeedbackImage.invisible()

        binding.feedbackText.setText(R.string.live_detail_accept_jesus_msg_error)

        binding.feedbackButton.setText(R.string.label_try_again)
        // Trying again leaves the error, so back no longer has an error to dismiss.
        binding.feedbackButton.setOnClickListener {
            // The Boolean result is ignored here; the back callback is dropped either way.
            viewModel.consumeError()
            backCallback?.remove()
            backCallback = null
        }
        binding.liveDetailAcceptJesusFeedbackSecondaryAction.invisible()

        showFeedbackOnly()
        addBackListener()
    }

    private fun showFeedbackOnly() {
        // The feedback panel becomes the only visible one, while the loading panel and the form
        // are hidden.
        binding.liveDetailAcceptJesusViewLoad.viewContainerLoad.invisible()
        binding.liveDetailAcceptJesusScrollView.invisible()
        binding.liveDetailAcceptJesusFeedback.show()
    }

    private fun showForm() {
        binding.liveDetailAcceptJesusScrollView.show()
        binding.liveDetailAcceptJesusViewLoad.viewContainerLoad.invisible()
        binding.liveDetailAcceptJesusFeedback.invisible()
    }

    private fun showLoading() {
        binding.liveDetailAcceptJesusViewLoad.viewContainerLoad.show()
        binding.liveDetailAcceptJesusScrollView.invisible()
        binding.liveDetailAcceptJesusFeedback.invisible()
    }

    private fun showSuccessFeedback() {
        binding.liveDetailAcceptJesusFeedback.show()
        binding.liveDetailAcceptJesusFeedbackImage.show()

        binding.feedbackText.setText(R.string.live_detail_accept_jesus_msg_success)

        binding.feedbackButton.setText(R.string.live_detail_accept_jesus_hint_btn_main_success)
        // The main button returns to an empty form for another submission.
        binding.feedbackButton.setOnClickListener { finishAndReset() }

        binding.liveDetailAcceptJesusFeedbackSecondaryAction.setText(R.string.live_detail_accept_jesus_hint_btn_secondary_success)
        binding.liveDetailAcceptJesusFeedbackSecondaryAction.setOnClickListener {
            (requireActivity() as AcceptJesusActivityActions).close()
        }
        binding.liveDetailAcceptJesusFeedbackSecondaryAction.show()

        showFeedbackOnly()
    }

    // android events
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The layout binds the view model directly, with the fragment itself as the lifecycle
        // owner.
        binding = LiveDetailAcceptJesusBinding.inflate(inflater).apply {
            viewModel = this@LiveDetailAcceptJesusFragment.viewModel
            lifecycleOwner = this@LiveDetailAcceptJesusFragment
        }

        return binding.root
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)

        // Hiding clears field errors and disables any pending back callback, so a hidden fragment
        // does not intercept back; showing it again re-enables the callback.
        if (hidden) viewModel.clearModelErrors()
        backCallback?.isEnabled = !hidden
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observers are attached before listeners and the date picker are created.
        observeViewModel()
        setupListeners()
        setupDatePicker()
    }
}
