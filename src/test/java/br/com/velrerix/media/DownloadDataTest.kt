/*
 * Covers the download use cases on media.downloads: folder listings and search paging, how a
 * download maps its file type, and the per-plan count for exclusive downloads. The stub here gets
 * its own authorization value instead of the default, and @After stops it.
 */
package br.com.velrerix.media

import br.com.velrerix.domain.model.download.DownloadType
import br.com.velrerix.domain.model.download.FileExtension
import download.DownloadByIdObserver
import download.DownloadObserver
import download.DownloadRecordObserver
import download.DownloadSearch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DownloadDataTest {
    private val media = MediaStub("ApiKey joao:7d2e4b")

    @After
    fun stop() = media.stop()

    @Test
    fun foldersListTheirDownloadsAndSubfoldersAndSearchPages() = runBlocking {
        // Page size 15 at offset 0; null as folder lists the root, while 2 below lists Boletins,
        // whose only subfolder is 2026.
        val root = DownloadRecordObserver(media.downloads).observeDownloadRecords(15, 0, null, null).first()
        assertEquals(listOf("Estudos bíblicos", "Boletins", "Células", "Louvor"), root.folders.map { it.title })
        assertTrue(root.downloads.all { it.id!! % 6 == 1 })
        val boletins = DownloadRecordObserver(media.downloads).observeDownloadRecords(15, 0, 2, null).first()
        assertEquals(listOf("2026"), boletins.folders.map { it.title })

        val search = DownloadSearch(media.downloads)
        val page = search.searchDownloads(15, 0, null, null, null).first()
        // The first page holds 15 of 26 results.
        assertEquals(15, page.items.size)
        assertEquals(26L, page.meta.totalCount)
        // The folder filter is passed as a string; results in it have ids leaving 3 or 5 modulo 6.
        val inFolder = search.searchDownloads(15, 0, null, null, "0002").first()
        assertTrue(inFolder.items.all { it.id!! % 6 == 3 || it.id!! % 6 == 5 })
        val studies = search.searchDownloads(15, 0, "estudo", listOf(1), null).first()
        assertTrue(studies.items.all { it.title!!.startsWith("Estudo") })
    }

    @Test
    fun aDownloadMapsItsFileTypeAndExtension() = runBlocking {
        val byId = DownloadByIdObserver(media.downloads)
        // Fetched by id, download 2 carries its extension and file name but no file object;
        // observeDownload fills the file, as the plan test shows.
        val file = byId.observeDownloadById(2).first()
        assertEquals(FileExtension.DOCX, file.extension)
        assertEquals("material-2.docx", file.fileName!!.name)
        assertNull(file.file)
        // A link download has no extension and no file name.
        val link = byId.observeDownloadById(9).first()
        assertEquals(DownloadType.LINK, link.downloadType)
        assertEquals(FileExtension.NONE, link.extension)
        assertNull(link.fileName)
    }

    @Test
    fun exclusiveDownloadsCountAgainstThePlanUntilItsLimit() = runBlocking {
        val count = DownloadObserver(media.downloads)
        val free = count.observeDownload(2, true).first()
        assertTrue(free.file!!.uri!!.endsWith("/media/downloads/material-2.docx"))

        // Three counted fetches of download 1 stay within the plan; the fourth comes back marked
        // limited, with 3 downloads recorded on its single subscription.
        repeat(3) {
            val counted = count.observeDownload(1, true).first()
            assertFalse(counted.isSubscriptionLimited)
        }
        val limited = count.observeDownload(1, true).first()
        assertTrue(limited.isSubscriptionLimited)
        assertEquals(1, limited.id)
        assertEquals(3L, limited.subscriptionsList!!.single().downloads)
        // This call fails with the limit message; runCatching turns the exception into a value to
        // compare.
        val refused = runCatching { count.observeDownload(1, false, 1).first() }.exceptionOrNull()
        assertEquals("Limite de downloads do plano atingido", refused?.message)
    }
}
