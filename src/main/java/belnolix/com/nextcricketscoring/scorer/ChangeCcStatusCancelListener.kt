/*
 * Stateless dialog button handler that cancels the dialog it belongs to, whichever button it is
 * attached to.
 */
package belnolix.com.nextcricketscoring.scorer

import android.content.DialogInterface

internal object ChangeCcStatusCancelListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.cancel()
    }
}
