/*
 * Single shared dialog button handler whose only action is to cancel the dialog it was clicked in.
 */
package belnolix.com.nextcricketscoring.scorer

import android.content.DialogInterface

internal object GetSbDataDismissOnlyListener : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.cancel()
    }

}
