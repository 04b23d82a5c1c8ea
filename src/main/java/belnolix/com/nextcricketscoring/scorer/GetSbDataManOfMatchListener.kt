/*
 * Dialog button handler that cancels the dialog, opens S_Manofmatch_Activty with the screen's
 * inning as the "inningid" extra, and finishes the scoring screen so back navigation does not
 * return to it.
 */
package belnolix.com.nextcricketscoring.scorer

import android.content.DialogInterface
import android.content.Intent

internal class GetSbDataManOfMatchListener internal constructor(private val listener: ScoringScreenDataListener) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.cancel()
        val intent = Intent(listener.screen, S_Manofmatch_Activty::class.java)
        intent.putExtra("inningid", listener.screen.inning)
        listener.screen.startActivity(intent)
        listener.screen.finish()
    }

}
