/*
 * Turns a network share response into the app's share model by copying id, share URL, section,
 * subgroup and content name.
 */
package app.mapper.share

import app.core.mapper.Mapper
import app.model.share.PreachShareRequest
import br.com.velrerix.data.network.model.share.ShareContentResponse

/**
 * Mapper from [ShareContentResponse] to [PreachShareRequest].
 */
class ShareContentResponseMapper : Mapper<ShareContentResponse, PreachShareRequest> {

    override fun map(input: ShareContentResponse): PreachShareRequest {
        // Arguments go by position, so they must keep the same order as the constructor's
        // parameters.
        return PreachShareRequest(input.contentId, input.shareUrl, input.section, input.subgroup, input.contentName)
    }
}
