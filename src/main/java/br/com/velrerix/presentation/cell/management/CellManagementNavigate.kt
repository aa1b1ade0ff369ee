package br.com.velrerix.presentation.cell.management

/** Where a dashboard card leads: the pending reports, all reports, the materials or the current material. */
enum class CellManagementNavigate {
    REPORTS_PENDING,
    REPORTS,
    MATERIALS,
    MATERIAL_DETAIL
}
