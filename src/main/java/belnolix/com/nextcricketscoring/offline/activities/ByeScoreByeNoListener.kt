/*
 * Closes the bye-wicket confirmation dialog when No is pressed, recording nothing.
 */
package belnolix.com.nextcricketscoring.offline.activities

import android.content.DialogInterface

object ByeScoreByeNoListener : DialogInterface.OnClickListener{
    override fun onClick(p0: DialogInterface?, p1: Int) {
        p0!!.cancel()
    }
}
