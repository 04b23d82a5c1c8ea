package belnolix.com.nextcricketscoring.offline.activities

import android.widget.PopupMenu
import androidx.appcompat.app.AppCompatActivity
import belnolix.com.nextcricketscoring.R
import belnolix.com.nextcricketscoring.java_classes.SquareButton
import belnolix.com.nextcricketscoring.offline.Database

class Offline_Scoring : AppCompatActivity() {
    lateinit var dbHelper: Database

    private var matchid = ""
    private var inngingid = ""
    private var BATSMAN_1_ID = ""
    private var BATSMAN_2_ID = ""
    private var BOWLERID = ""


    /**
     * Records a bye or leg bye. The runs go to the team total and extras but never to the
     * batsman's runs or the bowler's runs. The ball still counts for the batsman, the bowler and
     * the team.
     */
    internal fun addbyelbscore(type: String, score: Int) {
        progress(0)
        var balldata = ""

        // A boundary of 4 is flagged in the undo record so that undoing the ball can also reverse
        // the four counters.
        if (score == 4) {
            balldata = "true"
        } else {
            balldata = "false"
        }
        //get team data by match id
        val datalist = dbHelper.getmatchscorebyid(matchid, inngingid)

        var overs = ""
        var teamscore = ""
        var teambye = ""
        var teamav = ""
        var lb = ""
        var tixes = ""
        var wicket = ""
        var teamid = ""

        // If the cursor returns several rows, the values from the last row win. If it returns
        // none, the strings stay empty and parseInt below throws NumberFormatException.
        while (datalist.moveToNext()) {

            teamscore = datalist.getString(datalist.getColumnIndex("team_score"))
            overs = datalist.getString(datalist.getColumnIndex("team_overs"))
            tixes = datalist.getString(datalist.getColumnIndex("team_fours"))
            wicket = datalist.getString(datalist.getColumnIndex("team_sixes"))
            teamid = datalist.getString(datalist.getColumnIndex("Team_ID"))
            teambye = datalist.getString(datalist.getColumnIndex("team_bye"))
            lb = datalist.getString(datalist.getColumnIndex("team_lb"))
            teamav = datalist.getString(datalist.getColumnIndex("team_extras"))

        }


        // team_overs holds a count of legal balls, not overs, so each bye or leg bye adds exactly
        // 1.
        var overs_ = Integer.parseInt(overs)
        overs_ = overs_ + 1


        val scores = Integer.parseInt(teamscore)
        val scores_ = scores + score

        // The team total is written before the extras split, so both updates rely on the same
        // snapshot of the row read above.
        dbHelper.addscoreonly(matchid, inngingid, scores_.toString(), overs_.toString())

        //get running batsman details
        val datalist1 = dbHelper.playingplayersbyid(matchid, inngingid)
        var strike = ""
        var batid = ""

        while (datalist1.moveToNext()) {
            strike = datalist1.getString(datalist1.getColumnIndex("batsman_strike"))
        }
        // Any type other than "LB" is treated as a bye.
        if (type == "LB") {

            val teamlb = Integer.parseInt(lb)
            val teamlb_ = teamlb + score

            val teamext = Integer.parseInt(teamav)
            val teamext_ = teamext + score
            dbHelper.addlegbyescore(
                matchid,
                inngingid,
                teamlb_.toString(),
                teamext_.toString()
            )
        } else {

            val teambyevalue = Integer.parseInt(teambye)
            val byes_ = teambyevalue + score

            val teamext = Integer.parseInt(teamav)
            val teamext_ = teamext + score
            dbHelper.addbyescore(
                matchid,
                inngingid,
                byes_.toString(),
                teamext_.toString()
            )
        }



        // A strike of "1" means BATSMAN_1_ID is facing. Any other value, including empty when no
        // playing row exists, picks BATSMAN_2_ID.
        if (strike == "1") {
            batid = BATSMAN_1_ID
        } else {
            batid = BATSMAN_2_ID
        }
        var nbatid = ""
        if (strike == "1") {
            nbatid = BATSMAN_2_ID
        } else {
            nbatid = BATSMAN_1_ID
        }



        //get batsman detalis
        val datalistbowl1 = dbHelper.battingplayerdatabyid(matchid, batid)

        var runs = "0"
        var ballsfaced = "0"
        var wickettated = "0"
        var foursbowled = "0"
        while (datalistbowl1.moveToNext()) {

            runs = datalistbowl1.getString(datalistbowl1.getColumnIndex("batsman_runs"))
            ballsfaced = datalistbowl1.getString(datalistbowl1.getColumnIndex("batsman_balls"))
            wickettated = datalistbowl1.getString(datalistbowl1.getColumnIndex("batsman_4s"))
            foursbowled = datalistbowl1.getString(datalistbowl1.getColumnIndex("batsman_6s"))
        }

        // The runs value is written back unchanged and only the balls-faced count grows, because
        // byes and leg byes are not credited to the striker.
        val ballsfaced_ = Integer.parseInt(ballsfaced) + 1
        dbHelper.addtobatscore(matchid, inngingid, runs, ballsfaced_.toString(), batid)




        //get bowler details
        val datalistbowl = dbHelper.bowlingplayerdatabyid(matchid, BOWLERID)

        var bowlruns = "0"
        var bowlballs = "0"
        var bowlwicket = "0"
        var bowlfours = "0"
        while (datalistbowl.moveToNext()) {

            bowlruns = datalistbowl.getString(datalistbowl.getColumnIndex("bowler_runs"))
            bowlballs = datalistbowl.getString(datalistbowl.getColumnIndex("bowler_balls"))
            bowlwicket = datalistbowl.getString(datalistbowl.getColumnIndex("bowler_4s"))
            bowlfours = datalistbowl.getString(datalistbowl.getColumnIndex("bowler_6s"))
        }

        // The bowler concedes no runs for byes or leg byes, but the ball counts toward the
        // bowler's balls.
        val bowlballs_ = Integer.parseInt(bowlballs) + 1
        dbHelper.addtoballscore(matchid, inngingid, bowlruns, bowlballs_.toString(), BOWLERID)


        // An odd number of runs means the batsmen crossed, so the strike swaps. For example, 1 or
        // 3 byes swap the strike, while 2 or 4 keep it.
        if (score % 2 != 0) {
            if (strike == "1") {
                changestrike(matchid, inngingid, "2")
            } else {
                changestrike(matchid, inngingid, "1")
            }

        }

        // Only a 4 reaches this branch. The team fours count goes up by one, while the batsman and
        // bowler values are passed back as read.
        if (score == 4) {
            val four = Integer.parseInt(wickettated)

            val four_ = Integer.parseInt(bowlwicket)

            val tf = Integer.parseInt(tixes) + 1

            dbHelper.addfouronly(
                matchid,
                inngingid,
                four.toString(),
                batid,
                four_.toString(),
                BOWLERID,
                tf.toString(),
                teamid
            )
        }

        // The two undo records differ only in which position carries the run count, so the undo
        // step can tell leg byes from byes.
        if (type == "LB") {
            dbHelper.updatetoundotable(
                matchid,
                inngingid,
                strike,
                "false",
                "false",
                score.toString(),
                score.toString(),
                "0",
                batid,
                nbatid,
                BOWLERID,
                balldata,
                "false",
                "true",
                "0",
                "true",
                "0",
                score.toString(),
                "0",
                "0",
                "true",
                "",
                ""
            )
        } else {
            dbHelper.updatetoundotable(
                matchid,
                inngingid,
                strike,
                "false",
                "false",
                score.toString(),
                score.toString(),
                score.toString(),
                batid,
                nbatid,
                BOWLERID,
                balldata,
                "false",
                "true",
                "0",
                "true",
                "0",
                "0",
                "0",
                "0",
                "true",
                "",
                ""
            )
        }
        // This runs after the ball count is saved, so the end-of-over check sees the new count.
        getoverfinsh("true")
        getscore()

    }

