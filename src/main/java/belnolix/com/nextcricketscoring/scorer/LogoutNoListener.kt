/*
 * No on the scorer logout confirmation; it only cancels the dialog.
 */
package belnolix.com.nextcricketscoring.scorer

import android.content.DialogInterface

object LogoutNoListener  : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, which: Int) {di.cancel()
    }
}
