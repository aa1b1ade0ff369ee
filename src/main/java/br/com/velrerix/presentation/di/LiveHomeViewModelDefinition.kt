package br.com.velrerix.presentation.di

import app.core.mapper.ListMapper
import br.com.velrerix.presentation.live.home.LiveHomeViewModel
import com.app.core.ui.mapper.live.LiveChannelUiMapper
import com.app.core.ui.mapper.live.LiveTransmissionUiMapper
import org.koin.android.ext.koin.androidContext
import org.koin.core.definition.Definition

/**
 * androidContext() fails unless Koin was started with an Android context. Each run builds two
 * separate list mappers over the app's resources, one for channels and one for transmissions.
 */
val LiveHomeViewModelDefinition: Definition<LiveHomeViewModel> = {
    LiveHomeViewModel(
        getLiveHomeUseCase = get(),
        getLiveTransmissions = get(),
        channelsMapper = ListMapper(LiveChannelUiMapper(androidContext().resources)),
        transmissionsMapper = ListMapper(LiveTransmissionUiMapper(androidContext().resources)),
        application = get(),
    )
}
