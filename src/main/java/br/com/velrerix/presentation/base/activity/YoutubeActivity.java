/*
 * Plays one YouTube video from a URL passed in the launching Intent. start() packs the URL.
 * onCreate wires the close button and reads the URL plus any saved position, and onResume
 * initializes the player view with this activity as listener. onInitializationSuccess keeps the
 * first player it gets, cues the extracted video ID and, once the video is loaded, seeks to
 * savedTime and resumes if wasPlaying. onStop copies position and play state into those same
 * fields and releases the player, so the next onResume builds a fresh player that continues where
 * the last one stopped.
 */
package br.com.velrerix.presentation.base.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import br.com.velrerix.jesuscopy.R;

import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;

import app.common.ui.DimensionUtils;
import app.common.ui.MessageUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringUtils;

public class YoutubeActivity extends YouTubeFailureRecoveryActivity {

    /**
     * Intent extra key for the video URL; the two keys below store playback position and play
     * state in the saved-instance Bundle.
     */
    private static final String PARAM_URL_VIDEO = "PARAM_URL_VIDEO";
    private static final String SAVE_INSTANCE_TIME = "SAVE_INSTANCE_TIME";
    private static final String SAVE_INSTANCE_WAS_PLAYING = "SAVE_INSTANCE_WAS_PLAYING";

    public String videoUrl;
    public YouTubePlayer player;
    /**
     * Position in milliseconds that onLoaded seeks to; it stays 0 on a fresh start.
     */
    public int savedTime;
    public boolean wasPlaying;
    public YouTubePlayerView playerView;

    public static void start(Context context, String videoUrl) {
        Intent intent = new Intent(context, YoutubeActivity.class);
        intent.putExtra(PARAM_URL_VIDEO, videoUrl);
        context.startActivity(intent);
    }

    @Override
    public YouTubePlayer.Provider getYouTubeProvider() {
        // Looks the player view up in the inflated layout, so this returns null before
        // setContentView runs in onCreate.
        return findViewById(R.id.youtube_view);
    }

    @Override
    public void finish() {
        super.finish();
        // Applied after finish so that closing fades out, matching the fade used on opening in
        // onCreate.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    public final String extractVideoId(String videoUrl) {
        // A live-channel URL has no video ID segment, so it yields null, and
        // onInitializationSuccess then shows the error message and closes.
        if (StringUtils.endsWith(videoUrl, "/live")) {
            return null;
        }

        if (StringUtils.contains(videoUrl, "youtu.be/")) {
            return StringUtils.substringBefore(StringUtils.substringAfter(videoUrl, "youtu.be/"), "?");
        }

        // The lookbehind matches the text after "watch?v=", "/videos/" or "embed/" up to the first
        // '#', '&' or '?', so ".../watch?v=abc123&list=x" gives "abc123"; with no match the method
        // returns null.
        String pattern = "(?<=watch\\?v=|/videos/|embed\\/)[^#\\&\\?]*";
        Pattern compiledPattern = Pattern.compile(pattern);
        Matcher matcher = compiledPattern.matcher(videoUrl);

        if (matcher.find()) {
            return matcher.group();
        }

        return null;
    }

    /**
     * Releasing leaves the activity open. Exceptions from release are ignored. The field is
     * always cleared, so a later onInitializationSuccess can take a new player.
     */
    public void releasePlayer() {
        if (player != null) {
            try {
                player.release();
            } catch (Exception ignore) {
            }
        }

        player = null;
    }

    public final void readArguments(Bundle savedInstanceState) {
        Intent it = getIntent();
        videoUrl = it.getStringExtra(PARAM_URL_VIDEO);

        // Only a recreated activity has saved values; otherwise savedTime stays 0 and wasPlaying
        // stays false.
        if (savedInstanceState != null) {
            savedTime = savedInstanceState.getInt(SAVE_INSTANCE_TIME);
            wasPlaying = savedInstanceState.getBoolean(SAVE_INSTANCE_WAS_PLAYING);
        }
    }

    public final void setupCloseButton() {
        findViewById(R.id.youtube_img_close).setOnClickListener(this::onCloseClick);
    }

    // events
    private void onCloseClick(View view) {
        finish();
    }

    public final void initializePlayer() {
        // The view is fetched once and then reused. initialize runs on every resume because onStop
        // drops the player.
        if (playerView == null && player == null) {
            playerView = (YouTubePlayerView) getYouTubeProvider();
            playerView.initialize("YOUR_YOUTUBE_API_KEY", this);
        } else {
            playerView.initialize("YOUR_YOUTUBE_API_KEY", this);
        }

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        // Landscape uses the full width. Portrait keeps 16 dp, converted to pixels, on each side.
        // The view is centred either way.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            layoutParams.rightMargin = layoutParams.leftMargin = 0;
        } else {
            layoutParams.leftMargin = layoutParams.rightMargin = DimensionUtils.toPixels(this, 16);
        }

        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);

        playerView.setLayoutParams(layoutParams);
    }

    // override
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        setContentView(R.layout.activity_youtube);

        setupCloseButton();
        readArguments(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // onStop normally has already released the player, and releasePlayer does nothing on a
        // null field.
        releasePlayer();
        super.onDestroy();
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean b) {
        // Further successes are ignored while a player is held. Only releasePlayer clears the
        // field, so a new player is accepted after onStop.
        if (this.player == null) {
            this.player = player;
            String videoId = extractVideoId(videoUrl);

            if (StringUtils.isNotBlank(videoId)) {
                // Full screen follows the orientation at the moment the player arrives.
                this.player.setFullscreen(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE);
                // cueVideo loads without starting playback; play is only called in onLoaded when
                // wasPlaying was saved as true.
                this.player.cueVideo(videoId);
                this.player.setPlayerStateChangeListener(new YouTubePlayer.PlayerStateChangeListener() {
                    @Override
                    public void onLoading() {

                    }

                    @Override
                    public void onLoaded(String s) {
                        // The player can be released between cueing and loading, so the guard
                        // skips the seek on a cleared field.
                        if (YoutubeActivity.this.player != null) {
                            YoutubeActivity.this.player.seekToMillis(savedTime);
                        }

                        if (wasPlaying) {
                            YoutubeActivity.this.player.play();
                        }
                    }

                    @Override
                    public void onAdStarted() {

                    }

                    @Override
                    public void onVideoStarted() {

                    }

                    @Override
                    public void onVideoEnded() {

                    }

                    @Override
                    public void onError(YouTubePlayer.ErrorReason errorReason) {

                    }
                });
            } else {
                // A blank or missing ID leaves nothing to play, so a message is shown and the
                // activity closes.
                MessageUtils.showMessage(this, "Não foi possível reproduzir o vídeo, tente novamente mais tarde.");
                finish();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        initializePlayer();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (player != null) {
            // Without a player both values fall back to 0 and false, which restart the video from
            // the beginning, paused.
            outState.putInt(SAVE_INSTANCE_TIME, player.getCurrentTimeMillis());
            outState.putBoolean(SAVE_INSTANCE_WAS_PLAYING, player.isPlaying());
        } else {
            outState.putInt(SAVE_INSTANCE_TIME, 0);
            outState.putBoolean(SAVE_INSTANCE_WAS_PLAYING, false);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStop() {
        super.onStop();

        // Captured before releasing so the values stay in fields for the next
        // onInitializationSuccess in this same instance.
        if (player != null) {
            savedTime = player.getCurrentTimeMillis();
            wasPlaying = player.isPlaying();
        }

        releasePlayer();
    }
}
