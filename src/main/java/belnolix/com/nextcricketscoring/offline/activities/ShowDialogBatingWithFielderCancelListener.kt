/*
 * Cancels the dialog on click, as the No choice of the fielder-involved batsman prompt.
 */
package belnolix.com.nextcricketscoring.offline.activities

import android.content.DialogInterface

class ShowDialogBatingWithFielderCancelListener

 : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.cancel()
    }

}
