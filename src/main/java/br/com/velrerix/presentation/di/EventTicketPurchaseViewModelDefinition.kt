package br.com.velrerix.presentation.di

import br.com.velrerix.presentation.event.pages.ticket_purchase.EventTicketPurchaseViewModel
import org.koin.core.definition.Definition

/**
 * Every dependency resolves from the scope by type, so each one must be registered or creation
 * fails.
 */
val EventTicketPurchaseViewModelDefinition: Definition<EventTicketPurchaseViewModel> = {
    EventTicketPurchaseViewModel(
        fileUpload = get(),
        postEvent = get(),
        currentProfileUseCase = get(),
        eventHolder = get(),
        tokenValidationUseCase = get(),
        application = get(),
    )
}
