// Stand-in for ExoMedia's (com.devbrackets.android:exomedia, not on the registry) video controls contract.
package com.devbrackets.android.exomedia.ui.widget;

public interface VideoControlsCore {
    void onAttachedToView(VideoView videoView);

    void onDetachedFromView(VideoView videoView);

    void show();

    void hide(boolean delayed);

    void setDuration(long duration);

    void updatePlaybackState(boolean isPlaying);

    void showLoading(boolean initialLoad);

    void finishLoading();

    boolean isVisible();
}
