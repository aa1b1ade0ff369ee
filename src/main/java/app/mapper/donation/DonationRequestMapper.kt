/*
 * Builds the network DonationRequest from a domain DonationInput: the donation id is copied and
 * the payment data is converted by the injected mapper.
 */
package app.mapper.donation

import br.com.velrerix.data.network.model.donation.DonationRequest
import br.com.velrerix.data.network.model.paymentnew.PaymentDataRequest
import app.core.mapper.Mapper
import app.client.core.domain.model.donation.DonationInput
import app.mobile.core.data.model.payment.PaymentData

class DonationRequestMapper(
    private val paymentDataToRequestMapper: Mapper<PaymentData, PaymentDataRequest>
) : Mapper<DonationInput, DonationRequest> {
    /**
     * The request's payment part depends entirely on paymentDataToRequestMapper.
     */
    override fun map(input: DonationInput): DonationRequest {
        return DonationRequest(
            input.donationId,
            paymentDataToRequestMapper.map(input.paymentData)
        )
    }
}
