/*
 * Creates the payment view model from two caller parameters, the payment behavior model then the
 * fragment params, plus credit card, profile and donation repositories and the application
 * resolved from the scope.
 */
package br.com.velrerix.presentation.di

import android.app.Application
import br.com.velrerix.presentation.paymentnew.fragments.PaymentViewModel
import app.common.core.domain.facade.CreditCardRepository
import app.core.main.presentation.donation.DonationPaymentOptionMapper
import app.shared.core.domain.facade.LiveDetailDonationRepository
import app.profile.usecase.CurrentProfileUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Both parameters are read by position, so the caller must pass them in exactly this order or
 * creation binds them wrongly.
 */
object PaymentViewModelDefinition : Function2<Scope, DefinitionParameters, PaymentViewModel> {
    /**
     * The donation-option mapper is built fresh on each call rather than taken from the scope.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): PaymentViewModel = PaymentViewModel(
        paymentBehaviorModel = parameters.component1(),
        paymentFragmentParams = parameters.component2(),
        creditCardFacade = scope.get<CreditCardRepository>(),
        getUserUseCase = scope.get<CurrentProfileUseCase>(),
        donationFacade = scope.get<LiveDetailDonationRepository>(),
        donationPaymentOptionsMapper = DonationPaymentOptionMapper(),
        application = scope.get<Application>()
    )
}
