/*
 * The application class. It initializes AppInfo and BibleManager, then starts Koin with the app's
 * modules and properties. It also gives WorkManager its configuration and offers a static logout
 * that clears AppInfo.
 */
package br.com.velrerix

import android.app.Application
import androidx.work.Configuration
import app.core.common.infra.util.AppInfo
import br.com.velrerix.core.bible.storage.BibleManager
import br.com.velrerix.data.di.mapperModules
import br.com.velrerix.data.di.repositoryModules
import br.com.velrerix.data.network.service.apiModules
import br.com.velrerix.domain.di.useCaseModules
import br.com.velrerix.presentation.di.viewModelModules
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidFileProperties
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin

class VelreRixApp : Application(), Configuration.Provider {

    override fun onCreate() {
        super.onCreate()
        AppInfo.init(this)
        BibleManager.init(this)
        // Stops any Koin context already running, because startKoin fails when a global context
        // already exists.
        stopKoin()
        startKoin {
            androidContext(this@VelreRixApp)
            // Loads properties from the app's Koin properties asset file.
            androidFileProperties()
            // Runs after the file properties, so a velrerix.api.url system property, when set,
            // replaces api.base.url.
            System.getProperty("velrerix.api.url")?.let { properties(mapOf("api.base.url" to it)) }
            // Registers the modules from API and mappers up to view models; Koin resolves their
            // definitions lazily, when they are requested.
            modules(listOf(apiModules, mapperModules, repositoryModules, useCaseModules, viewModelModules))
        }
    }

    /** WorkManager starts on its first use with this (the home's feeling reminders, the live reactions' batches). */
    override fun getWorkManagerConfiguration(): Configuration = Configuration.Builder().build()

    companion object {
        /** Ends the session: the next start goes to the sign-in. */
        @JvmStatic
        fun logout() {
            // Clears what the AppInfo singleton holds; it was initialized in onCreate.
            AppInfo.getInstance().clear()
        }
    }
}
