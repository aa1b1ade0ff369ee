/*
 * Creates the download home view model around a record observer built here from the scope's
 * DownloadRepository.
 */
package br.com.velrerix.presentation.di

import br.com.velrerix.presentation.download.fragments.download_home.DownloadHomeViewModel
import app.data.repository.DownloadRepository
import download.DownloadRecordObserver
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object DownloadHomeViewModelDefinition : Function2<Scope, DefinitionParameters, DownloadHomeViewModel> {
    /**
     * The observer is constructed rather than resolved, so each call builds its own
     * DownloadRecordObserver; parameters are unused.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters) = DownloadHomeViewModel(
        downloadHomeFlowUseCase = DownloadRecordObserver(repository = scope.get<DownloadRepository>())
    )
}
