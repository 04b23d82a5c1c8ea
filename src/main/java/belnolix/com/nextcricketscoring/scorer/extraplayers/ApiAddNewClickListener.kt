/*
 * Handles the "Add New" button after a player is created through the API by calling owner's
 * addplayer with "new" and empty values.
 */
package belnolix.com.nextcricketscoring.scorer.extraplayers

import android.content.DialogInterface

internal class ApiAddNewClickListener(private val response: ApiAddPlayerResponseListener) : DialogInterface.OnClickListener {
    override fun onClick(dialogInterface: DialogInterface, i: Int) {
        response.owner.addplayer("new", "", "", "")
    }
}