    /**
     * Marks the over as finished when the stored ball count is a multiple of 6.
     */
    internal fun getoverfinsh(type: String) {
        val datalist5 = dbHelper.getmatchscorebyid(matchid, inngingid)
        while (datalist5.moveToNext()) {

            val AwayOv = datalist5.getString(datalist5.getColumnIndex("team_overs"))

            val clacov = getoverfinish(AwayOv)

            if (clacov) {

                dbHelper.updateoverfinish(matchid, inngingid, type)

            }
        }

    }

    /**
     * Returns true when teamOv is a multiple of 6. For example, 12 gives 12 % 6 = 0 and returns
     * true, while 13 returns false. A zero count also returns true. A non-numeric string throws
     * NumberFormatException.
     */
    private fun getoverfinish(teamOv: String): Boolean {


        val overs = Integer.parseInt(teamOv) % 6

        val valu = overs == 0
        return valu
    }


    /**
     * Shows the dismissal choices anchored to the wicket button. The selection is handled by
     * WicketItemClickListener.
     */
    private fun wicketdone() {

        val popup = PopupMenu(this, findViewById<SquareButton>(R.id.wicket))



        popup.menu.add("Bowled")
        popup.menu.add("Caught")
        popup.menu.add("LBW")
        popup.menu.add("Stumped")
        popup.menu.add("Hit Wicket")
        popup.menu.add("Run Out")
        popup.menu.add("Caught and Bowled")
        popup.menu.add("Retired Out")
        popup.menu.add("Retired Hurt")
        popup.menu.add("Obstructing the field")
        popup.menu.add("Handling the ball")
        popup.menu.add("Mankad Rule")

        popup.setOnMenuItemClickListener(
            WicketItemClickListener(
                this,
                "b"
            )
        )//OnMenuItemClickListener
        popup.show()
    }

