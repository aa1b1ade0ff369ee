/*
 * Walks a ticket purchase through real screens. It builds the event detail, clicks its buy button
 * and builds EventTicketPurchaseActivity from the intent started for a result, then moves the
 * wizard through its view model and checks the view pager's page. The second test pays by billet,
 * posts a Pix purchase straight through PostEventUseCase, and builds EventTransactionListActivity
 * to check its rows, the copy button, the tickets' QR pager, a recreate and cancelling. Every
 * dialog check reads ShadowDialog.getLatestDialog, so it sees whichever dialog was shown last.
 */
package br.com.velrerix.event

import br.com.velrerix.texts
import br.com.velrerix.waitFor
import android.content.ClipboardManager
import android.content.Intent
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.core.common.infra.util.AppInfo
import app.event.ticket.EventTransactionTicketInput
import app.mobile.core.data.model.payment.PaymentData
import br.com.velrerix.common.model.Result
import br.com.velrerix.domain.model.currency.Money
import app.event.ticket.model.PhoneFieldViewModel
import br.com.velrerix.domain.model.paymentnew.PaymentMethod
import br.com.velrerix.jesuscopy.R
import br.com.velrerix.models.BasicUserPerson
import br.com.velrerix.presentation.event.pages.detail.EventDetailActivity
import br.com.velrerix.presentation.event.pages.ticket_purchase.EventTicketPurchaseActivity
import br.com.velrerix.presentation.event.pages.ticket_purchase.EventTicketPurchaseNavigationOptions
import br.com.velrerix.presentation.event.pages.transaction_list.EventTransactionListActivity
import br.com.velrerix.presentation.paymentnew.fragments.PaymentViewModel
import com.google.gson.Gson
import event.CancelEventUseCase
import event.PostEventUseCase
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import app.event.transactions.EventTransactionListFragment
import stubserver.StubServer
import java.util.concurrent.TimeUnit

/**
 * From an event's buy button: two free tickets had; two tickets, a bad CPF refused, paid by billet, the tickets under
 * "my tickets" (a Pix one's code copied), cancelled.
 */
@RunWith(RobolectricTestRunner::class)
class EventTicketWalkTest {
    private lateinit var stub: StubServer

    @Before
    fun signIn() {
        stub = StubServer.start(0, "stubs/data")
        GlobalContext.get().setProperty("api.base.url", stub.url())
        AppInfo.getInstance().putString("PREFERENCES_AUTHORIZATION_KEY", "ApiKey ana:5f1c9a")
        // Parsed with Gson from JSON keys rather than set field by field, so the person also
        // carries a CPF and a resource URI.
        AppInfo.getInstance().setUser(Gson().fromJson("""{"id": 101, "full_name": "Ana Souza", "cpf": "52998224725", "resource_uri": "/api/v1/person/101/"}""", BasicUserPerson::class.java))
    }

    @After
    fun stopStub() = stub.stop()

    /** From the event's detail, its buy button opens the purchase: with no dialog over it, and two tickets chosen. */
    private fun openPurchase(eventId: Int): EventTicketPurchaseActivity {
        val detail = Robolectric.buildActivity(EventDetailActivity::class.java,
            Intent().putExtra("com.br.velrerix.param_event_id", eventId).putExtra("com.br.velrerix.param_event_title", "x"))
            .setup().visible().get()
        val buy = detail.findViewById<View>(R.id.event_detail_top_button)
        // The buy button is clicked only once it is shown and enabled, after the detail has loaded
        // the event.
        waitFor { buy.isShown && buy.isEnabled }
        buy.performClick()
        ShadowLooper.idleMainLooper()
        val started = shadowOf(detail).nextStartedActivityForResult
        val purchase = Robolectric.buildActivity(EventTicketPurchaseActivity::class.java, started.intent).setup().visible().get()
        // Passes when there is no dialog at all or when the latest one is closed.
        assertTrue(ShadowDialog.getLatestDialog()?.isShowing != true)
        // Ticket types arrive asynchronously. Two tickets of the first type are then counted and
        // the forms step is requested, which must land on page 1.
        waitFor { !purchase.viewModel.ticketTypeList.value.isNullOrEmpty() }
        purchase.viewModel.ticketTypeList.value!!.first().setCount(2)
        purchase.viewModel.notifyTicketListObserver()
        step(purchase, EventTicketPurchaseNavigationOptions.INFORMATION_FRAGMENT)
        assertEquals(1, purchase.binding.viewPager.currentItem)
        return purchase
    }

