/*
 * Drives the donations tab end to end under Robolectric against a local stub server. One test
 * opens the home screen, switches to the donations tab, waits for the type grid and opens the
 * payment sheet for one type several times: first with a value under the minimum, then with a
 * refused CPF, then paying 50,00 by PIX and then by billet. It then reads the stub's own listing
 * over HTTP to check what was recorded. A second test opens the report screen and compares its
 * rows. The @Before hook must run first, because the app reads its base URL, authorization value
 * and signed-in user from the state it sets.
 */
package br.com.velrerix.donation

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.core.common.infra.util.AppInfo
import app.home.pro.ui.HomeProDonationsFragment
import br.com.velrerix.activities.HomeActivity
import br.com.velrerix.jesuscopy.R
import br.com.velrerix.models.BasicUserPerson
import br.com.velrerix.presentation.donation.report.DonationReportTabsActivity
import br.com.velrerix.presentation.paymentnew.fragments.PaymentFragment
import br.com.velrerix.presentation.paymentnew.model.PaymentStep
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.Gson
import com.google.gson.JsonParser
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import stubserver.DonationStubStore
import stubserver.StubServer
import java.net.HttpURLConnection
import java.net.URL

/**
 * A new user on the home's donations tab: a type, 50,00 by PIX then by billet, a bad CPF and a too small value; then
 * "my donations".
 */
@RunWith(RobolectricTestRunner::class)
class DonationTabScenarioTest {
    private lateinit var stub: StubServer

    @Before
    fun signIn() {
        // The stub serves the files under stubs/data. Its URL is known only after start, so every
        // later step reads it from this field.
        stub = StubServer.start(0, "stubs/data")
        // Pointing the app's Koin property at the stub makes the activity's network calls reach
        // it.
        GlobalContext.get().setProperty("api.base.url", stub.url())
        AppInfo.getInstance().putString("PREFERENCES_AUTHORIZATION_KEY", "ApiKey ana:5f1c9a")
        // The user's CPF is empty, so the payment form has nothing to prefill and each payment
        // below types one in.
        AppInfo.getInstance().setUser(Gson().fromJson(
            """{"id": 101, "full_name": "Ana Souza", "email": "ana@igreja.example", "cpf": "", "resource_uri": "/api/v1/person/101/"}""",
            BasicUserPerson::class.java))
    }

    @After
    fun stopStub() = stub.stop()

