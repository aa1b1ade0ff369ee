/*
 * Shows a paged list of one cell's meeting reports, filtered by category, and lets the user open
 * the detail, cancel or register screen for a meeting. Those screens are started for a result, and
 * the returned meeting is patched into the list at the tapped position. Reports finished for past
 * meetings are counted, and the count is handed back to the caller when the user presses back. The
 * cell id, name and initial category go from the launch extras into the view model, whose LiveData
 * drives the filter chips, the pages fed into the adapter and the category resets. onCreate must
 * run setupMeetings before observeViewModel, because the observers use the lateinit adapter and
 * scroll listener.
 */
package br.com.velrerix.presentation.cell.management.report.list

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.animation.AnimationUtils
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import br.com.velrerix.databinding.ReportCellMeetingActivityBinding
import app.model.paging.Page
import app.mobile.client.domain.model.paging.hasNextPage
import br.com.velrerix.jesuscopy.R
import br.com.velrerix.presentation.base.activity.BaseActivity
import br.com.velrerix.presentation.cell.management.report.cancel.ReportCellMeetingCancelActivity
import br.com.velrerix.presentation.cell.management.report.detail.ReportCellMeetingDetailActivity
import br.com.velrerix.presentation.cell.management.report.register.ReportCellMeetingRegisterActivity
import br.com.velrerix.ui.cell.management.report.list.ReportCellMeetingAdapter
import br.com.velrerix.presentation.base.binding.viewBindingDelegate
import br.com.velrerix.ui.common.decoration.GridSpacingItemDecoration
import br.com.velrerix.ui.common.decoration.ListSpacingItemDecoration
import br.com.velrerix.ui.common.decoration.SpacingItemDecoration2
import app.mobile.core.presentation.common.category.CategoryItem
import br.com.velrerix.presentation.base.event.EventObserver
import br.com.velrerix.ui.common.paging.PagedRecyclerScrollListener
import br.com.velrerix.ui.common.paging.RetryErrorInflate
import app.shared.core.presentation.base.extensions.ViewUtils
import app.common.ui.SnackbarUtils
import kotlin.Pair
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import java.util.Calendar

class ReportCellMeetingActivity : BaseActivity() {

    private val binding: ReportCellMeetingActivityBinding by viewBindingDelegate(R.layout.report_cell_meeting_activity)
    /**
     * A missing cell id becomes 0L and a missing name an empty string; the category is null only
     * when the intent has no extras at all, since Bundle.getInt gives 0 for an absent key.
     */
    private val viewModel by viewModel<ReportCellMeetingViewModel> {
        val extras = intent.extras

        parametersOf(
            extras?.getLong("CELL_ID_PARAM") ?: 0L,
            extras?.getString("CELL_NAME_PARAM") ?: "",
            extras?.getInt("CATEGORY_SELECTED_PARAM")
        )
    }

    /**
     * Number of reports completed on this screen. It is sent back in onBackPressed only when it is
     * nonzero.
     */
    private var reportsDone = 0

    /**
     * Adapter position of the last tapped row. While it is -1, returned results are not applied to
     * the list.
     */
    private var selectedPosition = -1
    /**
     * Set only by the cancel and register taps. A detail tap leaves the previous value in place.
     */
    private var isPastMeeting = true

    private lateinit var mAdapter: ReportCellMeetingAdapter
    private lateinit var pagedScrollListener: PagedScrollListener

