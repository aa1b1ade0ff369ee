/*
 * Drives the cell material detail screen end to end under Robolectric. A Koin module replaces the
 * screen's view model definition with one built over the stub server. The screen is opened through
 * its own start helper, and the test waits for the material's file to appear before clicking it.
 * The click is checked twice: first with the storage permission denied, when only the refusal
 * message appears and nothing is queued, then with it granted, when exactly one download manager
 * request is made. setUp must start the stub server before Koin resolves the view model, since the
 * definition reads stub.url().
 */
package br.com.velrerix.cell

import android.Manifest
import android.app.Application
import android.app.DownloadManager
import android.content.Context
import android.content.pm.PackageManager
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.cell.usecase.CellMaterialUseCase
import app.core.common.infra.util.AppInfo
import app.core.mapper.ListMapper
import app.mapper.cell.CellMapper
import app.mapper.cell.CellMaterialFileMapper
import app.mapper.cell.CellMaterialMapper
import app.mapper.cell.CellMeetingCanceledMapper
import app.mapper.cell.CellMeetingMapper
import app.mapper.cell.CellMeetingMaterialFileMapper
import app.mapper.cell.CellMeetingReportedMapper
import app.mapper.cell.CellMemberMapper
import app.mapper.cell.CellMembershipMapper
import app.mapper.cell.CellMembershipPhotoMapper
import app.mapper.cell.SearchMemberCellMembershipMapper
import app.mapper.paged.MetaResponseMapper
import app.mapper.paged.PagedListResponseMapper
import app.network.ApiClient
import app.network.nomenclature.NomenclatureUpdateTimeStoreImpl
import app.shared.core.data.local.mapper.NomenclatureEntityToTableMapper
import app.shared.core.data.local.mapper.NomenclatureTableToEntityMapper
import br.com.velrerix.data.data_sources.cell.CellMeetingRemoteDataSourceImpl
import br.com.velrerix.data.data_sources.cell.CellRemoteDataSourceImpl
import br.com.velrerix.data.data_sources.nomenclature.NomenclatureRemoteDataSourceImpl
import br.com.velrerix.data.network.service.CellService
import br.com.velrerix.data.network.service.NomenclatureService
import br.com.velrerix.data.repository.CellManagementRepositoryImpl
import br.com.velrerix.data.repository.NomenclatureRepositoryImpl
import br.com.velrerix.data.room.database.NomenclatureRoomDatabase
import br.com.velrerix.jesuscopy.R
import br.com.velrerix.presentation.cell.management.material.detail.MaterialCellDetailActivity
import br.com.velrerix.presentation.cell.management.material.detail.MaterialCellDetailViewModel
import br.com.velrerix.presentation.cell.management.material.list.MaterialCellUI
import nomenclature.NomenclatureResponseMapper
import nomenclature.SubNomenclatureResponseMapper
import nomenclature2.ObserveNomenclatureGroup
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.context.loadKoinModules
import org.koin.core.context.unloadKoinModules
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import stubserver.StubServer
import java.net.HttpURLConnection
import java.net.URL

/** The cell material screen over its view model, the cell repository and the stub server: the material, then its download. */
@RunWith(RobolectricTestRunner::class)
class MaterialCellDetailScreenTest {
    private lateinit var stub: StubServer
    /**
     * override = true lets this definition replace the app's own MaterialCellDetailViewModel
     * definition while the module is loaded. Its lambda runs only when the screen asks for the
     * view model, which is after setUp has assigned stub, so the lateinit field is initialized by
     * then.
     */
    private val screen = module(override = true) {
        // The three parameters are destructured by position, so they must come in the order the
        // screen passes them: the optional MaterialCellUI, then the material's resource URI, then
        // the cell name.
        viewModel { (ui: MaterialCellUI?, uri: String, cellName: String) ->
            val service = ApiClient(stub.url()).createService(CellService::class.java)
            // The same member list mapper is shared by the cell mapper and the meeting mapper.
            val members = ListMapper(CellMemberMapper())
            val cell = CellMapper(members)
            val meeting = CellMeetingMapper(CellMeetingMaterialFileMapper(), members)
            val material = CellMaterialMapper(CellMaterialFileMapper())
            val repository = CellManagementRepositoryImpl(
                CellRemoteDataSourceImpl(service), CellMeetingRemoteDataSourceImpl(service),
                cell, ListMapper(cell), meeting, PagedListResponseMapper(MetaResponseMapper(), ListMapper(meeting)),
                material, PagedListResponseMapper(MetaResponseMapper(), ListMapper(material)),
                CellMeetingCanceledMapper(), CellMeetingReportedMapper(), CellMembershipMapper(CellMembershipPhotoMapper()),
                PagedListResponseMapper(MetaResponseMapper(), ListMapper(SearchMemberCellMembershipMapper()))
            )
            // Nomenclatures are fetched from the stub server and cached in the Room database of
            // the Robolectric application.
            val nomenclatures = NomenclatureRepositoryImpl(
                NomenclatureRemoteDataSourceImpl(ApiClient(stub.url()).createService(NomenclatureService::class.java)),
                NomenclatureUpdateTimeStoreImpl(),
                NomenclatureRoomDatabase.getDatabase(RuntimeEnvironment.getApplication()).getNomenclatureDao(),
                PagedListResponseMapper(MetaResponseMapper(), ListMapper(NomenclatureResponseMapper(ListMapper(SubNomenclatureResponseMapper())))),
                ListMapper(NomenclatureTableToEntityMapper()),
                ListMapper(NomenclatureEntityToTableMapper())
            )
            // The Application argument is resolved from the same Koin context that resolves this
            // definition.
            MaterialCellDetailViewModel(ui, uri, cellName, CellMaterialUseCase(repository), ObserveNomenclatureGroup(nomenclatures), get<Application>())
        }
    }

