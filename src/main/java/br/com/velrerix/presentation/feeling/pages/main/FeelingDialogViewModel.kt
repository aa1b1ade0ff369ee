/*
 * Builds a list of selectable feeling items, one per FeelingTypePresentation value, and sorts it
 * by each item's displayed text. On send, it checks that exactly one item is selected, maps that
 * item's type to a name and saves a Feeling through the use case. Each outcome is pushed to result
 * as a Resource. Selection errors and failed saves become Error, the start of a save becomes
 * Empty, and a completed save becomes Success, which pairs the chosen type with the saved Feeling.
 */
package br.com.velrerix.presentation.feeling.pages.main

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.feeling.typelist.FeelingTypeItem
import br.com.velrerix.presentation.feeling.entities.FeelingTypePresentation
import feeling.SaveFeeling
import app.core.mapper.Mapper
import app.common.core.domain.model.feeling.Feeling
import br.com.velrerix.presentation.model.Resource
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import java.util.Comparator

class FeelingDialogViewModel(
    application: Application,
    private val sendFeelingUseCase: SaveFeeling,
    private val feelingTypePresentationToFeelingTypeMapper: Mapper<FeelingTypePresentation, String>
) : AndroidViewModel(application) {
    private val mutableSelectables: MutableList<FeelingTypeItem> = mutableListOf()
    /**
     * Read-only view of the same list, so the sort in init and any later changes show through it.
     */
    val selectables: List<FeelingTypeItem> = mutableSelectables

    private val resultData: MutableLiveData<Resource<Pair<FeelingTypePresentation, Feeling>>> =
        MutableLiveData()
    val result: LiveData<Resource<Pair<FeelingTypePresentation, Feeling>>> = resultData

    init {
        FeelingTypePresentation.values()
            .map { FeelingTypeItem(it) }
            .also { mutableSelectables.addAll(it) }

        if (mutableSelectables.size > 1) {
            mutableSelectables.sortWith(FeelingNameComparator(application))
        }
    }

    class NoFeelingSelected : Throwable()
    class TwoOrMoreFeelingsSelected : Throwable()

    /**
     * A selected value of null counts as unselected. For example, three items with values true,
     * null and true give two selections and throw TwoOrMoreFeelingsSelected.
     */
    private fun getSelectedFeeling(): FeelingTypeItem {
        return when {
            mutableSelectables.none { it.selected.value == true } ->
                throw NoFeelingSelected()
            mutableSelectables.count { it.selected.value == true } >= 2 ->
                throw TwoOrMoreFeelingsSelected()
            else ->
                mutableSelectables.first { it.selected.value == true }
        }
    }

    fun sendSelectedFeeling() {
        val selectable = try {
            getSelectedFeeling()
        } catch (e: NoFeelingSelected) {
            // Validation failures are reported synchronously and return early, so no save is
            // attempted.
            resultData.value = Resource.Error("", e)
            return
        } catch (e: TwoOrMoreFeelingsSelected) {
            resultData.value = Resource.Error("", e)
            return
        }

        val feelingName = feelingTypePresentationToFeelingTypeMapper.map(selectable.type)
        // Only the feeling name is filled in; all other constructor arguments are null.
        val feeling = Feeling(null, feelingName, null, null, null, null)

        viewModelScope.launch {
            // viewModelScope runs on the main thread, which allows direct value assignment.
            // onStart posts Empty before the save flow's first emission, and catch turns any
            // exception into Error with its message.
            sendFeelingUseCase.save(feeling)
                .onStart { resultData.value = Resource.Empty() }
                .catch { resultData.value = Resource.Error(it.message.orEmpty()) }
                .collect { resultData.value = Resource.Success(selectable.type to it) }
        }
    }

    class FeelingNameComparator(
        private val application: Application
    ) : Comparator<FeelingTypeItem> {
        /**
         * Compares the localized strings from the text resources, so the sort order follows the
         * device language and is case-sensitive.
         */
        override fun compare(o1: FeelingTypeItem, o2: FeelingTypeItem): Int = compareValues(
            application.resources.getString(o1.type.textResourceId),
            application.resources.getString(o2.type.textResourceId)
        )
    }
}
