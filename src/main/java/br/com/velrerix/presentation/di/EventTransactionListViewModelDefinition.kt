/*
 * Builds the event transaction list view model from three container-resolved use cases for listing
 * buyer info, listing transactions and cancelling a transaction.
 */
package br.com.velrerix.presentation.di

import br.com.velrerix.presentation.event.pages.transaction_list.EventTransactionListViewModel
import org.koin.core.definition.Definition

val EventTransactionListViewModelDefinition: Definition<EventTransactionListViewModel> = {
    EventTransactionListViewModel(
        listBuyerInfoUseCase = get(),
        listTransactionUseCase = get(),
        cancelEventTransactionUseCase = get(),
    )
}
