/*
 * Plays a live channel either as a stream in an ExoMedia VideoView or in a YouTube player
 * fragment, depending on the channel type the view model publishes, and swaps screen fragments
 * below the player when the view model emits screen events. The view model is built from the
 * channel in the launch intent, and the observers set up in onCreate drive player creation,
 * background work tracking and fragment changes. Orientation is shared state: goFullScreen
 * requests landscape or portrait from landscapeLocked, and onConfigurationChanged flips that flag,
 * resizes the player and, two seconds later, hands orientation back to the sensor. Lifecycle
 * callbacks pause, resume and release whichever player exists.
 */
package br.com.velrerix.presentation.live.detail

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Parcelable
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.Observer
import androidx.work.WorkInfo
import androidx.work.WorkManager
import br.com.velrerix.analytics.event.AnalyticsEvent
import br.com.velrerix.databinding.LiveDetailActivityBinding
import br.com.velrerix.jesuscopy.R
import br.com.velrerix.presentation.acceptjesus.actions.AcceptJesusActivityActions
import br.com.velrerix.presentation.acceptjesus.actions.ScreenFragmentFactory
import br.com.velrerix.presentation.base.activity.BaseActivity
import br.com.velrerix.presentation.base.binding.bindContentView
import br.com.velrerix.presentation.base.event.EventObserver
import br.com.velrerix.presentation.base.extensions.clearFindViewByIdCache
import br.com.velrerix.presentation.live.ChannelType
import br.com.velrerix.presentation.live.LiveChannelUI
import br.com.velrerix.presentation.payment.common.options.PaymentOptions
import app.payment.donation.DonationPaymentViewModel
import br.com.velrerix.presentation.paymentnew.fragments.PaymentViewModel
import br.com.velrerix.presentation.utils.extractYoutubeVideoId
import br.com.velrerix.presentation.utils.hideStatusBar
import com.devbrackets.android.exomedia.ui.widget.VideoView
import com.google.android.youtube.player.YouTubeInitializationResult
import com.google.android.youtube.player.YouTubePlayer
import com.google.android.youtube.player.YouTubePlayerSupportFragmentX
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class LiveDetailActivity : BaseActivity(), AcceptJesusActivityActions {
    companion object {
        fun startActivity(
            activity: Activity,
            channel: LiveChannelUI
        ) {

            Intent(activity, LiveDetailActivity::class.java).apply {
                // The key must match the one read in the vm initializer, or the view model
                // receives a null channel.
                putExtra("PARAM_CHANNEL", channel)

                activity.startActivity(this)
            }
        }
    }

    /**
     * The players stay null until a channel arrives, and only the one matching the channel type is
     * created, so every use goes through a null-safe call.
     */
    private var youtubeFragment: YouTubePlayerSupportFragmentX? = null
    private var youtubePlayer: YouTubePlayer? = null
    private var videoView: VideoView? = null

    /**
     * Posts the delayed return to sensor orientation after a rotation, delayMillis (2000 ms)
     * later.
     */
    private val handler = Handler()
    private val delayMillis = 2_000L

    /**
     * Set only for STEAMING channels; it gates the layout and orientation handling in
     * onConfigurationChanged, so YouTube playback leaves viewPlayer's size untouched.
     */
    private var streamingRequested = false
    /**
     * Flipped on every configuration change while streaming and read by goFullScreen. Starting
     * false, a tap requests landscape, the rotation flips it to true, and the next tap requests
     * portrait.
     */
    private var landscapeLocked: Boolean = false

    private val binding: LiveDetailActivityBinding by bindContentView(R.layout.live_detail_activity)
    /**
     * Built lazily, on first use in createVideoView; it gets goFullScreen and goToFragment as
     * callbacks, plus vm and this activity.
     */
    val vc: LiveVideoControls by lazy { LiveVideoControls(
        this,
        null,
        ::goFullScreen,
        ::goToFragment,
        vm,
        this) }

    val vm: LiveDetailViewModel by viewModel {
        // The safe cast yields null when the extra is missing or of another type.
        parametersOf(intent.getParcelableExtra<Parcelable>("PARAM_CHANNEL") as? LiveChannelUI)
    }

    private val paymentViewModel: PaymentViewModel by viewModel {
        parametersOf(null, DonationPaymentViewModel(PaymentOptions()))
    }

    /**
     * Reacts only to terminal states: SUCCEEDED passes the worker's output data to the view model,
     * FAILED unlocks sending, and every other state is ignored.
     */
    private class WorkInfoObserver(private val activity: LiveDetailActivity) : Observer<WorkInfo> {

        override fun onChanged(workInfo: WorkInfo) {
            when {
                workInfo.state == WorkInfo.State.SUCCEEDED -> {
                    activity.vm.loadFromData(workInfo.outputData)
                }
                workInfo.state == WorkInfo.State.FAILED -> {
                    activity.vm.unlockSending()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Creates the payment view model together with the screen
        paymentViewModel

        hideActionBar()

        // The view model and lifecycle owner are set before executePendingBindings, so the first
        // binding pass already reads the view model's LiveData.
        binding.setViewModel(vm)
        binding.lifecycleOwner = this

        binding.executePendingBindings()

        observeLiveData()
        bindEvents()
    }

    override fun goToHome() {
        vm.setScreen(LiveDetailViewModel.LiveScreen.HOME)
    }

    /**
     * Observes the LiveData objects.
     */
    private fun observeLiveData() {
        vm.channelLiveData.observe(this) {
            when (it?.type) {
                ChannelType.STEAMING -> {
                    streamingRequested = true

                    // Lets the device rotate freely while a stream plays, which triggers the
                    // orientation handling in onConfigurationChanged.
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR)
                    createVideoView(it)
                }
                ChannelType.YOUTUBE  -> {
                    startYoutubePlayer(it)
                }
                null -> Unit
            }
        }

        // For each emitted work request, looks up its WorkInfo LiveData and attaches a new
        // WorkInfoObserver bound to this activity's lifecycle.
        vm.workInfo.observe(this) { request ->
            WorkManager
                .getInstance(application)
                .getWorkInfoByIdLiveData(request.id)
                .observe(this, WorkInfoObserver(this))
        }
    }

    private fun onYoutubeStartFailed() {

    }

    private fun bindEvents() {
        // Each screen event builds a fragment through the factory, passing a path that contains
        // the current channel's transmission id, and tags it with the screen name so showFragment
        // can find it again.
        vm.screenLiveData.observe(this, EventObserver { liveScreen: LiveDetailViewModel.LiveScreen ->
            showFragment(
                fragment = ScreenFragmentFactory.create(
                    liveScreen,
                    "/api/v1/transmission/${vm.channelLiveData.value?.transmission?.id}/"
                ),
                tag = liveScreen.name
            )
        })
    }

    /**
     * Setups the youtube player.
     * @param it the current [YouTubePlayer].
     * @param channelUI the [LiveChannelUI] object.
     * @param wasRestored true if the the player was initialized before.
     */
    private fun setupYoutubePlayer(it: YouTubePlayer?, channelUI: LiveChannelUI, wasRestored: Boolean) {
        // Keeps the player so the lifecycle methods can pause, resume and release it. The
        // listeners switch to the MINIMAL style while paused and to DEFAULT while playing.
        youtubePlayer = it

        youtubePlayer?.setPlaybackEventListener(object : YouTubePlayer.PlaybackEventListener {
            override fun onPaused() {
                youtubePlayer?.setPlayerStyle(YouTubePlayer.PlayerStyle.MINIMAL)
            }

            override fun onPlaying() {
                youtubePlayer?.setPlayerStyle(YouTubePlayer.PlayerStyle.DEFAULT)
            }

            override fun onSeekTo(p0: Int) {
            }

            override fun onBuffering(p0: Boolean) {
            }

            override fun onStopped() {
            }
        })

        youtubePlayer?.setPlayerStateChangeListener(object : YouTubePlayer.PlayerStateChangeListener {
            override fun onAdStarted() {
            }

            override fun onLoading() {
            }

            override fun onVideoStarted() {
            }

            override fun onLoaded(p0: String?) {
                // cueVideo only loads the video, so playback starts automatically here once
                // loading finishes.
                youtubePlayer?.play()
            }

            override fun onVideoEnded() {
                // At the end the player rewinds to zero, pauses and leaves fullscreen, ready to
                // replay.
                youtubePlayer?.seekToMillis(0)
                youtubePlayer?.pause()
                youtubePlayer?.setFullscreen(false)
            }

            override fun onError(p0: YouTubePlayer.ErrorReason?) {
            }
        })

        // A restored player still holds its earlier video and style, so cueing again is skipped.
        if (!wasRestored) {
            youtubePlayer?.setPlayerStyle(YouTubePlayer.PlayerStyle.MINIMAL)
            youtubePlayer?.cueVideo(extractYoutubeVideoId(channelUI.url))
        }

        // Lets the player control orientation in fullscreen and always switch to fullscreen when
        // in landscape.
        youtubePlayer?.setFullscreenControlFlags(
            YouTubePlayer.FULLSCREEN_FLAG_CONTROL_ORIENTATION or YouTubePlayer.FULLSCREEN_FLAG_ALWAYS_FULLSCREEN_IN_LANDSCAPE
        )
    }

    override fun onBackPressed() {
        // The home screen closes the activity, enabled dispatcher callbacks such as fragments'
        // callbacks come next, and otherwise the view model returns to home; that call's result
        // only chooses the branch, so a false result does nothing.
        when {
            vm.isHomeScreen()      -> super.finish()
            onBackPressedDispatcher.hasEnabledCallbacks() -> {
                onBackPressedDispatcher.onBackPressed()
            }
            vm.returnToHome() -> { }
        }
    }

    /**
     * Updates the current orientation.
     */
    @SuppressLint("SourceLockedOrientationActivity")
    private fun goFullScreen() {
        // landscapeLocked reflects the last rotation, so this toggles between landscape and
        // portrait. The rotation then flips the flag in onConfigurationChanged.
        if (!landscapeLocked) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        } else {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
    }

    /**
     * Navigates to a screen.
     */
    private fun goToFragment(
        screen: LiveDetailViewModel.LiveScreen
    ) {
        // Opening another screen also toggles orientation before the view model switches screens.
        goFullScreen()

        vm.setScreen(screen)
    }

    private fun enterFullscreen() {
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
    }

    /**
     * Creates the video view.
     * @param channel current [LiveChannelUI] object.
     */
    private fun createVideoView(channel: LiveChannelUI) {
        videoView = VideoView(this)

        // Playback starts once the source is prepared. The listener and controls are attached
        // before setVideoURI so that preparation cannot finish before they are in place.
        videoView?.let { view ->
            view.setOnPreparedListener {
                view.start()
            }

            // Touching vc here creates the controls on first use.
            vc.setTitle(channel.title.orEmpty())

            view.setControls(vc)

            view.setVideoURI(Uri.parse(channel.url))

            binding.viewPlayer.addView(view)
        }
    }

    private fun exitFullscreen() {
        // Clearing the window flag is followed by hideActionBar, which hides the status bar again
        // through the decor view flags.
        window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)

        hideActionBar()
    }

    /**
     * Pauses the players.
     */
    private fun pausePlayers() {
        videoView?.pause()
        youtubePlayer?.pause()
    }

    /**
     * Resumes the players.
     */
    private fun resumePlayers() {
        // Each player starts only when it is not already playing, so resuming never restarts
        // running playback.
        videoView?.let {
            if (!it.isPlaying()) {
                it.start()
            }
        }

        youtubePlayer?.let {
            if (!it.isPlaying) {
                it.play()
            }
        }
    }

    /**
     * Releases the video players.
     */
    private fun releasePlayers() {
        videoView?.release()
        youtubePlayer?.release()
    }

    /**
     * Starts the Youtube Player.
     * @param channel the [LiveChannelUI].
     */
    private fun startYoutubePlayer(channel: LiveChannelUI) {
        youtubeFragment = YouTubePlayerSupportFragmentX.newInstance()

        // Initialization finishes asynchronously, and success passes wasRestored on to
        // setupYoutubePlayer. The fragment is added to the layout straight after this call,
        // without waiting for the result.
        youtubeFragment?.initialize(
            "YOUR_YOUTUBE_API_KEY",
            object : YouTubePlayer.OnInitializedListener {
                override fun onInitializationFailure(p0: YouTubePlayer.Provider?, p1: YouTubeInitializationResult?) {
                    onYoutubeStartFailed()
                }

                override fun onInitializationSuccess(
                    p0: YouTubePlayer.Provider?,
                    p1: YouTubePlayer?,
                    p2: Boolean
                ) {
                    setupYoutubePlayer(p1, channel, p2)
                }
            }
        )

        addYoutubeFragment()
    }

    private fun adjustVideoLayout(newConfig: Configuration) {
        when (newConfig.orientation) {
            // Landscape and undefined orientations make the player fill the screen. Portrait keeps
            // full width with a height of 0, and other orientation values change nothing.
            Configuration.ORIENTATION_LANDSCAPE, Configuration.ORIENTATION_UNDEFINED -> {
                binding.viewPlayer.layoutParams.apply {
                    height = ViewGroup.LayoutParams.MATCH_PARENT
                    width = ViewGroup.LayoutParams.MATCH_PARENT
                }

                binding.viewPlayer.invalidate()
            }
            Configuration.ORIENTATION_PORTRAIT                                       -> {
                binding.viewPlayer.layoutParams.apply {
                    height = 0
                    width = ViewGroup.LayoutParams.MATCH_PARENT
                }

                binding.viewPlayer.invalidate()
            }
        }
    }

    private fun addYoutubeFragment() {
        val ft = supportFragmentManager.beginTransaction()
        // The non-null assertion holds because this is called only from startYoutubePlayer, right
        // after the fragment is assigned.
        ft.add(R.id.viewPlayer, youtubeFragment!!, "YoutubeFragment")
        ft.commit()
    }

    /**
     * Shows a fragment.
     * @param fragment the [Fragment] to show.
     * @param tag the tag.
     */
    private fun showFragment(fragment: Fragment, tag: String) {
        val ft = supportFragmentManager.beginTransaction()

        // Every other screen fragment is removed on each switch, but the YouTube player fragment is kept
        // so playback survives screen changes.
        supportFragmentManager.fragments.forEach {
            if (it !is YouTubePlayerSupportFragmentX && it.tag != tag) {
                // The view cache is cleared before removal, so the fragment does not keep
                // references to views that are being torn down.
                it.clearFindViewByIdCache()

                ft.remove(it)
            }
        }

        // The lookup sees the fragments as they were before this transaction. A fragment already
        // tagged for this screen is shown again and not removed, and the freshly created fragment
        // is then discarded.
        val screenFragment = supportFragmentManager.findFragmentByTag(tag)

        if (screenFragment == null) {
            ft.add(R.id.viewContainerContent, fragment, tag)
        } else {
            ft.show(screenFragment)
        }

        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
        // Allowing state loss lets a switch run after the state has been saved without throwing,
        // at the cost of possibly losing this change on restore.
        ft.commitAllowingStateLoss()
    }

    override fun onStop() {
        // Pending reactions are sent before the activity stops, and playback is paused once it is
        // no longer visible.
        vm.sendReactionsInstantly()

        super.onStop()

        pausePlayers()
    }

    override fun onResume() {
        super.onResume()

        resumePlayers()

        hideActionBar()

        trackScreenView()
    }

    /**
     * Tracks the screen view.
     */
    private fun trackScreenView() {
        AnalyticsEvent()
            .apply {
                putString("screen_name", "live_detail")
                val transmission = vm.transmissionLiveData.value
                // content_id is added only when the transmission and its id are known, and
                // screen_name is always sent.
                if (transmission?.id != null) {
                    putInt("content_id", transmission.id.toInt())
                }
            }
            .also {
                it.send(this, "screen_view")
            }
    }

    override fun onDestroy() {
        super.onDestroy()

        // Both players are released when the activity is destroyed, since each may hold playback
        // resources.
        releasePlayers()
    }

    private fun hideActionBar() {
        // Assigning the flag replaces all previous system UI visibility flags with FULLSCREEN
        // alone.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_FULLSCREEN

        actionBar?.hide()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        // Landscape and undefined orientations hide the status bar and set the fullscreen window
        // flag. Portrait and any other orientation undo both.
        when (newConfig.orientation) {
            Configuration.ORIENTATION_LANDSCAPE, Configuration.ORIENTATION_UNDEFINED -> {
                hideStatusBar(this)

                enterFullscreen()
            }
            else                                                                     -> {
                exitFullscreen()
            }
        }

        if (streamingRequested) {
            adjustVideoLayout(newConfig)

            landscapeLocked = !landscapeLocked

            // Clearing earlier callbacks keeps only one pending restore, so the sensor orientation
            // returns two seconds after the last rotation. This undoes the fixed orientation that
            // goFullScreen requested.
            handler.removeCallbacksAndMessages(null)
            handler.postDelayed({
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR
            }, delayMillis)

            // The controls' fullscreen icon follows the flag that was just flipped.
            vc.updateFullScreenIcon(landscapeLocked)
        }
    }
}
