/*
 * Holds the add-member form state that the screen binds to, and checks it before submission. Name,
 * email and cellphone are observable text fields, and the birth date is kept as epoch millis that
 * a mapped LiveData turns into locale date text. validate() builds a map from each failing field
 * to an error string resource, posts it to errors, and returns whether the map is empty.
 * updateCellphone() supplies the country code and international flag, and both validate() and the
 * sms getter read them.
 */
package br.com.velrerix.presentation.cell.management.report.register.addmember

import android.content.Context
import android.text.format.DateFormat
import androidx.databinding.ObservableField
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import app.common.core.domain.model.date.BirthDate
import app.core.common.util.text.isValidEmail
import app.core.common.util.text.isValidName
import br.com.velrerix.jesuscopy.R
import br.com.velrerix.presentation.cell.management.report.register.models.ReportCellMeetingRegisterMemberStatus
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.ZoneOffset
import java.util.Date
import java.util.EnumMap

class ReportCellMeetingRegisterAddMemberModel(
    private val context: Context,
    val status: ReportCellMeetingRegisterMemberStatus?,
) {
    /**
     * Keys of the error map; each field gets at most one entry, because each check in validate()
     * sets no more than one message.
     */
    enum class FieldType {
        NAME, EMAIL, CELLPHONE, BIRTHDAY
    }

    val name = ObservableField("")
    val email = ObservableField("")
    val cellphone = ObservableField("")

    /**
     * Null until a date is picked; both birthDateText and validate() derive from this value.
     */
    val birthDateMillis = MutableLiveData<Long?>(null)

    // Selected birth date shown as a locale date string, starting at the beginning of the day
    val birthDateText = birthDateMillis.map { millis ->
        millis?.let {
            // Reads the instant in the São Paulo zone, shifts it to UTC, keeps only the calendar
            // date, and rebuilds midnight of that date in the device zone, so the formatter prints
            // that UTC date; for example, 22:00 in São Paulo is already the next day in UTC.
            val birthDate = Date.from(
                Instant.ofEpochMilli(it).atZone(ZoneId.of("America/Sao_Paulo"))
                    .withZoneSameInstant(ZoneId.ofOffset("UTC", ZoneOffset.UTC))
                    .toLocalDate().atStartOfDay(ZoneId.systemDefault()).toInstant()
            )
            DateFormat.getDateFormat(context).format(birthDate)
        } ?: ""
    }

    // Error message resource for each invalid field
    private val errorsData = MutableLiveData<EnumMap<FieldType, Int>?>()
    /**
     * Read-only view of the map posted by validate(); it is empty when every field passed.
     */
    val errors: LiveData<EnumMap<FieldType, Int>?> get() = errorsData

    /**
     * Written only through updatePhotoBase64, so it is either null or a JPEG data URI.
     */
    var photoBase64: String? = null
        private set

    private var sendSms = false

    val isInternationalPhone: Boolean get() = isInternational
    /**
     * The stored choice survives while the phone is not international but reads as false, and it
     * shows again once the flag is true.
     */
    var sms: Boolean
        get() = if (isInternationalPhone) sendSms else false
        set(value) {
            sendSms = value
        }

    /**
     * Both fields are written only by updateCellphone, so they stay false and empty until it is
     * called.
     */
    private var isInternational = false
    private var selectedCountryCode = ""

    fun validate(): Boolean {
        val currentErrors = EnumMap<FieldType, Int>(FieldType::class.java)

        val name = name.get() ?: ""
        val email = email.get() ?: ""
        val cellphone = cellphone.get() ?: ""
        val birthDate = birthDateText.value ?: ""
        val birthDateValue = birthDateMillis.value ?: 0L

        val today = BirthDate()
        // The millis are truncated to whole seconds and read as UTC, which is the same conversion
        // addMember uses.
        val birthDateTime = LocalDateTime.ofEpochSecond(birthDateValue / 1000, 0, ZoneOffset.UTC)
        val birthDateObject = BirthDate(birthDateTime)

        when {
            name.isBlank() -> currentErrors[FieldType.NAME] =
                R.string.live_detail_accept_jesus_msg_mandatory_field
            !name.isValidName() -> currentErrors[FieldType.NAME] =
                R.string.live_detail_accept_jesus_msg_name_invalid
        }

        when {
            // The blank check runs first, so a missing date, where the millis default to 0, never
            // reaches the isBefore comparison.
            birthDate.isBlank() -> currentErrors[FieldType.BIRTHDAY] =
                R.string.live_detail_accept_jesus_msg_mandatory_field
            !birthDateObject.isBefore(today) -> currentErrors[FieldType.BIRTHDAY] =
                R.string.live_detail_accept_jesus_msg_birthday_not_a_past_date
        }

        when {
            // Email is optional: a blank value adds no error, and only a non-blank one is checked
            // for format.
            email.isBlank() -> {}
            !email.isValidEmail() -> currentErrors[FieldType.EMAIL] =
                R.string.report_cell_meeting_register_add_member_email_invalid
        }

        // The cellphone is only checked once more than the country code has been typed
        when {
            cellphone.isBlank() -> {
            }
            cellphone.length <= selectedCountryCode.length -> {
            }
            isInternational -> {
            }
            else -> currentErrors[FieldType.CELLPHONE] =
                R.string.report_cell_meeting_register_add_member_cellphone_invalid
        }

        // postValue reaches observers later on the main thread, while the return value comes from
        // the local map, so the caller learns the outcome at once.
        errorsData.postValue(currentErrors)

        return currentErrors.isEmpty()
    }

    fun updateCellphone(cellphone: String, isInternational: Boolean, selectedCountryCode: String) {
        this.cellphone.set(cellphone)
        this.selectedCountryCode = selectedCountryCode
        this.isInternational = isInternational
    }

    /**
     * Expects raw base64 with no prefix; each call replaces the earlier photo.
     */
    fun updatePhotoBase64(photoBase64: String) {
        this.photoBase64 = "data:image/jpeg;base64,$photoBase64"
    }
}
