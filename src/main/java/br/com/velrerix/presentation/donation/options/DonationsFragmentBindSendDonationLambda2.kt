/*
 * Another no-argument callback that calls resetDonationState on the fragment's donation view
 * model.
 */
package br.com.velrerix.presentation.donation.options

class DonationsFragmentBindSendDonationLambda2(private val fragment: DonationsFragment) : () -> Unit {
    override fun invoke() = fragment.donationViewModel.resetDonationState()
}
