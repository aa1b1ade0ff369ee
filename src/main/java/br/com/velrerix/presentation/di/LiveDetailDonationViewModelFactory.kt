package br.com.velrerix.presentation.di

import app.common.core.presentation.payment.formatter.DonationFormatter
import br.com.velrerix.presentation.live.detail.donation.LiveDetailDonationViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * DonationFormatter is built fresh for each view model, so it needs no definition. The other four
 * arguments are resolved from the scope.
 */
object LiveDetailDonationViewModelFactory : Function2<@ParameterName(
        name = "this"
) Scope, @ParameterName(name = "it") DefinitionParameters, LiveDetailDonationViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters) = LiveDetailDonationViewModel(
            scope.get(),
            DonationFormatter(),
            scope.get(),
            scope.get(),
            scope.get()
    )
}
