/*
 * No on the finish-match confirmation closes both the form dialog and the confirmation itself.
 */
package belnolix.com.nextcricketscoring.scorer

import android.content.DialogInterface

class DeclearMatchNoListener(val clickListener:DeclearMatchConfirmClickListener):DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, which: Int) {
        clickListener.dialog.dismiss()

        di.cancel()
    }

}
