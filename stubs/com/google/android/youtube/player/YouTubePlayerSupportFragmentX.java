// Stand-in for YouTubePlayerSupportFragmentX (the AndroidX copy of the YouTube Android Player API's fragment; not
// on any registry). Its renderer is not rebuilt: initialize() answers, on the main thread, onInitializationSuccess
// with a new StandInPlayer, which keeps the calls the app makes (the video it cues, play, pause, seek).
package com.google.android.youtube.player;

import android.os.Handler;
import android.os.Looper;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.fragment.app.Fragment;

public class YouTubePlayerSupportFragmentX extends Fragment implements YouTubePlayer.Provider {
    private StandInPlayer player;

    public static YouTubePlayerSupportFragmentX newInstance() {
        return new YouTubePlayerSupportFragmentX();
    }

    @Override
    public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
        StandInPlayer player = new StandInPlayer();
        this.player = player;
        new Handler(Looper.getMainLooper()).post(() -> listener.onInitializationSuccess(this, player, false));
    }

    /** The player handed out last. */
    public StandInPlayer getPlayer() {
        return player;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
    }
}
