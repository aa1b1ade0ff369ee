package app.payment.donation

import androidx.lifecycle.LiveData
import app.payment.behavior.PaymentBehavior
import app.payment.options.PaymentOptionsProvider
import br.com.velrerix.domain.model.donation.DonationType
import androidx.lifecycle.MutableLiveData

class DonationPaymentViewModel(
    private var paymentBehavior: PaymentOptionsProvider,
    type: DonationType? = null,
) {
    /**
     * Exposed read-only through donationTypeData. It starts from the type given to the
     * constructor, which may be null.
     */
    private val donationType = MutableLiveData(type)
    val donationTypeData: LiveData<DonationType?> = donationType

    fun isPaymentAvailable() = paymentBehavior.supportsTicket()

    /**
     * The resolver passed in may be null and is forwarded unchanged.
     */
    fun getPaymentState(resolver: PaymentBehavior?) = paymentBehavior.createLabelResolver(resolver)

    fun isBilletEnabled() = paymentBehavior.supportsBillet()

    fun isCreditCardEnabled() = paymentBehavior.supportsCreditCard()

    fun isPixEnabled() = paymentBehavior.supportsPix()

    fun isInstallmentEnabled() = paymentBehavior.supportsInstallments()

    fun setDonationType(type: DonationType?) {
        this.donationType.value = type
    }

    /** The sheet must first list the donation types to choose from: it pays donations and none is chosen yet. */
    fun shouldLoadOptions() = donationType.value == null &&
        (paymentBehavior.supportsBillet() || paymentBehavior.supportsCreditCard() || paymentBehavior.supportsPix())

    /** A donation type is chosen, so the sheet asks for the value. */
    fun shouldDefineValue() = donationType.value != null
}
