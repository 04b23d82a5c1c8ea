/*
 * Handler that sets the cc status to "Manual" for any match type, with no "Test Match" check, then
 * cancels the dialog.
 */
package belnolix.com.nextcricketscoring.scorer

import android.content.DialogInterface

class ManualCcStatusOnlyListener(private val parent:MoreOptionsClickListener): DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        parent.parent.changeccstatus("Manual")
        dialog.cancel()
    }
}
