/*
 * Exposes fetching and accepting the terms of use by delegating each call to TermsOfUseService
 * unchanged.
 */
package br.com.velrerix.data.data_sources.termsofuse

import app.termsofuse.TermsOfUseService2
import br.com.velrerix.data.network.model.termsofuse.AcceptTermsOfUseBody
import br.com.velrerix.data.network.service.TermsOfUseService

class TermsOfUseDataSourceImpl(private val service: TermsOfUseService) : TermsOfUseService2 {
    override suspend fun getTermsOfUse() = service.getTermsOfUse()

    /**
     * The body passes through unchanged.
     */
    override suspend fun acceptAllTermsOfUse(body: AcceptTermsOfUseBody) = service.acceptAllTermsOfUse(body)
}
