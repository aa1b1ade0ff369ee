/*
 * Runs the ticket purchase flow for one event, from picking ticket quantities, through filling
 * each ticket's form, to paying. On construction it reads the event from the holder and fills the
 * ticket-type rows and the template form fields; from the rows it derives, as LiveData maps, the
 * per-ticket forms, the quantity summary, the total price and the summary text. navigate checks
 * each step with hasAddedTickets or allTicketsInfoFilled before moving on. Upload, unlock and
 * purchase each publish an empty or loading state before their result. buyTicket reads the current
 * value of ticketPurchaseItems, which a LiveData map only fills while it is observed.
 */
package br.com.velrerix.presentation.event.pages.ticket_purchase

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.viewModelScope
import analytics.events.checkout.ExceptionEvent
import analytics.events.checkout.PurchaseEvent
import analytics.events.product.ProductMapper
import analytics.events.ticket.UseMyInformationEvent
import app.event.ticket.EventTransactionTicketAdditionalInfoInput
import app.event.ticket.EventTransactionTicketInput
import app.mobile.core.data.model.payment.PaymentData
import core.app.common.domain.model.user.User
import event.EventHolder
import event.FileUpload
import event.PostEventUseCase
import app.profile.usecase.CurrentProfileUseCase
import app.profile.usecase.TokenValidationUseCase
import app.profile.usecase.UserSettings
import app.base.core.presentation.common.extensions.clear
import app.core.main.presentation.base.livedata.clearSlot
import app.event.ticket.model.ChoiceSelection
import app.event.ticket.model.EventDetailModel
import app.event.ticket.model.ChoiceFieldViewModel as EventTicketInfoFieldChoiceModel
import app.event.ticket.model.DateFieldViewModel as EventTicketInfoFieldDateModel
import app.event.ticket.model.TextFieldViewModel as EventTicketInfoFieldTextModel
import app.event.ticket.model.TicketPriceQuantity as EventTicketResumeModel
import app.event.ticket.model.FieldViewModel
import app.event.ticket.model.PhoneFieldViewModel
import app.event.ticket.model.TicketTypeQuantityModel
import app.event.navigation.ticketpurchase.EventTicketPurchaseNavigationArgs
import app.payment.behavior.PaymentMethodAvailability
import br.com.velrerix.presentation.model.Resource
import br.com.velrerix.ui.resource.ResourceState
import br.com.velrerix.common.model.Result
import br.com.velrerix.domain.model.currency.Money
import br.com.velrerix.domain.model.paymentnew.PaymentErrorThrowable
import br.com.velrerix.presentation.event.model.EventTicketInfoFieldEnumChoiceModel.CHOICES
import br.com.velrerix.presentation.event.model.EventTicketInfoFieldEnumChoiceModel.CPF
import br.com.velrerix.presentation.event.model.EventTicketInfoFieldEnumChoiceModel.DATE
import br.com.velrerix.presentation.event.model.EventTicketInfoFieldEnumChoiceModel.EMAIL
import br.com.velrerix.presentation.event.model.EventTicketInfoFieldEnumChoiceModel.IMAGE
import br.com.velrerix.presentation.event.model.EventTicketInfoFieldEnumChoiceModel.NAME
import br.com.velrerix.presentation.event.model.EventTicketInfoFieldEnumChoiceModel.OTHER
import br.com.velrerix.presentation.event.model.EventTicketInfoFieldEnumChoiceModel.PHONE
import br.com.velrerix.presentation.event.model.EventTicketInfoFieldEnumChoiceModel.RG
import br.com.velrerix.presentation.event.model.EventTicketInfoFieldEnumChoiceModel.TEXT
import br.com.velrerix.presentation.event.model.EventTicketInfoFieldEnumChoiceModel.UPLOAD
import br.com.velrerix.presentation.event.model.EventTicketInfoFieldFileModel
import br.com.velrerix.presentation.event.model.EventTicketPurchaseModel
import br.com.velrerix.presentation.event.model.EventTransactionModel
import br.com.velrerix.presentation.event.pages.ticket_purchase.EventTicketPurchaseNavigationOptions.INFORMATION_FRAGMENT
import br.com.velrerix.presentation.event.pages.ticket_purchase.EventTicketPurchaseNavigationOptions.PAYMENT_FRAGMENT
import br.com.velrerix.presentation.event.pages.ticket_purchase.EventTicketPurchaseNavigationOptions.SELECT_TICKETS_FRAGMENT
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import java.math.BigDecimal

