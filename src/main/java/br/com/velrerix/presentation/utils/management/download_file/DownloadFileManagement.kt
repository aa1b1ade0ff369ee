package br.com.velrerix.presentation.utils.management.download_file

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.webkit.MimeTypeMap
import androidx.core.content.FileProvider
import br.com.velrerix.domain.model.download.DownloadFile
import br.com.velrerix.domain.model.download.DownloadStatus
import br.com.velrerix.presentation.utils.management.listener.DownloadFileManagementListener
import app.core.common.infra.util.AppInfo
import org.koin.core.context.GlobalContext
import java.io.File
import java.io.InputStream
import java.net.URL

/**
 * Fetches download files into [folder] under the app's external files (its internal files when there are none)
 * and opens them with a viewer. One download runs at a time in the whole app. A file on the app's own server
 * (under the base address the app was started with) is fetched with the session's key. Files open through the
 * app's FileProvider (authority "br.com.velrerix.jesuscopy.provider"), or as plain file links
 * where it isn't registered. [owner], when it is a
 * [DownloadFileManagementListener], is told when a download ends; the file is opened then.
 */
class DownloadFileManagement(private val activity: Activity, private val owner: Any, private val folder: String) {

    private val directory: File
        get() = File(activity.getExternalFilesDir(null) ?: activity.filesDir, folder).apply { mkdirs() }

    fun fileOf(downloadFile: DownloadFile): File = File(directory, downloadFile.name)

    /** Downloading while this one is fetching it, downloaded once its file is here, else available. */
    fun statusOf(downloadFile: DownloadFile): DownloadStatus = when {
        current == downloadFile.name -> DownloadStatus.DOWNLOADING
        downloadFile.name.isNotEmpty() && fileOf(downloadFile).exists() -> DownloadStatus.ALREADY_DOWNLOADED
        else -> DownloadStatus.AVAILABLE_TO_DOWNLOAD
    }

    /** Fetches the file from its link unless another download is running; opens it when done. */
    fun downloadFile(downloadFile: DownloadFile) {
        val link = downloadFile.uri ?: return
        synchronized(DownloadFileManagement) {
            if (current != null) return
            current = downloadFile.name
        }
        downloadFile.setDownloadingStatusToDownloading()
        downloadFile.updateButtonText?.invoke()
        val target = fileOf(downloadFile)
        Thread {
            val part = File(target.path + ".part")
            val done = runCatching {
                open(if (link.contains("://")) link else "https://$link").use { input ->
                    part.outputStream().use { input.copyTo(it) }
                }
                part.renameTo(target)
            }.onFailure { part.delete() }.getOrDefault(false)
            Handler(Looper.getMainLooper()).post {
                current = null
                downloadFile.updateDownloadStatus(this)
                downloadFile.updateButtonText?.invoke()
                (owner as? DownloadFileManagementListener)?.reattachFileManagement()
                if (done) openFile(downloadFile)
            }
        }.start()
    }

    /** The file's stream; a file on the app's own server goes with the session's key, as its requests do. */
    private fun open(link: String): InputStream {
        val connection = URL(link).openConnection()
        val apiUrl = runCatching { GlobalContext.get().getProperty("api.base.url", "") }.getOrDefault("")
        val key = AppInfo.getInstance().getPreference("PREFERENCES_AUTHORIZATION_KEY")
        if (apiUrl.isNotEmpty() && link.startsWith(apiUrl) && !key.isNullOrBlank()) {
            connection.setRequestProperty("Authorization", key)
        }
        return connection.getInputStream()
    }

    /** Opens the file when it is here (true when a viewer took it); else starts its download. */
    fun openFile(downloadFile: DownloadFile): Boolean {
        val file = fileOf(downloadFile)
        if (downloadFile.name.isEmpty() || !file.exists()) {
            downloadFile(downloadFile)
            return false
        }
        val type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(file.extension.lowercase()) ?: "*/*"
        val uri = runCatching { FileProvider.getUriForFile(activity, "br.com.velrerix.jesuscopy.provider", file) }
            .getOrElse { Uri.fromFile(file) }
        val intent = Intent(Intent.ACTION_VIEW).setDataAndType(uri, type)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        return try {
            activity.startActivity(intent)
            true
        } catch (e: ActivityNotFoundException) {
            false
        }
    }

    companion object {
        @Volatile
        private var current: String? = null

        fun isDownloading(): Boolean = current != null

        /** True while no download runs, so another can start. */
        fun canDownloadOtherFile(): Boolean = !isDownloading()
    }
}