    /**
     * Idling after navigate lets the pager move before the caller reads currentItem.
     */
    private fun step(purchase: EventTicketPurchaseActivity, option: EventTicketPurchaseNavigationOptions) {
        purchase.viewModel.navigate(option, null)
        ShadowLooper.idleMainLooper()
    }

    private fun firstRow(list: EventTransactionListActivity): View {
        // Waits for rows, lays out in a 2000×4000 box so position 0 has a holder, and returns it;
        // !! fails if none was bound.
        val recycler = list.binding.transactionList.recyclerView
        waitFor { (recycler.adapter?.itemCount ?: 0) > 0 }
        recycler.measure(0, 0)
        recycler.layout(0, 0, 2000, 4000)
        return recycler.findViewHolderForAdapterPosition(0)!!.itemView
    }

    @Test
    fun twoFreeTicketsAreHadAndAnEmptyPhoneIsNoAnswer() {
        // Event 1 is the free one, so no payment method is chosen before confirming.
        val purchase = openPurchase(1)
        fillForms(purchase.viewModel, "529.982.247-25")
        // The first holder types a phone (on Brazil's code), the second leaves it empty.
        val phones = purchase.viewModel.ticketPurchaseItems.value!!.map { it.ticketItems!!.filterIsInstance<PhoneFieldViewModel>().single() }
        phones[0].phoneTextField.set("11987654321")
        step(purchase, EventTicketPurchaseNavigationOptions.PAYMENT_FRAGMENT)
        assertEquals(2, purchase.binding.viewPager.currentItem)
        // The typed "11987654321" comes back as "+5511987654321", and the empty phone comes back
        // as null rather than as a bare code.
        assertEquals(listOf("+5511987654321", null), phones.map { it.getValue() })
        // After confirming, the latest dialog must show the success title.
        purchase.findViewById<View>(R.id.payment_confirm_button).performClick()
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertTrue(texts(ShadowDialog.getLatestDialog().window!!.decorView).contains(purchase.getString(R.string.event_ticket_purchase_buy_ticket_success_title)))
    }

