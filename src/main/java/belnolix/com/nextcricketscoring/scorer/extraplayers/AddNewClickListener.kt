/*
 * Handles the "Add New" button by reaching the owning screen through two owner links and calling
 * addplayer with "new" and empty values.
 */
package belnolix.com.nextcricketscoring.scorer.extraplayers

import android.content.DialogInterface

internal class AddNewClickListener(private val response: AddPlayerResponseListener) : DialogInterface.OnClickListener {
    override fun onClick(dialogInterface: DialogInterface, i: Int) {
        response.confirm.owner.owner.addplayer("new", "", "", "")
    }
}
