package app.main.core.domain.model.home

import app.domain.model.home.HomeBanner
import app.domain.model.home.HomeLive
import app.domain.model.home.HomeNews
import app.domain.model.home.HomeNotification
import app.domain.model.home.HomeRadio
import app.model.preach.Preach

/** The church's home: unread notifications, lives on now, banners, a page of news, the latest and the highlighted preaches, radios. */
data class Home(
    val notification: HomeNotification,
    val highlightedLives: List<HomeLive>,
    val highlightedBanners: List<HomeBanner>,
    val news: List<HomeNews>,
    val hasNextNews: Boolean,
    val preaches: List<Preach>,
    val highlightedDallatix: Preach?,
    val radios: List<HomeRadio>
)
