package app.domain.model.payment

/** A billet to pay: its barcode digits and the address of its printable copy. */
data class BilletPayment(val barcode: String, val url: String)
