/*
 * Each invoke asks Koin for a DonationOptionsViewModel held in the given owner's own
 * ViewModelStore rather than an activity-shared one; the result is typed only as ViewModel, and
 * the qualifier and parameters pass through.
 */
package br.com.velrerix.presentation.donation.options

import androidx.lifecycle.ViewModel

import androidx.lifecycle.ViewModelStoreOwner

import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class DonationsFragmentViewModel1(
    private val owner: ViewModelStoreOwner,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> ViewModel {
    override fun invoke() = owner.getViewModel<DonationOptionsViewModel>(qualifier, parameters = parameters)
}
