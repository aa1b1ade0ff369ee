/*
 * Koin definition for DownloadLimitViewModel, which needs a single dependency taken from the
 * scope.
 */
package br.com.velrerix.presentation.di

import br.com.velrerix.presentation.download.fragments.download_limit.DownloadLimitViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object DownloadLimitViewModelFactory : Function2<@ParameterName(
    name = "this"
) Scope, @ParameterName(name = "it") DefinitionParameters, DownloadLimitViewModel> {
    /**
     * The parameters argument exists only to fit Koin's definition signature and is not read.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters) =
        DownloadLimitViewModel(
            scope.get()
        )
}
