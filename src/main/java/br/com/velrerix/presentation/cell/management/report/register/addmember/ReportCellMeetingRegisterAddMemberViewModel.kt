/*
 * Drives the add-member screen by exposing the form model for binding and a navigation LiveData of
 * (option, optional message) pairs for the view to observe. The request methods only post a
 * navigation option. addMember validates the model, posts a processing state, then calls the use
 * case on an IO coroutine with the cell id and form values. On success it stores the returned
 * member, which cellMemberUi then wraps, and posts processed; otherwise it posts the error text.
 */
package br.com.velrerix.presentation.cell.management.report.register.addmember

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.common.core.domain.model.date.BirthDate
import br.com.velrerix.common.model.Result
import br.com.velrerix.domain.model.cell.CellMember
import br.com.velrerix.domain.usecase.cell.AddNewMemberToCellUseCase
import br.com.velrerix.presentation.cell.management.report.list.ReportCellMeetingUI
import br.com.velrerix.presentation.cell.management.report.register.models.ReportCellMeetingRegisterCellMemberUI
import br.com.velrerix.presentation.cell.management.report.register.models.ReportCellMeetingRegisterMemberStatus
import java.time.LocalDateTime
import java.time.ZoneOffset
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers

class ReportCellMeetingRegisterAddMemberViewModel(
    application: Application,
    val memberStatus: ReportCellMeetingRegisterMemberStatus?,
    val cellMeetingUi: ReportCellMeetingUI?,
    private val addMemberUseCase: AddNewMemberToCellUseCase
) : AndroidViewModel(application) {
    /**
     * Set only by a successful addMember, so cellMemberUi stays null until then.
     */
    private var selectedMember: CellMember? = null

    val realName get() = memberStatus?.realName
    val model = ReportCellMeetingRegisterAddMemberModel(application.applicationContext, memberStatus)
    /**
     * Starts as IDLE; the second element carries text only for ADD_REQUEST_ERROR.
     */
    val navigation =
        MutableLiveData<Pair<ReportCellMeetingRegisterAddMemberNavigationOption, String?>>(ReportCellMeetingRegisterAddMemberNavigationOption.IDLE to null)

    /**
     * Non-null only when a member was added and memberStatus exists; the member is wrapped with
     * the flag true.
     */
    val cellMemberUi
        get() = selectedMember?.let {
            memberStatus?.let { status ->
                ReportCellMeetingRegisterCellMemberUI(it, true, status)
            }
        }

    fun requestBindFields() {
        navigation.postValue(
            ReportCellMeetingRegisterAddMemberNavigationOption.ADD_MEMBER_BIND_FIELDS to null
        )
    }

    fun requestPhoto() {
        navigation.postValue(ReportCellMeetingRegisterAddMemberNavigationOption.ADD_PHOTO to null)
    }

    fun requestSearchMember() {
        navigation.postValue(
            ReportCellMeetingRegisterAddMemberNavigationOption.SEARCH_MEMBER to null
        )
    }

    fun addMember() {
        // On failure the model has already posted its field errors, and no navigation value is
        // sent.
        if (!model.validate()) return

        navigation.postValue(
            ReportCellMeetingRegisterAddMemberNavigationOption.ADD_REQUEST_PROCESSING to null
        )

        // Uses the same millis-to-UTC conversion as validate(), so the date that was checked is
        // the one sent.
        val birthDateValue = model.birthDateMillis.value ?: 0L
        val birthDateTime = LocalDateTime.ofEpochSecond(birthDateValue / 1000, 0, ZoneOffset.UTC)
        val birthDate = BirthDate(birthDateTime)

        CoroutineScope(Dispatchers.IO).launch {
            // Without a status or meeting, the coroutine ends without calling the use case or
            // posting any further navigation.
            val memberStatus = memberStatus ?: return@launch
            val cellMeetingUi = cellMeetingUi ?: return@launch

            // Missing values are sent as empty strings; the photo may stay null.
            val senderName = memberStatus.realName ?: ""
            val name = model.name.get() ?: ""
            val birthDateFormatted = birthDate.toFormattedString()
            val email = model.email.get() ?: ""
            // The cellphone is only sent when the model's phone flag is set
            val cellPhone = if (!model.isInternationalPhone) "" else model.cellphone.get() ?: ""
            val sms = model.sms
            val photoBase64 = model.photoBase64

            val result = addMemberUseCase.execute(
                cellMeetingUi.cellId,
                senderName,
                name,
                birthDateFormatted,
                email,
                cellPhone,
                sms,
                photoBase64
            )

            when (result) {
                is Result.Success -> {
                    // The member is stored before PROCESSED is posted, so an observer reacting to
                    // it can read cellMemberUi.
                    selectedMember = result.data
                    navigation.postValue(
                        ReportCellMeetingRegisterAddMemberNavigationOption.ADD_REQUEST_PROCESSED to null
                    )
                }
                is Result.Error -> navigation.postValue(
                    ReportCellMeetingRegisterAddMemberNavigationOption.ADD_REQUEST_ERROR to (result.message
                        ?: "Error")
                )
            }
        }
    }
}
