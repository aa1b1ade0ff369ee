/*
 * Provides the Koin factory that builds LiveDetailAcceptJesusViewModel from a user validation use
 * case and the Application, both taken from the scope.
 */
package br.com.velrerix.presentation.di

import android.app.Application
import app.user.usecase.ValidateUserUseCase
import br.com.velrerix.presentation.live.detail.acceptjesus.LiveDetailAcceptJesusViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object LiveDetailAcceptJesusViewModelFactory : Function2<Scope, DefinitionParameters, LiveDetailAcceptJesusViewModel> {
    override operator fun invoke(scope: Scope, definitionParameters: DefinitionParameters): LiveDetailAcceptJesusViewModel {
        // Each scope.get call uses no qualifier and no parameters, so the caller needs to pass no
        // definition parameters.
        return LiveDetailAcceptJesusViewModel(
            scope.get<ValidateUserUseCase>(null, null),
            scope.get<Application>(null, null),
        )
    }
}
