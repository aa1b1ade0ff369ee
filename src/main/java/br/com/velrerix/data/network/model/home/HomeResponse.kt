package br.com.velrerix.data.network.model.home

import br.com.velrerix.data.network.model.base.PagedListResponse
import br.com.velrerix.data.network.model.preach.DallatixResponse
import com.google.gson.annotations.SerializedName

/** GET api/v1/home/: each section of the church's home; news comes as its first page. */
data class HomeResponse(
    val notification: HomeNotificationResponse,
    @SerializedName("lives_now") val livesNow: List<HomeLiveResponse>?,
    val banners: List<HomeBannerResponse>?,
    val news: PagedListResponse<HomeNewsResponse>?,
    val preaches: List<DallatixResponse>?,
    @SerializedName("highlighted_dallatix") val highlightedDallatix: DallatixResponse?,
    val radios: List<HomeRadioResponse>?
)
