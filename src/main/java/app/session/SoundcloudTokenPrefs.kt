/*
 * Stores the SoundCloud access token and its update time in the app-wide AppInfo key-value store
 * under fixed keys. Both values are written together by one save call and read back separately.
 */
package app.session

import app.core.common.infra.util.AppInfo

class SoundcloudTokenPrefs : SoundcloudTokenStore {

    override fun saveAccessToken(token: String, updateTime: Long) {
        AppInfo.getInstance().putString("br.com.velrerix.user_soundcloud_access_token", token)
        AppInfo.getInstance().putLong("br.com.velrerix.user_soundcloud_access_update_time", updateTime)
    }

    override fun getAccessTokenUpdateTime(): Long {
        return AppInfo.getInstance().getLong("br.com.velrerix.user_soundcloud_access_update_time")
    }

    override fun getAccessToken(): String {
        // Passes an empty string as the fallback value for a token that was never saved.
        return AppInfo.getInstance().getString("br.com.velrerix.user_soundcloud_access_token", "")
    }
}
