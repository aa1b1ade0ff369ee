package br.com.velrerix.presentation.donation.ui

/** The donations screen's name for the donation home's lists. */
typealias DonationOptionsState = br.com.velrerix.ui.donation.options.DonationTypesState
