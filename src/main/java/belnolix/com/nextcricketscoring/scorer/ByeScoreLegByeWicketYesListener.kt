/*
 * Confirms a leg-bye wicket: stores wicket type "LW" on the screen first so that dorunoutwicket
 * sees it, then closes the dialog.
 */
package belnolix.com.nextcricketscoring.scorer

import android.content.DialogInterface

internal class ByeScoreLegByeWicketYesListener(private val outer: ByeScoreMenuItemListener) : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, i: Int) {
        outer.screen.wicktype = "LW"
        outer.screen.dorunoutwicket()
        di.cancel()
    }

}
