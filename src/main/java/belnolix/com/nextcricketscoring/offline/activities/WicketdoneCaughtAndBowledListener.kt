/*
 * Records a caught-and-bowled dismissal. It stores "c&b" in wicketdone.wicktype and takes the
 * batting team id of the current match from the toss-status query. It then opens the
 * batting-player dialog for the batsman marked by the radio buttons, following the same steps as
 * the bowled listener.
 */
package belnolix.com.nextcricketscoring.offline.activities

import android.content.DialogInterface
import android.widget.RadioButton

import belnolix.com.nextcricketscoring.R

class WicketdoneCaughtAndBowledListener(private val wicketdone: WicketdoneListener):
    DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.cancel()
        wicketdone.wicktype = "c&b"

        val cursor = wicketdone.scoring.dbHelper.tossstatusbyid(wicketdone.scoring.matchid)
        var battingTeamID = ""
        // The loop keeps the last row's batting_team_id; an empty cursor leaves the id as "".
        while (cursor.moveToNext()) {
            cursor.getString(cursor.getColumnIndex("match_tag_status"))
            battingTeamID = cursor.getString(cursor.getColumnIndex("batting_team_id"))
        }

        // The !! throws if batsman1_check is missing; if it is unchecked, batsman 2's id and "2"
        // are passed.
        if (wicketdone.scoring.findViewById<RadioButton>(R.id.batsman1_check)!!.isChecked)
            wicketdone.scoring.Showdialogbating(battingTeamID, wicketdone.scoring.BATSMAN_1_ID, "1", wicketdone.wicktype)
        else
            wicketdone.scoring.Showdialogbating(battingTeamID, wicketdone.scoring.BATSMAN_2_ID, "2", wicketdone.wicktype)
    }
}
