/*
 * Creates the download list view model: list params come from the caller as the first parameter,
 * and the search, count, category and save-search use cases resolve from the scope by explicit
 * type.
 */
package br.com.velrerix.presentation.di

import br.com.velrerix.presentation.download.fragments.download_list.DownloadListViewModel
import app.data.repository.DownloadRepository
import download.DownloadCategoryObserver
import download.DownloadObserver
import download.DownloadRecordObserver
import download.DownloadSearch
import app.search.usecase.SaveSearchUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object DownloadListViewModelDefinition: Function2<Scope, DefinitionParameters, DownloadListViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): DownloadListViewModel {
        // The home flow observer is built fresh from the scope's repository, as in the download
        // home definition, so the two view models never share one instance.
        return DownloadListViewModel(
            listParams = parameters.component1(),
            listDownloadsFlowUseCase = scope.get<DownloadSearch>(),
            countDownloadFlowUseCase = scope.get<DownloadObserver>(),
            listCategoriesFlowUseCase = scope.get<DownloadCategoryObserver>(),
            downloadHomeFlowUseCase = DownloadRecordObserver(repository = scope.get<DownloadRepository>()),
            saveSearchUseCase = scope.get<SaveSearchUseCase>()
        )
    }
}
