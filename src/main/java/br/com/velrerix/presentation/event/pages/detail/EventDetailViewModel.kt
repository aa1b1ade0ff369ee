package br.com.velrerix.presentation.event.pages.detail

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.event.navigation.detail.EventDetailNavigationArgs
import app.event.ticket.Event
import app.event.ticket.model.EventDetailModel
import app.event.ticket.model.EventFormListener
import app.event.ticket.model.EventLinkModel
import app.event.ticket.model.ScheduleDay
import app.model.share.PreachShareRequest
import app.profile.usecase.CurrentProfileUseCase
import app.share.usecase.ShareUseCase
import br.com.velrerix.common.model.Result
import br.com.velrerix.presentation.model.Resource
import event.EventByIdUseCase
import event.EventHolder
import kotlinx.coroutines.launch

/**
 * The event detail shared by its screen, its four sections and its info sheets: the event (loaded at once),
 * what the screen is asked to open, the speaker or schedule day whose sheet is open, and the share content.
 * Buying asks for a signed-in person.
 */
class EventDetailViewModel(
    val eventId: Int,
    private val eventByIdUseCase: EventByIdUseCase,
    private val currentProfileUseCase: CurrentProfileUseCase,
    private val eventHolder: EventHolder,
    private val shareUseCase: ShareUseCase
) : ViewModel() {

    private val mutableEventDetail = MutableLiveData<Resource<*>>()
    val eventDetail: LiveData<Resource<*>>
        @JvmName("eventDetailLiveData") get() = mutableEventDetail

    private val mutableNavigation = MutableLiveData<EventDetailNavigationArgs>()
    val navigation: LiveData<EventDetailNavigationArgs> = mutableNavigation

    private val shareContent = MutableLiveData<Resource<*>>()

    private val mutableSelectedSpeaker = MutableLiveData<EventLinkModel?>()
    val selectedSpeaker: LiveData<EventLinkModel?> = mutableSelectedSpeaker

    private val mutableSelectedScheduleDay = MutableLiveData<ScheduleDay?>()
    val selectedScheduleDay: LiveData<ScheduleDay?> = mutableSelectedScheduleDay

    /** The contact rows' taps: the place opens the map, the phone the dialer and the e-mail the mail. */
    private val contacts = object : EventFormListener {
        override fun setTitle(value: String) = Unit
        override fun setPlace(value: String) = Unit
        override fun setSubtitle(value: String) = when (value) {
            detail()?.entity?.phone -> navigate(EventDetailNavigationOptions.PHONE_CALL, value)
            detail()?.entity?.email -> navigate(EventDetailNavigationOptions.SEND_EMAIL, value)
            else -> Unit
        }
        override fun setDescription(value: String) = navigate(EventDetailNavigationOptions.OPEN_MAP, detail()?.mapUri)
    }

    private fun detail() = eventDetail.value?.data as? EventDetailModel

    init {
        refreshEventDetail()
    }

    fun getEventDetail(): LiveData<Resource<*>> = eventDetail

    fun getShareContent(): LiveData<Resource<*>> = shareContent

    fun refreshEventDetail() {
        mutableEventDetail.value = Resource.loading()
        viewModelScope.launch {
            mutableEventDetail.value = when (val result = eventByIdUseCase.getEventById(eventId)) {
                is Result.Success -> Resource.success(EventDetailModel(result.data, contacts))
                is Result.Error -> Resource.error(result.throwable ?: Throwable(result.message))
                else -> Resource.empty()
            }
        }
    }

    /** Asks the screen to open something; buying without a signed-in person is refused instead. */
    fun navigate(option: EventDetailNavigationOptions, data: Any?) {
        when (option) {
            EventDetailNavigationOptions.SEE_MORE_SPEAKER_INFO -> mutableSelectedSpeaker.value = data as? EventLinkModel
            EventDetailNavigationOptions.SEE_MORE_SCHEDULE_INFO -> mutableSelectedScheduleDay.value = data as? ScheduleDay
            else -> Unit
        }
        val allowed = if (option == EventDetailNavigationOptions.TICKET_PURCHASE && currentProfileUseCase.getCurrentProfile() == null) {
            EventDetailNavigationOptions.TICKET_PURCHASE_FAIL_USER_NOT_LOGGED_IN
        } else option
        mutableNavigation.value = EventDetailNavigationArgs(allowed, data)
    }

    /** The event the purchase screen will sell tickets of. */
    fun selectEvent(event: Event) = eventHolder.setEvent(event)

    /** The top button buys tickets. */
    fun onTopButtonClicked() = navigate(EventDetailNavigationOptions.TICKET_PURCHASE, null)

    /** The second button saves the event in the calendar. */
    fun onSecondButtonClicked() = navigate(EventDetailNavigationOptions.CALENDAR, eventDetail.value?.data)

    fun onShareClicked() {
        val detail = eventDetail.value?.data as? EventDetailModel
        shareContent.value = Resource.loading()
        viewModelScope.launch {
            shareContent.value = when (val result = shareUseCase.share(PreachShareRequest(eventId, detail?.link, "event", null, detail?.entity?.title))) {
                is Result.Success -> Resource.success(result.data)
                is Result.Error -> Resource.error(result.throwable ?: Throwable(result.message))
                else -> Resource.empty()
            }
        }
    }
}
