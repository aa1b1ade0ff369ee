/*
 * Holds the editable form state for a person sign-up in MutableLiveData and derives the displayed
 * birth date from a millisecond value. fillFromUser prefills the fields from a BasicUserPerson,
 * and resetFields blanks them. validateAcceptJesus reads the current fields plus phone data from
 * the caller. It records a string resource id per failing field in errorMessages and returns
 * Success wrapping a UserCheckRequest, or Error. clearErrors empties both error maps.
 */
package br.com.velrerix.presentation.live.detail.acceptjesus

import android.content.Context
import android.text.format.DateFormat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import app.mobile.core.util.validation.FieldValidator
import app.shared.core.domain.model.acceptjesus.UserCheckRequest
import app.common.core.domain.model.date.BirthDate
import app.shared.core.domain.model.fields.ValidateFlags
import app.shared.core.domain.model.fields.email.EmailValidator
import app.shared.core.domain.model.fields.fullname.FullNameValidator
import app.shared.core.presentation.resource.Resource2
import br.com.velrerix.domain.model.fields.MandatoryFieldThrowable
import br.com.velrerix.domain.model.fields.fullname.InvalidFullNameThrowable
import br.com.velrerix.jesuscopy.R
import br.com.velrerix.models.BasicUserPerson
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.ZoneOffset
import java.util.Date
import java.util.EnumMap
import org.apache.commons.lang.time.DateUtils

class LiveDetailAcceptJesusModel(private val context: Context) {

    val fullName = MutableLiveData("")
    val birthDateInMillis = MutableLiveData<Long?>(null)
    /**
     * Recomputed whenever birthDateInMillis changes; null maps to an empty string, which
     * validateAcceptJesus treats as a missing birthday.
     */
    val formattedBirthDate = birthDateInMillis.map {
        if (it == null) {
            ""
        } else {
            // Converting to UTC at the same instant cancels the Sao Paulo zone, so the calendar
            // date is the UTC date of the stored millis; 2000-05-10T00:00Z, as fillFromUser stores
            // it, yields 2000-05-10 on any device zone.
            val utcCal = Instant.ofEpochMilli(it).atZone(ZoneId.of("America/Sao_Paulo"))
                .withZoneSameInstant(ZoneId.ofOffset("UTC", ZoneOffset.UTC))

            // Midnight of that date in the device zone makes the formatter, which works in the
            // device zone, print the same calendar day.
            val utcDate = Date.from(utcCal.toLocalDate().atStartOfDay(ZoneId.systemDefault()).toInstant())

            val dateFormat = DateFormat.getDateFormat(context)
            dateFormat.format(utcDate)
        }
    }
    val email = MutableLiveData("")
    val cellphone = MutableLiveData("")
    val cellphoneWithCountryCode = MutableLiveData("")

    val errorMessages = MutableLiveData<EnumMap<FieldType, Int>>()
    val invalidFields = MutableLiveData<EnumMap<FieldType, Boolean>>()

    fun clearErrors() {
        errorMessages.value = EnumMap(FieldType::class.java)
        invalidFields.value = EnumMap(FieldType::class.java)
    }

    fun resetFields() {
        fullName.value = ""
        // null, so formattedBirthDate shows "" and the blank check applies.
        birthDateInMillis.value = null
        email.value = ""
        cellphone.value = ""
        cellphoneWithCountryCode.value = ""
    }

    fun fillFromUser(basicUserPerson: BasicUserPerson) {
        fullName.value = basicUserPerson.fullName
        email.value = basicUserPerson.user?.email

        try {
            // The birthday may come in either of these formats, so both are tried
            val dateFormats = arrayOf(
                "yyyy-MM-dd",
                "yyyy-MM-dd'T'HH:mm:ss"
            )
            // DateUtils tries the patterns in order and throws if none matches; the catch then
            // leaves birthDateInMillis at its previous value.
            val date = DateUtils.parseDate(basicUserPerson.birthday, dateFormats)

            // Stores UTC midnight of the parsed local date, e.g. 1990-03-15 becomes 637459200000,
            // the form formattedBirthDate reads back.
            birthDateInMillis.value = date.toInstant().atZone(ZoneId.systemDefault()).toLocalDate()
                .atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli()
        } catch (exception: Exception) {
        }

        // A number containing "+" already carries its country code and goes to
        // cellphoneWithCountryCode; anything else, null included, goes to cellphone.
        if (basicUserPerson.mobilePhone?.contains("+") == true) {
            cellphoneWithCountryCode.value = basicUserPerson.mobilePhone
        } else {
            cellphone.value = basicUserPerson.mobilePhone
        }
    }

