/*
 * Checks the donation data layer against the stub server. LiveDetailDonationRepositoryImpl wraps a
 * DonationRepositoryImpl over DonationService, and each test reads typed results back or inspects
 * what the stub stored. payment builds a payment of 50.0 whose CPF and captcha token can each be
 * dropped, and donate picks the repository call by method name. The last test works on the local
 * saved-card repository, with no server involved.
 */
package br.com.velrerix.donation

import app.client.core.domain.model.donation.DonationInput
import app.core.common.infra.util.AppInfo
import app.core.mapper.ListMapper
import app.mapper.donation.DonationRequestMapper
import app.mapper.donation.DonationResponseMapper
import app.mapper.donation.DonationTypeMapper
import app.mobile.core.data.model.payment.PaymentData
import app.model.card.CreditCardEntity
import app.network.ApiClient
import app.repository.CreditCardRepositoryImpl
import app.shared.core.domain.facade.LiveDetailDonationRepositoryImpl
import br.com.velrerix.common.model.Result
import br.com.velrerix.data.network.service.DonationService
import br.com.velrerix.data.repository.DonationRepositoryImpl
import br.com.velrerix.domain.model.currency.Money
import br.com.velrerix.domain.model.payment.Flag
import com.google.gson.JsonPrimitive
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import payment.CreditCardToEntityMapper
import payment.EntityToCreditCardMapper
import payment.PaymentOptionsMapper
import paymentnew.PaymentDataRequestMapper
import stubserver.DonationStubStore
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
class DonationRepositoryTest {
    private lateinit var stub: StubServer
    private lateinit var repository: LiveDetailDonationRepositoryImpl

    @Before
    fun setUp() {
        stub = StubServer.start(0, "stubs/data")
        AppInfo.getInstance().putString("PREFERENCES_AUTHORIZATION_KEY", "ApiKey ana:5f1c9a")
        val service = ApiClient(stub.url()).createService(DonationService::class.java)
        repository = LiveDetailDonationRepositoryImpl(
            DonationRepositoryImpl(
                service,
                ListMapper(DonationTypeMapper(PaymentOptionsMapper())),
                DonationRequestMapper(PaymentDataRequestMapper()),
                DonationResponseMapper(),
            )
        )
    }

    @After
    fun tearDown() = stub.stop()

    /**
     * The defaults give a formatted CPF and a token; passing null for either one yields the
     * refused cases below.
     */
    private fun payment(method: String, cpf: String? = "529.982.247-25", token: String? = "recaptcha:abc") =
        PaymentData(method = method, feeValue = Money(50.0, Money.defaultCurrency()), cpf = cpf).apply { this.token = token }

    private fun donate(method: String, data: PaymentData) = runBlocking {
        val input = DonationInput("/api/v1/donation-type/1/", data)
        // Any method other than pix or billet goes to the credit card call.
        when (method) {
            "pix" -> repository.makePixDonation(input)
            "billet" -> repository.makeBilletDonation(input)
            else -> repository.makeCreditCardDonation(input)
        }
    }

    @Test
    fun donationTypesAreReadAcrossPagesAndMapped() {
        // load must return all 25 types, already mapped to domain objects.
        val types = (runBlocking { repository.load() } as Result.Success).data
        assertEquals(25, types.size)
        assertTrue(types[0].highlighted)
        assertEquals(12, types[0].paymentOptions.installments)
        // Type 4 has billet switched off, so billet is not its only payment option.
        assertTrue(types[4].paymentOptions.isBilletTheOnlyPaymentAvailable.not())
        assertEquals(false, types[4].paymentOptions.billet)
    }

    @Test
    fun pixAndBilletDonationsAreRecordedAndAnswered() {
        val pix = (donate("pix", payment("pix")) as Result.Success).data
        assertTrue(pix.pix!!.qrCode.contains("BR.GOV.BCB.PIX"))
        assertNull(pix.billet)
        val billet = (donate("billet", payment("billet")) as Result.Success).data
        assertTrue(billet.billet!!.barcode.startsWith("23790"))
        assertTrue(billet.billet!!.url.startsWith("https://"))
        // Only records owned by 101 are kept, and takeLast(2) checks the two donations made here,
        // in the order they were made.
        val recorded = DonationStubStore.of(stub).getAsJsonArray("donation").map { it.asJsonObject }.filter { it["owner"].asLong == 101L }
        assertEquals(listOf("pix", "billet"), recorded.takeLast(2).map { it["method"].asString })
    }

    @Test
    fun refusalsComeBackAsErrors() {
        // Without a token the request is refused with HTTP 403; without a CPF the error carries
        // the message instead.
        val noCaptcha = donate("pix", payment("pix", token = null)) as Result.Error
        assertEquals(403, noCaptcha.code)
        val noCpf = donate("billet", payment("billet", cpf = null)) as Result.Error
        assertEquals("CPF inválido", noCpf.message)
        // Adding 101 to the stub's blocked list makes the next donation fail. The error is
        // reported both as the string errorCode and as the number code.
        DonationStubStore.of(stub).getAsJsonObject("donation_settings").getAsJsonArray("blocked_people").add(JsonPrimitive(101))
        val blocked = donate("pix", payment("pix")) as Result.Error
        assertEquals("18", blocked.errorCode)
        assertEquals(18, blocked.code)
    }

    @Test
    fun savedCardsAreAddedAndRemovedPerPerson() = runBlocking {
        val cards = CreditCardRepositoryImpl(EntityToCreditCardMapper(), ListMapper(CreditCardToEntityMapper()))
        // Month 3 and year 27 are stored as numbers and shown padded as 03/27.
        val card = CreditCardEntity(null, "ANA SOUZA", "4111111111111111", 3, 27, "123", Flag.VISA)
        cards.addCreditCard(101, card)
        val saved = cards.addCreditCard(101, card.copy(number = "5555444433331111", flag = Flag.MASTERCARD))
        // Ids are given to the person's cards in the order they are added: 1, then 2.
        assertEquals(listOf(1, 2), saved.map { it.id })
        assertEquals("03/27", saved[0].expirationDate)
        // Removing id 1 returns the remaining cards, which is only the Mastercard copy.
        assertEquals(listOf(Flag.MASTERCARD), cards.removeCreditCard(101, 1).map { it.flag })
        // Cards are kept per person, so person 102 sees none of person 101's cards.
        assertTrue(cards.getCreditCards(102).isEmpty())
    }
}
