/*
 * Records a run out by storing "RO" in wicketdone.wicktype and passing it to
 * scoring.dorunoutwicket for the batsman the radio buttons mark.
 */
package belnolix.com.nextcricketscoring.offline.activities

import android.content.DialogInterface
import android.widget.RadioButton

import belnolix.com.nextcricketscoring.R

class WicketdoneRunOutListener(private val wicketdone: WicketdoneListener):DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.cancel()
        wicketdone.wicktype = "RO"
        // Batsman 1 is used when batsman1_check is checked, otherwise batsman 2; !! throws if the
        // view is absent.
        if (wicketdone.scoring.findViewById<RadioButton>(R.id.batsman1_check)!!.isChecked)
            wicketdone.scoring.dorunoutwicket(wicketdone.wicktype, "1")
        else
            wicketdone.scoring.dorunoutwicket(wicketdone.wicktype, "2")
    }
}
