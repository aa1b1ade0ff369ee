/*
 * Hosts a series list fragment of type SEARCH and runs searches on it with the view model's query
 * and saved filters. The fragment is added only when the activity is first created and is found
 * again by id after recreation. A search runs on the keyboard's search action and also at start
 * whenever the view model already has criteria.
 */
package br.com.velrerix.presentation.dallatix.pages.search

import android.os.Bundle
import android.view.inputmethod.EditorInfo
import br.com.velrerix.databinding.DallatixSeriesSearchActivityBinding
import br.com.velrerix.jesuscopy.R
import br.com.velrerix.presentation.base.activity.BaseActivity
import br.com.velrerix.presentation.base.binding.viewBinding
import br.com.velrerix.presentation.dallatix.fragments.dallatix_series_list.DallatixSeriesListFragment
import br.com.velrerix.presentation.dallatix.fragments.dallatix_series_list.DallatixSeriesListParams
import br.com.velrerix.presentation.dallatix.fragments.dallatix_series_list.DallatixSeriesListType
import org.koin.androidx.viewmodel.ext.android.viewModel

/** Searches the series by words and by the filters saved on the filter screen. */
class DallatixSeriesSearchActivity : BaseActivity() {
    private val binding: DallatixSeriesSearchActivityBinding by viewBinding(R.layout.dallatix_series_search_activity)
    private val viewModel: DallatixSeriesSearchViewModel by viewModel()

    /**
     * Looked up on each use instead of kept in a field, so after recreation it is the fragment the
     * manager restored; while none is attached it is null and search does nothing.
     */
    private val list: DallatixSeriesListFragment?
        get() = supportFragmentManager.findFragmentById(R.id.dallatix_search_list) as? DallatixSeriesListFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.lifecycleOwner = this
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // A restored fragment already fills the container, so adding again would stack a second
        // list; commitNow attaches it before the search at the end of onCreate.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.dallatix_search_list, DallatixSeriesListFragment.newInstance(DallatixSeriesListParams(DallatixSeriesListType.SEARCH)))
                .commitNow()
        }
        binding.dallatixSearchText.setOnEditorActionListener { view, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // Stored before search runs, because search reads the query from the view model
                // and not from the field.
                viewModel.query.value = view.text.toString()
                search()
                true
            } else false
        }
        // The view model outlives recreation, so after a rotation the typed query, or any saved
        // filters, run the search again.
        if (viewModel.hasCriteria) search()
    }

    private fun search() = list?.search(viewModel.query.value, viewModel.filters)

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }
}
