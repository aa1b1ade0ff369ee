/*
 * Each invoke asks Koin for a PaymentViewModel shared through the fragment's host activity, so
 * fragments of that activity see the same payment state. The result is typed only as ViewModel, so
 * callers cast it.
 */
package br.com.velrerix.presentation.donation.options

import androidx.fragment.app.Fragment

import androidx.lifecycle.ViewModel

import br.com.velrerix.presentation.paymentnew.fragments.PaymentViewModel

import org.koin.androidx.viewmodel.ext.android.getSharedViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class DonationsFragmentSharedViewModel2(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> ViewModel {
    override fun invoke() = fragment.getSharedViewModel<PaymentViewModel>(qualifier, parameters = parameters)
}
