/*
 * Passes only the content id, section and subgroup into the network request. No other field of the
 * share model is carried over.
 */
package app.mapper.share

import app.core.mapper.Mapper
import app.model.share.PreachShareRequest
import br.com.velrerix.data.network.model.share.ShareContentRequest

/**
 * Mapper from [PreachShareRequest] to [ShareContentRequest].
 */
class ShareContentMapper : Mapper<PreachShareRequest, ShareContentRequest> {

    override fun map(input: PreachShareRequest): ShareContentRequest {
        return ShareContentRequest(input.contentId, input.section, input.subgroup)
    }

}