    /**
     * Polls condition every 20 ms and drains the main looper between checks, so posted callbacks
     * and LiveData updates land. It fails with the given label once 10 seconds pass without the
     * condition holding.
     */
    private fun until(what: String, condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition()) {
            assertTrue("timed out: $what", System.currentTimeMillis() < deadline)
            Thread.sleep(20)
            ShadowLooper.idleMainLooper()
        }
    }

    /**
     * Measuring at an exact width of 1080 and an unspecified height makes the list lay out all its
     * items as children, so the search covers the whole list and not only one screenful. single
     * fails when no row, or more than one row, shows the name.
     */
    private fun typeItem(list: RecyclerView, name: String): View {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED)
        list.layout(0, 0, 1080, list.measuredHeight)
        return (0 until list.childCount).map { list.getChildAt(it) }
            .single { it.findViewById<TextView>(R.id.donation_type_name).text.toString() == name }
    }

    @Test
    fun aPersonPaysATypeByPixAndByBillet() {
        val controller = Robolectric.buildActivity(HomeActivity::class.java).setup()
        val activity = controller.get()
        activity.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.home_navigation_option_four
        ShadowLooper.idleMainLooper()
        // Selecting the fourth bottom navigation option shows the donations fragment. single fails
        // if no visible donations fragment is attached, or if more than one is.
        val tab = activity.supportFragmentManager.fragments.single { it is HomeProDonationsFragment && it.isVisible }
        val grid = tab.requireView().findViewById<RecyclerView>(R.id.donation_type_list)
        until("donation types") { (grid.adapter?.itemCount ?: 0) > 0 }

        // Each call clicks the Louvor type and finds the new sheet among the tab's child
        // fragments. Earlier sheets are dismissed first, so exactly one PaymentFragment is
        // expected there.
        fun open(): PaymentFragment {
            typeItem(grid, "Louvor").performClick()
            ShadowLooper.idleMainLooper()
            val sheet = tab.childFragmentManager.fragments.filterIsInstance<PaymentFragment>().single()
            // The flipper's displayed child index matches the PaymentStep ordinal, so comparing it
            // with DEFINE_VALUE.ordinal checks which step is showing.
            until("value step") { sheet.binding.stepFlipper.displayedChild == PaymentStep.DEFINE_VALUE.ordinal }
            assertEquals("Louvor", sheet.binding.paymentValueTitle.text.toString())
            return sheet
        }

        // method is the view id of the payment option to click. The value is always 50,00, and the
        // sheet must reach the payment form step before the method and CPF are entered.
        fun pay(method: Int, cpf: String): PaymentFragment {
            val sheet = open()
            val binding = sheet.binding
            binding.paymentValueInput.setText("50,00")
            binding.paymentValueConfirm.performClick()
            ShadowLooper.idleMainLooper()
            assertEquals(PaymentStep.CHOOSE_PAYMENT_FORM.ordinal, binding.stepFlipper.displayedChild)
            binding.paymentCoreFragment.root.findViewById<View>(method).performClick()
            binding.paymentCoreFragment.paymentCpfInput.setText(cpf)
            binding.paymentCoreFragment.paymentConfirmButton.performClick()
            ShadowLooper.idleMainLooper()
            return sheet
        }

        // A value under the minimum stays on the value step, with its message.
        val small = open()
        small.binding.paymentValueInput.setText("0,05")
        small.binding.paymentValueConfirm.performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(PaymentStep.DEFINE_VALUE.ordinal, small.binding.stepFlipper.displayedChild)
        assertEquals(activity.getString(R.string.payment_hint_value_under_minimum), small.binding.paymentValueLayout.error)
        // Dismissing and idling removes this sheet, so the next open() finds a single
        // PaymentFragment.
        small.dismiss()
        ShadowLooper.idleMainLooper()

        // A CPF of one digit repeated is refused on the form; nothing is sent.
        val refused = pay(R.id.payment_method_pix, "111.111.111-11")
        assertEquals(activity.getString(R.string.payment_warn_cpf_invalid),
            refused.binding.paymentCoreFragment.paymentCpfLayout.error)
        refused.dismiss()
        ShadowLooper.idleMainLooper()

        // This is the highest donation id already in the stub store. Donations made below get
        // larger ids, and the final check uses that to isolate them.
        val before = DonationStubStore.of(stub).getAsJsonArray("donation").maxOf { it.asJsonObject["id"].asInt }
        pay(R.id.payment_method_pix, "529.982.247-25")
        // The dialog appears only after a network round trip, so the test waits until the latest
        // dialog carries the code view.
        until("the PIX dialog") { ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.dialog_code) != null }
        val pixCode = ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.dialog_code).text.toString()
        assertTrue(pixCode, pixCode.contains("BR.GOV.BCB.PIX"))
        // Dismissed so the billet wait below cannot match this PIX dialog.
        ShadowDialog.getLatestDialog().dismiss()

        pay(R.id.payment_method_billet, "529.982.247-25")
        until("the billet dialog") { ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.dialog_code) != null }
        assertTrue(ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.dialog_code).text.startsWith("23790"))

        // The stub server lists what it recorded for her.
        val connection = URL(stub.url() + "api/v1/donation/?limit=100").openConnection() as HttpURLConnection
        connection.setRequestProperty("Authorization", "ApiKey ana:5f1c9a")
        val listed = JsonParser.parseString(connection.inputStream.reader().readText()).asJsonObject.getAsJsonArray("objects")
        // Keeping only ids above before leaves the two donations made here. The test expects them
        // listed PIX first, each with the 50,00 typed in the sheet.
        val recorded = listed.map { it.asJsonObject }.filter { it["id"].asInt > before }
        assertEquals(listOf("pix", "billet"), recorded.map { it["method"].asString })
        assertTrue(recorded.all { it["value"].asDouble == 50.0 })
    }

    @Test
    fun myDonationsListsThePersonsDonationsNewestFirst() {
        val activity = Robolectric.buildActivity(DonationReportTabsActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.screen_list)
        until("my donations") { list.adapter!!.itemCount > 0 }
        // Uses the same exact-width, unspecified-height layout as typeItem, so every report row
        // exists as a child.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED)
        list.layout(0, 0, 1080, list.measuredHeight)
        val rows = (0 until list.childCount).map { index ->
            listOf(R.id.report_title, R.id.report_amount, R.id.report_details)
                .joinToString(" | ") { list.getChildAt(index).findViewById<TextView>(it).text.toString() }
        }
        // Each row joins title, amount and details with " | ". Formatted amounts can carry a
        // non-breaking space after R$; it is turned into a plain space so the expected text uses
        // ordinary spaces.
        assertEquals(listOf(
            "Missões | R$ 150,00 | 03 NOV · Pendente",
            "Oferta | R$ 100,00 | 02 NOV · Boleto · Pendente",
            "Dízimo | R$ 50,00 | 01 NOV · Cartão · Pago",
        ), rows.map { it.replace('\u00A0', ' ') })
    }
}
