/*
 * Keeps one paged meeting list per report category of a cell, found by the category's enum
 * ordinal, and shows the selected one through LiveData. loadCellMeetings picks the use case for
 * the selected category and calls it on the IO dispatcher with that category's limit and offset.
 * It then maps the CellDetails to ReportCellMeetingUI, appends them on the main thread and moves
 * the stored offset forward. refreshSelectedMeetings reposts a category's cached list, for example
 * after a category switch. updateMeeting keeps the ALL and PENDING caches in step after an edit
 * and drops the FILLED cache when the edited meeting is not filled.
 */
package br.com.velrerix.presentation.cell.management.report.list

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.cell.model.CellDetails
import app.model.paging.Page
import br.com.velrerix.domain.model.base.PagingState
import app.core.common.domain.model.event.EventFieldUtils
import app.cell.usecase.CurrentMonthMeetingsUseCase
import app.cell.usecase.FilledMeetingsUseCase
import app.cell.usecase.PendingMeetingsUseCase
import app.mobile.core.presentation.common.category.CategoryItem
import app.mobile.core.presentation.common.extensions.StringResolver
import app.shared.core.presentation.base.lifecycle.ViewState
import app.common.core.presentation.feature.cell.report.list.CategoryMeetings
import br.com.velrerix.common.model.Result
import br.com.velrerix.jesuscopy.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Calendar
import java.util.Date

/**
 * initialCategoryIndex indexes ReportCellMeetingCategoryUI.values() for the first selection and is
 * also paired with the category items, so an out-of-range index throws during construction.
 */
