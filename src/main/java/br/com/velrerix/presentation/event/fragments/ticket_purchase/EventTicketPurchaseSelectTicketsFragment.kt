/*
 * First step of the ticket purchase. It lists ticket types in a RecyclerView and reports the
 * current purchase items to a CartTracker. Callbacks from TicketTypeAdapter go straight to
 * EventTicketPurchaseViewModel.notifyTicketListObserver. The view model's ticketPurchaseItems
 * LiveData drives onTicketListChanged, which maps each item's entity through ProductMapper and
 * passes the result, with a currency name, to the tracker. Both view models are shared with
 * sibling fragments of the activity, and the layout binds them directly.
 */
package br.com.velrerix.presentation.event.fragments.ticket_purchase

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import analytics.events.cart.CartTracker
import analytics.events.product.ProductMapper
import br.com.velrerix.databinding.EventTicketPurchaseSelectTicketsBinding
import app.event.adapters.TicketTypeAdapter
import br.com.velrerix.presentation.event.model.EventTicketPurchaseModel
import br.com.velrerix.presentation.event.pages.ticket_purchase.EventTicketPurchaseViewModel
import br.com.velrerix.presentation.paymentnew.fragments.PaymentViewModel
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class EventTicketPurchaseSelectTicketsFragment : Fragment() {
    private val ticketPurchaseViewModel by sharedViewModel<EventTicketPurchaseViewModel>()
    private val paymentViewModel by sharedViewModel<PaymentViewModel>()

    private lateinit var binding: EventTicketPurchaseSelectTicketsBinding
    /**
     * Created on the first non-null list and reused for every later update. It stays null until
     * then.
     */
    private var ticketSelectionAdapter: CartTracker? = null

    // region LiveDataObservers
    private fun onTicketListChanged(list: List<EventTicketPurchaseModel>?) {
        // A null emission is ignored and leaves the tracker untouched.
        list?.let {
            if (ticketSelectionAdapter == null) ticketSelectionAdapter = CartTracker(requireContext())
            val analyticsItems = ProductMapper().map(it.map { it.entity })
            // The currency name comes from the last item only. An empty list sends an empty item
            // list with a null currency.
            ticketSelectionAdapter?.update(analyticsItems, it.lastOrNull()?.entity?.price?.currency?.name)
        }
    }
    // endregion

    // region Setup

    private fun observeTicketList() {
        ticketPurchaseViewModel.ticketPurchaseItems.observe(viewLifecycleOwner, ::onTicketListChanged)
    }

    private fun setupRecyclerView() {
        // The adapter holds a bound reference to the view model's method, so its callbacks reach
        // the shared view model without passing through this fragment.
        val adapter = TicketTypeAdapter(
            ticketPurchaseViewModel::notifyTicketListObserver
        )
        binding.ticketsRecyclerView.apply {
            layoutManager = LinearLayoutManager(
                binding.root.context,
                LinearLayoutManager.VERTICAL,
                false
            )
            // this.adapter is needed because inside apply, the local val shadows the RecyclerView
            // property. A plain adapter = adapter would try to reassign the val.
            this.adapter = adapter
        }
    }
    // endregion

    // region Android lifecycle

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = EventTicketPurchaseSelectTicketsBinding.inflate(inflater).apply {
            lifecycleOwner = viewLifecycleOwner
            viewModel = ticketPurchaseViewModel
            paymentViewModel = this@EventTicketPurchaseSelectTicketsFragment.paymentViewModel
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupRecyclerView()

        // Registered after the recycler view is set up. It is bound to viewLifecycleOwner, so it
        // ends when the view is destroyed.
        observeTicketList()
    }
    // endregion
}
