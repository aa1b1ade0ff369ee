/*
 * Both suspending calls, submitFeeling and postFeeling, send a FeelingRequest and return a
 * FeelingResponse; only their names differ.
 */
package app.network.feeling

import br.com.velrerix.data.network.model.feeling.FeelingRequest
import br.com.velrerix.data.network.model.feeling.FeelingResponse

interface FeelingApi {

    suspend fun submitFeeling(
        request: FeelingRequest
    ): FeelingResponse

    suspend fun postFeeling(
        request: FeelingRequest
    ): FeelingResponse
}
