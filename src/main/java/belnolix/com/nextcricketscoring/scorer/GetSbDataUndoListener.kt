/*
 * Dialog button handler that calls undo on the scoring screen reached through the listener, then
 * cancels the dialog.
 */
package belnolix.com.nextcricketscoring.scorer

import android.content.DialogInterface

internal class GetSbDataUndoListener internal constructor(private val listener: ScoringScreenDataListener) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        listener.screen.undo()
        dialog.cancel()
    }

}
