/*
 * Holds one subgroup as the server sends it; only id and resourceUri are non-nullable, while the
 * group references, the bonus URL and the tertiary group count may be absent.
 */
package br.com.velrerix.data.network.model.subgroup

import com.google.gson.annotations.SerializedName

data class SubgroupResponse(
    val id: Long,
    val name: String?,
    @SerializedName("app_id") val appId: String?,
    val group: String?,
    @SerializedName("bonus_url") val bonusUrl: String?,
    @SerializedName("visitors_group") val visitorsGroup: String?,
    @SerializedName("master_church_group") val masterChurchGroup: String?,
    @SerializedName("total_tertiary_groups") val totalTertiaryGroups: Int?,
    @SerializedName("resource_uri") val resourceUri: String
)
