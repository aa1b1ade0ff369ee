/*
 * Provides the Koin factory that builds InstitutionalPageViewModel by resolving its menus and the
 * Application from the scope.
 */
package br.com.velrerix.presentation.di

import android.app.Application
import menu.InstitutionalPageMenus
import br.com.velrerix.presentation.institutionalpage.InstitutionalPageViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object InstitutionalPageViewModelFactory : Function2<Scope, DefinitionParameters, InstitutionalPageViewModel> {
    override operator fun invoke(scope: Scope, definitionParameters: DefinitionParameters): InstitutionalPageViewModel {
        // Both dependencies are fetched with no qualifier and no parameters, and the definition
        // parameters passed in are never read.
        return InstitutionalPageViewModel(
            scope.get<InstitutionalPageMenus>(null, null),
            scope.get<Application>(null, null),
        )
    }
}
