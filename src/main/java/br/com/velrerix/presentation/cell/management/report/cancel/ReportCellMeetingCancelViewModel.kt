/*
 * Holds the meeting being canceled and a single Resource state that starts idle. A missing theme
 * goes straight to error without calling the use case. Otherwise the state becomes loading, then
 * success or error once the coroutine returns.
 */
package br.com.velrerix.presentation.cell.management.report.cancel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.cell.usecase.EditCellUseCase
import br.com.velrerix.common.model.Result
import br.com.velrerix.jesuscopy.R
import br.com.velrerix.presentation.base.extensions.getString
import br.com.velrerix.presentation.cell.management.report.list.ReportCellMeetingUI
import br.com.velrerix.presentation.model.Resource
import kotlinx.coroutines.launch

/** Cancels a meeting with a reason (its theme, from a fixed list) and optional words about it. */
class ReportCellMeetingCancelViewModel(
    application: Application,
    val meeting: ReportCellMeetingUI,
    private val editCellUseCase: EditCellUseCase
) : AndroidViewModel(application) {

    private val state = MutableLiveData<Resource<ReportCellMeetingUI>>(Resource.idle())
    val cancelState: LiveData<Resource<ReportCellMeetingUI>> = state

    /** Sends the cancellation; with no theme nothing is sent and the state says why. */
    fun cancelMeeting(theme: String?, text: String?) {
        // A null, empty or blank theme stops here. The state carries the mandatory-theme message,
        // and no loading state is set.
        if (theme.isNullOrBlank()) {
            state.value = Resource.error(Throwable(getString(R.string.report_cell_meeting_cancel_theme_mandatory)))
            return
        }
        state.value = Resource.loading()
        viewModelScope.launch {
            // The text is trimmed, and an empty result is sent as null, so "  " sends null. The
            // Int id is widened to Long.
            when (val result = editCellUseCase.editCell(meeting.id.toLong(), theme, text?.trim()?.ifEmpty { null })) {
                is Result.Success -> state.value =
                    Resource.success(meeting.copy(receivedChild = true, canReport = false, subscriptionStatus = theme))
                is Result.Error -> state.value =
                    Resource.error(Throwable(result.message ?: getString(R.string.report_cell_meeting_cancel_error)))
            }
        }
    }
}
