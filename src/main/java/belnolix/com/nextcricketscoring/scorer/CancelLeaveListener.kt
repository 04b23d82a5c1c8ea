/*
 * Neutral-button handler for the leave-scoring dialog; it only cancels that dialog.
 */
package belnolix.com.nextcricketscoring.scorer

import android.content.DialogInterface

object CancelLeaveListener  :  DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, which: Int) {
        di.cancel()
    }
}
