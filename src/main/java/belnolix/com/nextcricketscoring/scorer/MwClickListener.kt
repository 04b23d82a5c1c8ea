/*
 * Handles the MW wicket type: it cancels the dialog, sets wicktype, records the out batsman and
 * calls selctnewbatsman("yes").
 */
package belnolix.com.nextcricketscoring.scorer

import android.content.DialogInterface

class MwClickListener(val owner: WicketDoneListener) : DialogInterface.OnClickListener {
    override fun onClick(p0: DialogInterface?, p1: Int) {
        p0!!.cancel()
        owner.screen.wicktype = "MW"
        // the batsman who is not checked is the one dismissed
        if (owner.screen.batsman1_check.isChecked){
            // For example, with batsman 1 ticked, wicktbatid becomes batsman2ID, which is the
            // reverse of the bowled and caught-behind listeners.
            owner.screen.wicktbatid=owner.screen.batsman2ID
            owner.screen.selctnewbatsman("yes")
        }
        else{
            owner.screen.wicktbatid=owner.screen.batsman1ID
            owner.screen.selctnewbatsman("yes")
        }
    }
}
