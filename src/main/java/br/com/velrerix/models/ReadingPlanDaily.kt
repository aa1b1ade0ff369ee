package br.com.velrerix.models

import com.google.gson.annotations.SerializedName

/**
 * One day of a reading plan: its number, name and whether it was read. The plan's header row of the day list is a
 * ReadingPlanDaily built from the plan's name and description alone.
 */
data class ReadingPlanDaily(
    val id: Long?,
    val day: Int?,
    val name: String?,
    val description: String?,
    @SerializedName("was_read") val wasRead: Boolean
) {
    constructor(name: String?, description: String?) : this(null, null, name, description, false)
}
