/*
 * Handles a tap on a player in the incoming-batsman list by asking for confirmation. The tapped
 * TeamPlayer's id, team name and name go to ShowDialogBatingYesListener along with this listener.
 * That listener then records the wicket using the wicket details stored here.
 */
package belnolix.com.nextcricketscoring.offline.activities

import android.app.Dialog
import android.view.View
import belnolix.com.nextcricketscoring.java_classes.RecyclerItemClickListener
import belnolix.com.nextcricketscoring.offline.apis.TeamPlayer

class ShowDialogBatingItemListener

(internal var scoring: Offline_Scoring,
 internal var mylist: ArrayList<Any>,
 internal var wicktype: String,
 internal var wicketbatsmanId: String,
 internal var onstrike: String,
 internal var teamid: String,
 internal var dialog: Dialog): RecyclerItemClickListener.OnItemClickListener {
    override fun onItemClick(view: View?, position: Int) {
        // mylist entries must be TeamPlayer, because any other type fails the cast.
        val id = (mylist!![position] as TeamPlayer).playerID
        val teamname = (mylist!![position] as TeamPlayer).teamName
        val name = (mylist!![position] as TeamPlayer).playerName

        val builder = android.app.AlertDialog.Builder(scoring)
        builder.setTitle("Change Batsman")
        builder.setMessage("Do you want Change Batsman to " + (mylist!![position] as TeamPlayer).playerName)
        builder.setCancelable(false)
        builder.setNegativeButton("No", ShowDialogBatingCancelListener())
        // The arguments are named, so they bind to the matching constructor parameters even though
        // their order differs.
        builder.setPositiveButton("Yes",
                ShowDialogBatingYesListener(item = this,id=id,teamname=teamname, name=name))
        val alertDialog = builder.create()
        alertDialog.show()
    }
}
