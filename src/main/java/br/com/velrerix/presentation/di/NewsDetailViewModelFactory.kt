/*
 * Koin definition for NewsDetailViewModel; both constructor arguments are resolved from the scope
 * by type.
 */
package br.com.velrerix.presentation.di

import br.com.velrerix.presentation.news.detail.NewsDetailViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object NewsDetailViewModelFactory : Function2<@ParameterName(
        name = "this"
) Scope, @ParameterName(name = "it") DefinitionParameters, NewsDetailViewModel> {
    /**
     * Caller parameters are ignored.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters) = NewsDetailViewModel(
            scope.get(),
            scope.get()
    )
}
