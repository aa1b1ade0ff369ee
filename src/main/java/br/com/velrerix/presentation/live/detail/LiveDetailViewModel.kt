/*
 * Holds the state of a live channel detail screen: the channel, its current transmission, which
 * sub-screen is shown, and a map of reaction counts keyed by reaction name. Two loops started in
 * init tick every 100 ms. One fetches reaction totals and transmission updates through the use
 * case. The other hands pending reactions to a WorkManager worker. Both loops share one Mutex. The
 * fetch loop unlocks it itself, but after a send it stays locked until loadFromData or
 * unlockSending runs. Reactions added while it is locked wait in a queue that is moved into the
 * pending list on release.
 */
package br.com.velrerix.presentation.live.detail

import android.app.Application
import androidx.databinding.ObservableField
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkRequest
import app.core.mapper.Mapper
import app.shared.core.domain.model.live.LiveReaction
import app.domain.model.live.LiveReactionSummary
import app.domain.model.live.LiveTransmission
import app.shared.core.domain.model.share.DallatixShareRequest
import live.GetLiveReaction
import app.share.usecase.ShareUseCase
import app.shared.core.presentation.base.lifecycle.ViewState
import app.shared.core.presentation.base.lifecycle.notifyObservers
import br.com.velrerix.presentation.model.Resource
import br.com.velrerix.common.model.Result
import br.com.velrerix.domain.model.share.ShareSection
import br.com.velrerix.presentation.live.LiveChannelUI
import br.com.velrerix.presentation.live.home.LiveTransmissionUI
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import java.util.Date
import java.util.HashMap

/**
 * ui may be null, in which case channel and transmission start empty and every request falls back
 * to transmission id 0L.
 */
