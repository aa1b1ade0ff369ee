/*
 * Forwards share posts to ShareService and returns its result unchanged.
 */
package br.com.velrerix.data.data_sources.share

import app.share.ShareService2
import br.com.velrerix.data.network.model.share.ShareContentRequest
import br.com.velrerix.data.network.service.ShareService

class ShareRemoteDataSourceImpl(private val service: ShareService) : ShareService2 {
    /**
     * The request passes through as given.
     */
    override suspend fun postShare(request: ShareContentRequest) = service.postShare(request)
}
