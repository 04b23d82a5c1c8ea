/*
 * Runs after the rotate delay to log completion and make the rotate button tappable again.
 */
package belnolix.com.nextcricketscoring.scorer.extraplayers

import android.util.Log

internal class RotateDoneRunnable(private val listener: RotateClickListener) : Runnable {
    override fun run() {
        Log.d("clickedbutten", "done")
        listener.owner.rotate.isClickable = true
    }
}
