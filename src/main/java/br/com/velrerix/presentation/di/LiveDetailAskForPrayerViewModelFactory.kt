/*
 * Provides the Koin factory for LiveDetailAskForPrayerViewModel, combining a caller-supplied flag
 * with a prayer-request use case resolved from the scope.
 */
package br.com.velrerix.presentation.di

import br.com.velrerix.domain.usecase.requestprayer.RequestPrayerUseCase
import br.com.velrerix.presentation.live.detail.askforprayer.LiveDetailAskForPrayerViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object LiveDetailAskForPrayerViewModelFactory : Function2<Scope, DefinitionParameters, LiveDetailAskForPrayerViewModel> {
    override operator fun invoke(
        scope: Scope,
        definitionParameters: DefinitionParameters,
    ): LiveDetailAskForPrayerViewModel {
        // The first definition parameter is read as this Boolean, so whoever requests the view
        // model must pass the flag in that position.
        val isBrideTorInLive: Boolean = definitionParameters.component1()
        return LiveDetailAskForPrayerViewModel(
            isBrideTorInLive,
            scope.get<RequestPrayerUseCase>(null, null),
        )
    }
}
