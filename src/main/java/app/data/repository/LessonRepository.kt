/*
 * Declares suspend calls that load Home data, with or without an integer id, each as a Result.
 */
package app.data.repository

import br.com.velrerix.common.model.Result
import app.main.core.domain.model.home.Home

interface LessonRepository {

    suspend fun getSettings(): Result<Home>

    suspend fun getSettingById(id: Int): Result<Home>
}
