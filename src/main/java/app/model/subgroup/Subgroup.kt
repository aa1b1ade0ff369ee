/*
 * Holds a subgroup record as returned by SubgroupRepository. bonusUrl, visitorsGroup and
 * masterChurchGroup are its only nullable fields.
 */
package app.model.subgroup

data class Subgroup(

    val id: Long, val name: String,

    val appId: String,

    val group: String,

    val bonusUrl: String?,

    val visitorsGroup: String?,

    val masterChurchGroup: String?,

    val totalTertiaryGroups: Int,

    val resourceUri: String
)
