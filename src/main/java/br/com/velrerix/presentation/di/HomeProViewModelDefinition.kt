/*
 * Builds the pro home view model, resolving its profile, nomenclature, sharing and user
 * dependencies from Koin and creating the app update manager here.
 */
package br.com.velrerix.presentation.di

import br.com.velrerix.presentation.home.pro.HomeProViewModel
import profile.FetchProfileById
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import org.koin.core.definition.Definition

/**
 * AppUpdateManagerFactory.create takes a Context resolved by get(), so one must be registered, and
 * each build makes a new manager.
 */
val HomeProViewModelDefinition: Definition<HomeProViewModel> = {
    HomeProViewModel(
        fetchProfileById = get<FetchProfileById>(),
        fetchNomenclatures = get(),
        shareUseCase = get(),
        saveNomenclatures = get(),
        isNomenclatureStale = get(),
        updateLastSync = get(),
        updateUserUseCase = get(),
        appUpdateManager = AppUpdateManagerFactory.create(get()),
        application = get(),
    )
}
