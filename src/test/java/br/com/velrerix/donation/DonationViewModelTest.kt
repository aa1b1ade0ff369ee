/*
 * Builds DonationViewModel on a real DonationRepositoryImpl whose service points at a local stub
 * server, then starts PIX, billet and card donations and reads the resulting state from
 * donationStateLiveData. Each test waits for that LiveData through awaitState until it reaches a
 * final state. It then inspects the stub's stored data to see what reached the server, or changes
 * that data beforehand to force an error.
 */
package br.com.velrerix.donation

import app.core.common.infra.util.AppInfo
import app.core.mapper.ListMapper
import app.mapper.donation.DonationRequestMapper
import app.mapper.donation.DonationResponseMapper
import app.mapper.donation.DonationTypeMapper
import app.mobile.core.data.model.payment.PaymentData
import app.network.ApiClient
import app.profile.usecase.CurrentProfileUseCase
import app.profile.usecase.TokenValidationUseCase
import app.shared.core.domain.facade.LiveDetailDonationRepositoryImpl
import br.com.velrerix.data.network.service.DonationService
import br.com.velrerix.data.repository.DonationRepositoryImpl
import br.com.velrerix.domain.model.currency.Money
import br.com.velrerix.presentation.creditcard.CreditCardData
import br.com.velrerix.presentation.creditcard.mapper.SelectedCardToEntityMapper
import br.com.velrerix.presentation.donation.options.DonationViewModel
import br.com.velrerix.presentation.model.Resource
import br.com.velrerix.presentation.payment.FlagUI
import com.google.gson.JsonPrimitive
import app.session.UserService2
import core.app.common.presentation.donation.DonationSuccessState
import br.com.velrerix.data.repository.UserRepositoryImpl
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import payment.PaymentOptionsMapper
import paymentnew.PaymentDataRequestMapper
import stubserver.DonationStubStore
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
class DonationViewModelTest {
    private lateinit var stub: StubServer
    private lateinit var viewModel: DonationViewModel

    @Before
    fun setUp() {
        stub = StubServer.start(0, "stubs/data")
        AppInfo.getInstance().putString("PREFERENCES_AUTHORIZATION_KEY", "ApiKey ana:5f1c9a")
        // The service and the repository's mappers are built by hand here rather than resolved
        // from Koin. The request and response mapping under test is therefore exactly this wiring.
        val service = ApiClient(stub.url()).createService(DonationService::class.java)
        val donations = DonationRepositoryImpl(
            service, ListMapper(DonationTypeMapper(PaymentOptionsMapper())),
            DonationRequestMapper(PaymentDataRequestMapper()), DonationResponseMapper(),
        )
        viewModel = DonationViewModel(
            LiveDetailDonationRepositoryImpl(donations), CurrentProfileUseCase(), TokenValidationUseCase(UserRepositoryImpl(ApiClient(stub.url()).createService(UserService2::class.java))),
            SelectedCardToEntityMapper(), RuntimeEnvironment.getApplication(),
        )
    }

    @After
    fun tearDown() = stub.stop()

    /**
     * Every donation uses the same 50.0 value, CPF, security code and 2 installments. The card
     * test checks that the 2 reaches the stub.
     */
    private fun payment(method: String) =
        PaymentData(method = method, feeValue = Money(50.0, Money.defaultCurrency()), cpf = "529.982.247-25",
            creditCardSecurityCode = "123", installments = 2)

    /**
     * Polls every 20 ms, idling the main looper, until the state is Success or Error or 10 seconds
     * pass. After the deadline it returns whatever value is there, so the caller's cast fails
     * instead. It returns at once if the value is already final, so consecutive donations rely on
     * each call replacing the previous result before it returns.
     */
    private fun awaitState(): Resource<*> {
        val deadline = System.currentTimeMillis() + 10_000
        while (viewModel.donationStateLiveData.value !is Resource.Success<*> &&
            viewModel.donationStateLiveData.value !is Resource.Error<*> && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            ShadowLooper.idleMainLooper()
        }
        return viewModel.donationStateLiveData.value!!
    }

    private fun success() = (awaitState() as Resource.Success<*>).data as DonationSuccessState

    @Test
    fun eachPaymentFormEndsInItsSuccessState() {
        viewModel.makePixDonation(payment("pix"), "/api/v1/donation-type/1/", "recaptcha:key:1")
        val pix = success()
        assertTrue(pix.isPix && pix.code!!.contains("BR.GOV.BCB.PIX"))
        viewModel.makeBilletDonation(payment("billet"), "/api/v1/donation-type/1/", "recaptcha:key:2")
        val billet = success()
        assertTrue(billet.isBillet && billet.url!!.startsWith("https://"))
        // makeCreditCardDonation takes the card apart from the payment data. Its success state is
        // expected to be neither PIX nor billet.
        val card = CreditCardData(0, "ANA SOUZA", "4111111111111111", "03/27", "2", FlagUI.VISA)
        viewModel.makeCreditCardDonation(card, payment("credit"), "/api/v1/donation-type/1/", "recaptcha:key:3")
        assertTrue(success().let { !it.isPix && !it.isBillet })
        // The last donation in the stub store is the card donation just made, so its method and
        // installments show what the request carried.
        val recorded = DonationStubStore.of(stub).getAsJsonArray("donation").last().asJsonObject
        assertEquals("credit", recorded["method"].asString)
        assertEquals(2, recorded["installments"].asInt)
    }

    @Test
    fun aBlockedPersonGetsTheBlockedCode() {
        // Adding 101 to the stub's blocked_people list before paying makes the server refuse the
        // donation. The view model must surface that refusal as an Error whose info is 18.
        DonationStubStore.of(stub).getAsJsonObject("donation_settings").getAsJsonArray("blocked_people").add(JsonPrimitive(101))
        viewModel.makePixDonation(payment("pix"), "/api/v1/donation-type/1/", "recaptcha:key:1")
        val error = awaitState() as Resource.Error<*>
        assertEquals(18, error.info)
    }
}
