/*
 * Adapts the donation view model's resetDonationState into a no-argument callback.
 */
package br.com.velrerix.presentation.donation.options

class DonationsFragmentBindSendDonationLambda1(private val fragment: DonationsFragment) : () -> Unit {
    override fun invoke() = fragment.donationViewModel.resetDonationState()
}
