/*
 * Declares one suspend call that submits a RequestPrayerEntity and answers with a Boolean Result.
 */
package app.data.repository

import br.com.velrerix.common.model.Result
import app.mobile.core.domain.model.requestprayer.RequestPrayerEntity

interface ReportRepository {

    suspend fun submitReport(requestPrayerEntity: RequestPrayerEntity): Result<Boolean>
}