    @Before
    fun setUp() {
        // The server is started on port 0 with the data under stubs/data, so every address in this
        // test is taken from stub.url() rather than a fixed port.
        stub = StubServer.start(0, "stubs/data")
        // The authorization value is put into AppInfo's preferences before the screen makes any
        // request.
        AppInfo.getInstance().putString("PREFERENCES_AUTHORIZATION_KEY", "ApiKey ana:5f1c9a")
        loadKoinModules(screen)
    }

    @After
    fun tearDown() {
        // Unloading the module before stopping the server keeps the overriding definition from
        // outliving this test's server.
        unloadKoinModules(screen)
        stub.stop()
    }

    @Test
    fun theMaterialLoadsByItsAddressAndItsFileDownloadsOnceStorageMayBeWritten() {
        // A plain activity serves only as the caller, so that the intent built by
        // startWithResourceUri can be captured through its shadow.
        val caller = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        MaterialCellDetailActivity.startWithResourceUri(caller, "/api/v1/cell_material/1/", "Célula Esperança")
        // The detail activity is built from the captured intent, so its extras are exactly those
        // the start helper wrote.
        val activity = Robolectric.buildActivity(MaterialCellDetailActivity::class.java, shadowOf(caller).nextStartedActivity)
            .setup().get()
        // "Material", or the church's word for it once its nomenclatures are stored.
        assertTrue(activity.title.toString().endsWith(" - Célula Esperança"))

        // The material does not arrive synchronously, so the main looper is drained every 20 ms
        // until the file name shows or ten seconds pass. On timeout the loop just ends and the
        // assertNotNull below fails.
        val deadline = System.currentTimeMillis() + 10_000
        while (findText(activity.window.decorView, "licao-1.pdf") == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            ShadowLooper.idleMainLooper()
        }
        val download = findText(activity.window.decorView, "licao-1.pdf")
        assertNotNull(download)
        assertNotNull(findText(activity.window.decorView, "Lição 1: Fé"))

        // Storage refused for good: the download doesn't start and the screen says so.
        download!!.performClick()
        ShadowLooper.idleMainLooper()
        // single() also fails if more than one permission was asked for in the same request.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(activity).lastRequestedPermission.requestedPermissions.single())
        // The result is delivered with request code 0 and a denial for the one permission.
        activity.onRequestPermissionsResult(0, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), intArrayOf(PackageManager.PERMISSION_DENIED))
        ShadowLooper.idleMainLooper()
        assertNotNull(findText(activity.window.decorView, activity.getString(R.string.request_permission_read_external_storage_never_ask)))

        // Granted: the file is asked of the download manager, into the app's documents folder.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        download.performClick()
        ShadowLooper.idleMainLooper()
        val manager = activity.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        // A count of 1 shows that the first, denied click queued nothing.
        assertEquals(1, shadowOf(manager).requestCount)
        // The id given to the request is not known here, so ids 0 and 1 are tried and the first
        // one holding a request is used.
        val request = (0L..1L).firstNotNullOf { shadowOf(manager).getRequest(it) }
        assertTrue(shadowOf(request).uri.toString().endsWith("/media/cell_material/licao-1.pdf"))
        assertTrue(shadowOf(request).destination.path!!.endsWith("/Material_de_Célula/licao-1.pdf"))
        // The download manager sends no sign-in: the file is served all the same.
        assertEquals(200, (URL(shadowOf(request).uri.toString()).openConnection() as HttpURLConnection).responseCode)
    }

    /**
     * Searches depth-first from view for the first TextView whose text equals text exactly, and
     * returns null when nothing matches. isShown skips any view that is hidden itself or sits
     * under a hidden ancestor.
     */
    private fun findText(view: View, text: String): TextView? {
        if (view is TextView && view.text.toString() == text && view.isShown) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) findText(view.getChildAt(i), text)?.let { return it }
        return null
    }
}
