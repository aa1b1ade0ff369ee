/*
 * Implements ProfileFetcher for one profile. The id fixed at construction is passed to the lesson
 * repository's lookup on each fetch.
 */
package profile

import br.com.velrerix.common.model.Result
import app.data.repository.LessonRepository
import app.main.core.domain.model.home.Home

class FetchProfileById(
    private val repository: LessonRepository,
    private val profileId: Int
) : ProfileFetcher {

    override suspend fun fetch(): Result<Home> {
        return repository.getSettingById(profileId)
    }
}
