/*
 * Shows the detail screen for one cell material and gets its PDF onto the device, then opens it in
 * a PDF viewer. The view model drives the screen by emitting navigation options. A processing
 * option, arriving while the UI state is SUCCESS, is handed to PermissionHandler. startDownload
 * either opens a file already saved under filePattern or enqueues a DownloadManager request,
 * keeping its id and target path. The broadcast receiver matches that id, checks the final status,
 * and reports processed or error back through the view model, which closes the blocking loading
 * dialog.
 */
package br.com.velrerix.presentation.cell.management.material.detail

import android.app.Activity
import android.app.DownloadManager
import android.content.ActivityNotFoundException
import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.widget.Toast

import androidx.core.content.FileProvider

import br.com.velrerix.jesuscopy.R
import br.com.velrerix.databinding.MaterialCellDetailActivityBinding
import br.com.velrerix.domain.model.cell.CellNomenclature
import br.com.velrerix.domain.model.nomeclature.NomenclatureGroup
import br.com.velrerix.presentation.base.activity.BaseActivity
import br.com.velrerix.presentation.base.binding.layout
import br.com.velrerix.presentation.base.dialog.LoadingDialog
import br.com.velrerix.presentation.cell.management.material.detail.MaterialCellDetailNavigationOption.BACK
import br.com.velrerix.presentation.cell.management.material.detail.MaterialCellDetailNavigationOption.MATERIAL_DOWNLOAD_ERROR
import br.com.velrerix.presentation.cell.management.material.detail.MaterialCellDetailNavigationOption.MATERIAL_DOWNLOAD_PROCESSED
import br.com.velrerix.presentation.cell.management.material.detail.MaterialCellDetailNavigationOption.MATERIAL_DOWNLOAD_PROCESSING
import br.com.velrerix.presentation.cell.management.material.list.MaterialCellUI
import br.com.velrerix.presentation.model.Status
import app.common.ui.DialogUtils
import app.common.ui.MessageUtils
import app.common.ui.SnackbarUtils

import java.io.File

import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

import permissions.dispatcher.PermissionRequest

class MaterialCellDetailActivity : BaseActivity() {
    private val binding by layout<MaterialCellDetailActivityBinding>(R.layout.material_cell_detail_activity)

    /**
     * The three extras written by Launcher are passed to the view model in this order: the
     * material parcel, its resource URI and the cell name.
     */
    private val viewModel by viewModel<MaterialCellDetailViewModel> {
        parametersOf(
            intent.getParcelableExtra("br.com.velrerix.cell_material"),
            intent.getStringExtra("br.com.velrerix.cell_material_resource_uri"),
            intent.getStringExtra("br.com.velrerix.cell_material_cell_name"),
        )
    }

    /**
     * Built in onCreate and not cancelable, so it only closes when a processed or error option
     * reaches onNavigationOption.
     */
    private lateinit var mDownloadingDialog: LoadingDialog
    /**
     * Set in onCreate, so startDownload and tryOpenExistingFile must not run before it.
     */
    private lateinit var filePattern: String
    /**
     * Written by startDownload and read later by the receiver, because the completion broadcast
     * carries only the download id.
     */
    private var currentFilePath = ""
    /**
     * Id of the most recent enqueue; completions of any other download are ignored.
     */
    private var downloadId: Long = 0L

