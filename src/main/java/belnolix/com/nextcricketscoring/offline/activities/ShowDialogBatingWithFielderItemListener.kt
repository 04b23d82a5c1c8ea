/*
 * Handles a tap on the incoming batsman after a wicket that involves a fielder. It holds the
 * dismissed batsman, strike, wicket type, team, fielder id and runs, then asks for confirmation.
 * On Yes, ShowDialogBatingWithFielderYesListener reads these fields to record the wicket.
 */
package belnolix.com.nextcricketscoring.offline.activities

import android.app.Dialog
import android.view.View
import belnolix.com.nextcricketscoring.java_classes.RecyclerItemClickListener
import belnolix.com.nextcricketscoring.offline.apis.TeamPlayer

class ShowDialogBatingWithFielderItemListener

(internal var scoring: Offline_Scoring,
 internal var mylist: ArrayList<Any>,
 internal var wicketbatsmanId: String,
 internal var onstrike: String,
 internal var wicktype: String,
 internal var teamid: String,
 internal var fielderid: Int,
 internal var runs: String,
 internal var dialog: Dialog
): RecyclerItemClickListener.OnItemClickListener {
    override fun onItemClick(view: View?, position: Int) {
        // Every mylist entry is cast to TeamPlayer, so other element types throw here.
        val id = (mylist!![position] as TeamPlayer).playerID
        val teamname = (mylist!![position] as TeamPlayer).teamName
        val name = (mylist!![position] as TeamPlayer).playerName

        val builder: android.app.AlertDialog.Builder = android.app.AlertDialog.Builder(scoring)
        builder.setTitle("Change Bowler")
        builder.setMessage("Do you want Change Batsman to " + (mylist!![position] as TeamPlayer).playerName)
        // The prompt is not cancellable, so only No or Yes closes it.
        builder.setCancelable(false)
        builder.setNegativeButton("No", ShowDialogBatingWithFielderCancelListener())
        // Passing this listener lets the Yes handler reach scoring, the wicket details and the
        // list dialog.
        builder.setPositiveButton("Yes", ShowDialogBatingWithFielderYesListener(
                item = this,id=id,teamname =teamname,name = name

        ))

        val alertDialog: android.app.AlertDialog = builder.create()
        alertDialog.show()
    }
}
