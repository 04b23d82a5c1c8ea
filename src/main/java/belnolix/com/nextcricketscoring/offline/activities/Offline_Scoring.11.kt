package belnolix.com.nextcricketscoring.offline.activities

import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import belnolix.com.nextcricketscoring.offline.Database

class Offline_Scoring : AppCompatActivity() {

    lateinit var dbHelper: Database
    private var matchid: String = ""
    private var inngingid: String = ""

    private var BOWLERID: String = ""

    // Reverts the last recorded ball in the database and refreshes the score.
    private fun undoball() {
        progress(0)
        getoverfinsh("false")

        // Each undo row is handled on its own. Counts are stored as strings and parsed with
        // toInt(), so a blank or non-numeric value throws NumberFormatException.
        val cursor = dbHelper!!.undodatabyid(matchid!!,inngingid!!)

        while (cursor.moveToNext()) {
            val canundo = cursor.getString(cursor.getColumnIndex("can_undo"))
            val Strid_u = cursor.getString(cursor.getColumnIndex("strike_id_undo"))
            val Wkt_u = cursor.getString(cursor.getColumnIndex("wicket_undo"))
            val bowlerWkt_u = cursor.getString(cursor.getColumnIndex("bowler_wicket_undo"))
            val Run_u = cursor.getString(cursor.getColumnIndex("runs_undo"))
            val extrarun_u = cursor.getString(cursor.getColumnIndex("extra_runs_undo"))
            val byerun_u = cursor.getString(cursor.getColumnIndex("bye_extra_runs_undo"))
            val batstrid_u = cursor.getString(cursor.getColumnIndex("batstr_id_undo"))
            val batnonid_u = cursor.getString(cursor.getColumnIndex("batnon_id_undo"))
            val bowlerid_u = cursor.getString(cursor.getColumnIndex("bowler_undo"))
            val four_u = cursor.getString(cursor.getColumnIndex("four_undo"))
            val six_u = cursor.getString(cursor.getColumnIndex("six_undo"))
            val batball_u = cursor.getString(cursor.getColumnIndex("batsman_ball_undo"))
            val batrun_u = cursor.getString(cursor.getColumnIndex("batsman_run_undo"))
            val bowlerrun_u = cursor.getString(cursor.getColumnIndex("bowler_runs_undo"))
            val ball_u = cursor.getString(cursor.getColumnIndex("ball_undo"))
            val legbyerun_u = cursor.getString(cursor.getColumnIndex("legbye_extra_runs_undo"))
            val widerun_u = cursor.getString(cursor.getColumnIndex("wd_extra_runs_undo"))
            val noballrun_u = cursor.getString(cursor.getColumnIndex("nb_extra_runs_undo"))
            val outbatmenid_u = cursor.getString(cursor.getColumnIndex("wicket_batid_undo"))
            val newbatmenid_u = cursor.getString(cursor.getColumnIndex("new_batid_undo"))




            // Only a snapshot marked "true" is reverted. Any other value just shows the toast and
            // leaves the database as it is.
            if (canundo == "true") {

                val cursor_Score = dbHelper!!.getmatchscorebyid(matchid!!, inngingid!!)
                var total_score = ""
                var total_overs = ""
                var total_Team_ID = ""
                var total_fours = ""
                var total_sixes = ""
                var total_wicket = ""
                var total_bye = ""
                var total_lb = ""
                var total_extras = ""

                // If several rows come back, the last one wins. If none come back, the totals stay
                // "" and the toInt() calls below throw.
                while (cursor_Score.moveToNext()){

                    total_score = cursor_Score.getString(cursor_Score.getColumnIndex("team_score"))
                    total_overs = cursor_Score.getString(cursor_Score.getColumnIndex("team_overs"))
                    total_fours = cursor_Score.getString(cursor_Score.getColumnIndex("team_fours"))
                    total_sixes = cursor_Score.getString(cursor_Score.getColumnIndex("team_sixes"))
                    total_Team_ID = cursor_Score.getString(cursor_Score.getColumnIndex("Team_ID"))
                    total_bye = cursor_Score.getString(cursor_Score.getColumnIndex("team_bye"))
                    total_lb = cursor_Score.getString(cursor_Score.getColumnIndex("team_lb"))
                    total_extras = cursor_Score.getString(cursor_Score.getColumnIndex("team_extras"))
                    total_wicket = cursor_Score.getString(cursor_Score.getColumnIndex("team_wicket"))

                }

                // This is computed for every undo but only written when ball_u is "true". For
                // example, team_overs 13 with a legal ball becomes 12.
                val total_overs_int = total_overs!!.toInt() - 1
                // Team runs lose the whole runs_undo figure, extras included. For example, a score
                // of 57 with Run_u 5 becomes 52.
                val total_runs_int = total_score!!.toInt() - Run_u.toInt()

                if (byerun_u!="0"){

                    val new_lb_int = total_lb.toInt()-byerun_u.toInt()
                    val new_total_extra_int = total_extras.toInt()- extrarun_u.toInt()
                    dbHelper!!.addlegbyescore(matchid!!, inngingid!!, new_lb_int.toString(),new_total_extra_int.toString())

                }

                if (legbyerun_u != "0") {

                    val new_bye_int = total_bye.toInt() - legbyerun_u.toInt()
                    val new_total_extra_int = total_extras.toInt() - extrarun_u.toInt()
                    dbHelper!!.addbyescore(matchid!!, inngingid!!, new_bye_int.toString(), new_total_extra_int.toString())
                }
                if (widerun_u != "0") {

                    val new_total_extra_int = total_extras.toInt() - widerun_u.toInt()
                    dbHelper!!.addteamwidescore(matchid!!, inngingid!!, new_total_extra_int.toString())
                }
                if (noballrun_u != "0") {

                    val new_total_extra_int = total_extras.toInt() - extrarun_u.toInt()
                    dbHelper!!.addteamwidescore(matchid!!, inngingid!!, new_total_extra_int.toString())
                }

                // The strike is restored before reading batsman figures, so batstrid_u refers to
                // the batsman who faced the ball.
                changestrike(matchid!!, inngingid!!, Strid_u)
                val cursor_Bat = dbHelper!!.battingplayerdatabyid(matchid!!, batstrid_u)

                var run = ""
                var ball = ""
                var four = "0"
                var six = "0"
                // The defaults "0" for fours and sixes stay in place if the batsman row is
                // missing. The run and ball defaults ("") would throw at toInt().
                while (cursor_Bat.moveToNext()) {

                    run = cursor_Bat.getString(cursor_Bat.getColumnIndex("batsman_runs"))
                    ball = cursor_Bat.getString(cursor_Bat.getColumnIndex("batsman_balls"))
                    four = cursor_Bat.getString(cursor_Bat.getColumnIndex("batsman_4s"))
                    six = cursor_Bat.getString(cursor_Bat.getColumnIndex("batsman_6s"))
                }
                val total_runs_int_bat = run.toInt()
                val bat_run_cal = total_runs_int_bat - batrun_u.toInt()
                var bat_ball_cal = ball.toInt()
                // The batsman's ball count drops only when the undone delivery counted as a ball
                // faced. Otherwise the balls are written back unchanged.
                if (batball_u == "true") {

                    bat_ball_cal = ball.toInt() - 1

                }
                dbHelper!!.addtobatscore(matchid!!, inngingid!!, bat_run_cal.toString(), bat_ball_cal.toString(), batstrid_u!!)


                // Bowler figures are read and written for the current BOWLERID field, not for the
                // bowler_undo column.
                val cursor_Bowl = dbHelper!!.bowlingplayerdatabyid(matchid!!, BOWLERID!!)

                var run_ball = ""
                var ball_ball = ""
                var four_ball = "0"
                var six_ball = "0"
                var wide_ball = "0"
                var nb_ball = "0"
                var wickets = "0"


                while (cursor_Bowl.moveToNext()) {

                    run_ball = cursor_Bowl.getString(cursor_Bowl.getColumnIndex("bowler_runs"))
                    ball_ball = cursor_Bowl.getString(cursor_Bowl.getColumnIndex("bowler_balls"))
                    four_ball = cursor_Bowl.getString(cursor_Bowl.getColumnIndex("bowler_4s"))
                    six_ball = cursor_Bowl.getString(cursor_Bowl.getColumnIndex("bowler_6s"))
                    wide_ball = cursor_Bowl.getString(cursor_Bowl.getColumnIndex("bowler_wd_extras"))
                    nb_ball = cursor_Bowl.getString(cursor_Bowl.getColumnIndex("bowler_nb_extras"))
                    wickets = cursor_Bowl.getString(cursor_Bowl.getColumnIndex("bowler_wickets"))

                }

                var ball_cal_ball = ball_ball.toInt()
                // A ball that counted writes the reduced overs together with the reduced runs.
                // Otherwise only the runs change and team_overs is written back as read.
                if (ball_u == "true") {
                    val new_total_overs = total_overs_int.toString()
                    val new_run_cal = total_runs_int.toString()
                    dbHelper!!.addscoreonly(matchid!!, inngingid!!, new_run_cal, new_total_overs)
                    ball_cal_ball = ball_ball.toInt() - 1

                } else {


                    dbHelper!!.addscoreonly(matchid!!, inngingid!!, total_runs_int.toString(), total_overs!!)
                }

                // Wide and no-ball subtractions always run. A zero undo value writes the same
                // figure back, so no extra check is needed.
                val wide_bat_int = wide_ball.toInt() - widerun_u.toInt()
                dbHelper!!.addbowlerwidescore(matchid!!, inngingid!!, wide_bat_int.toString(), BOWLERID!!)

                val nb_bat_int = nb_ball.toInt() - noballrun_u.toInt()
                dbHelper!!.addbowlernbcore(matchid!!, inngingid!!, nb_bat_int.toString(), BOWLERID!!)

                val run_cal_ball = run_ball.toInt() - bowlerrun_u.toInt()
                dbHelper!!.addtoballscore(matchid!!, inngingid!!, run_cal_ball.toString(), ball_cal_ball.toString(), BOWLERID!!)


                // A boundary always comes off the team total. With byes or leg byes only the team
                // changes. With a wide the bowler and team change, but the batsman's count is
                // written back unchanged.
                if (four_u == "true") {
                    if (byerun_u=="0" && legbyerun_u == "0") {
                        if (widerun_u != "0") {
                            four_ball = (Integer.parseInt(four_ball) - 1).toString()
                            total_fours = (Integer.parseInt(total_fours) - 1).toString()
                            dbHelper!!.addfouronly(matchid!!, inngingid!!, four, batstrid_u!!, four_ball, BOWLERID!!, total_fours!!, total_Team_ID!!)
                        } else {
                            four = (Integer.parseInt(four) - 1).toString()
                            four_ball = (Integer.parseInt(four_ball) - 1).toString()
                            total_fours = (Integer.parseInt(total_fours) - 1).toString()
                            dbHelper!!.addfouronly(matchid!!, inngingid!!, four, batstrid_u!!, four_ball, BOWLERID!!,
                                    total_fours!!, total_Team_ID!!)
                        }
                    } else {
                        total_fours = (Integer.parseInt(total_fours) - 1).toString()
                        dbHelper!!.addfouronly(matchid!!, inngingid!!, four, batstrid_u, four_ball, BOWLERID!!, total_fours!!, total_Team_ID!!)
                    }
                }
                // A six is taken off batsman, bowler and team with no extra checks.
                if (six_u == "true") {

                    val six_bat = (Integer.parseInt(six) - 1).toString()
                    val six_ball_bowler = (Integer.parseInt(six_ball) - 1).toString()
                    val six_team_bowler = (Integer.parseInt(total_sixes) - 1).toString()
                    dbHelper!!.addsixonly(matchid!!, inngingid!!, six_bat, batstrid_u, six_ball_bowler, BOWLERID!!,
                            six_team_bowler, total_Team_ID!!)
                }
                // Undoing a wicket lowers the team wicket count. The bowler's count drops only if
                // the wicket was credited to the bowler.
                if (Wkt_u =="true") {

                    if (bowlerWkt_u == "true") {
                        val new_wicket = wickets.toInt()- 1
                        dbHelper!!.addbowlerwicket(matchid!!, inngingid!!, new_wicket.toString(), BOWLERID!!)
                    }
                    val new_team_wicket = total_wicket.toInt() - 1
                    dbHelper!!.addteamwicket(matchid!!, inngingid!!, new_team_wicket.toString())
                    // The dismissed batsman is set back to "not out". The incoming batsman's
                    // batting row is deleted and the player returns to "yet to bat".
                    dbHelper!!.update_battingplayerstatus(matchid!!, outbatmenid_u, "not out")

                    dbHelper!!.deleteplayerdatabattable(matchid!!, inngingid!!, newbatmenid_u)
                    dbHelper!!.update_battingplayerstatus(matchid!!, newbatmenid_u, "yet to bat")
                    dbHelper!!.updatebatsmanstatus(matchid!!, inngingid!!, "", "", "not out", outbatmenid_u)
                    var new_batsman1 = ""
                    var new_batsman2 = ""
                    // When Strid_u is "1", the striker id goes first in the playing table.
                    // Otherwise the non-striker id goes first, so the pair is stored in the order
                    // that Strid_u implies.
                    if (Strid_u == "1") {
                        new_batsman1 = batstrid_u
                        new_batsman2 = batnonid_u
                    } else {
                        new_batsman1 = batnonid_u
                        new_batsman2 = batstrid_u
                    }
                    dbHelper!!.updatebatsmanplayingtable(matchid!!, inngingid!!, new_batsman1, new_batsman2)
                    // The strike is set a second time after the playing pair is rewritten, so the
                    // restored pair carries the saved strike.
                    changestrike(matchid!!, inngingid!!, Strid_u)


                }
                else if (Wkt_u=="RH") {

                    // For "RH" the wicket counts are written back unchanged, because nothing was
                    // added for it. The player swap is reversed just as it is for a wicket.
                    if (bowlerWkt_u == "true") {
                        val new_wicket = wickets.toInt()
                        dbHelper!!.addbowlerwicket(matchid!!, inngingid!!, new_wicket.toString(),BOWLERID!!)
                    }
                    val new_team_wicket = total_wicket.toInt()
                    dbHelper!!.addteamwicket(matchid!!, inngingid!!, new_team_wicket.toString())
                    dbHelper!!.update_battingplayerstatus(matchid!!, outbatmenid_u, "not out")

                    dbHelper!!.deleteplayerdatabattable(matchid!!, inngingid!!, newbatmenid_u)
                    dbHelper!!.update_battingplayerstatus(matchid!!, newbatmenid_u, "yet to bat")
                    dbHelper!!.updatebatsmanstatus(matchid!!, inngingid!!, "", "", "not out", outbatmenid_u)
                    var new_batsman1 = ""
                    var new_batsman2 = ""
                    if (Strid_u == "1") {
                        new_batsman1 = batstrid_u
                        new_batsman2 = batnonid_u
                    } else {
                        new_batsman1 = batnonid_u
                        new_batsman2 = batstrid_u

                    }
                    dbHelper!!.updatebatsmanplayingtable(matchid!!, inngingid!!, new_batsman1, new_batsman2)
                    changestrike(matchid!!, inngingid!!, Strid_u)

                }

                // The stored undo snapshot is reset to blanks, zeros and "false", keeping BOWLERID
                // as the bowler. A following undo therefore has no ball figures to subtract.
                dbHelper!!.updatetoundotable(matchid!!,inngingid!!,"","false","false", "","0","0","","",BOWLERID!!,
                        "false","false","true","","","","0","0","0","false","","")

                getoverfinsh("false")

                // The match is set back to "Live" because the undone ball may have ended the
                // innings or the match. The score is then reloaded from the database.
                dbHelper!!.update_matchstatus(this,matchid!!, "Live")
                getscore()

            } else {
                Toast.makeText(this, "Can't Undo now", Toast.LENGTH_LONG).show()
            }

        }
        progress(8)

    }


}
