/*
 * Dialog button handler that triggers undo on the listener's scoring screen, then cancels the
 * dialog that was clicked.
 */
package belnolix.com.nextcricketscoring.scorer

import android.content.DialogInterface

internal class GetSbDataUndoListener4 internal constructor(private val listener: ScoringScreenDataListener) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        listener.screen.undo()
        dialog.cancel()
    }

}
