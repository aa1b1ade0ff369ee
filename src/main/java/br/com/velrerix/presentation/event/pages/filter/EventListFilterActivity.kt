/*
 * Shows a filter screen with three horizontal lists and hands the chosen filters back to the
 * screen that opened it: categories loaded through the view model, plus fixed date and option
 * items. A caller uses start with an array of EventFilter in the extra. onCreate passes that array
 * to the view model's setFilters so that matching items come up selected, then wires the three
 * adapters. Category load states flow from the view model's LiveData into onStateChanged, which
 * refreshes all three adapters. Apply returns the view model's selected filters under the same
 * extra key with RESULT_OK and finishes, while Clear only unselects items in the view model.
 */
package br.com.velrerix.presentation.event.pages.filter

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import br.com.velrerix.analytics.event.AnalyticsEvent
import br.com.velrerix.databinding.EventListFilterActivityBinding
import br.com.velrerix.jesuscopy.R
import br.com.velrerix.presentation.base.activity.BaseColoredStatusBarActivity
import br.com.velrerix.presentation.event.adapters.EventFilterSelectableAdapter
import br.com.velrerix.presentation.model.Status
import br.com.velrerix.presentation.base.binding.activityBinding
import app.shared.core.presentation.base.extensions.ViewUtils
import app.event.adapters.ActionListAdapter
import app.event.adapters.CardListAdapter
import app.event.ticket.model.CategoryFilter
import br.com.velrerix.presentation.model.Resource
import org.koin.androidx.viewmodel.ext.android.viewModel

class EventListFilterActivity : BaseColoredStatusBarActivity() {

    private val binding: EventListFilterActivityBinding by activityBinding(R.layout.event_list_filter_activity)

    /**
     * The three adapters stay null until setupCategories, setupOptions and setupFilters run in
     * onCreate, which is why onStateChanged reaches them through safe calls.
     */
    private var categoryAdapter: CardListAdapter? = null
    private var filterAdapter: EventFilterSelectableAdapter? = null
    private var optionAdapter: ActionListAdapter? = null
    /**
     * Resolved through Koin on first access, which is the binding assignment in onCreate; the view
     * model's init then starts the category fetch.
     */
    private val viewModel: EventListFilterViewModel by viewModel()

    companion object {
        /** The name the event list calls. */
        fun launch(activity: Activity, requestCode: Int, eventFilterList: List<EventFilter>?) = start(activity, requestCode, eventFilterList)

        fun start(activity: Activity, requestCode: Int, eventFilterList: List<EventFilter>?) {
            val intent = Intent(activity, EventListFilterActivity::class.java)
            // The list goes in as an array under the same key that applyFilters uses for the
            // result; when the list is null no array comes back in onCreate, so setFilters is
            // skipped.
            intent.putExtra("br.com.velrerix.filter_fields", eventFilterList?.toTypedArray())
            // The result reaches the caller with this requestCode, carrying RESULT_OK only when
            // applyFilters ran; leaving through back or the close item gives the default cancelled
            // result.
            activity.startActivityForResult(intent, requestCode)
        }
    }

    fun onApplyClick(view: View) {
        applyFilters()
    }

    fun onClearClick(view: View) {
        clearSelections()
    }

    /**
     * Maps each load state of the category list onto the views: LOADING hides the empty and error
     * views and shows the loader, while EMPTY_RESPONSE, ERROR and SUCCESS hide the loader and
     * reload the date and option adapters from the view model's shared lists, so selections made
     * by setFilters show.
     */
    private fun onStateChanged(resource: Resource<*>) {
        when (resource.status) {
            Status.LOADING -> {
                ViewUtils.hide(binding.eventListFilterViewEmpty.root)
                ViewUtils.hide(binding.eventListFilterViewError.root)
                binding.fullscreenLoading.showLoading()
            }
            Status.EMPTY_RESPONSE -> {
                ViewUtils.show(binding.eventListFilterViewEmpty.root)
                binding.fullscreenLoading.hideLoading()
                // Clears categories left over from an earlier successful load, for example when a
                // retry comes back empty.
                categoryAdapter?.setItems(emptyList())

                optionAdapter?.apply {
                    setItems(viewModel.getOptionFilterItems())
                }

                filterAdapter?.apply {
                    setItems(viewModel.getDateFilterItems())
                }
            }
            Status.ERROR -> {
                ViewUtils.show(binding.eventListFilterViewError.root)
                binding.fullscreenLoading.hideLoading()

                optionAdapter?.apply {
                    setItems(viewModel.getOptionFilterItems())
                }

                filterAdapter?.apply {
                    setItems(viewModel.getDateFilterItems())
                }
            }
            Status.SUCCESS -> {
                binding.fullscreenLoading.hideLoading()

                // filterIsInstance drops any element that is not a CategoryFilter instead of
                // failing on it.
                val catData = (resource.data as List<*>).filterIsInstance<CategoryFilter>()

                categoryAdapter?.setItems(catData)

                optionAdapter?.apply {
                    setItems(viewModel.getOptionFilterItems())
                }

                filterAdapter?.apply {
                    setItems(viewModel.getDateFilterItems())
                }
            }
        }
    }

