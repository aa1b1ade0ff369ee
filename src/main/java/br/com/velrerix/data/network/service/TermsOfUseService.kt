/*
 * Fetches the pending terms of use as a plain list and posts an acceptance body. Both calls return
 * parsed bodies, so a failed status reaches the caller as a thrown HttpException.
 */
package br.com.velrerix.data.network.service

import br.com.velrerix.data.network.model.termsofuse.AcceptTermsOfUseBody
import br.com.velrerix.data.network.model.termsofuse.AcceptTermsOfUseResponse
import br.com.velrerix.data.network.model.termsofuse.TermsOfUseResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface TermsOfUseService {

    @GET("api/v1/terms-of-use/pending/")
    suspend fun getTermsOfUse(): List<TermsOfUseResponse>

    @POST("api/v1/terms-of-use/accept/")
    suspend fun acceptAllTermsOfUse(@Body body: AcceptTermsOfUseBody): AcceptTermsOfUseResponse
}
