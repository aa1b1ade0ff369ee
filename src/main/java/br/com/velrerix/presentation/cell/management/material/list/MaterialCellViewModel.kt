/*
 * Keeps a cell's material lists for three categories (the current material, next and previous) and
 * publishes them to the UI through LiveData. Selecting a category or calling setCellInfo emits
 * that category's cached list on currentState, or fetches it once and caches it. loadMorePages
 * fetches further pages with the stored cursor, appends them to the cache and emits only the new
 * page on pagingStateLiveData. Every fetch runs as a child of one shared Job. Each new fetch
 * cancels the running one, so only one request is in flight at a time.
 */
package br.com.velrerix.presentation.cell.management.material.list

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.cell.model.CellMaterial
import app.model.paging.Page
import br.com.velrerix.domain.model.base.PagingState
import app.mobile.core.domain.model.paging.cursor
import app.mobile.core.domain.model.paging.hasMore
import app.cell.usecase.CellMaterialUseCase
import app.cell.usecase.NextCellMaterialUseCase
import app.cell.usecase.PreviousCellMaterialUseCase
import nomenclature2.ObserveNomenclatureGroup
import app.mobile.core.presentation.common.category.CategoryItem
import app.mobile.core.presentation.common.extensions.StringResolver
import app.shared.core.presentation.base.lifecycle.ViewState
import br.com.velrerix.presentation.model.Resource
import app.mobile.core.presentation.ui.cell.form.material.CellMaterialForm
import app.shared.core.common.mapper.CollectionMapper
import br.com.velrerix.common.model.Result
import br.com.velrerix.domain.model.cell.CellNomenclature
import br.com.velrerix.domain.model.nomeclature.NomenclatureGroup
import br.com.velrerix.jesuscopy.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch

