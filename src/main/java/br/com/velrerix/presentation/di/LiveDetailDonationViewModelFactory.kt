package br.com.velrerix.presentation.di

import br.com.velrerix.presentation.live.detail.donation.LiveDetailDonationViewModel
import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import br.com.velrerix.presentation.creditcard.mapper.CreditCardUIToEntityMapper

/**
 * The repository, the saved-card mapper and both use cases are resolved from the scope; the
 * application comes from Koin's Android context.
 */
object LiveDetailDonationViewModelFactory : Function2<@ParameterName(
        name = "this"
) Scope, @ParameterName(name = "it") DefinitionParameters, LiveDetailDonationViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters) = LiveDetailDonationViewModel(
            scope.get(),
            scope.get<CreditCardUIToEntityMapper>(),
            scope.get(),
            scope.get(),
            scope.androidApplication()
    )
}
