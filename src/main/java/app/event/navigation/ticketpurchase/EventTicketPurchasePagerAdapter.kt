/*
 * Supplies the ticket purchase steps as pager pages: selecting tickets, ticket info, then payment.
 * Each fragment is created once with the adapter and returned for its position, and only the page
 * currently shown is resumed.
 */
package app.event.navigation.ticketpurchase

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import br.com.velrerix.presentation.event.fragments.ticket_purchase.EventTicketPurchasePaymentFragment
import br.com.velrerix.presentation.event.fragments.ticket_purchase.EventTicketPurchaseSelectTicketsFragment
import br.com.velrerix.presentation.event.fragments.ticket_purchase.EventTicketPurchaseTicketInfoFragment

class EventTicketPurchasePagerAdapter(fm: FragmentManager) :
    FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    private val selectTicketsFragment = EventTicketPurchaseSelectTicketsFragment()
    private val ticketInfoFragment = EventTicketPurchaseTicketInfoFragment()
    private val paymentFragment = EventTicketPurchasePaymentFragment()

    /**
     * Must match the number of position branches in getItem.
     */
    override fun getCount() = 3

    override fun getItem(position: Int): Fragment {
        // Positions outside 0 to 2 fall back to the select tickets page.
        return when (position) {
            0 -> selectTicketsFragment
            1 -> ticketInfoFragment
            2 -> paymentFragment
            else -> selectTicketsFragment
        }
    }
}
