/*
 * Dialog button handler that opens the feedback dialog of the activity held by the given
 * FeedbackClickListener.
 */
package belnolix.com.nextcricketscoring.scorer

import android.content.DialogInterface

internal class ReportClickListener(private val clickListener: FeedbackClickListener) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        clickListener.activity.feedbackdialog()

    }
}
