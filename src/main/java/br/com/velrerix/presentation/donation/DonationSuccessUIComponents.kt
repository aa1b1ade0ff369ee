/*
 * Pairs each payment method with three string resource ids: a title, a subtitle and a main action
 * label.
 */
package br.com.velrerix.presentation.donation

import androidx.annotation.StringRes
import br.com.velrerix.jesuscopy.R

enum class DonationSuccessUIComponents(
    @StringRes val titleResource: Int,
    @StringRes val subtitleResource: Int,
    @StringRes val mainActionResource: Int
) {
    BILLET(
        R.string.donation_payment_billet_almost_there_label,
        R.string.donation_payment_billet_pending,
        R.string.payment_billet_success_hint_barcode
    ),
    PIX(
        R.string.donation_payment_pix_almost_there_label,
        R.string.donation_payment_pix_pending,
        R.string.donation_payment_pix_pending_hint_bar_code
    ),
    /**
     * Unlike BILLET and PIX, this entry uses success texts and a "got it" label instead of pending
     * texts and a code hint.
     */
    CREDIT_CARD(
        R.string.payment_credit_card_success_title,
        R.string.payment_credit_card_success_msg,
        R.string.label_got_it
    )
}
