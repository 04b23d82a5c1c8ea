/*
 * Confirmation handler that calls finish_inning("yes"), then fills the finishing summary for a
 * "Test Match" or finishes the innings directly for any other type, and finally cancels the
 * dialog.
 */
package belnolix.com.nextcricketscoring.scorer

import android.content.DialogInterface

internal class FinishInningConfirmListener(private val parent:MoreOptionsClickListener) :DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {

        parent.parent.finish_inning("yes")
        if (parent.parent.matchType == "Test Match") {
            // The summary shows the team and then the score, for example "Lions (120/4)".
            parent.parent.finishteam_name_score
                .setText(parent.parent.battingTeam + " (" + parent.parent.currentscore.text + ")")
        } else {
            parent.parent.finishInnigDirect()
        }
        dialog.cancel()
    }
}
