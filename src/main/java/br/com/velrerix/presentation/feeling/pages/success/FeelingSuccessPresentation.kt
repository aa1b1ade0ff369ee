/*
 * Pairs each success kind with a title and a description string resource. It is Parcelable so a
 * constant can travel in a fragment's argument Bundle. writeToParcel writes only the constant's
 * name and CREATOR restores it by name, so renaming a constant stops older parcels from restoring.
 */
package br.com.velrerix.presentation.feeling.pages.success

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.StringRes
import br.com.velrerix.jesuscopy.R

/**
 *  Provides all types of Success responses
 */
enum class FeelingSuccessPresentation(
    @StringRes val titleResourceId: Int,
    @StringRes val descriptionResourceId: Int
) : Parcelable {
    PRAYER_REQUEST(
        R.string.feeling_dialog_success_pray_title,
        R.string.feeling_dialog_success_pray_description
    ),
    TESTIMONY(
        R.string.feeling_dialog_success_testimony_title,
        R.string.feeling_dialog_success_testimony_description
    );

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
    }

    companion object CREATOR : Parcelable.Creator<FeelingSuccessPresentation> {
        /**
         * valueOf throws if the stored name matches no constant, and the !! throws if the parcel
         * holds a null string.
         */
        override fun createFromParcel(parcel: Parcel) = valueOf(parcel.readString()!!)

        override fun newArray(size: Int) = arrayOfNulls<FeelingSuccessPresentation?>(size)
    }
}
