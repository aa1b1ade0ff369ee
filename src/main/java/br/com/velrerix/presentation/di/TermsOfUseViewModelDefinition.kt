/*
 * Creates the terms-of-use view model entirely from the Koin scope; it takes no definition
 * parameters and resolves the application and accept-terms use case by constructor type.
 */
package br.com.velrerix.presentation.di

import br.com.velrerix.presentation.termsofuse.TermsOfUseViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object TermsOfUseViewModelDefinition: Function2<Scope, DefinitionParameters, TermsOfUseViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): TermsOfUseViewModel {
        return TermsOfUseViewModel(
            application = scope.get(),
            acceptTermsOfUseUseCase = scope.get()
        )
    }
}
