/*
 * Lets the user search members for a cell meeting report and hands the chosen or newly added
 * member back to the caller as an activity result. The caller launches it through start with a
 * member status and a meeting. These are read back from the intent and passed to the view model.
 * Typed query text goes to the view model's search, whose searchState switches the list's progress
 * display, while scrolling near the end asks for the next page. Navigation events from the view
 * model drive a loading dialog, an error message, the add-member screen, or finishing with a
 * result.
 */
package br.com.velrerix.presentation.cell.management.report.register.searchmember

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.mobile.client.domain.model.paging.hasNextPage
import br.com.velrerix.databinding.ReportCellMeetingRegisterSearchMemberActivityBinding
import br.com.velrerix.jesuscopy.R
import br.com.velrerix.presentation.base.activity.BaseActivity
import br.com.velrerix.presentation.base.binding.dataBinding
import br.com.velrerix.presentation.base.dialog.LoadingDialog
import br.com.velrerix.presentation.base.listeners.EndlessScrollListener
import br.com.velrerix.presentation.cell.management.report.list.ReportCellMeetingUI
import br.com.velrerix.presentation.cell.management.report.register.addmember.ReportCellMeetingRegisterAddMemberActivity
import br.com.velrerix.presentation.cell.management.report.register.models.ReportCellMeetingRegisterCellMemberUI
import br.com.velrerix.presentation.cell.management.report.register.models.ReportCellMeetingRegisterMemberStatus
import br.com.velrerix.presentation.model.Resource
import br.com.velrerix.presentation.model.Status
import app.common.ui.MessageUtils

