package belnolix.com.nextcricketscoring.offline.activities

import android.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import belnolix.com.nextcricketscoring.offline.Database

// This file holds part of the Offline_Scoring class: the code that records a wicket
// and a scored run, updating the batting, bowling and team tables and the strike.
// Members used here but declared in other parts of the class:
//   internal fun getoverfinsh(type: String)
//   internal fun getscore()
//   internal fun changestrike(matchid: String, inngingid: String, batsman1Id: String)
//   private fun progress(i: Int)
class Offline_Scoring : AppCompatActivity() {

    lateinit var dbHelper: Database

    private var matchid = ""
    private var inngingid = ""
    private var BATSMAN_1_ID = ""
    private var BATSMAN_2_ID = ""
    private var BOWLERID = ""
    private var balltype = "other"

    internal fun docstwicketlb(wicketid: String, striketype: String, wicktype: String, teamid: String, newbatid: String, name: String, teamname: String, fielderid: String, runscored: String) {

        progress(0)

        // striketype "1" picks BATSMAN_1_ID as the striker and any other value picks BATSMAN_2_ID.
        var battsmanid = if (striketype == "1") BATSMAN_1_ID else BATSMAN_2_ID

        var cursor1 = dbHelper.bowlingplayerdatabyid(matchid, BOWLERID)
        var curretrun: String = "0"
        var curretoverbal: String = "0"
        var currentwicket: String = "0"
        // If several rows come back, the values from the last row win; if none come back, the "0"
        // defaults are used.
        while (cursor1.moveToNext()) {
            curretrun = cursor1.getString(cursor1.getColumnIndex("bowler_runs"))
            curretoverbal = cursor1.getString(cursor1.getColumnIndex("bowler_balls"))
            currentwicket = cursor1.getString(cursor1.getColumnIndex("bowler_wickets"))
        }

        cursor1 = dbHelper.battingplayerdatabyid(matchid, battsmanid)
        var currentscor: String = "0"
        var currentbal: String = "0"
        while (cursor1.moveToNext()) {
            currentscor = cursor1.getString(cursor1.getColumnIndex("batsman_runs"))
            currentbal = cursor1.getString(cursor1.getColumnIndex("batsman_balls"))
        }
        // The striker faced the ball but scored nothing off the bat, so only the ball count goes
        // up; for example, 12 runs from 9 balls becomes 12 from 10.
        dbHelper.addtobatscore(matchid, inngingid, (currentscor.toInt()).toString(), (currentbal.toInt() + 1).toString(), battsmanid)
        // Only a run out keeps the bowler's wickets and counts the ball; otherwise both are written as 0
        var fsj = 0
        var bowlerballs = 0
        if (wicktype == "run out") {
            fsj = currentwicket.toInt()
            bowlerballs = curretoverbal.toInt() + 1
        }
        var realwicktipe: String = "true"
        // The bowler's run total is written back unchanged, because runs on this ball go to byes
        // or leg byes.
        var obl: Int = (curretrun.toInt() + 0)
        dbHelper.addbowlerwicket(matchid, inngingid, fsj.toString(), BOWLERID)
        dbHelper.addtoballscore(matchid, inngingid, obl.toString(), bowlerballs.toString(), BOWLERID)
        dbHelper.update_battingplayerstatus(matchid, wicketid, "out")

        var scrres = dbHelper.getmatchscorebyid(matchid, inngingid)
        var teamwickset: String = ""
        var teamscoreset: String = "0"
        // Every value is read and written as text and converted with toInt(), so a non-numeric
        // column value throws NumberFormatException.
        var teamoverset: String = "0"
        var teamextraset: String = "0"
        var teambyecount: String = "0"
        var teamwlbcount: String = "0"
        while (scrres.moveToNext()) {
            scrres.getString(scrres.getColumnIndex("match_id"))
            teamwickset = scrres.getString(scrres.getColumnIndex("team_wicket"))
            teamscoreset = scrres.getString(scrres.getColumnIndex("team_score"))
            teamoverset = scrres.getString(scrres.getColumnIndex("team_overs"))
            teamextraset = scrres.getString(scrres.getColumnIndex("team_extras"))
            teambyecount = scrres.getString(scrres.getColumnIndex("team_bye"))
            teamwlbcount = scrres.getString(scrres.getColumnIndex("team_lb"))
        }
        // A retired-hurt batsman leaves without adding to the team wicket count; any other
        // dismissal adds one, so a side on 3 wickets goes to 4.
        var currwicket = if (wicktype != "RetiredHurt") (teamwickset.toInt() + 1) else teamwickset.toInt()
        // This branch matches only "LB", while the undo branch further down matches only "Lb"; the
        // two tests do not see the same value.
        if (balltype == "LB") {
            dbHelper.addlegbyescore(matchid, inngingid, (teamwlbcount.toInt() + runscored.toInt()).toString(), (teamextraset.toInt() + runscored.toInt()).toString())
        } else {
            dbHelper.addbyescore(matchid, inngingid, (teambyecount.toInt() + runscored.toInt()).toString(), (teamextraset.toInt() + runscored.toInt()).toString())
        }
        // The legal-ball counter team_overs goes up by one here even though the runs were booked
        // as byes or leg byes, so the striker's score stays unchanged.
        dbHelper.addscoreonly(matchid, inngingid, (teamscoreset.toInt() + runscored.toInt()).toString(), (teamoverset.toInt() + 1).toString())
        dbHelper.addteamwicket(matchid, inngingid, currwicket.toString())
        dbHelper.updatebatsmanstatus(matchid, inngingid, BOWLERID, fielderid, wicktype, wicketid)

        var match = false
        // The new batsman is added only if he is not already in this innings' batting list, which
        // stops a duplicate row when a player comes back in.
        var cursor = dbHelper.battingplayerlistbyid(matchid, inngingid)
        while (cursor.moveToNext()) {
            var playerid = cursor.getString(cursor.getColumnIndex("batsman_id"))
            if (playerid == newbatid) {
                match = true
            }
        }

        if (!match) {
            dbHelper.addbatsman(matchid, inngingid, teamname, teamid, newbatid, name, "0", "0", "0", "0", "Not Out", "", "")
        }
        dbHelper.update_battingplayerstatus(matchid, newbatid, "not out")
        // When batsman 1 is out, the incoming player takes his place and the strike is set to
        // position "2"; otherwise the new player replaces batsman 1's partner and the strike is
        // left as it is.
        if (wicketid == BATSMAN_1_ID) {
            dbHelper.updatebatsmanplayingtable(matchid, inngingid, BATSMAN_2_ID, newbatid)
            changestrike(matchid, inngingid, "2")
        } else {
            dbHelper.updatebatsmanplayingtable(matchid, inngingid, BATSMAN_1_ID, newbatid)
        }

        // Run outs ("run out", "RO"), "OB", "HB" and retired hurt are recorded with realwicktipe
        // "false" in the undo row; every other dismissal is recorded with "true".
        if (wicktype == "run out" || wicktype == "RO" || wicktype == "OB" || wicktype == "HB" || wicktype == "RetiredHurt") {
            realwicktipe = "false"
        }

        // These two values order the pair as striker first and non-striker second, for the undo
        // record.
        var bat_1_striked = if (striketype == "1") BATSMAN_1_ID else BATSMAN_2_ID
        var bat_2_striked = if (striketype == "1") BATSMAN_2_ID else BATSMAN_1_ID

        if (balltype == "Lb") {
            dbHelper.updatetoundotable(matchid, inngingid, striketype, "true", realwicktipe, runscored, runscored, "0", bat_1_striked, bat_2_striked, BOWLERID, "false", "false", "true", "0", "true", "0", runscored, "0", "0", "true", newbatid, wicketid)
        } else {
            dbHelper.updatetoundotable(matchid, inngingid, striketype, "true", realwicktipe, runscored, runscored, runscored, bat_1_striked, bat_2_striked, BOWLERID, "false", "false", "true", "0", "true", "0", "0", "0", "0", "true", newbatid, wicketid)
        }

        // The over-end check runs before getscore(), so the totals shown already include the
        // result of this ball.
        getoverfinsh("true")
        getscore()

    }

