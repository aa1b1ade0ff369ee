/*
 * Same adapter shape for the recaptcha unlock use case: the nullable string goes unchanged to
 * execute.
 */
package br.com.velrerix.presentation.donation.options

import app.core.common.base.user.usecase.UnlockUserRecaptchaUseCase

class DonationsFragmentSetupUnlockUserComponent2(private val receiver: UnlockUserRecaptchaUseCase) : (String?) -> Unit {
    override fun invoke(value: String?) = receiver.execute(value)
}
