/*
 * Tests PaymentViewModel without any view: the step order from type list to value to payment form,
 * the value bounds and their messages, which payment forms and installments a value unlocks, and
 * the CPF check that gates PIX payment data. The view model is built by hand with a repository
 * over the stub server and a signed-in user whose CPF is set, so the PIX form starts prefilled.
 * Most tests go through submit, which selects a type, sets the typed value and submits it, in that
 * order.
 */
package br.com.velrerix.donation

import org.robolectric.RuntimeEnvironment
import app.core.common.infra.util.AppInfo
import app.core.main.presentation.donation.DonationPaymentOptionMapper
import app.core.mapper.ListMapper
import app.mapper.donation.DonationRequestMapper
import app.mapper.donation.DonationResponseMapper
import app.mapper.donation.DonationTypeMapper
import app.network.ApiClient
import app.payment.donation.DonationPaymentViewModel
import app.profile.usecase.CurrentProfileUseCase
import app.repository.CreditCardRepositoryImpl
import app.shared.core.domain.facade.LiveDetailDonationRepositoryImpl
import br.com.velrerix.data.network.service.DonationService
import br.com.velrerix.data.repository.DonationRepositoryImpl
import br.com.velrerix.domain.model.currency.Currency
import br.com.velrerix.domain.model.donation.DonationType
import br.com.velrerix.domain.model.payment.PaymentOptions
import br.com.velrerix.domain.model.paymentnew.PaymentMethod
import br.com.velrerix.jesuscopy.R
import br.com.velrerix.models.BasicUserPerson
import br.com.velrerix.presentation.paymentnew.fragments.PaymentViewModel
import br.com.velrerix.presentation.paymentnew.model.PaymentStep
import br.com.velrerix.ui.payment.behavior.donation.DonationPaymentOptionsBehavior
import com.google.gson.Gson
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import payment.CreditCardToEntityMapper
import payment.EntityToCreditCardMapper
import payment.PaymentOptionsMapper
import paymentnew.PaymentDataRequestMapper
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
class PaymentViewModelTest {
    private lateinit var stub: StubServer
    private lateinit var viewModel: PaymentViewModel

    /**
     * Allows every payment form. Its 3 shows up as three card choices, À vista, 2x and 3x, which
     * one test checks.
     */
    private val everyForm = PaymentOptions(true, true, true, 3, false)

    private fun type(options: PaymentOptions) =
        DonationType(1, "Dízimo", null, false, false, options, "/api/v1/donation-type/1/", Currency.BRL)

    @Before
    fun setUp() {
        stub = StubServer.start(0, "stubs/data")
        AppInfo.getInstance().putString("PREFERENCES_AUTHORIZATION_KEY", "ApiKey ana:5f1c9a")
        // The CPF here is digits only. The PIX form is expected to start with it unchanged.
        AppInfo.getInstance().setUser(Gson().fromJson("""{"id": 101, "full_name": "Ana Souza", "cpf": "52998224725", "resource_uri": "/api/v1/person/101/"}""", BasicUserPerson::class.java))
        val service = ApiClient(stub.url()).createService(DonationService::class.java)
        val donations = DonationRepositoryImpl(
            service, ListMapper(DonationTypeMapper(PaymentOptionsMapper())),
            DonationRequestMapper(PaymentDataRequestMapper()), DonationResponseMapper(),
        )
        viewModel = PaymentViewModel(
            null,
            DonationPaymentViewModel(DonationPaymentOptionsBehavior()),
            CreditCardRepositoryImpl(EntityToCreditCardMapper(), ListMapper(CreditCardToEntityMapper())),
            CurrentProfileUseCase(),
            LiveDetailDonationRepositoryImpl(donations),
            DonationPaymentOptionMapper(),
            RuntimeEnvironment.getApplication(),
        )
    }

    @After
    fun tearDown() = stub.stop()

