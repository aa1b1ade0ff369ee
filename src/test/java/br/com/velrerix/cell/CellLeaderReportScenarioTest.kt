/*
 * Drives the cell-management screens as real activities under Robolectric, with the app's Koin
 * property for the API address pointed at a stub server started for each test. Robolectric only
 * records the activities a screen starts, so the test chains them by hand. next reads the intent
 * started for a result, the next screen is built from it, and its result goes back with
 * receiveResult. Loads that finish later are met with the private await, which polls while idling
 * the main looper for up to ten seconds and then asserts. findText, firstShown and checkBoxes only
 * match shown views.
 */
package br.com.velrerix.cell

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.core.common.infra.util.AppInfo
import br.com.velrerix.activities.HomeActivity
import br.com.velrerix.await
import br.com.velrerix.data.room.database.NomenclatureRoomDatabase
import br.com.velrerix.jesuscopy.R
import br.com.velrerix.models.BasicUserPerson
import br.com.velrerix.presentation.cell.management.dashboard.DashboardCellActivity
import br.com.velrerix.presentation.cell.management.material.detail.MaterialCellDetailActivity
import br.com.velrerix.presentation.cell.management.material.list.MaterialCellActivity
import br.com.velrerix.presentation.cell.management.report.list.ReportCellMeetingActivity
import br.com.velrerix.presentation.cell.management.report.list.ReportCellMeetingUI
import br.com.velrerix.presentation.cell.management.report.register.ReportCellMeetingRegisterActivity
import br.com.velrerix.presentation.cell.management.report.register.addmember.ReportCellMeetingRegisterAddMemberActivity
import br.com.velrerix.presentation.cell.management.report.register.addmember.ReportCellMeetingRegisterAddMemberViewModel
import br.com.velrerix.ui.common.view.StateListView
import com.yalantis.ucrop.UCropActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import stubserver.StubServer
import java.io.File

/**
 * A cell leader's report, screen by screen over the app's modules and the stub server: the dashboard's cells, a
 * pending meeting, the participants ticked, a new visitor (a wrong e-mail refused first, a photo picked), the report
 * sent, then the meeting among the filled ones, the pending tab again and the dashboard reloaded. And the materials.
 */
@RunWith(RobolectricTestRunner::class)
class CellLeaderReportScenarioTest {
    private lateinit var stub: StubServer

    @Before
    fun signIn() {
        stub = StubServer.start(0, "stubs/data")
        // The stub's port changes with every start, so the Koin property api.base.url is set anew
        // for each test.
        GlobalContext.get().setProperty("api.base.url", stub.url())
        AppInfo.getInstance().putString("PREFERENCES_AUTHORIZATION_KEY", "ApiKey ana:5f1c9a")
        // A signed-in user marked as cell leader.
        AppInfo.getInstance().setUser(BasicUserPerson().apply { id = 101; fullName = "Ana Souza"; cellLeader = true })
    }

    @After
    fun stopStub() = stub.stop()