class ReportCellMeetingViewModel(
    application: Application,
    private val cellId: Long,
    val mCellName: String,
    initialCategoryIndex: Int,
    private val viewCellMeetingAllListUseCase: CurrentMonthMeetingsUseCase,
    private val viewCellMeetingPendingListUseCase: PendingMeetingsUseCase,
    private val viewCellMeetingFilledListUseCase: FilledMeetingsUseCase,
) : AndroidViewModel(application) {
    private val selectedCategoryMeetings = MutableLiveData<Page<ReportCellMeetingUI>>()
    /**
     * Slot order must match the enum ordinals of ALL, PENDING and FILLED. Each slot starts with
     * limit 10, offset 0 and total 0, and its meetings list only grows as pages arrive, except
     * where updateMeeting edits it.
     */
    private val categoryMeetingLists =
        mutableListOf(
            CategoryMeetings<ReportCellMeetingUI>(
                PagingState(10L, "", 0L, 0L),
                mutableListOf(),
            ),
            CategoryMeetings<ReportCellMeetingUI>(
                PagingState(10L, "", 0L, 0L),
                mutableListOf(),
            ),
            CategoryMeetings<ReportCellMeetingUI>(
                PagingState(10L, "", 0L, 0L),
                mutableListOf(),
            ),
        )
    private val selectedCategory =
        MutableLiveData<ReportCellMeetingCategoryUI>(ReportCellMeetingCategoryUI.values()[initialCategoryIndex])
    private val categoryItems = MutableLiveData<Pair<List<CategoryItem>, Int>>()
    /**
     * Parent of every load coroutine, so a new load can cancel the one still running and onCleared
     * can stop them all.
     */
    private val job = Job()
    private val loadingState = MutableLiveData<ViewState<Boolean>>()
    private val errorState = MutableLiveData<ViewState<Boolean>>()
    val errorStateLiveData: LiveData<ViewState<Boolean>> = errorState
    /**
     * Read-only copy of the constructor's cell id for callers outside the view model.
     */
    val cellIdValue = cellId

    fun refreshSelectedMeetings() {
        // Falls back to slot 0 when no category is selected yet.
        val selectedCategoryIndex = selectedCategory.value?.ordinal ?: 0
        // Posts everything cached for the category. loadCellMeetings instead posts only the page
        // it just fetched.
        selectedCategoryMeetings.postValue(
            Page(
                categoryMeetingLists[selectedCategoryIndex].paging,
                categoryMeetingLists[selectedCategoryIndex].meetings,
            ),
        )
    }

    fun selectCategory(categoryId: Long) {
        // categoryId is the CategoryItem id from buildCategories, which equals the enum index. Any
        // other value throws. Selecting does not load or post meetings; callers must follow up
        // with refreshSelectedMeetings or loadCellMeetings.
        selectedCategory.value = ReportCellMeetingCategoryUI.values()[categoryId.toInt()]
    }

    fun getCurrentCategory(): ReportCellMeetingCategoryUI? {
        return selectedCategory.value
    }

    val selectedCategoryLiveData: LiveData<ReportCellMeetingCategoryUI> = selectedCategory
    val selectedCategoryMeetingsLiveData: MutableLiveData<Page<ReportCellMeetingUI>> = selectedCategoryMeetings
    val categoryItemsLiveData: LiveData<Pair<List<CategoryItem>, Int>> = categoryItems
    /**
     * Paging of the selected category's slot, or of slot 0 when none is selected.
     */
    val selectedCategoryPagination get() = categoryMeetingLists[selectedCategory.value?.ordinal ?: 0].paging

    /**
     * Runs after the property initializers above, so categoryItems already exists. Pairs the items
     * with the starting index so the view can preselect it.
     */
    init {
        val categories = buildCategories()
        categoryItems.value = (categories to initialCategoryIndex)
    }

    /**
     * The lambda reads the selected category and its slot's limit and offset only when invoked,
     * which happens inside the load coroutine. The Long paging values are narrowed with toInt.
     */
    private fun getSelectedCategoryUseCase(): suspend () -> Result<Page<CellDetails>> {
        return {
            if (selectedCategory.value == ReportCellMeetingCategoryUI.ALL) {
                viewCellMeetingAllListUseCase.getMonthMeetings(
                    cellId,
                    categoryMeetingLists[ReportCellMeetingCategoryUI.ALL.ordinal].paging
                        .limit.toInt(),
                    categoryMeetingLists[ReportCellMeetingCategoryUI.ALL.ordinal].paging
                        .offset.toInt(),
                )
            } else if (selectedCategory.value == ReportCellMeetingCategoryUI.PENDING) {
                viewCellMeetingPendingListUseCase.getPendingMeetings(
                    cellId,
                    categoryMeetingLists[ReportCellMeetingCategoryUI.PENDING.ordinal].paging
                        .limit.toInt(),
                    categoryMeetingLists[ReportCellMeetingCategoryUI.PENDING.ordinal].paging
                        .offset.toInt(),
                )
            } else if (selectedCategory.value == ReportCellMeetingCategoryUI.FILLED) {
                viewCellMeetingFilledListUseCase.getFilledMeetings(
                    cellId,
                    categoryMeetingLists[ReportCellMeetingCategoryUI.FILLED.ordinal].paging
                        .limit.toInt(),
                    categoryMeetingLists[ReportCellMeetingCategoryUI.FILLED.ordinal].paging
                        .offset.toInt(),
                )
            } else {
                // Reached only when no category (or an unlisted one) is selected; it asks for
                // limit 0 and offset 0.
                viewCellMeetingAllListUseCase
                    .getMonthMeetings(
                        cellId,
                        0,
                        0,
                    )
            }
        }
    }

    fun loadCellMeetings() {
        // Cancels a load still running under job, so the superseded request cannot go on to append
        // its page next to the new one.
        job.cancelChildren()
        viewModelScope.launch(Dispatchers.IO + job) {
            // The index is captured before the request, so the result lands in the slot it was
            // asked for even if the user switches category while it runs.
            val selectedCategoryIndex = getCurrentCategory()?.ordinal ?: 0
            val response = getSelectedCategoryUseCase().invoke()
            // Loading is cleared on both success and error.
            loadingState.postValue(ViewState(false))
            if (response is Result.Success) {
                // Mapping runs on the IO thread. Worked example: a reply with limit 10 and offset
                // 20 stores offset 30, so the next call starts at item 30.
                val categoryMeetings = response.data.items.toMeetingUIs()
                // the next request starts right after the meetings loaded so far
                val paging =
                    PagingState(
                        response.data.paging.limit,
                        response.data.paging.next,
                        response.data.paging.limit + response.data.paging.offset,
                        response.data.paging.totalCount,
                    )
                // The shared slot list and its paging are written on the main thread rather than
                // on the IO worker.
                withContext(Dispatchers.Main) {
                    categoryMeetingLists[selectedCategoryIndex].meetings.addAll(categoryMeetings)
                    categoryMeetingLists[selectedCategoryIndex].paging = paging
                }
                // Posts only if the user is still on that category. Otherwise the page stays
                // cached and shows up through refreshSelectedMeetings. Only the new page is
                // posted, not the whole list.
                if (selectedCategoryIndex == getCurrentCategory()?.ordinal) {
                    selectedCategoryMeetings.postValue(Page(paging, categoryMeetings))
                }
            } else if (response is Result.Error) {
                // Paging is left unchanged on error, so the next load asks for the same offset
                // again. Nothing here sets errorState back to false.
                errorState.postValue(ViewState(true))
            }
        }
    }

    fun getLoadingState(): LiveData<ViewState<Boolean>> = loadingState

    /**
     * Cancels any running load before the view model is torn down.
     */
    override fun onCleared() {
        job.cancel()
        super.onCleared()
    }

    /**
     * Behaves exactly like loadCellMeetings: it continues from the stored offset and appends,
     * without clearing the cached list.
     */
    fun reloadCellMeetings() {
        loadCellMeetings()
    }

    /**
     * Only the response handling in loadCellMeetings sets this back to false.
     */
    fun showLoading() {
        loadingState.postValue(ViewState(true))
    }

    fun updateMeeting(
        item: ReportCellMeetingUI,
        position: Int,
    ) {
        // Does nothing when no category is selected.
        val currentCategoryMeetingLists = getCurrentCategory()?.ordinal ?: return
        if (currentCategoryMeetingLists == ReportCellMeetingCategoryUI.ALL.ordinal) {
            // An out-of-range position skips the replacement, but the pending cleanup below still
            // runs.
            if (position in 0 until categoryMeetingLists[currentCategoryMeetingLists].meetings.size) {
                categoryMeetingLists[currentCategoryMeetingLists].meetings[position] = item
            }
            // remove the updated meeting from the pending list
            val currentIndexInPending =
                categoryMeetingLists[ReportCellMeetingCategoryUI.PENDING.ordinal].meetings
                    .indexOfFirst { it.reportId == item.reportId }
            // indexOfFirst gives -1 when the meeting is not in the pending cache, for example when
            // that page was never loaded.
            if (currentIndexInPending != -1) {
                categoryMeetingLists[ReportCellMeetingCategoryUI.PENDING.ordinal].meetings
                    .removeAt(currentIndexInPending)
            }
        } else if (currentCategoryMeetingLists == ReportCellMeetingCategoryUI.PENDING.ordinal) {
            // Here the item leaves the pending list by position. The ALL copy is found by
            // reportId, because positions differ between lists.
            if (position in 0 until categoryMeetingLists[currentCategoryMeetingLists].meetings.size) {
                categoryMeetingLists[currentCategoryMeetingLists].meetings
                    .removeAt(position)
            }
            val currentIndexInAll =
                categoryMeetingLists[ReportCellMeetingCategoryUI.ALL.ordinal].meetings
                    .indexOfFirst { it.reportId == item.reportId }
            if (currentIndexInAll != -1) {
                categoryMeetingLists[ReportCellMeetingCategoryUI.ALL.ordinal].meetings[currentIndexInAll] =
                    item
            }
        }
        // The FILLED cache and its paging return to the starting state, so the next FILLED load
        // starts again from offset 0.
        if (!item.isFilled) {
            // clear all filled
            categoryMeetingLists[ReportCellMeetingCategoryUI.FILLED.ordinal].meetings
                .clear()
            categoryMeetingLists[ReportCellMeetingCategoryUI.FILLED.ordinal].paging =
                PagingState(
                    10L,
                    "",
                    0L,
                    0L,
                )
        }
    }

    /**
     * Ids are the enum indices, which is what selectCategory expects back.
     */
    private fun buildCategories(): List<CategoryItem> {
        val categories =
            ReportCellMeetingCategoryUI.values().mapIndexed { index, category ->
                CategoryItem(index.toLong(), null, category.getStringRes())
            }
        return categories
    }

    private fun List<CellDetails>.toMeetingUIs(): List<ReportCellMeetingUI> {
        // The hint and hour texts drop the substring "-feira" from the joined weekday and hour
        // label. Member photoPath and subscriptionStatus become empty strings when null.
        return map { it ->
            ReportCellMeetingUI(
                reportId = it.id,
                hint =
                    StringResolver.getString(
                        this@ReportCellMeetingViewModel,
                        R.string.report_cell_meeting_hint_meeting_day_hour,
                        it.date.toString(),
                        "${it.date.weekdayName}, ${it.date.hour}h"
                            .replace("-feira", ""),
                    ),
                meetingDate =
                    Date(it.date.timeInMillis).let { date ->
                        Calendar.getInstance().also { calendar ->
                            calendar.time = date
                        }
                    },
                meetingDay = EventFieldUtils.toSimpleDay(it.date.day),
                fullMeetingDay = it.date.weekdayName,
                dayOfMonth = it.date.format("yyyy-MM-dd"),
                weekday = it.date.toString(),
                receivedChild = it.receivedChild,
                isFilled = it.filled,
                dateLabel =
                    if (it.filled) {
                        // Filled meetings get on_surface_variant for their date label; others get
                        // secondary.
                        R.color.on_surface_variant
                    } else {
                        R.color.secondary
                    },
                letterName = it.letterName,
                hour = (it.date.weekdayName + ", " + it.date.hour + "h").replace("-feira", ""),
                guests =
                    it.guests.map { member ->
                        ReportCellMeetingMemberUI(
                            id = member.id,
                            name = member.name,
                            photoPath = member.photoPath ?: "",
                        )
                    },
                leaders =
                    it.leaders.map { member ->
                        ReportCellMeetingMemberUI(
                            id = member.id,
                            name = member.name,
                            photoPath = member.photoPath ?: "",
                        )
                    },
                material =
                    if (it.material != null) {
                        // Built only when the meeting has material; otherwise material stays null.
                        ReportCellMeetingMaterialUI(
                            id = it.material.id,
                            name = it.material.name,
                            description = it.material.description,
                            letter = it.material.letter,
                        )
                    } else {
                        null
                    },
                letterBody = it.letterBody,
                leaderNotes = it.leaderNotes,
                subscriptionStatus = it.subscriptionStatus ?: "",
                contribution = it.contribution,
                meetingNumber =
                    try {
                        // After substringBefore("/") no slash is left, so substringAfterLast
                        // returns the whole text, the part before the first slash. Example: slug
                        // "12/x" gives 12, while "x/12" gives "x", which fails to parse and falls
                        // back to 0.
                        it.slug.substringBefore("/").substringAfterLast("/").toInt()
                    } catch (e: Throwable) {
                        0
                    },
                slug = it.slug,
                leaderName = mCellName,
                // The register wizard and its add-member screen load the cell by this id.
                cellId = cellId.toInt(),
            )
        }
    }
}
