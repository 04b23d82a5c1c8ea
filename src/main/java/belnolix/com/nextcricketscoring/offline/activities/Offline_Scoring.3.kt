package belnolix.com.nextcricketscoring.offline.activities

import android.database.Cursor
import androidx.appcompat.app.AppCompatActivity
import belnolix.com.nextcricketscoring.offline.Database

class Offline_Scoring : AppCompatActivity() {
    lateinit var dbHelper: Database

    private var matchid: String="";
    private var inngingid: String="";
    private var BATSMAN_1_ID: String="";
    private var BATSMAN_2_ID: String="";
    private var BOWLERID: String = ""
    
    /**
     * Records a wide worth score runs on the current ball. The team score, the team extras, the
     * bowler's figures and the undo row all change, but the batsman's figures do not. A score of 5
     * is also logged as a boundary and marks ball_run as true.
     */
    internal fun wideball(score: Int) {
        progress(0)
        var runwd=false
        if(score==5)
            runwd=true
        var TEAM_OVERS=""
        var TEAM_SCORE=""
        var TEAM_WD=""
        var TEAM_FOURS=""
        var TEAM_SIXES=""
        var TEAM_ID=""
        var BATSMAN_STRIKE=""
        var BOWLER_RUN="0"
        var BOWLER_WIDE_RUN="0"
        var BOWLER_BOWLERBALLS="0"
        var BOWLER_FOUR="0"
        var BOWLER_SIX="0"
        var BATSMAN_RUN="0"
        var BATSMAN_BALL="0"
        var BATSMAN_FOUR="0"
        var BATSMAN_SIX="0"
        // If this cursor has no rows, the team fields stay "" and toInt() throws a
        // NumberFormatException. Only the values from the last row are kept.
        var cr: Cursor=dbHelper.getmatchscorebyid(matchid,inngingid)
        while (cr.moveToNext()) {
            TEAM_SCORE=cr.getString(cr.getColumnIndex("team_score"))
            TEAM_OVERS=cr.getString(cr.getColumnIndex("team_overs"))
            TEAM_FOURS=cr.getString(cr.getColumnIndex("team_fours"))
            TEAM_SIXES=cr.getString(cr.getColumnIndex("team_sixes"))
            TEAM_ID=cr.getString(cr.getColumnIndex("Team_ID"))
            TEAM_WD=cr.getString(cr.getColumnIndex("team_extras"))
        }
        // The overs are rewritten unchanged because a wide is not a legal delivery. Only the team
        // score moves, for example 120 + 5 = 125.
        var OVER_STR=TEAM_OVERS.toInt().toString()
        var ADDTEO=(TEAM_SCORE.toInt()+score).toString()
        dbHelper.addscoreonly(matchid,inngingid,team_score = ADDTEO,team_over =  OVER_STR)
        TEAM_WD=(TEAM_WD.toInt()+score).toString()
        dbHelper.addteamwidescore(matchid,inngingid,TEAM_WD)
        val c=dbHelper.playingplayersbyid(matchid,inngingid)
        while (c.moveToNext()) {
            BATSMAN_STRIKE = c.getString(c.getColumnIndex("batsman_strike"))
        }
        val STRIKE1: String
        val NSTRIKE: String
        // Any strike value other than "1", including an empty string when no player row exists,
        // puts batsman 2 on strike.
        if(BATSMAN_STRIKE=="1")
        {
            STRIKE1 =BATSMAN_1_ID
            NSTRIKE=BATSMAN_2_ID
        }
        else
        {
            STRIKE1=BATSMAN_2_ID
            NSTRIKE=BATSMAN_1_ID
        }
        val c2=dbHelper.battingplayerdatabyid(matchid,STRIKE1)
        while (c2.moveToNext()) {
            BATSMAN_RUN= c2.getString(c2.getColumnIndex("batsman_runs"))
            BATSMAN_BALL=c2.getString(c2.getColumnIndex("batsman_balls"))
            BATSMAN_FOUR=c2.getString(c2.getColumnIndex("batsman_4s"))
            BATSMAN_SIX=c2.getString(c2.getColumnIndex("batsman_6s"))

        }
        // A wide does not count as a ball faced, so the striker's balls and runs are written back
        // unchanged.
        var BB=BATSMAN_BALL.toInt()+0  //balls doesnt acc to wide
        var BATSMANRUN=BATSMAN_RUN //runs in wide doesnt add to batsman
        var BATSMANBALL=BB.toString()
        dbHelper.addtobatscore(matchid,inngingid,batsman_runs = BATSMANRUN,batsman_balls = BATSMANBALL,batsman_id = STRIKE1)
        val c3=dbHelper.bowlingplayerdatabyid(matchid,BOWLERID)
        while (c3.moveToNext()) {
            BOWLER_RUN= c3.getString(c3.getColumnIndex("bowler_runs"))
            BOWLER_BOWLERBALLS=c3.getString(c3.getColumnIndex("bowler_balls"))
            BOWLER_FOUR=c3.getString(c3.getColumnIndex("bowler_4s"))
            BOWLER_SIX=c3.getString(c3.getColumnIndex("bowler_6s"))
            BOWLER_WIDE_RUN=c3.getString(c3.getColumnIndex("bowler_wd_extras"))
        }
        // The bowler is charged the full wide score in both runs and wide extras, but no ball is
        // added to the bowler's count.
        var BWR=BOWLER_RUN.toInt()+score
        var BWB=BOWLER_BOWLERBALLS.toInt()+0
        var BWWR=BOWLER_WIDE_RUN.toInt()+score
        var BO_RUN=BWR.toString()
        var BO_BALL=BWB.toString()
        var BO_WIDE=BWWR.toString()
        dbHelper.addtoballscore(matchid,inngingid,bowler_runs = BO_RUN,bowler_balls = BO_BALL,bowler_id = BOWLERID)
        dbHelper.addbowlerwidescore(matchid,inngingid,bowler_wd_extras = BO_WIDE,bowler_id = BOWLERID)
        // An even score, including a plain one-run wide recorded as 2, swaps the strike. An odd
        // score keeps the same striker on strike.
        if(score%2==0)
        {
            if(BATSMAN_STRIKE=="1")
            {
                changestrike(matchid,inngingid,"2");
            }
            else
            {
                changestrike(matchid,inngingid,"1");
            }

        }

        if(score==5)
        {
            var Fr=BATSMAN_FOUR.toInt()+0
            var FR=Fr.toString()
            // The bowler and team fours go up by one, but the batsman's fours stay the same
            // because wide runs are never credited to the batsman.
            var BF=BOWLER_FOUR.toInt()+1 //a five-run wide counts as a boundary
            var BWF4=BF.toString()
            var TF=TEAM_FOURS.toInt()+1
            var TE4fs=TF.toString()
            dbHelper.addfouronly(matchid,inngingid,batsman_4s = FR,batsman_id = STRIKE1,bowler_4s = BWF4,bowler_id = BOWLERID,team_4s = TE4fs,team_id = TEAM_ID)

        }
        // The undo row stores the total score, the striker, the non-striker and the bowler, so a
        // later undo can restore the strike and remove the runs.
        dbHelper.updatetoundotable(matchid,inngingid,batsman_online_1_strike = BATSMAN_STRIKE,batsman_online_1_six = "false",batsman_online_1_four = "false",score_added = score.toString(),batsman_online_1_run = score.toString(),batsman_online_1_ball_faced = "0",batsman_online_1_id = STRIKE1,batsman_online_2_id = NSTRIKE,bowling_team_id = BOWLERID,ball_run = runwd.toString(),wide = "false",noball = "false",byebar = "0",legbar = "false",batsman_online_2_run = "$score",batsman_online_2_ball_faced = "0",batsman_online_2_six = "$score",batsman_online_2_four = "0",updated = "true",redoaction = "",undoaction = "")
        getscore()
    }
    
    
    /**
     * Records a bye or leg-bye taken off a no-ball. The score includes one run for the no-ball
     * itself. When type is exactly "LB" the runs go to leg-byes; any other value, including null,
     * goes to byes.
     */
    internal fun addbyenoballscore(type: String?, score: Int)
    {
        progress(0)
        var runnb=false
        // ball_run is true only when the score is 6, while the boundary branch below checks for a
        // score of 5.
        if(score==6)
            runnb=true
        var TEAM_OVERS=""
        var TEAM_SCORE=""
        var TEAM_BYE=""
        var TEAM_LB=""
        var TEAM_E=""
        var TEAM_WD=""
        var TEAM_FOURS=""
        var TEAM_SIXES=""
        var TEAM_ID=""
        var BATSMAN_STRIKE=""
        var BOWLER_RUN="0"
        var BOWLER_NB_RUN="0"
        var BOWLER_BOWLERBALLS="0"
        var BOWLER_FOUR="0"
        var BOWLER_SIX="0"
        var BATSMAN_RUN="0"
        var BATSMAN_BALL="0"
        var BATSMAN_FOUR="0"
        var BATSMAN_SIX="0"
        var cr: Cursor=dbHelper.getmatchscorebyid(matchid,inngingid)

        while (cr.moveToNext()) {
            TEAM_SCORE=cr.getString(cr.getColumnIndex("team_score"))
            TEAM_OVERS=cr.getString(cr.getColumnIndex("team_overs"))
            TEAM_FOURS=cr.getString(cr.getColumnIndex("team_fours"))
            TEAM_SIXES=cr.getString(cr.getColumnIndex("team_sixes"))
            TEAM_ID=cr.getString(cr.getColumnIndex("Team_ID"))
            TEAM_BYE=cr.getString(cr.getColumnIndex("team_bye"))
            TEAM_LB=cr.getString(cr.getColumnIndex("team_lb"))
            TEAM_WD=cr.getString(cr.getColumnIndex("team_extras"))
        }
        // The overs stay unchanged because a no-ball is not a legal delivery. The team score still
        // gains the whole score.
        var OVER_STR=TEAM_OVERS.toInt().toString()
        var ADDTEO=(TEAM_SCORE.toInt()+score).toString()
        dbHelper.addscoreonly(matchid,inngingid,team_score = ADDTEO,team_over =  OVER_STR)

        val c=dbHelper.playingplayersbyid(matchid,inngingid)
        while (c.moveToNext()) {
            BATSMAN_STRIKE = c.getString(c.getColumnIndex("batsman_strike"))
        }
        if(type=="LB")
        {
            // For example, a score of 3 adds 2 runs to the bye or leg-bye column and all 3 to the
            // team extras.
            TEAM_LB=(score-1+TEAM_LB.toInt()).toString() //one run of the score is the no-ball itself
            TEAM_WD=(score+TEAM_WD.toInt()).toString()
            dbHelper.addlegbyescore(matchid,inngingid,bye_ar = TEAM_LB,extra_ar = TEAM_WD)
        }
        else
        {
            TEAM_BYE=(score-1+TEAM_BYE.toInt()).toString() //one run of the score is the no-ball itself
            TEAM_E=(score+TEAM_WD.toInt()).toString()
            dbHelper.addbyescore(matchid,inngingid,bye_ar = TEAM_BYE,extra_ar = TEAM_E)
        }

        val STRIKE1: String
        val NSTRIKE: String
        if(BATSMAN_STRIKE=="1")
        {
            STRIKE1 =BATSMAN_1_ID
            NSTRIKE=BATSMAN_2_ID
        }
        else
        {
            STRIKE1=BATSMAN_2_ID
            NSTRIKE=BATSMAN_1_ID
        }
        val c2=dbHelper.battingplayerdatabyid(matchid,STRIKE1)
        while (c2.moveToNext()) {
            BATSMAN_RUN= c2.getString(c2.getColumnIndex("batsman_runs"))
            BATSMAN_BALL=c2.getString(c2.getColumnIndex("batsman_balls"))
            BATSMAN_FOUR=c2.getString(c2.getColumnIndex("batsman_4s"))
            BATSMAN_SIX=c2.getString(c2.getColumnIndex("batsman_6s"))

        }
        // The striker faced the delivery, so balls faced goes up by one, but the byes are not
        // credited to the striker.
        var BB=BATSMAN_BALL.toInt()+1 // add ball faced
        var BATSMANRUN=BATSMAN_RUN  //runs bye no doesnt add
        var BATSMANBALL=BB.toString()
        dbHelper.addtobatscore(matchid,inngingid,batsman_runs = BATSMANRUN,batsman_balls = BATSMANBALL,batsman_id = STRIKE1)
        val c3=dbHelper.bowlingplayerdatabyid(matchid,BOWLERID)
        while (c3.moveToNext()) {
            BOWLER_RUN= c3.getString(c3.getColumnIndex("bowler_runs"))
            BOWLER_BOWLERBALLS=c3.getString(c3.getColumnIndex("bowler_balls"))
            BOWLER_FOUR=c3.getString(c3.getColumnIndex("bowler_4s"))
            BOWLER_SIX=c3.getString(c3.getColumnIndex("bowler_6s"))
            BOWLER_NB_RUN=c3.getString(c3.getColumnIndex("bowler_nb_extras"))
        }
        // The bowler is charged only the one no-ball run, not the byes. Balls bowled stay the
        // same, so a score of 4 adds 1 to both the bowler's runs and the bowler's no-ball extras.
        var BWR=BOWLER_RUN.toInt()+1 //added 1
        var BWB=BOWLER_BOWLERBALLS.toInt()+0 //doesnt add
        var BWNR=BOWLER_NB_RUN.toInt()+1
        var BO_RUN=BWR.toString()
        var BO_BALL=BWB.toString()
        var BO_NB=BWNR.toString()
        dbHelper.addtoballscore(matchid,inngingid,bowler_runs = BO_RUN,bowler_balls = BO_BALL,bowler_id = BOWLERID)
        dbHelper.addbowlernbcore(matchid,inngingid,bowler_nb_extras =BO_NB,bowler_id = BOWLERID)
        // An even score swaps the strike, so the runs taken between the wickets are odd.
        if(score%2==0)
        {
            if(BATSMAN_STRIKE=="1")
            {
                changestrike(matchid,inngingid,"2");
            }
            else
            {
                changestrike(matchid,inngingid,"1");
            }

        }
        // For a score of 5, only the team fours go up. The batsman's fours and the bowler's fours
        // are written back unchanged.
        if(score==5)
        {
            var Fr=BATSMAN_FOUR.toInt()+0
            var FR=Fr.toString()
            var BF=BOWLER_FOUR.toInt()
            var BWF4=BF.toString()
            var TF=TEAM_FOURS.toInt()+1
            var TE4fs=TF.toString()
            dbHelper.addfouronly(matchid,inngingid,batsman_4s = FR,batsman_id = STRIKE1,bowler_4s = BWF4,bowler_id = BOWLERID,team_4s = TE4fs,team_id = TEAM_ID)
        }
        // Both branches write legbar as "true". They differ only in where the score minus one, and
        // the score, are placed in the ball-faced fields.
        if(type=="LB")
        {
            dbHelper.updatetoundotable(matchid,inngingid,batsman_online_1_strike = BATSMAN_STRIKE,batsman_online_1_six = "false",batsman_online_1_four = "false",score_added = score.toString(),batsman_online_1_run = score.toString(),batsman_online_1_ball_faced = "0",batsman_online_1_id = STRIKE1,batsman_online_2_id = NSTRIKE,bowling_team_id = BOWLERID,ball_run = runnb.toString(),wide = "false",noball = "false",byebar = "0",legbar = "true",batsman_online_2_run = "1",batsman_online_2_ball_faced = "${(score - 1).toString()}",batsman_online_2_six = "0",batsman_online_2_four = "1",updated = "true",redoaction = "",undoaction = "")
        }
        else
        {
            dbHelper.updatetoundotable(matchid,inngingid,batsman_online_1_strike = BATSMAN_STRIKE,batsman_online_1_six = "false",batsman_online_1_four = "false",score_added = score.toString(),batsman_online_1_run = score.toString(),batsman_online_1_ball_faced = score.toString(),batsman_online_1_id = STRIKE1,batsman_online_2_id = NSTRIKE,bowling_team_id = BOWLERID,ball_run = runnb.toString(),wide = "false",noball = "false",byebar = "0",legbar = "true",batsman_online_2_run = "1",batsman_online_2_ball_faced = "0",batsman_online_2_six = "0",batsman_online_2_four = "1",updated = "true",redoaction = "",undoaction = "")
        }
        getscore()
    }
}
