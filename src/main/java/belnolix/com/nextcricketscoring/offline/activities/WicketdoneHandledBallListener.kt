/*
 * Records a handled-the-ball dismissal by storing "HB" in wicketdone.wicktype and passing it to
 * scoring.dorunoutwicket.
 */
package belnolix.com.nextcricketscoring.offline.activities

import android.content.DialogInterface
import android.widget.RadioButton

import belnolix.com.nextcricketscoring.R

class WicketdoneHandledBallListener(private val wicketdone: WicketdoneListener):DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.cancel()
        wicketdone.wicktype = "HB"
        // No batting-team lookup happens here; batsman1_check alone decides between "1" and "2",
        // and !! throws if that view is absent.
        if (wicketdone.scoring.findViewById<RadioButton>(R.id.batsman1_check)!!.isChecked)
            wicketdone.scoring.dorunoutwicket(wicketdone.wicktype, "1")
        else
            wicketdone.scoring.dorunoutwicket(wicketdone.wicktype, "2")
    }
}
