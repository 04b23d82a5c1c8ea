/*
 * Stand-in for com.google.android.youtube.player.YouTubeInitializationResult of the YouTube Android Player API (a jar
 * no registry serves): only the members the app calls. The stand-in player never fails, so no error is recoverable.
 */
package com.google.android.youtube.player;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

public enum YouTubeInitializationResult {
    SUCCESS, SERVICE_MISSING;

    public boolean isUserRecoverableError() {
        // Always false here; the library reports SERVICE_MISSING as recoverable.
        return false;
    }

    public Dialog getErrorDialog(Activity activity, int requestCode) {
        return new AlertDialog.Builder(activity).setMessage(name()).create();
    }
}
