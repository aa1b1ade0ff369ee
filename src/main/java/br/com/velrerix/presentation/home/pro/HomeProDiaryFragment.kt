/*
 * Shows a paged, month-by-month list of events with a month picker, backed by a view model shared
 * with the host activity. onViewCreated sets up the toolbar, the list and the dropdown, then
 * subscribes to navigation, and only then asks the view model to fetch data, so the observer is in
 * place before the first load. The selected month is stored in the view model as an index counted
 * from January of the current year. The dropdown text, the adapter's month offset and the scroll
 * tracking all work out a month and a year from that index. Picking a month resets scroll tracking
 * and fetches again, and scrolling near the end loads further pages.
 */
package br.com.velrerix.presentation.home.pro

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import br.com.velrerix.jesuscopy.R
import br.com.velrerix.presentation.event.fragments.event_calendar.EventCalendarViewModel
import br.com.velrerix.presentation.event.pages.calendar.EventCalendarNavigationOptions
import br.com.velrerix.presentation.event.pages.detail.EventDetailActivity
import br.com.velrerix.presentation.event.pages.transaction_list.EventTransactionListActivity
import br.com.velrerix.databinding.FragmentHomeProDiaryBinding
import br.com.velrerix.domain.model.pagination.MaterialPageUtils
import app.mobile.client.presentation.base.fragments.BaseFragment2
import app.shared.core.presentation.resource.Resource2
import app.event.adapters.MonthListAdapter
import br.com.velrerix.presentation.base.listeners.EndlessScrollListener
import app.event.ticket.Event
import java.text.DateFormatSymbols
import java.util.Calendar
import kotlin.LazyThreadSafetyMode
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel

