/*
 * Holds one card's values already turned into display texts. The read-only properties below are
 * computed from the constructor fields, so equals, hashCode and copy ignore them.
 */
package br.com.velrerix.presentation.cell.management.dashboard

/** A card of the cell dashboard: the cell, its people and the texts of its report and material parts. */
data class DashboardCellUI(
    val id: Int,
    val name: String,
    val address: String?,
    val time: String?,
    val day: String?,
    val pendingReports: Int,
    val textPendingReportsBadge: String,
    val reportsHint: String,
    val textLeaders: String?,
    val textAuxiliaries: String?,
    val hasMaterial: Boolean,
    val materialHint: String,
    val materialName: String?,
    val materialUnavailableHint: String,
    val materialAvailableHint: String,
    val coverUrl: String? = null
) {
    val leaderName: String? get() = textLeaders
    val auxiliaries: String? get() = textAuxiliaries
    val reportCount: Int get() = pendingReports
    val reportActionText: String get() = reportsHint
    val reportSubtitleText: String get() = textPendingReportsBadge
    val materialActionText: String get() = materialHint
    /**
     * The available hint serves as the subtitle and the unavailable hint as the description.
     * Changing these mappings changes which text the card gets where.
     */
    val materialSubtitleText: String get() = materialAvailableHint
    val materialDescription: String get() = materialUnavailableHint
}
