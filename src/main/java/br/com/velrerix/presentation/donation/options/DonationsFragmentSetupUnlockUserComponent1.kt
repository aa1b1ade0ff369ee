/*
 * Adapts UnlockUserUseCase.execute into a (String?) -> Unit function, passing the nullable string
 * straight through.
 */
package br.com.velrerix.presentation.donation.options

import app.core.common.base.user.usecase.UnlockUserUseCase

class DonationsFragmentSetupUnlockUserComponent1(private val receiver: UnlockUserUseCase) : (String?) -> Unit {
    override fun invoke(value: String?) = receiver.execute(value)
}