import org.apache.commons.lang.StringUtils
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class ReportCellMeetingRegisterSearchMemberActivity : BaseActivity() {

    private val binding by dataBinding<ReportCellMeetingRegisterSearchMemberActivityBinding>(R.layout.report_cell_meeting_register_search_member_activity)

    /**
     * Parameters go in this order: status, then meeting. A missing extra or one of another type
     * becomes null through the safe cast, so both values can reach the view model as null.
     */
    private val viewModel by viewModel<ReportCellMeetingRegisterSearchMemberViewModel> {
        parametersOf(
            intent.getParcelableExtra<Parcelable>(EXTRA_MEMBER_STATUS) as? ReportCellMeetingRegisterMemberStatus,
            intent.getParcelableExtra<Parcelable>(EXTRA_CELL_MEETING) as? ReportCellMeetingUI
        )
    }

    private var searchView: SearchView? = null

    private lateinit var mLoadingDialog: LoadingDialog

    private var adapter: SearchMemberAdapter? = null

    /**
     * The constructor casts the layout manager to LinearLayoutManager and throws if it is null or
     * another type. So it must be built only after setupRecyclerView assigns one.
     */
    private inner class LoadMoreScrollListener(layoutManager: RecyclerView.LayoutManager?) :
        EndlessScrollListener(layoutManager as LinearLayoutManager) {
        override fun onLoadMore(page: Int, totalItemsCount: Int) {
            // When pagination reports no further page, scrolling to the end does nothing, so no
            // loading row is shown and no request is made.
            if (viewModel.pagination.hasNextPage()) {
                // Calls the method in the adapter that manages the display of the progress bar.
                adapter?.showLoadMore()

                // Calls the view model loadMore method.
                viewModel.loadMore()
            }
        }
    }

    /**
     * Handles only the add-member screen's successful result. If it carries no member, nothing
     * happens and this screen stays open. A missing status becomes an empty string.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)

        if (requestCode == REQUEST_PROCESS_NEW_MEMBER && resultCode == Activity.RESULT_OK) {
            intent?.getParcelableExtra<ReportCellMeetingRegisterCellMemberUI?>(EXTRA_NEW_CELL_MEMBER)?.let {
                val memberStatus = intent.getStringExtra(EXTRA_NEW_MEMBER_STATUS).orEmpty()
                finishWithMember(it, memberStatus)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setupToolbar()

        binding.executePendingBindings()
        binding.lifecycleOwner = this
        // The layout's binding expressions read this view model. The lifecycle owner set just
        // above lets its LiveData refresh the views.
        binding.viewModel = viewModel

        setupLoadingDialog()

        setupRecyclerView()

        observeNavigation()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_report_cell_meeting_register_search_member_menu, menu)

        val searchItem = menu.findItem(R.id.action_search)

        setupSearchView(searchItem)

        return super.onCreateOptionsMenu(menu)
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbarDefault.toolbar)

        title = getString(R.string.report_cell_meeting_register_search_member_search_hint)
    }

    private fun setupLoadingDialog() {
        mLoadingDialog = LoadingDialog.Builder(this)
            .isCancelable(false)
            .withTitleAndMessage(
                R.string.report_cell_meeting_register_search_member_title_request,
                R.string.report_cell_meeting_register_search_member_subtitle_request
            ).build()
    }

    private fun setupRecyclerView() {
        adapter = SearchMemberAdapter()

        binding.listMembers.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.listMembers.recyclerView.setHasFixedSize(true)
        binding.listMembers.recyclerView.adapter = adapter
        // Added after the layout manager is assigned, because the listener casts whatever manager
        // it receives.
        binding.listMembers.recyclerView.addOnScrollListener(LoadMoreScrollListener(binding.listMembers.recyclerView.layoutManager))

        // The list shows progress from the start, before searchState emits its first value.
        binding.listMembers.showProgress()

        // Each time the empty view is inflated, its text is replaced with the search error label.
        binding.listMembers.setOnEmptyInflate {
            setEmptyErrorMessage(it)
        }

        viewModel.searchState.observe(this) {
            handleStatusChange(it)
        }
    }

    private fun setEmptyErrorMessage(view: View) {
        (view.findViewById<View>(R.id.txt_empty) as TextView)
            .setText(R.string.report_cell_meeting_register_search_member_error_label)
    }

    /**
     * LOADING shows progress, and SUCCESS, ERROR and EMPTY_RESPONSE hide it. Any other status
     * leaves the display as it is.
     */
    fun handleStatusChange(resource: Resource<*>) {
        when (resource.status) {
            Status.SUCCESS -> binding.listMembers.hideProgress()
            Status.LOADING -> binding.listMembers.showProgress()
            Status.ERROR -> binding.listMembers.hideProgress()
            Status.EMPTY_RESPONSE -> binding.listMembers.hideProgress()
            else -> {}
        }
    }

    private fun setupSearchView(searchItem: MenuItem) {
        searchView = (searchItem.actionView as SearchView).apply {
            // Lets the expanded search field take the whole toolbar width instead of a capped
            // default width.
            maxWidth = Int.MAX_VALUE

            queryHint =
                getString(R.string.report_cell_meeting_register_search_member_search_hint)

            setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                // Every edit, including clearing the field, starts a search with the trimmed text.
                // For example, "  Ana " is searched as "Ana". Returning false keeps the default
                // handling.
                override fun onQueryTextChange(newText: String): Boolean {
                    val stripedText = StringUtils.trim(newText)
                    viewModel.searchMember(stripedText)
                    return false
                }

                // Submitting only drops focus to hide the keyboard, since the search already ran
                // as the text changed.
                override fun onQueryTextSubmit(query: String): Boolean {
                    searchView?.clearFocus()
                    return false
                }
            })
            setOnQueryTextFocusChangeListener { view, hasFocus ->
                onSearchFocusChanged(view, hasFocus)
            }
        }
    }

    private fun onSearchFocusChanged(view: View, hasFocus: Boolean) {
        // Collapses the search field when it loses focus while the view model's search text is
        // blank or null. For example, opening search, typing nothing and tapping elsewhere closes
        // it again.
        if (!hasFocus && StringUtils.isBlank(viewModel.searchText) == true) {
            searchView?.onActionViewCollapsed()
        }
    }

    /**
     * A null member sets no result, so the caller gets the activity's default canceled result. In
     * both cases the screen then leaves through super.onBackPressed.
     */
    private fun finishWithMember(
        cellMemberUI: ReportCellMeetingRegisterCellMemberUI?,
        memberStatus: String
    ) {
        if (cellMemberUI != null) {
            val intent = Intent().apply {
                putExtra(EXTRA_NEW_CELL_MEMBER, cellMemberUI)
                putExtra(EXTRA_NEW_MEMBER_STATUS, memberStatus)
            }

            setResult(Activity.RESULT_OK, intent)
        }

        super.onBackPressed()
    }

    private fun observeNavigation() {
        viewModel.navigation.observe(this) {
            when (it) {
                ReportCellMeetingRegisterSearchMemberNavigationOption.REQUEST_PROCESSING -> {
                    mLoadingDialog.show()
                }

                ReportCellMeetingRegisterSearchMemberNavigationOption.REQUEST_PROCESSED -> {
                    mLoadingDialog.cancel()

                    // The dialog is dismissed before finishing. The status extra carries the view
                    // model's memberRealName, or an empty string when it is null.
                    finishWithMember(viewModel.cellMemberUI, viewModel.memberRealName.orEmpty())
                }

                ReportCellMeetingRegisterSearchMemberNavigationOption.REQUEST_ERROR -> {
                    mLoadingDialog.cancel()

                    MessageUtils.showError(
                        this,
                        getString(R.string.report_cell_meeting_register_search_member_error_request)
                    )
                }

                ReportCellMeetingRegisterSearchMemberNavigationOption.ADD_MEMBER -> {
                    // The event is ignored unless both the status and the meeting reached the view
                    // model; the double-bang reads rely on this check.
                    if (viewModel.memberStatus != null && viewModel.cellMeeting != null) {
                        ReportCellMeetingRegisterAddMemberActivity.start(
                            this,
                            REQUEST_PROCESS_NEW_MEMBER,
                            viewModel.memberStatus!!,
                            viewModel.cellMeeting!!
                        )
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Used to recognise the add-member screen's result in onActivityResult.
         */
        private const val REQUEST_PROCESS_NEW_MEMBER = 97

        private const val EXTRA_MEMBER_STATUS = "br.com.velrerix.member_status"
        private const val EXTRA_CELL_MEETING = "br.com.velrerix.cell_meeting"

        /**
         * Public so the caller can read the returned member and status from the result intent.
         */
        const val EXTRA_NEW_CELL_MEMBER = "br.com.velrerix.new_member"
        const val EXTRA_NEW_MEMBER_STATUS = "br.com.velrerix.new_member_status"

        fun start(
            activity: Activity,
            requestCode: Int,
            memberStatus: ReportCellMeetingRegisterMemberStatus,
            cellMeetingUI: ReportCellMeetingUI
        ) {
            val intent =
                Intent(activity, ReportCellMeetingRegisterSearchMemberActivity::class.java).apply {
                    // The cast selects the Parcelable putExtra overload, matching the
                    // getParcelableExtra read in the view model factory.
                    putExtra(EXTRA_MEMBER_STATUS, memberStatus as Parcelable)
                    putExtra(EXTRA_CELL_MEETING, cellMeetingUI)

                    // If an instance of this activity is already in the task, the activities above
                    // it are cleared.
                    flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                }

            activity.startActivityForResult(intent, requestCode)
        }
    }
}