    /**
     * Request codes 100, 101 and 102 match the cancel, register and detail launches below. A
     * detail result neither counts a report nor shows a message.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            100 -> if (Activity.RESULT_OK == resultCode) {
                incrementReports()
                handleCancelResult(data)
            }
            101 -> if (Activity.RESULT_OK == resultCode) {
                incrementReports()
                handleRegisterResult(data, showMessage = true)
            }
            102 -> if (Activity.RESULT_OK == resultCode) {
                handleRegisterResult(data, showMessage = false)
            }
        }
    }

    override fun onBackPressed() {
        // With reportsDone at 0 no result is set, so the caller gets the default result and no
        // MEETING_REPORTS_DONE extra.
        if (reportsDone != 0) {
            val data = Intent()
            data.putExtra("MEETING_REPORTS_DONE", reportsDone)
            setResult(Activity.RESULT_OK, data)
        }
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setupToolbar()
        setupFilter()
        setupMeetings()

        observeViewModel()

        bindEvents()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // Writes the same keys the launcher uses. The category falls back to the ALL ordinal when
        // none is selected.
        outState.putLong("CELL_ID_PARAM", viewModel.cellIdValue)
        outState.putString("CELL_NAME_PARAM", viewModel.mCellName)
        outState.putInt(
            "CATEGORY_SELECTED_PARAM",
            (viewModel.getCurrentCategory() ?: ReportCellMeetingCategoryUI.ALL).ordinal
        )
    }

    // Only reports of meetings that already took place are counted
    private fun incrementReports() {
        if (isPastMeeting) {
            reportsDone++
        }
    }

    private fun onMeetingCancelClick(meeting: ReportCellMeetingUI, position: Int) {
        selectedPosition = position
        // Calendar.getInstance() is the current moment, so any meeting dated earlier than now
        // counts as past.
        isPastMeeting = meeting.date.before(Calendar.getInstance())

        ReportCellMeetingCancelActivity.Launcher.start(
            this, 100, meeting
        )
    }

    private fun onMeetingReportClick(meeting: ReportCellMeetingUI, position: Int) {
        selectedPosition = position

        ReportCellMeetingDetailActivity.Launcher.start(
            this, 102, meeting
        )
    }

    private fun onRegisterMeetingReportClick(meeting: ReportCellMeetingUI, position: Int) {
        selectedPosition = position
        isPastMeeting = meeting.date.before(Calendar.getInstance())

        ReportCellMeetingRegisterActivity.startWithReport(
            this, 101, meeting
        )
    }

    /**
     * The meeting comes back under the "br.com.velrerix.meeting_report" extra; if it is absent,
     * nothing happens, not even the snackbar.
     */
    private fun handleCancelResult(data: Intent?) {
        val meeting: ReportCellMeetingUI? = data?.getParcelableExtra("br.com.velrerix.meeting_report")

        meeting?.let {
            if (selectedPosition != -1) {
                // Under ALL the row is replaced in place, and under PENDING it is removed. Other
                // categories leave the adapter untouched, but the view model is still updated.
                when (viewModel.getCurrentCategory()) {
                    ReportCellMeetingCategoryUI.ALL -> mAdapter.updateMeeting(it, selectedPosition)
                    ReportCellMeetingCategoryUI.PENDING -> mAdapter.removeMeeting(selectedPosition)
                    else -> {}
                }

                viewModel.updateMeeting(it, selectedPosition)
            }

            // Shown whenever a meeting was returned, even when selectedPosition is -1 and the list
            // was not changed.
            SnackbarUtils.showMessage(
                applicationContext,
                binding.reportCellMeetingRoot,
                R.string.report_cell_meeting_cancel_success
            )
        }
    }

    private fun handleRegisterResult(data: Intent?, showMessage: Boolean) {
        val meeting: ReportCellMeetingUI? = data?.getParcelableExtra("br.com.velrerix.meeting_report")

        meeting?.let {
            if (selectedPosition != -1) {
                // Unlike the cancel path, every category other than PENDING replaces the row in
                // place.
                when (viewModel.getCurrentCategory()) {
                    ReportCellMeetingCategoryUI.ALL -> mAdapter.updateMeeting(it, selectedPosition)
                    ReportCellMeetingCategoryUI.PENDING -> mAdapter.removeMeeting(selectedPosition)
                    else -> mAdapter.updateMeeting(it, selectedPosition)
                }

                viewModel.updateMeeting(it, selectedPosition)
            }

            if (showMessage) {
                SnackbarUtils.showMessage(
                    applicationContext,
                    binding.reportCellMeetingRoot,
                    R.string.report_cell_meeting_register_success
                )
            }
        }
    }

