/*
 * Runs a radio player screen that hands playback to a bound RadioPlayerService, while
 * RadioPlayerViewModel holds the radio list, the selected position and the status that the layout
 * shows. Control clicks arrive as actions from the view model. With no bound player, the first
 * play starts and binds the service, and next or previous only move the selected position. On
 * connection, the fragment either pushes its own list and position into the player (a service it
 * just started) or copies the player's list and position back (a service already running when the
 * view was created). Player status reaches handlePlayerStatus through playerStatus, so STOPPED
 * unbinds and stops the service.
 */
package br.com.velrerix.presentation.home.pro

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.IBinder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import br.com.velrerix.analytics.event.AnalyticsEvent
import br.com.velrerix.databinding.HomeProRadioFragmentBinding
import app.domain.model.home.HomeRadio
import app.base.core.presentation.common.livedata.LiveDataUtils
import app.home.pro.ui.RadioItem
import app.home.pro.ui.RadioPlayerViewModel
import app.common.ui.MessageUtils
import br.com.velrerix.jesuscopy.R
import br.com.velrerix.models.player.MediaPlayerObserver
import br.com.velrerix.models.player.MediaPlayerStatus
import br.com.velrerix.models.player.RadioPlayer
import br.com.velrerix.presentation.service.RadioPlayerService
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class HomeProRadioFragment : Fragment(), MediaPlayerObserver {
    private lateinit var binding: HomeProRadioFragmentBinding
    private val homeProViewModel: HomeProViewModel by sharedViewModel()
    private val radioViewModel: RadioPlayerViewModel by viewModel()

    private var radioPlayer: RadioPlayer? = null
    private var isServiceBound = false
    /**
     * True when this fragment started the service or holds no binding, so onServiceConnected
     * pushes the view model's list into the player; bindRadioService sets it false so state flows
     * from the player back to the screen.
     */
    private var shouldStopOnUnbind = true

    private val serviceConnection = object : ServiceConnection {
        override fun onServiceConnected(className: ComponentName?, service: IBinder?) {
            // Assumes the binder is RadioPlayerService.LocalBinder; any other binder makes this
            // cast throw ClassCastException.
            radioPlayer = (service as RadioPlayerService.LocalBinder).getPlayer().getRadioPlayer()

            radioPlayer?.registerObserver(this@HomeProRadioFragment)
            isServiceBound = true

            if (shouldStopOnUnbind) {
                // Falls back to an empty list and position 0 when the view model has no value yet,
                // then prepares playback; handlePlayerStatus starts play when PREPARED arrives.
                radioPlayer?.radioList = radioViewModel.radioList.value ?: listOf()
                radioPlayer?.selectedRadioPos = radioViewModel.selectedRadioPos.value ?: 0
                radioViewModel.playerStatus.postValue(radioPlayer?.playerStatus)
                radioPlayer?.prepareRadio()
            } else {
                // The player's radios are rewrapped as RadioItem with id 0, since only title,
                // image and resource are read back from the player.
                radioViewModel.radioList.postValue(
                    radioPlayer?.radioList?.map { radio -> RadioItem(HomeRadio(0, radio.title, radio.image, radio.resource)) }
                )

                radioViewModel.selectedRadioPos.postValue(radioPlayer?.selectedRadioPos)
                radioViewModel.playerStatus.postValue(radioPlayer?.playerStatus)
            }
        }

        // Android calls this when the connection is lost unexpectedly, not after unbindService, so
        // the unbind paths clear the same fields themselves.
        override fun onServiceDisconnected(arg0: ComponentName?) {
            radioPlayer?.removeObserver(this@HomeProRadioFragment)

            radioPlayer = null
            isServiceBound = false
        }
    }

    /**
     * setValue must run on the main thread and reaches handlePlayerStatus directly while the view
     * lifecycle is active.
     */
    override fun onStatusChange(status: MediaPlayerStatus) {
        radioViewModel.playerStatus.value = status
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Create the view model before the layout is inflated
        radioViewModel
        binding = HomeProRadioFragmentBinding.inflate(inflater)
        // Lets the binding's LiveData expressions on radioViewModel update with the view
        // lifecycle.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = radioViewModel
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        observePlayerStatus()
        observeControls()

        // Reconnects to a service left running, for example after the screen is recreated, so the
        // controls show the current playback.
        bindIfServiceRunning()
    }

    /**
     * Unbinds without stopping the service, so playback can go on after the fragment is gone; the
     * flags are reset to their initial values.
     */
    override fun onDestroy() {
        radioPlayer?.removeObserver(this)
        radioPlayer = null

        if (isServiceBound) {
            requireActivity().unbindService(serviceConnection)
        }

        shouldStopOnUnbind = true
        isServiceBound = false

        super.onDestroy()
    }

    private fun handlePlayerStatus(status: MediaPlayerStatus?) {
        when (status) {
            MediaPlayerStatus.PREPARED -> {
                radioPlayer?.play()
                // PLAYING is posted right after play() rather than waiting for the player to
                // report it.
                radioViewModel.playerStatus.postValue(MediaPlayerStatus.PLAYING)
            }

            MediaPlayerStatus.CHANGED_RADIO -> {
                radioViewModel.selectedRadioPos.postValue(radioPlayer?.selectedRadioPos)
            }

            // The service is unbound and stopped only while bound; the observer is removed either
            // way.
            MediaPlayerStatus.STOPPED -> {
                radioPlayer?.removeObserver(this)
                if (isServiceBound) {
                    requireActivity().unbindService(serviceConnection)
                    requireActivity().stopService(Intent(requireContext(), RadioPlayerService::class.java))

                    radioPlayer = null
                    shouldStopOnUnbind = true
                    isServiceBound = false
                }
            }

            MediaPlayerStatus.FAIL_PREPARED -> {
                MessageUtils.showShortToast(requireActivity(), R.string.remote_view_radio_player_error)
            }

            else -> {
            }
        }
    }

    /**
     * A non-empty list from homeProViewModel replaces the view model's list only while no player
     * is bound, because a bound player owns its own list; selectedRadioPos is refreshed
     * afterwards.
     */
    private fun handleRadioList(radioList: List<RadioItem>?) {
        if (!radioList.isNullOrEmpty()) {
            if (!isServiceBound) {
                radioViewModel.radioList.setValue(radioList)
                LiveDataUtils.refresh(radioViewModel.selectedRadioPos)
            }
        }
    }

    /**
     * Sets the next button's alpha; observeControls passes hasNext, giving 1.0 when true and 0.5
     * when false.
     */
    private fun applyPlayAlpha(playingAlpha: Float, defaultAlpha: Float, state: Boolean) =
        if (state) {
            binding.nextRadioButton.alpha = playingAlpha
        } else {
            binding.nextRadioButton.alpha = defaultAlpha
        }

    /**
     * Sets the previous button's alpha from hasPrevious, 1.0 when true and 0.5 when false.
     */
    private fun applyPauseAlpha(playingAlpha: Float, defaultAlpha: Float, state: Boolean) =
        if (state) {
            binding.previousRadioButton.alpha = playingAlpha
        } else {
            binding.previousRadioButton.alpha = defaultAlpha
        }

    private fun handleAction(radioFragmentActions: HomeProRadioFragmentActions?) {
        when (radioFragmentActions) {
            HomeProRadioFragmentActions.PLAY -> {
                // With no player yet, play starts and binds the service; a FREE player is prepared
                // again, and any other status resumes playback.
                if (radioPlayer == null) {
                    sendAnalyticsEvent("start")

                    startRadioService()
                } else {
                    if (radioPlayer?.playerStatus == MediaPlayerStatus.FREE) {
                        sendAnalyticsEvent("start")

                        radioPlayer?.prepareRadio()
                    } else {
                        sendAnalyticsEvent("play")

                        radioPlayer?.play()
                    }
                }
            }
            HomeProRadioFragmentActions.PAUSE -> {
                sendAnalyticsEvent("pause")

                radioPlayer?.pause()
            }
            HomeProRadioFragmentActions.NEXT_RADIO -> {
                sendAnalyticsEvent("change")

                if (radioPlayer != null) {
                    radioPlayer?.nextRadio()
                } else {
                    // Without a player, only the shown position moves, for example from 2 to 3; a
                    // null position stays null.
                    radioViewModel.selectedRadioPos.postValue(radioViewModel.selectedRadioPos.value?.plus(1))
                }
            }
            HomeProRadioFragmentActions.PREVIOUS_RADIO -> {
                sendAnalyticsEvent("change")

                if (radioPlayer != null) {
                    radioPlayer?.previousRadio()
                } else {
                    radioViewModel.selectedRadioPos.postValue(radioViewModel.selectedRadioPos.value?.minus(1))
                }
            }
            else -> {
            }
        }
    }

    private fun observePlayerStatus() {
        radioViewModel.playerStatus.observe(viewLifecycleOwner) {
            handlePlayerStatus(it)
        }

        homeProViewModel.getRadios().observe(viewLifecycleOwner) {
            handleRadioList(it)
        }
    }

    private fun observeControls() {
        radioViewModel.hasNext
            .observe(viewLifecycleOwner) { applyPlayAlpha(1.0f, 0.5f, it) }

        radioViewModel.hasPrevious
            .observe(viewLifecycleOwner) { applyPauseAlpha(1.0f, 0.5f, it) }

        radioViewModel.radioActionsLiveData
            .observe(viewLifecycleOwner) { handleAction(it) }
    }

    /**
     * Binds without starting the service; BIND_AUTO_CREATE, and isServiceBound takes the result of
     * bindService.
     */
    private fun bindRadioService() {
        if (isServiceRunning()) {
            val serviceIntent = Intent(
                requireActivity().applicationContext,
                RadioPlayerService::class.java
            )

            isServiceBound = requireActivity().bindService(
                serviceIntent,
                serviceConnection,
                Context.BIND_AUTO_CREATE
            )
            // False so that onServiceConnected copies the running player's state into the view
            // model instead of overwriting it.
            shouldStopOnUnbind = false
        }
    }

    private fun bindIfServiceRunning() {
        if (isServiceRunning()) {
            bindRadioService()
        }
    }

    private fun isServiceRunning() = RadioPlayerService.isServiceRunning

    /**
     * Possible values: start, play, pause, change
     */
    private fun sendAnalyticsEvent(action: String) {
        // Tracked under the "radio" name with a single "action" parameter.
        val analyticsEvent = AnalyticsEvent().apply {
            addParameter("action", action)
        }

        analyticsEvent.track(requireContext(), "radio")
    }

    private fun startRadioService() {
        // Skips a second start and bind when a binding already exists.
        if (isServiceBound) {
            return
        }

        val serviceIntent = Intent(
            requireActivity().applicationContext,
            RadioPlayerService::class.java
        )

        // Starting as a foreground service keeps it alive after unbinding; on newer Android
        // versions the service must then call startForeground promptly.
        androidx.core.content.ContextCompat.startForegroundService(requireActivity().applicationContext, serviceIntent)
        isServiceBound = requireActivity().bindService(
            serviceIntent,
            serviceConnection,
            Context.BIND_AUTO_CREATE
        )
        // True so that onServiceConnected loads the fragment's list and position into the new
        // player and prepares it.
        shouldStopOnUnbind = true
    }
}