class HomeProDiaryFragment(
    private val homeAsUpEnabled: Boolean = false
) : BaseFragment2(), HomeProActivity.HomeNavigable {

    override val toolbar: Toolbar
        get() = binding.toolbarDefault.toolbar

    override val title: String
        get() = getString(R.string.event_calendar_toolbar_title)

    /**
     * getSharedViewModel resolves the instance from the host activity, so other fragments of that
     * activity share this state; NONE skips locking because every access here runs on the main
     * thread.
     */
    private val viewModel: Lazy<EventCalendarViewModel> = lazy(LazyThreadSafetyMode.NONE) {
        getSharedViewModel<EventCalendarViewModel>()
    }

    private lateinit var binding: FragmentHomeProDiaryBinding

    private var layoutManager: LinearLayoutManager? = null
    private var adapter: MonthListAdapter? = null
    private var scrollListener: EndlessScrollListener? = null

    /**
     * The first visible adapter position that was last used to label the dropdown; it prevents
     * setting the same text again on every scroll event.
     */
    private var lastPosition: Int = 0

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.event_ticket_menu, menu)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Setting lifecycleOwner lets the layout's LiveData bindings update, and assigning
        // viewModel is the first access that creates the lazy instance.
        binding = FragmentHomeProDiaryBinding.inflate(inflater).apply {
            lifecycleOwner = viewLifecycleOwner
            viewModel = this@HomeProDiaryFragment.getViewModel()
        }

        // Without this call onCreateOptionsMenu is not invoked and the ticket menu item never
        // appears.
        setHasOptionsMenu(true)

        return binding.root
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.event_ticket_menu_item -> {
                EventTransactionListActivity.launch(requireActivity())
            }
        }
        // The superclass result is returned even for the ticket item, so this method never reports
        // the click as consumed by itself.
        return super.onOptionsItemSelected(item)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupToolbar()
        setupList()
        setupMonthDropdown()

        observeViewModel()

        getViewModel().fetchData()
    }

    fun getViewModel(): EventCalendarViewModel {
        return viewModel.value
    }

    private fun observeViewModel() {
        // Only EVENT_DETAIL is handled, and payloads that are not an Event are silently ignored.
        getViewModel().navigation.observe(viewLifecycleOwner) { navigation ->
            when (navigation.option) {
                EventCalendarNavigationOptions.EVENT_DETAIL -> {
                    val event = navigation.data as? Event

                    if (event != null) {
                        EventDetailActivity.start(requireActivity(), event.id, event.title)
                    }
                }
            }
        }
    }

    private fun setupMonthDropdown() {
        // The 24 entries built below map a list position directly to the month index, so position
        // 14 is March of startingYear + 1.
        val startingYear = Calendar.getInstance().get(Calendar.YEAR)
        val months = DateFormatSymbols().months

        val dates = mutableListOf<String>()

        // Every month of the current and the following year
        for (year in 0 until 2) {
            for (month in 0 until 12) {
                val date = resources.getString(
                    R.string.event_calendar_year_month_format,
                    months[month],
                    startingYear + year
                )

                dates.add(date)
            }
        }

        val adapter = ArrayAdapter(requireContext(), R.layout.item_autocomplete_textview_donnation, dates)

        binding.monthDropdown.apply {
            // The initial text uses the year of the selected month, since the list also offers next
            // year's months.
            setText(
                resources.getString(
                    R.string.event_calendar_year_month_format,
                    months[getViewModel().month % 12],
                    startingYear + (getViewModel().month / 12)
                )
            )
            setAdapter(adapter)
            // Because entries are ordered by year and then by month, the clicked position can be
            // stored as the month index without conversion.
            setOnItemClickListener { parent, _, position, _ ->
                getViewModel().month = position
                getViewModel().monthField.set(position)

                // The list adapter must learn the new base month so its rows are labelled from it.
                this@HomeProDiaryFragment.adapter?.setMonthOffset(position)

                // Zeroing lastPosition lets the next scroll past the first row relabel the
                // dropdown.
                lastPosition = 0

                // The endless listener's page count is reset so paging starts again for the new
                // month.
                scrollListener?.resetState()

                getViewModel().fetchData()
            }
        }
    }

    override fun handleBackPressed(): Boolean {
        return false
    }

    override fun onFragmentSelected() {
    }

    private fun setupToolbar() {
        (requireActivity() as AppCompatActivity).setSupportActionBar(binding.toolbarDefault.toolbar)

        (requireActivity() as AppCompatActivity).supportActionBar?.apply {
            // newInstance never passes an argument, so fragments created there keep the default of
            // false.
            setDisplayHomeAsUpEnabled(homeAsUpEnabled)
        }

        requireActivity().setTitle(getString(R.string.event_calendar_toolbar_title))
    }

    private fun setupList() {
        adapter = MonthListAdapter(requireContext(), getViewModel()::onEventItemClick)
        adapter?.setHasStableIds(true)
        adapter?.setMonthOffset(getViewModel().month)

        layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)

        scrollListener = object : EndlessScrollListener(layoutManager) {
            override fun onLoadMore(page: Int, totalItemsCount: Int) {
                // A further page is requested only when pagination reports one and the current
                // state is Success, so no load starts while events are still loading or after a
                // failure.
                if (MaterialPageUtils.hasNextPage(getViewModel().pagination)) {
                    val state = getViewModel().events.value
                    if (state is Resource2.Success) {
                        // The loading footer is shown before the request starts.
                        adapter?.showLoadMore()

                        getViewModel().loadMore()
                    }
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val firstVisibleItem = layoutManager?.findFirstVisibleItemPosition() ?: -1

                // Keep the dropdown on the month of the first visible item
                if (firstVisibleItem != lastPosition && firstVisibleItem >= 0) {
                    val baseMonth = getViewModel().month

                    // Each list position is treated as one month after the base. For example, base
                    // 10 with first visible item 3 gives 13, which is February of next year.
                    val monthOffset = baseMonth + firstVisibleItem
                    lastPosition = firstVisibleItem

                    binding.monthDropdown.setText(
                        resources.getString(
                            R.string.event_calendar_year_month_format,
                            DateFormatSymbols().months[monthOffset % 12],
                            Calendar.getInstance().get(Calendar.YEAR) + (monthOffset / 12)
                        ),
                        false
                    )
                }

                // The superclass call must still run so the endless-scroll check that triggers
                // onLoadMore happens.
                super.onScrolled(recyclerView, dx, dy)
            }
        }

        binding.calendarList.recyclerView.apply {
            layoutManager = this@HomeProDiaryFragment.layoutManager
            adapter = this@HomeProDiaryFragment.adapter
            setHasFixedSize(true)
            setItemViewCacheSize(3)
            // The listener was assigned just above, so the non-null assertion holds here.
            addOnScrollListener(scrollListener!!)
        }
    }

    companion object {
        /**
         * Uses an empty argument bundle and the default constructor, so the Up arrow stays
         * disabled.
         */
        fun newInstance(): Fragment {
            val args = Bundle()

            val fragment = HomeProDiaryFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
