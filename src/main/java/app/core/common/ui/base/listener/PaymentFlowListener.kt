package app.core.common.ui.base.listener

import br.com.velrerix.models.PaymentWizard

/** A screen hosting the legacy payment flow, told each time the payment type is picked. */
interface PaymentFlowListener {
    fun onPaymentWizardUpdated(wizard: PaymentWizard)
}
