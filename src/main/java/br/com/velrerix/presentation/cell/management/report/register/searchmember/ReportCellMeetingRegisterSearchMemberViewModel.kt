/*
 * Backs a screen that searches member profiles and lets the user pick one for a cell meeting
 * report. Searches share one job: searchMember debounces typed text and posts a loading state,
 * while loadMore asks for the next slice using the pagination from the last result. Both go
 * through search, which posts a page, empty or error state to searchState. Each result item
 * carries a click callback into onMemberClick, which resolves the profile to a cell member and
 * reports progress through navigation; after it succeeds, cellMemberUI exposes the chosen member.
 */
package br.com.velrerix.presentation.cell.management.report.register.searchmember

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import br.com.velrerix.common.model.Result
import br.com.velrerix.domain.model.cell.CellMember
import br.com.velrerix.presentation.cell.management.report.list.ReportCellMeetingUI
import br.com.velrerix.presentation.cell.management.report.register.models.ReportCellMeetingRegisterCellMemberUI
import br.com.velrerix.presentation.cell.management.report.register.models.ReportCellMeetingRegisterMemberStatus
import br.com.velrerix.presentation.cell.management.report.register.models.SearchMemberCellMembershipUI

import app.cell.usecase.CellMemberProfilesUseCase
import app.cell.usecase.GetCellMemberUseCase

import app.model.paging.Page
import br.com.velrerix.domain.model.base.PagingState
import br.com.velrerix.presentation.model.Resource

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ReportCellMeetingRegisterSearchMemberViewModel(
    val memberStatus: ReportCellMeetingRegisterMemberStatus?,
    val cellMeeting: ReportCellMeetingUI?,
    private val searchMemberUseCase: CellMemberProfilesUseCase,
    private val addExistingMemberToCellUseCase: GetCellMemberUseCase,
) : ViewModel() {
    private val mutableNavigation = MutableLiveData<ReportCellMeetingRegisterSearchMemberNavigationOption>()
    val navigation: LiveData<ReportCellMeetingRegisterSearchMemberNavigationOption> get() = mutableNavigation

    /**
     * Shared by searchMember and loadMore, so starting either cancels whichever search is still
     * waiting or running.
     */
    private var job: Job? = null
    private val debounceDelay = 500L

    var searchText: String? = null
        private set

    /**
     * Replaced by the pagination of every successful search; loadMore reads offset and limit from
     * it.
     */
    var pagination: PagingState = PagingState(15L, null, 0L, 0L)
        private set

    private val mutableSearchState = MutableLiveData<Resource<Page<SearchMemberCellMembershipUI>>>(Resource.empty())
    val searchState: LiveData<Resource<Page<SearchMemberCellMembershipUI>>> get() = mutableSearchState

    private var _selectedMember: CellMember? = null

    private val pageSize: Long = 15L
    /**
     * Never reassigned here, so every searchMember call passes pageSize and this value as the
     * range arguments.
     */
    private var pageEnd: Long = 0L

    /**
     * Null until onMemberClick succeeds, and also null whenever memberStatus is null; the flag
     * passed is always true.
     */
    val cellMemberUI: ReportCellMeetingRegisterCellMemberUI? get() = _selectedMember?.let {
        memberStatus?.let { memberStatus ->
            ReportCellMeetingRegisterCellMemberUI(it, true, memberStatus)
        }
    }

    val memberRealName: String? get() = memberStatus?.realName

    init {
        // Runs the first search at once, skipping the debounce delay, with no text.
        searchMember(null, false)
    }

    /**
     * Redireciona o usuario para a funcionalidade de cadastro de novo membro
     */
    fun onAddMemberClick() {
        mutableNavigation.postValue(ReportCellMeetingRegisterSearchMemberNavigationOption.ADD_MEMBER)
    }

    /**
     * Recarrega os itens ja existentes com o proximo bloco de dados
     */
    fun loadMore() {
        job?.cancel()
        job = viewModelScope.launch {
            withContext(Dispatchers.IO) {
                // Example: offset 15 and limit 15 request start 15 and end 30. Unlike
                // searchMember, no loading state is posted first.
                search(searchText, pagination.offset, pagination.limit + pagination.offset)
            }
        }
    }

    private fun onMemberClick(member: SearchMemberCellMembershipUI) {
        // Posted before the null checks, so if cellMeeting or memberStatus is null the coroutine
        // returns and no later navigation event follows.
        mutableNavigation.postValue(ReportCellMeetingRegisterSearchMemberNavigationOption.REQUEST_PROCESSING)
        viewModelScope.launch {
            cellMeeting ?: return@launch
            val memberStatus = memberStatus ?: return@launch
            when (val result = addExistingMemberToCellUseCase.getCellMember(cellMeeting.cellId.toString(), memberStatus.realName, member.profile.memberId)) {
                is Result.Success -> {
                    // Storing the member here is what makes cellMemberUI non-null once
                    // REQUEST_PROCESSED is observed.
                    _selectedMember = result.data
                    mutableNavigation.postValue(ReportCellMeetingRegisterSearchMemberNavigationOption.REQUEST_PROCESSED)
                }
                is Result.Error -> {
                    mutableNavigation.postValue(ReportCellMeetingRegisterSearchMemberNavigationOption.REQUEST_ERROR)
                }
            }
        }
    }

    private suspend fun search(text: String?, start: Long, end: Long) {
        // Recorded before the request, so loadMore repeats this query even when the request fails.
        searchText = text

        when (val result = searchMemberUseCase.getProfiles(text, start, end)) {
            is Result.Success -> {
                val page = result.data
                pagination = page.pagination

                if (page.items.isNotEmpty()) {
                    // Each UI item captures onMemberClick, so tapping a row starts the add flow in
                    // this view model.
                    page.items.map { profile ->
                        SearchMemberCellMembershipUI(profile) { onMemberClick(it) }
                    }.run {
                        // The posted page holds only this request's items and replaces the
                        // previous value rather than appending to it.
                        mutableSearchState.postValue(Resource.success(Page(page.pagination, this)))
                    }
                } else {
                    // A page with no items is reported as Resource.empty, the same state
                    // searchState starts with.
                    mutableSearchState.postValue(Resource.empty())
                }
            }
            is Result.Error -> {
                // Only the error message is kept; the new Throwable has no cause attached.
                mutableSearchState.postValue(Resource.error(Throwable(result.message)))
            }
        }
    }

    /**
     * Efetua uma consulta por membros com o texto informado
     */
    fun searchMember(field: String?, hasDelay: Boolean = true) {
        job?.cancel()
        job = viewModelScope.launch {
            withContext(Dispatchers.IO) {
                // Debounce: another call within 500 ms cancels this job during the delay, so only
                // the latest text is searched.
                if (hasDelay) delay(debounceDelay)

                // postValue is required because this block runs on Dispatchers.IO, off the main
                // thread.
                mutableSearchState.postValue(Resource.loading())
                search(field, pageSize, pageEnd)
            }
        }
    }
}