class LiveDetailViewModel(
    ui: LiveChannelUI?,
    application: Application,
    private val transmissionsMapper: Mapper<LiveTransmission, LiveTransmissionUI>,
    private val getLiveReactionsUseCase: GetLiveReaction,
    private val shareUseCase: ShareUseCase
) : AndroidViewModel(application) {

    private val channel = MutableLiveData<LiveChannelUI>(ui)
    private val transmission = MutableLiveData<LiveTransmissionUI>(ui?.transmission)
    private val screenState = MutableLiveData(ViewState(LiveScreen.HOME))

    private val shareEvent = MutableLiveData<ViewState<Pair<ShareType, String>>>()
    val shareEvents: LiveData<ViewState<Pair<ShareType, String>>> get() = shareEvent

    private val reactionsMap = MutableLiveData<HashMap<String, LiveReactionSummary>>()
    private val updateIntervalMs = 2 * 60 * 1_000L // 2 mins
    private val reactionsIntervalMs = 20 * 1_000L // 20 secs

    /**
     * Starting at zero makes the first reaction fetch run on the loop's first pass, while the send
     * countdown starts full.
     */
    private var _updateCountdownMs = 0L
    private var _reactionsCountdownMs = reactionsIntervalMs

    /**
     * pendingReactions collects reactions added while the mutex is free; queuedReactions collects
     * those added while a fetch or send holds it.
     */
    private val pendingReactions = mutableListOf<LiveReaction>()
    private val queuedReactions = mutableListOf<LiveReaction>()

    // Locked while reactions are being fetched or sent
    private val mutex = Mutex()

    /**
     * Holds the most recently enqueued send request.
     */
    val workInfo = MutableLiveData<WorkRequest>()
    private val shareResult = MutableLiveData<Resource<*>>()
    val shareResults: LiveData<Resource<*>> = shareResult
    val shareResultLiveData: LiveData<Resource<*>> get() = shareResults

    private val shareSection = ShareSection.LIVE

    init {
        updateLiveReactionsOnRegularInterval()
        sendReactionsOnRegularInterval()
    }

    val observableScreen = ObservableField<LiveScreen>(screenState.value?.content)

    val channelLiveData: LiveData<LiveChannelUI> = channel
    val transmissionLiveData: LiveData<LiveTransmissionUI> = transmission
    val reactionsLiveData = reactionsMap
    val screenLiveData: LiveData<ViewState<LiveScreen>> = screenState

    fun toggleScreen(screen: LiveScreen) {
        // Asking for the screen already shown goes back home: with DONATION shown,
        // toggleScreen(DONATION) yields HOME.
        val result = if (screenState.value?.content == screen) LiveScreen.HOME else screen
        // postValue is applied later on the main thread, so screenState can briefly lag
        // observableScreen, which is set at once.
        screenState.postValue(ViewState(result))
        observableScreen.set(result)
    }

    fun isHomeScreen() = screenState.value?.content == LiveScreen.HOME

    /**
     * Returns true only when it actually left a non-home screen.
     */
    fun returnToHome(): Boolean {
        if (screenState.value?.content == LiveScreen.HOME) {
            return false
        }

        toggleScreen(LiveScreen.HOME)

        return true
    }

    fun addReaction(name: String) {
        val liveReaction = LiveReaction(name, Date(), transmission.value?.id ?: 0L)

        // isLocked is only sampled here, so the reaction goes to whichever list matches the lock
        // state at this moment.
        if (!mutex.isLocked) pendingReactions.add(liveReaction) else queuedReactions.add(liveReaction)

        // Bumps the existing summary or inserts a new one with count 1; if no map has been loaded
        // yet, only the send list is updated.
        reactionsMap.value?.get(name)?.apply {
            count++
            notifyObservers(reactionsMap)
        } ?: LiveReactionSummary(name, 1).apply { reactionsMap.value?.set(name, this) }
    }

    fun unlockSending() = mutex.unlock()

    fun sendReactionsInstantly() {
        if (pendingReactions.isEmpty() && queuedReactions.isEmpty()) return

        viewModelScope.launch {
            // The lock is still held after enqueueing and is released by loadFromData or
            // unlockSending.
            mutex.lock()

            val reactions = arrayListOf<LiveReaction>().apply {
                addAll(pendingReactions)
                addAll(queuedReactions)
            }

            val workData = LiveDetailSendReactionWorker.create(transmission.value?.id
                ?: 0L, reactions)

            pendingReactions.clear()
            queuedReactions.clear()

            workInfo.value =
                OneTimeWorkRequest.Builder(LiveDetailSendReactionWorker::class.java)
                    .setInputData(workData)
                    .build()

            WorkManager.getInstance(getApplication<Application>())
                .enqueue(workInfo.value!!)

            // Resetting both countdowns makes the periodic loops wait a full interval after this
            // send.
            _updateCountdownMs = updateIntervalMs
            _reactionsCountdownMs = reactionsIntervalMs
        }
    }

    fun sendReactionsOnRegularInterval() {
        viewModelScope.launch {
            // The checks run in order: locked, nothing pending, countdown. With reactions pending
            // and the mutex free, 20 000 ms counted down in 100 ms steps means about 200 ticks
            // before a send.
            while (true) {
                if (mutex.isLocked) {
                    delay(100)
                    continue
                }

                if (pendingReactions.isEmpty()) {
                    delay(100)
                    continue
                }

                if (_reactionsCountdownMs > 0) {
                    delay(100)
                    _reactionsCountdownMs -= 100
                    continue
                }

                // As in sendReactionsInstantly, the mutex stays locked after this send until
                // loadFromData or unlockSending releases it.
                mutex.lock()

                val workData = LiveDetailSendReactionWorker.create(
                    transmission.value?.id ?: 0L, pendingReactions
                )

                pendingReactions.clear()

                workInfo.value =
                    OneTimeWorkRequest.Builder(LiveDetailSendReactionWorker::class.java)
                        .setInputData(workData)
                        .build()

                WorkManager.getInstance(getApplication<Application>())
                    .enqueue(workInfo.value!!)

                _updateCountdownMs = updateIntervalMs
                _reactionsCountdownMs = reactionsIntervalMs
            }
        }
    }

    /**
     * Has the same toggle behaviour, so passing the current screen returns to HOME.
     */
    fun setScreen(liveScreen: LiveScreen) = toggleScreen(liveScreen)

    enum class LiveScreen {
        HOME, DONATION, ACCEPT_JESUS, ASK_FOR_PRAYER
    }

    enum class ShareType {
        COPY, FACEBOOK, WHATS_APP, TELEGRAM
    }

    fun share() {
        // Loading is posted before the request starts, so observers see it first.
        shareResult.postValue(Resource.loading())

        viewModelScope.launch(Dispatchers.IO) {
            // Channel id and title come from the current channel value and are null when there is
            // no channel.
            val channelId = channel.value?.id?.toInt()
            val shareSectionValue = shareSection.value
            val title = channel.value?.transmission?.title

            val request = DallatixShareRequest(channelId, null, shareSectionValue, null, title)

            when (val result = shareUseCase.share(request)) {
                is Result.Success -> shareResult.postValue(Resource.success(result.data))
                is Result.Error -> shareResult.postValue(Resource.error(Throwable("")))
            }
        }
    }

    /**
     * Reads reaction summaries and an optional transmission, both as JSON strings, from the worker
     * data, then replaces the local counts and releases the mutex.
     */
    fun loadFromData(data: Data) {
        val gson = Gson()
        val reactionsArray = data.getStringArray("br.com.velrerix.reactions_array_key")
        val newTransmission = data.getString("br.com.velrerix.reactions_new_transmission_key")

        newTransmission?.let {
            val transmissionEntity = gson.fromJson(newTransmission, LiveTransmission::class.java)
            transmission.postValue(transmissionsMapper.map(transmissionEntity))
        }

        val reactions = reactionsArray?.map {
            gson.fromJson(it, LiveReactionSummary::class.java)
        }!!

        val map = hashMapOf<String, LiveReactionSummary>().apply {
            reactions.forEach { entry ->
                this[entry.name] = entry
            }
        }

        // setValue applies synchronously and, per LiveData rules, must run on the main thread.
        reactionsMap.value = map

        // This has to run before the queue is moved below, because syncReactionCounts counts
        // queuedReactions.
        syncReactionCounts()

        pendingReactions.addAll(queuedReactions)
        queuedReactions.clear()
        mutex.unlock()
    }

    /**
     * Adds the number of queued reactions to each name already in the map. For example, "amen" at
     * 5 with two queued "amen" becomes 7. Names missing from the map gain nothing.
     */
    fun syncReactionCounts() {
        reactionsMap.value?.keys?.forEach { name ->
            val queuedCount = queuedReactions.count { queuedReaction -> queuedReaction.name == name }
            val reaction = reactionsMap.value?.get(name)

            reaction?.count = reaction?.count?.plus(queuedCount) ?: queuedCount
        }

        notifyObservers(reactionsMap)

        // Restarts the 20 s send wait.
        _reactionsCountdownMs = reactionsIntervalMs
    }

    fun updateLiveReactionsOnRegularInterval() {
        viewModelScope.launch {
            while (true) {
                if (mutex.isLocked) {
                    delay(100)
                    continue
                }

                // Each 100 ms tick removes 100 from the countdown, so after a reset the next fetch
                // waits about 1 200 ticks.
                if (_updateCountdownMs > 0L) {
                    delay(100)
                    _updateCountdownMs -= 100
                    continue
                }

                mutex.lock()

                when (val result = getLiveReactionsUseCase.fetchLiveReaction(
                    transmission.value?.id ?: 0L
                )) {
                    is Result.Success -> {
                        // Server totals replace the map only when no local reaction is unsent, so
                        // local increments are not overwritten before they are delivered.
                        if (pendingReactions.isEmpty() && queuedReactions.isEmpty()) {
                            val reactions = result.data.reactions

                            val map = hashMapOf<String, LiveReactionSummary>().apply {
                                reactions.forEach {
                                    this[it.name] = it
                                }
                            }

                            reactionsMap.postValue(map)
                        }

                        // The transmission is refreshed even when the reaction totals are skipped.
                        result.data.transmission?.let {
                            transmission.postValue(transmissionsMapper.map(it))
                        }
                    }

                    is Result.Error -> Unit
                }

                // This is reached on error too, so a failed fetch is retried after the full
                // 2-minute interval.
                _updateCountdownMs = updateIntervalMs

                // Reactions queued during the fetch become pending so the send loop can pick them
                // up once the lock is released.
                pendingReactions.addAll(queuedReactions)
                queuedReactions.clear()

                mutex.unlock()
            }
        }
    }
}