class EventTicketPurchaseViewModel(
    val uploadEventTicketInfoFieldFileUseCase: FileUpload,
    val buyTicketUseCase: PostEventUseCase,
    private val getUserUseCase: CurrentProfileUseCase,
    private val unlockUserUseCase: TokenValidationUseCase,
    private val passEventToPurchaseUseCase: EventHolder,
    application: Application
) : AndroidViewModel(application), PaymentMethodAvailability {

    /**
     * This is the single source for all four derived LiveData. Quantities live in each row's own
     * count LiveData, so changing a count does not re-emit this list by itself;
     * notifyTicketListObserver is used for that.
     */
    private val _ticketTypeList = MutableLiveData<List<TicketTypeQuantityModel>>()
    val ticketTypeList: LiveData<List<TicketTypeQuantityModel>> get() = _ticketTypeList

    /**
     * These are template fields that are never shown directly; ticketPurchaseItems copies them for
     * every ticket unit.
     */
    private val _ticketInfoFieldList = MutableLiveData<List<FieldViewModel>>()

    private val navigationResult = MutableLiveData<EventTicketPurchaseNavigationArgs>()
    val navigation: LiveData<EventTicketPurchaseNavigationArgs> get() = navigationResult

    private val _eventDetailModel = MutableLiveData<EventDetailModel>()
    val eventDetailModel: LiveData<EventDetailModel>
        get() = _eventDetailModel

    private val purchaseState = MutableLiveData<Resource<*>>()
    val purchaseStateLiveData: LiveData<Resource<*>>
        get() = purchaseState

    private val fileUploadState = MutableLiveData<Resource<*>>()
    val fileUploadStateLiveData: LiveData<Resource<*>>
        get() = fileUploadState

    /**
     * One instance is shared by every EventTicketPurchaseModel built below, so a change made
     * through one ticket is seen by all of them.
     */
    var useMyDataAvailable: MutableLiveData<Boolean>

    val ticketPurchaseItems: LiveData<List<EventTicketPurchaseModel>>

    val ticketResumeList: LiveData<List<EventTicketResumeModel>>
    val totalTicketsPrice: LiveData<Money>
    val ticketsSummary: LiveData<String>

    val userState = MutableLiveData<User>()

    /**
     * This is the minimum time, from the start of an unlock, before unlockState may leave Empty.
     */
    private val unlockDelayMillis = 3000L

    /**
     * It starts as Loading and stays there until unlockUser is first called.
     */
    var unlockState = MutableStateFlow<ResourceState<UserSettings>>(ResourceState.Loading())

    /**
     * The analytics events are created on first use with the application context, so none are
     * built for a screen that never tracks.
     */
    private val useMyInInformation by lazy {
        UseMyInformationEvent(getApplication<Application>())
    }

    private val purchase by lazy {
        PurchaseEvent(getApplication<Application>())
    }

    private val exception by lazy {
        ExceptionEvent(getApplication<Application>())
    }

    private val transactionMapper = ProductMapper()

    init {
        // If the holder returns no event, nothing is posted, the derived maps never run and the
        // ticket lists stay empty. The detail model is set synchronously with value while the
        // lists are posted, so the maps that read eventDetailModel.value later find it already
        // set.
        passEventToPurchaseUseCase.getEvent()?.let { event ->
            val detail = EventDetailModel(entity = event, owner = null)
            _eventDetailModel.value = detail

            // Each row is told whether the event has a payment entity, so rows can tell free
            // events from paid ones.
            val hasPaymentOptions = detail.entity.paymentEntity != null

            _ticketTypeList.postValue(detail.ticketTypes?.map {
                TicketTypeQuantityModel(
                    it,
                    hasPaymentOptions
                )
            })
            _ticketInfoFieldList.postValue(detail.ticketFields)
        }

        // The profile is fetched asynchronously, and userState fills in whenever that call
        // returns.
        loadUser()

        useMyDataAvailable = MutableLiveData(true)

        ticketPurchaseItems = Transformations.map(_ticketTypeList) { ticketTypeList ->
            val unitModelList = mutableListOf<EventTicketPurchaseModel>()

            // Every rebuild creates new models, so the shared use-my-data flag goes back to true
            // along with them.
            useMyDataAvailable.value = true

            ticketTypeList.forEach { ticketType ->
                val countValue = ticketType.count.value ?: 0

                // One purchase model is built per unit. For example, type A with count 2 and type
                // B with count 1 give three models, with position values 0, 1 and 0, since each
                // index is counted within its own type.
                repeat(countValue) { index ->

                    val copyOfFields = _ticketInfoFieldList.value?.map { field ->
                        when (field) {
                            is EventTicketInfoFieldFileModel -> field.createCopy()
                            is EventTicketInfoFieldChoiceModel -> field.copy()
                            is EventTicketInfoFieldDateModel -> field.copy()
                            is EventTicketInfoFieldTextModel -> field.copy()
                            is PhoneFieldViewModel -> PhoneFieldViewModel(field.entity)
                            else -> field
                        }
                    }

                    // The known field kinds are copied so each ticket keeps its own answers; a
                    // field of any other kind is the same instance in every ticket.
                    unitModelList.add(
                        EventTicketPurchaseModel(
                            entity = ticketType.entity,
                            limitDate = ticketType.limitDate,
                            position = index,
                            useMyInformation = useMyInInformation,
                            fields = copyOfFields,
                            canFillUserData = useMyDataAvailable
                        )
                    )
                }
            }

            // Here the numbering runs across all types. In the example above, positionAdded
            // becomes 1, 2 and 3, and totalTickets is 3 on each model.
            unitModelList.forEachIndexed { index, model ->
                model.totalTickets = unitModelList.size
                model.positionAdded = index + 1
            }

            unitModelList
        }

        // This yields one summary entry per ticket type whose count is above zero, with that
        // count. Types at zero are left out.
        ticketResumeList = Transformations.map(_ticketTypeList) { ticketTypeList ->
            val unitModelList = mutableListOf<EventTicketResumeModel>()

            ticketTypeList.forEach { ticketType ->
                val countValue = ticketType.count.value ?: 0

                if (countValue > 0)
                    unitModelList.add(
                        EventTicketResumeModel(
                            ticketType.entity,
                            countValue
                        )
                    )
            }

            unitModelList
        }

        // The total is the sum of each row's getTotalPrice() as a Double, with the currency of the
        // first row or the default currency. If no event detail is set, the total is zero in the
        // default currency.
        totalTicketsPrice = Transformations.map(_ticketTypeList) { ticketTypeList ->
            eventDetailModel.value?.let {
                var amount = 0.0

                ticketTypeList.forEach { ticketType ->
                    amount += ticketType.getTotalPrice()
                }

                val currency = ticketTypeList.firstOrNull()?.entity?.price?.currency ?: Money.getDefaultCurrency()

                Money(amount, currency)
            } ?: Money(0, Money.getDefaultCurrency())
        }

        // For an event without a payment entity, the text is the number of ticket-type rows, not
        // the number of tickets. Otherwise it is the total price's string form.
        ticketsSummary = Transformations.map(totalTicketsPrice) { totalTicketsPrice ->
            if (eventDetailModel.value?.entity?.paymentEntity == null) {
                ticketTypeList.value?.size.toString() ?: "0"
            } else {
                totalTicketsPrice.toString()
            }
        }
    }

    fun loadUser() {
        viewModelScope.launch { userState.postValue(getUserUseCase.getCurrentProfile()) }
    }

    /**
     * Any throwable raised while choosing the step, including the two validation throwables, is
     * posted as VALIDATION_ERROR with the throwable as data. Options other than the three steps
     * pass args through unchanged.
     */
    fun navigate(options: EventTicketPurchaseNavigationOptions, args: Any?) {
        try {
            var newArgs = args

            // each step replaces the argument with its own number
            when (options) {
                SELECT_TICKETS_FRAGMENT -> {
                    newArgs = 0
                }

                INFORMATION_FRAGMENT -> {
                    // If every count is zero or unset, the user stays on the selection step and
                    // gets a VALIDATION_ERROR instead.
                    if (!hasAddedTickets()) {
                        throw NoTicketsAddedThrowable()
                    }

                    newArgs = 1
                }

                PAYMENT_FRAGMENT -> {
                    // This is checked on the current per-ticket forms. If ticketPurchaseItems was
                    // never computed, the check passes.
                    if (!allTicketsInfoFilled()) {
                        throw MissingTicketsInfo()
                    }

                    newArgs = 2
                }

                else -> Unit
            }

            navigationResult.postValue(
                EventTicketPurchaseNavigationArgs(options, newArgs)
            )
        } catch (e: Throwable) {
            navigationResult.postValue(
                EventTicketPurchaseNavigationArgs(
                    options = EventTicketPurchaseNavigationOptions.VALIDATION_ERROR,
                    data = e
                )
            )
        }
    }

    /** A quantity changed in a row: the lists built from the ticket types are computed again. */
    fun notifyTicketListObserver() = _ticketTypeList.clearSlot()

    fun clearTickets() {
        _ticketTypeList.clear()
    }

    /**
     * Any positive payment id is accepted. Without one, the payment is valid only when the total
     * is zero or has not been computed yet, since a null total counts as valid.
     */
    fun isPaymentValid(paymentId: Int): Boolean {
        return if (paymentId > 0) {
            true
        } else {
            totalTicketsPrice.value?.isZero() ?: true
        }
    }

    fun hasAddedTickets(): Boolean {
        // The counts of all rows are added together, with an unset count taken as 0. A null list
        // gives 0, so the result is false.
        val ticketCount = _ticketTypeList.value?.sumOf { it.count.value ?: 0 } ?: 0

        return ticketCount > 0
    }

    /**
     * The unlock's start starts a child coroutine that raises returnResponseToUser after
     * unlockDelayMillis. Both the error and success branches poll that flag every 100 ms, so a
     * result reaches unlockState no sooner than 3000 ms after the unlock starts. State goes
     * Loading, then Empty on each call, then Error or Success.
     */
    fun unlockUser(token: String) {
        viewModelScope.launch {
            unlockState.value = ResourceState.Empty()

            // The flag is shared by the delayed child coroutine below and by both the catch and
            // the collect branches that wait on it.
            var returnResponseToUser = false

            unlockUserUseCase
                .validateToken(token)
                .onStart {
                    // The child is launched in the outer coroutine's scope, so the outer job does
                    // not complete until the delay has run out.
                    launch {
                        delay(unlockDelayMillis)
                        returnResponseToUser = true
                    }
                }
                .catch {
                    while (!returnResponseToUser) {
                        kotlinx.coroutines.delay(100)
                    }

                    // If the throwable has no message, its toString() is shown instead.
                    unlockState.value = ResourceState.Error(it.message ?: it.toString())
                }
                .collect {
                    while (!returnResponseToUser) {
                        kotlinx.coroutines.delay(100)
                    }

                    // The emitted value is ignored, and each emission publishes the same
                    // UserSettings(false) once the delay has passed.
                    unlockState.value = ResourceState.Success(UserSettings(false))
                }
        }
    }

    fun uploadFile(path: String) {
        // Observers see the empty state before the upload starts.
        fileUploadState.postValue(Resource.empty())

        viewModelScope.launch {
            val eventId = eventDetailModel.value?.entity?.id!!
            // The event id is passed as a string to the upload use case.
            val result = uploadEventTicketInfoFieldFileUseCase.uploadFile(path, eventId.toString())

            when (result) {
                is Result.Success -> {
                    fileUploadState.postValue(Resource.success(result.data))
                }
                is Result.Error -> {
                    // Only the message of the error result survives, wrapped in a plain Throwable.
                    fileUploadState.postValue(Resource.error(Throwable(result.message)))
                }
            }
        }
    }

    override fun isMethodAvailable(): Boolean {
        val hasPayment = eventDetailModel.value?.entity?.paymentEntity != null
        // Double.MIN_VALUE is the smallest positive double, so this amounts to a strictly positive
        // total. An unset total counts as not positive.
        val totalPriceNotZero = totalTicketsPrice.value?.amount?.let { it > BigDecimal(Double.MIN_VALUE) } ?: false

        // A card-style method is offered only for a paid event with something to pay. A zero
        // total, or an event without a payment entity, returns false.
        return hasPayment && totalPriceNotZero
    }

    fun allTicketsInfoFilled(): Boolean {
        // If the forms were never computed, the result is true, so navigation to payment is not
        // blocked by that alone.
        val ticketPurchaseList = ticketPurchaseItems.value ?: return true

        var allFilled = true

        // every ticket is checked, not only up to the first incomplete one
        ticketPurchaseList.forEach {
            if (!it.allFieldsFilled()) {
                allFilled = false
            }
        }

        return allFilled
    }

    fun buyTicket(paymentData: PaymentData?, captchaToken: String) {
        // The empty state is posted before the input list is built, and before the request is
        // sent.
        purchaseState.postValue(Resource.empty())

        // One transaction input is built per ticket unit, carrying its ticket type id and the
        // answers given for that ticket.
        val eventTransactionTicketList = ticketPurchaseItems.value?.map { ticketPurchase ->
            val ticketInfo: List<EventTransactionTicketAdditionalInfoInput>? =
                ticketPurchase.ticketItems?.map {
                    // Each field gives a one-entry map keyed by its type. The chain below
                    // therefore picks that field's value when the type is one of the text kinds,
                    // and for CHOICES it picks the free-text part of the selection.
                    val fieldValueList = hashMapOf<Any?, Any?>(it.fieldType to it.getValue())

                    val infoText = fieldValueList[CPF]
                        ?: fieldValueList[DATE]
                        ?: fieldValueList[EMAIL]
                        ?: fieldValueList[NAME]
                        ?: fieldValueList[PHONE]
                        ?: fieldValueList[OTHER]
                        ?: fieldValueList[RG]
                        ?: fieldValueList[TEXT]
                        ?: (fieldValueList[CHOICES] as ChoiceSelection?)?.otherText

                    // Only the slot matching the field's type is filled. IMAGE goes to image,
                    // UPLOAD to upload, and CHOICES to choice plus its other text in info; every
                    // other slot stays null.
                    EventTransactionTicketAdditionalInfoInput(
                        id = it.entity.id,
                        info = infoText as String?,
                        image = fieldValueList[IMAGE] as String?,
                        upload = fieldValueList[UPLOAD] as String?,
                        choice = (fieldValueList[CHOICES] as ChoiceSelection?)?.choiceValue,
                    )
                }

            EventTransactionTicketInput(
                ticketTypeId = ticketPurchase.entity.id,
                additionalInfoInputs = ticketInfo ?: emptyList()
            )
        }

        viewModelScope.launch {
            val eventId = eventDetailModel.value?.entity?.resourceUri ?: ""

            // The captcha token is attached to the payment data before the request. Without
            // payment data, no token is sent.
            paymentData?.setCaptchaToken(captchaToken)

            when (val buyResult = buyTicketUseCase.postEvent(eventId, eventTransactionTicketList ?: emptyList(), paymentData)) {
                is Result.Success -> {
                    val transaction = EventTransactionModel(buyResult.data)

                    purchaseState.postValue(Resource.success(transaction))

                    // Analytics is tracked only after a successful purchase, using the currency of
                    // the first ticket, or an empty string, and the entities of all ticket units.
                    purchase.track(
                        currency = ticketPurchaseItems.value?.firstOrNull()?.entity?.price?.currency?.name ?: "",
                        items = transactionMapper.map(
                            ticketPurchaseItems.value?.map { it.entity } ?: listOf()
                        ),
                        paymentType = paymentData?.paymentType ?: ""
                    )
                }

                is Result.Error -> {
                    // The error state keeps both the message and the code from the result, then
                    // the message is tracked as an exception event.
                    purchaseState.postValue(Resource.error(PaymentErrorThrowable(buyResult.message, buyResult.code)))

                    exception.track(buyResult.message ?: "")
                }
            }
        }
    }

    /**
     * These two throwables serve only as signals inside navigate, which forwards them as the data
     * of VALIDATION_ERROR.
     */
    class NoTicketsAddedThrowable : Throwable("")
    class MissingTicketsInfo : Throwable("")
}
