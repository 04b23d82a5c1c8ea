package belnolix.com.nextcricketscoring.scorer.fragmnets_scorer

import android.util.Log

/**
 * Re-enables the rotate button when the 500 ms delay posted by RotateClickListener runs out.
 */
class RotateDoneRunnable(private val outer:RotateClickListener) : Runnable {
    override fun run() {
        Log.d("clickedbutten", "done")
        outer.outer.rotate.isClickable=true
    }
}
