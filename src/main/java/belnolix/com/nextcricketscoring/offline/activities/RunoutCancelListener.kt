/*
 * Cancel button of the run-out dialog, which closes it with no other effect.
 */
package belnolix.com.nextcricketscoring.offline.activities

import android.content.DialogInterface

object RunoutCancelListener : DialogInterface.OnClickListener{
    override fun onClick(p0: DialogInterface?, p1: Int) {
        p0!!.cancel()
    }
}
