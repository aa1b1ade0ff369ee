/*
 * No-argument callback that replaces the payment view model's paymentResource value with
 * Resource.empty().
 */
package br.com.velrerix.presentation.donation.options

import br.com.velrerix.presentation.model.Resource

class DonationsFragmentBindSendDonationLambda3(private val fragment: DonationsFragment) : () -> Unit {
    override fun invoke() = fragment.paymentViewModel.paymentResource.setValue(Resource.empty())
}
