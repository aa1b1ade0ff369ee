/*
 * Builds the ticket purchase view model with no caller parameters, so all six dependencies, the
 * application included, come from the Koin container and must be registered before it is
 * requested.
 */
package br.com.velrerix.presentation.di

import br.com.velrerix.presentation.event.pages.ticket_purchase.EventTicketPurchaseViewModel
import org.koin.core.definition.Definition

val EventTicketPurchaseViewModelDefinition: Definition<EventTicketPurchaseViewModel> = {
    EventTicketPurchaseViewModel(
        uploadEventTicketInfoFieldFileUseCase = get(),
        buyTicketUseCase = get(),
        getUserUseCase = get(),
        unlockUserUseCase = get(),
        passEventToPurchaseUseCase = get(),
        application = get(),
    )
}
