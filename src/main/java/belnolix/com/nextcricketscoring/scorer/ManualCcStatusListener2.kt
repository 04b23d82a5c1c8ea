/*
 * Sets the cc status to "Manual" only for a match type that is exactly "Test Match". For any other
 * type it changes nothing, and the dialog is cancelled either way.
 */
package belnolix.com.nextcricketscoring.scorer

import android.content.DialogInterface

class ManualCcStatusListener2(private val parent:MoreOptionsClickListener): DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {

        if (parent.parent.matchType == "Test Match") {
            parent.parent.changeccstatus("Manual")
        }
        dialog.cancel()
    }
}