    @Test
    fun twoTicketsPaidByBilletShowInMyTicketsWithTheirQrCodeAndCancel() {
        // Event 2 is the paid event.
        val purchase = openPurchase(2)
        // An unlock shows the processing dialog while it runs, then its result.
        purchase.viewModel.unlockUser("recaptcha:YOUR_RECAPTCHA_SITE_KEY:1")
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        val processing = ShadowDialog.getLatestDialog()
        // Each check idles the looper for 200 ms, so delayed work moves on; the wait ends when the
        // processing dialog has closed.
        waitFor { ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS); !processing.isShowing }
        // The result is a different dialog from the processing one, and it is showing.
        assertTrue(ShadowDialog.getLatestDialog().let { it != processing && it.isShowing })
        // A token the server refuses ends in the error dialog.
        purchase.viewModel.unlockUser("")
        val refused = { texts(ShadowDialog.getLatestDialog().window!!.decorView).contains(purchase.getString(R.string.blocked_user_error_title)) }
        waitFor { ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS); refused() }
        assertTrue(refused())
        // With the CPF the test treats as invalid, the pager stays on the forms page (1).
        fillForms(purchase.viewModel, "123.456.789-00")
        step(purchase, EventTicketPurchaseNavigationOptions.PAYMENT_FRAGMENT)
        assertEquals(1, purchase.binding.viewPager.currentItem)
        // With the accepted CPF and a phone, payment opens at page 2.
        fillForms(purchase.viewModel, "529.982.247-25", phone = "11987654321")
        step(purchase, EventTicketPurchaseNavigationOptions.PAYMENT_FRAGMENT)
        assertEquals(2, purchase.binding.viewPager.currentItem)

        // Billet is chosen on the PaymentViewModel that Koin gives for this activity, then the
        // purchase is run.
        purchase.getViewModel<PaymentViewModel>().selectPaymentMethod(PaymentMethod.BILLET)
        step(purchase, EventTicketPurchaseNavigationOptions.BUY_TICKETS)
        // Waits until the latest dialog shows a text starting with "23790"; the assert after it
        // checks the same thing again.
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true && texts(ShadowDialog.getLatestDialog().window!!.decorView).any { it.startsWith("23790") } }
        assertTrue(texts(ShadowDialog.getLatestDialog().window!!.decorView).any { it.startsWith("23790") })

        val pix = PaymentData(method = "pix", feeValue = Money(80.0, Money.defaultCurrency()), cpf = "52998224725")
        // A second purchase is posted by Pix straight through the use case: one ticket of type 21
        // with no answers. This gives the list a Pix row, and its id is used for the cancel below.
        val bought = runBlocking { PostEventUseCase(eventRepository(stub.url())).postEvent("/api/v1/event/2/", listOf(EventTransactionTicketInput(21, emptyList())), pix) }
        val list = Robolectric.buildActivity(EventTransactionListActivity::class.java).setup().visible().get()
        // The bar writes its title light on the primary blue.
        val bar = list.binding.toolbarDefault.toolbar
        // single() finds the one TextView among the toolbar's children whose text equals the
        // toolbar's title, and fails if there are none or several.
        val title = (0 until bar.childCount).map(bar::getChildAt).filterIsInstance<TextView>().single { it.text == bar.title }
        // A luminance above 0.5 means the title is drawn in a light color.
        assertTrue(Color.luminance(title.currentTextColor) > 0.5f)
        val row = firstRow(list)
        // The row's texts are the failure message, so a mismatch shows what the row held.
        assertTrue(texts(row).toString(), texts(row).any { it.startsWith("23790") })
        // The Pix row's copy button copies its Pix code.
        list.binding.transactionList.recyclerView.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.event_transaction_item_copy_code).performClick()
        // Only the copied text is compared; the clip's label is not checked.
        assertEquals("00020126580014BR.GOV.BCB.PIX0136igreja-2", list.getSystemService(ClipboardManager::class.java).primaryClip!!.getItemAt(0).text)
        // Opening the tickets adds a fragment, taken as the last one, which holds the QR pager.
        row.findViewById<View>(R.id.event_transaction_item_open_tickets).performClick()
        ShadowLooper.idleMainLooper()
        val qr = list.supportFragmentManager.fragments.last().requireView().findViewById<ViewGroup>(R.id.view_pager)
        waitFor { qr.childCount > 0 }
        // Laid out by hand so the pager's pages have children to search.
        qr.measure(0, 0); qr.layout(0, 0, 1000, 2000)
        // Searches depth first and returns the first view with id image_view_qr_code, or null.
        fun find(v: View): ImageView? = if (v.id == R.id.image_view_qr_code) v as ImageView else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        // A non-null drawable means a QR image was actually set.
        assertNotNull(find(qr)!!.drawable)
        // Rebuilt with the tickets open, as after a rotation: the screen stays and the tickets close.
        val rebuilt = Robolectric.buildActivity(EventTransactionListActivity::class.java).setup().visible()
        firstRow(rebuilt.get()).findViewById<View>(R.id.event_transaction_item_open_tickets).performClick()
        ShadowLooper.idleMainLooper()
        // recreate rebuilds the activity while the tickets are open; afterwards no
        // EventTransactionListFragment may be left in its fragment manager.
        rebuilt.recreate()
        ShadowLooper.idleMainLooper()
        assertTrue(rebuilt.get().supportFragmentManager.fragments.none { it is EventTransactionListFragment })

        row.findViewById<View>(R.id.event_transaction_item_cancel).performClick()
        ShadowLooper.idleMainLooper()
        // Confirms the cancel through the dialog's positive button.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.dialog_positive).performClick()
        var relaunched: Intent? = null
        // The lambda keeps the intent the list started, so the relaunched list is built from it.
        waitFor { shadowOf(list).nextStartedActivity?.also { relaunched = it } != null }
        // The Pix purchase is cancelled directly, so the relaunched list shows both rows
        // cancelled.
        runBlocking { CancelEventUseCase(eventRepository(stub.url())).cancelEvent((bought as Result.Success).data.id) }
        val again = Robolectric.buildActivity(EventTransactionListActivity::class.java, relaunched).setup().visible().get()
        val status = firstRow(again).findViewById<TextView>(R.id.event_transaction_item_payment_status)
        // The first row's status must be visible and contain "cancel" in any case.
        assertTrue(status.text.toString(), status.isShown && status.text.contains("cancel", ignoreCase = true))
        // A cancelled Pix offers its code no more, as a cancelled billet hides its digits.
        val cancelledPix = again.binding.transactionList.recyclerView.findViewHolderForAdapterPosition(1)!!.itemView
        assertFalse(cancelledPix.findViewById<View>(R.id.event_transaction_item_copy_code).isShown)
    }
}