    fun validateAcceptJesus(
        cellphone: String,
        selectedCountryCodeWithPlus: String,
        isCellphoneValid: Boolean,
        transmissionResourceUri: String,
        receiveMessages: Boolean
    ): Resource2<UserCheckRequest> {
        val errors = EnumMap<FieldType, Int>(FieldType::class.java)

        val fullName = fullName.value.orEmpty()
        val fullNameValidator = FullNameValidator(fullName, ValidateFlags())

        val email = email.value.orEmpty()
        val emailValidator = EmailValidator(email, ValidateFlags())

        val formattedBirthDate = formattedBirthDate.value.orEmpty()
        val birthDateCal = birthDateInMillis.value ?: 0L
        val birthDate = BirthDate()
        // Built from the stored millis truncated to whole seconds at UTC; this value is both
        // compared below and sent in the request.
        val birthDateStr = BirthDate(
            LocalDateTime.ofEpochSecond(birthDateCal / 1000, 0, ZoneOffset.UTC)
        )

        // As a try expression this holds validate()'s result on success, or Unit when either
        // exception is caught and the name error is recorded.
        val fullNameResponse = try {
            fullNameValidator.validate()
        } catch (exception: MandatoryFieldThrowable) {
            errors[FieldType.NAME] = R.string.live_detail_accept_jesus_msg_mandatory_field
        } catch (exception: InvalidFullNameThrowable) {
            errors[FieldType.NAME] = R.string.live_detail_accept_jesus_msg_name_invalid
        }

        if (email.isBlank()) {
            errors[FieldType.EMAIL] = R.string.live_detail_accept_jesus_msg_mandatory_field
        } else if (!FieldValidator.isValidEmail(email)) {
            errors[FieldType.EMAIL] = R.string.live_detail_accept_jesus_msg_email_invalid
        }

        // A value no longer than the country code has no local digits, so "+55" with code "+55"
        // counts as missing rather than invalid.
        if (cellphone.isBlank() || (cellphone.length <= selectedCountryCodeWithPlus.length)) {
            errors[FieldType.CELLPHONE] = R.string.live_detail_accept_jesus_msg_mandatory_field
        } else if (!isCellphoneValid) {
            errors[FieldType.CELLPHONE] = R.string.live_detail_accept_jesus_msg_cellphone_invalid
        }

        // Blank means birthDateInMillis is null; only a non-blank date is compared against a
        // default BirthDate().
        if (formattedBirthDate.isBlank()) {
            errors[FieldType.BIRTHDAY] = R.string.live_detail_accept_jesus_msg_mandatory_field
        } else if (!birthDateStr.isBefore(birthDate)) {
            errors[FieldType.BIRTHDAY] =
                R.string.live_detail_accept_jesus_msg_birthday_not_a_past_date
        }

        if (fullNameResponse !is String) {
            Resource2.Error<UserCheckRequest>("")
        }

        // An empty map means no name exception was caught, so fullNameResponse holds validate()'s
        // result for the cast below.
        return if (errors.isEmpty()) {
            Resource2.Success(
                UserCheckRequest(
                    fullNameResponse as String,
                    birthDateStr,
                    cellphone,
                    email,
                    transmissionResourceUri,
                    receiveMessages
                )
            )
        } else {
            // Only the failure path publishes errors, so old messages stay until clearErrors runs.
            errorMessages.value = errors
            Resource2.Error("")
        }
    }

    enum class FieldType {
        NAME, CELLPHONE, EMAIL, BIRTHDAY
    }
}