    internal fun learn_more(name: String, msg: String) {
        val builder = AlertDialog.Builder(this)
        builder.setTitle("Learn More About $name")
        builder.setMessage(msg)
        builder.setCancelable(true)
        builder.setPositiveButton("ok") { _, _ -> }
        val dialog = builder.create()
        dialog.show()
    }

    private fun addnormalscore(score: Int) {
        progress(0)
        var is_four: String = "false"
        var is_six: String = "false"
        if (score == 4) {
            is_four = "true"
        } else if (score == 6) {
            is_six = "true"
        }
        // Only the last returned row is kept; with no rows the strings stay "" and toInt() below
        // throws.
        var cursor = dbHelper.getmatchscorebyid(matchid, inngingid)
        var currentscor: String = ""
        var currentover: String = ""
        var currentfoure: String = ""
        var currentsixe: String = ""
        var TeamID: String = ""
        while (cursor.moveToNext()) {
            currentscor = cursor.getString(cursor.getColumnIndex("team_score"))
            currentover = cursor.getString(cursor.getColumnIndex("team_overs"))
            currentfoure = cursor.getString(cursor.getColumnIndex("team_fours"))
            currentsixe = cursor.getString(cursor.getColumnIndex("team_sixes"))
            TeamID = cursor.getString(cursor.getColumnIndex("Team_ID"))
        }
        dbHelper.addscoreonly(matchid, inngingid, (currentscor.toInt() + score.toInt()).toString(), (currentover.toInt() + 1).toString())

        var battingteamid = ""
        var cursor1 = dbHelper.playingplayersbyid(matchid, inngingid)

        while (cursor1.moveToNext()) {
            // The column holds the strike position ("1" or "2") rather than a team id; this value
            // decides which stored batsman is on strike.
            battingteamid = cursor1.getString(cursor1.getColumnIndex("batsman_strike"))
        }

        var battsmanid = if (battingteamid == "1") BATSMAN_1_ID else BATSMAN_2_ID
        var non_strike_bat = if (battingteamid == "1") BATSMAN_2_ID else BATSMAN_1_ID

        cursor1 = dbHelper.battingplayerdatabyid(matchid, battsmanid)
        var currentscor_bat: String = "0"
        var currentbal: String = "0"
        var currentfour: String = "0"
        var currentsix: String = "0"
        while (cursor1.moveToNext()) {
            currentscor_bat = cursor1.getString(cursor1.getColumnIndex("batsman_runs"))
            currentbal = cursor1.getString(cursor1.getColumnIndex("batsman_balls"))
            currentfour = cursor1.getString(cursor1.getColumnIndex("batsman_4s"))
            currentsix = cursor1.getString(cursor1.getColumnIndex("batsman_6s"))
        }
        // The striker gets the runs and one ball faced; for example, 20 from 15 plus a 4 becomes
        // 24 from 16.
        dbHelper.addtobatscore(matchid, inngingid, (currentscor_bat.toInt() + score.toInt()).toString(), (currentbal.toInt() + 1).toString(), battsmanid)

        cursor1 = dbHelper.bowlingplayerdatabyid(matchid, BOWLERID)
        var curretrun: String = "0"
        var dotballsss: String = "0"
        var currentfour_by: String = "0"
        var currentsix_by: String = "0"
        var curretoverbal: String = "0"
        while (cursor1.moveToNext()) {
            curretrun = cursor1.getString(cursor1.getColumnIndex("bowler_runs"))
            curretoverbal = cursor1.getString(cursor1.getColumnIndex("bowler_balls"))
            currentfour_by = cursor1.getString(cursor1.getColumnIndex("bowler_4s"))
            currentsix_by = cursor1.getString(cursor1.getColumnIndex("bowler_6s"))
            dotballsss = cursor1.getString(cursor1.getColumnIndex("bowler_dots"))
        }
        dbHelper.addtoballscore(matchid, inngingid, (curretrun.toInt() + score.toInt()).toString(), (curretoverbal.toInt() + 1).toString(), BOWLERID)

        // Only a scoring shot of 0 adds a dot ball to the bowler.
        if (score == 0) dbHelper.addtoballdots(matchid, inngingid, (dotballsss.toInt() + 1).toString(), BOWLERID)

        // An odd number of runs (1, 3 or 5) means the batsmen crossed, so the strike moves to the
        // other position; an even number leaves it unchanged.
        if ((score % 2 != 0)) {
            if (battingteamid == "1") {
                changestrike(matchid, inngingid, "2")
            } else {
                changestrike(matchid, inngingid, "1")
            }
        }

        // A boundary increments the four or six count for the batsman, the bowler and the team in
        // a single call, and always after the run totals above have been written.
        if (score == 4) {
            dbHelper.addfouronly(matchid, inngingid, (currentfour.toInt() + 1).toString(), battsmanid, (currentfour_by.toInt() + 1).toString(), BOWLERID, (currentfoure.toInt() + 1).toString(), TeamID)
        } else if (score == 6) {
            dbHelper.addsixonly(matchid, inngingid, (currentsix.toInt() + 1).toString(), battsmanid, (currentsix_by.toInt() + 1).toString(), BOWLERID, (currentsixe.toInt() + 1).toString(), TeamID)
        }

        // This undo row holds the score and the strike state from before changestrike ran, so this
        // ball can be reverted.
        dbHelper.updatetoundotable(matchid, inngingid, battingteamid, "false", "false", score.toString(), "0", "0", battsmanid, non_strike_bat, BOWLERID, is_four, is_six, "true", score.toString(), "true", score.toString(), "0", "0", "0", "true", "", "")

        getoverfinsh("true")
        getscore()
    }


}
