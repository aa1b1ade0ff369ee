/*
 * Declares suspending calls that fetch the terms of use as a list and accept all of them with one
 * body, returning the acceptance response.
 */
package app.termsofuse

import br.com.velrerix.data.network.model.termsofuse.AcceptTermsOfUseBody
import br.com.velrerix.data.network.model.termsofuse.AcceptTermsOfUseResponse
import br.com.velrerix.data.network.model.termsofuse.TermsOfUseResponse

interface TermsOfUseService2 {

    suspend fun getTermsOfUse(): List<TermsOfUseResponse>

    suspend fun acceptAllTermsOfUse(body: AcceptTermsOfUseBody): AcceptTermsOfUseResponse

}
