package br.com.velrerix.presentation.di

import app.core.mapper.ListMapper
import br.com.velrerix.presentation.creditcard.CreditCardViewModel
import br.com.velrerix.presentation.creditcard.mapper.CreditCardEntityToUIMapper
import br.com.velrerix.presentation.creditcard.mapper.CreditCardUIToEntityMapper
import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import payment.CreditCardToEntityMapper

/**
 * Only the card repository and the profile use case come from the scope. The three mappers are
 * new per instance; the stored cards are mapped one by one by CreditCardToEntityMapper.
 */
object CreditCardViewModelFactory : Function2<@ParameterName(
        name = "this"
) Scope, @ParameterName(name = "it") DefinitionParameters, CreditCardViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters) = CreditCardViewModel(
            scope.get(),
            scope.get(),
            CreditCardEntityToUIMapper(),
            CreditCardUIToEntityMapper(),
            ListMapper(CreditCardToEntityMapper()),
            scope.androidApplication()
    )
}
