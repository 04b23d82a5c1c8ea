/*
 * Turns a chosen wicket kind into the next step on the scoring activity: either a confirm dialog
 * whose listeners take over, or a direct call to the fielder or batsman picker with a short code
 * in wicktype. The selected radio button fixes which batsman and slot each call uses, and
 * battingTeamId reads the batting side from the toss record in the local database.
 */
package belnolix.com.nextcricketscoring.offline.activities

import android.app.AlertDialog
import android.content.DialogInterface
import android.view.MenuItem
import android.widget.PopupMenu
import android.widget.RadioButton
import belnolix.com.nextcricketscoring.R

/**
 * Handles the wicket popup of the offline scoring screen. The kinds with a confirm dialog go to
 * the Wicketdone* listeners, which set wicktype and start the matching flow; the others start it
 * here. The codes are those the wicket handlers of Offline_Scoring test.
 */
class WicketdoneListener(val scoring: Offline_Scoring, var wicktype: String) : PopupMenu.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem): Boolean {
        // Checked batsman1_check gives BATSMAN_1_ID with slot "1", otherwise BATSMAN_2_ID with
        // slot "2".
        val striker = scoring.findViewById<RadioButton>(R.id.batsman1_check)!!.isChecked
        val strikerId = if (striker) scoring.BATSMAN_1_ID else scoring.BATSMAN_2_ID
        val slot = if (striker) "1" else "2"
        when (item.title) {
            "Bowled" -> confirm("Bowled", WicketdoneBowledListener(this), WicketdoneCancelListener2, null)
            "Caught" -> {
                // Caught and stumped pass "catch" or "stump" to the fielder picker; the other
                // direct kinds go to the batsman dialog with the batting team id.
                wicktype = "c"
                scoring.Showdialogwicketplayer("catch", strikerId, slot, wicktype, "0")
            }
            "LBW" -> {
                wicktype = "lbw"
                scoring.Showdialogbating(battingTeamId(), strikerId, slot, wicktype)
            }
            "Stumped" -> {
                wicktype = "st"
                scoring.Showdialogwicketplayer("stump", strikerId, slot, wicktype, "0")
            }
            "Hit Wicket" -> {
                wicktype = "hw"
                scoring.Showdialogbating(battingTeamId(), strikerId, slot, wicktype)
            }
            "Run Out" -> confirm("Run Out", WicketdoneRunOutListener(this), WicketdoneCancelListener10, null)
            "Caught and Bowled" -> confirm("Caught and Bowled", WicketdoneCaughtAndBowledListener(this), WicketdoneCancelListener12, null)
            "Retired Out" -> {
                wicktype = "retired out"
                scoring.Showdialogbating(battingTeamId(), strikerId, slot, wicktype)
            }
            "Retired Hurt" -> confirm("Retired Hurt", WicketdoneRetiredHurtListener(this), WicketdoneCancelListener14, null)
            "Obstructing the field" -> confirm("Obstructing the field", WicketdoneObstructingListener(this), WicketdoneCancelListener16, WicketdoneObstructingInfoListener(this))
            "Handling the ball" -> confirm("Handling the ball", WicketdoneHandledBallListener(this), WicketdoneCancelListener18, WicketdoneHandledBallInfoListener(this))
            "Mankad Rule" -> {
                // The non-striker is the one given out
                wicktype = "Mankad"
                // Only the player id switches to the other batsman; the slot still comes from the
                // radio button.
                scoring.Showdialogbating(battingTeamId(), if (striker) scoring.BATSMAN_2_ID else scoring.BATSMAN_1_ID, slot, wicktype)
            }
        }
        return false
    }

    /**
     * Builds a cancellable Yes/No dialog around the given listeners; the Learn More button appears
     * only when info is given, which here happens for obstructing the field and handling the ball.
     */
    private fun confirm(kind: String, yes: DialogInterface.OnClickListener, no: DialogInterface.OnClickListener, info: DialogInterface.OnClickListener?) {
        val builder = AlertDialog.Builder(scoring)
        builder.setTitle("Wicket")
        builder.setMessage("Are you sure it was a wicket by " + kind)
        builder.setCancelable(true)
        builder.setPositiveButton("Yes", yes)
        builder.setNegativeButton("No", no)
        if (info != null) builder.setNeutralButton("Learn More", info)
        builder.create().show()
    }

    /**
     * Walks every toss row for the match and keeps the last batting_team_id; with no rows the
     * result is an empty string.
     */
    private fun battingTeamId(): String {
        var battingTeamID = ""
        val cursor = scoring.dbHelper.tossstatusbyid(scoring.matchid)
        while (cursor.moveToNext()) {
            battingTeamID = cursor.getString(cursor.getColumnIndex("batting_team_id"))
        }
        return battingTeamID
    }
}
