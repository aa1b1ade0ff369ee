package shared.app.common.data.network.client

import org.koin.core.context.GlobalContext

/** Retrofit services for the Java screens, on the same backend address as the rest of the app. */
object ApiClient {
    @JvmStatic
    fun <T> create(serviceClass: Class<T>): T {
        val baseUrl = GlobalContext.get().getProperty("api.base.url", "https://www.service.example")
        return app.network.ApiClient(baseUrl).createService(serviceClass)
    }
}
