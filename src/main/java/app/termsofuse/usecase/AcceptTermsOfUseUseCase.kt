/*
 * Forwards the given terms-of-use IDs unchanged to the repository's accept call and returns its
 * response flow.
 */
package app.termsofuse.usecase

import app.data.repository.TermsOfUseRepository
import br.com.velrerix.data.network.model.termsofuse.AcceptTermsOfUseResponse
import kotlinx.coroutines.flow.Flow

class AcceptTermsOfUseUseCase(private val repository: TermsOfUseRepository) {
    fun acceptTermsOfUse(listOfId: List<Long>): Flow<AcceptTermsOfUseResponse> {
        return repository.acceptTermsOfUse(listOfId)
    }
}
