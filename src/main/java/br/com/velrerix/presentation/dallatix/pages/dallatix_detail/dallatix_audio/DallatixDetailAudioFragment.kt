package br.com.velrerix.presentation.dallatix.pages.dallatix_detail.dallatix_audio

import android.media.AudioAttributes
import android.media.MediaPlayer
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import br.com.velrerix.databinding.DallatixDetailAudioBinding
import br.com.velrerix.domain.model.dallatix.Dallatix
import br.com.velrerix.jesuscopy.R
import br.com.velrerix.models.player.MediaPlayerStatus
import br.com.velrerix.presentation.dallatix.pages.dallatix_detail.DallatixDetailActivity
import br.com.velrerix.presentation.model.Resource
import kotlinx.coroutines.flow.collect
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * The sermon's audio player: play, pause, and jumps of [JUMP_MS] back and forth. The stream is opened once the
 * SoundCloud token is known; the player's status drives the buttons through the view model, and the progress
 * goes to the detail screen when playback pauses or ends.
 */
class DallatixDetailAudioFragment : Fragment() {

    companion object {
        private const val DALLATIX = "br.com.velrerix.presentation.dallatix.pages.dallatix_detail.dallatix_audio.dallatix"
        private const val JUMP_MS = 15_000

        fun newInstance(dallatix: Dallatix) = DallatixDetailAudioFragment().apply { arguments = bundleOf(DALLATIX to dallatix) }
    }

    private val viewModel: DallatixDetailAudioViewModel by viewModel {
        parametersOf(requireArguments().getSerializable(DALLATIX) as Dallatix)
    }

    private lateinit var binding: DallatixDetailAudioBinding
    private var player: MediaPlayer? = null
    private var token: String? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DallatixDetailAudioBinding.inflate(inflater, container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.audioPlay.setOnClickListener { viewModel.startPlayback() }
        binding.audioPause.setOnClickListener { viewModel.pause() }
        binding.audioForward.setOnClickListener { viewModel.forward() }
        binding.audioRewind.setOnClickListener { viewModel.rewind() }
        binding.audioStatus.text = viewModel.audioSource.author
        viewModel.isPlaying.observe(viewLifecycleOwner) { playing ->
            binding.audioPlay.visibility = if (playing) View.GONE else View.VISIBLE
            binding.audioPause.visibility = if (playing) View.VISIBLE else View.GONE
        }
        viewModel.isLoading.observe(viewLifecycleOwner) { binding.audioLoading.visibility = if (it) View.VISIBLE else View.GONE }
        viewModel.actions.observe(viewLifecycleOwner) { state ->
            when (state.action) {
                DallatixDetailAudioAction.PLAY -> play()
                DallatixDetailAudioAction.PAUSE -> pause()
                DallatixDetailAudioAction.FORWARD -> player?.let { it.seekTo(minOf(it.duration, it.currentPosition + JUMP_MS)) }
                DallatixDetailAudioAction.REWIND -> player?.let { it.seekTo(maxOf(0, it.currentPosition - JUMP_MS)) }
            }
        }
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.accessToken.collect { resource ->
                if (resource is Resource.Success) token = resource.data
                if (resource is Resource.Error) binding.audioStatus.setText(R.string.dallatix_audio_error)
            }
        }
        viewModel.loadSoundCloudAccessToken()
    }

    private fun play() {
        player?.let {
            it.start()
            viewModel.playerStatus.value = MediaPlayerStatus.PLAYING
            return
        }
        val url = viewModel.audioSource.streamUrl(token) ?: return
        viewModel.playerStatus.value = MediaPlayerStatus.LOADING
        MediaPlayer().apply {
            player = this
            setAudioAttributes(AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_SPEECH).build())
            setOnPreparedListener {
                viewModel.playerStatus.value = MediaPlayerStatus.PREPARED
                it.start()
                viewModel.playerStatus.value = MediaPlayerStatus.PLAYING
            }
            setOnCompletionListener {
                viewModel.playerStatus.value = MediaPlayerStatus.ENDED
                reportProgress(it.duration)
            }
            setOnErrorListener { mp, _, _ ->
                mp.release()
                if (player === mp) player = null
                viewModel.playerStatus.value = MediaPlayerStatus.FAIL_PREPARED
                binding.audioStatus.setText(R.string.dallatix_audio_error)
                true
            }
            runCatching {
                setDataSource(url)
                prepareAsync()
            }.onFailure {
                release()
                player = null
                viewModel.playerStatus.value = MediaPlayerStatus.FAIL_PREPARED
            }
        }
    }

    private fun pause() {
        player?.takeIf { it.isPlaying }?.let {
            it.pause()
            viewModel.playerStatus.value = MediaPlayerStatus.PAUSED
            reportProgress(it.currentPosition)
        }
    }

    private fun reportProgress(positionMs: Int) {
        val duration = player?.duration ?: return
        (activity as? DallatixDetailActivity)?.onPlayProgress(duration / 1000, positionMs / 1000)
    }

    override fun onStop() {
        pause()
        super.onStop()
    }

    override fun onDestroy() {
        player?.release()
        player = null
        viewModel.playerStatus.value = MediaPlayerStatus.STOPPED
        super.onDestroy()
    }
}
