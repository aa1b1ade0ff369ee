// Stand-in for the YouTube Android Player API's YouTubePlayerView (the API is not on any registry). As with
// YouTubePlayerSupportFragmentX, its renderer is not rebuilt: initialize() answers, on the main thread,
// onInitializationSuccess with a new StandInPlayer, which keeps the calls the app makes.
package com.google.android.youtube.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class YouTubePlayerView extends FrameLayout implements YouTubePlayer.Provider {

    public YouTubePlayerView(Context context) {
        super(context);
    }

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onInitializationSuccess(this, new StandInPlayer(), false));
    }
}
