/*
 * On confirming a no-ball wicket, closes the dialog, sets wicktype to "NBWK", then calls
 * dorunoutwicket.
 */
package belnolix.com.nextcricketscoring.scorer

import android.content.DialogInterface

internal class NoBallWicketListener(private val menu: NoBallMenuItemClickListener) :
    DialogInterface.OnClickListener {
    public override fun onClick(dialog: DialogInterface, id: Int) {
        dialog.cancel()
        menu.screen.wicktype = "NBWK"
        menu.screen.dorunoutwicket()
    }
}
