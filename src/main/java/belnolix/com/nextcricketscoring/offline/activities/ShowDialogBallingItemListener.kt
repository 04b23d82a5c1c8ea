/*
 * Handles a tap on a player in a bowler list by opening a Yes/No confirmation. No only closes the
 * prompt. Yes hands this listener and the player's id, team name and name to
 * ShowDialogBallingYesListener, which reaches the scoring screen and the list dialog through this
 * object's fields.
 */
package belnolix.com.nextcricketscoring.offline.activities

import android.app.Dialog
import android.view.View
import belnolix.com.nextcricketscoring.java_classes.RecyclerItemClickListener
import belnolix.com.nextcricketscoring.offline.apis.TeamPlayer

class ShowDialogBallingItemListener

(internal var scoring: Offline_Scoring,
 internal var mylist: ArrayList<Any>,
 internal var bowlingTeamId: String,
 internal var dialog: Dialog
): RecyclerItemClickListener.OnItemClickListener {
    override fun onItemClick(view: View?, position: Int) {
        // Every mylist entry is cast to TeamPlayer, so any other element type throws
        // ClassCastException here.
        val id = (mylist[position] as TeamPlayer).playerID
        // The value passed on as bowlerName is the player's teamName.
        val bowlerName = (mylist!![position] as TeamPlayer).teamName
        val builder: android.app.AlertDialog.Builder = android.app.AlertDialog.Builder(scoring)
        builder.setTitle("Change Bowler")
        builder.setMessage("Do you want Change bowler to " + (mylist!![position] as TeamPlayer).playerName)
        // Back presses and outside taps do not dismiss the prompt, so the user must pick Yes or
        // No.
        builder.setCancelable(false)
        builder.setNegativeButton("No", ShowDialogBallingCancelListener())
        builder.setPositiveButton("Yes", ShowDialogBallingYesListener(item=this, id = id,bowlerName=bowlerName,
                playerName=(mylist[position] as TeamPlayer).playerName))
        val alertDialog: android.app.AlertDialog = builder.create()
        alertDialog.show()
    }
}
