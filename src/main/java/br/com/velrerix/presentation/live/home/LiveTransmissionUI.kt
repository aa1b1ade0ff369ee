/*
 * Holds one live transmission's display fields and flattens them into a Parcel so they can be
 * passed between Android components. writeToParcel and CREATOR.createFromParcel must keep the same
 * field order: id, the five strings, then the small group list. The list is written as a presence
 * flag, a count and one serialized element per item.
 */
package br.com.velrerix.presentation.live.home

import android.os.Parcel
import android.os.Parcelable
import br.com.velrerix.domain.model.smallgroup.SmallGroup

data class LiveTransmissionUI(
    val id: Long,
    val title: String,
    val subtitle: String,
    val description: String,
    val day: String,
    val month: String,
    val smallGroups: List<@JvmSuppressWildcards SmallGroup>?
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LiveTransmissionUI> = object : Parcelable.Creator<LiveTransmissionUI> {
            override fun createFromParcel(parcel: Parcel): LiveTransmissionUI {
                val id = parcel.readLong()
                // The !! matches the non-null writes. A parcel whose string slot holds null throws
                // here.
                val title = parcel.readString()!!
                val subtitle = parcel.readString()!!
                val description = parcel.readString()!!
                val day = parcel.readString()!!
                return LiveTransmissionUI(
                    id,
                    title,
                    subtitle,
                    description,
                    day,
                    parcel.readString()!!,
                    // A zero flag marks a null list; otherwise the size and the items follow
                    if (parcel.readInt() == 0) {
                        null
                    } else {
                        val size = parcel.readInt()
                        // Presized to the written count, so adding the elements does not grow the
                        // list.
                        val smallGroups = ArrayList<SmallGroup>(size)
                        for (i in 0 until size) {
                            // Each element is restored through Java serialization and cast back.
                            // An entry that is not a SmallGroup throws ClassCastException.
                            smallGroups.add(parcel.readSerializable() as SmallGroup)
                        }
                        smallGroups
                    }
                )
            }

            override fun newArray(size: Int): Array<LiveTransmissionUI?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(id)
        out.writeString(title)
        out.writeString(subtitle)
        out.writeString(description)
        out.writeString(day)
        out.writeString(month)
        // Copied into a local so the null check smart-casts for the size and loop below.
        val smallGroups = this.smallGroups
        if (smallGroups == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(smallGroups.size)
            for (smallGroup in smallGroups) {
                out.writeSerializable(smallGroup)
            }
        }
    }
}
