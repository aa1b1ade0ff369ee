/*
 * Defines saving a SoundCloud access token with its update time and reading both back.
 */
package app.session

interface SoundcloudTokenStore {
    fun saveAccessToken(token: String, updateTime: Long)
    fun getAccessTokenUpdateTime(): Long
    fun getAccessToken(): String
}
