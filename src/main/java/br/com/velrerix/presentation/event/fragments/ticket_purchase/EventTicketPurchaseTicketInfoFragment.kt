/*
 * Lists the tickets being purchased and lets the user attach a file to a ticket field, either from
 * a new camera photo or from a picked document. Each emission of the shared view model's ticket
 * list rebuilds one custom view per ticket. A file request on a field stores that field in
 * selectedField, checks storage permission and offers camera or gallery. The activity result goes
 * to PickiT, which resolves a local path; that path is sent to the view model for upload. Upload
 * states then come back through fileUploadStateLiveData and are forwarded to whichever field is in
 * selectedField at that moment.
 */
package br.com.velrerix.presentation.event.fragments.ticket_purchase

import android.Manifest
import android.app.Activity
import android.content.ClipData
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import br.com.velrerix.presentation.model.Resource
import app.common.ui.DialogUtils
import app.common.ui.IOUtils
import app.common.ui.MessageUtils
import br.com.velrerix.databinding.FragmentEventTicketPurchaseTicketInfoBinding
import app.event.ticket.EventTicketInfoFieldFile
import app.event.ticket.model.EntityHolder
import br.com.velrerix.jesuscopy.R
import br.com.velrerix.presentation.event.model.EventTicketInfoFieldFileModel
import br.com.velrerix.presentation.event.model.EventTicketPurchaseModel
import br.com.velrerix.presentation.event.pages.ticket_purchase.EventTicketPurchaseViewModel
import br.com.velrerix.presentation.event.pages.ticket_purchase.custom_views.EventTicketPurchaseTicketCustomView
import br.com.velrerix.presentation.model.Status
import com.hbisoft.pickit.PickiT
import com.hbisoft.pickit.PickiTCallbacks
import java.io.IOException
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class EventTicketPurchaseTicketInfoFragment : Fragment(), PickiTCallbacks {
    private val viewModel: EventTicketPurchaseViewModel by sharedViewModel()
    private lateinit var binding: FragmentEventTicketPurchaseTicketInfoBinding
    private var imagePicker: PickiT? = null

    private var selectedField: EventTicketInfoFieldFileModel? = null
    private lateinit var mTookPhotoUri: Uri

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restores the camera output URI after recreation, so a photo result that arrives after
        // the fragment is rebuilt can still be resolved. With no saved value the lateinit field
        // stays uninitialized.
        savedInstanceState?.getParcelable<Uri>(KEY_TOOK_PHOTO_URI)?.let { mTookPhotoUri = it }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The isInitialized guard is needed because reading an unset lateinit property throws; it
        // stays unset until the camera has been opened once.
        if (::mTookPhotoUri.isInitialized) outState.putParcelable(KEY_TOOK_PHOTO_URI, mTookPhotoUri)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        observeTickets()

        observeTicketFile()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentEventTicketPurchaseTicketInfoBinding.inflate(inflater)
        // Binding to the view lifecycle lets LiveData expressions in the layout update, and it
        // stops them when the view is destroyed.
        binding.setLifecycleOwner(viewLifecycleOwner)

        binding.setViewModel(viewModel)

        return binding.root
    }

    private fun observeTicketFile() {
        viewModel.fileUploadStateLiveData.observe(viewLifecycleOwner) {
            handleFileStatus(it)
        }
    }

    /**
     * Forwards only the four known statuses, and any other status is dropped. SUCCESS posts only
     * when the data is an EventTicketInfoFieldFile, so other payloads are ignored. A null error
     * becomes a bare Throwable. Nothing happens while selectedField is null.
     */
    private fun handleFileStatus(resource: Resource<*>) {
        when (resource.status) {
            Status.SUCCESS -> {
                val data = resource.data
                (data as? EventTicketInfoFieldFile)?.let {
                    selectedField?.postFileModelResponse(Resource.success(EntityHolder(it)))
                }
            }
            Status.ERROR -> {
                selectedField?.postFileModelResponse(Resource.error(resource.error ?: Throwable()))
            }
            Status.LOADING -> {
                selectedField?.postFileModelResponse(Resource.loading())
            }
            Status.EMPTY_RESPONSE -> {
                selectedField?.postFileModelResponse(Resource.empty())
            }
            else -> {}
        }
    }

    /**
     * Gives the private accessor its own JVM method name; Kotlin callers still use getViewModel().
     */
    @JvmName("sharedTicketPurchaseViewModel")
    private fun getViewModel() = viewModel

    /**
     * selectedField is set before the permission check because onRequestPermissionsResult reads it
     * to reopen the gallery. A new PickiT replaces the previous one on every request. When
     * permission is missing the choice dialog is skipped and only the system request is made.
     */
    private fun checkExternalStoragePermissionAndOpenChoose(model: EventTicketInfoFieldFileModel) {
        selectedField = model
        imagePicker = PickiT(requireContext(), this, requireActivity()).also { imagePicker ->
            if (checkExternalStoragePermission()) {
                DialogUtils.createListDialog(requireContext(),
                    getString(R.string.update_register_dialog_pick_image_title),
                    { dialog, _ -> dismissDialog(dialog) },
                    getString(R.string.label_cancel),
                    R.array.update_register_dialog_pick_image_options,
                    { dialog, which -> onPickImageOptionSelected(model, dialog, which) }).show()
            }
        }
    }

    private fun observeTickets() {
        getViewModel().ticketPurchaseItems.observe(viewLifecycleOwner) {
            setupTickets(it)
        }
    }

    /**
     * Clearing the container first keeps repeated list emissions from stacking duplicate ticket
     * views.
     */
    private fun setupTickets(list: List<EventTicketPurchaseModel>) {
        binding.ticketsContainer.removeAllViews()
        list.forEach { ticket ->
            EventTicketPurchaseTicketCustomView(viewLifecycleOwner, requireContext()).also { customView ->
                customView.setEventTicketModel(ticket)
                // Each field in a ticket view routes its file request back here, so every ticket
                // shares the same selection and upload flow.
                customView.openFileOptionsFunc = { field ->
                    checkExternalStoragePermissionAndOpenChoose(field)
                }
            }.also { cv ->
                binding.ticketsContainer.addView(cv)
            }
        }
    }

    private fun dismissDialog(dialog: DialogInterface) {
        dialog.dismiss()
    }

    /**
     * Index 0 opens the camera and any other index opens the gallery; for example, choosing the
     * second option (index 1) calls openGallery with the field.
     */
    private fun onPickImageOptionSelected(item: EventTicketInfoFieldFileModel, di: DialogInterface, which: Int) {
        if (which == 0)
            openCamera()
        else
            openGallery(item)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // Results for other request codes are ignored.
        if (requestCode == REQUEST_EXTERNAL_READ_PERMISSION) {
            // Only the first result is checked, which is the write permission from the request
            // order. A grant goes straight to the gallery, not back to the choice dialog.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                selectedField?.let { openGallery(it) }
            } else if (!shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                showNeverAskPermissionMessage()
            } else {
                showPermissionDeniedMessage()
            }
        }
    }

    /**
     * Returns true only when write permission is not denied. Otherwise it asks for both storage
     * permissions under one request code.
     */
    private fun checkExternalStoragePermission(): Boolean {
        if (ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) == PackageManager.PERMISSION_DENIED
        ) {
            ActivityCompat.requestPermissions(
                requireActivity(),
                arrayOf(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                ),
                REQUEST_EXTERNAL_READ_PERMISSION
            )
            // Returns false after the request is sent, so the choice dialog is not shown
            // now. If the permission is later granted, onRequestPermissionsResult opens the
            // gallery directly for selectedField.
            return false
        }
        return true
    }

    private fun showNeverAskPermissionMessage() {
        MessageUtils.showMessage(
            requireActivity(),
            R.string.request_permission_read_external_storage_never_ask
        )
    }

    private fun showPermissionDeniedMessage() {
        MessageUtils.showMessage(requireActivity(), R.string.request_permission_read_external_storage_denied)
    }

    /**
     * Does nothing when no app handles image capture.
     */
    private fun openCamera() {
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        intent.putExtra("return-data", true)
        val packageManager: PackageManager = requireActivity().getPackageManager()
        if (intent.resolveActivity(packageManager) != null) {
            try {
                // The URI is stored before launch because the result handler needs it to find the
                // photo. It is also saved in onSaveInstanceState.
                mTookPhotoUri = FileProvider.getUriForFile(
                    requireContext(),
                    "br.com.velrerix.jesuscopy.provider",
                    IOUtils.createImageFile(requireContext())
                )
                intent.putExtra(MediaStore.EXTRA_OUTPUT, mTookPhotoUri)
                // On API 21 and older, write access to the FileProvider URI is granted through the
                // clip data and a flag.
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP) {
                    intent.clipData = ClipData.newRawUri("", mTookPhotoUri)
                    intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
                }
                startActivityForResult(intent, REQUEST_TAKE_PHOTO)
            } catch (e: IOException) {
                // If the image file cannot be created, the error is only printed and no camera is
                // launched.
                e.printStackTrace()
            }
        }
    }

    private fun openGallery(model: EventTicketInfoFieldFileModel) {
        // A field that already holds a successful upload cannot be replaced from the gallery.
        if (model.fileModelResponseData.value?.status == Status.SUCCESS) return

        val intent: Intent

        // The media URI depends on whether external storage is mounted, but the action is then
        // switched to GET_CONTENT and the data URI stays set.
        if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
            intent = Intent(
                Intent.ACTION_PICK,
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI
            )
        } else {
            intent = Intent(
                Intent.ACTION_PICK,
                MediaStore.Video.Media.INTERNAL_CONTENT_URI
            )
        }
        intent.setAction(Intent.ACTION_GET_CONTENT)
        // The field's accepted MIME types limit what the picker offers.
        intent.putExtra("android.intent.extra.MIME_TYPES", model.acceptedMimeTypes)
        intent.putExtra("return-data", true)
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        // Ensure that there's an activity to handle the intent
        val packageManager: PackageManager = requireActivity().getPackageManager()
        if (intent.resolveActivity(packageManager) != null) {
            // Launches only when some app can handle the intent; otherwise nothing is shown.
            startActivityForResult(intent, REQUEST_PICK_IMAGE)
        }
    }

    override fun PickiTonProgressUpdate(value: Int) {}

    /**
     * On success the resolved path is passed on for upload, with a null path sent as an empty
     * string. On failure an error message is shown. In both cases PickiT's temporary copy is
     * deleted afterwards.
     */
    override fun PickiTonCompleteListener(
        filePath: String?,
        isPending: Boolean,
        isCached: Boolean,
        isSuccess: Boolean,
        message: String?
    ) {
        if (isSuccess)
            setUploadedFileUrl(filePath ?: "")
        else
            MessageUtils.showTextMessage(requireActivity(), getString(R.string.signing_up_event_fill_form_ticket_error_downloading_file))

        imagePicker?.deleteTemporaryFile(requireContext())
    }

    private fun setUploadedFileUrl(url: String) {
        getViewModel().uploadFile(url)
    }

    override fun PickiTonUriReturned() {}

    override fun PickiTonStartListener() {}

    companion object {
        /**
         * These request codes tell the permission and activity results apart.
         */
        private const val REQUEST_EXTERNAL_READ_PERMISSION = 98
        private const val REQUEST_PICK_IMAGE = 99
        private const val REQUEST_TAKE_PHOTO = 97
        private const val KEY_TOOK_PHOTO_URI = "took_photo_uri"
    }

    /**
     * Only RESULT_OK is handled, so a cancelled picker or camera leaves the field unchanged. The
     * picker is reused or recreated because imagePicker is null after the fragment is rebuilt.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_PICK_IMAGE && resultCode == Activity.RESULT_OK) {
            // A gallery result without a data intent is ignored.
            if (data != null) {
                (imagePicker ?: PickiT(requireContext(), this, requireActivity()).also { imagePicker = it })
                    .getPath(data.data, Build.VERSION.SDK_INT)
            }
        } else if (requestCode == REQUEST_TAKE_PHOTO && resultCode == Activity.RESULT_OK) {
            // The photo is written to mTookPhotoUri; camera apps may return no data intent
            if (::mTookPhotoUri.isInitialized) {
                (imagePicker ?: PickiT(requireContext(), this, requireActivity()).also { imagePicker = it })
                    .getPath(mTookPhotoUri, Build.VERSION.SDK_INT)
            }
        }
    }
}
