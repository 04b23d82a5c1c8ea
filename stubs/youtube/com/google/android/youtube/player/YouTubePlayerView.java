/*
 * Stand-in for com.google.android.youtube.player.YouTubePlayerView of the YouTube Android Player API (a jar no
 * registry serves). A video can't play here: initialising the view reports success to its listener at once, with a
 * player that keeps the video it was last asked to cue.
 */
package com.google.android.youtube.player;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class YouTubePlayerView extends FrameLayout implements YouTubePlayer.Provider {
    /** The view's one player. */
    public final Player player = new Player();

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
        // Ignores the key and succeeds synchronously; the library connects to the YouTube service
        // first and may fail.
        listener.onInitializationSuccess(this, player, false);
    }

    public static class Player implements YouTubePlayer {
        /** The id of the video last cued, null before any. */
        public String cuedVideo;

        @Override
        public void cueVideo(String videoId) {
            cuedVideo = videoId;
        }
    }
}
