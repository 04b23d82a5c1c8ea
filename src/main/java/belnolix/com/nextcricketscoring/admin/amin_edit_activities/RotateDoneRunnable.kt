/*
 * Runs after the rotate delay: makes the rotate control clickable again and calls mainpage("no").
 */
package belnolix.com.nextcricketscoring.admin.amin_edit_activities

import android.util.Log

class RotateDoneRunnable(private val listener: RotateClickListener): Runnable {
    override fun run() {
        Log.d("clickedbutten", "done")
        listener.activity.rotate.isClickable = true
        listener.activity.mainpage("no")
    }
}
