package br.com.velrerix.presentation.di

import android.app.Application
import br.com.velrerix.presentation.paymentnew.fragments.PaymentViewModel
import app.common.core.domain.facade.CreditCardRepository
import app.shared.core.domain.facade.LiveDetailDonationRepository
import app.profile.usecase.CurrentProfileUseCase
import com.app.core.ui.mapper.creditcard.CreditCardErrorFormatter
import com.app.core.ui.mapper.errors.CreditCardErrorMessages
import com.app.core.util.validation.CreditCardValidator
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Koin factory for PaymentViewModel. Parameters must arrive as the payment entity, then the
 * donation payment view model, or creation fails.
 */
object PaymentViewModelDefinition : Function2<Scope, DefinitionParameters, PaymentViewModel> {
    /**
     * The credit card validator and its formatter are built fresh on each call rather than taken
     * from the scope.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): PaymentViewModel = PaymentViewModel(
        paymentEntity = parameters.component1(),
        donationPaymentViewModel = parameters.component2(),
        creditCardRepository = scope.get<CreditCardRepository>(),
        currentProfileUseCase = scope.get<CurrentProfileUseCase>(),
        liveDetailDonationRepository = scope.get<LiveDetailDonationRepository>(),
        creditCardValidator = CreditCardValidator(
            creditCardErrorFormatter = CreditCardErrorFormatter(errorsProvider = CreditCardErrorMessages())
        ),
        application = scope.get<Application>()
    )
}
