/*
 * Walks through the saved cards screens. The list opens the add screen for a result; the add
 * screen refuses an impossible expiry month, then saves a valid card; the list then shows the new
 * row and removes it. Every test signs in person 101 first, and the card store is checked for that
 * id.
 */
package br.com.velrerix.donation

import android.app.Activity
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import app.core.common.infra.util.AppInfo
import br.com.velrerix.jesuscopy.R
import br.com.velrerix.models.BasicUserPerson
import br.com.velrerix.presentation.creditcard.AddCreditCardActivity
import br.com.velrerix.presentation.creditcard.ListCreditCardActivity
import br.com.velrerix.presentation.paymentnew.view.CreditCardView
import br.com.velrerix.storage.local.creditcard.CreditCardDao
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** The saved cards: the list's header opens the add screen, a valid card is saved and listed, then removed. */
@RunWith(RobolectricTestRunner::class)
class CreditCardScreensTest {
    @Before
    fun signIn() = AppInfo.getInstance().setUser(Gson().fromJson(
        """{"id": 101, "full_name": "Ana Souza", "email": "ana@igreja.example", "resource_uri": "/api/v1/person/101/"}""",
        BasicUserPerson::class.java))

    /**
     * A RecyclerView creates no children until it is measured and laid out. This forces a pass at
     * 1080 px wide with unlimited height, which lays out every row. position is then a child
     * index, and it equals the adapter position because nothing is scrolled.
     */
    private fun RecyclerView.row(position: Int): View {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED)
        layout(0, 0, 1080, measuredHeight)
        return getChildAt(position)
    }

    @Test
    fun aCardIsAddedFromTheListAndRemovedAgain() {
        val list = Robolectric.buildActivity(ListCreditCardActivity::class.java).setup()
        val cards = list.get().findViewById<RecyclerView>(R.id.screen_list)
        ShadowLooper.idleMainLooper()
        // Before any card is added, the list holds one row: the entry whose card_view opens the
        // add screen.
        assertEquals(1, cards.adapter!!.itemCount)

        cards.row(0).findViewById<View>(R.id.card_view).performClick()
        // nextStartedActivityForResult keeps the request, so its intent can later be matched in
        // receiveResult.
        val addIntent = shadowOf(list.get()).nextStartedActivityForResult
        assertEquals(AddCreditCardActivity::class.java.name, addIntent.intent.component!!.className)

        val add = Robolectric.buildActivity(AddCreditCardActivity::class.java, addIntent.intent).setup().get()
        val form = add.findViewById<CreditCardView>(R.id.credit_card_view)
        form.holderField.setText("ANA SOUZA")
        form.numberField.setText("4111 1111 1111 1111")
        // Month 13 does not exist, so this submission must be refused: the activity stays open and
        // nothing is stored for 101.
        form.expirationField.setText("13/30")
        form.securityCodeField.setText("123")
        add.findViewById<View>(R.id.add_credit_card_button).performClick()
        assertFalse(add.isFinishing)
        assertTrue(CreditCardDao.getCards(101).isEmpty())

        form.expirationField.setText("12/30")
        add.findViewById<View>(R.id.add_credit_card_button).performClick()
        assertTrue(add.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(add).resultCode)
        assertTrue(shadowOf(add).resultIntent.getBooleanExtra("PARAM_CREDIT_CARD_ADDED", false))

        // Handing the add screen's result back to the list is what makes the list show two rows.
        shadowOf(list.get()).receiveResult(addIntent.intent, Activity.RESULT_OK, shadowOf(add).resultIntent)
        ShadowLooper.idleMainLooper()
        assertEquals(2, cards.adapter!!.itemCount)
        // The row shows the last four digits of the number entered: 4111 1111 1111 1111 ends in
        // 1111.
        assertEquals("•••• 1111", cards.row(1).findViewById<android.widget.TextView>(R.id.card_last_digits).text.toString())

        cards.row(1).findViewById<View>(R.id.remove_button).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(1, cards.adapter!!.itemCount)
        assertTrue(CreditCardDao.getCards(101).isEmpty())
    }
}
