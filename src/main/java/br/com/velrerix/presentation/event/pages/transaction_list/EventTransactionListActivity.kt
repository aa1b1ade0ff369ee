/*
 * Shows the user's event transactions in a paged list and lets them cancel a purchase, copy
 * payment digits, and open a ticket detail popup with a QR code. onCreate binds the view model,
 * asks for the first page, and then sets up the toolbar, list, loading dialog and observers. A
 * successful cancel relaunches this screen with a boolean extra and finishes the current one, so
 * the new instance reloads and shows the success snackbar. The copy actions set the model's
 * digitsCopied flag, and a three-second timer clears it.
 */
package br.com.velrerix.presentation.event.pages.transaction_list

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.CountDownTimer
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import br.com.velrerix.analytics.event.AnalyticsEvent
import br.com.velrerix.databinding.EventTicketDetailDialogBinding
import br.com.velrerix.databinding.EventTransactionListActivityBinding
import br.com.velrerix.domain.model.pagination.MaterialPageUtils
import br.com.velrerix.jesuscopy.R
import br.com.velrerix.presentation.base.activity.BaseColoredStatusBarActivity
import br.com.velrerix.presentation.event.model.EventTicketModel
import br.com.velrerix.presentation.event.model.EventTransactionListModel
import br.com.velrerix.presentation.model.Status
import br.com.velrerix.presentation.base.binding.viewBinding
import br.com.velrerix.presentation.base.decoration.SpacingItemDecoration
import app.shared.core.presentation.base.dialog.ConfirmDialog
import br.com.velrerix.presentation.base.dialog.LoadingDialog
import br.com.velrerix.presentation.base.listeners.EndlessScrollListener
import app.event.adapters.ScheduleAdapter
import app.event.transactions.EventTransactionListFragment
import app.event.transactions.EventTransactionListener
import br.com.velrerix.ui.util.ClipboardUtils
import app.common.ui.SnackbarUtils
import org.koin.androidx.viewmodel.ext.android.viewModel

