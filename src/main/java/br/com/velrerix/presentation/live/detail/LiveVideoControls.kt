package br.com.velrerix.presentation.live.detail

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Handler
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.LifecycleOwner
import app.common.ui.DrawableHelper
import app.shared.core.presentation.base.extensions.ViewUtils
import br.com.velrerix.databinding.LiveVideoControlsBinding
import br.com.velrerix.jesuscopy.R
import com.devbrackets.android.exomedia.ui.widget.VideoView
import com.devbrackets.android.exomedia.ui.widget.VideoControlsCore
import com.devbrackets.android.exomedia.ui.animation.BottomViewHideShowAnimation
import com.devbrackets.android.exomedia.ui.animation.TopViewHideShowAnimation
import android.widget.RelativeLayout

@SuppressLint("ViewConstructor")
class LiveVideoControls(
    context: Context,
    attrs: AttributeSet?,
    val goFullScreen: () -> Unit,
    val goToFragment: (screen: LiveDetailViewModel.LiveScreen) -> Unit,
    val viewModel: LiveDetailViewModel,
    val lifecycleOwner: LifecycleOwner
) : RelativeLayout(context, attrs), VideoControlsCore {

    /**
     * Built on first use and tinted white.
     */
    private val playDrawable: Drawable by lazy {
        DrawableHelper.getColoredDrawable(context, R.drawable.ic_play, R.color.white)
    }
    private val pauseDrawable: Drawable by lazy {
        DrawableHelper.getColoredDrawable(context, R.drawable.ic_pause, R.color.white)
    }
    private val fullScreenOpenDrawable: Drawable by lazy {
        DrawableHelper.getColoredDrawable(context, R.drawable.ic_fullscreen_24px, R.color.white)
    }
    private val fullScreenExitDrawable: Drawable by lazy {
        DrawableHelper.getColoredDrawable(context, R.drawable.ic_fullscreen_exit_24px, R.color.white)
    }

    private var videoView: VideoView? = null

    /**
     * The amount of time to delay before automatically hiding the controls.
     * Setting to -1 will prevent an automatic hide
     */
    private var hideDelay = 2500L

    /**
     * The amount of time to animate the visibility of the controls
     */
    private val animationDuration = 300L

    /**
     * True if the controls are currently visible
     */
    private var controlsVisible = true

    /**
     * True if the controls will automatically hide
     */
    private var autoHideEnabled = true

    /**
     * True if the title container should only animate visibility when the title is not empty
     */
    private var animateText = true

    private val binding = LiveVideoControlsBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Handler that will handle automatically hiding the controls
     */
    private var handler = Handler()

    private var isLoading = false

    init {
        setupClickListeners()

        // Setup the color filter for pre-lollipop
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
            binding.exomediaControlsVideoLoading.indeterminateDrawable.setColorFilter(resources.getColor(R.color.white), PorterDuff.Mode.SRC_IN)

        // Starts in the non-fullscreen layout, with the interactive buttons hidden and the open
        // icon shown.
        updateFullScreenIcon(isFullScreen = false)

        binding.viewModel = viewModel
        binding.controls = this
        binding.executePendingBindings()
        binding.lifecycleOwner = lifecycleOwner
    }

    override fun onDetachedFromView(videoView: VideoView) {
        videoView.removeView(this)
        super.onDetachedFromWindow()
    }

    /**
     * When animate is false, the hide happens at once, still subject to the auto-hide and loading
     * checks.
     */
    override fun hide(animate: Boolean) {
        if (animate)
            scheduleHide(hideDelay)
        else
            hideControls()
    }

    override fun updatePlaybackState(playing: Boolean) {
        updatePlayPauseIcon(playing)
        if (playing)
            scheduleHide(hideDelay)
        else
            show()
    }

    override fun finishLoading() {
        // Only undoes a loading state entered through e(), so repeated calls do nothing.
        if (!isLoading)
            return

        isLoading = false

        ViewUtils.hide(binding.exomediaControlsVideoLoading)
        ViewUtils.show(binding.exomediaControlsInteractiveContainer)
        ViewUtils.show(binding.exomediaControlsPlayPauseBtn)
        ViewUtils.show(binding.exomediaControlsTextContainer)
        ViewUtils.show(binding.exomediaControlsOverlay)
        binding.exomediaControlsPlayPauseBtn.isEnabled = true

        // Re-applies the icon and show/hide rule for whatever d() now reports. With no VideoView
        // attached this counts as not playing, so the controls are shown.
        updatePlaybackState(videoView?.isPlaying() ?: false)
    }

    override fun showLoading(animate: Boolean) {
        // Entering the loading state twice is a no-op, which keeps d() the single place that
        // leaves it.
        if (isLoading)
            return

        isLoading = true

        binding.exomediaControlsVideoLoading.visibility = View.VISIBLE

        // With animate false the buttons stay visible and only the play/pause button is disabled.
        // d() re-enables it when loading ends.
        if (animate) {
            binding.exomediaControlsInteractiveContainer.visibility = View.GONE
            binding.exomediaControlsPlayPauseBtn.visibility = View.GONE
            binding.exomediaControlsOverlay.visibility = View.GONE
        } else
            binding.exomediaControlsPlayPauseBtn.isEnabled = false

        show()
    }

    override fun onAttachedToView(videoView: VideoView) {
        videoView.addView(this)
        // Kept so d() and togglePlayback() can query and drive the attached view.
        this.videoView = videoView

        updatePlayPauseIcon(videoView.isPlaying())

        super.onAttachedToWindow()
    }

    override fun setDuration(duration: Long) {
        // Nothing to do
    }

    override fun isVisible(): Boolean {
        return controlsVisible
    }

    override fun show() {
        // Drops any pending delayed hide, so controls shown now are not hidden by an earlier
        // schedule.
        handler.removeCallbacksAndMessages(null)

        clearAnimation()
        animateControls(true)
    }

    private fun togglePlayback(): Boolean {
        // Returns false when f() has not yet attached a VideoView.
        videoView?.let {
            when {
                it.isPlaying() -> it.pause()
                else -> it.start()
            }

            return true
        }

        return false
    }

    fun setTitle(text: String) {
        binding.exomediaControlsTitle.text = text
    }

    private fun setupClickListeners() {
        binding.exomediaControlsPlayPauseBtn.setOnClickListener { togglePlayback() }

        binding.exomediaControlsFullscreenBtn.setOnClickListener {
            goFullScreen()
        }

        binding.btnDonation.setOnClickListener {
            goToFragment(LiveDetailViewModel.LiveScreen.DONATION)
        }

        binding.btnAcceptJesus.setOnClickListener {
            goToFragment(LiveDetailViewModel.LiveScreen.ACCEPT_JESUS)
        }

        binding.btnAskForPrayer.setOnClickListener {
            goToFragment(LiveDetailViewModel.LiveScreen.ASK_FOR_PRAYER)
        }
    }

    /**
     * Called at the end of performing all the standard visibility updates
     */
    internal fun onVisibilityUpdated() {

    }

    /**
     * Updates the play pause image drawable of the play_pause ImageButton
     *
     * @param playing True if the video is currently playing
     */
    private fun updatePlayPauseIcon(playing: Boolean) {
        binding.exomediaControlsPlayPauseBtn.setImageDrawable(if (playing) pauseDrawable else playDrawable)
    }

    fun updateFullScreenIcon(isFullScreen: Boolean) {
        if (isFullScreen) {
            ViewUtils.show(binding.exomediaControlsInteractiveButtons)
            binding.exomediaControlsFullscreenBtn.setImageDrawable(fullScreenExitDrawable)
        } else {
            ViewUtils.hide(binding.exomediaControlsInteractiveButtons)
            binding.exomediaControlsFullscreenBtn.setImageDrawable(fullScreenOpenDrawable)
        }
    }

    /**
     * Handles the animation of showing/hiding the controls
     *
     * @param visible True to show the controls, False to hide them
     */
    private fun animateControls(visible: Boolean) {
        // Requests for the current state do nothing, so repeated show() calls never restart
        // animations. controlsVisible starts true, so the first show() is a no-op.
        if (controlsVisible == visible)
            return

        if (visible) {
            ViewUtils.show(binding.exomediaControlsOverlay)
        } else {
            ViewUtils.hide(binding.exomediaControlsOverlay)
        }

        // The text container animates unless animateText is set and the title is empty. With the
        // default true, an empty title leaves the container untouched.
        if (!animateText || !isTitleEmpty())
            binding.exomediaControlsTextContainer.startAnimation(TopViewHideShowAnimation(binding.exomediaControlsTextContainer, visible, animationDuration))

        // While loading, these views were hidden or disabled by e(), so they are not animated back
        // in.
        if (!isLoading) {
            binding.exomediaControlsInteractiveContainer.startAnimation(BottomViewHideShowAnimation(binding.exomediaControlsInteractiveContainer, visible, animationDuration))
            binding.exomediaControlsPlayPauseBtn.startAnimation(BottomViewHideShowAnimation(binding.exomediaControlsPlayPauseBtn, visible, animationDuration))
        }

        controlsVisible = visible
        onVisibilityUpdated()
    }

    /**
     * Checks if the title is null or empty and returns the boolean result
     *
     * @return True if the title is null or empty
     */
    private fun isTitleEmpty(): Boolean {
        return binding.exomediaControlsTitle.text.isNullOrEmpty()
    }

    /**
     * Hides the controls immediately
     */
    private fun hideControls() {
        // This also runs as the delayed callback. The checks are made at run time, so a hide
        // queued before loading began will not hide the controls during loading.
        if (!autoHideEnabled || isLoading)
            return

        handler.removeCallbacksAndMessages(null)
        clearAnimation()
        animateControls(false)
    }

    /**
     * Hides the controls after the specified delay
     *
     * @param delay The delay in milliseconds to hide the controls after
     */
    private fun scheduleHide(delay: Long) {
        // b() and c() pass hideDelay itself, so the stored value stays the same. A negative delay
        // posts nothing and the controls stay visible.
        hideDelay = delay

        if (delay >= 0 && autoHideEnabled && !isLoading)
            handler.postDelayed({ hideControls() }, delay)
    }
}
