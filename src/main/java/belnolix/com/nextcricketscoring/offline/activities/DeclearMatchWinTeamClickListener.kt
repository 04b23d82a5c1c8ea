/*
 * Opens the result popup used to declare a match. Menu items are built from the team names shown
 * on screen, and the team ids come from the match's toss record. Both are handed to
 * DeclearMatchWinTeamMenuListener, which writes the pick into the Ref holders shared with the
 * confirm button. t1id and t2id are filled on every open, before any item is picked.
 */
package belnolix.com.nextcricketscoring.offline.activities

import android.view.View
import android.widget.PopupMenu
import android.widget.TextView

import kotlin.jvm.internal.Ref

import belnolix.com.nextcricketscoring.R

class DeclearMatchWinTeamClickListener(val scoring: Offline_Scoring, val selectWinteam: TextView, val t1id: Ref.ObjectRef<String>, val t2id: Ref.ObjectRef<String>, val activty: Ref.ObjectRef<String>, val myid: Ref.ObjectRef<String>) : View.OnClickListener{
    override fun onClick(p0: View?) {
        val d = PopupMenu(scoring, selectWinteam)
        val team2 = scoring.findViewById<View>(R.id.team2_name) as TextView?
        val team2Name = team2?.text.toString()
        val team_1 = scoring.findViewById<View>(R.id.team1_name) as TextView?
        val team1Name = team_1?.text.toString()
        d.menu.add(team1Name + " Wins")
        d.menu.add(team2Name + " Wins")
        d.menu.add("Match Draw")
        d.menu.add("Abandoned/Canceled")
        val firstinng = Ref.ObjectRef<String>()
        val secondinng = Ref.ObjectRef<String>()
        firstinng.element = ""
        secondinng.element = ""
        // Each row overwrites both ids, so the last row wins, and with no rows both stay empty.
        // The !! throws if dbHelper or the returned cursor is null.
        val matchinitialdata = scoring.dbHelper?.tossstatusbyid(scoring.matchid)!!
        while (matchinitialdata.moveToNext()) {
            matchinitialdata.getString(matchinitialdata.getColumnIndex("match_tag_status"))
            val bowlingteamid = matchinitialdata.getString(matchinitialdata.getColumnIndex("bowling_teamid"))
            firstinng.element = bowlingteamid
            val battingteamid = matchinitialdata.getString(matchinitialdata.getColumnIndex("batting_team_id"))
            secondinng.element = battingteamid
        }
        // In innings "1", t1id takes the batting id and t2id the bowling id. In any other innings
        // they are swapped.
        if (scoring.inngingid == "1") {
            t1id.element = secondinng.element
            t2id.element = firstinng.element
        } else {
            t1id.element = firstinng.element
            t2id.element = secondinng.element
        }
        // team1Name is always paired with the batting id and team2Name with the bowling id,
        // whatever the innings.
        d.setOnMenuItemClickListener(DeclearMatchWinTeamMenuListener(this, team1Name, secondinng, team2Name, firstinng))
        d.show()
    }
}
