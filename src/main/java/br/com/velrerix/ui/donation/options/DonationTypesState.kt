package br.com.velrerix.ui.donation.options

import br.com.velrerix.domain.model.donation.DonationType

/** The donation home's lists: the highlighted types (shown as banking accounts), the rest, and the bank button. */
data class DonationTypesState(
    val donationTypes: List<DonationType>,
    val bankingAccounts: List<DonationType>,
    val hasBanking: Boolean,
) {
    val highlights: List<DonationType> get() = bankingAccounts
    val showBankAccount: Boolean get() = hasBanking
}
