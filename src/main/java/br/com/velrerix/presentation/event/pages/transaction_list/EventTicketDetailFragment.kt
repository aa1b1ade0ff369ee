/*
 * Shows one ticket from a transaction passed in through the fragment arguments. Depending on the
 * model, it shows either a QR code of the selected ticket or its text details, together with
 * title, date, time, place and type. A list of ticket info rows is driven by the view model's
 * buyerInfoListLiveData, whose status also toggles the loading and error widgets. The ticket
 * button sends the selected ticket to the view model, and close dismisses the parent dialog.
 */
package br.com.velrerix.presentation.event.pages.transaction_list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import br.com.velrerix.databinding.EventTicketDetailBinding
import app.event.adapters.ScheduleAdapter
import br.com.velrerix.presentation.model.Resource
import br.com.velrerix.jesuscopy.R
import br.com.velrerix.presentation.event.model.EventTransactionListModel
import br.com.velrerix.presentation.model.Status
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.event.qr.QrCodeBitmap

class EventTicketDetailFragment : Fragment() {

    private val viewModel: EventTransactionListViewModel by viewModel()
    private lateinit var ticketInfoAdapter: ScheduleAdapter
    private lateinit var eventTransactionListModel: EventTransactionListModel
    /**
     * Stays 0 when the argument is missing, because Bundle.getInt returns 0 for absent keys.
     */
    private var selectedTicketPosition: Int = 0

    private lateinit var binding: EventTicketDetailBinding

