/*
 * Shared No handler for the change-batsman dialog; it only cancels the dialog.
 */
package belnolix.com.nextcricketscoring.scorer

import android.content.DialogInterface

object ChangeBatsmanNoListener  :  DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, which: Int) {
        di.cancel()
    }

}
