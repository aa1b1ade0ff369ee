/*
 * Builds the prayer request form for a live: a spinner whose first entry is a hint, a description
 * field, and send, try-again and close buttons. All of it is driven by a single Resource2 state
 * from LiveDetailAskForPrayerViewModel, which is created with true as its parameter. Send turns
 * the spinner position into the view model's request type. render maps each state to which of the
 * form, progress, feedback and error views is visible, and it disables send while a request is
 * loading.
 */
package br.com.velrerix.presentation.live.detail.askforprayer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import app.shared.core.presentation.resource.Resource2
import br.com.velrerix.databinding.LiveDetailAskForPrayerBinding
import br.com.velrerix.jesuscopy.R
import br.com.velrerix.presentation.acceptjesus.actions.AcceptJesusActivityActions
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/** The live's prayer request: a request type, a text and send; on success the person can send another or close. */
class LiveDetailAskForPrayerFragment : Fragment() {

    private val viewModel: LiveDetailAskForPrayerViewModel by viewModel { parametersOf(true) }
    private lateinit var binding: LiveDetailAskForPrayerBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = LiveDetailAskForPrayerBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The hint is prepended at position 0, so the types from the array start at position 1.
        val types = listOf(getString(R.string.live_ask_for_prayer_hint_type)) +
            resources.getStringArray(R.array.live_ask_for_prayer_types)
        binding.askForPrayerType.adapter =
            ArrayAdapter(requireContext(), android.R.layout.simple_spinner_dropdown_item, types)
        binding.askForPrayerSend.setOnClickListener {
            // Position 0 (the hint) or no selection sends null; any other position is shifted down
            // by one, so position 3 sends type 2, the type's index in the string array.
            val position = binding.askForPrayerType.selectedItemPosition
            viewModel.send(
                binding.askForPrayerDescription.text.toString(),
                if (position == AdapterView.INVALID_POSITION || position == 0) null else position - 1
            )
        }
        binding.askForPrayerAgain.setOnClickListener {
            binding.askForPrayerDescription.text = null
            binding.askForPrayerType.setSelection(0)
            // Empties the form first, then returns the state to Idle, and render brings the form
            // back.
            viewModel.reset()
        }
        binding.askForPrayerClose.setOnClickListener {
            // Reset first so the state is Idle again; close only runs when the host activity
            // implements AcceptJesusActivityActions.
            viewModel.reset()
            (activity as? AcceptJesusActivityActions)?.close()
        }
        viewModel.getState().observe(viewLifecycleOwner, Observer { render(it) })
    }

    private fun render(state: Resource2<Boolean>?) {
        val success = state is Resource2.Success
        binding.askForPrayerForm.visibility = if (success) View.GONE else View.VISIBLE
        binding.askForPrayerFeedback.visibility = if (success) View.VISIBLE else View.GONE
        binding.askForPrayerProgress.visibility = if (state is Resource2.Loading) View.VISIBLE else View.GONE
        binding.askForPrayerSend.isEnabled = state !is Resource2.Loading
        binding.askForPrayerError.visibility = if (state is Resource2.Error) View.VISIBLE else View.GONE
        if (state is Resource2.Error) {
            binding.askForPrayerError.text = state.message ?: getString(R.string.live_ask_for_prayer_msg_error)
        }
    }

    companion object {
        fun newInstance(): Fragment = LiveDetailAskForPrayerFragment()
    }
}
