/*
 * Tests EventTicketPurchaseViewModel on its own, built by hand from use cases that share one
 * repository over the stub, with no activity. setUp loads event 2 through EventByIdUseCase, puts
 * it in the EventHolder the view model receives, and keeps ticketPurchaseItems observed. step
 * calls navigate and reads back the navigation LiveData as an option and its data. That option is
 * either the page to move to, with its index, or VALIDATION_ERROR with a reason object.
 */
package br.com.velrerix.event

import app.core.common.infra.util.AppInfo
import app.event.ticket.Event
import app.network.ApiClient
import app.profile.usecase.CurrentProfileUseCase
import app.profile.usecase.TokenValidationUseCase
import br.com.velrerix.common.model.Result
import app.session.UserService2
import br.com.velrerix.data.repository.UserRepositoryImpl
import br.com.velrerix.presentation.event.pages.ticket_purchase.EventTicketPurchaseNavigationOptions
import br.com.velrerix.presentation.event.pages.ticket_purchase.EventTicketPurchaseViewModel
import event.EventByIdUseCase
import event.EventHolder
import event.FileUpload
import event.PostEventUseCase
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import stubserver.StubServer

/** The purchase wizard's steps: no holder forms without tickets, one form per ticket, no payment with a bad CPF. */
@RunWith(RobolectricTestRunner::class)
class EventTicketPurchaseTest {
    private lateinit var stub: StubServer
    private lateinit var viewModel: EventTicketPurchaseViewModel

    @Before
    fun setUp() {
        stub = StubServer.start(0, "stubs/data")
        AppInfo.getInstance().putString("PREFERENCES_AUTHORIZATION_KEY", "ApiKey ana:5f1c9a")
        val repository = eventRepository(stub.url())
        // The cast fails setUp with ClassCastException if the stub doesn't answer event 2 with
        // success.
        val event = (runBlocking { EventByIdUseCase(repository).getEventById(2) } as Result.Success<Event>).data
        val holder = EventHolder().apply { setEvent(event) }
        viewModel = EventTicketPurchaseViewModel(
            FileUpload(repository), PostEventUseCase(repository), CurrentProfileUseCase(),
            TokenValidationUseCase(UserRepositoryImpl(ApiClient(stub.url()).createService(UserService2::class.java))),
            holder, RuntimeEnvironment.getApplication()
        )
        // An empty observer keeps ticketPurchaseItems active, so the test can read its value after
        // the ticket counts change.
        viewModel.ticketPurchaseItems.observeForever { }
        ShadowLooper.idleMainLooper()
    }

    @After
    fun tearDown() = stub.stop()

    private fun step(option: EventTicketPurchaseNavigationOptions): Pair<EventTicketPurchaseNavigationOptions, Any?> {
        viewModel.navigate(option, null)
        ShadowLooper.idleMainLooper()
        // !! assumes every navigate call leaves a value in navigation.
        val navigation = viewModel.navigation.value!!
        return navigation.options to navigation.data
    }

    @Test
    fun holderFormsNeedTicketsAndPaymentNeedsValidForms() {
        // With no ticket counted yet, the holder forms are refused, and the reason is
        // NoTicketsAddedThrowable.
        val (refused, reason) = step(EventTicketPurchaseNavigationOptions.INFORMATION_FRAGMENT)
        assertEquals(EventTicketPurchaseNavigationOptions.VALIDATION_ERROR, refused)
        assertTrue(reason is EventTicketPurchaseViewModel.NoTicketsAddedThrowable)

        // Setting two tickets on the first type and notifying gives two forms, one per ticket. The
        // forms step then answers page index 1.
        viewModel.ticketTypeList.value!!.first().setCount(2)
        viewModel.notifyTicketListObserver()
        ShadowLooper.idleMainLooper()
        assertEquals(2, viewModel.ticketPurchaseItems.value!!.size)
        assertEquals(EventTicketPurchaseNavigationOptions.INFORMATION_FRAGMENT to 1, step(EventTicketPurchaseNavigationOptions.INFORMATION_FRAGMENT))

        // With the CPF this test treats as invalid, payment is refused with MissingTicketsInfo.
        fillForms(viewModel, cpf = "123.456.789-00")
        val (badCpf, missing) = step(EventTicketPurchaseNavigationOptions.PAYMENT_FRAGMENT)
        assertEquals(EventTicketPurchaseNavigationOptions.VALIDATION_ERROR, badCpf)
        assertTrue(missing is EventTicketPurchaseViewModel.MissingTicketsInfo)

        // Refilled with the accepted CPF, payment is allowed at page index 2.
        fillForms(viewModel, cpf = "529.982.247-25")
        assertEquals(EventTicketPurchaseNavigationOptions.PAYMENT_FRAGMENT to 2, step(EventTicketPurchaseNavigationOptions.PAYMENT_FRAGMENT))
    }
}
