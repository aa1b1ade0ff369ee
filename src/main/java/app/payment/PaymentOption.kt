package app.payment

/** A way to pay offered on the old donation sheet: [isEnabled] for the donation type, [isValid] once its data is filled in. */
interface PaymentOption {
    val isValid: Boolean
    val isEnabled: Boolean
}
