package br.com.velrerix.presentation.cell.management.material.detail

import android.Manifest
import androidx.core.app.ActivityCompat
import permissions.dispatcher.PermissionRequest
import permissions.dispatcher.PermissionUtils
import java.lang.ref.WeakReference

/**
 * The storage-permission dispatcher PermissionsDispatcher's annotation processor makes for the material download
 * (written out, as no processor runs): the download starts once storage may be written, after a rationale when the
 * person refused before; a refusal or "never ask again" goes back to the screen.
 */
object PermissionHandler {
    private const val REQUEST_START_DOWNLOAD = 0
    private val PERMISSION_START_DOWNLOAD = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)

    fun continueDownload(activity: MaterialCellDetailActivity) {
        when {
            PermissionUtils.hasSelfPermissions(activity, *PERMISSION_START_DOWNLOAD) -> activity.startDownload()
            PermissionUtils.shouldShowRequestPermissionRationale(activity, *PERMISSION_START_DOWNLOAD) ->
                activity.showPermissionRationale(StartDownloadRequest(activity))
            else -> ActivityCompat.requestPermissions(activity, PERMISSION_START_DOWNLOAD, REQUEST_START_DOWNLOAD)
        }
    }

    fun handleResult(activity: MaterialCellDetailActivity, requestCode: Int, grantResults: IntArray) {
        if (requestCode != REQUEST_START_DOWNLOAD) return
        when {
            PermissionUtils.verifyPermissions(*grantResults) -> activity.startDownload()
            !PermissionUtils.shouldShowRequestPermissionRationale(activity, *PERMISSION_START_DOWNLOAD) ->
                activity.onStoragePermissionNeverAskAgain()
            else -> activity.onStoragePermissionDenied()
        }
    }

    private class StartDownloadRequest(target: MaterialCellDetailActivity) : PermissionRequest {
        private val weakTarget = WeakReference(target)

        override fun proceed() {
            val target = weakTarget.get() ?: return
            ActivityCompat.requestPermissions(target, PERMISSION_START_DOWNLOAD, REQUEST_START_DOWNLOAD)
        }

        override fun cancel() {
            weakTarget.get()?.onStoragePermissionDenied()
        }
    }
}
