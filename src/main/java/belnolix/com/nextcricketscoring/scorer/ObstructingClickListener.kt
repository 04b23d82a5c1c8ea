/*
 * Cancels the dialog, sets wicktype to "OB" and calls doretirehurt instead of choosing a batsman
 * here.
 */
package belnolix.com.nextcricketscoring.scorer

import android.content.DialogInterface

class ObstructingClickListener(val owner: WicketDoneListener) : DialogInterface.OnClickListener {
    override fun onClick(p0: DialogInterface?, p1: Int) {
        p0!!.cancel()
        owner.screen.wicktype = "OB"
        owner.screen.doretirehurt()
    }
}
