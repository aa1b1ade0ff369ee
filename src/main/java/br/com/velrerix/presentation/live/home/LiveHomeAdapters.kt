/*
 * Provides two RecyclerView adapters for the live home. LiveChannelAdapter replaces its whole list
 * on each submit. LiveTransmissionAdapter only appends, gathering page after page and skipping ids
 * it already holds, until clear empties it.
 */
package br.com.velrerix.presentation.live.home

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import br.com.velrerix.databinding.ItemLiveChannelBinding
import br.com.velrerix.databinding.ItemLiveTransmissionBinding
import br.com.velrerix.presentation.live.LiveChannelUI

/** The live home's channels: name and, when one is on, the transmission running now; a tap selects the channel. */
class LiveChannelAdapter(private val onSelect: (LiveChannelUI) -> Unit) : RecyclerView.Adapter<LiveChannelAdapter.Holder>() {

    private var channels = listOf<LiveChannelUI>()

    fun submit(items: List<LiveChannelUI>) {
        channels = items
        // The whole list is swapped, so a full refresh is notified rather than per-item changes.
        notifyDataSetChanged()
    }

    override fun getItemCount() = channels.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(ItemLiveChannelBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val channel = channels[position]
        holder.binding.itemLiveChannelTitle.text = channel.title
        holder.binding.itemLiveChannelTransmission.text = channel.transmission?.title
        holder.binding.itemLiveChannelTransmission.visibility = if (channel.transmission == null) View.GONE else View.VISIBLE
        // Disabled when isExternalOpenable is false; a disabled view does not deliver clicks, so
        // only openable channels reach onSelect.
        holder.binding.root.isEnabled = channel.isExternalOpenable()
        holder.binding.root.setOnClickListener { onSelect(channel) }
    }

    class Holder(val binding: ItemLiveChannelBinding) : RecyclerView.ViewHolder(binding.root)
}

/** The live home's past transmissions: date, title and hours; pages are added as they come. */
class LiveTransmissionAdapter : RecyclerView.Adapter<LiveTransmissionAdapter.Holder>() {

    private val transmissions = mutableListOf<LiveTransmissionUI>()

    fun add(items: List<LiveTransmissionUI>) {
        val start = transmissions.size
        // An item is kept only if its id is not already in the list: adding the page [2, 3] after
        // [1, 2] appends only 3.
        transmissions.addAll(items.filter { item -> transmissions.none { it.id == item.id } })
        // Notifies just the appended range: with 10 items and 3 new ones that is positions 10 to
        // 12, and if every item was a duplicate the count is 0.
        notifyItemRangeInserted(start, transmissions.size - start)
    }

    fun clear() {
        transmissions.clear()
        // Every row is removed, so a full refresh is notified.
        notifyDataSetChanged()
    }

    override fun getItemCount() = transmissions.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(ItemLiveTransmissionBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val transmission = transmissions[position]
        holder.binding.itemLiveTransmissionDay.text = transmission.day
        holder.binding.itemLiveTransmissionMonth.text = transmission.month
        holder.binding.itemLiveTransmissionTitle.text = transmission.title
        holder.binding.itemLiveTransmissionSubtitle.text = transmission.subtitle
    }

    class Holder(val binding: ItemLiveTransmissionBinding) : RecyclerView.ViewHolder(binding.root)
}
