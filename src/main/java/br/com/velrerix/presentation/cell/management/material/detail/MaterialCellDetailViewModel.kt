/*
 * Holds the state of a screen that shows one cell material. The UI model is either passed in
 * ready-made or fetched through the use case by its resource URI, then published as a loading,
 * success or error Resource. A retry callback repeats the fetch. A second LiveData carries
 * navigation choices, starting at IDLE. Nomenclature groups are exposed straight from the
 * observing use case.
 */
package br.com.velrerix.presentation.cell.management.material.detail

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import br.com.velrerix.common.extension.formatDate
import br.com.velrerix.common.model.Result
import app.cell.model.CellMaterial
import br.com.velrerix.domain.model.nomeclature.NomenclatureGroup
import app.cell.usecase.CellMaterialUseCase
import nomenclature2.ObserveNomenclatureGroup
import br.com.velrerix.jesuscopy.R
import br.com.velrerix.presentation.base.extensions.getString
import app.ui.callback.RetryListener
import br.com.velrerix.presentation.cell.management.material.list.MaterialCellUI
import br.com.velrerix.presentation.model.Resource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MaterialCellDetailViewModel(
    ui: MaterialCellUI?,
    private val materialCellResourceUri: String,
    val cellName: String,
    private val viewMaterialCellMaterialUseCase: CellMaterialUseCase,
    private val listNomenclaturesUseCase: ObserveNomenclatureGroup,
    application: Application
) :
    AndroidViewModel(application), RetryListener {

    /**
     * Gets loading and then success or error from loadResource, or goes directly to success when a
     * ready model is passed in.
     */
    private val _uiState = MutableLiveData<Resource<MaterialCellUI>>()
    val uiState: LiveData<Resource<MaterialCellUI>>
        get() = _uiState

    private val _navigationOption = MutableLiveData(MaterialCellDetailNavigationOption.IDLE)
    val navigationOption: LiveData<MaterialCellDetailNavigationOption>
        get() = _navigationOption

    /**
     * A supplied model skips the fetch, so no loading state is posted in that case.
     */
    init {
        if (ui != null) _uiState.postValue(Resource.success(ui))
        else loadResource(materialCellResourceUri)
    }

    val nomenclatureGroups: LiveData<NomenclatureGroup> = listNomenclaturesUseCase()

    override fun onRetryClick() {
        loadResource(materialCellResourceUri)
    }

    /**
     * Both dates are formatted day/month/year and placed into the subtitle string resource. A
     * missing attachment leaves attachmentName null but sets attachmentUri to an empty string.
     */
    private fun buildMaterialCellUI(materialCell: CellMaterial): MaterialCellUI {
        val startDate = materialCell.startDate.formatDate("dd/MM/yyyy")
        val endDate = materialCell.endDate.formatDate("dd/MM/yyyy")

        return MaterialCellUI(
            id = materialCell.id,
            title =
            materialCell.title,
            subtitle = getString(R.string.material_cell_hint_subtitle, startDate, endDate),
            description = materialCell.description,
            attachmentName = materialCell.attachment?.name,
            nomenclatureGroupId = materialCell.nomenclatureGroupId,
            attachmentUri = materialCell.attachment?.uri.orEmpty()
        )
    }

    fun loadResource(materialCellResourceUri: String) {
        _uiState.postValue(Resource.loading())

        // The use case runs on the Default dispatcher, so results go through postValue rather than
        // direct assignment.
        viewModelScope.launch(Dispatchers.Default) {
            // An error result keeps only its message, wrapped in a new Throwable for the Resource.
            when (
                val value =
                    viewMaterialCellMaterialUseCase.getMaterial(materialCellResourceUri)
            ) {
                is Result.Success -> _uiState.postValue(Resource.success(buildMaterialCellUI(value.data)))
                is Result.Error -> _uiState.postValue(Resource.error(Throwable(value.message)))
            }
        }
    }

    fun navigate(option: MaterialCellDetailNavigationOption) {
        _navigationOption.postValue(option)
    }
}
