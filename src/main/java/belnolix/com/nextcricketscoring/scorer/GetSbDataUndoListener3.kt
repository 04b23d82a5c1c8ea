/*
 * Dialog button handler: calls undo on the scoring screen held by the listener, then cancels the
 * clicked dialog.
 */
package belnolix.com.nextcricketscoring.scorer

import android.content.DialogInterface

internal class GetSbDataUndoListener3 internal constructor(private val listener: ScoringScreenDataListener) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        listener.screen.undo()
        dialog.cancel()
    }

}
