/*
 * Dialog button handler that asks the screen behind the given MoreOptionsClickListener to set its
 * cc status to "Auto", then cancels the dialog.
 */
package belnolix.com.nextcricketscoring.scorer

import android.content.DialogInterface

class AutoCcStatusListener(private val parent:MoreOptionsClickListener): DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        parent.parent.changeccstatus("Auto")
        dialog.cancel()
    }
}
