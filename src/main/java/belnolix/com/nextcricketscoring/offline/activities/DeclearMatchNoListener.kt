/*
 * On No, dismisses the outer declare-match dialog first and then cancels this confirmation.
 */
package belnolix.com.nextcricketscoring.offline.activities

import android.content.DialogInterface

class DeclearMatchNoListener(val owner: DeclearMatchConfirmClickListener) : DialogInterface.OnClickListener{
    override fun onClick(p0: DialogInterface?, p1: Int) {
        owner.dialog.dismiss()
        p0!!.cancel()
    }
}
