/*
 * Handles the dialog choice for a bowled wicket: it cancels the dialog, sets wicktype to "Bowled",
 * records the out batsman's ID and calls selctnewbatsman("yes").
 */
package belnolix.com.nextcricketscoring.scorer

import android.content.DialogInterface

class BowledClickListener(val owner: WicketDoneListener) : DialogInterface.OnClickListener {
    override fun onClick(p0: DialogInterface?, p1: Int) {

        p0!!.cancel()
        owner.screen.wicktype = "Bowled"
        // The batsman whose checkbox is ticked is the one recorded as out, and both branches then
        // make the same call.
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
