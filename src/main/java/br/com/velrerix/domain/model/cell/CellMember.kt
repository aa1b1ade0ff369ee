/*
 * CellMember holds a cell person's ids, contacts, URIs and acceptance flag, and can be passed
 * between screens as a Parcelable. writeToParcel and the private Parcel constructor must read and
 * write the fields in the same order. CREATOR rebuilds members through that constructor. The alias
 * properties expose the same values under other names.
 */
package br.com.velrerix.domain.model.cell

import android.os.Parcel
import android.os.Parcelable

/** A person of a cell (leader, auxiliary, participant or visitor) and the membership that joins them. */
data class CellMember(
    val id: Long,
    val membershipId: Long,
    val name: String,
    val cellphone: String?,
    val email: String?,
    val photo: String?,
    val hasWhatsApp: Boolean?,
    val resourceUri: String,
    val membershipUri: String,
    val accepted: Boolean
) : Parcelable {
    /**
     * These aliases return the constructor values without copying or converting them.
     */
    val userId: Long get() = id
    val phone: String? get() = cellphone
    val photoPath: String? get() = photo
    val acceptedJesus: Boolean get() = accepted

    /**
     * Reads the fields in the order writeToParcel writes them. A null name or URI comes back as an
     * empty string, while the other nullable strings stay null.
     */
    private constructor(p: Parcel) : this(
        p.readLong(), p.readLong(), p.readString().orEmpty(), p.readString(), p.readString(), p.readString(),
        p.readValue(Boolean::class.java.classLoader) as Boolean?, p.readString().orEmpty(), p.readString().orEmpty(),
        p.readInt() == 1
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The fields are written in constructor order. hasWhatsApp goes through writeValue so that
        // null survives the round trip, and accepted is written as 1 or 0.
        dest.writeLong(id); dest.writeLong(membershipId); dest.writeString(name); dest.writeString(cellphone)
        dest.writeString(email); dest.writeString(photo); dest.writeValue(hasWhatsApp); dest.writeString(resourceUri)
        dest.writeString(membershipUri); dest.writeInt(if (accepted) 1 else 0)
    }

    override fun describeContents(): Int = 0

    /**
     * Being the companion, CREATOR is the static field that Android looks up to rebuild parcelled
     * members.
     */
    companion object CREATOR : Parcelable.Creator<CellMember> {
        override fun createFromParcel(source: Parcel): CellMember = CellMember(source)
        override fun newArray(size: Int): Array<CellMember?> = arrayOfNulls(size)
    }
}
