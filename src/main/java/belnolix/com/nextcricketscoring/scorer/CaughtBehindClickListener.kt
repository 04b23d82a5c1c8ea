/*
 * Handles a caught-behind wicket: it cancels the dialog, sets wicktype to "CB", records the out
 * batsman's ID and calls selctnewbatsman("yes").
 */
package belnolix.com.nextcricketscoring.scorer

import android.content.DialogInterface

class CaughtBehindClickListener(val owner: WicketDoneListener) : DialogInterface.OnClickListener {
    override fun onClick(p0: DialogInterface?, p1: Int) {
        p0!!.cancel()
        owner.screen.wicktype = "CB"
        // The ticked batsman is taken as out, which matches the bowled listener.
        if (owner.screen.batsman1_check.isChecked){
            owner.screen.wicktbatid=owner.screen.batsman1ID
            owner.screen.selctnewbatsman("yes")
        }
        else{
            owner.screen.wicktbatid=owner.screen.batsman2ID
            owner.screen.selctnewbatsman("yes")
        }
    }
}
