/*
 * Shows a cancelable feedback prompt on each view click: Report opens the activity's feedback
 * dialog through ReportClickListener, and Later cancels through the shared CancelClickListener.
 */
package belnolix.com.nextcricketscoring.scorer

import android.app.AlertDialog
import android.view.View

internal class FeedbackClickListener(val activity: S_Manofmatch_Activty) : View.OnClickListener {

    override fun onClick(v: View) {
        val alertDialog = AlertDialog.Builder(activity)
        alertDialog.setTitle("Suggestions/Report An Issue")
        alertDialog.setMessage("Are getting any issue while scoring or have you any suggestions?\nHelp us by sending your suggestions/issue so that we can work on it and make services better for you")
        alertDialog.setCancelable(true)
        // Passing this rather than the activity lets ReportClickListener reach the activity
        // through the public property.
        alertDialog.setPositiveButton("Report", ReportClickListener(this))
        alertDialog.setNegativeButton("Later", CancelClickListener)
        val alert11 = alertDialog.create()
        alert11.show()
    }
}