    /**
     * Called from onResume, so a screen_view is sent each time the screen returns to the front,
     * not only when it is created.
     */
    private fun trackScreenView() {
        AnalyticsEvent().apply {
            addParam("screen_name", "event_filters")
            send(this@EventListFilterActivity, "screen_view")
        }
    }

    private fun setupCategories() {
        categoryAdapter = CardListAdapter(applicationContext, this)

        binding.fullscreenLoading.recyclerView.apply {
            layoutManager =
                LinearLayoutManager(binding.root.context, RecyclerView.HORIZONTAL, false)
            // The decoration sets a left offset on every item, the first one included.
            addItemDecoration(ItemOffsetDecoration(this))
            adapter = categoryAdapter
        }

        // Observed with the activity as owner, so a load that finished before this observer was
        // added is still delivered once the screen starts.
        viewModel.getState().observe(this) {
            onStateChanged(it)
        }
    }

    private fun setupFilters() {
        filterAdapter = EventFilterSelectableAdapter(this, this)
        binding.recyclerFilters.apply {
            layoutManager =
                StaggeredGridLayoutManager(2, RecyclerView.HORIZONTAL)
            adapter = filterAdapter
        }
        // Filled right away from the fixed list; the same list is set again on every later state
        // change.
        filterAdapter?.setItems(viewModel.getDateFilterItems())
    }

    private fun setupToolbar() {
        binding.toolbar.toolbar.apply {
            setSupportActionBar(this)
        }

        // Set after setSupportActionBar, so the toolbar shows this text as its title.
        title = getString(R.string.event_list_filter_toolbar_title)
    }

    private fun setupOptions() {
        optionAdapter = ActionListAdapter(this)

        binding.recyclerOptions.apply {
            layoutManager = LinearLayoutManager(binding.root.context, RecyclerView.HORIZONTAL, false)
            adapter = optionAdapter
        }

        optionAdapter?.setItems(viewModel.getOptionFilterItems())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding.apply {
            lifecycleOwner = this@EventListFilterActivity
            executePendingBindings()
            viewModel = this@EventListFilterActivity.viewModel
        }

        setupToolbar()

        // Runs before the setup methods, so date and option items are already selected when the
        // adapters first receive them; entries that are not EventFilter are dropped.
        intent?.getParcelableArrayExtra("br.com.velrerix.filter_fields")?.toList()?.filterIsInstance<EventFilter>()?.let {
            viewModel.setFilters(it)
        }

        setupCategories()

        setupOptions()

        setupFilters()

        binding.buttonApply.setOnClickListener {
            onApplyClick(it)
        }

        binding.buttonClear.setOnClickListener {
            onClearClick(it)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_close, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_close_item -> onBackPressed()
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        trackScreenView()
    }

    private fun clearSelections() {
        viewModel.unselectAll()
    }

    // Returns the selected filters to the caller and closes the screen
    private fun applyFilters() {
        val intent = Intent()
        // Uses the same extra key as start, so the caller reads the result the same way it wrote
        // the input.
        intent.putExtra("br.com.velrerix.filter_fields", viewModel.getSelectedFilters().toTypedArray())
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    /**
     * Gives each item a left offset of padding_or_margin_normal, read from the resources of the
     * RecyclerView passed to the constructor rather than from the parent argument.
     */
    class ItemOffsetDecoration(private val recyclerView: RecyclerView) : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            super.getItemOffsets(outRect, view, parent, state)
            // getDimension returns pixels as a float, and toInt truncates toward zero.
            outRect.left =
                recyclerView.resources.getDimension(R.dimen.padding_or_margin_normal).toInt()
        }
    }
}
