/*
 * Shows ReadingPlanListFragment's plan list in a home-pro layout with its own toolbar, and meets
 * HomeProActivity.HomeNavigable with a title, an empty selection hook and a back handler that
 * always returns false.
 */
package br.com.velrerix.presentation.home.pro

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import br.com.velrerix.jesuscopy.R
import br.com.velrerix.presentation.reading.ReadingPlanListFragment
import butterknife.BindView

open class HomeProReadingPlanFragment: ReadingPlanListFragment(), HomeProActivity.HomeNavigable {
    /**
     * Bound by ButterKnife; it must be set before onViewCreated calls setupToolbar, or reading
     * this lateinit property throws.
     */
    @BindView(R.id.toolbar)
    override lateinit var toolbar: Toolbar

    override val title: String
        get() = getString(R.string.option_reading_plan)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return super.inflateView(inflater, container, savedInstanceState, R.layout.home_pro_reading_plan_list_fragment)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar()
    }

    override fun onFragmentSelected() {}

    override fun handleBackPressed(): Boolean = false

    /**
     * Casts the host to AppCompatActivity, which throws for any other activity, then makes the
     * toolbar the action bar and shows the reading plan title.
     */
    fun setupToolbar() {
        (requireActivity() as AppCompatActivity).setSupportActionBar(toolbar)
        requireActivity().title = title
    }
}
