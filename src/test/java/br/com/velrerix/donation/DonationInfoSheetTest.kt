/*
 * Exercises the donation information sheet, a dialog fragment whose ViewFlipper holds the value
 * page at index 0 and the payment page at index 1. open shows the sheet for one donation type over
 * the stub server and wraps it in Sheet. Sheet's click idles the main looper, so the page and any
 * errors are updated before they are read. Tests that need a signed-in person call signIn first;
 * the CPF test does not, so it ends at the sign-in prompt.
 */
package br.com.velrerix.donation

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import app.core.common.infra.util.AppInfo
import br.com.velrerix.domain.model.currency.Currency
import br.com.velrerix.domain.model.donation.DonationType
import br.com.velrerix.domain.model.payment.PaymentOptions
import br.com.velrerix.jesuscopy.R
import br.com.velrerix.models.BasicUserPerson
import br.com.velrerix.presentation.donation.PaymentTypeUI
import br.com.velrerix.presentation.donation.options.DonationViewModel
import br.com.velrerix.presentation.donation.options.DonationsActivity
import br.com.velrerix.presentation.donation.options.info.DonationInfoFragment
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.Gson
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
import stubserver.StubServer

/** The old donation sheet: its value bounds, its monthly recurrence and its CPF and sign-in checks. */
@RunWith(RobolectricTestRunner::class)
class DonationInfoSheetTest {
    private lateinit var stub: StubServer

    @Before
    fun startStub() {
        stub = StubServer.start(0, "stubs/data")
        GlobalContext.get().setProperty("api.base.url", stub.url())
        AppInfo.getInstance().putString("PREFERENCES_AUTHORIZATION_KEY", "ApiKey ana:5f1c9a")
    }

    @After
    fun stopStub() = stub.stop()

    private fun signIn() = AppInfo.getInstance().setUser(Gson().fromJson(
        """{"id": 101, "full_name": "Ana Souza", "email": "ana@igreja.example", "resource_uri": "/api/v1/person/101/"}""",
        BasicUserPerson::class.java))

    private class Sheet(val fragment: DonationInfoFragment, val viewModel: DonationViewModel) {
        // root is looked up through the fragment's dialog on every read, so it always reflects the
        // dialog's current views.
        val root: View get() = fragment.dialog!!.findViewById(R.id.view_flipper)
        fun <T : View> view(id: Int): T = root.findViewById(id)
        fun click(id: Int) {
            view<View>(id).performClick()
            ShadowLooper.idleMainLooper()
        }
        fun page() = (root as android.widget.ViewFlipper).displayedChild
    }

    /**
     * billet is passed as the first argument of PaymentOptions. The view model is taken from the
     * activity's ViewModelProvider, so the test reads the activity-scoped instance.
     */
    private fun open(billet: Boolean): Sheet {
        val activity = Robolectric.buildActivity(DonationsActivity::class.java).setup().get()
        val type = DonationType(7, "Missões", null, false, true, PaymentOptions(billet, true, true, 3, true, false),
            "/api/v1/donation-type/7/", Currency.BRL)
        val fragment = DonationInfoFragment().apply { arguments = bundleOf("DONATION_TYPE_ARGUMENT" to type) }
        // Idling after show lets the fragment transaction and dialog creation run before any view
        // is looked up.
        fragment.show(activity.supportFragmentManager, null)
        ShadowLooper.idleMainLooper()
        return Sheet(fragment, ViewModelProvider(activity)[DonationViewModel::class.java])
    }

    /**
     * Returns the error on value_view after confirming, or null when the value was accepted. The
     * digits are read as cents; for example, 5000 becomes R$ 50,00.
     */
    private fun Sheet.confirmValue(cents: String): CharSequence? {
        view<EditText>(R.id.value_field).setText(cents)
        click(R.id.confirm_button)
        return view<TextInputLayout>(R.id.value_view).error
    }

    @Test
    fun theValueMustBeFromTenToAMillionBeforeThePaymentPage() {
        signIn()
        val sheet = open(billet = true)
        // The bounds traced in cents: 999 is R$ 9,99, under the minimum, and 100000001 is one cent
        // over R$ 1.000.000,00. Both leave the sheet on page 0.
        assertEquals("Informe o valor", sheet.confirmValue(""))
        assertEquals("O valor é menor que o mínimo", sheet.confirmValue("999"))
        assertEquals("O valor máximo é R$ 1.000.000,00", sheet.confirmValue("100000001"))
        assertEquals(0, sheet.page())

        sheet.confirmValue("5000")
        assertEquals(1, sheet.page())
        assertEquals("R$ 50,00", sheet.view<TextView>(R.id.donation_value_text).text.toString())
        sheet.click(R.id.back_button)
        assertEquals(0, sheet.page())
    }

    @Test
    fun aMonthlyDonationGoesByCardOnTheChosenDay() {
        signIn()
        val sheet = open(billet = false)
        sheet.confirmValue("5000")
        // With billet false, the payment type is still BILLET right after the value page.
        assertEquals(PaymentTypeUI.BILLET, sheet.viewModel.paymentTypeLiveData.value)

        // Choosing monthly switches the payment to credit card and reveals the day choices; the
        // second-day radio maps to day 10.
        sheet.click(R.id.monthlyRadioButton)
        assertEquals(PaymentTypeUI.CREDIT_CARD, sheet.viewModel.paymentTypeLiveData.value)
        assertEquals(View.VISIBLE, sheet.view<View>(R.id.recurrence_day_group).visibility)
        sheet.click(R.id.recurrenceSecondDayRadioButton)
        assertEquals(10, sheet.viewModel.recurrenceDay)
        sheet.click(R.id.submit_button)
        assertEquals(1, sheet.page())
    }

    @Test
    fun aBilletNeedsAValidCpfThenASignedInPerson() {
        val sheet = open(billet = false)
        sheet.confirmValue("5000")
        val cpf = sheet.view<EditText>(R.id.payment_field)
        // The CPF is checked before sign-in. An empty field, and then eleven equal digits, each
        // set an error on the field instead of opening a dialog.
        sheet.click(R.id.submit_button)
        assertEquals("Informe o CPF", cpf.error)
        cpf.setText("11111111111")
        sheet.click(R.id.submit_button)
        assertEquals("CPF inválido", cpf.error)

        cpf.setText("52998224725")
        sheet.click(R.id.submit_button)
        // A valid CPF passes, and with nobody signed in the latest dialog is the sign-in prompt.
        val signInDialog = ShadowDialog.getLatestDialog()
        assertTrue(signInDialog.isShowing)
        assertEquals("Entre na sua conta para fazer uma doação",
            signInDialog.findViewById<TextView>(R.id.dialog_message).text.toString())
    }
}
