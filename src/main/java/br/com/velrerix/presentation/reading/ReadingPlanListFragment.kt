/*
 * Pages reading plans from ReadingPlanApi into ReadingPlanAdapter, with meta, loading and call
 * tracking the request in flight. reload starts from offset 0, and the scroll listener asks for
 * meta's next offset. Each answer goes to showPage or showError, which also switch the spinner and
 * the message view. The message view serves as both the empty and the error text, and tapping it
 * reloads. A plan opened from here for a result reloads the list when it answers RESULT_OK.
 */
package br.com.velrerix.presentation.reading

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.smallgroup.sheet.DismissibleSheet
import br.com.velrerix.data.network.service.ReadingPlanApi
import br.com.velrerix.jesuscopy.R
import br.com.velrerix.models.BaseListResponse
import br.com.velrerix.models.Meta
import br.com.velrerix.models.ReadingPlan
import butterknife.ButterKnife
import butterknife.Unbinder
import retrofit2.Call
import retrofit2.Response
import shared.app.common.data.network.callback.RetrofitCallbackWrapper
import shared.app.common.data.network.client.ApiClient
import java.net.UnknownHostException

/**
 * The reading plans, page by page as the list scrolls: a tap opens the plan's days, the star explains exclusive
 * content. Loading, empty and error states (a tap on the error retries). Coming back from a plan reloads the list,
 * so its progress shows what was read there. Subclasses give their own layout to [inflateView] and may bind more
 * views with ButterKnife.
 */
open class ReadingPlanListFragment : Fragment(), ReadingPlanAdapter.OnReadingPlanClickListener {

    /**
     * A field, so the adapter and its plans outlive the view. A recreated view reloads without the
     * full-screen spinner because the plans are already there.
     */
    val adapter = ReadingPlanAdapter(this)
    private var meta: Meta? = null
    private var loading = false
    /**
     * The request in flight, cancelled before each new one and when the view is destroyed.
     */
    private var call: Call<BaseListResponse<ReadingPlan>>? = null
    private var unbinder: Unbinder? = null

    private lateinit var recycler: RecyclerView
    private lateinit var progress: ProgressBar
    private lateinit var message: TextView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflateView(inflater, container, savedInstanceState, R.layout.reading_plan_list_fragment)

    /**
     * Keeps the ButterKnife unbinder for onDestroyView. A subclass's layout must still hold the
     * ids that onViewCreated looks up.
     */
    fun inflateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
        @LayoutRes layout: Int
    ): View = inflater.inflate(layout, container, false).also { unbinder = ButterKnife.bind(this, it) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        recycler = view.findViewById(R.id.reading_plan_list_recycler)
        progress = view.findViewById(R.id.reading_plan_list_progress)
        message = view.findViewById(R.id.reading_plan_list_message)
        val layoutManager = LinearLayoutManager(requireContext())
        recycler.layoutManager = layoutManager
        recycler.adapter = adapter
        recycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Same rule as the days list: the next page loads once the last visible position
                // plus two reaches itemCount, as with 18 + 2 >= 20.
                val nearEnd = layoutManager.findLastVisibleItemPosition() + 2 >= adapter.itemCount
                if (nearEnd && !loading && meta?.hasNext() == true) {
                    fetchPlans(meta!!.nextOffset)
                    // Posted so the adapter changes outside the scroll callback, and skipped if
                    // the page has already come back.
                    recyclerView.post { if (loading) adapter.showLoadMore() }
                }
            }
        })
        message.setOnClickListener { reload() }
        reload()
    }

    /** The list again from its first page. */
    fun reload() {
        // Cleared so scrolling can't request a next page until the first page's meta arrives.
        meta = null
        message.visibility = View.GONE
        if (adapter.plans.isEmpty()) progress.visibility = View.VISIBLE
        fetchPlans(0)
    }

    private fun fetchPlans(offset: Long) {
        loading = true
        // A reload while a next page is loading drops that page's request.
        call?.cancel()
        call = ApiClient.create(ReadingPlanApi::class.java).getReadingPlans(offset).also {
            it.enqueue(RetrofitCallbackWrapper(object : RetrofitCallbackWrapper.ResponseCallback<BaseListResponse<ReadingPlan>> {
                override fun onResponseReceived(call: Call<BaseListResponse<ReadingPlan>>, response: Response<BaseListResponse<ReadingPlan>>) {
                    val page = response.body()
                    // An unsuccessful answer or an empty body shows the generic error text, since
                    // no throwable is passed.
                    if (response.isSuccessful && page != null) showPage(page, offset == 0L) else showError(null)
                }

                override fun onFailure(call: Call<BaseListResponse<ReadingPlan>>, throwable: Throwable) = showError(throwable)
            }, requireActivity()))
        }
    }

    private fun showPage(page: BaseListResponse<ReadingPlan>, first: Boolean) {
        loading = false
        meta = page.meta
        progress.visibility = View.GONE
        val plans = page.objects.orEmpty()
        // A first page replaces the plans instead of adding to them.
        if (first) adapter.plans.clear()
        adapter.updatePlans(plans, first)
        // The empty text shows only when no plan at all is listed.
        if (adapter.plans.isEmpty()) {
            message.setText(R.string.reading_plan_list_empty)
            message.visibility = View.VISIBLE
        }
    }

    private fun showError(throwable: Throwable?) {
        loading = false
        progress.visibility = View.GONE
        adapter.removeLoadMore()
        // When plans are already listed, a failure leaves them in place and shows no message.
        if (adapter.plans.isEmpty()) {
            // An UnknownHostException, meaning the host name did not resolve, picks the
            // no-internet text.
            message.text = if (throwable is UnknownHostException) getString(R.string.error_internet_unavailable)
            else getString(R.string.reading_plan_list_error)
            message.visibility = View.VISIBLE
        }
    }

    override fun onPlanSelected(plan: ReadingPlan, position: Int) {
        // Opened for a result, so a day marked in the plan comes back as RESULT_OK and triggers
        // reload.
        startActivityForResult(ReadingPlanDetailActivity.intent(requireActivity(), plan), REQUEST_PLAN)
    }

    override fun onStarClicked() {
        DismissibleSheet.create().show(childFragmentManager, DismissibleSheet::class.java.simpleName)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_PLAN && resultCode == Activity.RESULT_OK) reload()
    }

    override fun onDestroyView() {
        // Cancels the request before the views it would touch are gone, then unbinds ButterKnife.
        call?.cancel()
        unbinder?.unbind()
        unbinder = null
        super.onDestroyView()
    }

    private companion object {
        const val REQUEST_PLAN = 31
    }
}
