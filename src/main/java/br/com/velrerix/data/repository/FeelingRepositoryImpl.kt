/*
 * Tracks a locally stored count of answered feelings and sends feelings to a remote API,
 * converting between the domain Feeling and network types through injected mappers. The counter
 * methods read and write the local store synchronously. postFeeling and patchFeeling return cold
 * flows whose network call runs on Dispatchers.IO when collected. Posting resets the counter to
 * zero, and patching leaves it unchanged.
 */
package br.com.velrerix.data.repository

import app.network.feeling.FeelingCounterStore as FeelingLocalDataSource
import app.network.feeling.FeelingApi as FeelingRemoteDataSource
import app.common.core.domain.model.feeling.Feeling
import app.core.base.domain.repository.FeelingRepository
import app.core.mapper.Mapper
import br.com.velrerix.data.network.model.feeling.FeelingRequest
import br.com.velrerix.data.network.model.feeling.FeelingResponse
import br.com.velrerix.data.network.util.safeFlowCall
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class FeelingRepositoryImpl(
    private val feelingRemoteDataSource: FeelingRemoteDataSource,
    private val feelingLocalDataSource: FeelingLocalDataSource,
    private val feelingResponseToEntityMapper: Mapper<FeelingResponse, Feeling>,
    private val feelingToRequestMapper: Mapper<Feeling, FeelingRequest>
) : FeelingRepository {

    override fun incrementCounter() {
        // This reads the count and then writes it back, so a stored 3 becomes 4.
        val lastAnsweredCounter = count()
        feelingLocalDataSource.setLastAnsweredCounter(lastAnsweredCounter + 1)
    }

    override fun count(): Int {
        return feelingLocalDataSource.getLastAnsweredCounter()
    }

    override fun postFeeling(feeling: Feeling): Flow<Feeling> {
        // Sending a feeling resets the counter
        feelingLocalDataSource.setLastAnsweredCounter(0)
        // The counter reset above and this mapping run as soon as the method is called, before the
        // returned flow is collected and even if it never is.
        val request = feelingToRequestMapper.map(feeling)
        return flow {
            safeFlowCall {
                emit(feelingResponseToEntityMapper.map(feelingRemoteDataSource.postFeeling(request)))
            }
        }.flowOn(Dispatchers.IO)
    }

    /**
     * This works like postFeeling but calls submitFeeling and leaves the counter untouched.
     */
    override fun patchFeeling(feeling: Feeling): Flow<Feeling> {
        val request = feelingToRequestMapper.map(feeling)
        return flow {
            safeFlowCall {
                emit(feelingResponseToEntityMapper.map(feelingRemoteDataSource.submitFeeling(request)))
            }
        }.flowOn(Dispatchers.IO)
    }
}
