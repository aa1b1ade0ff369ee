package br.com.velrerix.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** Where an event takes place, as the server sends it; the coordinates may be missing. */
data class Location(
    val address: String?,
    @SerializedName("address_number") val addressNumber: String?,
    @SerializedName("address_complement") val addressComplement: String? = null,
    val neighborhood: String?,
    val city: City?,
    val state: State?,
    @SerializedName("zip_code") val zipCode: String?,
    val latitude: Double?,
    val longitude: Double?
) : Serializable {

    data class City(val id: Int?, val name: String?) : Serializable

    data class State(val id: Int?, val name: String?, val slug: String?) : Serializable

    /** Street, number, neighbourhood, city and state joined by ", ", leaving out what is missing. */
    val fullAddress: String
        get() = listOf(
            listOfNotNull(address, addressNumber).filter { it.isNotBlank() }.joinToString(", "),
            neighborhood, city?.name, state?.slug
        ).filterNot { it.isNullOrBlank() }.joinToString(", ")
}