    // Opens the downloaded PDF once the enqueued download has finished
    private val downloadCompleteReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        // A missing id extra reads as -1.
        override fun onReceive(context: Context?, intent: Intent) {
            val id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1)
            if (downloadId == id) {
                val downloadManager = getSystemService(DOWNLOAD_SERVICE) as DownloadManager
                // A null cursor makes the ?.use chain null, and an empty cursor makes moveToFirst
                // false; both leave succeeded false, so the error path runs.
                val succeeded = downloadManager.query(DownloadManager.Query().setFilterById(id))?.use {
                    it.moveToFirst() && it.getInt(it.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_SUCCESSFUL
                } == true
                if (!succeeded) {
                    viewModel.navigate(MATERIAL_DOWNLOAD_ERROR)
                    return
                }
                SnackbarUtils.showMessage(applicationContext, binding.root, R.string.material_cell_detail_download_file_success)
                val file = File(currentFilePath)
                // A content URI from FileProvider lets the viewer app read the file through the
                // read-grant flag set in openPdf.
                val contentUri = FileProvider.getUriForFile(applicationContext, "br.com.velrerix.jesuscopy.provider", file)
                viewModel.navigate(MATERIAL_DOWNLOAD_PROCESSED)
                openPdf(contentUri)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding.setViewModel(viewModel)
        binding.lifecycleOwner = this

        // Applies the view model binding at once, before the toolbar and observers are set up.
        binding.executePendingBindings()

        setupToolbar()
        observeNavigation()
        initLoadingDialog()
        observeNomenclatures()

        val externalPath = applicationContext.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS)
        // With fileName "a.pdf", the pattern gives "<documents dir>/Material_de_Célula/a.pdf". The
        // same pattern is used both to check for a saved copy and to name the download target.
        filePattern = "${externalPath?.absolutePath}/Material_de_Célula/%s"

        // Registered for the activity's whole life and paired with the unregister in onDestroy.
        registerReceiver(downloadCompleteReceiver, IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE))
    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterReceiver(downloadCompleteReceiver)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // Passes the result to PermissionHandler together with this activity.
        PermissionHandler.handleResult(this, requestCode, grantResults)
    }

    private fun observeNavigation() {
        viewModel.navigationOption.observe(this, ::onNavigationOption)
    }

    private fun observeNomenclatures() {
        viewModel.nomenclatureGroups.observe(this, ::setTitleFromNomenclature)
    }

    private fun setTitleFromNomenclature(nomenclatureGroup: NomenclatureGroup) {
        // The title resource id and its format arguments come from the MATERIAL item of the group,
        // built with CustomNomenclatureItem.
        val customNomenclature = nomenclatureGroup.getCustomNomenclature(::CustomNomenclatureItem, CellNomenclature.MATERIAL)
        val newTitle = customNomenclature.getTitle(arrayOf(viewModel.cellName))

        // Replaces the default title set in setupToolbar each time the nomenclature data changes.
        title = getString(customNomenclature.title, *newTitle)
    }

    private fun onNavigationOption(option: MaterialCellDetailNavigationOption?) {
        when (option) {
            BACK -> super.onBackPressed()
            // The SUCCESS check matters because startDownload casts the UI state data to
            // MaterialCellUI.
            MATERIAL_DOWNLOAD_PROCESSING -> if (viewModel.uiState.value?.status == Status.SUCCESS) PermissionHandler.continueDownload(this)
            // Error and processed both only close the loading dialog; the success message and
            // opening the PDF happen in the receiver or tryOpenExistingFile.
            MATERIAL_DOWNLOAD_ERROR -> mDownloadingDialog.cancel()
            MATERIAL_DOWNLOAD_PROCESSED -> mDownloadingDialog.cancel()
            else -> {}
        }
    }

    private fun setupToolbar() {
        configureToolbar(binding.toolbarDefault.toolbar)

        title = getString(R.string.material_cell_detail_toolbar_title, viewModel.cellName)
    }

    private fun initLoadingDialog() {
        mDownloadingDialog = LoadingDialog.Builder(this).apply {
            isCancelable(false)
            withTitleAndMessage(R.string.material_cell_detail_download_file_loading_title, R.string.material_cell_detail_download_file_loading_subtitle)
        }.build()
    }

    /**
     * Public, and not called anywhere in this class.
     */
    fun onStoragePermissionDenied() {
        MessageUtils.showMessage(this, R.string.request_permission_read_external_storage_denied)
    }

    fun onStoragePermissionNeverAskAgain() {
        MessageUtils.showMessage(this, R.string.request_permission_read_external_storage_never_ask)
    }

    /**
     * The positive (yes) button proceeds with the pending permission request and the negative (no)
     * button cancels it. Each path dismisses the dialog first.
     */
    fun showPermissionRationale(request: PermissionRequest) {
        DialogUtils.createDialog(
            this,
            getString(R.string.label_confirm),
            getString(R.string.request_permission_read_external_storage_rationale),
            { dialog: DialogInterface, _: Int -> onPermissionRationaleCancelled(request, dialog) },
            getString(R.string.label_no),
            { dialog: DialogInterface, _: Int -> onPermissionRationaleProceed(request, dialog) },
            getString(R.string.label_yes),
        ).show()
    }

    /**
     * A saved copy is opened directly, so no dialog is shown and nothing is enqueued.
     */
    fun startDownload() {
        if (tryOpenExistingFile()) return

        // Needs the UI state data to be a MaterialCellUI; a null or other value makes the cast
        // throw.
        val model = viewModel.uiState.value?.data as MaterialCellUI

        // Shown before enqueueing and closed by the receiver's navigation, whatever the outcome.
        mDownloadingDialog.show()

        currentFilePath = String.format(filePattern, model.fileName)
        val file = File(currentFilePath)

        val request = DownloadManager.Request(Uri.parse(model.fileUri ?: ""))
            .setTitle("Material de Célula")
            .setDescription("Download")
            .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE)
            .setDestinationUri(Uri.fromFile(file))
            .setAllowedOverMetered(true)
            .setAllowedOverRoaming(true)

        val downloadManager = getSystemService(DOWNLOAD_SERVICE) as DownloadManager
        // Overwrites any earlier id, so only the latest download's completion opens a file.
        downloadId = downloadManager.enqueue(request)
    }

    /**
     * Returns true after opening an existing file, and also marks the work as processed so the
     * dialog flow ends.
     */
    private fun tryOpenExistingFile(): Boolean {
        val model = viewModel.uiState.value?.data as MaterialCellUI
        val path = String.format(filePattern, model.fileName)

        val file = File(path)

        if (file.exists()) {
            val contentUri = FileProvider.getUriForFile(applicationContext, "br.com.velrerix.jesuscopy.provider", file)

            viewModel.navigate(MATERIAL_DOWNLOAD_PROCESSED)
            openPdf(contentUri)
            return true
        }

        return false
    }

    private fun openPdf(pdfLocation: Uri) {
        try {
            val pdfOpenIntent = Intent(Intent.ACTION_VIEW)
            pdfOpenIntent.setDataAndType(pdfLocation, "application/pdf")
            pdfOpenIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            // The chooser lists apps that can view PDFs. If none can handle the intent, the catch
            // shows a long toast.
            startActivity(Intent.createChooser(pdfOpenIntent, getString(R.string.material_cell_detail_download_file_complete_open_pdf)))
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(
                applicationContext,
                getString(R.string.material_cell_detail_download_file_complete_no_pdf_reader),
                Toast.LENGTH_LONG,
            ).show()
        }
    }

    private fun onPermissionRationaleCancelled(request: PermissionRequest, dialog: DialogInterface) {
        dialog.dismiss()
        request.cancel()
    }

    private fun onPermissionRationaleProceed(request: PermissionRequest, dialog: DialogInterface) {
        dialog.dismiss()
        request.proceed()
    }

    companion object Launcher {
        /**
         * Sends the whole MaterialCellUI along with its resourceUri and the cell name.
         */
        fun start(activity: Activity, materialCellUI: MaterialCellUI, cellName: String) {
            Intent(activity, MaterialCellDetailActivity::class.java).apply {
                putExtra("br.com.velrerix.cell_material", materialCellUI)
                putExtra("br.com.velrerix.cell_material_resource_uri", materialCellUI.resourceUri)
                putExtra("br.com.velrerix.cell_material_cell_name", cellName)
            }.also { activity.startActivity(it) }
        }

        /**
         * Sends no material parcel, so the view model's first parameter is read from an absent
         * extra.
         */
        fun startWithResourceUri(activity: Activity, materialResourceUri: String, cellName: String) {
            Intent(activity, MaterialCellDetailActivity::class.java).apply {
                putExtra("br.com.velrerix.cell_material_resource_uri", materialResourceUri)
                putExtra("br.com.velrerix.cell_material_resource_uri", materialResourceUri)
                putExtra("br.com.velrerix.cell_material_cell_name", cellName)
            }.also { activity.startActivity(it) }
        }
    }
}
