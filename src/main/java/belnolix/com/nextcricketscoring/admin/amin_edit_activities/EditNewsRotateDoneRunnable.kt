/*
 * Finishes a rotate tap two seconds later, re-enabling the button and hiding the loader through
 * the listener's activity reference.
 */
package belnolix.com.nextcricketscoring.admin.amin_edit_activities

import android.util.Log

internal class EditNewsRotateDoneRunnable internal constructor(private val outer: EditNewsRotateClickListener) : Runnable {

    /**
     * Undoes the state set at the start of the rotate click.
     */
    override fun run() {
        Log.d("clickedbutten", "done")
        outer.activity.rotate.isClickable = true
        outer.activity.mainpage("no")
    }
}
