package br.com.velrerix.presentation.donation

/** The donations screen's name for a finished donation's state. */
typealias DonationSuccessUI = core.app.common.presentation.donation.DonationSuccessState
