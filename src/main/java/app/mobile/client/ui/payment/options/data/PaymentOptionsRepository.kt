package app.mobile.client.ui.payment.options.data

import app.payment.options.DefaultPaymentOptionsProvider
import app.payment.options.PaymentOptionsProvider

/** The payment options of a screen that has no payment settings of its own: the default ones. */
class PaymentOptionsRepository : PaymentOptionsProvider by DefaultPaymentOptionsProvider(null)
