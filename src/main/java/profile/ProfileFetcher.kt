/*
 * Common contract that lets callers load a Home result without knowing whether an id is used.
 */
package profile

import br.com.velrerix.common.model.Result
import app.main.core.domain.model.home.Home

interface ProfileFetcher {
    suspend fun fetch(): Result<Home>
}
