package br.com.velrerix.data.network.model.user

import com.google.gson.annotations.SerializedName

/** The SoundCloud access token the server gives a signed-in person. */
data class SoundcloudAccessTokenResponse(@SerializedName("access_token") val accessToken: String)
