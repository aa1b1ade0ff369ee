package br.com.velrerix.presentation.event.pages.filter

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import br.com.velrerix.jesuscopy.R

/**
 * A filter of the event list: its [type], and for some types a [value] (a category id, a month) or a
 * [date] ("dd/MM/yyyy"); [id] is the category's id on the filter screen.
 */
data class EventFilter(
    val value: Int? = null,
    val date: String? = null,
    val type: EventFilterType,
    val id: Int? = null,
    val name: String? = null
) : Parcelable {

    /** The chip's text: the category's name, the chosen date, or the type's label. */
    fun getLabel(context: Context): String = when {
        name != null -> name
        type == EventFilterType.DATE && date != null -> context.getString(R.string.event_filter_item_date_filled, date)
        else -> type.nameResourceId?.let { context.getString(it) }.orEmpty()
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeValue(value)
        dest.writeString(date)
        dest.writeString(type.name)
        dest.writeValue(id)
        dest.writeString(name)
    }

    companion object CREATOR : Parcelable.Creator<EventFilter> {
        override fun createFromParcel(source: Parcel) = EventFilter(
            source.readValue(Int::class.java.classLoader) as Int?,
            source.readString(),
            EventFilterType.valueOf(source.readString()!!),
            source.readValue(Int::class.java.classLoader) as Int?,
            source.readString()
        )

        override fun newArray(size: Int) = arrayOfNulls<EventFilter>(size)
    }
}
