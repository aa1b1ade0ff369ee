/*
 * Hosts the payment step of a ticket purchase. It embeds a PaymentFragment, shows the chosen
 * tickets in a vertical list, and turns payment data posted to the shared PaymentViewModel into a
 * purchase call. Each non-null payment data value starts a reCAPTCHA check through the SafetyNet
 * client. A non-empty token from that check is passed with the data to
 * EventTicketPurchaseViewModel.buyTicket. The captchaTokenSent flag is set by the token callback
 * and cleared by the purchase-status observer, so only one token-backed purchase is sent until the
 * state reports SUCCESS or ERROR. Both view models come from Koin's sharedViewModel, so sibling
 * fragments of the same activity see the same instances.
 */
package br.com.velrerix.presentation.event.fragments.ticket_purchase

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import br.com.velrerix.databinding.EventTicketPurchasePaymentBinding
import app.mobile.core.data.model.payment.PaymentData
import app.event.adapters.TicketListAdapter
import br.com.velrerix.presentation.model.Resource
import app.common.ui.SnackbarUtils
import br.com.velrerix.jesuscopy.R
import br.com.velrerix.presentation.event.pages.ticket_purchase.EventTicketPurchaseViewModel
import br.com.velrerix.presentation.model.Status
import br.com.velrerix.presentation.paymentnew.fragments.PaymentFragment
import br.com.velrerix.presentation.paymentnew.fragments.PaymentViewModel
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.Status as GmsStatus
import com.google.android.gms.safetynet.SafetyNet
import com.google.android.gms.safetynet.SafetyNetApi
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class EventTicketPurchasePaymentFragment : Fragment() {
    private val ticketPurchaseViewModel by sharedViewModel<EventTicketPurchaseViewModel>()
    private val paymentViewModel by sharedViewModel<PaymentViewModel>()

    private lateinit var binding: EventTicketPurchasePaymentBinding

    private lateinit var eventTicketResumeAdapter: TicketListAdapter
    /**
     * Set after a token-backed buyTicket call and cleared when the purchase state reaches SUCCESS
     * or ERROR. While it is true, further verified tokens are ignored.
     */
    private var captchaTokenSent = false

    private fun verifyWithRecaptcha3(data: PaymentData) {
        // The success and failure listeners are registered with the activity, so the Task API
        // drops them when that activity stops. The cancel listener is not tied to the activity.
        SafetyNet.getClient(requireActivity())
            .verifyWithRecaptcha("YOUR_RECAPTCHA_SITE_KEY")
            .addOnSuccessListener(requireActivity()) { response ->
                onRecaptchaVerified(data, response)
            }
            .addOnFailureListener(requireActivity()) { e ->
                onRecaptchaFailed(e)
            }
            .addOnCanceledListener {
                onRecaptchaCanceled()
            }
    }

    private fun onRecaptchaCanceled() {}

    private fun onRecaptchaVerified(
        data: PaymentData,
        response: SafetyNetApi.RecaptchaTokenResponse
    ) {
        val token = response.tokenResult

        // A null or empty tokenResult ends here without calling buyTicket. So does a second
        // success that arrives before the first purchase resolves.
        if (!token.isNullOrEmpty() && !captchaTokenSent) {
            ticketPurchaseViewModel.buyTicket(data, token)
            captchaTokenSent = true
        }
    }

    private fun onRecaptchaFailed(e: Exception) {
        // Only an ApiException with a timeout status gets the reproved message. Every other
        // exception, including an ApiException with any other status, gets the generic captcha
        // error.
        if (e is ApiException && e.status == GmsStatus.RESULT_TIMEOUT) {
            SnackbarUtils.showMessageWithAction(
                requireContext(),
                binding.root,
                R.string.payment_captcha_reproved
            )
        } else {
            SnackbarUtils.showMessageWithAction(
                requireContext(),
                binding.root,
                R.string.payment_captcha_error
            )
        }
    }

    // region LiveDataObservers

    private fun onPaymentStatusChanged(it: Resource<*>) {
        // Any other status leaves the flag set, so a newly verified token cannot start a second
        // purchase in the meantime.
        when (it.status) {
            Status.SUCCESS -> captchaTokenSent = false
            Status.ERROR -> captchaTokenSent = false
            else -> {}
        }
    }

    private fun onPaymentDataChanged(it: PaymentData?) {
        if (it != null) {
            // Each non-null emission starts a new reCAPTCHA request. LiveData replays its latest
            // value to a new observer, so re-creating the view while data is still held repeats
            // the verification.
            verifyWithRecaptcha3(it)
        } else if (paymentViewModel.verifyRecaptcha.value == true) {
            // No payment data: while a recaptcha verification is flagged, buy without a token and clear the flag
            ticketPurchaseViewModel.buyTicket(null, "")
            paymentViewModel.verifyRecaptcha.value = false
        }
    }

    // endregion

    // region Setup

    private fun observeTicketPurchaseStatus() {
        // The observer is bound to viewLifecycleOwner, so it ends with the view and is added again
        // in the next onViewCreated without stacking.
        ticketPurchaseViewModel.purchaseStateLiveData.observe(viewLifecycleOwner, ::onPaymentStatusChanged)
    }

    private fun observePaymentData() {
        paymentViewModel.paymentData.observe(viewLifecycleOwner, ::onPaymentDataChanged)
    }

    private fun showPaymentFragment() {
        val paymentFragment = PaymentFragment()

        parentFragmentManager.beginTransaction().apply {
            // The transaction goes through the parent fragment manager. It runs on every
            // onViewCreated and adds a new PaymentFragment instance each time. commit() schedules
            // the transaction rather than running it at once.
            add(R.id.event_ticket_purchase_payment_payment_fragment, paymentFragment)

            commit()
        }
    }

    private fun setupResumeRecyclerView() {
        eventTicketResumeAdapter = TicketListAdapter()
        binding.resumeRecyclerView.apply {
            layoutManager = LinearLayoutManager(
                binding.root.context,
                LinearLayoutManager.VERTICAL,
                false
            )
            adapter = eventTicketResumeAdapter
        }
    }
    // endregion

    // region Android lifecycle

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Creates the shared view model before the layout is bound
        ticketPurchaseViewModel

        binding = EventTicketPurchasePaymentBinding.inflate(inflater).apply {
            // Lets the layout's binding expressions observe LiveData from both view models against
            // the view's lifecycle rather than the fragment's.
            lifecycleOwner = viewLifecycleOwner
            viewModel = ticketPurchaseViewModel
            paymentViewModel = this@EventTicketPurchasePaymentFragment.paymentViewModel
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        showPaymentFragment()

        setupResumeRecyclerView()

        // Observers attach only after the child fragment and the list are set up, so replayed
        // values reach a fully built view.
        observePaymentData()
        observeTicketPurchaseStatus()
    }

    // endregion
}
