/*
 * Fetches terms of use from a service and sends their acceptance, each as a cold Flow run on the
 * injected dispatcher. A shared "IS_THERE_A_PENDING_TERM" preference links the two: a non-empty
 * fetch sets it, a successful acceptance clears it, and while it is set the fetch skips the
 * once-a-day check.
 */
package br.com.velrerix.data.repository

import app.core.common.infra.util.AppInfo
import app.data.repository.TermsOfUseRepository
import app.termsofuse.TermsOfUseService2 as TermsOfUseService
import br.com.velrerix.data.network.model.termsofuse.AcceptTermsOfUseBody
import br.com.velrerix.data.network.model.termsofuse.AcceptTermsOfUseResponse
import br.com.velrerix.data.network.util.networkCall
import br.com.velrerix.domain.model.termsofuse.TermsOfUse
import java.util.Calendar
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class TermsOfUseRepositoryImpl constructor(
    private val termsOfUseDataSource: TermsOfUseService,
    private val dispatcher: CoroutineDispatcher
) : TermsOfUseRepository {

    override fun observeTermsOfUse(forceRequest: Boolean): Flow<List<TermsOfUse>> {
        val prefWrapper = AppInfo.getInstance()
        // Read once when the Flow is built, so a change made before collection is not seen.
        val isThereAPendingRequest = prefWrapper.getBoolean("IS_THERE_A_PENDING_TERM", false)

        return flow<List<TermsOfUse>> {
            networkCall {
                val user = prefWrapper.getUser()
                // shouldRequestTerms runs whenever a user exists, even if the pending or forced
                // flag would already allow the fetch, so a first call still stores its timestamp.
                if (user == null || (!shouldRequestTerms() && !isThereAPendingRequest && !forceRequest)) {
                    emit(emptyList())
                } else {
                    val terms = termsOfUseDataSource.getTermsOfUse().map {
                        TermsOfUse(
                            it.id,
                            if (it.title.isNullOrEmpty()) " " else it.title,
                            if (it.termsOfUse.isNullOrEmpty()) " " else it.termsOfUse
                        )
                    }
                    if (terms.isNotEmpty()) {
                        prefWrapper.putBoolean("IS_THERE_A_PENDING_TERM", true)
                    }
                    emit(terms)
                }
            }
        }.flowOn(dispatcher).catch {
            // Placed after flowOn, this turns any fetch or mapping failure into an empty list;
            // acceptTermsOfUse has no such catch, so its errors reach the collector.
            emit(emptyList())
        }
    }

    override fun acceptTermsOfUse(listOfId: List<Long>): Flow<AcceptTermsOfUseResponse> {
        return flow<AcceptTermsOfUseResponse> {
            networkCall {
                val body = AcceptTermsOfUseBody(listOfId)
                val response = termsOfUseDataSource.acceptAllTermsOfUse(body)
                // A failed acceptance leaves the flag set, so the next fetch still bypasses the
                // daily check.
                if (response.success) {
                    AppInfo.getInstance().putBoolean("IS_THERE_A_PENDING_TERM", false)
                }
                emit(response)
            }
        }.flowOn(dispatcher)
    }


    // True when no request time is stored yet (it is stored then) or more than a day has passed since it.
    private fun shouldRequestTerms(): Boolean {
        val c = Calendar.getInstance()
        val lastRequestKey = "LAST_REQUEST"
        val appInfo = AppInfo.getInstance()
        val now = c.timeInMillis
        val lastTimestamp = appInfo.getLong(lastRequestKey)
        if (lastTimestamp == 0L) {
            appInfo.putLong(lastRequestKey, now)
            return true
        } else {
            // 1000*60*60*24 = 86,400,000 ms, one day; a gap of exactly that returns false, one
            // millisecond more returns true.
            if (now - lastTimestamp > (1000 * 60 * 60 * 24)) {
                return true
            }
        }

        return false
    }
}
