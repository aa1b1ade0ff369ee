/*
 * Turns a DonationResponse into a Donation whose billet and pix payment details are filled only
 * when the response method matches that payment kind.
 */
package app.mapper.donation

import br.com.velrerix.data.network.model.donation.DonationResponse
import br.com.velrerix.data.network.model.payment.PaymentMethod
import app.core.mapper.Mapper
import app.domain.model.donation.Donation
import app.domain.model.payment.BilletPayment
import app.domain.model.payment.PixPayment

class DonationResponseMapper : Mapper<DonationResponse, Donation> {
    override fun map(input: DonationResponse): Donation {
        // Each branch compares input.method with its own PaymentMethod constant; if neither
        // matches, both payments are null.
        val payment = if (PaymentMethod.BILLET.method == input.method) {
            // Missing digits or key fields become empty strings rather than nulls.
            BilletPayment(input.digits ?: "", input.digitsRaw ?: "")
        } else {
            null
        }

        val pix = if (PaymentMethod.PIX.method == input.method) {
            PixPayment(input.pixKey ?: "", input.pixQrCode ?: "")
        } else {
            null
        }

        return Donation(input.id, payment, pix)
    }
}
