/*
 * Callback pair for a share sheet: either a chosen option or a cancel.
 */
package app.share.sheet

import br.com.velrerix.presentation.share.model.ShareOption

interface ShareSheetListener {
    fun onOptionSelected(option: ShareOption)
    fun onCancel()
}
