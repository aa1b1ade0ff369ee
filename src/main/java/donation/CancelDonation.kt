/*
 * Forwards a donation input unchanged to the repository's submitDonation and returns its result.
 */
package donation

import app.client.core.domain.model.donation.DonationInput
import app.data.repository.DonationRepository

class CancelDonation(private val repository: DonationRepository) {
    suspend fun cancelDonation(donationInput: DonationInput) = repository.submitDonation(donationInput)
}
