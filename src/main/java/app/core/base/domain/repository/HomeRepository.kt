package app.core.base.domain.repository

import app.data.repository.LessonRepository
import app.main.core.domain.model.home.Home
import br.com.velrerix.common.model.Result

/** The church's home, starter or pro; as a [LessonRepository] the plain settings are the starter home and those by id the pro home with that many latest preaches. */
interface HomeRepository : LessonRepository {
    suspend fun retrieveHomeStarter(): Result<Home>

    suspend fun retrieveHomePro(totalLatestPreaches: Int): Result<Home>

    override suspend fun getSettings(): Result<Home> = retrieveHomeStarter()

    override suspend fun getSettingById(id: Int): Result<Home> = retrieveHomePro(id)
}
