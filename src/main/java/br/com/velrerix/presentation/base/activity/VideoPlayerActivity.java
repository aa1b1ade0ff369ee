/*
 * Plays one video whose URL and title come from intent extras. onCreate reads the extras before
 * configuring the player, since setupControls needs videoUrl. Playback starts once the player
 * reports it is prepared. Stopping pauses only a playing video and flags resumePending, and
 * onResume then reloads the URL from the start.
 */
package br.com.velrerix.presentation.base.activity;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import br.com.velrerix.jesuscopy.R;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.devbrackets.android.exomedia.ui.widget.VideoView;

public class VideoPlayerActivity extends AppCompatActivity {
	@BindView(R.id.video_play_video_view)
	public VideoView videoView;

	public String videoUrl;
	public String videoName;

	/**
	 * Set when onStop paused active playback, and cleared once playback restarts.
	 */
	public boolean resumePending;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_video_player);
		ButterKnife.bind(this);

		// Ler parâmetros do intent
		readIntentExtras();

		// Setup dos controles de vídeo
		setupControls();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// Matar recursos do componente
		releaseVideo();
	}

	@Override
	public void onResume() {
		super.onResume();

		// Retomar vídeo pausado
		resumeVideo();
	}

	@Override
	public void onStop() {
		super.onStop();

		// Pausar vídeo
		pauseVideo();
	}

	/**
	 * Must run after readIntentExtras. It hides the seek bar and both time labels, then loads the
	 * URL, and the prepared listener starts playback.
	 */
	public final void setupControls() {
		// Configurar título
		videoView.getVideoControls().setTitle(videoName);

		// Ocultar componentes fora de uso
		videoView.getVideoControls().findViewById(R.id.exomedia_controls_video_seek).setVisibility(View.GONE);
		videoView.getVideoControls().findViewById(R.id.exomedia_controls_end_time).setVisibility(View.GONE);
		videoView.getVideoControls().findViewById(R.id.exomedia_controls_current_time).setVisibility(View.GONE);
		videoView.setOnPreparedListener(this::onVideoPrepared);
		videoView.setVideoURI(Uri.parse(videoUrl));
	}

	public final void readIntentExtras() {
		videoUrl = getIntent().getStringExtra("PARAM_URL");
		videoName = getIntent().getStringExtra("PARAM_NAME");
	}

	public final void resumeVideo() {
		if(videoView != null && resumePending){
			// Resuming reloads the source and seeks to zero, so playback restarts from the
			// beginning rather than from the paused position.
			videoView.setVideoURI(Uri.parse(videoUrl));
			videoView.seekTo(0L);

			resumePending = false;
		}
	}

	public final void pauseVideo() {
		if(videoView != null){
			// A video stopped while already paused leaves the flag unset, so it is not restarted
			// on return.
			if(videoView.isPlaying()) {
				videoView.pause();

				resumePending = true;
			}
		}
	}
	public final void releaseVideo() {
		if(videoView != null){
			videoView.release();
		}
	}

	private void onVideoPrepared() {
		videoView.start();
		resumePending = false;
	}
}
