package br.com.velrerix.presentation.cell.management.material.list

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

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
) : Parcelable, Serializable {
    val fileName: String? get() = attachmentName
    val fileUri: String? get() = attachmentUri

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeSerializable(this)

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<MaterialCellUI> {
        override fun createFromParcel(source: Parcel): MaterialCellUI = source.readSerializable() as MaterialCellUI
        override fun newArray(size: Int): Array<MaterialCellUI?> = arrayOfNulls(size)
    }
}
