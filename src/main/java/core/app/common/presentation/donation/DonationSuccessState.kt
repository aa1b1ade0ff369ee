package core.app.common.presentation.donation

import br.com.velrerix.presentation.donation.DonationSuccessUIComponents

/** A finished donation as its success dialog or page shows it: billet or PIX, its code and address, and texts. */
data class DonationSuccessState(
    val isBillet: Boolean,
    val isPix: Boolean,
    val code: String? = null,
    val url: String? = null,
    val uiComponents: DonationSuccessUIComponents,
)
