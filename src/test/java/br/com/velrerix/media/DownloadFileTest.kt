/*
 * Downloads a file end to end: DownloadFileManagement saves it under a folder for a Robolectric
 * activity, and DownloadDetailModel's button text follows the file's status. The test points the
 * Koin base URL property at the stub and shows that a second file cannot start while one is in
 * progress. It then waits for the first to finish and checks the saved file and the view intent
 * that opens it.
 */
package br.com.velrerix.media

import android.app.Activity
import android.content.Intent
import app.download.filter.DownloadFilter
import br.com.velrerix.domain.model.download.Download
import br.com.velrerix.domain.model.download.DownloadStatus
import br.com.velrerix.jesuscopy.R
import br.com.velrerix.presentation.download.pages.download_detail.DownloadDetailModel
import br.com.velrerix.presentation.utils.management.download_file.DownloadFileManagement
import download.DownloadByIdObserver
import download.DownloadObserver
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class DownloadFileTest {
    private val media = MediaStub()

    @After
    fun stop() = media.stop()

    @Test
    fun oneFileDownloadsAtATimeIntoTheFolderAndOpens() = runBlocking {
        // Code that reads this Koin property sends its requests to the stub.
        GlobalContext.get().setProperty("api.base.url", media.stub.url())
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val files = DownloadFileManagement(activity, activity, "/Downloads/")
        // The filter accepts every download, so the status alone sets the button.
        val detail = DownloadDetailModel(DownloadByIdObserver(media.downloads).observeDownloadById(2).first(), object : DownloadFilter {
            override fun accept(download: Download) = true
        })
        detail.refreshDownloadStatus(files)
        assertEquals(R.string.download_detail_button_text_download, detail.buttonText.value)

        // The file objects come from observeDownload; the by-id fetch carries none.
        val counted = DownloadObserver(media.downloads).observeDownload(2, true).first()
        val other = DownloadObserver(media.downloads).observeDownload(3, true).first()
        files.downloadFile(counted.file!!)
        // isDownloading is read on the class, so the busy state is shared by every manager
        // instance.
        assertTrue(DownloadFileManagement.isDownloading())
        files.downloadFile(other.file!!)
        // While the first file is in progress the second stays available to download: one file at
        // a time.
        assertEquals(DownloadStatus.AVAILABLE_TO_DOWNLOAD, files.statusOf(other.file!!))

        val deadline = System.currentTimeMillis() + 10_000
        // Polls for up to 10 s, idling the main looper so completion callbacks run.
        while (DownloadFileManagement.isDownloading() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            ShadowLooper.idleMainLooper()
        }
        assertFalse(DownloadFileManagement.isDownloading())
        detail.refreshDownloadStatus(files)
        assertEquals(R.string.download_detail_button_text_open, detail.buttonText.value)
        val saved = files.fileOf(detail.download.fileName!!)
        assertTrue(saved.path.contains("/Downloads/material-2.docx"))
        // The saved content includes the file's name.
        assertTrue(saved.readText().contains("material-2.docx"))
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).nextStartedActivity.action)
    }
}
