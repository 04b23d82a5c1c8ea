/*
 * Dialog button handler that cancels the dialog first and only then calls wicketdone on the
 * listener's scoring screen.
 */
package belnolix.com.nextcricketscoring.scorer

import android.content.DialogInterface

internal class GetSbDataWicketDoneListener internal constructor(private val listener: ScoringScreenDataListener) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.cancel()
        listener.screen.wicketdone()
    }

}
