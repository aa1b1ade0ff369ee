/*
 * Holds a share sheet's enabled flag, listener and allowed options, and answers membership checks
 * by equality.
 */
package app.share.sheet

import br.com.velrerix.presentation.share.model.ShareOption

class ShareSheetState(
    val enabled: Boolean,
    private val shareOptions: List<ShareOption>,
    val listener: ShareSheetListener
) {
    fun containsOption(option: ShareOption) = shareOptions.contains(option)
}
