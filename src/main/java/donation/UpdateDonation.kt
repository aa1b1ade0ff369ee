/*
 * Sends an updated donation input unchanged to the repository's submitDonation and returns its
 * result.
 */
package donation

import app.client.core.domain.model.donation.DonationInput
import app.data.repository.DonationRepository

class UpdateDonation(private val repository: DonationRepository) {
    suspend fun updateDonation(donationInput: DonationInput) = repository.submitDonation(donationInput)
}