    private fun setupFilter() {
        // The chosen chip's id is passed to the view model. The list then reacts through the
        // observers registered in observeViewModel.
        binding.filter.setOnClickListener { item: CategoryItem ->
            viewModel.selectCategory(item.id)
        }
    }

    private fun setupToolbar() {
        val toolbar = binding.toolbarDefault.toolbar

        setSupportActionBar(toolbar)
        title = getString(R.string.report_cell_meeting_title, viewModel.mCellName)
    }

    private fun setupMeetings() {
        // The callbacks are, in order, detail, cancel, register, and a fourth that reloads
        // meetings the same way the error view's retry does.
        mAdapter = ReportCellMeetingAdapter(
            { meeting, position ->
                onMeetingReportClick(meeting, position)
            }, { meeting, position ->
                onMeetingCancelClick(meeting, position)
            }, { meeting, position ->
                onRegisterMeetingReportClick(meeting, position)
            }, {
                viewModel.reloadCellMeetings()
            })

        binding.rcvMeetings.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = mAdapter
            onErrorInflate = RetryErrorInflate(getString(R.string.report_cell_meeting_msg_error)) {
                viewModel.reloadCellMeetings()
            }

            // RecyclerView adds together the offsets from all item decorations, so the spacing
            // from these three accumulates.
            recyclerView.apply {
                addItemDecoration(
                    GridSpacingItemDecoration(
                        resources.getDimensionPixelSize(R.dimen.padding_or_margin_normal),
                        true
                    )
                )

                addItemDecoration(
                    SpacingItemDecoration2(
                        resources.getDimensionPixelSize(R.dimen.padding_or_margin_small),
                        false
                    )
                )

                addItemDecoration(
                    ListSpacingItemDecoration(
                        resources.getDimensionPixelSize(R.dimen.padding_or_margin_small),
                        0
                    )
                )

                layoutAnimation = AnimationUtils.loadLayoutAnimation(
                    context,
                    R.anim.layout_animation_from_bottom
                )

                // PagedScrollListener casts this layout manager to LinearLayoutManager, so the
                // inner RecyclerView must use a linear layout.
                pagedScrollListener = PagedScrollListener(layoutManager)

                addOnScrollListener(pagedScrollListener)
            }
        }
    }

    private fun observeViewModel() {
        // The pair holds the category chips and the index of the selected one.
        viewModel.categoryItemsLiveData.observe(this) {
            updateMeetings(it)
        }

        viewModel.selectedCategoryMeetingsLiveData.observe(this) {
            onMeetingsLoaded(it)
        }

        // selectedCategoryLiveData is nullable, so when it is null no category changes are
        // observed.
        viewModel.selectedCategoryLiveData?.observe(this) {
            onCategoryChanged(it)
        }
    }

    private fun bindEvents() {
        // Both streams are wrapped in EventObserver. The progress and error states are shown on
        // the list view itself, not as separate views.
        viewModel.getLoadingState().observe(this, EventObserver<Boolean> {
            if (it) binding.rcvMeetings.showProgress()
            else binding.rcvMeetings.hideProgress()
        })

        viewModel.errorStateLiveData.observe(this, EventObserver<Boolean> {
            if (it) binding.rcvMeetings.showError()
            else binding.rcvMeetings.hideError()
        })
    }

    private fun updateMeetings(categories: Pair<List<CategoryItem>?, Int>) {
        val items = categories.first
        val selectedIndex = categories.second

        // A null or empty chip list leaves the filter showing whatever it had before.
        if (!items.isNullOrEmpty()) {
            binding.filter.setItems(items, selectedIndex)
        }
    }

    private fun onMeetingsLoaded(meetings: Page<ReportCellMeetingUI>) {
        // Only the first page after a reset replays the layout animation and decides the empty
        // state. Later pages are just appended. For example, a category whose first page has zero
        // items hides the list and shows the empty text, while an empty later page changes
        // nothing.
        if (pagedScrollListener.currentPage() == 0) {
            binding.rcvMeetings.recyclerView.scheduleLayoutAnimation()

            if (meetings.items.isEmpty()) {
                ViewUtils.hide(binding.rcvMeetings)
                ViewUtils.show(binding.emptyTextView)
            } else {
                ViewUtils.show(binding.rcvMeetings)
                ViewUtils.hide(binding.emptyTextView)
            }
        }

        mAdapter.addPage(meetings)
    }

    private fun onCategoryChanged(category: ReportCellMeetingCategoryUI?) {
        // Clearing the adapter and resetting the listener first makes the next delivered page
        // count as page 0 in onMeetingsLoaded.
        mAdapter.clear()
        pagedScrollListener.reset()

        // A totalCount of 0L triggers a full load with the spinner. A null pagination compares
        // unequal to 0L, so it takes the refresh branch.
        if (viewModel.selectedCategoryPagination?.totalCount == 0L) {
            viewModel.showLoading()
            viewModel.loadCellMeetings()
        } else {
            binding.rcvMeetings.hideError()
            viewModel.refreshSelectedMeetings()
        }

        // The list is shown again up front. onMeetingsLoaded swaps it for the empty text if the
        // first page has no items.
        ViewUtils.hide(binding.emptyTextView)
        ViewUtils.show(binding.rcvMeetings)

        // ALL and a null category both fall through to the generic empty message.
        when (category) {
            ReportCellMeetingCategoryUI.PENDING -> binding.emptyTextView.setText(R.string.report_cell_meeting_msg_empty_pending)
            ReportCellMeetingCategoryUI.FILLED -> binding.emptyTextView.setText(R.string.report_cell_meeting_msg_empty_filled)
            else -> binding.emptyTextView.setText(R.string.report_cell_meeting_msg_empty)
        }
    }

    private inner class PagedScrollListener(layoutManager: RecyclerView.LayoutManager?) :
        PagedRecyclerScrollListener(layoutManager as LinearLayoutManager) {
        /**
         * Each time the base listener calls onScrolled and the pagination reports a further page,
         * a loading row is shown and the next page is requested. With no pagination, nothing is
         * requested.
         */
        override fun onScrolled(dx: Int, dy: Int) {
            viewModel.selectedCategoryPagination?.let {
                if (it.hasNextPage()) {
                    mAdapter.showLoading()
                    viewModel.loadCellMeetings()
                }
            }
        }
    }

    /**
     * The two public entry points differ only in the initial category, which is passed as an enum
     * ordinal. The caller gets MEETING_REPORTS_DONE back under the given requestCode.
     */
    companion object Launcher {
        fun startAll(activity: Activity, requestCode: Int, cellId: Long, cellName: String) {
            start(activity, requestCode, cellId, cellName, ReportCellMeetingCategoryUI.ALL.ordinal)
        }

        fun startPending(activity: Activity, requestCode: Int, cellId: Long, cellName: String) {
            start(activity, requestCode, cellId, cellName, ReportCellMeetingCategoryUI.PENDING.ordinal)
        }

        private fun start(
            activity: Activity,
            requestCode: Int,
            cellId: Long,
            cellName: String,
            categorySelected: Int
        ) {
            val starter =
                Intent(activity, ReportCellMeetingActivity::class.java).apply {
                    putExtra("CELL_ID_PARAM", cellId)
                    putExtra("CELL_NAME_PARAM", cellName)
                    putExtra("CATEGORY_SELECTED_PARAM", categorySelected)
                }

            // Launched for a result, so the caller's onActivityResult receives the count set in
            // onBackPressed.
            activity.startActivityForResult(starter, requestCode)
        }
    }
}
