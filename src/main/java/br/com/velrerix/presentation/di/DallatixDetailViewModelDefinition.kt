package br.com.velrerix.presentation.di

import br.com.velrerix.presentation.dallatix.pages.dallatix_detail.DallatixDetailViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * The dallatix id is the only parameter. Every other argument resolves from the scope by its
 * constructor type.
 */
object DallatixDetailViewModelDefinition: Function2<Scope, DefinitionParameters, DallatixDetailViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): DallatixDetailViewModel {
        return DallatixDetailViewModel(
            dallatixId = parameters.component1(),
            viewDallatixUseCase = scope.get(),
            updateDallatixPlayUseCase = scope.get(),
            shareUseCase = scope.get(),
            application = scope.get()
        )
    }
}
