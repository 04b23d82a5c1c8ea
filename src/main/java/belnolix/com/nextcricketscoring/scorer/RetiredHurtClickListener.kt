/*
 * Cancels the dialog, sets wicktype to "RetiredHurt" and calls doretirehurt.
 */
package belnolix.com.nextcricketscoring.scorer

import android.content.DialogInterface

class RetiredHurtClickListener(val owner: WicketDoneListener) : DialogInterface.OnClickListener {
    override fun onClick(p0: DialogInterface?, p1: Int) {
        p0!!.cancel()
        owner.screen.wicktype = "RetiredHurt"
        owner.screen.doretirehurt()
    }
}
