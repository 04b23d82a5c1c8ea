/*
 * Confirms a wicket on a leg bye, in the same way as the bye confirmation but with ball type LB.
 * balltype is set before dorunoutwicket is called, so that call already sees LB.
 */
package belnolix.com.nextcricketscoring.offline.activities

import android.content.DialogInterface
import android.view.View
import android.widget.RadioButton

import belnolix.com.nextcricketscoring.R

class ByeScoreLegByeYesListener(val owner: ByeScoreMenuListener) : DialogInterface.OnClickListener{
    override fun onClick(p0: DialogInterface?, p1: Int) {
        owner.scoring.balltype = "LB"
        val radioButton1 = owner.scoring.findViewById<View>(R.id.batsman1_check) as RadioButton?
        val isrunout = radioButton1!!.isChecked
        // A checked batsman1_check passes "1"; anything else passes "2".
        if (isrunout) {
            owner.scoring.dorunoutwicket("run out", "1")
        } else {
            owner.scoring.dorunoutwicket("run out", "2")
        }
        p0!!.cancel()
    }
}
