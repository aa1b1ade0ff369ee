/*
 * Keeps the search results in one list plus an optional loading row at its end. submit adds a page
 * of results and drops the loading row, showLoadMore appends that row while the next page is
 * fetched, and clear empties both. View type 0 is a result row and 1 the loading row, told apart
 * by whether the position falls inside the result list.
 */
package br.com.velrerix.presentation.cell.management.report.register.searchmember

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.model.paging.Page
import br.com.velrerix.jesuscopy.R
import br.com.velrerix.presentation.cell.management.report.register.models.SearchMemberCellMembershipUI

/** The people found by the member search, page after page; a tap on one adds them to the cell. */
class SearchMemberAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val members = mutableListOf<SearchMemberCellMembershipUI>()
    private var loadingMore = false

    /** Shows a page: the first one replaces the list, the next ones go after it. */
    fun submit(page: Page<SearchMemberCellMembershipUI>) {
        // A page at offset 0 is a new search, so the earlier results are removed first.
        if (page.meta.offset == 0L) members.clear()
        members.addAll(page.items)
        loadingMore = false
        notifyDataSetChanged()
    }

    fun clear() {
        members.clear()
        loadingMore = false
        notifyDataSetChanged()
    }

    fun showLoadMore() {
        // The flag keeps a second call from inserting a second loading row.
        if (loadingMore) return
        loadingMore = true
        notifyItemInserted(members.size)
    }

    override fun getItemCount(): Int = members.size + if (loadingMore) 1 else 0

    override fun getItemViewType(position: Int): Int = if (position < members.size) 0 else 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == 0) {
            MemberViewHolder(inflater.inflate(R.layout.report_cell_meeting_search_member_item, parent, false))
        } else {
            object : RecyclerView.ViewHolder(inflater.inflate(R.layout.report_cell_meeting_loading_item, parent, false)) {}
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The loading row has nothing to bind.
        if (holder !is MemberViewHolder) return
        val member = members[position]
        holder.name.text = member.profile.fullName
        // A missing e-mail or phone is left out, so one alone shows without the separator, and
        // with neither the line is empty.
        holder.contact.text = listOfNotNull(member.profile.email, member.profile.cellphone).joinToString(" · ")
        holder.itemView.setOnClickListener { member.click() }
    }

    private class MemberViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.report_cell_meeting_search_member_name)
        val contact: TextView = view.findViewById(R.id.report_cell_meeting_search_member_contact)
    }
}
