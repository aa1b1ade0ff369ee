/*
 * Reads the plan from its intent extras, shows it in ReadingPlanDailyAdapter's header and pages
 * the days from ReadingPlanApi. Paging goes through meta and the loading flag, which fetchDays
 * sets and both of its callbacks clear. The adapter's status moves between LOADING, LOADED and
 * ERROR, and further pages load only while it is LOADED. Marking a day goes to the server first;
 * the row changes with the day the server returns, and a second request then refreshes the
 * header's progress.
 */
package br.com.velrerix.presentation.reading

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.common.ui.MessageUtils
import br.com.velrerix.data.network.service.ReadingPlanApi
import br.com.velrerix.domain.model.smallgroup.SmallGroup
import br.com.velrerix.jesuscopy.R
import br.com.velrerix.models.BaseListResponse
import br.com.velrerix.models.Meta
import br.com.velrerix.models.ReadingPlan
import br.com.velrerix.models.ReadingPlanDaily
import br.com.velrerix.presentation.base.activity.BaseActivity
import br.com.velrerix.presentation.reading.ReadingPlanDailyAdapter.AdapterStatus
import retrofit2.Call
import retrofit2.Response
import shared.app.common.data.network.callback.RetrofitCallbackWrapper
import shared.app.common.data.network.client.ApiClient

/**
 * A reading plan's days under its header (name, description, progress, small groups), page by page as the list
 * scrolls. A tap on a day marks it read, or unread again; the header's progress is then the server's. A failed
 * first load shows the error row, whose tap loads again. The screen answers RESULT_OK once a day changed, so the
 * list reloads.
 */
