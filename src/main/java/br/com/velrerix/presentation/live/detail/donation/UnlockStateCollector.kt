/*
 * Shows one dialog per unlock-request state: a processing dialog for Empty, a success dialog for
 * Success and an unlock-error dialog for Error. It keeps no state of its own and works only
 * through the fragment's internal unlockDialog and blockedUserComponent fields. The fragment must
 * therefore assign blockedUserComponent before the first state is emitted.
 */
package br.com.velrerix.presentation.live.detail.donation

import app.shared.core.presentation.resource.Resource2
import app.profile.usecase.UserSettings
import kotlinx.coroutines.flow.FlowCollector

// Replaces the shown unlock dialog with one matching each unlock state
internal class UnlockStateCollector(private val fragment: LiveDetailDonationFragment) :
    FlowCollector<Resource2<UserSettings>> {
    override suspend fun emit(value: Resource2<UserSettings>) {
        when (value) {
            is Resource2.Empty -> {
                fragment.unlockDialog?.dismiss()
                fragment.unlockDialog = fragment.blockedUserComponent.createProcessingDialog()
                fragment.unlockDialog?.show()
            }

            is Resource2.Success -> {
                fragment.unlockDialog?.dismiss()
                fragment.unlockDialog = fragment.blockedUserComponent.createSuccessDialog()
                fragment.unlockDialog?.show()
            }

            is Resource2.Error -> {
                fragment.unlockDialog?.dismiss()
                fragment.unlockDialog = fragment.blockedUserComponent.createErrorUnlockDialog()
                fragment.unlockDialog?.show()
            }
        }
    }
}
