/*
 * Shows a meeting report's members as checkbox rows and passes ticks and removals to the listener.
 * Unticking is handled here by clearing the member's flag, while ticking is left to the listener.
 */
package app.mobile.core.presentation.cell.management.report.register.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageButton
import androidx.recyclerview.widget.RecyclerView
import app.mobile.core.presentation.cell.management.report.register.listener.MemberActionsListener
import br.com.velrerix.jesuscopy.R
import br.com.velrerix.presentation.cell.management.report.register.models.ReportCellMeetingRegisterCellMemberUI
import br.com.velrerix.presentation.cell.management.report.register.models.ReportCellMeetingRegisterMemberStatus

/** The participants or visitors of a meeting's report, each to tick as present or to remove from the cell. */
open class MembersAdapter(
    private val listener: MemberActionsListener,
    val status: ReportCellMeetingRegisterMemberStatus
) : RecyclerView.Adapter<MembersAdapter.MemberViewHolder>() {

    /**
     * The adapter's own copy, so changes to the caller's list do not reach the rows until setItems
     * is called again.
     */
    private val members = mutableListOf<ReportCellMeetingRegisterCellMemberUI>()

    fun setItems(items: List<ReportCellMeetingRegisterCellMemberUI>) {
        members.clear()
        members.addAll(items)
        // The whole list may have changed, so every row is redrawn.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = MemberViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.report_cell_meeting_register_member_item, parent, false)
    )

    override fun onBindViewHolder(holder: MemberViewHolder, position: Int) {
        val member = members[position]
        // Views are reused, so the old listener must go first; otherwise setting isChecked below
        // would fire the previous row's listener.
        holder.name.setOnCheckedChangeListener(null)
        holder.name.text = member.user.name
        holder.name.isChecked = member.checked
        // The position is read when the box changes, not when the row was bound, so it follows
        // later moves of the row.
        holder.name.setOnCheckedChangeListener { _, checked ->
            if (checked) listener.onMemberChecked(member, holder.bindingAdapterPosition) else member.checked = false
        }
        // Removal is only requested here; the list changes only when setItems is called again.
        holder.remove.setOnClickListener { listener.onRemoveRequested(member, holder.bindingAdapterPosition) }
    }

    override fun getItemCount(): Int = members.size

    class MemberViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name: CheckBox = view.findViewById(R.id.report_cell_meeting_member_name)
        val remove: ImageButton = view.findViewById(R.id.report_cell_meeting_member_remove)
    }
}
