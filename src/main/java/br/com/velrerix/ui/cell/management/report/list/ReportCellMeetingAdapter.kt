/*
 * Keeps the meetings in one list with an optional loading row after them. Positions 0 to size-1
 * are meetings, and position size is the loader while it shows. addPage removes the loader before
 * appending. The row callbacks get the meeting and its current position, which callers pass back
 * to updateMeeting or removeMeeting. clear resets both the list and the loader.
 */
package br.com.velrerix.ui.cell.management.report.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.model.paging.Page
import br.com.velrerix.jesuscopy.R
import br.com.velrerix.presentation.cell.management.report.list.ReportCellMeetingUI

/**
 * A cell's meetings, page after page, with a loading row while the next page comes. A filled or canceled meeting
 * opens its report; the others can be reported or canceled.
 */
class ReportCellMeetingAdapter(
    private val onReport: (ReportCellMeetingUI, Int) -> Unit,
    private val onCancel: (ReportCellMeetingUI, Int) -> Unit,
    private val onRegister: (ReportCellMeetingUI, Int) -> Unit,
    private val onRetry: () -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Because the loader is always last, a meeting's index here equals its adapter position.
     */
    private val meetings = mutableListOf<ReportCellMeetingUI>()
    /**
     * At most one loading row exists; showLoading and hideLoading keep it that way.
     */
    private var loading = false

    fun addPage(page: Page<ReportCellMeetingUI>) {
        // The loader goes first, while its position is still meetings.size: with 20 meetings and
        // the loader, position 20 is removed, then a 10-item page is inserted at 20 to 29.
        hideLoading()
        val start = meetings.size
        meetings.addAll(page.items)
        notifyItemRangeInserted(start, page.items.size)
    }

    fun updateMeeting(meeting: ReportCellMeetingUI, position: Int) {
        // An out-of-range position, such as -1 from a recycled row, is ignored.
        if (position !in meetings.indices) return
        meetings[position] = meeting
        notifyItemChanged(position)
    }

    fun removeMeeting(position: Int) {
        if (position !in meetings.indices) return
        meetings.removeAt(position)
        notifyItemRemoved(position)
    }

    fun clear() {
        meetings.clear()
        loading = false
        // Both the meetings and the loader change at once, so the whole list is refreshed.
        notifyDataSetChanged()
    }

    fun showLoading() {
        // The guard keeps a second call from announcing a row that already exists.
        if (loading) return
        loading = true
        notifyItemInserted(meetings.size)
    }

    private fun hideLoading() {
        if (!loading) return
        loading = false
        notifyItemRemoved(meetings.size)
    }

    /**
     * For example, 20 meetings with the loader showing gives 21 items.
     */
    override fun getItemCount(): Int = meetings.size + if (loading) 1 else 0

    /**
     * Any position past the meetings is the loader.
     */
    override fun getItemViewType(position: Int): Int = if (position < meetings.size) MEETING else LOADING

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == MEETING) {
            MeetingViewHolder(inflater.inflate(R.layout.report_cell_meeting_item, parent, false))
        } else {
            // The loading row holds no fields, so an anonymous holder is enough.
            object : RecyclerView.ViewHolder(inflater.inflate(R.layout.report_cell_meeting_loading_item, parent, false)) {}
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder !is MeetingViewHolder) {
            // The loading row: a tap asks for the page again when it did not come.
            holder.itemView.setOnClickListener { onRetry() }
            return
        }
        val meeting = meetings[position]
        val context = holder.itemView.context
        holder.date.text = meeting.hint
        // A dateLabel of 0 means no color was given, so primary is used.
        holder.date.setTextColor(ContextCompat.getColor(context, if (meeting.dateLabel != 0) meeting.dateLabel else R.color.primary))
        // Canceled is checked first, so a meeting that is both canceled and filled shows as
        // canceled.
        holder.status.text = when {
            meeting.receivedChild -> context.getString(R.string.report_cell_meeting_item_canceled, meeting.subscriptionStatus)
            meeting.isFilled -> context.getString(R.string.report_cell_meeting_item_filled)
            else -> context.getString(R.string.report_cell_meeting_item_pending)
        }
        // Closed meetings offer only the report; open ones offer register and cancel.
        val closed = meeting.isFilled || meeting.receivedChild
        holder.report.visibility = if (closed) View.VISIBLE else View.GONE
        holder.register.visibility = if (closed) View.GONE else View.VISIBLE
        holder.cancel.visibility = holder.register.visibility
        // The position is read at tap time, so it follows inserts and removals since binding; it
        // can be -1, which updateMeeting and removeMeeting ignore.
        holder.report.setOnClickListener { onReport(meeting, holder.bindingAdapterPosition) }
        holder.register.setOnClickListener { onRegister(meeting, holder.bindingAdapterPosition) }
        holder.cancel.setOnClickListener { onCancel(meeting, holder.bindingAdapterPosition) }
    }

    private class MeetingViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val date: TextView = view.findViewById(R.id.report_cell_meeting_item_date)
        val status: TextView = view.findViewById(R.id.report_cell_meeting_item_status)
        val report: Button = view.findViewById(R.id.report_cell_meeting_item_report)
        val register: Button = view.findViewById(R.id.report_cell_meeting_item_register)
        val cancel: Button = view.findViewById(R.id.report_cell_meeting_item_cancel)
    }

    private companion object {
        const val MEETING = 0
        const val LOADING = 1
    }
}
