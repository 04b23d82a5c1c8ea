package belnolix.com.nextcricketscoring.offline.activities

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.database.Cursor
import android.util.Log
import android.widget.RadioButton
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import belnolix.com.nextcricketscoring.R
import belnolix.com.nextcricketscoring.java_classes.SquareButton
import belnolix.com.nextcricketscoring.offline.Database

class Offline_Scoring : AppCompatActivity() {

    lateinit var dbHelper: Database
    lateinit var matchcursor: Cursor
    var matchid = ""
    private var inngingid = ""
    private var BATSMAN_1_ID = ""
    private var BATSMAN_2_ID = ""
    private var BOWLERID = ""
    private var balltype = "other"

    /**
     * Rebuilds the whole scoring screen from the database for the current match and innings, then
     * updates the match status and shows any dialog that the status calls for. It resets balltype
     * to "other" before reading anything.
     */
    internal fun getscore() {
        balltype = "other"
        // Opens the progress indicator, which is closed by progress(8) at the end of this method.
        progress(0)
        // This query must run first, because it fills BATSMAN_1_ID, BATSMAN_2_ID and BOWLERID for
        // the batting and bowling lookups below. If it returns several rows, the last row's IDs
        // win. If it returns none, the IDs keep their previous values.
        val cursor = dbHelper.playingplayersbyid(matchid,inngingid)
        while(cursor.moveToNext()){
            val match_id   = cursor.getString(cursor.getColumnIndex("match_id"))
            BATSMAN_2_ID  = cursor.getString(cursor.getColumnIndex("batsman_2"))
            BATSMAN_1_ID  = cursor.getString(cursor.getColumnIndex("batsman_1"))
            BOWLERID      = cursor.getString(cursor.getColumnIndex("bowler"))
           val batsman_strike      = cursor.getString(cursor.getColumnIndex("batsman_strike"))
            findViewById<TextView>(R.id.batsman1_name)?.text = getplayername(BATSMAN_1_ID)
            findViewById<TextView>(R.id.batsman2_name)?.text = getplayername(BATSMAN_2_ID)
            findViewById<TextView>(R.id.bowler_name)?.text = getplayername(BOWLERID)
            findViewById<TextView>(R.id.bowler_name)?.text = getplayername(BOWLERID)
            // A strike value of "1" means batsman 1 is on strike. Any other value, including null,
            // puts batsman 2 on strike.
            if(batsman_strike.equals("1")){
                findViewById<RadioButton>(R.id.batsman1_check)?.isChecked = true
                findViewById<RadioButton>(R.id.batsman2_check)?.isChecked = false
            }
            else{
                findViewById<RadioButton>(R.id.batsman2_check)?.isChecked = true
                findViewById<RadioButton>(R.id.batsman1_check)?.isChecked = false
            }
        }
        // Each batsman's card is looked up by the IDs set above. A missing row leaves that score
        // TextView unchanged.
        val cursor2 = dbHelper.battingplayerdatabyid(matchid,BATSMAN_1_ID)
        while(cursor2.moveToNext()){
           val batsman_runs       = cursor2.getString( cursor2.getColumnIndex("batsman_runs") )
           val batsman_balls      = cursor2.getString(cursor2.getColumnIndex("batsman_balls"))
            val fours          =  cursor2.getString(cursor2.getColumnIndex("batsman_4s"))
            val sixes          =  cursor2.getString(cursor2.getColumnIndex("batsman_6s"))
            Log.d("foursixcount", "batsman1>>>fours == " + fours + " //// sixes = " + sixes)
           findViewById<TextView>(R.id.batsman1_score)?.text = batsman_runs+" ("+batsman_balls+")"
        }
        val cursor3 = dbHelper.battingplayerdatabyid(matchid,BATSMAN_2_ID)
        while(cursor3.moveToNext()){
            val batsman_runs       = cursor3.getString( cursor3.getColumnIndex("batsman_runs") )
            val batsman_balls      = cursor3.getString(cursor3.getColumnIndex("batsman_balls"))
            val fours          =  cursor3.getString(cursor3.getColumnIndex("batsman_4s"))
            val sixes          =  cursor3.getString(cursor3.getColumnIndex("batsman_6s"))
            Log.d("foursixcount", "batsman2>>>fours == " + fours + " //// sixes = " + sixes)
            findViewById<TextView>(R.id.batsman2_score)?.text = batsman_runs+" ("+batsman_balls+")"
        }
        val cursor4 = dbHelper.bowlingplayerdatabyid(matchid,BOWLERID)
        while(cursor4.moveToNext()){
            val bowler_runs    = cursor4.getString( cursor4.getColumnIndex("bowler_runs") )
            val bowler_balls   = cursor4.getString(cursor4.getColumnIndex("bowler_balls"))
            val bowler_wickets = cursor4.getString(cursor4.getColumnIndex("bowler_wickets"))
            val fours          =  cursor4.getString(cursor4.getColumnIndex("bowler_4s"))
            val sixes          =  cursor4.getString(cursor4.getColumnIndex("bowler_6s"))
            val wides          =  cursor4.getString(cursor4.getColumnIndex("bowler_wd_extras"))
            Log.d("foursixcount", "BOWLER>>>fours == " + fours + " //// sixes = " + sixes)
            Log.d("foursixcount", "wides>>>wides == " + wides + " //// sixes = " + sixes)
            findViewById<TextView>(R.id.bowler_score)?.text = bowler_runs+" /"+bowler_wickets
            // bowler_balls is a ball count, and getovers turns it into the overs text shown in
            // brackets.
            findViewById<TextView>(R.id.bowler_overs)?.text = "("+getovers(bowler_balls.toString())+")"
        }
        // This keeps the match's total overs in getovers for the end-of-innings check further
        // down. If there is no match row, getovers stays "", and toFloat() on it throws
        // NumberFormatException.
        matchcursor = dbHelper.matchlistbyid(matchid)
        // total overs of the match
        var getovers = ""
        while(matchcursor.moveToNext()){
           getovers  = matchcursor.getString(matchcursor.getColumnIndex("match_overs"))
            findViewById<TextView>(R.id.totalovers)?.text = "Match of "+getovers+" overs"
            if(inngingid.equals("1")){
                findViewById<TextView>(R.id.inning_number)?.text = "1st Innings"
            }
            else{
                findViewById<TextView>(R.id.inning_number)?.text = "2nd Innings"
            }
        }
        val cursor5 = dbHelper.getmatchscorebyid(matchid,inngingid)
        while(cursor5.moveToNext()){
           val match_id       = cursor5.getString( cursor5.getColumnIndex("match_id") )
           val team_name      = cursor5.getString(cursor5.getColumnIndex("team_name"))
           val team_id        = cursor5.getString(cursor5.getColumnIndex("Team_ID"))
           val team_score     = cursor5.getString(cursor5.getColumnIndex("team_score"))
           val team_wicket    = cursor5.getString(cursor5.getColumnIndex("team_wicket"))
           val team_overs     = cursor5.getString(cursor5.getColumnIndex("team_overs"))
           val team2_name     = cursor5.getString(cursor5.getColumnIndex("team2_name"))
           val team2_id       = cursor5.getString(cursor5.getColumnIndex("team2_id"))
           val score_to_win   = cursor5.getString(cursor5.getColumnIndex("score_to_win"))
            val inning          = cursor5.getString(cursor5.getColumnIndex("inning"))
            val team_extras          = cursor5.getString(cursor5.getColumnIndex("team_extras"))
            val team_4s          = cursor5.getString(cursor5.getColumnIndex("team_fours"))
            val team_6s          = cursor5.getString(cursor5.getColumnIndex("team_sixes"))
            val overfinish          = cursor5.getString(cursor5.getColumnIndex("over_finish"))
            Log.d("foursixcount", "team>>>fours == " + team_4s + " //// sixes = " + team_6s)
            // team_overs is a ball count here, as shown by getovers(team_overs) below, so the run
            // rate is runs per six balls.
            findViewById<TextView>(R.id.current_run_rate)?.text = getreqrunrate(team_overs,team_score)
           findViewById<TextView>(R.id.currentscore)?.text = team_score+"-"+team_wicket
            findViewById<TextView>(R.id.extra_runs)?.text = team_extras
           findViewById<TextView>(R.id.team1_name)?.text =team_name
            findViewById<TextView>(R.id.currentscore_m)?.text = team_score+"-"+team_wicket
            val overs = getovers(team_overs)
           findViewById<TextView>(R.id.currentovers)?.text = overs
            findViewById<TextView>(R.id.currentovers_m)?.text = overs
           findViewById<TextView>(R.id.team2_name)?.text = team2_name

            // The label comes from the score row's own inning column, while the other innings
            // checks use inngingid.
            if(inning.equals("1")){
                findViewById<TextView>(R.id.team2_score)?.text = "Yet to bat"
            }
            else{
                findViewById<TextView>(R.id.team2_score)?.text = score_to_win
                // score_to_win is stored with a "-" separator, and only the part before the first
                // "-" is used as the target.
                val a = score_to_win.split(Regex("-")).dropLastWhile { it.isEmpty() }.toTypedArray()[0]
               findViewById<TextView>(R.id.score_to_win)?.text = "Need "+scoretowin(a,team_score)+" runs to Win"
                // When the runs still needed fall to zero or below, the chase is complete and the
                // match is marked finished, even if overs remain.
                if(scoretowin(a,team_score).toString().toInt()<=0){
                   findViewById<TextView>(R.id.score_to_win)?.text = ""
                    dbHelper.update_matchstatus(this@Offline_Scoring,matchid,"Match Finish")
                }
               findViewById<TextView>(R.id.req_run_rate)?.text = requiredrunrate(getovers,team_overs,team_score,scoretowin(a,team_score))
            }
            // This compares the match's total overs with the overs bowled so far, both parsed as
            // floats. Reaching or passing the limit ends innings 1 or ends the match in innings 2.
            // Either float parse throws on non-numeric text.
            if(getovers.toFloat() <= overs.toString().toFloat()){
                if(inngingid.equals("1")){
                    dbHelper.update_matchstatus(this@Offline_Scoring,matchid,"Inning Finish")
                }
                else{
                    dbHelper.update_matchstatus(this@Offline_Scoring,matchid,"Match Finish")

                }
            }
            // over_finish "true" means the last ball completed an over. If the overs limit is also
            // reached, the innings or match status is set again. Otherwise the scorer must choose
            // undo or finish over, because the dialog cannot be dismissed.
            if(overfinish.equals("true")){
                if(getovers.toFloat() <= overs.toString().toFloat()){
                    if(inngingid.equals("1")){
                        dbHelper.update_matchstatus(this@Offline_Scoring,matchid,"Inning Finish")
                    }
                    else{
                        dbHelper.update_matchstatus(this@Offline_Scoring,matchid,"Match Finish")

                    }

                }
                else{
                    val alertDialog1 = AlertDialog.Builder(this)
                    alertDialog1.setTitle("Undo previous ball?")
                    alertDialog1.setMessage("Do you want to undo previous ball or continue to finish over?")
                    alertDialog1.setCancelable(false)
                    alertDialog1.setNegativeButton("Undo",
                            object : DialogInterface.OnClickListener {
                                override fun onClick(di: DialogInterface, i: Int) {
                                    undoball()
                                    di.cancel()
                                }
                            })
                    alertDialog1.setPositiveButton("finish over",
                            object : DialogInterface.OnClickListener {
                                override fun onClick(di: DialogInterface, i: Int) {
                                    finishover()
                                    di.cancel()
                                }
                            })
                    val alertDialog = alertDialog1.create()
                    alertDialog.show()
                }

            }



        }

        // The undo button is shown in blue when the last ball can be undone, and in the faded
        // colour otherwise. The button is required to exist, because !! throws if it is missing.
        val cursor6 = dbHelper.undodatabyid(matchid,inngingid)
        while(cursor6.moveToNext()){
          val can_undo      = cursor6.getString(cursor6.getColumnIndex("can_undo"))
            if(can_undo.equals("true")){
                findViewById<SquareButton>(R.id.undo_ball)!!.setTextColor(ContextCompat.getColor(this,R.color.blue))
            }
            else{
                findViewById<SquareButton>(R.id.undo_ball)!!.setTextColor(ContextCompat.getColor(this,R.color.textcolorhlfaded))

            }
        }

        // The match status is read again after the updates above, so a status written earlier in
        // this same call opens its dialog straight away.
        val cursor7 = dbHelper.matchlistbyid(matchid )
        while(cursor7.moveToNext()){
            val match_status      = cursor7.getString(cursor7.getColumnIndex("match_status"))
            // For "Inning Finish", the scorer chooses between undoing the last ball and moving on
            // to pick the openers for the second innings.
            if(match_status.equals("Inning Finish")){
                val alertDialog1 = AlertDialog.Builder(this)
                alertDialog1.setTitle("Finish Inning")
                alertDialog1.setMessage("Inning has been finished.Undo last ball or finish inning")
                alertDialog1.setCancelable(false)
                alertDialog1.setNegativeButton("Undo",
                        object : DialogInterface.OnClickListener {
                            override fun onClick(di: DialogInterface, i: Int) {
                                undoball()
                                di.cancel()
                            }
                        })
                alertDialog1.setPositiveButton("Finish inning",
                        object : DialogInterface.OnClickListener {
                            override fun onClick(di: DialogInterface, i: Int) {
                                // Only the match id is passed on. This activity is finished so
                                // that back navigation does not return to the completed innings.
                                val intent = Intent(this@Offline_Scoring,Selectopenerssecondinning::class.java)
                                intent.putExtra("matchid",matchid)
                                startActivity(intent)
                                di.cancel()
                                finish()
                            }
                        })

                val alertDialog = alertDialog1.create()
                alertDialog.show()
            }
            else if(match_status.equals("Match Finish")){
                val alertDialog1 = AlertDialog.Builder(this)
                alertDialog1.setTitle("Match Finish")
                alertDialog1.setMessage("Match has been finished.Undo last ball or finish inning\n" +
                        "Final Scores:-\n"+ findViewById<TextView>(R.id.team1_name)!!.text+"=="+findViewById<TextView>(R.id.currentscore_m)!!.text+"\n"
                +findViewById<TextView>(R.id.team2_name)!!.text+"=="+findViewById<TextView>(R.id.team2_score)!!.text)
                alertDialog1.setCancelable(false)
                alertDialog1.setNegativeButton("Undo",
                        object : DialogInterface.OnClickListener {
                            override fun onClick(di: DialogInterface, i: Int) {
                                undoball()
                                di.cancel()
                            }
                        })
                alertDialog1.setPositiveButton("Finish inning",
                        object : DialogInterface.OnClickListener {
                            override fun onClick(di: DialogInterface, i: Int) {
                                //finishmatch
                                val intent = Intent(this@Offline_Scoring,Manofmatch_offline::class.java)
                                intent.putExtra("matchid",matchid)
                                intent.putExtra("resulttype","normal")
                                startActivity(intent)
                                di.cancel()
                                finish()
                            }
                        })

                val alertDialog = alertDialog1.create()
                alertDialog.show()

            }

        }

        progress(8)


    }

    /**
     * Returns runs per over to two decimals. teamOvers is a ball count: for example, 45 runs from
     * 30 balls gives 6 × 1.5 = "9.00". Both strings must parse as floats.
     */
    private fun getreqrunrate(teamOvers: String, teamScore: String): String {
        return String.format("%.2f", 6*(teamScore.toFloat()/teamOvers.toFloat()))
    }
}
