/*
 * Reacts to the "Add New" dialog button by calling the fragment's addplayer with "new" and three
 * empty strings, reached through four outer hops.
 */
package belnolix.com.nextcricketscoring.scorer.fragmnets_scorer

import android.content.DialogInterface

class AddNewClickListener(private val outer: PlayerAddedResponseListener) : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface?, i: Int) {
        outer.outer.outer.outer.addplayer("new","","","")
    }
}
