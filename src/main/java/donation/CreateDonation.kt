/*
 * Passes a donation input straight to the repository's submitDonation and returns whatever it
 * yields.
 */
package donation

import app.client.core.domain.model.donation.DonationInput
import app.data.repository.DonationRepository

class CreateDonation(private val repository: DonationRepository) {
    suspend fun createDonation(donationInput: DonationInput) = repository.submitDonation(donationInput)
}
