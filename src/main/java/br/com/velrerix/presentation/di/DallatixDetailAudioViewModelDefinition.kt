package br.com.velrerix.presentation.di

import br.com.velrerix.presentation.dallatix.pages.dallatix_detail.dallatix_audio.DallatixDetailAudioViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Expects the dallatix as the first parameter. The application and the search observer resolve from
 * the scope.
 */
object DallatixDetailAudioViewModelDefinition: Function2<Scope, DefinitionParameters, DallatixDetailAudioViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): DallatixDetailAudioViewModel {
        return DallatixDetailAudioViewModel(
            dallatix = parameters.component1(),
            application = scope.get(),
            getUserSoundcloudAccessToken = scope.get()
        )
    }
}
