/*
 * Creates the live detail view model from a caller-supplied UI model plus the application,
 * reactions and share use cases resolved from the scope.
 */
package br.com.velrerix.presentation.di

import br.com.velrerix.presentation.live.detail.LiveDetailViewModel
import com.app.core.ui.mapper.live.LiveTransmissionUiMapper
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object LiveDetailViewModelDefinition : Function2<Scope, DefinitionParameters, LiveDetailViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): LiveDetailViewModel {
        // The transmissions mapper is built per call from the Android context's resources, so the
        // Koin setup must register an Android context.
        return LiveDetailViewModel(
            ui = parameters.component1(),
            application = scope.get(),
            transmissionsMapper = LiveTransmissionUiMapper(scope.androidContext().resources),
            getLiveReactionsUseCase = scope.get(),
            shareUseCase = scope.get()
        )
    }
}
