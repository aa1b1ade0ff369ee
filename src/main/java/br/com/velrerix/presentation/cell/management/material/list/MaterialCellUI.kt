/*
 * Parcels the whole material as one Gson JSON string instead of field by field, and
 * createFromParcel reads that string back into a new instance. Because Gson covers every field, a
 * field added to the constructor needs no change to the parceling. fileName and fileUri are
 * computed aliases and take no part in equals or copy.
 */
package br.com.velrerix.presentation.cell.management.material.list

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson

/** A cell material as its list and detail show it, with its attached file. */
data class MaterialCellUI(
    val id: Long,
    val title: String,
    val subtitle: String,
    val description: String,
    val attachmentName: String?,
    val nomenclatureGroupId: String,
    val attachmentUri: String,
    val resourceUri: String = ""
) : Parcelable {
    val fileName: String? get() = attachmentName
    val fileUri: String? get() = attachmentUri

    /**
     * A new Gson is made on each write and each read. Only the single string goes into the parcel.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(Gson().toJson(this))

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<MaterialCellUI> {
        override fun createFromParcel(source: Parcel): MaterialCellUI = Gson().fromJson(source.readString(), MaterialCellUI::class.java)
        override fun newArray(size: Int): Array<MaterialCellUI?> = arrayOfNulls(size)
    }
}
