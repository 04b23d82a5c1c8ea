/*
 * Dialog button handler, shared as a single object, that only cancels the dialog it was clicked
 * in.
 */
package belnolix.com.nextcricketscoring.scorer

import android.content.DialogInterface

internal object GetSbDataDismissListener : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.cancel()
    }

}
