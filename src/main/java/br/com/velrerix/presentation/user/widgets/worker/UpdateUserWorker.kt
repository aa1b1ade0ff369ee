/*
 * Runs as a background WorkManager job that asks UpdateUserUseCase for the user and stores each
 * successful result on the shared AppInfo instance.
 */
package br.com.velrerix.presentation.user.widgets.worker

import android.content.Context

import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters

import app.core.common.infra.util.AppInfo

import br.com.velrerix.domain.usecase.user.UpdateUserUseCase

import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect

import org.koin.java.KoinJavaComponent.inject

class UpdateUserWorker(appContext: Context, workerParams: WorkerParameters) : CoroutineWorker(appContext, workerParams) {

    private val userUseCase: UpdateUserUseCase by inject(UpdateUserUseCase::class.java)

    override suspend fun doWork(): Result {
        coroutineScope {
            // Errors from the flow are caught and dropped, so the job returns success whether or
            // not a Success result arrived.
            userUseCase.updateUser().catch {
            }.collect {
                if (it is br.com.velrerix.common.model.Result.Success) {
                    AppInfo.getInstance().user = it.data
                }
            }
        }

        return Result.success()
    }
}
