package shared.app.common.data.network.client

import android.os.Handler
import android.os.Looper
import org.koin.core.context.GlobalContext
import retrofit2.Retrofit

/**
 * Retrofit services for the Java screens, on the same backend address as the rest of the app, with their
 * callbacks on the main thread. One client serves every call to an address.
 */
object ApiClient {
    private var client: Pair<String, Retrofit>? = null

    @JvmStatic
    @Synchronized
    fun <T> create(serviceClass: Class<T>): T {
        val baseUrl = GlobalContext.get().getProperty("api.base.url", "https://www.service.example")
        val retrofit = client?.takeIf { it.first == baseUrl }?.second ?: run {
            app.network.ApiClient(baseUrl).retrofit.newBuilder()
                .callbackExecutor { Handler(Looper.getMainLooper()).post(it) }
                .build()
                .also { client = baseUrl to it }
        }
        return retrofit.create(serviceClass)
    }
}
