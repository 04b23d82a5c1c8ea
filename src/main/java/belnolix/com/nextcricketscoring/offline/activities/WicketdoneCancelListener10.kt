/*
 * Closes its dialog by cancelling it, whatever button index is passed in.
 */
package belnolix.com.nextcricketscoring.offline.activities

import android.content.DialogInterface

object WicketdoneCancelListener10:DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.cancel()
    }

}
