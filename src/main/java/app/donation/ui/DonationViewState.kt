/*
 * Extension functions on the donation view binding. They switch among four containers: loading,
 * error, empty and main. Each of the first four functions calls show on one container and hide on
 * the other three, so only one of them is shown at a time. The remaining functions toggle the
 * projects, account and highlight groups one at a time. The state functions never touch these
 * groups, so their setting persists across state changes.
 */
package app.donation.ui

import br.com.velrerix.presentation.base.extensions.hide
import br.com.velrerix.presentation.base.extensions.show
import br.com.velrerix.databinding.ViewDonationBinding
import br.com.velrerix.jesuscopy.R

fun ViewDonationBinding.showLoadingState() {
    viewLoad.viewContainerLoad.show()
    donationViewContainerMain.hide()
    viewError.viewContainerError.hide()
    viewEmpty.viewContainerEmpty.hide()
}

fun ViewDonationBinding.showErrorState(errorMessage: String) {
    viewLoad.viewContainerLoad.hide()
    donationViewContainerMain.hide()
    viewEmpty.viewContainerEmpty.hide()
    viewError.viewContainerError.show()
    // The message is written on every call, so a new error replaces the old one.
    viewError.errorText.text = errorMessage
}

fun ViewDonationBinding.showEmptyState() {
    viewEmpty.viewContainerEmpty.show()

    viewLoad.viewContainerLoad.hide()
    donationViewContainerMain.hide()
    viewError.viewContainerError.hide()

    // The empty text is always the same donation-type resource; callers cannot change it.
    viewEmpty.emptyText.setText(R.string.donation_type_empty_text)
}

fun ViewDonationBinding.showDonationMain() {
    viewLoad.viewContainerLoad.hide()
    donationViewContainerMain.show()
    viewError.viewContainerError.hide()
    viewEmpty.viewContainerEmpty.hide()
}

fun ViewDonationBinding.showDonationProjects() {
    donationGrpProjects.show()
}

fun ViewDonationBinding.hideDonationProjects() {
    donationGrpProjects.hide()
}

fun ViewDonationBinding.showDonationAccount() {
    donationGrpAccount.show()
}

fun ViewDonationBinding.hideDonationAccount() {
    donationGrpAccount.hide()
}

fun ViewDonationBinding.showDonationHighlight() {
    donationGrpHighlight.show()
}

fun ViewDonationBinding.hideDonationHighlight() {
    donationGrpHighlight.hide()
}