class MaterialCellViewModel(
    private val viewCellMaterialUseCase: CellMaterialUseCase,
    private val viewCellMaterialNextListUseCase: NextCellMaterialUseCase,
    private val viewCellMaterialPreviousListUseCase: PreviousCellMaterialUseCase,
    private val toCellMaterialsUIMapper: CollectionMapper<CellMaterial, MaterialCellUI>,
    private val listNomenclaturesUseCase: ObserveNomenclatureGroup,
    application: Application
) : AndroidViewModel(application) {
    var cellId: Long = 0L
        private set
    /**
     * Id passed to the single-material use case for the CURRENT category; while it is null,
     * CURRENT shows an empty list and never fetches.
     */
    private var optionalId: String? = null
    /**
     * Paging metadata from the last NEXT or PREVIOUS page, read for both the cursor and hasMore;
     * null until that category's first page arrives.
     */
    private var nextPage: PagingState? = null
    private var previousPage: PagingState? = null
    /**
     * Parent of every load coroutine; cancelChildren on it lets a new load stop the previous one,
     * and isLoading inspects its children.
     */
    private val job = Job()
    var cellName: String = ""
        private set
    private var category: CellMaterialCategoryUI = CellMaterialCategoryUI.CURRENT
    /**
     * Per-category caches; a non-empty cache is emitted as-is instead of refetching, and later
     * pages are appended to it.
     */
    private val currentMaterials: MutableList<MaterialCellUI> = mutableListOf()
    private val nextMaterials: MutableList<MaterialCellUI> = mutableListOf()
    private val previousMaterials: MutableList<MaterialCellUI> = mutableListOf()

    private val _currentState = MutableLiveData<ViewState<Resource<List<MaterialCellUI>>>>()
    val currentState: LiveData<ViewState<Resource<List<MaterialCellUI>>>> get() = _currentState

    private val _categoriesState = MutableLiveData<List<CategoryItem>>()
    val categoriesState: LiveData<List<CategoryItem>> get() = _categoriesState
    val nomenclatureGroup: LiveData<NomenclatureGroup> = listNomenclaturesUseCase.observe()

    private val _pagingState = MutableLiveData<ViewState<Resource<List<MaterialCellUI>>>>()
    val pagingStateLiveData: LiveData<ViewState<Resource<List<MaterialCellUI>>>>
        get() = _pagingState

    fun updateCategories() {
        _categoriesState.value = convertMaterialCellCategoriesToCategoryTypes()
    }

    /**
     * Category ids are the enum indexes, which is what selectCategory later uses to look the enum
     * entry back up.
     */
    private fun convertMaterialCellCategoriesToCategoryTypes(): List<CategoryItem> =
        CellMaterialCategoryUI.entries.mapIndexed { index, category ->
            when (index) {
                CellMaterialCategoryUI.CURRENT.ordinal -> {
                    // When a nomenclature group has been observed, the CURRENT tab shows its
                    // custom text resolved with its arguments; otherwise it falls back to the
                    // enum's string resource.
                    val customNomenclature = nomenclatureGroup.value
                        ?.toCustomNomenclature(::CellMaterialForm, CellNomenclature.MATERIAL)
                    if (customNomenclature != null) {
                        CategoryItem(
                            id = index,
                            name = StringResolver.resolve(
                                this@MaterialCellViewModel,
                                customNomenclature.text,
                                *customNomenclature.args
                            )
                        )
                    } else {
                        CategoryItem(id = index.toLong(), name = null, nameRes = category.stringRes)
                    }
                }

                else -> CategoryItem(id = index.toLong(), name = null, nameRes = category.stringRes)
            }
        }

    fun selectCategory(id: Long) {
        // An id that is not a valid ordinal throws here, since entries is indexed directly.
        val newCategory = CellMaterialCategoryUI.entries[id.toInt()]
        // Reselecting the active category does nothing; use reloadCategory to re-emit it.
        if (category != newCategory) {
            category = newCategory
            loadMaterialsFilteredByCurrentCategory()
        }
    }

    fun setCellInfo(newCellId: Long, newCellName: String, optionalId: String?) {
        cellId = newCellId
        cellName = newCellName
        this.optionalId = optionalId

        // Category starts as CURRENT, so this switch to NEXT triggers the first NEXT load; if NEXT
        // is already selected, nothing is reloaded.
        selectCategory(CellMaterialCategoryUI.NEXT.ordinal.toLong())
    }

    fun reloadCategory() {
        loadMaterialsFilteredByCurrentCategory()
    }

    /**
     * Each paged branch passes its own cache, fetcher and callback, so loadMaterials stays
     * category-agnostic.
     */
    private fun loadMaterialsFilteredByCurrentCategory() {
        when (category) {
            CellMaterialCategoryUI.CURRENT -> loadCurrentMaterial()
            CellMaterialCategoryUI.NEXT -> loadMaterials(
                nextMaterials,
                { viewCellMaterialNextListUseCase.getNextMaterial(cellId) },
                { meta, materials ->
                    nextPage = meta
                    nextMaterials.addAll(materials)
                }
            )

            CellMaterialCategoryUI.PREVIOUS -> loadMaterials(
                previousMaterials,
                { viewCellMaterialPreviousListUseCase.getPreviousMaterial(cellId) },
                { meta, materials ->
                    previousPage = meta
                    previousMaterials.addAll(materials)
                }
            )
        }
    }

    private fun loadCurrentMaterial() {
        // A null optionalId emits Success with the (empty) cache, so the screen ends in an empty
        // list rather than a loading state.
        if (currentMaterials.isNotEmpty() || optionalId == null) {
            _currentState.value = ViewState(Resource.Success(currentMaterials))
            return
        }

        // Cancels any other category's load so its late result cannot overwrite currentState after
        // the switch.
        job.cancelChildren()

        viewModelScope.launch(Dispatchers.Main + job) {
            // Empty is emitted before the request and stays until the result replaces it.
            _currentState.value = ViewState(Resource.Empty())

            // Non-null is guaranteed by the early return above.
            when (val result = viewCellMaterialUseCase.getMaterial(optionalId!!)) {
                is Result.Success -> {
                    // The single material is wrapped in a list so the same collection mapper can
                    // be reused.
                    currentMaterials.addAll(toCellMaterialsUIMapper.map(listOf(result.data)))
                    _currentState.value = ViewState(Resource.Success(currentMaterials))
                }

                is Result.Error -> _currentState.value =
                    ViewState(Resource.Error(errorMessageFor(result)))
            }
        }
    }

    private fun loadMaterials(
        cachedMaterials: MutableList<MaterialCellUI>,
        getMaterialsUseCase: suspend () -> Result<Page<CellMaterial>>,
        onMaterialsLoaded: (PagingState, List<MaterialCellUI>) -> Unit
    ) {
        // A cancelled first load leaves the cache empty, so the next selection of that category
        // fetches again.
        if (cachedMaterials.isNotEmpty()) {
            _currentState.value = ViewState(Resource.Success(cachedMaterials))
            return
        }

        job.cancelChildren()

        viewModelScope.launch(Dispatchers.Main + job) {
            _currentState.value = ViewState(Resource.Empty())

            when (val result = getMaterialsUseCase()) {
                is Result.Success -> {
                    val materials = toCellMaterialsUIMapper.map(result.data.items)
                    // The callback stores the page metadata and appends to the cache; the emitted
                    // list equals the cache because the cache was empty.
                    onMaterialsLoaded(result.data.meta, materials)
                    _currentState.value = ViewState(Resource.Success(materials))
                }

                is Result.Error -> _currentState.value =
                    ViewState(Resource.Error(errorMessageFor(result)))
            }
        }
    }

    /**
     * For example, a first NEXT page of 20 items fills the cache with 20; one call here appends 20
     * more, emits only those 20 on pagingStateLiveData, and a later return to NEXT emits all 40
     * from the cache.
     */
    fun loadMorePages() {
        loadNextMaterialPage()
    }

    private fun loadNextMaterialPage() {
        when (category) {
            // nextPage!! requires the first NEXT page to have loaded; hasMorePages returns false
            // before then.
            CellMaterialCategoryUI.NEXT -> loadNextMaterials(
                { viewCellMaterialNextListUseCase.getNextMaterial(cellId, nextPage!!.cursor()) },
                { meta, materials ->
                    nextPage = meta
                    nextMaterials.addAll(materials)
                }
            )

            CellMaterialCategoryUI.PREVIOUS -> loadNextMaterials(
                {
                    viewCellMaterialPreviousListUseCase.getPreviousMaterial(
                        cellId,
                        previousPage!!.cursor()
                    )
                },
                { meta, materials ->
                    previousPage = meta
                    previousMaterials.addAll(materials)
                }
            )

            else -> Unit
        }
    }

    private fun loadNextMaterials(
        getMaterialsUseCase: suspend () -> Result<Page<CellMaterial>>,
        onMaterialsLoaded: (PagingState, List<MaterialCellUI>) -> Unit
    ) {
        // This also cancels a first-page load that is still running, since both share the job.
        job.cancelChildren()

        viewModelScope.launch(Dispatchers.Main + job) {
            // Paging results go to a separate LiveData so appending a page does not replace the
            // whole list shown from currentState.
            _pagingState.value = ViewState(Resource.Empty())
            when (val result = getMaterialsUseCase()) {
                is Result.Success -> {
                    val materials = toCellMaterialsUIMapper.map(result.data.items)
                    onMaterialsLoaded(result.data.meta, materials)
                    _pagingState.value = ViewState(Resource.Success(materials))
                }

                is Result.Error -> _pagingState.value =
                    ViewState(Resource.Error(errorMessageFor(result)))
            }
        }
    }

    /**
     * A non-blank server message wins; otherwise a network error gets the no-internet text and any
     * other type gets the generic error text.
     */
    private fun errorMessageFor(result: Result.Error) = result.message?.takeIf { it.isNotBlank() }
        ?: if (result.type == Result.Error.Type.NETWORK) {
            StringResolver.resolve(this, R.string.error_internet_unavailable)
        } else {
            StringResolver.resolve(this, R.string.error_internet_generic)
        }

    /**
     * A category whose first page has not loaded yet reports no more pages.
     */
    fun hasMorePages(): Boolean = when (category) {
        CellMaterialCategoryUI.CURRENT -> false
        CellMaterialCategoryUI.NEXT -> nextPage?.hasMore() ?: false
        CellMaterialCategoryUI.PREVIOUS -> previousPage?.hasMore() ?: false
    }

    /**
     * All loads run as children of the shared job, so this is true while either the first-page
     * load or a page load is running; a cancelled load counts as not loading.
     */
    fun isLoading(): Boolean = job.children.any { it.isActive }
}
