// Stand-in for the player the YouTube Android Player API hands out once initialised (the API is not on any registry;
// its renderer, the YouTube app, is not on this host). It keeps the calls the app makes: a cued video id is "loaded"
// on the main thread right after it is cued (onLoaded with its id), play/pause switch the playing state and tell the
// playback listener, a seek keeps its position, release forgets the video. No video is decoded; full screen and the
// player's style are left to the renderer.
package com.google.android.youtube.player;

import android.os.Handler;
import android.os.Looper;

public class StandInPlayer implements YouTubePlayer {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private PlaybackEventListener playbackListener;
    private PlayerStateChangeListener stateListener;
    private String videoId;
    private boolean playing;
    private int positionMillis;

    @Override
    public void cueVideo(String videoId) {
        this.videoId = videoId;
        playing = false;
        positionMillis = 0;
        handler.post(() -> {
            if (this.videoId == videoId && stateListener != null) stateListener.onLoaded(videoId);
        });
    }

    /** The video cued last, or null once released. */
    public String getVideoId() {
        return videoId;
    }

    @Override
    public void play() {
        if (videoId == null) return;
        playing = true;
        if (playbackListener != null) playbackListener.onPlaying();
    }

    @Override
    public void pause() {
        playing = false;
        if (playbackListener != null) playbackListener.onPaused();
    }

    @Override
    public boolean isPlaying() {
        return playing;
    }

    @Override
    public int getCurrentTimeMillis() {
        return positionMillis;
    }

    @Override
    public void seekToMillis(int milliseconds) {
        positionMillis = milliseconds;
    }

    @Override
    public void setFullscreen(boolean fullscreen) {
    }

    @Override
    public void setFullscreenControlFlags(int flags) {
    }

    @Override
    public void setPlayerStyle(PlayerStyle style) {
    }

    @Override
    public void setPlaybackEventListener(PlaybackEventListener listener) {
        playbackListener = listener;
    }

    @Override
    public void setPlayerStateChangeListener(PlayerStateChangeListener listener) {
        stateListener = listener;
    }

    @Override
    public void release() {
        playing = false;
        videoId = null;
        handler.removeCallbacksAndMessages(null);
    }
}