    @Test
    fun aLeaderReportsAPendingMeetingWithANewVisitor() {
        // Signed in, the home fetches and stores the church's own words; the dashboard's title and cards use them.
        Robolectric.buildActivity(HomeActivity::class.java).setup()
        // This await is the LiveData extension from TestWaits, picked because its lambda takes the
        // value; it waits until the stored nomenclature has rows.
        NomenclatureRoomDatabase.getDatabase(RuntimeEnvironment.getApplication()).getNomenclatureDao().getAll().await { it.isNotEmpty() }
        val dashboard = Robolectric.buildActivity(DashboardCellActivity::class.java).setup().get()
        val cards = dashboard.findViewById<RecyclerView>(R.id.dashboard_cell_list)
        // The stub lists two cells, so the wait ends when both cards are in the adapter.
        await { cards.adapter!!.itemCount == 2 }
        assertEquals("Meus Grupos Familiares", dashboard.findViewById<TextView>(R.id.dashboard_cell_title).text.toString())
        assertNotNull(findText(card(cards, 1), "Célula Vida Nova"))
        // Card 0 is fetched again after card 1 was scrolled to, so its view holder is on screen.
        val card = card(cards, 0)
        assertNotNull(findText(card, "Célula Esperança"))
        assertNotNull(findText(card, "Líder: Ana Souza"))
        assertNotNull(findText(card, "Anfitrião: Ana Almeida"))
        card.findViewById<View>(R.id.btn_cell_report_action).performClick()
        ShadowLooper.idleMainLooper()
        // Takes the reports screen's start request; later the reports result is given back against
        // this same intent.
        val reportsIntent = next(dashboard)
        val reports = Robolectric.buildActivity(ReportCellMeetingActivity::class.java, reportsIntent).setup().get()
        val meetings = reports.findViewById<StateListView>(R.id.rcv_meetings)
        // Waits for a pending row, then counts the list so the end of the test can expect one
        // meeting fewer.
        await { findText(meetings, reports.getString(R.string.report_cell_meeting_item_pending)) != null }
        val pendingBefore = meetings.recyclerView.adapter!!.itemCount
        // The first shown register button in tree order, which is on the topmost pending row.
        firstShown(meetings, R.id.report_cell_meeting_item_register)!!.performClick()
        val registerIntent = next(reports)

        // Rebuilt at once, as after a rotation: its steps still lead on.
        val register = Robolectric.buildActivity(ReportCellMeetingRegisterActivity::class.java, registerIntent).setup().recreate().get()
        // Waits for at least two shown check boxes and ticks the first two, which is why the sent
        // report has two participants.
        await { checkBoxes(register.window.decorView).size >= 2 }
        checkBoxes(register.window.decorView).take(2).forEach { it.performClick() }
        register.findViewById<View>(R.id.next_button).performClick()
        ShadowLooper.idleMainLooper()

        register.findViewById<View>(R.id.visitors_add_member).performClick()
        ShadowLooper.idleMainLooper()
        val addIntent = next(register)
        val add = Robolectric.buildActivity(ReportCellMeetingRegisterAddMemberActivity::class.java, addIntent).setup().get()
        add.findViewById<EditText>(R.id.et_name).setText("Paulo Visitante")
        // An address without a domain, so saving must set the field's error and keep the screen
        // open.
        add.findViewById<EditText>(R.id.et_email).setText("paulo@")
        add.addMemberViewModel().model.birthDateMillis.value = 631152000000L // 1990-01-01
        add.findViewById<View>(R.id.btn_save_member).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(add.getString(R.string.report_cell_meeting_register_add_member_email_invalid),
            add.findViewById<EditText>(R.id.et_email).error?.toString())
        assertTrue(!add.isFinishing)

        // A photo from the gallery, through the crop: it shows and goes with the member.
        shadowOf(add.application).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        add.findViewById<View>(R.id.iv_photo_preview).performClick()
        ShadowLooper.idleMainLooper()
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 1, 1L)
        // Writes an 8 by 8 PNG into the cache so the crop screen has a real image to open.
        val picked = File(add.cacheDir, "picked.png").apply {
            outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        // The pick request gets the file's URI back; the screen then starts the crop for a result,
        // which the next line takes.
        shadowOf(add).receiveResult(next(add), Activity.RESULT_OK, Intent().setData(Uri.fromFile(picked)))
        val cropIntent = next(add)
        val crop = Robolectric.buildActivity(UCropActivity::class.java, cropIntent).setup().get()
        // The crop screen's own result code and intent go back unchanged; photoBase64 is waited
        // for because it may be set after this call returns.
        shadowOf(add).receiveResult(cropIntent, shadowOf(crop).resultCode, shadowOf(crop).resultIntent)
        await { add.addMemberViewModel().model.photoBase64 != null }
        assertNotNull(add.findViewById<ImageView>(R.id.iv_photo_preview).drawable)

        add.findViewById<EditText>(R.id.et_email).setText("paulo@igreja.example")
        add.findViewById<View>(R.id.btn_save_member).performClick()
        // With a valid address the save succeeds and the screen finishes; its result is then
        // handed to the register screen against the request it started.
        await { add.isFinishing }
        assertNull(add.findViewById<EditText>(R.id.et_email).error)
        shadowOf(register).receiveResult(addIntent, shadowOf(add).resultCode, shadowOf(add).resultIntent)
        await { findText(register.window.decorView, "Paulo Visitante") != null }

        // button_next moves past the visitors step to the observations, where the notes, the
        // offering and send are filled in.
        register.findViewById<View>(R.id.button_next).performClick()
        ShadowLooper.idleMainLooper()
        register.findViewById<EditText>(R.id.report_cell_meeting_register_observations_notes).setText("Louvor e palavra")
        // A comma alone, as a pt-BR keyboard gives it, is no offering.
        register.findViewById<EditText>(R.id.report_cell_meeting_register_observations_offering).setText(",")
        register.findViewById<View>(R.id.report_cell_meeting_register_observations_send).performClick()
        await { register.isFinishing }
        // The finished register screen returns RESULT_OK with the report parceled under this key.
        assertEquals(Activity.RESULT_OK, shadowOf(register).resultCode)
        val sent = shadowOf(register).resultIntent.getParcelableExtra<ReportCellMeetingUI>("br.com.velrerix.meeting_report")!!
        assertTrue(sent.hasReported)
        assertEquals(2, sent.participants.size)
        assertEquals(listOf("Paulo Visitante"), sent.visitors.map { it.name })
        // The register result is given to the reports screen against the request that opened it.
        shadowOf(reports).receiveResult(registerIntent, Activity.RESULT_OK, shadowOf(register).resultIntent)
        ShadowLooper.idleMainLooper()
        // The sent meeting leaves the pending tab.
        assertEquals(pendingBefore - 1, meetings.recyclerView.adapter!!.itemCount)

        // The filter tabs are found by their label text and clicked.
        findText(reports.findViewById(R.id.filter), reports.getString(R.string.report_cell_meeting_category_filled))!!.performClick()
        await { findText(meetings, reports.getString(R.string.report_cell_meeting_item_filled)) != null }
        // Back on the pending tab, the meetings it loaded are there still.
        findText(reports.findViewById(R.id.filter), reports.getString(R.string.report_cell_meeting_category_pending))!!.performClick()
        await { findText(meetings, reports.getString(R.string.report_cell_meeting_item_pending)) != null }
        assertEquals(pendingBefore - 1, meetings.recyclerView.adapter!!.itemCount)

        // Back on the dashboard, its cards come again, once each, one report less pending.
        reports.onBackPressed()
        // After back, the reports screen's result goes to the dashboard against its own request.
        shadowOf(dashboard).receiveResult(reportsIntent, shadowOf(reports).resultCode, shadowOf(reports).resultIntent)
        // The hint string is formatted with 1, so this matches only when the first card counts
        // exactly one pending report.
        await { findText(card(cards, 0), dashboard.getString(R.string.dashboard_cell_hint_reports_pending, 1)) != null }
        assertEquals(2, cards.adapter!!.itemCount)
    }

