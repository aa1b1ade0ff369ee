/*
 * Pairs each card brand with the string resource for its label and the drawable shown beside it.
 */
package br.com.velrerix.presentation.payment

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import br.com.velrerix.jesuscopy.R

/** A card brand as the card lists show it; the names match [br.com.velrerix.domain.model.payment.Flag]. */
enum class FlagUI(@StringRes val labelResId: Int, @DrawableRes val imageResId: Int) {
    /**
     * All seven entries point at the same drawable, so on screen the brands differ only by their
     * label.
     */
    VISA(R.string.card_flag_visa, R.drawable.ic_payment_card),
    MASTERCARD(R.string.card_flag_mastercard, R.drawable.ic_payment_card),
    AMEX(R.string.card_flag_amex, R.drawable.ic_payment_card),
    ELO(R.string.card_flag_elo, R.drawable.ic_payment_card),
    HIPERCARD(R.string.card_flag_hipercard, R.drawable.ic_payment_card),
    DINERS(R.string.card_flag_diners, R.drawable.ic_payment_card),
    UNKNOWN(R.string.card_flag_unknown, R.drawable.ic_payment_card),
}