class ReadingPlanDetailActivity : BaseActivity(), ReadingPlanDailyAdapter.OnDayClickListener,
    ReadingPlanDailyAdapter.OnIdSelectedListener {

    /**
     * Created on first use, which is the first fetchDays call from onCreate.
     */
    private val api by lazy { ApiClient.create(ReadingPlanApi::class.java) }
    lateinit var adapter: ReadingPlanDailyAdapter
    /**
     * Paging info of the last page received. It stays null until the first page arrives, so
     * scrolling can't ask for more before then.
     */
    private var meta: Meta? = null
    private var loading = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.reading_plan_detail_activity)
        configureToolbar(findViewById(R.id.toolbar_default))
        val name = intent.getStringExtra(PARAM_NAME)
        title = name
        // The small groups come back from the serializable ArrayList that intent() puts, or null
        // when the plan had none. A missing id falls back to 0.
        @Suppress("UNCHECKED_CAST", "DEPRECATION")
        adapter = ReadingPlanDailyAdapter(
            this, this, name, intent.getStringExtra(PARAM_DESCRIPTION), intent.getIntExtra(PARAM_PROGRESS, 0),
            intent.getLongExtra(PARAM_ID, 0), intent.getSerializableExtra(PARAM_SMALL_GROUPS) as List<SmallGroup>?
        )
        val recycler = findViewById<RecyclerView>(R.id.reading_plan_detail_recycler)
        val layoutManager = LinearLayoutManager(this)
        recycler.layoutManager = layoutManager
        recycler.adapter = adapter
        recycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Within two rows of the end: with 20 items, a last visible position of 18 gives
                // 18 + 2 >= 20, so the next page loads.
                val nearEnd = layoutManager.findLastVisibleItemPosition() + 2 >= adapter.itemCount
                if (nearEnd && !loading && adapter.status == AdapterStatus.LOADED && meta?.hasNext() == true) {
                    fetchDays(meta!!.nextOffset)
                    // The load-more row is added on a later pass, outside the scroll callback, and
                    // only if that page hasn't already arrived.
                    recyclerView.post { if (loading) adapter.showLoadMore() }
                }
            }
        })
        fetchDays(0)
    }

    private fun fetchDays(offset: Long) {
        loading = true
        api.getReadingPlanDays(adapter.planId, offset).enqueue(RetrofitCallbackWrapper(
            object : RetrofitCallbackWrapper.ResponseCallback<BaseListResponse<ReadingPlanDaily>> {
                override fun onResponseReceived(
                    call: Call<BaseListResponse<ReadingPlanDaily>>,
                    response: Response<BaseListResponse<ReadingPlanDaily>>
                ) {
                    loading = false
                    val page = response.body()
                    // A non-2xx answer or an empty body goes down the failure path.
                    if (!response.isSuccessful || page == null) return onFailure(call, IllegalStateException())
                    meta = page.meta
                    // An offset of 0 tells the adapter that this is the first page of the list.
                    adapter.updateDays(ArrayList(page.objects.orEmpty()), offset == 0L)
                    // Moves the status out of LOADING or ERROR after a retry; a status that is
                    // already LOADED is left untouched.
                    if (adapter.status != AdapterStatus.LOADED) adapter.setStatus(AdapterStatus.LOADED)
                }

                override fun onFailure(call: Call<BaseListResponse<ReadingPlanDaily>>, throwable: Throwable) {
                    loading = false
                    // A failed first page shows the error row; a failed later page only drops the
                    // load-more row and keeps the days already shown.
                    if (offset == 0L) adapter.setStatus(AdapterStatus.ERROR) else adapter.removeLoadMore()
                }
            }, this))
    }

    /**
     * Whatever id arrives, the list goes back to loading and starts again from offset 0.
     */
    override fun onIdSelected(id: Long?) {
        adapter.setStatus(AdapterStatus.LOADING)
        fetchDays(0)
    }

    override fun onDaySelected(day: ReadingPlanDaily, position: Int) {
        // A day without an id can't be sent, so tapping it does nothing.
        val id = day.id ?: return
        // Sends the day with wasRead flipped; the row changes only when the server answers, and
        // then with the day it returns.
        api.updateReadingPlanDay(id, day.copy(wasRead = !day.wasRead)).enqueue(RetrofitCallbackWrapper(
            object : RetrofitCallbackWrapper.ResponseCallback<ReadingPlanDaily> {
                override fun onResponseReceived(call: Call<ReadingPlanDaily>, response: Response<ReadingPlanDaily>) {
                    val changed = response.body()
                    if (!response.isSuccessful || changed == null) return onFailure(call, IllegalStateException())
                    adapter.setDay(position, changed)
                    setResult(Activity.RESULT_OK)
                    // The header's percentage is asked of the server again rather than worked out
                    // from the days.
                    refreshProgress()
                }

                override fun onFailure(call: Call<ReadingPlanDaily>, throwable: Throwable) {
                    MessageUtils.showMessage(this@ReadingPlanDetailActivity, getString(R.string.reading_plan_day_error))
                }
            }, this))
    }

    private fun refreshProgress() {
        api.getReadingPlan(adapter.planId).enqueue(RetrofitCallbackWrapper(
            object : RetrofitCallbackWrapper.ResponseCallback<ReadingPlan> {
                override fun onResponseReceived(call: Call<ReadingPlan>, response: Response<ReadingPlan>) {
                    response.body()?.let { adapter.setProgress2(it.percentRead) }
                }

                // A failed progress refresh is ignored, and the header keeps its earlier value.
                override fun onFailure(call: Call<ReadingPlan>, throwable: Throwable) = Unit
            }, this))
    }

    companion object {
        private const val PARAM_ID = "PARAM_ID"
        private const val PARAM_NAME = "PARAM_NAME"
        private const val PARAM_DESCRIPTION = "PARAM_DESCRIPTION"
        private const val PARAM_PROGRESS = "PARAM_PROGRESS"
        private const val PARAM_SMALL_GROUPS = "PARAM_SMALL_GROUPS"

        /**
         * Puts the extras that onCreate reads. The small group names go as an ArrayList so they
         * fit a Serializable extra.
         */
        fun intent(context: Context, plan: ReadingPlan): Intent = Intent(context, ReadingPlanDetailActivity::class.java)
            .putExtra(PARAM_ID, plan.id)
            .putExtra(PARAM_NAME, plan.name)
            .putExtra(PARAM_DESCRIPTION, plan.description)
            .putExtra(PARAM_PROGRESS, plan.percentRead)
            .putExtra(PARAM_SMALL_GROUPS, plan.smallGroupsNames?.let { ArrayList(it) })
    }
}
