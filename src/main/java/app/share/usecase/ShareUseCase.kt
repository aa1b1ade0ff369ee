/*
 * Passes a preach share request to ProfileRepository.saveProfile, suspends until it returns, and
 * hands back its Result unchanged.
 */
package app.share.usecase

import app.data.repository.ProfileRepository
import app.model.share.PreachShareRequest
import br.com.velrerix.common.model.Result

class ShareUseCase(private val shareRepository: ProfileRepository) {
    suspend fun share(request: PreachShareRequest): Result<PreachShareRequest> {
        return shareRepository.saveProfile(request)
    }
}
