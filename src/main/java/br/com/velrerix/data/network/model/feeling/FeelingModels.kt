package br.com.velrerix.data.network.model.feeling

import br.com.velrerix.data.network.model.prayer_request.BrideTorRequest
import br.com.velrerix.data.network.model.prayer_request.BrideTorResponse
import com.google.gson.annotations.SerializedName

/** A feeling as sent: a new one (type) or the follow-up of one (id with a testimony or a prayer request). */
data class FeelingRequest(
    val description: String?,
    @SerializedName("feeling_group") val feelingGroup: String?,
    @SerializedName("feeling_type") val feelingType: String?,
    val id: Int?,
    val testimony: TestimonyRequest?,
    @SerializedName("bride_tor") val brideTor: BrideTorRequest?
)

/** A feeling as answered, with the group the server puts it in. */
data class FeelingResponse(
    val id: Int?,
    @SerializedName("feeling_type") val feelingType: String?,
    @SerializedName("feeling_group") val feelingGroup: String?,
    val description: String?,
    val testimony: TestimonyResponse?,
    @SerializedName("bride_tor") val brideTor: BrideTorResponse?
)

data class TestimonyResponse(val id: Int?, val description: String?)

data class TestimonyRequest(val id: Int?, val description: String?)
