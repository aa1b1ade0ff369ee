/*
 * Supplies a DownloadFolderViewModel with no dependencies; the scope and any definition parameters
 * are ignored.
 */
package br.com.velrerix.presentation.di

import app.download.folders.DownloadFolderViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object DownloadFolderViewModelDefinition: Function2<Scope, DefinitionParameters, DownloadFolderViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): DownloadFolderViewModel {
        // Each invocation returns a new instance.
        return DownloadFolderViewModel()
    }
}
