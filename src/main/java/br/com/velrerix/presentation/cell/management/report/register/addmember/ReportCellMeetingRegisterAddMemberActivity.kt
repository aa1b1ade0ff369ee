/*
 * Lets the user enter a new member for a cell meeting report, attach a cropped photo, or pick an
 * existing member through a search screen, and returns the chosen member to the caller as the
 * activity result. The view model is built from the member status and meeting passed in by start,
 * and it drives the screen through navigation events. observeNavigation turns those events into
 * actions such as copying fields into the model, showing the loading dialog or opening the image
 * picker. A photo goes through a permission request, the camera or document picker, a square uCrop
 * crop and a Glide preview, and ends up in the model as a Base64 JPEG. Every external screen
 * reports back through onActivityResult, told apart by request code, and both the saved member and
 * the searched member leave through finishWithNewMember.
 */
package br.com.velrerix.presentation.cell.management.report.register.addmember

import android.Manifest
import android.app.Activity
import android.content.ClipData
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.provider.MediaStore
import android.text.Editable
import android.util.Base64
import android.view.Gravity
import android.view.View

import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider

import br.com.velrerix.databinding.ReportCellMeetingRegisterAddMemberActivityBinding
import br.com.velrerix.jesuscopy.R
import br.com.velrerix.presentation.base.activity.BaseActivity
import br.com.velrerix.presentation.cell.management.report.list.ReportCellMeetingUI
import br.com.velrerix.presentation.cell.management.report.register.models.ReportCellMeetingRegisterCellMemberUI
import br.com.velrerix.presentation.cell.management.report.register.models.ReportCellMeetingRegisterMemberStatus
import br.com.velrerix.presentation.cell.management.report.register.searchmember.ReportCellMeetingRegisterSearchMemberActivity

import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.yalantis.ucrop.UCrop
import com.yalantis.ucrop.UCropActivity

import br.com.velrerix.presentation.base.binding.dataBinding
import app.base.core.presentation.common.datepicker.DatePickerHelper
import app.shared.core.presentation.base.dialog.RequestDialog
import app.ui.image.ImageLoader
import app.base.core.presentation.common.textwatcher.SimpleTextWatcher
import app.common.ui.Base64Encoder
import app.common.ui.DialogUtils
import app.android.common.ui.utils.KeyboardUtils
import app.common.ui.MessageUtils
import app.common.ui.SnackbarUtils

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException

import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

import permissions.dispatcher.PermissionRequest
import permissions.dispatcher.ktx.constructPermissionsRequest

class ReportCellMeetingRegisterAddMemberActivity : BaseActivity() {

    /**
     * The dataBinding delegate inflates this layout; onCreate then sets the lifecycle owner and
     * view model so layout expressions can observe the view model's LiveData.
     */
    private val binding: ReportCellMeetingRegisterAddMemberActivityBinding by dataBinding(R.layout.report_cell_meeting_register_add_member_activity)

    /**
     * Koin builds the view model on first access from the two extras written by start. The as?
     * casts give null when an extra is missing or of another type, and the view model then
     * receives null, which the SEARCH_MEMBER branch checks before using these values.
     */
    private val viewModel by viewModel<ReportCellMeetingRegisterAddMemberViewModel> {
        val memberStatus = intent.getParcelableExtra<Parcelable>(REPORT_CELL_MEETING_REGISTER_MEMBER_STATUS) as? ReportCellMeetingRegisterMemberStatus
        val cellMeeting = intent.getParcelableExtra<Parcelable>(REPORT_CELL_MEETING) as? ReportCellMeetingUI

        parametersOf(memberStatus, cellMeeting)
    }

