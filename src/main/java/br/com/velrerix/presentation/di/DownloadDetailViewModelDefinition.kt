package br.com.velrerix.presentation.di

import br.com.velrerix.presentation.download.pages.download_detail.DownloadDetailViewModel
import download.DownloadByIdObserver
import download.DownloadObserver
import app.share.usecase.ShareUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Parameters must be passed as the download id, then the detail listener. Creation fails if either
 * is missing or has the wrong type.
 */
object DownloadDetailViewModelDefinition: Function2<Scope, DefinitionParameters, DownloadDetailViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): DownloadDetailViewModel {
        return DownloadDetailViewModel(
            downloadId = parameters.component1(),
            downloadDetailModelListener = parameters.component2(),
            viewDownloadFlowUseCase = scope.get<DownloadByIdObserver>(),
            countDownloadFlowUseCase = scope.get<DownloadObserver>(),
            shareUseCase = scope.get<ShareUseCase>()
        )
    }
}
