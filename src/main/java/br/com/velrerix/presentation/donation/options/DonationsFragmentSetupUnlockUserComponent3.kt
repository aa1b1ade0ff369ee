/*
 * Adapts DonationViewModel.unlockUser into a function that takes a non-null string.
 */
package br.com.velrerix.presentation.donation.options

class DonationsFragmentSetupUnlockUserComponent3(private val model: DonationViewModel) : (String) -> Unit {
    override fun invoke(value: String) = model.unlockUser(value)
}
