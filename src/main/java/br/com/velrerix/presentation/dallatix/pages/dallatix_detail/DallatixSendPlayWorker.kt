/*
 * A WorkManager coroutine worker that sends one play-progress update for a dallatix item. Callers
 * build its input with createInputData, whose keys are the same ones doWork reads back. doWork
 * turns that input into a DallatixPlay, passes it with the id to the injected use case, and maps
 * the use case's Success or Error to a WorkManager success, retry or failure.
 */
package br.com.velrerix.presentation.dallatix.pages.dallatix_detail

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.WorkerParameters
import app.shared.core.domain.model.dallatix.DallatixPlay
import app.shared.core.domain.usecase.dallatix.UpdateDallatixPlayUseCase
import br.com.velrerix.common.model.Result.Error
import br.com.velrerix.common.model.Result.Success
import br.com.velrerix.domain.model.dallatix.DallatixPlayMedia
import kotlinx.coroutines.coroutineScope
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class DallatixSendPlayWorker(appContext: Context, params: WorkerParameters) :
    CoroutineWorker(appContext, params), KoinComponent {
    /**
     * Resolved from Koin the first time doWork uses it, so a binding for this use case must be
     * registered before the worker runs.
     */
    private val updateDallatixPlayUseCase: UpdateDallatixPlayUseCase by inject()

    /**
     * runAttemptCount starts at 0, so errors on runs 0, 1 and 2 ask for a retry and an error on
     * run 3 fails the work, giving at most four runs in all.
     */
    private val maxTries = 3

    override suspend fun doWork(): Result = coroutineScope {
        // Missing keys read as defaults: dallatix id 0, both times 1.
        val dallatixId = inputData.getInt(DALLATIX_ID, 0)
        val totalTime = inputData.getInt(TOTAL_TIME, 1)
        val currentTime = inputData.getInt(CURRENT_TIME, 1)
        // valueOf throws if the stored name is not a DallatixPlayMedia constant; only a missing name
        // falls back to VIDEO.
        val mediaType = DallatixPlayMedia.valueOf(
            inputData.getString(MEDIA_TYPE) ?: DallatixPlayMedia.VIDEO.name
        )

        val dallatixPlay = DallatixPlay(
            totalTime,
            currentTime,
            mediaType
        )

        // doWork suspends here until the use case returns, and its result alone decides the
        // outcome below.
        val response = updateDallatixPlayUseCase(dallatixId, dallatixPlay)

        // Failed sends are retried until the attempt limit is reached
        when (response) {
            is Success<*> -> Result.success()
            is Error -> if (runAttemptCount >= maxTries) Result.failure() else Result.retry()
        }
    }

    companion object {
        private const val DALLATIX_ID = "br.com.velrerix.presentation.dallatix.pages.dallatix_detail.dallatix_id"
        private const val TOTAL_TIME = "br.com.velrerix.presentation.dallatix.pages.dallatix_detail.total_time"
        private const val CURRENT_TIME = "br.com.velrerix.presentation.dallatix.pages.dallatix_detail.current_time"
        private const val MEDIA_TYPE = "br.com.velrerix.presentation.dallatix.pages.dallatix_detail.media_type"

        /**
         * The keys are private, so this is the only way to build input that doWork reads
         * correctly; dallatixPlayMediaName must be a DallatixPlayMedia constant name, such as
         * DallatixPlayMedia.VIDEO.name.
         */
        fun createInputData(dallatixId: Int, totalTime: Int, currentTime: Int, dallatixPlayMediaName: String): Data {
            return Data.Builder()
                .putInt(DALLATIX_ID, dallatixId)
                .putInt(TOTAL_TIME, totalTime)
                .putInt(CURRENT_TIME, currentTime)
                .putString(MEDIA_TYPE, dallatixPlayMediaName)
                .build()
        }
    }
}
