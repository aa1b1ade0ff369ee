/*
 * Declares one suspending call that posts a share request and returns the share response.
 */
package app.share

import br.com.velrerix.data.network.model.share.ShareContentRequest
import br.com.velrerix.data.network.model.share.ShareContentResponse

interface ShareService2 {
    suspend fun postShare(request: ShareContentRequest): ShareContentResponse
}
