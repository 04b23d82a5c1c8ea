/*
 * Dialog button handler that calls get_sb_data with "D" on the scoring screen reached through the
 * listener, then cancels the dialog.
 */
package belnolix.com.nextcricketscoring.scorer

import android.content.DialogInterface

internal class GetSbDataRefetchListener internal constructor(private val listener: ScoringScreenDataListener) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        listener.screen.get_sb_data("D")
        dialog.cancel()
    }

}