    /**
     * selectDonationType comes first because the model leaves the type list only once a type is
     * chosen. The value is passed as a person types it, with a comma for decimals and dots for
     * thousands.
     */
    private fun submit(options: PaymentOptions, value: String) {
        viewModel.selectDonationType(type(options))
        viewModel.inputValue.set(value)
        viewModel.submitValue()
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun withoutATypeTheSheetListsTheTypesFirst() {
        assertEquals(PaymentStep.LOAD_OPTIONS, viewModel.step.value)
        viewModel.selectDonationType(type(everyForm))
        assertEquals(PaymentStep.DEFINE_VALUE, viewModel.step.value)
    }

    @Test
    fun valuesOutsideTheBoundsAreRefused() {
        // Empty input, a value above the maximum and a value under the minimum each set their own
        // message id. The same model is reused, so each check reads the latest message.
        submit(everyForm, "")
        assertEquals(R.string.payment_hint_enter_value, viewModel.errorMessageIdLiveData.value)
        submit(everyForm, "2.000.000,00")
        assertEquals(R.string.payment_hint_value_over_maximum, viewModel.errorMessageIdLiveData.value)
        // With only the first form allowed and 1 installment, 5,00 is under the minimum. The
        // message argument is R$ 10,00 and the step stays on DEFINE_VALUE.
        submit(PaymentOptions(true, false, false, 1, false), "5,00")
        assertEquals(R.string.payment_hint_value_under_minimum, viewModel.errorMessageIdLiveData.value)
        assertEquals("R$ 10,00", viewModel.installmentsArgs.value!!.single())
        assertEquals(PaymentStep.DEFINE_VALUE, viewModel.step.value)
    }

    @Test
    fun aValidValueOpensThePaymentFormsWithInstallmentsAndTheBilletRule() {
        submit(everyForm, "50,00")
        assertEquals(PaymentStep.CHOOSE_PAYMENT_FORM, viewModel.step.value)
        // paymentBehavior is filled once the value is accepted. Its lists and maps say what the
        // payment form offers.
        val behavior = viewModel.paymentBehavior.value!!
        assertEquals(listOf("À vista", "2x", "3x"), behavior.creditCardMethod.installmentOptions.value)
        assertEquals(setOf(PaymentMethod.BILLET, PaymentMethod.PIX, PaymentMethod.CREDIT_CARD), behavior.availablePaymentsLiveData.value!!.keys)
        // Resubmitting 5,00 with every form allowed drops billet from the available forms. Billet
        // therefore has a floor above 5,00 that the value step does not apply to these options.
        submit(everyForm, "5,00")
        assertFalse(viewModel.paymentBehavior.value!!.availablePaymentsLiveData.value!!.containsKey(PaymentMethod.BILLET))
    }

    @Test
    fun pixNeedsAValidCpfBeforeThePaymentIsReady() {
        submit(everyForm, "50,00")
        // Selecting PIX prefills its CPF from the user set in setUp.
        viewModel.selectPaymentMethod(PaymentMethod.PIX)
        val pix = viewModel.paymentBehavior.value!!.pixMethod
        assertEquals("52998224725", pix.cpf.get())
        pix.cpf.set("111.111.111-11")
        // paymentDataFor builds data from the current form and updatePaymentResult checks it. With
        // a refused CPF, paymentData stays null and the PIX entry of paymentMethodValues holds the
        // warning id.
        viewModel.updatePaymentResult(viewModel.paymentDataFor())
        assertNull(viewModel.paymentData.value)
        assertEquals(R.string.payment_warn_cpf_invalid, viewModel.paymentBehavior.value!!.paymentMethodValues.value!![PaymentMethod.PIX])
        pix.cpf.set("529.982.247-25")
        viewModel.updatePaymentResult(viewModel.paymentDataFor())
        // With an accepted CPF, even one with punctuation, the data is published, priced at the
        // 50,00 submitted.
        val data = viewModel.paymentData.value!!
        assertEquals("pix", data.paymentType)
        assertEquals("R$ 50,00", data.price.toString())
    }
}
