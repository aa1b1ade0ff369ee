/*
 * Shows the tickets of one transaction as swipeable pages inside a dialog with a transparent
 * window background. The model comes in through newInstance and the constructor. Each page is an
 * EventTicketDetailFragment built from that model and its position. When the fragment is created
 * without a model, the dialog dismisses itself instead of setting up the pager.
 */
package app.event.transactions

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

import br.com.velrerix.presentation.event.model.EventTransactionListModel
import br.com.velrerix.presentation.event.pages.transaction_list.EventTicketDetailFragment

import br.com.velrerix.databinding.FragmentEventTransactionListBinding

class EventTransactionListFragment(
    private val model: EventTransactionListModel? = null
) : DialogFragment() {
    companion object {
        fun newInstance(
            model: EventTransactionListModel?
        ): DialogFragment = EventTransactionListFragment(model)
    }

    /**
     * Assigned in onCreateView, so reading it before then throws.
     */
    lateinit var binding: FragmentEventTransactionListBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Setting the view lifecycle owner lets data bound in the layout stop observing once the
        // view is destroyed.
        binding = FragmentEventTransactionListBinding.inflate(inflater)
            .apply { lifecycleOwner = viewLifecycleOwner }

        // Clearing the window background lets the layout's own shape show as the dialog's edge.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        // Rebuilt by the system (after a rotation) the dialog has no transaction to page, so it closes.
        if (model == null) dismiss() else setupAdapter()

        return binding.root
    }

    private fun setupAdapter() {
        val adapter = TicketPagerAdapter(this)

        binding.viewPager.adapter = adapter
    }

    inner class TicketPagerAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {
        override fun getItemCount(): Int {
            // The page count is the size of the ticket list's current value at the moment the
            // pager asks.
            return model?.getTicketList()?.value!!.size
        }

        /**
         * Each page gets the whole model plus its own index, so page 2 receives index 2 and picks
         * its ticket from the list.
         */
        override fun createFragment(position: Int): Fragment {
            return EventTicketDetailFragment.newInstance(
                model!!,
                position
            )
        }
    }
}
