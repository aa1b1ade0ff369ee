/*
 * Runs as a WorkManager job that sends a batch of live reactions for one transmission and returns
 * the server's summary. Callers build the input with create(), which serializes each reaction to
 * JSON with Gson. doWork decodes the reactions and calls SendLiveReactions. On success it encodes
 * the returned reaction summaries and optional transmission into output Data; on error it retries
 * a bounded number of times.
 */
package br.com.velrerix.presentation.live.detail

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import app.shared.core.domain.model.live.LiveReaction
import app.shared.core.domain.model.live.LiveReactionSummaryPage as LiveReactionResponse
import live.SendLiveReactions
import com.google.gson.Gson
import kotlinx.coroutines.coroutineScope
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class LiveDetailSendReactionWorker(
    appContext: Context,
    params: WorkerParameters
) : CoroutineWorker(appContext, params), KoinComponent {
    /**
     * Resolved through Koin because the worker is constructed with only a context and its
     * parameters.
     */
    private val liveReactUseCase: SendLiveReactions by inject()

    /**
     * Compared with runAttemptCount, which is 0 on the first run. On error, runs 0, 1 and 2 retry
     * and the fourth run, with count 3, fails, so at most four sends happen.
     */
    private val maxRetries = 3

    override suspend fun doWork(): Result = coroutineScope {
        val gson = Gson()

        val reactionsArray = inputData.getStringArray(KEY_REACTIONS_ARRAY)
        // A missing transmission id reads as 0.
        val reactionsTransmissionId = inputData.getLong(KEY_REACTIONS_TRANSMISSION_ID, 0)

        // When there is no reactions array there is nothing to send, so the work ends as a success
        // with empty output.
        val reactions = reactionsArray?.map {
            gson.fromJson(it, LiveReaction::class.java)
        } ?: return@coroutineScope Result.success()

        val response = liveReactUseCase.send(reactionsTransmissionId, reactions)

        return@coroutineScope when (response) {
            is br.com.velrerix.common.model.Result.Success -> {
                val output = createDataOutput(response.data)
                Result.success(output)
            }
            is br.com.velrerix.common.model.Result.Error -> {
                if (runAttemptCount >= maxRetries) Result.failure() else Result.retry()
            }
        }
    }

    private fun createDataOutput(reactionResponse: LiveReactionResponse): Data {
        val gson = Gson()

        // The output reuses the reactions key, which now holds summaries instead of the input
        // reactions; the transmission JSON is null when the response has none.
        val reactionSummaries = reactionResponse.reactions.map { gson.toJson(it) }.toTypedArray()
        val transmissionJson = reactionResponse.transmission?.let { gson.toJson(it) }

        return workDataOf(
            KEY_REACTIONS_ARRAY to reactionSummaries,
            KEY_NEW_TRANSMISSION to transmissionJson
        )
    }

    companion object {
        private const val KEY_REACTIONS_ARRAY = "br.com.velrerix.reactions_array_key"
        private const val KEY_REACTIONS_TRANSMISSION_ID = "br.com.velrerix.reactions_transmission_id_key"
        private const val KEY_NEW_TRANSMISSION = "br.com.velrerix.reactions_new_transmission_key"

        /**
         * Builds the input that doWork reads: each reaction as a JSON string under the array key,
         * plus the transmission id.
         */
        fun create(liveTransmissionId: Long, reactions: List<LiveReaction>): Data {
            val gson = Gson()
            val builder = Data.Builder()
            builder.putStringArray(KEY_REACTIONS_ARRAY, reactions.map { gson.toJson(it) }.toTypedArray())
            builder.putLong(KEY_REACTIONS_TRANSMISSION_ID, liveTransmissionId)
            return builder.build()
        }
    }
}
