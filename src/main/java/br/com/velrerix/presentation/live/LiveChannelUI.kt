package br.com.velrerix.presentation.live

import android.os.Parcel
import android.os.Parcelable
import br.com.velrerix.domain.model.smallgroup.SmallGroup
import br.com.velrerix.presentation.live.home.LiveTransmissionUI

/** How a channel is played on the live screen. */
enum class ChannelType {
    STEAMING,
    YOUTUBE
}

/** A live channel as the screens show it, handed to the live detail screen as a Parcelable. */
data class LiveChannelUI(
    val id: Long?,
    val title: String?,
    val url: String?,
    val type: ChannelType?,
    val transmission: LiveTransmissionUI?,
    val smallGroups: List<@JvmSuppressWildcards SmallGroup>?,
    val shareText: String?,
    val link: String?
) : Parcelable {

    /** A channel can be opened in the player when it has an address and a known way to play it. */
    fun isExternalOpenable(): Boolean = !url.isNullOrBlank() && type != null

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeValue(id)
        out.writeString(title)
        out.writeString(url)
        out.writeString(type?.name)
        out.writeParcelable(transmission, flags)
        out.writeValue(smallGroups?.let { ArrayList(it) })
        out.writeString(shareText)
        out.writeString(link)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LiveChannelUI> = object : Parcelable.Creator<LiveChannelUI> {
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel): LiveChannelUI {
                val loader = LiveChannelUI::class.java.classLoader
                return LiveChannelUI(
                    parcel.readValue(loader) as Long?,
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()?.let { ChannelType.valueOf(it) },
                    parcel.readParcelable(loader),
                    parcel.readValue(loader) as List<SmallGroup>?,
                    parcel.readString(),
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<LiveChannelUI?> = arrayOfNulls(size)
        }
    }
}
