/*
 * Hosts a three-step pager for registering a cell meeting report: participants, visitors and
 * observations. The view model is built from the report and id in the launch intent, and its live
 * data drives the toolbar title, the screens opened to add or search members, and the sending
 * state. Pager fragments call back into onNextClick and onBackClick, which move the pager and
 * stepper together and briefly lock swiping. Members returned from the add and search screens go
 * to the view model, a successful send finishes with the saved report as the result, and back
 * presses first ask for confirmation.
 */
package br.com.velrerix.presentation.cell.management.report.register

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import br.com.velrerix.databinding.ReportCellMeetingRegisterActivityBinding
import br.com.velrerix.jesuscopy.R
import br.com.velrerix.presentation.base.activity.BaseActivity
import br.com.velrerix.presentation.base.binding.bindingDelegate
import app.shared.core.presentation.base.dialog.ConfirmDialog
import br.com.velrerix.presentation.base.dialog.LoadingDialog
import app.shared.core.presentation.base.lifecycle.ViewState
import br.com.velrerix.presentation.cell.management.report.list.ReportCellMeetingUI
import br.com.velrerix.presentation.cell.management.report.register.addmember.ReportCellMeetingRegisterAddMemberActivity
import br.com.velrerix.presentation.cell.management.report.register.models.ReportCellMeetingRegisterCellMemberUI
import br.com.velrerix.presentation.cell.management.report.register.models.ReportCellMeetingRegisterMemberStatus
import br.com.velrerix.presentation.cell.management.report.register.searchmember.ReportCellMeetingRegisterSearchMemberActivity
import br.com.velrerix.presentation.model.Resource
import br.com.velrerix.presentation.model.Status
import app.common.ui.SnackbarUtils
import androidx.viewpager.widget.ViewPager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class ReportCellMeetingRegisterActivity : BaseActivity() {

    private val binding: ReportCellMeetingRegisterActivityBinding by bindingDelegate<ReportCellMeetingRegisterActivityBinding>(R.layout.report_cell_meeting_register_activity)
    /**
     * The view model receives the report extra, which is null when launched through startWithId,
     * and the id extra, which defaults to 0 when absent.
     */
    private val viewModel: ReportCellMeetingRegisterViewModel by viewModel {
        parametersOf(
            intent.getParcelableExtra<ReportCellMeetingUI>("br.com.velrerix.meeting_report"),
            intent.getIntExtra("br.com.velrerix.meeting_report_id", 0)
        )
    }

    private var pagerAdapter: ReportCellMeetingRegisterPagerAdapter? = null
    private lateinit var mLoadingDialog: LoadingDialog
    /**
     * Holds the pending re-enable of swiping, so a newer page change can cancel an older one and
     * onDestroy can stop it.
     */
    private var pagingJob: Job? = null

    // LIFECYCLE

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.executePendingBindings()
        // Setting the lifecycle owner lets LiveData expressions in the layout update while this
        // activity is active.
        binding.lifecycleOwner = this
        binding.viewModel = viewModel
        setupToolbar()
        setupPageAdapter()
        // mLoadingDialog is lateinit, so setupLoadingDialog has to run before observeSendStatus
        // can ever call show or cancel on it.
        setupLoadingDialog()
        setupSteps()
        observeReport()
        observeNavigation()
        observeSendStatus()
    }

    override fun onDestroy() {
        // Cancelling here stops a pending delay from touching the view pager after the activity is
        // destroyed.
        pagingJob?.cancel()
        super.onDestroy()
    }

    // SETUP

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbarDefault.toolbar)
        // The report can still be null when launched with only an id, so the title uses a
        // placeholder until observeReport supplies the loaded report through updateTitle.
        title = if (viewModel.getReport().value != null) {
            getString(R.string.report_cell_meeting_register_toolbar_tile, viewModel.getReport().value?.name)
        } else {
            getString(R.string.report_cell_meeting_register_toolbar_tile, "...")
        }
    }

    private fun updateTitle(meeting: ReportCellMeetingUI?) {
        // A null value leaves the current title in place.
        meeting?.let {
            title = getString(R.string.report_cell_meeting_register_toolbar_tile, it.name)
        }
    }

    private fun setupLoadingDialog() {
        // Not cancelable, so the user cannot dismiss it while the report is sending;
        // handleSendReportStatus cancels it on success or error.
        mLoadingDialog = LoadingDialog.Builder(this)
            .isCancelable(false)
            .withTitleAndMessage(
                R.string.report_cell_meeting_register_send_report_title_request,
                R.string.report_cell_meeting_register_send_report_subtitle_request
            ).build()
    }

    private fun setupPageAdapter() {
        // The adapter receives onNextClick and onBackClick as callbacks, so each page asks the
        // activity to move instead of changing the pager itself.
        pagerAdapter = ReportCellMeetingRegisterPagerAdapter(
            supportFragmentManager,
            ::onNextClick,
            ::onBackClick
        )

        binding.viewPager.apply {
            adapter = pagerAdapter
            setPagingEnabled(true)
            addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(p0: Int, p1: Float, p2: Int) {
                }

                override fun onPageSelected(p0: Int) {
                    // Keeps the stepper in line with swipes; the programmatic moves in
                    // onNextClick, onBackClick and the step click listener also call go
                    // themselves.
                    binding.stepper.go(p0, true)
                }

                override fun onPageScrollStateChanged(p0: Int) {
                }
            })
        }
    }

    private fun onBackClick(currentPosition: ReportCellMeetingRegisterFragmentNavigationOption) {

        // The target comes from the page that sent the callback, not from the pager's current
        // item; a callback from fragmentPosition 2 moves pager and stepper to 1.
        val position = currentPosition.fragmentPosition - 1

        binding.viewPager.setPagingEnabled(false)
        binding.viewPager.currentItem = position
        binding.stepper.go(position, true)

        // Paging is re-enabled after a short delay to block swipes during the transition
        pagingJob?.cancel()
        // The job waits 1000 ms on the main dispatcher; cancelling the previous job first means
        // quick successive taps restart the wait instead of an older job unlocking early.
        pagingJob = CoroutineScope(Dispatchers.Main).launch {
            delay(1000)
            binding.viewPager.setPagingEnabled(true)
        }
    }

    private fun onNextClick(currentPosition: ReportCellMeetingRegisterFragmentNavigationOption) {

        // Mirrors onBackClick: a callback from fragmentPosition 0 moves pager and stepper to 1.
        val position = currentPosition.fragmentPosition + 1

        binding.viewPager.setPagingEnabled(false)
        binding.viewPager.currentItem = position
        binding.stepper.go(position, true)

        pagingJob?.cancel()
        // Shares pagingJob with onBackClick, so a back tap also cancels a pending unlock from a
        // next tap and vice versa.
        pagingJob = CoroutineScope(Dispatchers.Main).launch {
            delay(1000)
            binding.viewPager.setPagingEnabled(true)
        }
    }

    private fun setupSteps() {
        with(binding.stepper) {
            // The order of these labels gives the step indices 0, 1 and 2 that stepper.go and the
            // click listener use.
            val steps = ArrayList<String>().apply {
                add(getString(R.string.report_cell_meeting_register_participants_title))
                add(getString(R.string.report_cell_meeting_register_visitors_title))
                add(getString(R.string.report_cell_meeting_register_observations_title))
            }
            setSteps(steps)
            // Only steps before the current one can be selected
            setOnStepClickListener {
                // On page 2, tapping step 0 or 1 moves back, while tapping step 2 does nothing.
                if (it < binding.viewPager.currentItem) {
                    binding.viewPager.currentItem = it
                    go(it, true)
                }
            }
        }
    }

    // DIALOG

    private fun showExitDialog() {
        // Cancelable, so dismissing the dialog keeps the user on this screen.
        ConfirmDialog.Builder(this).apply {
            isCancelable(true)
            withTitleAndMessage(
                titleResId = R.string.report_cell_meeting_register_title_dialog,
                messageResId = R.string.report_cell_meeting_register_subtitle_dialog
            )

            // The positive button calls super.onBackPressed, skipping this activity's override so
            // the dialog is not shown again; this path sets no result.
            withPositiveButton(
                confirmText = getString(R.string.report_cell_meeting_register_positive_button_dialog),
                confirm = { dialog, _ ->
                    dialog.dismiss()
                    super.onBackPressed()
                }
            )

            withNegativeButton(
                cancelText = getString(R.string.report_cell_meeting_register_negative_button_dialog),
                cancel = { dialog, _ ->
                    dialog.dismiss()
                }
            )
        }.build().show()
    }

    // RESULT

    private fun showAddedMemberMessage(status: String) {

        // Any other status, including the empty string used when the status extra is missing,
        // produces the visitor message.
        val resourceId = if (status == ReportCellMeetingRegisterMemberStatus.PARTICIPANT.realName)
            R.string.report_cell_meeting_register_added_participant
        else
            R.string.report_cell_meeting_register_added_visitor

        SnackbarUtils.showMessage(applicationContext, binding.root, resourceId)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // 98 answers the add-member screen and 99 the search-member screen, as started in
        // handleNavigationOption; both branches handle the returned member the same way.
        when (requestCode) {
            98 -> {
                if (resultCode == Activity.RESULT_OK) {

                    // Com o membro do retorno na mão é possível adicionar ao relatório normalmente
                    data?.let {

                        // Because let is inline, a missing member extra returns from
                        // onActivityResult itself, so nothing is added and no message appears.
                        val cellMember: ReportCellMeetingRegisterCellMemberUI =
                            data.getParcelableExtra("br.com.velrerix.new_member")
                                ?: return
                        // A missing status becomes an empty string, which showAddedMemberMessage
                        // reports as a visitor.
                        val status =
                            data.getStringExtra("br.com.velrerix.new_member_status")
                                ?: ""

                        // Adiciona o membro com status no relatório e exbibe a mensagem de sucesso
                        viewModel.addMember(cellMember, status)
                        showAddedMemberMessage(status)
                    }
                }
            }

            99 -> {
                if (resultCode == Activity.RESULT_OK) {

                    // Com o membro do retorno na mão é possível adicionar ao relatório normalmente
                    data?.let {

                        val cellMember: ReportCellMeetingRegisterCellMemberUI =
                            data.getParcelableExtra("br.com.velrerix.new_member")
                                ?: return
                        val status =
                            data.getStringExtra("br.com.velrerix.new_member_status")
                                ?: ""

                        // Adiciona o membro com status no relatório e exbibe a mensagem de sucesso
                        viewModel.addMember(cellMember, status)
                        showAddedMemberMessage(status)
                    }
                }
            }
        }
    }

    override fun onBackPressed() {
        // Back never closes the screen directly; leaving goes through the confirm dialog or
        // finishWithResult.
        showExitDialog()
    }

    // OBSERVERS

    private fun observeReport() = viewModel.getReport().observe(this) {
        updateTitle(it)
    }

    private fun observeNavigation() = viewModel.getNavigationOption().observe(this) { handleNavigationOption(it) }

    private fun handleNavigationOption(state: ViewState<Any>) {

        // A null value or an unlisted option falls to the empty else branch. Each launch reads the
        // current report with !!, so the report LiveData must already hold a value when a
        // navigation option arrives.
        when (state.data as ReportCellMeetingRegisterNavigationOption?) {

            ReportCellMeetingRegisterNavigationOption.ADD_MEMBER_PARTICIPANT ->
                ReportCellMeetingRegisterAddMemberActivity.start(
                    activity = this,
                    requestCode = 98,
                    status = ReportCellMeetingRegisterMemberStatus.PARTICIPANT,
                    cellMeetingUI = viewModel.getReport().value!!
                )

            ReportCellMeetingRegisterNavigationOption.ADD_MEMBER_VISITOR ->
                ReportCellMeetingRegisterAddMemberActivity.start(
                    activity = this,
                    requestCode = 98,
                    status = ReportCellMeetingRegisterMemberStatus.VISITOR,
                    cellMeetingUI = viewModel.getReport().value!!
                )

            ReportCellMeetingRegisterNavigationOption.SEARCH_MEMBER_PARTICIPANT ->
                ReportCellMeetingRegisterSearchMemberActivity.start(
                    activity = this,
                    requestCode = 99,
                    memberStatus = ReportCellMeetingRegisterMemberStatus.PARTICIPANT,
                    cellMeetingUI = viewModel.getReport().value!!
                )

            ReportCellMeetingRegisterNavigationOption.SEARCH_MEMBER_VISITOR ->
                ReportCellMeetingRegisterSearchMemberActivity.start(
                    activity = this,
                    requestCode = 99,
                    memberStatus = ReportCellMeetingRegisterMemberStatus.VISITOR,
                    cellMeetingUI = viewModel.getReport().value!!
                )
        
            else -> {}
        }
    }

    private fun observeSendStatus() = viewModel.getRegisterMeetingStateLiveData().observe(this) { handleSendReportStatus(it) }

    private fun handleSendReportStatus(status: Resource<*>) {
        // LOADING shows the blocking dialog; SUCCESS and ERROR both cancel it before acting.
        when (status.status) {
            Status.LOADING -> mLoadingDialog.show()
            Status.SUCCESS -> {
                mLoadingDialog.cancel()
                // status.data is cast to ReportCellMeetingUI and handed back to the caller as the
                // result.
                finishWithResult(report = status.data as ReportCellMeetingUI)
            }
            Status.ERROR -> {
                mLoadingDialog.cancel()
                // The error's own message is shown when present, otherwise a generic send-error
                // string.
                SnackbarUtils.showTextWithDefaults(
                    this,
                    binding.reportCellMeetingRegisterCoordinatorLayout,
                    status.error?.message ?: getString(R.string.report_cell_meeting_register_send_report_error)
                )
            }
        }
    }

    private fun finishWithResult(report: ReportCellMeetingUI) {
        val intent = Intent()
        intent.putExtra("br.com.velrerix.meeting_report", report)
        setResult(Activity.RESULT_OK, intent)
        // super.onBackPressed closes the screen without the exit dialog, and the caller receives
        // the result set just above.
        super.onBackPressed()
    }

    companion object {

        /**
         * Passes only the id, so the view model starts without a report object and the title shows
         * the placeholder.
         */
        fun startWithId(activity: Activity, requestCode: Int, reportId: Int) {
            val intent = Intent(activity, ReportCellMeetingRegisterActivity::class.java).apply {
                putExtra("br.com.velrerix.meeting_report_id", reportId)
            }

            activity.startActivityForResult(intent, requestCode)
        }

        /**
         * Passes both the report and its id, so the title can show the report name at once.
         */
        fun startWithReport(activity: Activity, requestCode: Int, reportCellMeetingUI: ReportCellMeetingUI) {
            val intent = Intent(activity, ReportCellMeetingRegisterActivity::class.java).apply {
                putExtra("br.com.velrerix.meeting_report", reportCellMeetingUI)
                putExtra("br.com.velrerix.meeting_report_id", reportCellMeetingUI.id)
            }

            activity.startActivityForResult(intent, requestCode)
        }
    }
}
