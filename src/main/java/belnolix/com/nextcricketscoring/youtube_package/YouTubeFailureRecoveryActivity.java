/*
 * Implements only the failure half of YouTubePlayer.OnInitializedListener. Subclasses must still
 * implement the success callback and supply the player view through getYouTubePlayerProvider,
 * which is used again when recovery returns.
 */
package belnolix.com.nextcricketscoring.youtube_package;

import android.content.Intent;
import android.widget.Toast;

import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;

/**
 * Base of the screens that show a YouTube player. A failed initialisation shows the library's recovery dialog when
 * the user can fix it (and initialises the player again on coming back), else a toast.
 */
public abstract class YouTubeFailureRecoveryActivity extends YouTubeBaseActivity implements YouTubePlayer.OnInitializedListener {
    /**
     * Request code that ties the recovery dialog to the onActivityResult callback.
     */
    private static final int RECOVERY_DIALOG_REQUEST = 1;

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult errorReason) {
        if (errorReason.isUserRecoverableError()) {
            errorReason.getErrorDialog(this, RECOVERY_DIALOG_REQUEST).show();
        } else {
            // The error reason's string form is placed in the toast text.
            Toast.makeText(this, "Can't play the video (" + errorReason + ")", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result code is not checked, so returning from the dialog in any way initialises the
        // provider again, with this activity as the listener.
        if (requestCode == RECOVERY_DIALOG_REQUEST) {
            getYouTubePlayerProvider().initialize(DeveloperKey.DEVELOPER_KEY, this);
        }
    }

    protected abstract YouTubePlayer.Provider getYouTubePlayerProvider();
}
