package app.shared.core.ui.donation

/** The live screen's name for a finished donation's state. */
typealias DonationViewState = core.app.common.presentation.donation.DonationSuccessState
