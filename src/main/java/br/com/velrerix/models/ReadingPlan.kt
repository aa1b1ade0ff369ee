package br.com.velrerix.models

import br.com.velrerix.domain.model.smallgroup.SmallGroup
import com.google.gson.annotations.SerializedName

/**
 * A reading plan as listed: its cover, name and description, how much of it the person has read (0 to 100), whether
 * it is exclusive content, and the small groups it is meant for.
 */
data class ReadingPlan(
    val id: Long,
    val name: String?,
    val description: String?,
    @SerializedName("img_uri") val imgUri: String?,
    @SerializedName("percent_read") val percentRead: Int,
    @SerializedName("exclusive_content") val exclusiveContent: Boolean?,
    @SerializedName("small_groups_names") val smallGroupsNames: List<SmallGroup>?
)