    // Built on first use: the requester takes the activity's view model store, which is there only once the
    // activity is created.
    private val showCamera by lazy { constructPermissionsRequest(
        Manifest.permission.CAMERA,
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        onShowRationale = ::onCameraShowRationale,
        onPermissionDenied = ::onCameraDenied,
        onNeverAskAgain = ::onCameraNeverAskAgain,
        requiresPermission = {
            val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            if (intent.resolveActivity(packageManager) != null) {
                var photoFile: File

                try {
                    // Creates the file the camera app will write the full-size photo into.
                    photoFile = Base64Encoder.createImageFile(this)

                    // The content URI is kept in a field because the capture result carries no
                    // image data; onActivityResult reads this field to find the photo.
                    cameraImageUri = FileProvider.getUriForFile(this, "br.com.velrerix.jesuscopy.provider", photoFile)

                    intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri)

                    // On API level 21 and lower, the URI is also attached as clip data with a
                    // write grant so the camera app is allowed to write to it.
                    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP) {
                        intent.clipData = ClipData.newRawUri("", cameraImageUri)
                        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
                    }

                    // The result arrives in onActivityResult under CAMERA_REQUEST_CODE.
                    startActivityForResult(intent, CAMERA_REQUEST_CODE)
                } catch (ex: IOException) {
                    // If the file cannot be created, the camera is not launched and the user sees
                    // nothing.
                    ex.printStackTrace()
                }
            }
        }
    ) }

    /**
     * Set just before the camera is launched; while it is still null, a camera result starts no
     * crop.
     */
    private var cameraImageUri: Uri? = null


    /**
     * Lazy for the same reason as showCamera; once storage permission is granted, it opens the
     * system document picker for images.
     */
    private val showGallery by lazy { constructPermissionsRequest(
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        onShowRationale = ::onExternalStorageShowRationale,
        onPermissionDenied = ::onExternalStorageDenied,
        onNeverAskAgain = ::onExternalStorageNeverAskAgain,
        requiresPermission = {
            val intent = Intent(Intent.ACTION_OPEN_DOCUMENT).apply {
                // The OPENABLE category limits results to documents that can be opened as streams,
                // and the MIME filter limits them to images.
                addCategory(Intent.CATEGORY_OPENABLE)
                type = "image/*"
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
                // The persistable grant lets onActivityResult call takePersistableUriPermission on
                // the returned URI.
                addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION)
            }

            startActivityForResult(intent, GALLERY_REQUEST_CODE)
        }
    ) }

    /**
     * Assigned by setupRequestDialog. observeNavigation is registered earlier in onCreate, but
     * LiveData delivers only once the activity is started, so the dialog exists before any event
     * shows or cancels it.
     */
    private lateinit var mLoadingDialog: RequestDialog

    /**
     * Null until setupDatePicker runs, so the ?. calls make any earlier tap do nothing.
     */
    private var datePicker: DatePickerHelper? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding.apply {
            executePendingBindings()
            lifecycleOwner = this@ReportCellMeetingRegisterAddMemberActivity
            viewModel = this@ReportCellMeetingRegisterAddMemberActivity.viewModel
        }

        setupToolbar()
        setupInputs()
        setupFieldFocusListener()
        observeNavigation()
        setupRequestDialog()
        setupDatePicker()
    }

    /**
     * Dispatches on request code. The camera result starts a crop, the gallery result starts a
     * crop of the picked URI, the crop result updates the preview, and the search result closes
     * this screen with the found member.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // The camera intent returns no data, so the photo location comes from cameraImageUri.
        if (requestCode == CAMERA_REQUEST_CODE && resultCode == RESULT_OK) {
            cameraImageUri?.let { startCrop(it) }
        } else if (requestCode == UCrop.REQUEST_CROP) {
            if (resultCode == RESULT_OK) {
                handleCropResult(data)
            } else {
                handlePickImageError(data)
            }
        } else if (requestCode == GALLERY_REQUEST_CODE && resultCode == RESULT_OK && data != null) {
            val source = data.data
            // Only the read grant bit is kept from the returned flags, so only read access is
            // persisted.
            val flags = data.flags and (Intent.FLAG_GRANT_READ_URI_PERMISSION)

            // Persisting read access keeps the picked document readable while it is cropped and
            // previewed.
            source?.let { contentResolver.takePersistableUriPermission(it, flags) }

            startCrop(source)
        } else if (requestCode == SEARCH_MEMBER_REQUEST_CODE && resultCode == RESULT_OK) {

            // If the search screen sends back no member, nothing happens and this screen stays
            // open.
            val newMember = data?.getParcelableExtra<ReportCellMeetingRegisterCellMemberUI>(REPORT_CELL_MEETING_REGISTER_NEW_MEMBER)

            newMember?.let {
                // The status string falls back to empty when the search result carries none.
                val memberStatus = data?.getStringExtra(REPORT_CELL_MEETING_REGISTER_NEW_MEMBER_STATUS) ?: ""
                finishWithNewMember(it, memberStatus)
            }
        }
    }

    /**
     * Sets the toolbar title from the status's string resource; without a status extra, the
     * default title stays.
     */
    private fun setupToolbar() {
        val toolbar = binding.toolbarDefault.toolbar

        setSupportActionBar(toolbar)

        (intent.getParcelableExtra<Parcelable>(REPORT_CELL_MEETING_REGISTER_MEMBER_STATUS) as? ReportCellMeetingRegisterMemberStatus)?.let {
            title = getString(it.toolbar_title)
        }
    }

    private fun setupInputs() {
        // Binds the country picker to the phone field so that isValidFullNumber and
        // fullNumberWithPlus reflect the typed digits under the selected country code.
        binding.reportCellMeetingRegisterCcpCellphone.registerCarrierNumberEditText(binding.etPhoneNumber)
        binding.etPhoneNumber.addTextChangedListener(object : SimpleTextWatcher(binding.etPhoneNumber) {
            override fun afterTextChanged(editable: Editable?) {
                super.afterTextChanged(editable)

                val isPhoneValid = binding.reportCellMeetingRegisterCcpCellphone.isValidFullNumber

                // The SMS switch is usable only when the number is valid. For example, a partly
                // typed number leaves the switch disabled at half opacity, and completing it
                // restores full opacity.
                binding.swtSendSms.apply {
                    isEnabled = isPhoneValid

                    alpha = if (isPhoneValid) 1f else 0.5f
                }
            }
        })

        // The picker opens on both focus and click. On a focusable field, the first tap usually
        // only gives focus, and later taps while focused arrive as clicks.
        binding.etDateOfBirth.apply {
            onFocusChangeListener = View.OnFocusChangeListener { view, hasFocus -> onDateSelectorFocusChanged(view, hasFocus) }
            setOnClickListener { view -> onDateSelectorClicked(view) }
        }
    }

    private fun onDateSelectorClicked(view: View?) {
        // The picker opens preset to the currently stored birth date, which may be null.
        datePicker?.show(viewModel.model.birthDateMillis.value)
    }

    private fun onDateSelectorFocusChanged(view: View?, hasFocus: Boolean) {
        if (hasFocus) datePicker?.show(viewModel.model.birthDateMillis.value)
    }

    /**
     * Each event is a pair: first selects the action, and second carries an optional payload such
     * as an error message.
     */
    private fun observeNavigation() {
        viewModel.navigation.observe(this, { navigation ->
            when (navigation.first) {
                ReportCellMeetingRegisterAddMemberNavigationOption.ADD_MEMBER_BIND_FIELDS -> {
                    // The switch and phone fields are copied into the model here, before
                    // addMember, so the request sees their current values.
                    viewModel.model.sms = binding.swtSendSms.isChecked

                    // Passes the full number with a plus sign, its validity and the selected
                    // country code.
                    viewModel.model.updateCellphone(
                        binding.reportCellMeetingRegisterCcpCellphone.fullNumberWithPlus,
                        binding.reportCellMeetingRegisterCcpCellphone.isValidFullNumber,
                        binding.reportCellMeetingRegisterCcpCellphone.selectedCountryCodeWithPlus
                    )

                    viewModel.addMember()
                }

                ReportCellMeetingRegisterAddMemberNavigationOption.ADD_REQUEST_PROCESSING -> {
                    mLoadingDialog.show()
                }

                ReportCellMeetingRegisterAddMemberNavigationOption.ADD_REQUEST_PROCESSED -> {
                    mLoadingDialog.cancel()

                    // Returns the view model's member, with its realName as the status string, or
                    // an empty string when realName is null.
                    finishWithNewMember(viewModel.cellMemberUi, viewModel.realName ?: "")
                }

                ReportCellMeetingRegisterAddMemberNavigationOption.ADD_REQUEST_ERROR -> {
                    mLoadingDialog.cancel()

                    // The payload is read as the error text, and an empty snackbar text is used
                    // when the payload is null.
                    SnackbarUtils.showText(this, binding.root, navigation.second as String? ?: "")
                }

                ReportCellMeetingRegisterAddMemberNavigationOption.ADD_PHOTO -> {
                    showPickImageOptions()
                }

                ReportCellMeetingRegisterAddMemberNavigationOption.SEARCH_MEMBER -> {
                    // Both values come from the launching extras; if either is missing, the event
                    // is ignored.
                    if (viewModel.memberStatus != null && viewModel.cellMeetingUi != null) {
                        ReportCellMeetingRegisterSearchMemberActivity.start(
                            this,
                            SEARCH_MEMBER_REQUEST_CODE,
                            viewModel.memberStatus!!,
                            viewModel.cellMeetingUi!!
                        )
                    }
                }
            
                else -> {}
            }
        })
    }

    /* CAMERA LISTENERS */
    private fun onCameraShowRationale(request: PermissionRequest) {
        // Explains why the camera permission is needed. Yes continues the system request and No
        // cancels it.
        DialogUtils.showConfirm(
            context = this,
            title = getString(R.string.label_confirm),
            message = getString(R.string.request_permission_camera_rationale),
            onCancel = { dialog, which -> onCameraRationaleCancel(request, dialog, which) },
            negativeText = getString(R.string.label_no),
            onConfirm = { dialog, which -> onCameraRationaleConfirm(request, dialog, which) },
            positiveText = getString(R.string.label_yes)
        ).show()
    }

    /**
     * Closes the dialog before continuing, so the system permission prompt is not shown beneath
     * it.
     */
    private fun onCameraRationaleConfirm(it: PermissionRequest, dialog: DialogInterface, which: Int) {
        dialog.dismiss()

        it.proceed()
    }

    private fun onCameraRationaleCancel(it: PermissionRequest, dialog: DialogInterface, which: Int) {
        dialog.dismiss()

        it.cancel()
    }

    private fun onCameraDenied() {
        MessageUtils.showMessage(this, R.string.request_permission_camera_denied)
    }

    /**
     * Shown when the system will no longer prompt, so the user must grant the permission in
     * settings.
     */
    private fun onCameraNeverAskAgain() {
        MessageUtils.showMessage(this, R.string.request_permission_camera_never_ask)
    }

    /* STORAGE LISTENERS */

    private fun onExternalStorageShowRationale(request: PermissionRequest) {
        // The storage counterpart of the camera rationale, with the same yes and no handling.
        DialogUtils.showConfirm(
            context = this,
            title = getString(R.string.label_confirm),
            message = getString(R.string.request_permission_read_external_storage_rationale),
            onCancel = { dialog, which -> onStorageRationaleCancel(request, dialog, which) },
            negativeText = getString(R.string.label_no),
            onConfirm = { dialog, which -> onStorageRationaleConfirm(request, dialog, which) },
            positiveText = getString(R.string.label_yes)
        ).show()
    }

    private fun onStorageRationaleConfirm(it: PermissionRequest, dialog: DialogInterface, which: Int) {
        dialog.dismiss()

        it.proceed()
    }

    private fun onStorageRationaleCancel(it: PermissionRequest, dialog: DialogInterface, which: Int) {
        dialog.dismiss()

        it.cancel()
    }

    private fun onExternalStorageDenied() {
        MessageUtils.showMessage(this, R.string.request_permission_read_external_storage_denied)
    }

    private fun onExternalStorageNeverAskAgain() {
        MessageUtils.showMessage(this, R.string.request_permission_read_external_storage_never_ask)
    }

    /**
     * Shared cancel handler for the image option list; which is not used.
     */
    private fun dismissDialog(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }

    /* PICK IMAGE */
    private fun showPickImageOptions() {
        // Lists the entries of the options array; the selected index goes to
        // onPickImageOptionSelected.
        DialogUtils.showList(
            context = this,
            title = getString(R.string.update_register_dialog_pick_image_title),
            onCancel = { dialog, which -> dismissDialog(dialog, which) },
            negativeText = getString(R.string.label_cancel),
            options = R.array.update_register_dialog_pick_image_options,
            onItemSelected = { dialog, which -> onPickImageOptionSelected(dialog, which) }
        ).show()
    }

    private fun onPickImageOptionSelected(dialog: DialogInterface, which: Int) {
        // Index 0 opens the camera and any other index opens the gallery.
        if (which == ADD_IMAGE_OPTION_CAMERA) {
            showCamera.launch()
        } else {
            showGallery.launch()
        }
    }

    /* CROP */
    private fun startCrop(source: Uri?) {
        // The timestamp gives each crop its own output file in the cache directory.
        val imageName = "app-image${System.currentTimeMillis()}.jpg"

        val options = UCrop.Options().apply {
            // Sets one gesture set per uCrop tab: scaling, rotation, and none for the aspect ratio
            // tab.
            setAllowedGestures(UCropActivity.SCALE, UCropActivity.ROTATE, UCropActivity.NONE)
            // The circular overlay only shows a round mask; the 1:1 ratio below still produces a
            // square image.
            setCircleDimmedLayer(true)
            setToolbarColor((ContextCompat.getColor(applicationContext, R.color.primary)))
            setToolbarTitleGravity(Gravity.LEFT)
            setToolbarWidgetColor(ContextCompat.getColor(this@ReportCellMeetingRegisterAddMemberActivity, R.color.on_primary))
            setToolbarTitleFontSize(19F)
            setToolbarTypeface(getString(R.string.showcase_font_circular_book))
            setStatusBarColor(ContextCompat.getColor(applicationContext, android.R.color.black))
            setToolbarTitle(getString(R.string.update_register_edit_photo_title))
        }

        // The crop screen reports back to onActivityResult with UCrop.REQUEST_CROP.
        UCrop
            .of(source!!, Uri.fromFile(File(applicationContext.cacheDir, imageName)))
            .withAspectRatio(1f, 1f)
            .withOptions(options)
            .start(this)
    }

    /**
     * A missing output URI is logged to Crashlytics and reported to the user, while a null intent
     * is ignored.
     */
    private fun handleCropResult(it: Intent?) {
        it?.let {
            UCrop.getOutput(it)?.let { loadPhotoPreview(it) } ?: run {
                FirebaseCrashlytics.getInstance().log("URL da imagem não encontrada no tratamento do Crop.")

                MessageUtils.showError(this, R.string.update_register_msg_pick_image_error)
            }
        }
    }

    /**
     * The error appears only when the crop result carries an intent; without one, the failure
     * passes silently.
     */
    private fun handlePickImageError(it: Intent?) {
        it?.let { MessageUtils.showError(this, R.string.update_register_msg_pick_image_error) }
    }

    /* PHOTO PREVIEW */
    private fun loadPhotoPreview(photoUrl: Uri) {
        // Shows the cropped file in the preview and captures the same bitmap through the listener
        // so it can be stored.
        ImageLoader.with(this)
            .asBitmap()
            .load(photoUrl)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .centerCrop()
            .listener(object : RequestListener<Bitmap> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any,
                    target: Target<Bitmap>,
                    isFirstResource: Boolean
                ): Boolean {
                    // Returning false leaves failure handling to Glide's default behaviour for the
                    // target.
                    return false
                }

                override fun onResourceReady(
                    resource: Bitmap?,
                    model: Any,
                    target: Target<Bitmap>,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    // Returning false after storing lets Glide still set the bitmap into
                    // ivPhotoPreview. The stored bitmap is the one produced for the preview after
                    // centerCrop.
                    storePhotoBase64(resource)
                    return false
                }
            })
            .into(binding.ivPhotoPreview)
    }

    /**
     * Compresses at JPEG quality 100, and Base64.DEFAULT wraps the encoded text with line breaks.
     * A null bitmap leaves the stream empty.
     */
    private fun storePhotoBase64(resource: Bitmap?) {
        val bytes = ByteArrayOutputStream()
        resource?.compress(Bitmap.CompressFormat.JPEG, 100, bytes)

        viewModel.model.updatePhotoBase64(Base64.encodeToString(bytes.toByteArray(), Base64.DEFAULT))
    }

    /* PHONE FIELD */
    private fun setupFieldFocusListener() {
        binding.etPhoneNumber.onFocusChangeListener = View.OnFocusChangeListener { view, hasFocus -> onPhoneFieldFocusChanged(view, hasFocus) }
    }

    /**
     * When the phone field loses focus, the keyboard is hidden as well.
     */
    private fun onPhoneFieldFocusChanged(view: View, hasFocus: Boolean) {
        if (hasFocus.not()) {
            view.clearFocus()
            KeyboardUtils.hide(this)
        }
    }

    /* DATE PICKER */
    private fun setupDatePicker() {
        // The Material picker passes the selected day as epoch milliseconds in UTC.
        val datePickerListener = MaterialPickerOnPositiveButtonClickListener<Long?> { onDateSelected(it) }

        datePicker = DatePickerHelper(supportFragmentManager, datePickerListener)
    }

    private fun onDateSelected(selection: Long?) {
        // Stores the pick in the model's LiveData, which is also the preset for the next time the
        // picker opens.
        viewModel.model.birthDateMillis.value = selection
    }

    /**
     * The dialog cannot be cancelled by the user; only the PROCESSED and ERROR events close it.
     */
    private fun setupRequestDialog() {
        mLoadingDialog = RequestDialog.Builder(this)
            .isCancelable(false)
            .withTitleAndMessage(
                R.string.report_cell_meeting_register_add_member_title_request,
                R.string.report_cell_meeting_register_add_member_subtitle_request
            )
            .build()
    }

    /**
     * A result is set only for a non-null member. Otherwise the screen closes with the default
     * cancelled result, and it always finishes through super.onBackPressed.
     */
    private fun finishWithNewMember(member: ReportCellMeetingRegisterCellMemberUI?, status: String) {
        member?.let {
            val intent = Intent().apply {
                putExtra(REPORT_CELL_MEETING_REGISTER_NEW_MEMBER, member)
                putExtra(REPORT_CELL_MEETING_REGISTER_NEW_MEMBER_STATUS, status)
            }

            setResult(RESULT_OK, intent)
        }

        super.onBackPressed()
    }

    companion object {
        /**
         * Extra keys shared by start, the view model factory and the result intent that the caller
         * reads.
         */
        private const val REPORT_CELL_MEETING_REGISTER_MEMBER_STATUS = "br.com.velrerix.member_status"
        private const val REPORT_CELL_MEETING = "br.com.velrerix.cell_meeting"
        private const val REPORT_CELL_MEETING_REGISTER_NEW_MEMBER = "br.com.velrerix.new_member"
        private const val REPORT_CELL_MEETING_REGISTER_NEW_MEMBER_STATUS = "br.com.velrerix.new_member_status"

        /**
         * Distinct codes that let onActivityResult tell the camera, gallery and search results
         * apart.
         */
        private const val CAMERA_REQUEST_CODE = 99
        private const val GALLERY_REQUEST_CODE = 98
        private const val SEARCH_MEMBER_REQUEST_CODE = 97

        // Index of the camera entry in the pick image options list
        private const val ADD_IMAGE_OPTION_CAMERA = 0

        /**
         * Opens this screen for a result. CLEAR_TOP removes any activities stacked above an
         * existing instance, and the caller receives the new member under requestCode.
         */
        fun start(activity: Activity, requestCode: Int, status: ReportCellMeetingRegisterMemberStatus, cellMeetingUI: ReportCellMeetingUI) {
            val intent = Intent(activity, ReportCellMeetingRegisterAddMemberActivity::class.java).apply {
                // The explicit cast picks the Parcelable overload of putExtra, which matches the
                // getParcelableExtra reads.
                putExtra(REPORT_CELL_MEETING_REGISTER_MEMBER_STATUS, status as Parcelable)
                putExtra(REPORT_CELL_MEETING, cellMeetingUI)
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            }

            activity.startActivityForResult(intent, requestCode)
        }
    }
}
