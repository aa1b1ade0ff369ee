/*
 * Carries out the donation facade through the donation-type and create-donation use cases. Each
 * create call goes through send, which sets the payment method to the form chosen before the input
 * reaches CreateDonation.
 */
package app.shared.core.domain.facade

import app.client.core.domain.model.donation.DonationInput
import app.data.repository.DonationRepository
import app.domain.model.donation.Donation
import app.mobile.core.data.model.payment.PaymentData
import br.com.velrerix.common.model.Result
import br.com.velrerix.domain.model.donation.DonationType
import donation.CreateDonation
import donation.GetDonationTypes

/** Donations through the donation use cases; each form's donation is sent with its method set. */
class LiveDetailDonationRepositoryImpl(
    private val getDonationTypes: GetDonationTypes,
    private val createDonation: CreateDonation,
) : LiveDetailDonationRepository {

    /**
     * Builds both use cases on the same DonationRepository.
     */
    constructor(repository: DonationRepository) : this(GetDonationTypes(repository), CreateDonation(repository))

    /**
     * Hands back the use case's result unchanged, success or failure.
     */
    override suspend fun load(): Result<List<DonationType>> = getDonationTypes.getDonationTypes()

    override suspend fun createBilletDonation(donationInput: DonationInput): Result<Donation> =
        send(donationInput, PaymentData.METHOD_BILLET)

    override suspend fun createPixDonation(donationInput: DonationInput): Result<Donation> =
        send(donationInput, PaymentData.METHOD_PIX)

    override suspend fun createCreditCardDonation(donationInput: DonationInput): Result<Donation> =
        send(donationInput, PaymentData.METHOD_CREDIT)

    /**
     * For example, a Pix input passed to createBilletDonation is sent with METHOD_BILLET. An input
     * whose method already matches is sent as it came.
     */
    private suspend fun send(input: DonationInput, method: String): Result<Donation> {
        // Reuses the existing payment data when its method already equals the one requested.
        val paymentData = input.paymentData.takeIf { it.method == method }
            ?: input.paymentData.copy(method = method).also {
                // Sets sessionId and token on the copy so it keeps them even if they are declared
                // outside the constructor, which copy() would not carry over.
                it.sessionId = input.paymentData.sessionId
                it.token = input.paymentData.token
            }
        // All other input fields stay as given; only paymentData is replaced.
        return createDonation.createDonation(input.copy(paymentData = paymentData))
    }
}
