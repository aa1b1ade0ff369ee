/*
 * Each request-state emission swaps the fragment's single dialog: the current one is dismissed,
 * and a processing (Empty), success or unlock-error dialog from blockedUserComponent replaces it
 * and is shown.
 */
package br.com.velrerix.presentation.donation.options

import app.core.common.base.state.RequestState

import kotlinx.coroutines.flow.FlowCollector

class DonationsFragmentBindSendDonationCollector(private val fragment: DonationsFragment) : FlowCollector<RequestState<*>> {
    override suspend fun emit(value: RequestState<*>) {
        when (value) {
            is RequestState.Empty -> {
                // Dismissing before reassigning keeps the old dialog from staying on screen; a
                // null dialog is simply skipped.
                fragment.dialog?.dismiss()

                fragment.dialog = fragment.blockedUserComponent.createProcessingDialog()
                fragment.dialog?.show()
            }
            is RequestState.Success -> {
                fragment.dialog?.dismiss()

                fragment.dialog = fragment.blockedUserComponent.createSuccessDialog()
                fragment.dialog?.show()
            }
            is RequestState.Error -> {
                fragment.dialog?.dismiss()

                fragment.dialog = fragment.blockedUserComponent.createErrorUnlockDialog()
                fragment.dialog?.show()
            }
        }
    }
}
