/*
 * Implements ProfileFetcher by loading the settings Home from the lesson repository, with no id
 * needed.
 */
package profile

import br.com.velrerix.common.model.Result
import app.data.repository.LessonRepository
import app.main.core.domain.model.home.Home

class FetchProfile(private val repository: LessonRepository) : ProfileFetcher {

    override suspend fun fetch(): Result<Home> {
        return repository.getSettings()
    }
}
