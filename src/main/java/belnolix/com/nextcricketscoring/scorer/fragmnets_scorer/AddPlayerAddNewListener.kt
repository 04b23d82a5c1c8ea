/*
 * Reacts to the "Add New" dialog button by calling the fragment's addplayer with "new" and three
 * empty strings, one outer hop away.
 */
package belnolix.com.nextcricketscoring.scorer.fragmnets_scorer

import android.content.DialogInterface

class AddPlayerAddNewListener(private val outer: AddPlayerApiResponseListener) : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface?, i: Int) {
        outer.outer.addplayer("new","","","")
    }
}
