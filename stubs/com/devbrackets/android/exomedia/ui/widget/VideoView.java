// Stand-in for ExoMedia's VideoView (com.devbrackets.android:exomedia, not on the registry; its decoding needs a
// device). It keeps the calls the app makes: a stream address is "prepared" on the main thread right after it is
// set (the controls show loading, then finish), start/pause switch the playing state the controls show, release
// forgets the stream. No media is decoded.
package com.devbrackets.android.exomedia.ui.widget;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import com.devbrackets.android.exomedia.listener.OnPreparedListener;

public class VideoView extends RelativeLayout {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private VideoControlsCore controls;
    private OnPreparedListener onPreparedListener;
    private Uri videoUri;
    private boolean prepared;
    private boolean playing;

    public VideoView(Context context) {
        this(context, null);
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setControls(VideoControlsCore controls) {
        if (this.controls != null) this.controls.onDetachedFromView(this);
        this.controls = controls;
        if (controls != null) controls.onAttachedToView(this);
    }

    /** The default controls (created on first use when none were set), or null when other controls were set. */
    public VideoControls getVideoControls() {
        if (controls == null) setControls(new VideoControls(getContext()));
        return controls instanceof VideoControls ? (VideoControls) controls : null;
    }

    /** Playback restarts from the given position; the stand-in decodes nothing, so only the play state matters. */
    public void seekTo(long milliseconds) {
        if (controls != null) controls.updatePlaybackState(playing);
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setVideoURI(Uri uri) {
        videoUri = uri;
        prepared = false;
        playing = false;
        if (controls != null) controls.showLoading(true);
        handler.post(() -> {
            if (videoUri != uri) return;
            prepared = true;
            if (controls != null) controls.finishLoading();
            if (onPreparedListener != null) onPreparedListener.onPrepared();
        });
    }

    public Uri getVideoUri() {
        return videoUri;
    }

    public void start() {
        if (!prepared) return;
        playing = true;
        if (controls != null) controls.updatePlaybackState(true);
    }

    public void pause() {
        playing = false;
        if (controls != null) controls.updatePlaybackState(false);
    }

    public boolean isPlaying() {
        return playing;
    }

    public void release() {
        playing = false;
        prepared = false;
        videoUri = null;
        handler.removeCallbacksAndMessages(null);
    }
}
