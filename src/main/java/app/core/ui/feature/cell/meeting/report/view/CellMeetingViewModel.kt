/*
 * Loads one meeting's details through the use case and exposes the progress as a Resource: idle
 * until load is called, loading while the call runs, then success or error.
 */
package app.core.ui.feature.cell.meeting.report.view

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.cell.model.CellDetails
import app.cell.usecase.CellDetailsUseCase
import br.com.velrerix.common.model.Result
import br.com.velrerix.presentation.model.Resource
import kotlinx.coroutines.launch

/** A meeting's full report: who came, the notes and the offering, or why it was canceled. */
class CellMeetingViewModel(private val cellDetailsUseCase: CellDetailsUseCase) : ViewModel() {

    private val meeting = MutableLiveData<Resource<CellDetails>>(Resource.idle())
    val meetingState: LiveData<Resource<CellDetails>> = meeting

    fun load(meetingId: Int) {
        // Set synchronously, so the screen shows loading before the coroutine starts; the
        // coroutine runs in viewModelScope and is cancelled when the view model is cleared.
        meeting.value = Resource.loading()
        viewModelScope.launch {
            meeting.value = when (val result = cellDetailsUseCase.getCellDetails(meetingId)) {
                is Result.Success -> Resource.success(result.data)
                is Result.Error -> Resource.error(Throwable(result.message))
            }
        }
    }
}
