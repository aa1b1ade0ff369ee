package br.com.velrerix

import android.app.Application
import app.core.common.infra.util.AppInfo
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin

class VelreRixApp : Application() {

    override fun onCreate() {
        super.onCreate()
        AppInfo.init(this)
        stopKoin()
        startKoin {
            androidContext(this@VelreRixApp)
            System.getProperty("velrerix.api.url")?.let { properties(mapOf("api.base.url" to it)) }
            modules(listOf())
        }
    }

    companion object {
        /** Ends the session: the next start goes to the sign-in. */
        @JvmStatic
        fun logout() {
            AppInfo.getInstance().clear()
        }
    }
}
