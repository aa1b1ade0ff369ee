package br.com.velrerix.presentation.di

import br.com.velrerix.presentation.dallatix.fragments.dallatix_list.DallatixListViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Expects the dallatix list params as the only parameter. Both observers and the application come
 * from the scope.
 */
object DallatixListViewModelDefinition: Function2<Scope, DefinitionParameters, DallatixListViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): DallatixListViewModel {
        return DallatixListViewModel(
            params = parameters.component1(),
            listRelatedPreachesUseCase = scope.get(),
            listPreachesUseCase = scope.get(),
            application = scope.get()
        )
    }
}