class EventTransactionListActivity :
    BaseColoredStatusBarActivity(),
    EventTransactionListener {

    /**
     * The lifecycleOwner set in onCreate lets data-bound LiveData in the layout refresh while the
     * activity is active.
     */
    val binding by viewBinding<EventTransactionListActivityBinding>(R.layout.event_transaction_list_activity)
    val viewModel by viewModel<EventTransactionListViewModel>()
    /**
     * Nullable until setupRecyclerView assigns it, so the scroll callback reaches it through a
     * safe call.
     */
    private var adapter: EventTransactionAdapter? = null
    /**
     * Read in the cancel observer, so onCreate must call createCancelDialog before
     * observeViewModel; otherwise the first LOADING would throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var cancelLoadingDialog: LoadingDialog

    companion object {
        /** The name the event screens call. */
        fun start(activity: Activity) = launch(activity)

        /**
         * Boolean extra key, written by launch and read by showCanceledMessage.
         */
        private const val CANCELED_ARGUMENT_KEY =
            "br.com.velrerix.presentation.event.pages.transaction_list.eventTransactionListActivity.canceled_message"

        /**
         * Only the SUCCESS branch of the cancel observer passes true here.
         */
        fun launch(activity: Activity, canceledMessage: Boolean = false) {
            val intent = Intent(activity, EventTransactionListActivity::class.java)
            intent.putExtra(CANCELED_ARGUMENT_KEY, canceledMessage)
            activity.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding.viewModel = viewModel
        binding.lifecycleOwner = this
        viewModel.loadTransactions()

        setupToolbar()
        setupRecyclerView()
        createCancelDialog()
        observeViewModel()
        // Runs last, after the binding exists, because the snackbar is attached to binding.root.
        showCanceledMessage()
    }

    override fun onResume() {
        super.onResume()
        // Sends the screen view every time the activity comes back to the foreground, not only on
        // first creation.
        trackScreenView()
    }

    /* ***********************************************************************************************
     *
     * PRIVATE METHODS
     *
     *********************************************************************************************/

    private fun observeViewModel() {
        // Observed with the activity as owner, so events are delivered only while it is started
        // and stop after it is destroyed.
        viewModel.transactionCancelLiveData.observe(this,
            Observer { transactionCancelResource ->
                when (transactionCancelResource.status) {
                    Status.LOADING -> {
                        // The dialog is built non-cancelable, so it blocks input until SUCCESS or
                        // ERROR closes it.
                        cancelLoadingDialog.show()
                    }
                    Status.SUCCESS -> {
                        cancelLoadingDialog.cancel()
                        // A fresh instance with the flag set to true reloads the list and shows
                        // the success message, and finish keeps two copies off the back stack.
                        launch(this, true)
                        finish()
                    }
                    Status.ERROR -> {
                        // On failure the current list stays as it is and only an error snackbar is
                        // shown.
                        cancelLoadingDialog.cancel()
                        SnackbarUtils.showMessageWithAction(
                            baseContext,
                            binding.root,
                            R.string.event_transaction_item_cancel_error
                        )
                    }
                }
            }
        )
    }

    /**
     * Also reached from onDeleteClick when the buyer has exactly one ticket.
     */
    fun onTicketSelected(eventTransactionAdapterModel: EventTransactionListModel) {
        openEventTicketDetail(eventTransactionAdapterModel)
    }

    private fun trackScreenView() {
        AnalyticsEvent().apply {
            addParam("screen_name", "event_ticket_list")
        }.send(this, "screen_view")
    }

    private fun createCancelDialog() {
        cancelLoadingDialog = LoadingDialog.Builder(this).apply {
            isCancelable(false)
            withTitleAndMessage(
                R.string.event_transaction_item_cancel_dialog_title,
                R.string.event_transaction_item_cancel_dialog_subtitle
            )
        }.build()
    }

    private fun setupRecyclerView() {
        adapter = EventTransactionAdapter(this, this)

        val layoutManager = LinearLayoutManager(binding.root.context, LinearLayoutManager.VERTICAL, false)

        binding.transactionList.recyclerView.apply {
            this.layoutManager = layoutManager
            this.adapter = this@EventTransactionListActivity.adapter
            // onLoadMore fires near the end of the list, but the hasNextPage check on
            // viewModel.pagination stops requests past the last page, and the footer is shown
            // before the request starts.
            this.addOnScrollListener(object : EndlessScrollListener(layoutManager) {
                override fun onLoadMore(currentPage: Int, totalItemsCount: Int) {
                    if (MaterialPageUtils.hasNextPage(viewModel.pagination)) {
                        this@EventTransactionListActivity.adapter?.showLoadMore()
                        viewModel.loadMoreTransactions()
                    }
                }
            })
        }
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbarDefault.toolbar)
        title = getString(R.string.event_ticket_list_toolbar_title)
    }

    private fun showCanceledMessage() {
        // Defaults to false when the extra is absent.
        intent.getBooleanExtra(CANCELED_ARGUMENT_KEY, false).run {
            if (this) {
                SnackbarUtils.showMessageWithAction(
                    baseContext,
                    binding.root,
                    R.string.event_transaction_item_cancel_success
                )
            }
        }
    }

    /* ***********************************************************************************************
     *
     * PUBLIC METHODS
     *
     *********************************************************************************************/

    override fun onDetailsClick(eventTransactionListModel: EventTransactionListModel) {
        // The positive button cancels the purchase and the negative one only closes the dialog;
        // tapping outside also closes it because it is cancelable.
        val confirmDialogBuilder = ConfirmDialog.Builder(this).apply {
            setCancelable(true)
            withTitleAndMessage(
                R.string.event_transaction_item_cancel_transaction_dialog_title,
                R.string.event_transaction_item_cancel_transaction_dialog_subtitle
            )
            // The outcome arrives asynchronously through transactionCancelLiveData, not from this
            // callback.
            setPositiveButton(
                getString(R.string.event_transaction_item_cancel_transaction_dialog_confirm)
            ) { dialog: DialogInterface, which: Int ->
                cancelTransaction(eventTransactionListModel, dialog, which)
            }
            setNegativeButton(
                getString(R.string.event_transaction_item_cancel_transaction_dialog_deny)
            ) { dialog: DialogInterface, which: Int ->
                dismissDialog(dialog, which)
            }
        }.create()

        confirmDialogBuilder.show()
    }

    override fun onRefundClick(eventTransactionListModel: EventTransactionListModel) {
        // Copies the Pix digits under a label taken from a string resource.
        ClipboardUtils.copy(
            baseContext,
            getString(R.string.payment_pix_success_hint_copy_barcode_full_string),
            eventTransactionListModel.getPixDigits()
        )

        // Each click starts a new timer without stopping earlier ones: clicks at 0 s and 2 s clear
        // the flag at 3 s, only one second after the second click.
        eventTransactionListModel.digitsCopied.value = true
        PixCopiedTimer(eventTransactionListModel).start()
    }

    override fun openEventTicketDetail(eventTicketTransactionModel: EventTransactionListModel) {
        // Create binding layout dialog
        val binding = EventTicketDetailDialogBinding.inflate(layoutInflater)

        // Build Dialog
        val dialog = AlertDialog.Builder(this).apply {
            // The local binding shadows the activity's binding, which is why the activity's root
            // context is reached through the qualified this reference below.
            setView(binding.root)
        }.create().apply {

            // set layout binding for items
            binding.model = eventTicketTransactionModel

            // set lifecycle owner
            binding.lifecycleOwner = this@EventTransactionListActivity

            // create recyclerview
            binding.ticketsRecycler.apply {
                addItemDecoration(SpacingItemDecoration(0, 12))
                layoutManager = LinearLayoutManager(
                    this@EventTransactionListActivity.binding.root.context,
                    RecyclerView.VERTICAL,
                    false
                )
                adapter = ScheduleAdapter()
            }

            // Get selected ticket
            eventTicketTransactionModel.getSelectedTicket()?.let {
                // Create selected event ticket model
                val selectedTicket = EventTicketModel(it)
                // The model, the view model and the retry hook are set only when a selected ticket
                // exists; otherwise retryLoadingBuyerInfoList keeps whatever value it had before.
                eventTicketTransactionModel.selectedTicketModel.value = selectedTicket

                // pass the selected ticket to the view model and set the retry action
                viewModel.setEventTicket(selectedTicket)
                // Passes a reference to the method, so a retry reloads buyer info for the ticket
                // handed to setEventTicket just above.
                eventTicketTransactionModel.retryLoadingBuyerInfoList = viewModel::loadBuyerInfoList
            }

            // Both getters call ContextCompat.getColor on every access, so they are read once
            // here.
            val colorWhite = whiteColor
            val colorBlack = solidBlackColor

            // create QR Code and set in image view
            eventTicketTransactionModel.getCode()?.let {
                // Skipped when getCode returns null, leaving the image view empty; 512 and the
                // black and white colors are passed in that order.
                val qrCodeBitmap = app.event.qr.QrCodeBitmap.create(it, 512, colorBlack, colorWhite)

                binding.qrCodeImage.setImageBitmap(qrCodeBitmap)
            }

            // set dialog clicks
            eventTicketTransactionModel.closeDialog = { dismiss() }

            // show popup
            if (window != null) window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // The transparent background is set before show, so only the inflated layout's own
            // background is visible.
            show()
        }
    }

    /**
     * Computed getters with no stored value: each read resolves the resource again.
     */
    private val whiteColor get() = ContextCompat.getColor(baseContext, R.color.white)
    private val solidBlackColor get() = ContextCompat.getColor(baseContext, R.color.solid_black)

    /**
     * Copies the raw billet digits under the billet hint label and uses the same three-second
     * digitsCopied reset as the Pix copy.
     */
    override fun onTicketDetailClick(eventTransactionListModel: EventTransactionListModel) {
        ClipboardUtils.copy(
            baseContext,
            getString(R.string.payment_billet_success_hint_barcode),
            eventTransactionListModel.getBilletDigitsRaw()
        )

        eventTransactionListModel.digitsCopied.value = true
        BilletCopiedTimer(eventTransactionListModel).start()
    }

    override fun onDeleteClick(eventTransactionListModel: EventTransactionListModel) {

        // Check how many tickets the buyer has
        if (eventTransactionListModel.getTicketList().value?.size == 1) {

            // If the list has a single ticket, open its detail directly
            eventTransactionListModel.selectedTicketPos = 0
            onTicketSelected(eventTransactionListModel)
        } else {
            val eventTransactionModalFragment = EventTransactionListFragment.newInstance(eventTransactionListModel)
            // The fragment is shown under a fixed tag through the activity's fragment manager.
            eventTransactionModalFragment.show(supportFragmentManager, "EVENT_TICKET_DETAIL_FRAGMENT_TAG")
        }
    }

    /* ***********************************************************************************************
     *
     * INNER CLASSES
     *
     *********************************************************************************************/

    private class PixCopiedTimer(private val model: EventTransactionListModel) : CountDownTimer(3000, 1000) {

        /**
         * Ticks every 1000 ms but does nothing; only onFinish, after 3000 ms, matters.
         */
        override fun onTick(millisUntilFinished: Long) {}

        override fun onFinish() {
            model.digitsCopied.value = false
        }
    }

    /**
     * Same 3000 ms reset as PixCopiedTimer, used for the billet copy.
     */
    private class BilletCopiedTimer(private val model: EventTransactionListModel) : CountDownTimer(3000, 1000) {

        override fun onTick(millisUntilFinished: Long) {}

        override fun onFinish() {
            model.digitsCopied.value = false
        }
    }

    /* ***********************************************************************************************
     *
     * CALLBACKS
     *
     *********************************************************************************************/

    private fun cancelTransaction(eventTransactionAdapterModel: EventTransactionListModel, dialog: DialogInterface, which: Int) {
        // Closes the confirm dialog before the request starts, so the loading dialog shown on
        // LOADING is the only one on screen; which is not read.
        dialog.dismiss()
        viewModel.cancelTransaction(eventTransactionAdapterModel.entity)
    }

    /**
     * Negative-button handler: closes the dialog and does nothing else.
     */
    private fun dismissDialog(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
