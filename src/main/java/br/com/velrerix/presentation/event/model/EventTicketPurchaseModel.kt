/*
 * Wraps a ticket type chosen for purchase together with its form fields, and fills those fields
 * from the signed-in person's profile. canAutoFill decides whether filling applies. fillUserData
 * writes a profile value only when a field's kind and question origin both match, then clears the
 * shared canFillUserData flag. allFieldsFilled runs validation over the fields.
 */
package br.com.velrerix.presentation.event.model

import android.content.Context
import androidx.lifecycle.MutableLiveData
import app.core.common.infra.util.AppInfo
import analytics.events.ticket.UseMyInformationEvent
import app.event.date.EventDate
import app.event.ticket.EventTicketType
import app.event.ticket.model.ChoiceFieldViewModel
import app.event.ticket.model.DateFieldViewModel
import app.event.ticket.model.FieldViewModel
import app.event.ticket.model.PhoneFieldViewModel
import app.event.ticket.model.TextFieldViewModel
import br.com.velrerix.jesuscopy.R
import org.apache.commons.lang.time.DateFormatUtils
import org.apache.commons.lang.time.DateUtils

class EventTicketPurchaseModel(
    entity: EventTicketType,
    limitDate: EventDate?,
    val position: Int,
    private val useMyInformation: UseMyInformationEvent,
    fields: List<FieldViewModel>?,
    val canFillUserData: MutableLiveData<Boolean>,
) : EventTicketTypeModel(entity, limitDate) {

    /**
     * This is the same list as the constructor's fields. When it is null, canAutoFill gives false
     * and allFieldsFilled gives true.
     */
    val ticketItems = fields
    /**
     * Both counters start at 0. In this class only getOrderDescription reads them, so they must be
     * set before it is called.
     */
    var totalTickets = 0
    var positionAdded = 0

    /**
     * These are compared as lowercased names, so USER_BIRTH_DATE matches the origin
     * "user_birth_date".
     */
    enum class QuestionOrigin {
        USER_NAME,
        USER_EMAIL,
        USER_CPF,
        USER_RG,
        USER_GENDER,
        USER_BIRTH_DATE,
        USER_PHONE
    }

    /**
     * Elvis binds tighter than &&, so this reads as (some field has a known origin, or false when
     * there are no fields) and canFillUserData is true. A null LiveData value counts as false.
     */
    fun canAutoFill(): Boolean {
        val questionOriginsList = QuestionOrigin.values().map { it.name.lowercase() }
        return ticketItems?.any {
            it.entity.question?.origin in questionOriginsList
        } ?: false && canFillUserData.value == true
    }

    /**
     * Every field's validate runs, with no stop at the first failure. forEach yields Unit, so the
     * elvis returns true only for a null list. An empty list also gives true.
     */
    fun allFieldsFilled(): Boolean {
        var valid = true
        ticketItems?.forEach {
            if (!it.validate()) {
                valid = false
            }
        } ?: return true

        return valid
    }

    fun fillUserData() {
        val user = AppInfo.get().person
        // This reports a 1-based number, so position 0 is tracked as 1, even when no person
        // exists.
        useMyInformation.track(position + 1)

        // With no person nothing is written, but the flag below is still cleared.
        user?.let {
            ticketItems?.forEach { item ->
                val origin = item.entity.question?.origin
                when (item) {
                    is TextFieldViewModel -> {
                        when (item.fieldType) {
                            EventTicketInfoFieldEnumChoiceModel.NAME -> {
                                if (origin == QuestionOrigin.USER_NAME.name.lowercase()) {
                                    item.documentTextField.set(user.fullName)
                                }
                            }
                            EventTicketInfoFieldEnumChoiceModel.EMAIL -> {
                                if (origin == QuestionOrigin.USER_EMAIL.name.lowercase()) {
                                    item.documentTextField.set(user.user?.email)
                                }
                            }
                            EventTicketInfoFieldEnumChoiceModel.CPF -> {
                                if (origin == QuestionOrigin.USER_CPF.name.lowercase()) {
                                    item.documentTextField.set(user.cpf)
                                }
                            }
                            EventTicketInfoFieldEnumChoiceModel.RG -> {
                            }
                            else -> {
                                // Other text fields are matched by origin string alone, and
                                // written only when the person has a location or tertiary group.
                                when (origin) {
                                    "user_address" -> {
                                        if (user.location != null) {
                                            item.documentTextField.set(user.location?.fullAddress)
                                        }
                                    }
                                    "user_church" -> {
                                        if (user.tertiaryGroup != null) {
                                            item.documentTextField.set(user.tertiaryGroup?.name)
                                        }
                                    }
                                }
                            }
                        }
                    }
                    is ChoiceFieldViewModel -> {
                        if (origin == QuestionOrigin.USER_GENDER.name.lowercase()) {
                            // A null, blank or "male" gender selects the first choice; any other
                            // value selects the second.
                            if (user.gender.isNullOrBlank() || user.gender == "male") item.selectChoice(0) else item.selectChoice(1)
                        }
                    }
                    is DateFieldViewModel -> {
                        val birthday = user.birthday
                        if (origin == QuestionOrigin.USER_BIRTH_DATE.name.lowercase() && birthday != null) {
                            // Either the date form or the date-time form is accepted, so
                            // "1990-05-12" is shown as "12/05/1990". A birthday matching neither
                            // pattern makes parseDate throw ParseException.
                            val date = DateUtils.parseDate(
                                birthday,
                                arrayOf("yyyy-MM-dd", "yyyy-MM-dd'T'HH:mm:ss")
                            )
                            item.dateTextField.set(DateFormatUtils.format(date, "dd/MM/yyyy"))
                        }
                    }
                    is PhoneFieldViewModel -> {
                        if (origin == QuestionOrigin.USER_PHONE.name.lowercase()) {
                            // The mobile number wins over the other number; with neither, the
                            // field is left as it was.
                            val phone = user.mobilePhone ?: user.phone
                            if (phone != null) {
                                item.setPhone(phone)
                            }
                        }
                    }
                }
            }
        }

        // Cleared on every call, so canAutoFill returns false afterwards until the flag is set
        // again.
        canFillUserData.value = false
    }

    /**
     * With positionAdded 2 and totalTickets 5, the resource receives 2 and 5 as its two format
     * arguments.
     */
    fun getOrderDescription(context: Context) =
        context.applicationContext.resources.getString(
            R.string.event_ticket_purchase_item_order,
            positionAdded,
            totalTickets
        )
}
