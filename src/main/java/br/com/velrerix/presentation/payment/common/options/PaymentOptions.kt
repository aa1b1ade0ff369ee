package br.com.velrerix.presentation.payment.common.options

/** The live screen's name for the donation payment options. */
typealias PaymentOptions = br.com.velrerix.ui.payment.behavior.donation.DonationPaymentOptionsBehavior
