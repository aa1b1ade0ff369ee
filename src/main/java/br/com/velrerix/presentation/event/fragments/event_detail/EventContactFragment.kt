/*
 * Shows the registration details of an event, using the event detail view model that Koin shares
 * with the host activity. onCreateView inflates the binding, and onViewCreated then starts
 * observing the event detail LiveData. Each successful result pushes its inscription model into
 * the layout binding, so the binding must exist before observation starts.
 */
package br.com.velrerix.presentation.event.fragments.event_detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import br.com.velrerix.presentation.event.pages.detail.EventDetailViewModel
import br.com.velrerix.presentation.model.Status
import br.com.velrerix.databinding.EventContactBinding
import app.event.ticket.model.EventDetailModel
import br.com.velrerix.presentation.model.Resource
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class EventContactFragment : Fragment() {

    private lateinit var binding: EventContactBinding

    private val viewModel by sharedViewModel<EventDetailViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = EventContactBinding.inflate(inflater).apply {
            // Binding to the view lifecycle stops LiveData-driven layout updates once this
            // fragment's view is destroyed.
            lifecycleOwner = viewLifecycleOwner
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.getEventDetail().observe(viewLifecycleOwner) {
            handleResult(it)
        }
    }

    private fun handleResult(resource: Resource<*>) {
        // Loading and error results are ignored, so the last inscription model stays on screen;
        // data that is not an EventDetailModel is skipped too.
        if (resource.status == Status.SUCCESS) {
            (resource.data as? EventDetailModel)?.let {
                binding.inscriptionModel = it.inscriptionModel
            }
        }
    }

}
