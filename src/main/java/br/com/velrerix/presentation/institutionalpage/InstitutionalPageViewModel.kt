/*
 * Fetches the institutional page menus on viewModelScope each time loadPages is called and
 * publishes them as UiState.Success. Until then the state is the UiState.Empty it starts with.
 */
package br.com.velrerix.presentation.institutionalpage

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import br.com.velrerix.common.model.Result
import br.com.velrerix.presentation.state.UiState
import kotlinx.coroutines.launch
import menu.InstitutionalPageMenus

/** The church's institutional page menus: empty until loaded, then the list; a failed load stays empty. */
class InstitutionalPageViewModel(
    private val institutionalPageMenus: InstitutionalPageMenus,
    application: Application
) : AndroidViewModel(application) {
    private val pages = MutableLiveData<UiState>(UiState.Empty())

    fun getPages(): LiveData<UiState> = pages

    fun loadPages() {
        viewModelScope.launch {
            val result = institutionalPageMenus.getMenus()
            // An Error result is dropped, so the previous state stays: Empty, or an earlier
            // Success.
            if (result is Result.Success) pages.value = UiState.Success(result.data)
        }
    }
}
