/*
 * Loads the logged-in user's cells for a dashboard and turns each one into display-ready text for
 * the screen to observe. loadMyCells raises the loading flag, fetches the list on a background
 * coroutine, clears the flag, and then either publishes the converted cells or an error text.
 * Conversion reads the latest nomenclature group so that labels for leaders, auxiliaries and
 * material follow it. The open* methods only post a navigation target paired with the tapped cell.
 */
package br.com.velrerix.presentation.cell.management.dashboard

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import br.com.velrerix.common.model.Result
import app.cell.model.Cell
import br.com.velrerix.domain.model.cell.CellNomenclature
import br.com.velrerix.domain.model.nomeclature.NomenclatureGroup
import app.cell.usecase.CellListUseCase
import nomenclature2.ObserveNomenclatureGroup
import br.com.velrerix.jesuscopy.R
import br.com.velrerix.presentation.cell.management.CellManagementNavigate
import br.com.velrerix.presentation.base.extensions.getString
import app.shared.core.presentation.base.lifecycle.ViewState
import app.dashboard.cell.adapter.AuxiliariesHintCell
import app.dashboard.cell.adapter.LeadersHintCell
import app.dashboard.cell.adapter.MaterialAvailableHintCell
import app.dashboard.cell.adapter.MaterialHintCell
import app.dashboard.cell.adapter.NoMaterialHintCell
import app.dashboard.cell.adapter.SeeMaterialHintCell
import br.com.velrerix.presentation.nomenclature.text.button.ButtonText
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class DashboardCellViewModel(
    private val viewLoggedUserCellListUseCase: CellListUseCase,
    private val listNomenclaturesUseCase: ObserveNomenclatureGroup,
    application: Application,
) : AndroidViewModel(application) {

    private val _cells = MutableLiveData<List<DashboardCellUI>>()

    val cells: LiveData<List<DashboardCellUI>>
        get() = _cells

    private val _loading = MutableLiveData<ViewState<Boolean>>()

    val loading: LiveData<ViewState<Boolean>>
        get() = _loading

    private val _errorMessage = MutableLiveData<ViewState<String>>()

    val errorMessage: LiveData<ViewState<String>>
        get() = _errorMessage

    /**
     * Each event pairs the destination with the cell it concerns, so one observer can route every
     * dashboard action.
     */
    private val _navigation = MutableLiveData<ViewState<Pair<CellManagementNavigate, DashboardCellUI>>>()

    val navigation: LiveData<ViewState<Pair<CellManagementNavigate, DashboardCellUI>>>
        get() = _navigation

    /**
     * The conversion reads this with .value, which stays null until the source has emitted at
     * least once.
     */
    val nomenclatureGroup: LiveData<NomenclatureGroup> = listNomenclaturesUseCase.observe()

    fun loadMyCells() {
        // Posted before the coroutine starts so the loading state shows at once, before the fetch
        // begins.
        _loading.postValue(ViewState(true))

        // Work runs off the main thread, which is why every update below uses postValue rather
        // than setValue.
        viewModelScope.launch(Dispatchers.Default) {
            val result = viewLoggedUserCellListUseCase.getCellList()

            // Cleared before the result is checked, so loading ends on success, on error and on
            // any other Result subtype, which otherwise posts nothing.
            _loading.postValue(ViewState(false))

            if (result is Result.Success) {
                _cells.postValue(result.convertToDashboardCellUI())
            } else if (result is Result.Error) {
                result.showErrorMessage()
            }
        }
    }

    /**
     * No earlier job is cancelled, so overlapping calls each post their own cells or errors.
     */
    fun refresh() = loadMyCells()

    fun openPendingReports(cell: DashboardCellUI) {
        _navigation.postValue(ViewState(Pair(CellManagementNavigate.REPORTS_PENDING, cell)))
    }

    fun openReports(cell: DashboardCellUI) {
        _navigation.postValue(ViewState(Pair(CellManagementNavigate.REPORTS, cell)))
    }

    fun openMaterials(cell: DashboardCellUI) {
        _navigation.postValue(ViewState(Pair(CellManagementNavigate.MATERIALS, cell)))
    }

    fun openMaterialDetail(cell: DashboardCellUI) {
        // Taps are ignored for cells without a current material, so no detail navigation is posted
        // for them.
        if (cell.hasMaterial) _navigation.postValue(ViewState(Pair(CellManagementNavigate.MATERIAL_DETAIL, cell)))
    }

    /**
     * Produces one DashboardCellUI per cell, in the same order as the fetched list.
     */
    private fun Result.Success<List<Cell>>.convertToDashboardCellUI(): List<DashboardCellUI> {
        return this.data.map {
            // Falls back to the default texts while no nomenclatures are loaded
            val textGroup = nomenclatureGroup.value ?: NomenclatureGroup(emptyList())

            // Null when the list is null or empty. Names are joined with the default ", "
            // separator, so leaders named A and B give "A, B" as the format argument.
            val textLeaders = if (!it.leaders.isNullOrEmpty()) {
                val leaderText = textGroup.find(::LeadersHintCell, CellNomenclature.CELL_LEADER)
                val params = leaderText.format(it.leaders!!.joinToString { it.name })
                getString(leaderText.resId, *params)
            } else null
            val textAuxiliaries = if (!it.auxiliaries.isNullOrEmpty()) {
                val auxiliaryText = textGroup.find(::AuxiliariesHintCell, CellNomenclature.AUXILIARY)
                val params = auxiliaryText.format(it.auxiliaries!!.joinToString { it.name })
                getString(auxiliaryText.resId, *params)
            } else null

            // Any positive count selects the pending text. Zero or less selects the up-to-date
            // text.
            val textReport = if (it.pendingReports > 0) {
                getString(R.string.dashboard_cell_hint_report_nok)
            } else {
                getString(R.string.dashboard_cell_hint_report_ok)
            }

            // Uses the same blank check as hasMaterial below, so the button text and the flag
            // always agree.
            val currentMaterialButton =
                if (it.currentMaterial.isNullOrBlank()) ButtonText(textGroup.find(::NoMaterialHintCell, CellNomenclature.MATERIAL))
                else ButtonText(textGroup.find(::SeeMaterialHintCell, CellNomenclature.MATERIAL))
            val textMaterialHint = getString(currentMaterialButton.resId, *currentMaterialButton.args)

            // Both the unavailable and the available material hints are built for every cell. The
            // UI picks between them.
            val simpleMaterialForm = textGroup.find(::MaterialHintCell, CellNomenclature.MATERIAL)
            val textMaterialUnavailable = getString(simpleMaterialForm.resId, *simpleMaterialForm.args)
            val availableMaterialForm = textGroup.find(::MaterialAvailableHintCell, CellNomenclature.MATERIAL)
            val textMaterialAvailable = getString(availableMaterialForm.resId, *availableMaterialForm.args)

            DashboardCellUI(
                id = it.id,
                name = it.name,
                address = it.address,
                time = it.time,
                day = it.day,
                pendingReports = it.pendingReports,
                textPendingReportsBadge = getString(R.string.dashboard_cell_hint_reports_pending, it.pendingReports),
                reportsHint = textReport,
                textLeaders = textLeaders,
                textAuxiliaries = textAuxiliaries,
                hasMaterial = !it.currentMaterial.isNullOrBlank(),
                materialHint = textMaterialHint,
                materialName = it.currentMaterial,
                materialUnavailableHint = textMaterialUnavailable,
                materialAvailableHint = textMaterialAvailable
            )
        }
    }

    private fun Result.Error.showErrorMessage() {
        // Precedence: a non-blank server message wins, then the network-specific text, then the
        // generic loading error.
        val text = when {
            !message.isNullOrBlank() -> message!!

            type == Result.Error.Type.NETWORK -> getString(R.string.error_internet_unavailable)

            else -> getString(R.string.dashboard_cell_msg_loading_error)
        }

        _errorMessage.postValue(ViewState(text))
    }
}
