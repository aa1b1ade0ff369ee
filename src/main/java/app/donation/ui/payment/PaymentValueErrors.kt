/*
 * Extension setters put a localized error on the donation value field's valueView, resolving each
 * string through the view's own context.
 */
package app.donation.ui.payment

import br.com.velrerix.databinding.FieldDonationValueBinding
import br.com.velrerix.jesuscopy.R

/**
 * The given value fills the over-maximum message's format argument. The other two messages take no
 * arguments.
 */
fun FieldDonationValueBinding.setValueOverMaximumError(value: String) {
    valueView.error = valueView.context.getString(R.string.payment_hint_value_over_maximum, value)
}

fun FieldDonationValueBinding.setValueUnderMinimumError() {
    valueView.error = valueView.context.getString(R.string.payment_hint_value_under_minimum)
}

fun FieldDonationValueBinding.setEnterValueError() {
    valueView.error = valueView.context.getString(R.string.payment_hint_enter_value)
}
