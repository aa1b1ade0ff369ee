// Stand-in for ExoMedia 4's default video controls (com.devbrackets.android:exomedia, not on the registry): a title
// over a seek bar and the current and end times (the library's exomedia_controls_* ids, which its resources bring
// into the app's R), a loading wheel while the stream prepares, and the play state it is told.
package com.devbrackets.android.exomedia.ui.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import br.com.velrerix.jesuscopy.R;

public class VideoControls extends RelativeLayout implements VideoControlsCore {
    private final TextView title;
    private final ProgressBar loading;
    private boolean playing;

    public VideoControls(Context context) {
        super(context);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        title = new TextView(context);
        column.addView(title);
        SeekBar seek = new SeekBar(context);
        seek.setId(R.id.exomedia_controls_video_seek);
        column.addView(seek);
        TextView current = new TextView(context);
        current.setId(R.id.exomedia_controls_current_time);
        column.addView(current);
        TextView end = new TextView(context);
        end.setId(R.id.exomedia_controls_end_time);
        column.addView(end);
        addView(column, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        loading = new ProgressBar(context);
        loading.setVisibility(View.GONE);
        LayoutParams center = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        center.addRule(CENTER_IN_PARENT);
        addView(loading, center);
        setGravity(Gravity.CENTER);
    }

    public void setTitle(CharSequence text) {
        title.setText(text);
    }

    public boolean isPlaying() {
        return playing;
    }

    @Override public void onAttachedToView(VideoView videoView) {
        videoView.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override public void onDetachedFromView(VideoView videoView) {
        videoView.removeView(this);
    }

    @Override public void show() {
        setVisibility(View.VISIBLE);
    }

    /**
     * Ignores delayed and hides at once, unlike ExoMedia, whose controls wait for their hide delay
     * when delayed is true.
     */
    @Override public void hide(boolean delayed) {
        setVisibility(View.GONE);
    }

    /**
     * Writes whole seconds as a bare number (90500 ms gives "90"), where ExoMedia's controls show
     * a formatted time.
     */
    @Override public void setDuration(long duration) {
        ((TextView) findViewById(R.id.exomedia_controls_end_time)).setText(String.valueOf(duration / 1000));
    }

    @Override public void updatePlaybackState(boolean isPlaying) {
        playing = isPlaying;
    }

    @Override public void showLoading(boolean initialLoad) {
        loading.setVisibility(View.VISIBLE);
    }

    @Override public void finishLoading() {
        loading.setVisibility(View.GONE);
    }

    @Override public boolean isVisible() {
        return getVisibility() == View.VISIBLE;
    }
}
