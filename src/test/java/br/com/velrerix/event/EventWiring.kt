/*
 * Builds the event repository with the same nested mapper tree the app's modules use, and fills a
 * ticket purchase's holder forms. eventRepository wires list and nullable mappers under each
 * response and request type, then hands them with a Retrofit-backed data source to
 * EventRepositoryImpl. fillForms walks the view model's loaded purchase items and sets each field
 * by its view model type. Because of the `!!` operators, ticketPurchaseItems must already hold a
 * value and every form must have ticket items, or the call throws.
 */
package br.com.velrerix.event

import app.core.mapper.ListMapper
import app.event.mapper.EventAttractionMapper
import app.event.mapper.EventImageMapper
import app.event.mapper.EventResponseMapper
import app.event.mapper.EventScheduleMapper
import app.event.mapper.EventTicketInfoFieldMapper
import app.event.mapper.EventTicketInfoFieldQuestionChoiceMapper
import app.event.mapper.EventTicketInfoFieldQuestionMapper
import app.event.mapper.EventTicketTypeMapper
import app.event.ticket.model.ChoiceFieldViewModel
import app.event.ticket.model.PhoneFieldViewModel
import app.event.ticket.model.TextFieldViewModel
import app.mapper.paged.MetaResponseMapper
import app.mapper.paged.PagedListResponseMapper
import app.network.ApiClient
import app.shared.core.base.mapper.NullableMapper
import br.com.velrerix.data.data_sources.EventRemoteDataSourceImpl
import br.com.velrerix.data.network.service.EventService
import br.com.velrerix.data.repository.EventRepositoryImpl
import br.com.velrerix.presentation.event.model.EventTicketInfoFieldEnumChoiceModel
import br.com.velrerix.presentation.event.pages.ticket_purchase.EventTicketPurchaseViewModel
import paymentnew.PaymentOptionResponseMapper

/** The event repository as the app's modules join it: mappers, data source and Retrofit service over [baseUrl]. */
fun eventRepository(baseUrl: String): EventRepositoryImpl {
    // One response mapper serves both the single event and, wrapped by paged, the event list, so
    // it is built once and passed twice.
    val eventMapper = EventResponseMapper(
        ListMapper(EventAttractionMapper()),
        ListMapper(EventScheduleMapper()),
        ListMapper(EventTicketTypeMapper()),
        ListMapper(EventImageMapper()),
        NullableMapper(PaymentOptionResponseMapper()),
        ListMapper(EventTicketInfoFieldMapper(NullableMapper(EventTicketInfoFieldQuestionMapper(ListMapper(EventTicketInfoFieldQuestionChoiceMapper())))))
    )
    // Local generic helper that pairs a meta mapper with a list of the given item mapper; it is
    // called four times below, for events, categories, tickets and transactions.
    fun <I, O> paged(mapper: app.core.mapper.Mapper<I, O>) = PagedListResponseMapper(MetaResponseMapper(), ListMapper(mapper))
    // The arguments are positional, so their order must match EventRepositoryImpl's parameters.
    // The ticket mapper tree is built twice: once for paged tickets and once inside each
    // transaction's ticket list.
    return EventRepositoryImpl(
        EventRemoteDataSourceImpl(ApiClient(baseUrl).createService(EventService::class.java)),
        paged(eventMapper), eventMapper,
        paged(app.event.mapper.EventCategoryMapper()),
        app.event.mapper.EventTicketInfoFieldFileRequestMapper(), app.event.mapper.EventTicketInfoFieldFileMapper(),
        paged(app.event.mapper.EventTicketMapper(NullableMapper(app.event.mapper.EventTicketUserMapper()), NullableMapper(EventTicketTypeMapper()),
        NullableMapper(app.event.mapper.EventTicketEventMapper(NullableMapper(app.event.mapper.EventTicketEventLocationMapper()))),
        NullableMapper(app.event.mapper.EventTicketTransactionMapper()))),
        app.event.mapper.EventTransactionRequestMapper(
        ListMapper(app.event.mapper.EventTransactionTicketRequestMapper(ListMapper(app.event.mapper.EventTransactionTicketAdditionalInfoMapper()))),
        NullableMapper(paymentnew.PaymentDataRequestMapper())
        ),
        app.event.mapper.EventTransactionRequestResponseMapper(),
        paged(app.event.mapper.EventTransactionMapper(ListMapper(app.event.mapper.EventTicketMapper(NullableMapper(app.event.mapper.EventTicketUserMapper()), NullableMapper(EventTicketTypeMapper()),
        NullableMapper(app.event.mapper.EventTicketEventMapper(NullableMapper(app.event.mapper.EventTicketEventLocationMapper()))),
        NullableMapper(app.event.mapper.EventTicketTransactionMapper()))),
        NullableMapper(app.event.mapper.EventTicketEventMapper(NullableMapper(app.event.mapper.EventTicketEventLocationMapper()))))),
        app.event.mapper.EventTicketBuyerInfoMapper(NullableMapper(EventTicketInfoFieldQuestionChoiceMapper()))
    )
}

/** Fills every holder form of a purchase: the CPF given, an e-mail, a name, each choice's first option, the [phone]. */
fun fillForms(viewModel: EventTicketPurchaseViewModel, cpf: String, phone: String = "") = viewModel.ticketPurchaseItems.value!!.forEach { form ->
    form.ticketItems!!.forEach { field ->
        when {
            // Text fields get their value from their field type. CPF gets the caller's value,
            // e-mail gets a fixed address, and every other text type gets the name.
            field is TextFieldViewModel -> field.documentTextField.set(
                when (field.fieldType) {
                    EventTicketInfoFieldEnumChoiceModel.CPF -> cpf
                    EventTicketInfoFieldEnumChoiceModel.EMAIL -> "ana@example.com"
                    else -> "Ana Souza"
                }
            )
            // Index 0 selects the first option of the choice question.
            field is ChoiceFieldViewModel -> field.selectChoice(0)
            // phone defaults to an empty string, so a caller whose form requires a phone has to
            // pass one.
            field is PhoneFieldViewModel -> field.phoneTextField.set(phone)
        }
    }
}
