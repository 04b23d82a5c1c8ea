/*
 * Stand-in for com.google.android.youtube.player.YouTubeBaseActivity of the YouTube Android Player API (a jar no
 * registry serves). Here a plain Activity: the stand-in player needs no service behind it.
 */
package com.google.android.youtube.player;

import android.app.Activity;

/**
 * Empty, unlike the library's, which drives its players' lifecycle.
 */
public class YouTubeBaseActivity extends Activity {
}
