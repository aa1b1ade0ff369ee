/*
 * A donation facade with one create call for each payment form. The make calls are alternative
 * names that by default forward to the matching create call.
 */
package app.shared.core.domain.facade

import app.client.core.domain.model.donation.DonationInput
import app.domain.model.donation.Donation
import br.com.velrerix.common.model.Result
import br.com.velrerix.domain.model.donation.DonationType

/** The donation screens' view of donations: the types to give to and a donation by each payment form. */
interface LiveDetailDonationRepository {
    /**
     * Gives the donation types that can be offered.
     */
    suspend fun load(): Result<List<DonationType>>
    suspend fun createBilletDonation(donationInput: DonationInput): Result<Donation>
    suspend fun createPixDonation(donationInput: DonationInput): Result<Donation>
    suspend fun createCreditCardDonation(donationInput: DonationInput): Result<Donation>
    /**
     * By default this forwards to createBilletDonation, so an implementation that overrides only
     * the create calls also covers these names.
     */
    suspend fun makeBilletDonation(donationInput: DonationInput): Result<Donation> = createBilletDonation(donationInput)
    suspend fun makePixDonation(donationInput: DonationInput): Result<Donation> = createPixDonation(donationInput)
    suspend fun makeCreditCardDonation(donationInput: DonationInput): Result<Donation> =
        createCreditCardDonation(donationInput)
}
