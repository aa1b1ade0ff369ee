/*
 * Starts a stub server and builds the dallatix, downloads and feelings repositories over it for
 * one signed-in person, wiring the mappers and data sources by hand. Initialisers run in
 * declaration order: first the server and client, then the stored key, then the mappers and
 * repositories. Tests use the public repositories, and a caller must call stop when done. To
 * change the person, stop this object and build a new one with another key.
 */
package br.com.velrerix.media

import app.core.common.infra.util.AppInfo
import app.core.mapper.ListMapper
import app.mapper.download.DownloadCategoryMapper
import app.mapper.download.DownloadFolderContentMapper
import app.mapper.download.DownloadFolderMapper
import app.mapper.download.DownloadMapper
import app.mapper.feeling.FeelingRequestMapper
import app.mapper.feeling.FeelingResponseMapper
import app.mapper.feeling.TestimonyResponseMapper
import app.mapper.paged.MetaResponseMapper
import app.mapper.paged.PagedListResponseMapper
import app.network.ApiClient
import app.network.dallatix.FilterStoreImpl
import app.network.feeling.FeelingCounterStoreImpl
import app.session.SoundcloudTokenPrefs
import app.shared.core.base.mapper.NullableListMapper
import br.com.velrerix.data.data_sources.dallatix.DallatixRemoteDataSourceImpl
import br.com.velrerix.data.data_sources.download.DownloadRemoteDataSourceImpl
import br.com.velrerix.data.data_sources.feeling.FeelingRemoteDataSourceImpl
import br.com.velrerix.data.network.service.DallatixService
import br.com.velrerix.data.network.service.DownloadService
import br.com.velrerix.data.network.service.FeelingService
import br.com.velrerix.data.repository.DallatixRepositoryImpl
import br.com.velrerix.data.repository.DownloadRepositoryImpl
import br.com.velrerix.data.repository.FeelingRepositoryImpl
import bridetor.BrideTorMapper
import bridetor.BrideTorResponseMapper
import dallatix.DallatixCategoryMapper
import dallatix.DallatixMediaProgressMapper
import dallatix.DallatixPlayRequestMapper
import dallatix.DallatixResponseMapper
import dallatix.DallatixSeriesResponseMapper
import kotlinx.coroutines.Dispatchers
import stubserver.StubServer

/** The stub server and the area's repositories built over it as the app joins them, for one signed-in person. */
class MediaStub(authorizationKey: String = "ApiKey ana:5f1c9a") {
    val stub: StubServer = StubServer.start(0, "stubs/data")
    /**
     * A single client serves all three services and points at this object's stub.
     */
    private val client = ApiClient(stub.url())

    init {
        // The key goes into AppInfo, not into the client, and it is stored before any repository
        // is built.
        AppInfo.getInstance().putString("PREFERENCES_AUTHORIZATION_KEY", authorizationKey)
    }

    /**
     * Shared on purpose: dallatix responses nest downloads, and folder contents map downloads with
     * this same mapper.
     */
    private val downloadMapper = DownloadMapper(ListMapper(DownloadCategoryMapper()))
    private val dallatixMapper = DallatixResponseMapper(
        ListMapper(downloadMapper), ListMapper(DownloadCategoryMapper()), ListMapper(DallatixMediaProgressMapper())
    )
    /**
     * One page mapper serves two uses: the series mapper, for the sermons inside a series, and the
     * repository's own sermon pages.
     */
    private val dallatixPageMapper = PagedListResponseMapper(MetaResponseMapper(), NullableListMapper(dallatixMapper))
    private val seriesMapper = DallatixSeriesResponseMapper(ListMapper(DownloadCategoryMapper()), dallatixPageMapper)

    /**
     * The arguments are positional, so their order must follow the repository's constructor.
     * Dispatchers.IO moves the repository's work off the caller's thread.
     */
    val dallatix = DallatixRepositoryImpl(
        FilterStoreImpl(),
        DallatixRemoteDataSourceImpl(client.createService(DallatixService::class.java)),
        SoundcloudTokenPrefs(),
        seriesMapper,
        dallatixMapper,
        PagedListResponseMapper(MetaResponseMapper(), NullableListMapper(seriesMapper)),
        dallatixPageMapper,
        DallatixPlayRequestMapper(),
        PagedListResponseMapper(MetaResponseMapper(), NullableListMapper(DallatixCategoryMapper())),
        Dispatchers.IO
    )

    val downloads = DownloadRepositoryImpl(
        DownloadRemoteDataSourceImpl(client.createService(DownloadService::class.java)),
        downloadMapper,
        DownloadFolderMapper(),
        DownloadCategoryMapper(),
        DownloadFolderContentMapper(downloadMapper, DownloadFolderMapper()),
        Dispatchers.IO
    )

    /**
     * Unlike the other two repositories, this one takes no dispatcher. Its counter store is what
     * the feeling tests' count and clear calls reach through this repository.
     */
    val feelings = FeelingRepositoryImpl(
        FeelingRemoteDataSourceImpl(client.createService(FeelingService::class.java)),
        FeelingCounterStoreImpl(),
        FeelingResponseMapper(BrideTorResponseMapper(), TestimonyResponseMapper()),
        FeelingRequestMapper(BrideTorMapper())
    )

    fun stop() = stub.stop()
}
