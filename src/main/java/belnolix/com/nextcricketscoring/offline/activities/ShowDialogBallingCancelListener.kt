/*
 * Cancels the dialog on click, as the No choice of the bowler-change prompt.
 */
package belnolix.com.nextcricketscoring.offline.activities

import android.content.DialogInterface

class ShowDialogBallingCancelListener
 : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.cancel()

    }
}
