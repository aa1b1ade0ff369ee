/*
 * Pairs each feeling with a drawable and a display string resource, and makes the enum Parcelable
 * by writing only its constant name and resolving it back with valueOf on read.
 */
package br.com.velrerix.presentation.feeling.entities

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

import br.com.velrerix.jesuscopy.R

enum class FeelingTypePresentation(@DrawableRes val image: Int, @StringRes val textResourceId: Int) : Parcelable {
    ALONE(R.drawable.feeling_alone_icon, R.string.feeling_alone),
    BLESSED(R.drawable.feeling_blessed_icon, R.string.feeling_blessed),
    DISTRESSED(R.drawable.feeling_distressed_icon, R.string.feeling_distressed),
    HAPPY(R.drawable.feeling_happy_icon, R.string.feeling_happy),
    SAD(R.drawable.feeling_sad_icon, R.string.feeling_sad),
    SICK(R.drawable.feeling_sick_icon, R.string.feeling_sick),
    CAREFUL(R.drawable.feeling_taken_care_icon, R.string.feeling_taken_care),
    THANKFUL(R.drawable.feeling_thankful_icon, R.string.feeling_thankful),
    FAITHLESSNESS(R.drawable.feeling_with_little_faith_icon, R.string.feeling_with_little_faith);

    override fun describeContents(): Int = 0

    /**
     * Only the constant name goes into the parcel, so the resource ids are taken from the enum
     * when it is read back. Renaming a constant means parcels written under the old name can no
     * longer be read.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FeelingTypePresentation> = object : Parcelable.Creator<FeelingTypePresentation> {
            override fun createFromParcel(parcel: Parcel): FeelingTypePresentation {
                // Reads the name that writeToParcel wrote. A null string throws at the !! and a
                // name matching no constant makes valueOf throw IllegalArgumentException.
                return valueOf(parcel.readString()!!)
            }

            override fun newArray(size: Int) = arrayOfNulls<FeelingTypePresentation>(size)
        }
    }
}