    companion object {
        const val EVENT_TICKET_MODEL_ID = "EVENT_TICKET_MODEL_ID"
        const val SELECTED_TICKET_POSITION = "SELECTED_TICKET_POSITION"

        /**
         * The model is stored with putSerializable, so it must be Serializable. Building the
         * fragment here ensures that onCreateView finds its arguments.
         */
        fun newInstance(param: EventTransactionListModel, selectedTicketPosition: Int): EventTicketDetailFragment {
            return EventTicketDetailFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(EVENT_TICKET_MODEL_ID, param)
                    putInt(SELECTED_TICKET_POSITION, selectedTicketPosition)
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding = EventTicketDetailBinding.inflate(inflater).apply {
            lifecycleOwner = viewLifecycleOwner
        }

        // bindTicketData reads the lateinit eventTransactionListModel, so this fragment depends on
        // the arguments set by newInstance.
        arguments?.let {
            eventTransactionListModel = (it.getSerializable(EVENT_TICKET_MODEL_ID) as EventTransactionListModel)
            selectedTicketPosition = it.getInt(SELECTED_TICKET_POSITION)
            // The position is written into the model before any of the model's getters run below.
            eventTransactionListModel.selectedTicketPos = selectedTicketPosition
        }

        bindTicketData()
        showTicketButton()

        // This must run before observeViewModel, because the observer calls the lateinit
        // ticketInfoAdapter.
        setupRecyclerView()

        setClickListeners()

        observeViewModel()

        return binding.root
    }

    private fun bindTicketData() {
        binding.textViewTicketPositionLabel.text = eventTransactionListModel.getTicketPositionLabel(requireContext())
        binding.imageViewClose.setOnClickListener { onCloseClick(it) }

        // The QR code is shown only when showQrCode is true and a selected ticket exists. Since
        // the details block is hidden whenever showQrCode is true, a missing ticket leaves neither
        // the QR code nor the details visible.
        if (eventTransactionListModel.showQrCode()) {
            if (eventTransactionListModel.getSelectedTicket() != null) {
                val background = getWhiteColor()
                val foreground = getSolidBlackColor()

                // Encodes the selected ticket's code as a black-on-white image, with 512 passed as
                // the size.
                val mQRCode = QrCodeBitmap.create(eventTransactionListModel.getSelectedTicket()!!.code, 512, foreground, background)
                binding.imageViewQrCode.setImageBitmap(mQRCode)
                binding.imageViewQrCode.visibility = View.VISIBLE
            } else {
                binding.imageViewQrCode.visibility = View.GONE
            }
        } else {
            binding.imageViewQrCode.visibility = View.GONE
        }

        binding.linearLayoutTicketData.visibility = if (eventTransactionListModel.showQrCode()) View.GONE else View.VISIBLE
        binding.textViewTicketTitle.text = eventTransactionListModel.getEventTitle()
        binding.textViewScheduleDate.text =
            eventTransactionListModel.getFormattedDateToShowOnTicket(requireContext())
        binding.textViewScheduleTime.text = eventTransactionListModel.getStartSpecificDate()
        binding.textViewScheduleLocal.text = eventTransactionListModel.getLocal()
        if (eventTransactionListModel.showTicketOwnerName()) {
            binding.textViewOwnerName.visibility = View.VISIBLE
            binding.textViewOwnerName.text = eventTransactionListModel.getTicketOwnerName()
        } else {
            binding.textViewOwnerName.visibility = View.GONE
        }
        binding.textViewTicketType.text = eventTransactionListModel.getTicketType()
    }

    private fun showTicketButton() {
        // Shown again each time the view is created; onTicketClick hides it.
        binding.ticketButton.visibility = View.VISIBLE
    }

    private fun setupRecyclerView() {
        binding.rvTicketInfoItems.apply {
            layoutManager = LinearLayoutManager(binding.root.context, RecyclerView.VERTICAL, false)
            // The adapter starts collapsed.
            ticketInfoAdapter = ScheduleAdapter().apply {
                collapse()
            }
            this.adapter = ticketInfoAdapter
        }
    }

    private fun setClickListeners() {
        binding.ticketButton.setOnClickListener { onTicketClick(it) }
        binding.errorWidget.constLayoutError.setOnClickListener { onRetryClick(it) }
    }

    private fun observeViewModel() {
        viewModel.buyerInfoListLiveData.observe(viewLifecycleOwner) { handleTicketInfoStatus(it) }
    }

    private fun handleTicketInfoStatus(resource: Resource<*>) {
        // On SUCCESS the whole resource goes to the adapter and the spinner hides, but the error
        // widget keeps its current state. LOADING shows the spinner and hides the error.
        // EMPTY_RESPONSE hides both, and ERROR shows only the error. Any other status changes
        // nothing.
        when (resource.status) {
            Status.SUCCESS -> {
                ticketInfoAdapter.onItemSelected(resource)
                with(binding.loadingWidget.progressView) {
                    visibility = View.GONE
                }
            }

            Status.LOADING -> {
                with(binding.loadingWidget.progressView) {
                    visibility = View.VISIBLE
                }

                with(binding.errorWidget.constLayoutError) {
                    visibility = View.GONE
                }
            }

            Status.EMPTY_RESPONSE -> {
                with(binding.loadingWidget.progressView) {
                    visibility = View.GONE
                }

                with(binding.errorWidget.constLayoutError) {
                    visibility = View.GONE
                }
            }

            Status.ERROR -> {
                with(binding.loadingWidget.progressView) {
                    visibility = View.GONE
                }

                with(binding.errorWidget.constLayoutError) {
                    visibility = View.VISIBLE
                }
            }
            else -> {
                // do nothing
            }
        }
    }

    private fun onTicketClick(view: View) {
        // The button hides on first tap, so it sends the ticket once per view.
        view.visibility = View.GONE

        // Takes the ticket at selectedTicketPosition from the model's ticket list. A null list
        // value makes the !! throw.
        viewModel.setEventTicket(
            eventTransactionListModel.getTicketList().value?.get(selectedTicketPosition)!!,
            EventTransactionListViewModel.EventTicketViewMode.TICKET_LIST,
        )
    }

    /**
     * This fragment must be hosted inside a DialogFragment; otherwise the cast fails.
     */
    private fun onCloseClick(view: View) {
        (parentFragment as DialogFragment).dismiss()
    }

    private fun onRetryClick(view: View) {
        // Bound to the error layout, which only the ERROR status makes visible.
        viewModel.loadBuyerInfoList()
    }

    private fun getSolidBlackColor() = ContextCompat.getColor(requireContext(), R.color.solid_black)

    private fun getWhiteColor() = ContextCompat.getColor(requireContext(), R.color.white)
}
