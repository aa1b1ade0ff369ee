/*
 * Shows PaymentFragment over a bare AppCompatActivity and walks it step by step: a value too low
 * for billet, a larger value, a refused CPF, and finally an accepted CPF that leaves PIX payment
 * data on the view model. The fragment gets its PaymentViewModel from Koin, so setUp loads a
 * module that builds one over a stub-server repository. The test picks a donation type on the
 * activity's instance before showing the sheet. The stub must start before the view model is
 * created, and the module is unloaded after each test.
 */
package br.com.velrerix.donation

import android.view.View
import androidx.appcompat.app.AppCompatActivity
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
import br.com.velrerix.jesuscopy.R
import br.com.velrerix.models.BasicUserPerson
import br.com.velrerix.presentation.paymentnew.fragments.PaymentFragment
import br.com.velrerix.presentation.paymentnew.fragments.PaymentViewModel
import br.com.velrerix.presentation.paymentnew.model.PaymentStep
import br.com.velrerix.ui.payment.behavior.donation.DonationPaymentOptionsBehavior
import com.google.gson.Gson
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.context.loadKoinModules
import org.koin.core.context.unloadKoinModules
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import payment.CreditCardToEntityMapper
import payment.EntityToCreditCardMapper
import payment.PaymentOptionsMapper
import paymentnew.PaymentDataRequestMapper
import stubserver.StubServer

/** The payment sheet as a person steps through it: value, then PIX with a CPF, until the payment is ready. */
@RunWith(RobolectricTestRunner::class)
class PaymentSheetTest {
    private lateinit var stub: StubServer
    /**
     * override = true lets this definition replace an existing PaymentViewModel definition. The
     * factory body runs only when the view model is first requested, and by then setUp has started
     * the stub, so stub.url() already has a value.
     */
    private val sheetModule = module(override = true) {
        viewModel {
            val donations = DonationRepositoryImpl(
                ApiClient(stub.url()).createService(DonationService::class.java),
                ListMapper(DonationTypeMapper(PaymentOptionsMapper())),
                DonationRequestMapper(PaymentDataRequestMapper()), DonationResponseMapper(),
            )
            // The first argument is null and the last is resolved from the Koin container. The
            // donation repository is the only part that talks to the stub.
            PaymentViewModel(
                null, DonationPaymentViewModel(DonationPaymentOptionsBehavior()),
                CreditCardRepositoryImpl(EntityToCreditCardMapper(), ListMapper(CreditCardToEntityMapper())),
                CurrentProfileUseCase(), LiveDetailDonationRepositoryImpl(donations), DonationPaymentOptionMapper(), get(),
            )
        }
    }

    @Before
    fun setUp() {
        stub = StubServer.start(0, "stubs/data")
        AppInfo.getInstance().putString("PREFERENCES_AUTHORIZATION_KEY", "ApiKey ana:5f1c9a")
        AppInfo.getInstance().setUser(Gson().fromJson(
            """{"id": 101, "full_name": "Ana Souza", "cpf": "", "resource_uri": "/api/v1/person/101/"}""",
            BasicUserPerson::class.java))
        loadKoinModules(sheetModule)
    }

    @After
    fun tearDown() {
        unloadKoinModules(sheetModule)
        stub.stop()
    }

    @Test
    fun aValueAndAValidCpfMakeAPixPaymentReady() {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        // The app theme is applied before setup runs onCreate, so the activity and the sheet
        // inflate under it.
        val activity = controller.get().apply { setTheme(R.style.AppTheme) }
        controller.setup()
        // Later assertions read the sheet's result from this instance, so the test expects the
        // sheet to share the activity's view model.
        val viewModel = activity.getViewModel<PaymentViewModel>()
        // Choosing the type before the sheet is shown puts the sheet on the value step instead of
        // the type list.
        viewModel.selectDonationType(DonationType(1, "Dízimo", null, false, false,
            PaymentOptions(true, true, true, 3, false), "/api/v1/donation-type/1/", Currency.BRL))
        val sheet = PaymentFragment()
        sheet.show(activity.supportFragmentManager, null)
        // executePendingTransactions adds the dialog fragment now, so its binding exists when it
        // is read below.
        activity.supportFragmentManager.executePendingTransactions()
        ShadowLooper.idleMainLooper()
        val binding = sheet.binding
        assertEquals(PaymentStep.DEFINE_VALUE.ordinal, binding.stepFlipper.displayedChild)

        // 5,00 passes the value step with this type's options but leaves the billet option hidden;
        // billet is expected only for the larger value below.
        binding.paymentValueInput.setText("5,00")
        binding.paymentValueConfirm.performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(PaymentStep.CHOOSE_PAYMENT_FORM.ordinal, binding.stepFlipper.displayedChild)
        assertEquals(View.GONE, binding.paymentCoreFragment.paymentMethodBillet.visibility)

        binding.paymentValueInput.setText("50,00")
        // The sheet is now on the payment form step. setStepDefineValue returns the model to the
        // value step, so the second confirm is taken as a new value.
        viewModel.setStepDefineValue()
        binding.paymentValueConfirm.performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(View.VISIBLE, binding.paymentCoreFragment.paymentMethodBillet.visibility)
        binding.paymentCoreFragment.paymentMethodPix.performClick()
        binding.paymentCoreFragment.paymentCpfInput.setText("111.111.111-11")
        binding.paymentCoreFragment.paymentConfirmButton.performClick()
        // The CPF made of one repeated digit is refused at once, without idling the looper.
        assertEquals(activity.getString(R.string.payment_warn_cpf_invalid), binding.paymentCoreFragment.paymentCpfLayout.error)
        binding.paymentCoreFragment.paymentCpfInput.setText("529.982.247-25")
        binding.paymentCoreFragment.paymentConfirmButton.performClick()
        // An accepted CPF makes the confirm click publish payment data that holds the method and
        // the CPF as typed, with its punctuation kept.
        assertEquals("pix", viewModel.paymentData.value!!.paymentType)
        assertEquals("529.982.247-25", viewModel.paymentData.value!!.document)
    }
}
