/*
 * Dialog button handler that writes the batting team and current score, as "team (score)", into
 * the finish label, calls finish_inning with "yes" on the screen, then cancels the dialog.
 */
package belnolix.com.nextcricketscoring.scorer

import android.content.DialogInterface

internal class GetSbDataFinishInningListener internal constructor(private val listener: ScoringScreenDataListener) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        listener.screen.finishteam_name_score.text = listener.screen.battingTeam + " (" + listener.screen.currentscore.text + ")"
        listener.screen.finish_inning("yes")
        dialog.cancel()
    }

}
