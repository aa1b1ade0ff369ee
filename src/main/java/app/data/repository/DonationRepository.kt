/*
 * Declares suspend calls that load the DonationType list and submit a DonationInput, answering
 * with a Donation inside a Result.
 */
package app.data.repository

import br.com.velrerix.common.model.Result
import br.com.velrerix.domain.model.donation.DonationType
import app.domain.model.donation.Donation
import app.client.core.domain.model.donation.DonationInput

interface DonationRepository {

    suspend fun getDonationTypes(): Result<List<DonationType>>

    suspend fun submitDonation(donationInput: DonationInput): Result<Donation>
}
