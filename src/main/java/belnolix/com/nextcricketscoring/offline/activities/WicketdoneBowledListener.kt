/*
 * Records a bowled dismissal picked in the wicket-type dialog. It stores "b" in
 * wicketdone.wicktype and reads the batting team id for the current match from the toss-status
 * query. It then opens the batting-player dialog for whichever batsman the radio buttons mark.
 */
package belnolix.com.nextcricketscoring.offline.activities

import android.content.DialogInterface
import android.widget.RadioButton

import belnolix.com.nextcricketscoring.R

class WicketdoneBowledListener(private val wicketdone: WicketdoneListener):DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.cancel()
        wicketdone.wicktype = "b"
        val cursor = wicketdone.scoring.dbHelper.tossstatusbyid(wicketdone.scoring.matchid)
        var battingTeamID = ""
        // If the cursor returns several rows, the last row's batting_team_id wins; with no rows
        // the id stays the empty string.
        while (cursor.moveToNext()) {
            cursor.getString(cursor.getColumnIndex("match_tag_status"))
            battingTeamID = cursor.getString(cursor.getColumnIndex("batting_team_id"))
        }

        // The !! throws if batsman1_check is absent; when it is unchecked, the call is made with
        // BATSMAN_2_ID and "2".
        if (wicketdone.scoring.findViewById<RadioButton>(R.id.batsman1_check)!!.isChecked)
            wicketdone.scoring.Showdialogbating(battingTeamID, wicketdone.scoring.BATSMAN_1_ID, "1", wicketdone.wicktype)
        else
            wicketdone.scoring.Showdialogbating(battingTeamID, wicketdone.scoring.BATSMAN_2_ID, "2", wicketdone.wicktype)
    }
}
