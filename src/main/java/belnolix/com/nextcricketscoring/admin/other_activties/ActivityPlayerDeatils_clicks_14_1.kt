/*
 * Delayed end of a rotate click: re-enables the rotate view and hides the loading state through
 * mainpage.
 */
package belnolix.com.nextcricketscoring.admin.other_activties

import android.util.Log

internal class ActivityPlayerDeatils_clicks_14_1(private val clicks: ActivityPlayerDeatils_clicks_14) : Runnable {
    override fun run() {
        Log.d("clickedbutten", "done")
        clicks.deatils.rotate.isClickable = true
        clicks.deatils.mainpage("no")
    }

}
