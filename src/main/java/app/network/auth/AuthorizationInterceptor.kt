/*
 * Adds client headers to each outgoing request: channel, app id and version every time, and at
 * most one credential header chosen from stored preferences.
 */
package app.network.auth

import app.core.common.infra.util.AppInfo
import br.com.velrerix.core.util.TextUtils2
import okhttp3.Interceptor
import okhttp3.Response
import org.apache.commons.lang.StringUtils

/**
 * Interceptor that adds authentication to the request.
 */
class AuthorizationInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val original = chain.request()
        val appInfo = AppInfo.getInstance()

        // Request customization: add request headers
        val requestBuilder = original.newBuilder()
            .header("Channel", "android")
            .header("AppId", appInfo.appId)
            .header("Version", "25.0.0")
            .method(original.method, original.body)

        // Both values are read from preferences on every request, so a change takes effect from
        // the next call.
        val authorizationKey = appInfo.getPreference("PREFERENCES_AUTHORIZATION_KEY")
        val tertiaryGroupId = appInfo.getPreference("PREFERENCES_TERTIARY_GROUP_ID")

        // The authorization key wins. TertiaryGroup is sent only when the key is null, empty or
        // whitespace, so a key of "  " and a group of "7" send TertiaryGroup: 7.
        if (StringUtils.isNotBlank(authorizationKey)) {
            // header() replaces any header of the same name that the original request already had.
            requestBuilder.header("Authorization", authorizationKey)
        } else if (TextUtils2.isNotEmpty(tertiaryGroupId)) {
            requestBuilder.header("TertiaryGroup", tertiaryGroupId)
        }

        val request = requestBuilder.build()
        return chain.proceed(request)
    }
}
