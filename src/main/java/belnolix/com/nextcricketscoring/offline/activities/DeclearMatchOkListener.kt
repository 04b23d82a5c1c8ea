/*
 * Ok on the select-an-option notice reopens the declare-match dialog in mode "T", then closes the
 * notice.
 */
package belnolix.com.nextcricketscoring.offline.activities

import android.content.DialogInterface

class DeclearMatchOkListener(val owner: DeclearMatchCancelListener) : DialogInterface.OnClickListener {
    override fun onClick(p0: DialogInterface?, p1: Int) {
        owner.scoring.declear_match_dialog("T")
        p0!!.cancel()
    }
}
