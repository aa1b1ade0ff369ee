/*
 * Assembles the whole home model from one home response by handing each section to its own
 * injected mapper. Notification, lives, banners, news, preaches, the highlighted dallatix and
 * radios each go through a separate mapper. The news pagination flag is read from the news
 * envelope's meta. The class holds no state of its own, so each result depends only on the input
 * and the injected mappers.
 */
package app.data.mapper.home

import br.com.velrerix.data.network.model.base.hasNext
import br.com.velrerix.data.network.model.home.HomeBannerResponse
import br.com.velrerix.data.network.model.home.HomeLiveResponse
import br.com.velrerix.data.network.model.home.HomeNewsResponse
import br.com.velrerix.data.network.model.home.HomeNotificationResponse
import br.com.velrerix.data.network.model.home.HomeRadioResponse
import br.com.velrerix.data.network.model.home.HomeResponse
import br.com.velrerix.data.network.model.preach.DallatixResponse
import app.common.core.mapping.contract.EntityMapper
import app.core.mapper.ListMapper
import app.core.mapper.Mapper
import app.main.core.domain.model.home.Home
import app.domain.model.home.HomeBanner
import app.domain.model.home.HomeLive
import app.domain.model.home.HomeNews
import app.domain.model.home.HomeNotification
import app.domain.model.home.HomeRadio
import app.model.preach.Preach

/**
 * Notification goes through a single-item Mapper, the list sections through ListMapper instances,
 * and the highlighted dallatix through an EntityMapper. How each of them treats a null input is
 * decided by that mapper, not here.
 */
class HomeMapper(
    private val homeNotificationMapper: Mapper<HomeNotificationResponse, HomeNotification>,
    private val homeLivesMapper: ListMapper<HomeLiveResponse, HomeLive>,
    private val homeBannersMapper: ListMapper<HomeBannerResponse, HomeBanner>,
    private val homeNewsMapper: ListMapper<HomeNewsResponse, HomeNews>,
    private val dallatixResponseToEntityMapper: EntityMapper<DallatixResponse, Preach>,
    private val dallatixResponseToEntityListMapper: ListMapper<DallatixResponse, Preach>,
    private val homeRadiosMapper: ListMapper<HomeRadioResponse, HomeRadio>
) : Mapper<HomeResponse, Home> {
    /**
     * Arguments are evaluated in order, so if an earlier injected mapper throws, the later
     * sections are never mapped and no Home is built.
     */
    override fun map(input: HomeResponse): Home {
        // News and its pagination flag come from the same envelope, so a missing news block or
        // meta gives hasNextNews false. The single highlighted dallatix uses the entity mapper,
        // while the dallatix list uses the list mapper.
        return Home(
            notification = homeNotificationMapper.map(input.notification),
            highlightedLives = homeLivesMapper.map(input.livesNow),
            highlightedBanners = homeBannersMapper.map(input.banners),
            news = homeNewsMapper.map(input.news?.objects),
            hasNextNews = input.news?.meta?.hasNext() ?: false,
            preaches = dallatixResponseToEntityListMapper.map(input.preaches),
            highlightedDallatix = dallatixResponseToEntityMapper.map(input.highlightedDallatix),
            radios = homeRadiosMapper.map(input.radios)
        )
    }
}
