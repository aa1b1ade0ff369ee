/*
 * Declares terms-of-use access as Flows: accepting terms by their Long ids, and observing the
 * terms list with an isRemote flag.
 */
package app.data.repository

import br.com.velrerix.data.network.model.termsofuse.AcceptTermsOfUseResponse
import br.com.velrerix.domain.model.termsofuse.TermsOfUse
import kotlinx.coroutines.flow.Flow

interface TermsOfUseRepository {

    fun acceptTermsOfUse(ids: List<Long>): Flow<AcceptTermsOfUseResponse>

    fun observeTermsOfUse(isRemote: Boolean): Flow<List<TermsOfUse>>
}
