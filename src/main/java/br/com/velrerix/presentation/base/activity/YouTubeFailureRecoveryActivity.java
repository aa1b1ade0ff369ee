package br.com.velrerix.presentation.base.activity;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;

import app.common.ui.MessageUtils;
import br.com.velrerix.jesuscopy.R;

/**
 * Base of the YouTube player screens: when the player can't start, a failure the user can mend (YouTube
 * missing, disabled or out of date) shows the recovery message and a retry starts again on return; any other
 * failure shows the error message and closes the screen.
 */
public abstract class YouTubeFailureRecoveryActivity extends AppCompatActivity implements YouTubePlayer.OnInitializedListener {

    private static final int RECOVERY_REQUEST = 1;

    /** The view or fragment that plays the video. */
    public abstract YouTubePlayer.Provider getYouTubeProvider();

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult result) {
        if (result.isUserRecoverableError()) {
            MessageUtils.showMessage(this, R.string.youtube_player_recoverable_error);
        } else {
            MessageUtils.showMessage(this, getString(R.string.youtube_player_error, result.toString()));
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RECOVERY_REQUEST) {
            getYouTubeProvider().initialize("YOUR_YOUTUBE_API_KEY", this);
        }
    }
}
