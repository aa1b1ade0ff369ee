package br.com.velrerix.presentation.di

import br.com.velrerix.presentation.dallatix.pages.dallatix_detail.DallatixDetailViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * The category id is the only parameter. Every other argument resolves from the scope by its
 * constructor type.
 */
object DallatixDetailViewModelDefinition: Function2<Scope, DefinitionParameters, DallatixDetailViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): DallatixDetailViewModel {
        return DallatixDetailViewModel(
            dallatixCategoryId = parameters.component1(),
            observeCategoryById = scope.get(),
            submitFeedback = scope.get(),
            shareUseCase = scope.get(),
            application = scope.get()
        )
    }
}
