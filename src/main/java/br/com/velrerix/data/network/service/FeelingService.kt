package br.com.velrerix.data.network.service

import br.com.velrerix.data.network.model.feeling.FeelingRequest
import br.com.velrerix.data.network.model.feeling.FeelingResponse
import retrofit2.http.Body
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path

/** The feeling check-in: a new feeling, then its follow-up (a testimony or a prayer request). */
interface FeelingService {

    @POST("api/v1/feeling/")
    suspend fun postFeeling(@Body request: FeelingRequest): FeelingResponse

    @PATCH("api/v1/feeling/{id}/")
    suspend fun submitFeeling(@Path("id") id: Int?, @Body request: FeelingRequest): FeelingResponse
}
