/*
 * Drives a screen of event ticket transactions and buyer info through LiveData that carry Resource
 * states. Transactions load in pages: loadTransactions resets the paging state and fetches from
 * offset zero, while loadMoreTransactions advances from the paging state stored by the last
 * successful fetch, chaining onto any load still running through the shared loadJob. Buyer info is
 * fetched for the ticket given to setEventTicket, which must run first because it fills the
 * lateinit view mode read when that result arrives. Cancelling a transaction reports loading, then
 * success or error, on its own LiveData.
 */
package br.com.velrerix.presentation.event.pages.transaction_list

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.event.ticket.EventTransactionOutput
import br.com.velrerix.domain.model.base.PagingState
import event.CancelEventUseCase
import event.EventListUseCase
import event.EventTransactionListUseCase
import br.com.velrerix.presentation.model.Resource
import app.ui.callback.RetryListener
import br.com.velrerix.common.model.Result
import br.com.velrerix.presentation.event.model.EventTicketModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.math.abs

class EventTransactionListViewModel(
    private val listBuyerInfoUseCase: EventListUseCase,
    private val listTransactionUseCase: EventTransactionListUseCase,
    private val cancelEventTransactionUseCase: CancelEventUseCase
) : ViewModel(), RetryListener {

    private val transactionListResult = MutableLiveData<Resource<*>>()
    val transactionListLiveData: LiveData<Resource<*>> = transactionListResult

    private val transactionCancelResult = MutableLiveData<Resource<*>>()
    val transactionCancelLiveData: LiveData<Resource<*>> = transactionCancelResult

    private val buyerInfoListResult = MutableLiveData<Resource<*>>()
    val buyerInfoListLiveData: LiveData<Resource<*>> = buyerInfoListResult
    /**
     * Only a successful fetch replaces this, so after a failure it still holds the last good
     * paging state.
     */
    var pagination: PagingState = createInitialPagination()
        private set

    /**
     * Reading this before setEventTicket throws, which would happen inside loadBuyerInfoList once
     * its result comes back.
     */
    private lateinit var viewMode: EventTicketViewMode

    enum class EventTicketViewMode {
        SOLO,
        TICKET_LIST
    }

    private var eventTicketModel: EventTicketModel? = null
    /**
     * The latest page load; loadTransactions cancels it and loadMoreTransactions may wait on it
     * before fetching.
     */
    private var loadJob: Job? = null

    /**
     * Offset -10 with limit 10 sits one page before the start, so offset plus limit gives 0 for
     * the first fetch.
     */
    private fun createInitialPagination() = PagingState(
        limit = 10,
        nextPageUrl = null,
        offset = -10,
        total = 0
    )

    // region Load data

    private suspend fun fetchTransactions(offset: Long, limit: Long) {
        // postValue is used below because loadTransactions runs this on Dispatchers.IO, off the
        // main thread.
        val result = listTransactionUseCase.getEventTransactions(limit.toInt(), offset.toInt())

        when (result) {
            is Result.Success -> {
                // Stored before posting, so the next loadMoreTransactions computes its offset from
                // this page.
                pagination = result.data.pagingState

                // A page with no items posts empty even when earlier pages had data.
                if (result.data.items.isEmpty()) {
                    transactionListResult.postValue(Resource.empty())
                } else {
                    transactionListResult.postValue(Resource.success(result.data))
                }
            }

            is Result.Error -> {
                // A failure past the first page keeps the already loaded list
                if (pagination.offset != createInitialPagination().offset) {
                    transactionListResult.postValue(Resource.success(""))
                } else {
                    transactionListResult.postValue(Resource.error(Throwable(result.message)))
                }
            }
        }
    }

    fun loadBuyerInfoList() {
        // Loading goes to both targets, but only the one chosen by viewMode receives the outcome.
        eventTicketModel?.buyerInfoListResponse?.postValue(Resource.loading())
        buyerInfoListResult.postValue(Resource.loading())

        viewModelScope.launch {
            // With no ticket model set, the request uses ticket id 0.
            val ticketId = eventTicketModel?.entity?.ticketId ?: 0
            val result = listBuyerInfoUseCase.getEvents(ticketId)

            when (result) {
                is Result.Success -> {
                    if (result.data.isEmpty()) {
                        if (viewMode == EventTicketViewMode.SOLO) {
                            eventTicketModel?.buyerInfoListResponse?.postValue(Resource.empty())
                        } else {
                            buyerInfoListResult.postValue(Resource.empty())
                        }
                    } else {
                        if (viewMode == EventTicketViewMode.SOLO) {
                            eventTicketModel?.buyerInfoListResponse?.postValue(
                                Resource.success(result.data)
                            )
                        } else {
                            buyerInfoListResult.postValue(Resource.success(result.data))
                        }
                    }
                }

                is Result.Error -> {
                    if (viewMode == EventTicketViewMode.SOLO) {
                        eventTicketModel?.buyerInfoListResponse?.postValue(Resource.error(Throwable("")))
                    } else {
                        buyerInfoListResult.postValue(Resource.error(Throwable("")))
                    }
                }
            }
        }
    }

    /**
     * Loads the next page of transactions, waiting for a running load to finish first
     */
    fun loadMoreTransactions() {
        val currentJob = loadJob

        if (currentJob?.isActive == true) {
            val nextJob = viewModelScope.launch {
                currentJob?.join()
                // The offset is read after join, so it builds on the page the earlier load stored;
                // for example, offset 0 and limit 10 fetch offset 10.
                fetchTransactions(pagination.offset + pagination.limit, pagination.limit)
            }
            // Cancelling a waiting load also cancels the load it waits for.
            nextJob.invokeOnCompletion { cause -> if (cause != null) currentJob?.cancel() }
            loadJob = nextJob
        } else {
            // In this branch the previous job is finished or absent, so cancel changes nothing
            // before it is replaced.
            loadJob?.cancel()
            loadJob = viewModelScope.launch {
                withContext(Dispatchers.IO) {
                    fetchTransactions(pagination.offset + pagination.limit, pagination.limit)
                }
            }
        }
    }

    /**
     * Load transactions from the beginning
     */
    fun loadTransactions() {
        pagination = createInitialPagination()
        transactionListResult.postValue(Resource.loading())

        // Cancelling first keeps an older page load from posting over the reset list.
        loadJob?.cancel()
        loadJob = viewModelScope.launch(Dispatchers.IO) {
            fetchTransactions(
                pagination.offset + abs(pagination.offset),
                pagination.limit
            )
        }
    }

    // endregion

    // region Retry Listener

    fun setEventTicket(
        eventTicketModel: EventTicketModel,
        viewMode: EventTicketViewMode = EventTicketViewMode.SOLO
    ) {
        // Set before loading because loadBuyerInfoList decides where to post by viewMode.
        this.viewMode = viewMode
        this.eventTicketModel = eventTicketModel
        loadBuyerInfoList()
    }

    override fun onRetryClick() {
        // A retry restarts the transaction list from its first page; buyer info is not reloaded.
        loadTransactions()
    }

    // endregion

    // region Transaction Cancel

    fun cancelTransaction(eventTicketTransaction: EventTransactionOutput) {
        transactionCancelResult.postValue(Resource.loading())

        viewModelScope.launch {
            val result = cancelEventTransactionUseCase.cancelEvent(eventTicketTransaction.id)

            when (result) {
                is Result.Success -> {
                    // Success carries no data; observers only learn that the cancel finished.
                    transactionCancelResult.postValue(Resource.success(""))
                }

                is Result.Error -> {
                    transactionCancelResult.postValue(Resource.error(Throwable("")))
                }
            }
        }
    }

    // endregion
}
