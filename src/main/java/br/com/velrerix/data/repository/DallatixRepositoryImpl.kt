/*
 * Turns domain queries into DallatixApi calls and returns the mapped results, mostly as cold flows
 * that send their request only when collected. Each remote method follows the same path: it builds
 * the arguments, calls the API inside safeExecute or safeExecuteResult, runs the matching mapper,
 * then emits or returns the result. Before the call, the filtered series query turns id lists into
 * comma-joined strings and dates into pattern strings. The token path reads and writes
 * SoundcloudTokenStore, and the stored update time decides between a fresh fetch and the saved
 * token.
 */
package br.com.velrerix.data.repository

import br.com.velrerix.common.model.Result
import br.com.velrerix.data.network.model.preach.DallatixCategoryResponse
import br.com.velrerix.data.network.model.preach.DallatixPlayRequest
import br.com.velrerix.data.network.model.preach.DallatixResponse
import br.com.velrerix.data.network.model.preach.DallatixSeriesResponse
import br.com.velrerix.data.network.util.safeExecute
import br.com.velrerix.data.network.util.safeExecuteResult
import br.com.velrerix.domain.model.preach.DallatixCategory
import app.core.mapper.Mapper
import app.core.util.DateFormatter
import app.mapper.paged.PagedListResponseMapper
import app.network.dallatix.FilterStore
import app.network.dallatix.DallatixApi
import app.session.SoundcloudTokenStore
import app.model.filter.Filter
import app.model.paging.Page
import app.model.preach.FeedbackModel
import app.model.preach.Preach
import app.model.preach.PreachSeries
import app.data.repository.DallatixRepository
import java.util.Calendar
import java.util.Date
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/**
 * Repository that maps DallatixApi responses to domain models. Category filters are kept in
 * FilterStore and the access token in SoundcloudTokenStore. Each flow emits at most one value per
 * collection.
 */
