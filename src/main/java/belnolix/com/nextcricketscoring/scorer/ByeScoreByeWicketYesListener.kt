/*
 * Confirms a bye wicket: stores wicket type "BW" on the screen first so that dorunoutwicket sees
 * it, then closes the dialog.
 */
package belnolix.com.nextcricketscoring.scorer

import android.content.DialogInterface

internal class ByeScoreByeWicketYesListener(private val outer: ByeScoreMenuItemListener) : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, i: Int) {
        outer.screen.wicktype = "BW"
        outer.screen.dorunoutwicket()
        di.cancel()
    }

}