    /**
     * Records a dismissal. The dismissed batsman gets the ball added, the bowler and team counters
     * are updated, a new batsman is added if not yet listed, and an undo record is written.
     */
    internal fun donormalwicket(
        wicketid: String,
        striketype: String,
        wicktype: String,
        teamid: String,
        newbatid: String,
        name: String,
        teamname: String
    ) {
        var new_player = false

        progress(0)

        val datalistbowl = dbHelper.bowlingplayerdatabyid(matchid, BOWLERID)

        var bowlruns = "0"
        var bowlwickets = "0"
        var bowlballs = "0"
        while (datalistbowl.moveToNext()) {

            bowlruns = datalistbowl.getString(datalistbowl.getColumnIndex("bowler_runs"))
            bowlballs = datalistbowl.getString(datalistbowl.getColumnIndex("bowler_balls"))
            bowlwickets = datalistbowl.getString(datalistbowl.getColumnIndex("bowler_wickets"))
        }


        val datalist5 = dbHelper.battingplayerdatabyid(matchid, wicketid)

        var currentruns = "0"
        var currentblas = "0"


        while (datalist5.moveToNext()) {

            currentruns = datalist5.getString(datalist5.getColumnIndex("batsman_runs"))
            currentblas = datalist5.getString(datalist5.getColumnIndex("batsman_balls"))

        }

        val currebtruns = Integer.parseInt(currentruns)
        val bowlbints = Integer.parseInt(currentblas)

        // A dismissal ball counts as a ball faced by the batsman who is out.
        val bowls = bowlbints + 1
        dbHelper.addtobatscore(
            matchid,
            inngingid,
            currebtruns.toString(),
            bowls.toString(),
            wicketid
        )
        // only these dismissals are credited to the bowler
        var totalbowlwickets = 0
        var totalbowlballs = 0
        // The four branches make the same update. Dismissal types not listed here leave both
        // totals at 0.
        if (wicktype == "b") {
            totalbowlwickets = 1 + Integer.parseInt(bowlwickets)
            totalbowlballs = 1 + Integer.parseInt(bowlballs)

        } else if (wicktype == "lbw") {
            totalbowlwickets = 1 + Integer.parseInt(bowlwickets)
            totalbowlballs = 1 + Integer.parseInt(bowlballs)

        } else if (wicktype == "c&b") {
            totalbowlwickets = 1 + Integer.parseInt(bowlwickets)
            totalbowlballs = 1 + Integer.parseInt(bowlballs)

        } else if (wicktype == "hw") {

            totalbowlwickets = 1 + Integer.parseInt(bowlwickets)
            totalbowlballs = 1 + Integer.parseInt(bowlballs)

        }

        dbHelper.addbowlerwicket(matchid, inngingid, totalbowlwickets.toString(), BOWLERID)

        dbHelper.addtoballscore(matchid, inngingid, bowlruns, totalbowlballs.toString(), BOWLERID)

        // This status write happens before the team row is read, so the batting list below already
        // shows this batsman as out.
        dbHelper.update_battingplayerstatus(matchid, wicketid, "out")


        //get team data by match id
        val datalist = dbHelper.getmatchscorebyid(matchid, inngingid)

        var overs = ""
        var score = ""
        var tixes = ""
        var wicket = ""
        var sixes = ""
        var battingteamid = ""

        while (datalist.moveToNext()) {

            datalist.getString(datalist.getColumnIndex("match_id"))
            wicket = datalist.getString(datalist.getColumnIndex("team_wicket"))
            score = datalist.getString(datalist.getColumnIndex("team_score"))
            overs = datalist.getString(datalist.getColumnIndex("team_overs"))
            tixes = datalist.getString(datalist.getColumnIndex("team_fours"))
            sixes = datalist.getString(datalist.getColumnIndex("team_sixes"))
            battingteamid = datalist.getString(datalist.getColumnIndex("Team_ID"))


        }


        val overs_ = Integer.parseInt(overs) + 1
        val wicket_ = Integer.parseInt(wicket) + 1

        val scores = Integer.parseInt(score)
        // A wicket adds no runs to the team total, but it still counts as one ball.
        val scores_ = scores + 0
        dbHelper.addscoreonly(matchid, inngingid, scores_.toString(), overs_.toString())


        dbHelper.addteamwicket(matchid, inngingid, wicket_.toString())

        dbHelper.updatebatsmanstatus(matchid, inngingid,BOWLERID,"0",wicktype,wicketid)


        //check if new player is already
        val datalist6 = dbHelper.battingplayerlistbyid(matchid, inngingid)

        var batid = ""
        // The loop checks every row, so new_player ends up true if newbatid appears anywhere in
        // the innings batting list.
        while (datalist6.moveToNext()) {

            batid = datalist6.getString(datalist6.getColumnIndex("batsman_id"))
            if (batid == newbatid) {
                //no need to add to database
                new_player = true
            }
        }

        //if new player then add to db
        if (!new_player) {
            dbHelper.addbatsman(
                matchid,
                inngingid,
                teamname,
                teamid,
                newbatid,
                name,
                "0",
                "0",
                "0",
                "0",
                "Not Out",
                "",
                ""
            )

        }




        //uppdate player status
        dbHelper.update_battingplayerstatus(matchid, newbatid, "not out")


        //update running players
        if (striketype == "1") {
            dbHelper.updatebatsmanplayingtable(matchid, inngingid, BATSMAN_2_ID, newbatid)
            // The strike is set to "2" only in this branch.
            changestrike(matchid, inngingid, "2")
        } else {
            dbHelper.updatebatsmanplayingtable(matchid, inngingid, BATSMAN_1_ID, newbatid)
        }
        var batid1 = ""
        var nbatid = ""
        if (striketype == "1") {
            batid1 = BATSMAN_1_ID
            nbatid = BATSMAN_2_ID
        } else {
            batid1 = BATSMAN_2_ID
            nbatid = BATSMAN_1_ID
        }

        // Both wicket flags are "true" and all run values are "0". The new and dismissed batsman
        // ids are stored last so the undo step can restore the previous pair.
        dbHelper.updatetoundotable(
            matchid,
            inngingid,
            striketype,
            "true",
            "true",
            "0",
            "0",
            "0",
            batid1,
            nbatid,
            BOWLERID,
            "false",
            "false",
            "true",
            "0",
            "true",
            "0",
            "0",
            "0",
            "0",
            "true",
            newbatid,
            wicketid
        )
        getoverfinsh("true")
        getscore()

    }


}
