package belnolix.com.nextcricketscoring.offline.activities

import androidx.appcompat.app.AppCompatActivity
import belnolix.com.nextcricketscoring.offline.Database

// Offline scoring screen; the routines below record a dismissal and bring in the new batsman.
class Offline_Scoring : AppCompatActivity() {

        lateinit var dbHelper: Database
        private var matchid: String = ""
        private var inngingid: String = ""
        private var BATSMAN_1_ID: String = ""
        private var BATSMAN_2_ID: String = ""
        private var BOWLERID: String = ""

fun domankadwicket(wicketid: String,striketype:String,wicktype:String,teamid:String,newbatid: String,name: String,teamname: String) {

        // Progress is shown before the database writes; getscore() at the end refreshes the
        // display from the stored values.
        progress(0)
        dbHelper.update_battingplayerstatus(matchid, wicketid, "out")

        var teamwicket: String = ""

        val wickets = dbHelper.getmatchscorebyid(matchid, inngingid)
        while (wickets.moveToNext()) {
            wickets.getString(wickets.getColumnIndex("match_id"))
            teamwicket = wickets.getString(wickets.getColumnIndex("team_wicket"))
            wickets.getString(wickets.getColumnIndex("Team_ID"))
        }

        // toInt() throws if no score row exists for this innings, since teamwicket then stays
        // empty.
        val twickt = teamwicket.toInt()
        dbHelper.addteamwicket(matchid, inngingid, (twickt + 1).toString())

        // The bowler's ID is passed twice because a mankad has no separate fielder; the bowler is
        // recorded in both roles.
        dbHelper.updatebatsmanstatus(matchid, inngingid, BOWLERID, BOWLERID, wicktype, wicketid)

        // Only add the incoming batsman if he is not yet in this innings' batting list
        var existid = 0
        val batsmandata = dbHelper.battingplayerlistbyid(matchid, inngingid)
        while (batsmandata.moveToNext()) {
            if (batsmandata.getString(batsmandata.getColumnIndex("batsman_id")) == newbatid) {

                existid = 1

            }

        }

        if (existid == 0) {
            dbHelper.addbatsman(matchid, inngingid, teamname, teamid, newbatid, name, "0", "0", "0", "0", "Not Out", "", "")
        }

        // Runs even for a reused row, so a batsman marked out or retired hurt earlier is set back
        // to "not out".
        dbHelper.update_battingplayerstatus(matchid, newbatid, "not out")

        val strikebatid: String
        val nonstrickbatid: String
        if (striketype == "1") {
            strikebatid = BATSMAN_1_ID
            nonstrickbatid = BATSMAN_2_ID
        } else {
            nonstrickbatid = BATSMAN_1_ID
            strikebatid = BATSMAN_2_ID
        }

        // The new batsman replaces the striker slot, and strike is then given to slot "1"
        // whichever side striketype named.
        dbHelper.updatebatsmanplayingtable(matchid, inngingid, strikebatid, newbatid)
        changestrike(matchid, inngingid, "1")

        // No runs, balls or over change are recorded for a mankad; only the wicket and the swap
        // are saved for undo.
        dbHelper.updatetoundotable(matchid, inngingid, striketype, "true", "false", "0", "0", "0", strikebatid,
                nonstrickbatid, BOWLERID, "false", "false", "false", "0", "false", "0", "0", "0", "0", "true", newbatid,
                wicketid)

        getscore()

}

fun docstwicket(wicketid: String,striketype:String,wicktype:String,teamid:String,newbatid: String,name: String,teamname: String,fielderid:String,runscored:String) {

        progress(0)

        var totalruns: String = "0"
        var bowlerruns: String = "0"
        var bowlerballs: String = "0"
        var bowlerwicket: String = "0"
        var bowlerovers: String = "0"
        val bowlerdata = dbHelper.bowlingplayerdatabyid(matchid, BOWLERID)
        while (bowlerdata.moveToNext()) {
            bowlerruns = bowlerdata.getString(bowlerdata.getColumnIndex("bowler_runs"))
            bowlerballs = bowlerdata.getString(bowlerdata.getColumnIndex("bowler_balls"))
            bowlerwicket = bowlerdata.getString(bowlerdata.getColumnIndex("bowler_wickets"))

        }
        var SSSS_ID: String = ""
        if (striketype == "1") {
            // The striker is taken as the batsman whose stats get this delivery's runs and ball;
            // striketype "1" means BATSMAN_1_ID is on strike.
            SSSS_ID = BATSMAN_1_ID
        } else {
            SSSS_ID = BATSMAN_2_ID

        }
        // If no row matches, totalruns and bowlerovers keep "0", so the striker's tally restarts
        // from this delivery alone.
        val bowlerdata1 = dbHelper.battingplayerdatabyid(matchid, SSSS_ID)
        while (bowlerdata1.moveToNext()) {

            totalruns = bowlerdata1.getString(bowlerdata1.getColumnIndex("batsman_runs"))
            bowlerovers = bowlerdata1.getString(bowlerdata1.getColumnIndex("batsman_balls"))

        }
        var twruns: Int = totalruns.toInt()
        twruns = twruns + runscored.toInt()

        // Despite its name, bowlerovers holds the striker's balls faced, so one ball is added to
        // them.
        var oversplayed = (bowlerovers.toInt()) + 1

        dbHelper.addtobatscore(matchid, inngingid, twruns.toString(), oversplayed.toString(), SSSS_ID)

        // Caught and stumped count towards the bowler's wickets; other dismissals only add a ball
        var newbowlerwicket: Int = 0
        var newbowlerballs: Int = 0
        // Any wicktype not listed here leaves both new values at 0, which then overwrites the
        // bowler's stored wickets and balls.
        if(wicktype=="c"){
             newbowlerwicket= bowlerwicket.toInt()+1
             newbowlerballs= bowlerballs.toInt()+1
        }else   if(wicktype=="st"){
            newbowlerwicket=bowlerwicket.toInt()+1
            newbowlerballs=bowlerballs.toInt()+1
        }else   if(wicktype=="run out"){
            newbowlerwicket=bowlerwicket.toInt()
           newbowlerballs= bowlerballs.toInt()+1
        } else   if(wicktype=="RO"){
            newbowlerwicket=bowlerwicket.toInt()
            newbowlerballs=bowlerballs.toInt()+1
        }else   if(wicktype=="OB"){
            newbowlerwicket=bowlerwicket.toInt()
            newbowlerballs= bowlerballs.toInt()+1
        }else   if(wicktype=="HB"){
            newbowlerwicket=bowlerwicket.toInt()
            newbowlerballs= bowlerballs.toInt()+1
        }else   if(wicktype=="RetiredHurt"){
            newbowlerwicket=bowlerwicket.toInt()
            newbowlerballs=bowlerballs.toInt()+1
        }
        // Runs from the delivery go to the bowler for all dismissal types, e.g. 24 conceded plus 2
        // scored gives 26.
        var newbowlerruns=bowlerruns.toInt()+runscored.toInt()
        dbHelper.addbowlerwicket(matchid, inngingid, newbowlerwicket.toString(), BOWLERID)
        dbHelper.addtoballscore(matchid, inngingid, newbowlerruns.toString(), newbowlerballs.toString(), BOWLERID)

        if(wicktype=="RetiredHurt") {
            dbHelper.update_battingplayerstatus(matchid,wicketid,"RetiredHurt")
        }else{
            dbHelper.update_battingplayerstatus(matchid,wicketid,"out")
        }
        var teamwicket: String = ""
        var teamscore: String = ""
        var teamovers: String = ""

        val wickets = dbHelper.getmatchscorebyid(matchid, inngingid)
        while (wickets.moveToNext()) {
            wickets.getString(wickets.getColumnIndex("match_id"))
            teamwicket = wickets.getString(wickets.getColumnIndex("team_wicket"))
            teamscore = wickets.getString(wickets.getColumnIndex("team_score"))
            teamovers = wickets.getString(wickets.getColumnIndex("team_overs"))
            wickets.getString(wickets.getColumnIndex("team_fours"))
            wickets.getString(wickets.getColumnIndex("team_sixes"))
            wickets.getString(wickets.getColumnIndex("Team_ID"))

        }
        // A retired hurt batsman does not add to the team's wickets
        var newwicket=0
        // Team wickets grow by one for every dismissal except retired hurt, e.g. 3 stays 3 for
        // RetiredHurt and becomes 4 for "c".
        if(wicktype=="RetiredHurt"){
          newwicket = teamwicket.toInt()
        }else {
            newwicket = teamwicket.toInt() + 1
        }
        // The team's overs column is bumped by one here, so it counts deliveries, not overs: a
        // stored 11 becomes 12.
        var twickt=teamovers.toInt()+1
        var newscore=teamscore.toInt()+runscored.toInt()
        dbHelper.addscoreonly(matchid, inngingid, newscore.toString(), twickt.toString())
        dbHelper.addteamwicket(matchid, inngingid,newwicket.toString())

        dbHelper.updatebatsmanstatus(matchid, inngingid, BOWLERID, fielderid, wicktype, wicketid)

        // Only add the incoming batsman if he is not yet in this innings' batting list
        var existid = 0
        val batsmandata = dbHelper.battingplayerlistbyid(matchid, inngingid)
        while (batsmandata.moveToNext()) {
            if (batsmandata.getString(batsmandata.getColumnIndex("batsman_id")) == newbatid) {

                existid = 1

            }

        }

        if (existid == 0) {
            dbHelper.addbatsman(matchid, inngingid, teamname, teamid, newbatid, name, "0", "0", "0", "0", "Not Out", "", "")
        }

        dbHelper.update_battingplayerstatus(matchid, newbatid, "not out")

        // The survivor is kept and the new batsman takes the dismissed one's slot; only when
        // BATSMAN_1_ID is out does the strike move to "2".
        if(wicketid==BATSMAN_1_ID) {
            dbHelper.updatebatsmanplayingtable(matchid, inngingid, BATSMAN_2_ID, newbatid)
            changestrike(matchid,inngingid,"2")
        }else{
            dbHelper.updatebatsmanplayingtable(matchid, inngingid, BATSMAN_1_ID, newbatid)
        }
        // strixkel is "false" for every dismissal that gives the bowler no wicket, and "true" for
        // caught and stumped; an unlisted type also stays "true".
        var strixkel = "true"
        if(wicktype=="run out"){
            strixkel="false"
        }else if(wicktype=="RO"){
            strixkel="false"
        }else if(wicktype=="OB"){
            strixkel="false"
        }else if(wicktype=="HB"){
            strixkel="false"
        }else if(wicktype=="RetiredHurt"){
            strixkel="false"
        }
        var strikebatid: String =""
        var nonstrickbatid = ""
        if(striketype=="1") {
            strikebatid =BATSMAN_1_ID
            nonstrickbatid = BATSMAN_2_ID
        } else {
            nonstrickbatid = BATSMAN_1_ID
            strikebatid = BATSMAN_2_ID
        }

        // Both calls record the same snapshot; only the wicket flag differs, "RH" for retired hurt
        // so it can be told apart from a real out.
        if(wicktype=="RetiredHurt") {
            dbHelper.updatetoundotable(matchid, inngingid, striketype, "RH", strixkel, runscored, "0", "0", strikebatid,
                    nonstrickbatid, BOWLERID, "false", "false", "true", runscored, "true", runscored, "0", "0", "0",
                    "true", newbatid, wicketid)
        }else{
            dbHelper.updatetoundotable(matchid, inngingid, striketype, "true", strixkel, runscored, "0", "0", strikebatid,
                    nonstrickbatid, BOWLERID, "false", "false", "true", runscored, "true", runscored, "0", "0", "0",
                    "true", newbatid, wicketid)
        }

            // Unlike the mankad path, this dismissal counts as a delivery, so the over-completion
            // check runs before the score is refreshed.
            getoverfinsh("true")

        getscore()

}
}
