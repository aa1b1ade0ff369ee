/*
 * Posts a share request and returns the parsed answer; a failed status is thrown from the suspend
 * call as an HttpException.
 */
package br.com.velrerix.data.network.service

import br.com.velrerix.data.network.model.share.ShareContentRequest
import br.com.velrerix.data.network.model.share.ShareContentResponse
import retrofit2.http.Body
import retrofit2.http.POST

interface ShareService {

    @POST("api/v1/share/")
    suspend fun postShare(@Body request: ShareContentRequest): ShareContentResponse
}
