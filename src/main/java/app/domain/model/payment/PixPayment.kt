package app.domain.model.payment

/** A PIX charge: the receiving key and the "copia e cola" QR text. */
data class PixPayment(val key: String, val qrCode: String)
