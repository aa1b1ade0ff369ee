package br.com.velrerix.presentation.di

import app.common.core.presentation.payment.validation.ResourceProvider
import app.common.core.presentation.payment.validation.ValueMapper
import app.common.core.util.validator.CreditCardValidator
import app.common.core.util.validator.ValueWrapper
import br.com.velrerix.presentation.live.home.LiveHomeViewModel
import org.koin.android.ext.koin.androidContext
import org.koin.core.definition.Definition

/**
 * androidContext() fails unless Koin was started with an Android context. Each run builds two
 * separate validators; only the code validator wraps resources in ValueWrapper and ValueMapper.
 */
val LiveHomeViewModelDefinition: Definition<LiveHomeViewModel> = {
    LiveHomeViewModel(
        liveHomeUseCase = get(),
        submitReaction = get(),
        creditCardCodeValidator = CreditCardValidator(ValueMapper(ValueWrapper(ResourceProvider(androidContext().resources)))),
        creditCardExpirationDateValidator = CreditCardValidator(ResourceProvider(androidContext().resources)),
        application = get(),
    )
}
