/*
 * Click handler that asks for confirmation in a cancellable Yes/No alert before cancelling the
 * match. No, back, or a tap outside only closes the dialog.
 */
package belnolix.com.nextcricketscoring.admin.other_activties

import android.app.AlertDialog
import android.view.View

internal class MatchDetailsActivityClicks2(private val activity: MatchDetailsActivity) : View.OnClickListener {

    override fun onClick(v: View) {

        val builder = AlertDialog.Builder(activity)
        builder.setTitle("Cancel or Abandon Match")
        builder.setMessage("Match will be Canceled before starting of match. Do you want to Cancel this match")
        builder.setCancelable(true)
        builder.setPositiveButton("Yes") { dialog, which ->
            dialog.cancel()
            // The dialog is closed before the activity call, so it is already gone when the cancel
            // work starts.
            activity.ScheduleCancelMatch()
        }
        builder.setNegativeButton("No") { dialog, which -> dialog.cancel() }
        val alertDialog = builder.create()
        alertDialog.show()
    }
}