class DallatixRepositoryImpl(
    private val dallatixLocalDataSource: FilterStore,
    private val dallatixRemoteDataSource: DallatixApi,
    private val userLocalDataSource: SoundcloudTokenStore,
    private val dallatixSeriesResponseToEntityMapper: Mapper<DallatixSeriesResponse, PreachSeries>,
    private val dallatixResponseToEntityMapper: Mapper<DallatixResponse, Preach>,
    private val dallatixSeriesResponseToEntityPagedListMapper: PagedListResponseMapper<DallatixSeriesResponse, PreachSeries>,
    private val dallatixResponseToEntityPagedListMapper: PagedListResponseMapper<DallatixResponse, Preach>,
    private val dallatixPlayToRequestMapper: Mapper<FeedbackModel, DallatixPlayRequest>,
    private val dallatixCategoryResponseToEntityPagedListMapper: PagedListResponseMapper<DallatixCategoryResponse, DallatixCategory>,
    private val dispatcher: CoroutineDispatcher
) : DallatixRepository {

    /**
     * Replaces the whole stored list without merging it with earlier filters, and getCategories
     * returns whatever FilterStore then holds.
     */
    override fun setCategories(filterList: List<Filter<Any>>) {
        dallatixLocalDataSource.filters = filterList
    }

    override fun getCategories(): List<Filter<Any>> =
        dallatixLocalDataSource.filters


    /**
     * flowOn runs the request on the injected dispatcher, and each collection makes a new detail
     * call.
     */
    override fun observeDallatix(dallatixId: Int): Flow<Preach> =
        flow {
            safeExecute {
                val response = dallatixRemoteDataSource.getDallatixDetail(dallatixId)
                emit(dallatixResponseToEntityMapper.map(response))
            }
        }.flowOn(dispatcher)


    /**
     * Every parameter is nullable and passed through unchanged, so paging and filtering defaults
     * are left to the API.
     */
    override fun observeDallatixList(
        limit: Int?,
        offset: Int?,
        dallatixSeriesId: Int?,
        orderBy: String?,
        isHighlighted: Boolean?
    ): Flow<Page<Preach>> =
        flow {
            safeExecute {
                val response =
                    dallatixRemoteDataSource.getPreaches(
                        limit = limit,
                        offset = offset,
                        dallatixSeriesId = dallatixSeriesId,
                        orderBy = orderBy,
                        isHighlighted = isHighlighted
                    )
                emit(dallatixResponseToEntityPagedListMapper.map(response))
            }
        }.flowOn(dispatcher)

    override fun observeDallatixFiltered(
        limit: Int?,
        offset: Int?,
        isHighlighted: Boolean?,
        smallGroups: List<Int>?,
        recentPlayed: Boolean?,
        recentAdded: Boolean?,
        mostPopulars: Boolean?,
        search: String?,
        preachesIsNull: Boolean?,
        categories: List<Int>?,
        isAbstract: Boolean?,
        hasAudio: Boolean?,
        hasVideo: Boolean?,
        hasText: Boolean?,
        yearMonth: Date?,
        day: Date?,
        thisMonth: Boolean?,
        thisWeek: Boolean?
    ): Flow<Page<PreachSeries>> =
        flow {
            safeExecute {
                // Kotlin's list toString gives "[1, 2, 3]", and removing the spaces and brackets
                // yields "1,2,3" for the query. A null list stays null.
                val smallGroupsString =
                    smallGroups?.toString()
                        ?.replace(" ", "")?.removeSurrounding("[", "]")

                val categoriesString =
                    categories?.toString()
                        ?.replace(" ", "")?.removeSurrounding("[", "]")

                // Keeps only the year and month (yyyy-MM), so the day and time of the given Date
                // are dropped, while day below keeps the day with yyyy-MM-dd.
                val yearMonthString =
                    yearMonth?.let {
                        DateFormatter.format(
                            date = it,
                            pattern = "yyyy-MM"
                        )
                    }

                val dayString =
                    day?.let {
                        DateFormatter.format(
                            date = it,
                            pattern = "yyyy-MM-dd"
                        )
                    }

                // mostPopulars is passed as the API's mostPopular argument, and every other filter
                // keeps its name.
                val response =
                    dallatixRemoteDataSource.getDallatixSeriesList(
                        limit = limit,
                        offset = offset,
                        isHighlighted = isHighlighted,
                        smallGroups = smallGroupsString,
                        recentPlayed = recentPlayed,
                        recentAdded = recentAdded,
                        mostPopular = mostPopulars,
                        search = search,
                        preachesIsNull = preachesIsNull,
                        categories = categoriesString,
                        isAbstract = isAbstract,
                        hasAudio = hasAudio,
                        hasVideo = hasVideo,
                        hasText = hasText,
                        yearMonth = yearMonthString,
                        day = dayString,
                        thisMonth = thisMonth,
                        thisWeek = thisWeek
                    )
                emit(dallatixSeriesResponseToEntityPagedListMapper.map(response))
            }
        }.flowOn(dispatcher)


    // Fetches a new token if none was saved yet or the saved one is more than an hour old
    override fun observeTitles(): Flow<String> {
        // Both times are read when observeTitles is called, not when the returned flow is
        // collected, so a flow kept and collected later still follows this decision.
        val date = Date()
        val tempDate: Date = Date(userLocalDataSource.getAccessTokenUpdateTime())

        return when {
            // A stored update time of zero takes the fetch path.
            tempDate.time == 0L -> {
                getNewToken()
            }
            else -> {
                val calendar = Calendar.getInstance()
                calendar.time = tempDate
                // Example: with the token saved at time T, the limit is T plus one hour. At T+59
                // minutes the saved token is emitted, and at T+61 minutes a new one is fetched. At
                // exactly T+1 hour, after() is false, so the saved token is still used.
                calendar.add(Calendar.HOUR_OF_DAY, 1)
                if (date.after(calendar.time)) getNewToken() else getSavedToken()
            }
        }
    }

    /**
     * Here limit and offset are required and only seriesExclude is optional. The page goes through
     * the same paged mapper as observeDallatixList.
     */
    override fun observeDallatixGroup(
        dallatixId: Int,
        limit: Int,
        offset: Int,
        seriesExclude: Int?
    ): Flow<Page<Preach>> =
        flow {
            safeExecute {
                val response = dallatixRemoteDataSource.getRelatedPreaches(
                    id = dallatixId,
                    limit = limit,
                    offset = offset,
                    seriesExclude = seriesExclude
                )
                emit(dallatixResponseToEntityPagedListMapper.map(response))
            }
        }.flowOn(dispatcher)


    override suspend fun updateDallatix(dallatixId: Int, dallatixPlay: FeedbackModel): Result<Unit> =
        safeExecuteResult {

            // The mapper runs inside the same safeExecuteResult block as the post, so both are
            // covered by one wrapper.
            val request = dallatixPlayToRequestMapper.map(dallatixPlay)
            dallatixRemoteDataSource.postDallatixPlay(dallatixId = dallatixId, dallatixPlayRequest = request)

            // Success is returned only after postDallatixPlay has returned.
            Result.Success(Unit)
        }

    /**
     * Uses the same one-shot pattern as observeDallatix, but the series mapper produces
     * PreachSeries.
     */
    override fun observeDallatixDetail(dallatixSeriesId: Int): Flow<PreachSeries> =
        flow {
            safeExecute {
                val response = dallatixRemoteDataSource.getDallatixSeriesDetail(dallatixSeriesId)

                emit(dallatixSeriesResponseToEntityMapper.map(response))

            }
        }.flowOn(dispatcher)

    override fun observeDallatixCategories(
        limit: Int,
        offset: Int,
        dallatixSeriesIsNull: Boolean?,
        dallatixSeriesPreachesIsNull: Boolean?
    ): Flow<Page<DallatixCategory>> =
        flow {
            // No flowOn is applied here, so the request runs in the collector's context.
            safeExecute {
                val categoryPage = dallatixRemoteDataSource.getDallatixCategories(
                    limit = limit,
                    offset = offset,
                    dallatixSeriesIsNull = dallatixSeriesIsNull,
                    dallatixSeriesPreachesIsNull = dallatixSeriesPreachesIsNull
                )

                emit(dallatixCategoryResponseToEntityPagedListMapper.map(categoryPage))
            }
        }

    /**
     * observeTitles returns this flow as it is, so it also runs in the collector's context.
     */
    fun getNewToken(): Flow<String> =
        flow {
            safeExecute {
                val response = dallatixRemoteDataSource.getUserSoundcloudAccessToken()
                // The token and the current time are saved before the emit. An observeTitles call
                // made within the next hour therefore returns the saved token.
                userLocalDataSource.saveAccessToken(response.accessToken, Date().time)
                emit(response.accessToken)
            }
        }


    fun getSavedToken(): Flow<String> =
        flow {
            // The store is read at collection time, so a token saved between observeTitles and
            // collection is the one emitted.
            emit(userLocalDataSource.getAccessToken())
        }

    /**
     * Maps the feedback as updateDallatix does, but sends it with patchDallatixPlay and emits Unit
     * once that call returns.
     */
    private fun patchDallatixPlay(dallatixPlay: FeedbackModel, dallatixId: Int): Flow<Unit> =
        flow {
            safeExecute {
                val request = dallatixPlayToRequestMapper.map(dallatixPlay)
                dallatixRemoteDataSource.patchDallatixPlay(dallatixId, request)
                emit(Unit)
            }
        }

}