    @Test
    fun aLeaderSeesTheMaterialsByTabAndOpensOne() {
        val dashboard = Robolectric.buildActivity(DashboardCellActivity::class.java).setup().get()
        val cards = dashboard.findViewById<RecyclerView>(R.id.dashboard_cell_list)
        await { cards.adapter!!.itemCount == 2 }
        card(cards, 0).findViewById<View>(R.id.button_see_all_material).performClick()
        ShadowLooper.idleMainLooper()
        val screen = Robolectric.buildActivity(MaterialCellActivity::class.java, shadowOf(dashboard).nextStartedActivity).setup().get()
        val list = screen.findViewById<RecyclerView>(R.id.material_cell_list)
        // The tabs sit inside the filter's first child, indexed 0 to 2 in the order the comment
        // below gives.
        val tabs = screen.findViewById<ViewGroup>(R.id.material_cell_filter).getChildAt(0) as ViewGroup
        // The next materials first, then the current one, then the previous ones.
        await { list.adapter!!.itemCount > 0 && tabs.getChildAt(1).isSelected }
        // The tab selected at first does not list this lesson.
        assertNull(findText(list, "Lição 1: Fé"))
        tabs.getChildAt(0).performClick()
        // The first tab is expected to hold exactly one material.
        await { findText(list, "Lição 14: Esperança") != null && list.adapter!!.itemCount == 1 }
        tabs.getChildAt(2).performClick()
        await { findText(list, "Lição 1: Fé") != null }

        (findText(list, "Lição 1: Fé")!!.parent as View).performClick()
        // The detail screen is built from the list's next started intent; its file name shows once
        // the details load.
        val detail = Robolectric.buildActivity(MaterialCellDetailActivity::class.java, shadowOf(screen).nextStartedActivity).setup().get()
        await { findText(detail.window.decorView, "licao-1.pdf") != null }
    }

    // The screen's own view model (already in its store): the birth date as the date picker would set it.
    private fun ReportCellMeetingRegisterAddMemberActivity.addMemberViewModel() =
        ViewModelProvider(this)[ReportCellMeetingRegisterAddMemberViewModel::class.java]

    /** The card at [position], scrolled into view as the user would. */
    private fun card(cards: RecyclerView, position: Int): View {
        // Scrolling only asks for a layout; the view holder appears once the looper runs, hence
        // the wait.
        cards.scrollToPosition(position)
        await { cards.findViewHolderForAdapterPosition(position) != null }
        return cards.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /**
     * nextStartedActivityForResult takes the request off Robolectric's queue, so each call returns
     * a different start, and one with none left fails on the !!.
     */
    private fun next(activity: Activity): Intent = shadowOf(activity).nextStartedActivityForResult!!.intent

    /**
     * Unlike the shared waitFor, this one asserts at the end, so a timeout fails the test right
     * where it happened.
     */
    private fun await(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            // Moves the looper clock on 20 ms per round, so delayed posts come due alongside real
            // time.
            ShadowLooper.idleMainLooper(20, java.util.concurrent.TimeUnit.MILLISECONDS)
        }
        assertTrue(condition())
    }

    /**
     * isShown requires the view and all its ancestors to be visible, so check boxes on hidden
     * steps are left out.
     */
    private fun checkBoxes(view: View): List<CheckBox> = when {
        view is CheckBox && view.isShown -> listOf(view)
        view is ViewGroup -> (0 until view.childCount).flatMap { checkBoxes(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun firstShown(view: View, id: Int): View? {
        if (view.id == id && view.isShown) return view
        // Depth first in child order, returning the first match found.
        if (view is ViewGroup) for (i in 0 until view.childCount) firstShown(view.getChildAt(i), id)?.let { return it }
        return null
    }

    private fun findText(view: View, text: String): TextView? {
        // Only an exact, whole-text match on a shown view counts.
        if (view is TextView && view.text.toString() == text && view.isShown) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) findText(view.getChildAt(i), text)?.let { return it }
        return null
    }
}
