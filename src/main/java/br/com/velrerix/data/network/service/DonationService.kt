/*
 * Declares the donation calls as suspend Retrofit functions that return parsed bodies, so a failed
 * status reaches the caller as a thrown HttpException. The two list calls page by limit and
 * offset, and offset defaults to 0, the first page. createDonation posts a single request body and
 * returns the created donation.
 */
package br.com.velrerix.data.network.service

import br.com.velrerix.data.network.model.base.PagedListResponse
import br.com.velrerix.data.network.model.donation.DonationRequest
import br.com.velrerix.data.network.model.donation.DonationResponse
import br.com.velrerix.data.network.model.donation.DonationTypeResponse
import br.com.velrerix.models.report.ReportDonation
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface DonationService {

    @GET("api/v1/donation-type/")
    suspend fun getDonationTypes(
        @Query("limit") limit: Int,
        @Query("offset") offset: Int = 0,
    ): PagedListResponse<DonationTypeResponse>

    @POST("api/v1/donation/")
    suspend fun createDonation(@Body request: DonationRequest): DonationResponse

    /** The signed-in person's donations, newest first. */
    @GET("api/v1/report/donation/")
    suspend fun getDonationReport(
        @Query("limit") limit: Int,
        @Query("offset") offset: Int = 0,
    ): PagedListResponse<ReportDonation>
}
