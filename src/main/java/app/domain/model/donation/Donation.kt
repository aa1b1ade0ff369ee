package app.domain.model.donation

import app.domain.model.payment.BilletPayment
import app.domain.model.payment.PixPayment

/** A recorded donation; a billet or PIX one carries what the payer needs to pay it. */
data class Donation(val id: Long?, val billet: BilletPayment?, val pix: PixPayment?)
