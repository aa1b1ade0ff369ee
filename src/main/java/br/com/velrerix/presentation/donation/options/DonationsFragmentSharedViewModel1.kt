/*
 * Each invoke asks Koin for a DonationViewModel shared through the fragment's host activity, so
 * other fragments of that activity receive the same instance; the qualifier and parameters are
 * passed through unchanged.
 */
package br.com.velrerix.presentation.donation.options

import androidx.fragment.app.Fragment

import androidx.lifecycle.ViewModel

import org.koin.androidx.viewmodel.ext.android.getSharedViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class DonationsFragmentSharedViewModel1(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> ViewModel {
    override fun invoke() = fragment.getSharedViewModel<DonationViewModel>(qualifier, parameters = parameters)
}
