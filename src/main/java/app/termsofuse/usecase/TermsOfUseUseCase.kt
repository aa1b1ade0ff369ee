/*
 * Returns the repository's flow of terms of use, passing forceReadAll through for the repository
 * to interpret.
 */
package app.termsofuse.usecase

import app.data.repository.TermsOfUseRepository
import br.com.velrerix.domain.model.termsofuse.TermsOfUse
import kotlinx.coroutines.flow.Flow

class TermsOfUseUseCase(private val repository: TermsOfUseRepository) {
    fun getTermsOfUse(forceReadAll: Boolean): Flow<List<TermsOfUse>> {
        return repository.observeTermsOfUse(forceReadAll)
    }
}
