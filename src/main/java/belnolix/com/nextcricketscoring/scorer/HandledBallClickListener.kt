/*
 * Sets wicktype to "HB" and calls doretirehurt, the same call the obstructing, retired-hurt and
 * run-out listeners make.
 */
package belnolix.com.nextcricketscoring.scorer

import android.content.DialogInterface

class HandledBallClickListener(val owner: WicketDoneListener) : DialogInterface.OnClickListener {
    override fun onClick(p0: DialogInterface?, p1: Int) {
        p0!!.cancel()
        owner.screen.wicktype = "HB"
        owner.screen.doretirehurt()
    }
}
