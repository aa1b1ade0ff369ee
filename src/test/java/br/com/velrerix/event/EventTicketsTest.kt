/*
 * Tests the purchase use cases and EventTransactionListViewModel without screens, over a
 * StubServer started again for each test. setUp builds one repository and shares it among
 * PostEventUseCase, EventListUseCase and the view model, which also gets
 * EventTransactionListUseCase and CancelEventUseCase. Purchases are posted with runBlocking. The
 * view model's LiveData are read through await, which idles the main looper until a value that is
 * no longer LOADING appears.
 */
package br.com.velrerix.event

import app.core.common.infra.util.AppInfo
import app.event.ticket.EventTransactionOutput
import app.event.ticket.EventTransactionTicketAdditionalInfoInput
import app.event.ticket.EventTransactionTicketInput
import app.mobile.core.data.model.payment.PaymentData
import app.model.paging.Page
import br.com.velrerix.common.model.Result
import br.com.velrerix.domain.model.currency.Money
import br.com.velrerix.presentation.event.pages.transaction_list.EventTransactionListViewModel
import br.com.velrerix.presentation.model.Resource
import br.com.velrerix.presentation.model.Status
import event.CancelEventUseCase
import event.EventListUseCase
import event.EventTransactionListUseCase
import event.PostEventUseCase
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import stubserver.StubServer

/** Buying tickets, "my tickets" and cancelling: the use cases and the transaction list's view model over the stub. */
@RunWith(RobolectricTestRunner::class)
class EventTicketsTest {
    private lateinit var stub: StubServer
    private lateinit var postEvent: PostEventUseCase
    private lateinit var transactions: EventTransactionListViewModel
    private lateinit var buyerInfo: EventListUseCase

    @Before
    fun setUp() {
        stub = StubServer.start(0, "stubs/data")
        AppInfo.getInstance().putString("PREFERENCES_AUTHORIZATION_KEY", "ApiKey ana:5f1c9a")
        val repository = eventRepository(stub.url())
        postEvent = PostEventUseCase(repository)
        buyerInfo = EventListUseCase(repository)
        transactions = EventTransactionListViewModel(buyerInfo, EventTransactionListUseCase(repository), CancelEventUseCase(repository))
    }

    @After
    fun tearDown() = stub.stop()

    /**
     * A ticket input of the given type (21 by default) with two answers, info 1 holding the name
     * and info 2 the CPF; the other three fields stay null.
     */
    private fun holder(name: String, cpf: String, ticketType: Int = 21) = EventTransactionTicketInput(
        ticketType, listOf(EventTransactionTicketAdditionalInfoInput(1, name, null, null, null), EventTransactionTicketAdditionalInfoInput(2, cpf, null, null, null))
    )

    /**
     * Polls for up to 10 s. Each round idles the main looper so posted LiveData values land, and
     * returns the first value whose status isn't LOADING; a null value keeps it waiting. Any value
     * that is not LOADING is returned at once, including one left over from an earlier call.
     * Rounds are 20 ms apart, and a timeout throws AssertionError.
     */
    private fun <T> await(read: () -> Resource<T>?): Resource<T> {
        val deadline = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper()
            read()?.takeIf { it.status != Status.LOADING }?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("no answer")
    }

    /**
     * The list resource's data is cast to Page<EventTransactionOutput> without a type check.
     */
    @Suppress("UNCHECKED_CAST")
    private fun myTransactions(): List<EventTransactionOutput> {
        transactions.loadTransactions()
        return (await { transactions.transactionListLiveData.value }.data as Page<EventTransactionOutput>).items
    }

    @Test
    fun twoTicketsByBilletAppearInMyTicketsAndCanBeCancelled() {
        // Two tickets at 160.0 in total, paid by billet with the buyer's CPF.
        val billet = PaymentData(method = "billet", feeValue = Money(160.0, Money.defaultCurrency()), cpf = "52998224725")
        val bought = runBlocking {
            postEvent.postEvent("/api/v1/event/2/", listOf(holder("Ana Souza", "529.982.247-25"), holder("João Lima", "111.444.777-35")), billet)
        }
        bought as Result.Success
        // A billet purchase must come back with its digits available and not blank.
        assertTrue(bought.data.payment.isBilletDigitsAvailable && !bought.data.digits.isNullOrBlank())

        // single() expects exactly one transaction, holding both tickets and the total price.
        val mine = myTransactions().single()
        assertEquals(2, mine.tickets!!.size)
        assertEquals(160.0, mine.price!!.amount.toDouble(), 0.001)
        assertEquals("Noite de Louvor", mine.event!!.name)
        // The second ticket's answers are read by its ticketId, and the first answer is the name
        // given for that holder.
        val answers = runBlocking { buyerInfo.getEvents(mine.tickets!![1].ticketId) } as Result.Success
        assertEquals("João Lima", answers.data.first().info)

        transactions.cancelTransaction(mine)
        // The cancel is awaited on its own LiveData before the list is reloaded.
        assertEquals(Status.SUCCESS, await { transactions.transactionCancelLiveData.value }.status)
        assertEquals("canceled", myTransactions().single().payment.status)
    }

    @Test
    fun freeTicketsNeedNoPaymentAndComePaid() {
        // Type 11 on event 1 is posted with no payment data at all.
        val free = runBlocking { postEvent.postEvent("/api/v1/event/1/", listOf(holder("Ana Souza", "529.982.247-25", 11)), null) }
        assertTrue(free is Result.Success)
        val mine = myTransactions().single()
        assertEquals("paid", mine.payment.status)
        // priceFlag must be true for the free purchase.
        assertTrue(mine.priceFlag == true)
    }

    @Test
    fun anotherPersonDoesNotSeeMyTickets() {
        runBlocking { postEvent.postEvent("/api/v1/event/1/", listOf(holder("Ana Souza", "529.982.247-25", 11)), null) }
        // The key is switched to another stub user, so the same view model now loads that person's
        // list, which comes back as EMPTY_RESPONSE.
        AppInfo.getInstance().putString("PREFERENCES_AUTHORIZATION_KEY", joaoKey())
        transactions.loadTransactions()
        assertEquals(Status.EMPTY_RESPONSE, await { transactions.transactionListLiveData.value }.status)
    }

    /**
     * Reads the authorization_key of the second entry in the stub's users.json, relative to the
     * test's working directory; it throws if the file has fewer than two users.
     */
    private fun joaoKey(): String =
        com.google.gson.JsonParser.parseString(java.io.File("stubs/data/users.json").readText()).asJsonObject
            .getAsJsonArray("users")[1].asJsonObject.getAsJsonObject("person").get("authorization_key").asString
}
