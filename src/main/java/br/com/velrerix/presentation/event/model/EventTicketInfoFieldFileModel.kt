/*
 * Backs a file-upload form field whose state lives in a LiveData of Resource. Callers post upload
 * results or reset them. displayText maps a SUCCESS status to a fixed label and anything else to
 * an empty string, and validate reads that label. A required field therefore passes only once a
 * successful response has reached displayText. getValue pulls a token out of the response data.
 * Accepted MIME types and the size-limit message follow the field type.
 */
package br.com.velrerix.presentation.event.model

import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import app.event.ticket.EventTicketInfoField
import app.event.ticket.model.EntityHolder
import app.event.ticket.model.FieldViewModel
import br.com.velrerix.presentation.model.Resource
import br.com.velrerix.jesuscopy.R
import br.com.velrerix.presentation.model.Status

class EventTicketInfoFieldFileModel(entity: EventTicketInfoField) : FieldViewModel(entity) {

    private val fileModelResponse = MutableLiveData<Resource<Any>>()
    val fileModelResponseData: LiveData<Resource<Any>> = fileModelResponse
    var openFileOptionsFunc: (EventTicketInfoFieldFileModel) -> Unit = {}
    /**
     * Transformations.map updates only while displayText has an active observer; without one its
     * value stays null, and validate treats that as empty.
     */
    val displayText: LiveData<String> = Transformations.map(fileModelResponseData) { mapStatusToLabel(it) }
    /**
     * Yields null unless the posted data is an EntityHolder.
     */
    override fun getValue(): Any? = (fileModelResponseData.value?.data as? EntityHolder)?.entity?.token

    override fun validate(): Boolean {
        if (displayText.value.isNullOrBlank()) {
            return if (entity.isRequired) {
                mutableErrorMessage.value = R.string.event_ticket_purchase_info_field_item_mandatory_field
                false
            } else {
                mutableErrorMessage.value = null
                true
            }
        }
        mutableErrorMessage.value = null
        return true
    }

    fun postFileModelResponse(eventTicketInfoFieldFileModelResponse: Resource<Any>) {
        // postValue delivers on the main thread later, so a validate call right after posting can
        // still see the previous label.
        fileModelResponse.postValue(eventTicketInfoFieldFileModelResponse)
    }

    fun clearResponse() {
        fileModelResponse.postValue(Resource.empty())
    }

    /**
     * Builds a fresh model from the same entity, so no posted response or assigned callback
     * carries over.
     */
    fun createCopy() = EventTicketInfoFieldFileModel(entity)

    val acceptedMimeTypes: Array<String>
        get() =
            when (this.fieldType) {
                // IMAGE allows PNG and JPEG and UPLOAD allows PDF; any other field type accepts
                // all three.
                EventTicketInfoFieldEnumChoiceModel.IMAGE -> arrayOf("image/png", "image/jpeg")
                EventTicketInfoFieldEnumChoiceModel.UPLOAD -> arrayOf("application/pdf")
                else -> arrayOf("image/png", "image/jpeg", "application/pdf")
            }

    val maxFileSizeMessageRes
        @StringRes get() =
            when (this.fieldType) {
                EventTicketInfoFieldEnumChoiceModel.IMAGE -> R.string.event_ticket_purchase_info_field_item_max_file_size_images
                EventTicketInfoFieldEnumChoiceModel.UPLOAD -> R.string.event_ticket_purchase_info_field_item_max_file_size_file
                else -> R.string.event_ticket_purchase_info_field_item_max_file_size_all
            }

    companion object {
        private fun mapStatusToLabel(eventTicketInfoFieldFileModelResponse: Resource<Any>): String {
            return when (eventTicketInfoFieldFileModelResponse.status) {
                Status.SUCCESS -> "Arquivo"
                else -> ""
            }
        }
    }
}
