package shared.app.common.data.network.client

import android.os.Handler
import android.os.Looper
import org.koin.core.context.GlobalContext

/**
 * Retrofit services for the Java screens, on the same backend address as the rest of the app, with their
 * callbacks on the main thread.
 */
object ApiClient {
    @JvmStatic
    fun <T> create(serviceClass: Class<T>): T {
        val baseUrl = GlobalContext.get().getProperty("api.base.url", "https://www.service.example")
        val mainThread = Handler(Looper.getMainLooper())
        return app.network.ApiClient(baseUrl).retrofit.newBuilder()
            .callbackExecutor { mainThread.post(it) }
            .build()
            .create(serviceClass)
    }
}
