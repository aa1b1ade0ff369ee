package br.com.velrerix.presentation.di

import payment.CreditCardToEntityMapper
import app.common.core.presentation.payment.formatter.CardFormatter
import app.common.core.presentation.payment.formatter.DonationFormatter
import app.common.core.validation.card.CreditCardValidator
import br.com.velrerix.presentation.creditcard.CreditCardViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Only the first, second and last arguments come from the scope. Both validators and the
 * DonationFormatter are new per instance, and each validator is given a different collaborator.
 */
object CreditCardViewModelFactory : Function2<@ParameterName(
        name = "this"
) Scope, @ParameterName(name = "it") DefinitionParameters, CreditCardViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters) = CreditCardViewModel(
            scope.get(),
            scope.get(),
            CreditCardValidator(CardFormatter()),
            DonationFormatter(),
            CreditCardValidator(CreditCardToEntityMapper()),
            scope.get()
    )
}
