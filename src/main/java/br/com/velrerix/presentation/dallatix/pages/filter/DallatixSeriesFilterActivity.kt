/*
 * Builds the filter screen's check boxes from the view model's filter items and keeps boxes and
 * items in step in both directions. The media, type and month groups are built once in onCreate;
 * the category group is rebuilt on every emission of the view model's state. A checked or
 * unchecked box calls select or unselect on its item, and in the fixed groups each box also
 * observes its item's selected value. Apply saves the selection, answers RESULT_OK and closes;
 * clear only asks the view model to drop the filters.
 */
package br.com.velrerix.presentation.dallatix.pages.filter

import android.app.Activity
import android.os.Bundle
import android.widget.CheckBox
import android.widget.LinearLayout
import app.common.core.presentation.preach.filter.item.FilterItem
import app.common.core.presentation.preach.filter.item.PreachCategoryItem
import br.com.velrerix.databinding.DallatixSeriesFilterActivityBinding
import br.com.velrerix.domain.model.filter.FilterType
import br.com.velrerix.jesuscopy.R
import br.com.velrerix.presentation.base.activity.BaseActivity
import br.com.velrerix.presentation.base.binding.viewBinding
import br.com.velrerix.presentation.model.Status
import br.com.velrerix.presentation.preach.pages.filter.DallatixSeriesFilterViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The series filters: media (audio, text, video), sermons or series, a period (one at a time) and categories.
 * Applying saves them and answers RESULT_OK; clearing drops the saved ones.
 */
class DallatixSeriesFilterActivity : BaseActivity() {
    private val binding: DallatixSeriesFilterActivityBinding by viewBinding(R.layout.dallatix_series_filter_activity)
    private val viewModel: DallatixSeriesFilterViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.lifecycleOwner = this
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        title = getString(R.string.dallatix_filter_title)
        // Called before any box exists, so the boxes built below take their checked state only
        // from the items' selected values as they stand at that point.
        viewModel.applySelectedFilters()
        addItems(binding.filterMedia, viewModel.audioTextVideoFilters, single = false)
        addItems(binding.filterType, viewModel.dallatixTypeFilters, single = true)
        addItems(binding.filterMonth, viewModel.monthFilters, single = true)
        // Each emission first empties the category group, so any status other than SUCCESS leaves
        // it empty; on SUCCESS the data must be a list, and entries that are not
        // PreachCategoryItem are skipped.
        viewModel.state.observe(this) { resource ->
            binding.filterCategories.removeAllViews()
            if (resource.status == Status.SUCCESS) {
                (resource.data as List<*>).filterIsInstance<PreachCategoryItem>().forEach { item ->
                    binding.filterCategories.addView(CheckBox(this).apply {
                        text = item.title
                        // Category boxes read selected once when built and do not observe it, so a
                        // later change to an item shows only after state emits again.
                        isChecked = item.selected.value == true
                        setOnCheckedChangeListener { _, checked -> if (checked) item.select() else item.unselect() }
                    })
                }
            }
        }
        binding.filterApply.setOnClickListener {
            viewModel.saveSelectedFilters()
            setResult(Activity.RESULT_OK)
            finish()
        }
        // Only the items change here; the media, type and month boxes follow through their
        // observers in addItems.
        binding.filterClear.setOnClickListener { viewModel.clearFilters() }
    }

    /** A box per option; in a [single] group checking one unchecks the others. */
    private fun addItems(group: LinearLayout, items: List<FilterItem>, single: Boolean) {
        items.forEach { item ->
            val box = CheckBox(this).apply {
                setText(labelOf(item.getFilter().type))
                // In a single group, checking THIS_MONTH while THIS_WEEK is checked first
                // unselects THIS_WEEK (its observer unchecks its box, whose listener unselects
                // again) and then selects THIS_MONTH; unchecking the only checked box leaves the
                // group with none.
                setOnCheckedChangeListener { _, checked ->
                    if (checked) {
                        if (single) items.filter { it != item }.forEach { it.unselect() }
                        item.select()
                    } else item.unselect()
                }
            }
            // The equality check stops a loop: setting isChecked fires the listener, which calls
            // select or unselect and so emits selected again, but the second emission matches the
            // box and sets nothing.
            item.selected.observe(this) { selected -> if (box.isChecked != selected) box.isChecked = selected }
            group.addView(box)
        }
    }

    /**
     * The when is an expression over FilterType, so it must cover every value; DATE and CATEGORY
     * share the any-time label.
     */
    private fun labelOf(type: FilterType) = when (type) {
        FilterType.AUDIO -> R.string.dallatix_filter_audio
        FilterType.TEXT -> R.string.dallatix_filter_text
        FilterType.VIDEO -> R.string.dallatix_filter_video
        FilterType.DALLATIX -> R.string.dallatix_filter_dallatix
        FilterType.DALLATIX_SERIES -> R.string.dallatix_filter_dallatix_series
        FilterType.LAST_MONTH -> R.string.dallatix_filter_last_month
        FilterType.THIS_MONTH -> R.string.dallatix_filter_this_month
        FilterType.THIS_WEEK -> R.string.dallatix_filter_this_week
        FilterType.DATE, FilterType.CATEGORY -> R.string.dallatix_filter_any_time
    }

    /**
     * The toolbar's up arrow acts like the back button.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }
}
