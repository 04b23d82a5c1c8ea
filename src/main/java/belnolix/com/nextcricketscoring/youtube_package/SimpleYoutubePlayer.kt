/*
 * Shows one YouTube video whose id comes from the launching intent. onCreate stores the "videoUrl"
 * extra before initializing the view with this activity as listener, so the id is set before the
 * success callback reads it.
 */
package belnolix.com.nextcricketscoring.youtube_package

import android.os.Bundle
import android.view.View

import com.google.android.youtube.player.YouTubePlayer
import com.google.android.youtube.player.YouTubePlayerView

import belnolix.com.nextcricketscoring.R

class SimpleYoutubePlayer : YouTubeFailureRecoveryActivity() {
    private var youtubekey = ""

    override fun onInitializationSuccess(provider: YouTubePlayer.Provider, player: YouTubePlayer, wasRestored: Boolean) {
        // A restored player keeps its prior state, so the video is cued only on a fresh start.
        // cueVideo loads the video without starting playback.
        if (!wasRestored) {
            player.cueVideo(youtubekey)
        }
    }

    protected override fun getYouTubePlayerProvider(): YouTubePlayer.Provider {
        return findViewById<View>(R.id.youtube_view) as YouTubePlayer.Provider
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_simple__youtube_player)
        val intent = intent
        val bundle = intent.extras
        // A missing bundle or key throws NullPointerException here.
        youtubekey = bundle?.getString("videoUrl")!!
        val youTubeView = findViewById<View>(R.id.youtube_view) as YouTubePlayerView
        youTubeView.initialize("YOUR_YOUTUBE_API_KEY", this)
    }
}
