/*
 * Click handler that shows a title-only, cancellable Yes/No alert. Yes closes it, calls the
 * activity's startmatch and then shows a wait toast; No only closes it.
 */
package belnolix.com.nextcricketscoring.admin.other_activties

import android.app.AlertDialog
import android.view.View

internal class MatchDetailsActivityClicks6(private val activity: MatchDetailsActivity) : View.OnClickListener {


    override fun onClick(v: View) {
        val builder = AlertDialog.Builder(activity)
        builder.setTitle("Start Scoring this match")
        builder.setCancelable(true)
        builder.setPositiveButton("Yes") { dialog, which ->
            dialog.cancel()
            activity.startmatch()
            // The toast follows startmatch, so it appears after the start work has been set going.
            activity.toast("Please Wait a Moment")
        }
        builder.setNegativeButton("No") { dialog, which -> dialog.cancel() }
        val alertDialog = builder.create()
        alertDialog.show()
    }
}
