package belnolix.com.nextcricketscoring.offline.activities

import androidx.appcompat.app.AppCompatActivity
import belnolix.com.nextcricketscoring.offline.Database

// Scoring screen for offline matches. The routines below handle a wicket on a no-ball and a
// wicket on a wide: they read the current batting and bowling figures, write the updated
// totals and bring in the new batsman.
public class Offline_Scoring : AppCompatActivity(){
lateinit var dbHelper: Database;
    private var inngingid:String =""
    private var matchid:String =""
    private var BOWLERID:String=""

    private var BATSMAN_1_ID:String =""
    private var BATSMAN_2_ID:String =""
  fun docstwicketnoball(wicketid:String,striketype:String,wicktype:String,teamid:String,newbatid:String,name:String,teamname:String,fielderid:String,runscored:String){
      progress(0)
      var bowler_runs:String="0"
      var bowler_balls:String="0"
      var  bowler_wickets:String="0"
      var  bowler_nb_extras:String="0"
      var  batrun :String="0"
      var  batballs :String="0"
      var bowling = dbHelper.bowlingplayerdatabyid(matchid,BOWLERID)
      while (bowling.moveToNext()){
           bowler_runs = bowling.getString(bowling.getColumnIndex(Database.BOWLER_RUNS))
          bowler_balls = bowling.getString(bowling.getColumnIndex(Database.BOWLER_BALLS))
          bowler_wickets = bowling.getString(bowling.getColumnIndex(Database.BOWLER_WICKETS))
          bowler_nb_extras = bowling.getString(bowling.getColumnIndex(Database.BOWLER_NB_EXTRAS))
      }
     var BA_ID = ""
      if(striketype=="1"){
          BA_ID = BATSMAN_1_ID
      } else{
          BA_ID = BATSMAN_2_ID
      }
      var batting = dbHelper.battingplayerdatabyid(matchid,BA_ID)
      while (batting.moveToNext()){
          batrun = batting.getString(batting.getColumnIndex(Database.BATMAN_RUNS))
          batballs = batting.getString(batting.getColumnIndex(Database.BATMAN_BALLS))
      }
    var  C_batrun =   batrun!!.toInt()+runscored!!.toInt()
      var  C_batballs =   batballs!!.toInt()+1
      dbHelper.addtobatscore(matchid,inngingid,""+C_batrun,""+C_batballs,BA_ID)
      var  W_batrun= 0
      var  W_batballs =0
      if(wicktype=="run out"){
           W_batrun =   bowler_wickets!!.toInt()
           W_batballs =   bowler_balls!!.toInt()
      }
      var  C_bowler_nb_extras =   bowler_nb_extras!!.toInt()+1
      var  C_bowler_runs =   bowler_runs!!.toInt()+runscored!!.toInt()+1
      dbHelper.addbowlerwicket(matchid,inngingid,""+W_batrun,BOWLERID)
      dbHelper.addtoballscore(matchid,inngingid,""+C_bowler_runs,""+W_batballs,BOWLERID)

      dbHelper.addbowlernbcore(matchid,inngingid,""+C_bowler_nb_extras,BOWLERID)
      dbHelper.update_battingplayerstatus(matchid,wicketid,"out")
      var matchscore = dbHelper.getmatchscorebyid(matchid,inngingid)
      var   team_wickets:String =""
      var   team_overs:String =""
      var   team_score:String =""
      var   team_extras:String =""
      while (matchscore.moveToNext()){
          matchscore.getString(matchscore.getColumnIndex("match_id"))
          team_wickets = matchscore.getString(matchscore.getColumnIndex(Database.TEAM_WICKET))
          team_score = matchscore.getString(matchscore.getColumnIndex(Database.TEAM_SCORE))
          team_overs = matchscore.getString(matchscore.getColumnIndex(Database.TEAM_OVERS))
          team_extras = matchscore.getString(matchscore.getColumnIndex(Database.TEAM_EXTRAS))
      }
    var  T_team_wickets:Int =0
      if(wicktype == "RetiredHurt"){
          T_team_wickets =   team_wickets!!.toInt()
      }else{
          T_team_wickets =   team_wickets!!.toInt()+1
      }
      var   T_team_overs =   team_overs!!.toInt()
    var  T_team_score =   team_score!!.toInt()+runscored!!.toInt()+1
      dbHelper.addscoreonly(matchid,inngingid,""+T_team_score!!.toString(),""+T_team_overs!!.toString())
      var  C_team_extras =   team_extras!!.toInt()+1
      dbHelper.addteamwidescore(matchid,inngingid,""+C_team_extras)
      dbHelper.addteamwicket(matchid,inngingid,""+T_team_wickets)
      dbHelper.updatebatsmanstatus(matchid,inngingid,BOWLERID,fielderid,wicktype,wicketid)
      // add the new batsman to the batting list unless already there
      var tt = dbHelper.battingplayerlistbyid(matchid, inngingid)
      var isrolefound=false
      while (tt.moveToNext()) {
          val batsmanens = tt.getString(tt.getColumnIndex("batsman_id"))
          if(batsmanens==newbatid){
              isrolefound = true
          }
      }
      if(isrolefound==false){
          dbHelper.addbatsman(matchid,inngingid,teamname,teamid,newbatid,name,"0","0","0","0","Not Out","","")
      }
      dbHelper.update_battingplayerstatus(matchid,newbatid,"not out")
      if(wicketid== BATSMAN_1_ID){
          dbHelper.updatebatsmanplayingtable(matchid,inngingid, BATSMAN_2_ID,newbatid)
          changestrike(matchid,inngingid,"2")

      }else{
          dbHelper.updatebatsmanplayingtable(matchid,inngingid,BATSMAN_1_ID,newbatid)
      }
      var inc:String = "true"
      if(wicktype=="run out"|| wicktype=="RO" || wicktype=="OB" || wicktype=="HB" || wicktype=="RetiredHurt"){
          inc = "false"
      }
      var B1_string:String=""
      var B2_string:String=""
      if(striketype=="1"){
          B1_string= BATSMAN_1_ID

          B2_string =BATSMAN_2_ID
      }else{
          B2_string= BATSMAN_1_ID

          B1_string =BATSMAN_2_ID
      }
      // record this ball so it can be undone
      val temp1 = (runscored.toInt()+1)
      dbHelper.updatetoundotable(matchid,
          inngingid,
          striketype!!.toString(),
          "true",
          inc,
          temp1.toString(),
          "1",
          "0",
          B1_string,
          B2_string,
          BOWLERID,
          "false",
          "false",
          "false",
          runscored!!.toString(),
          "true",
          temp1.toString(),
          "0",
          "0",
          "1","true",newbatid,wicketid)
      getscore()

    }
    fun docstwicketwdball(wicketid: String,striketype:String,wicktype:String,teamid:String,newbatid:String,name:String,teamname:String,fielderid:String,runscored:String){
        progress(0)
        var bowler_runs:String="0"
        var bowler_balls:String="0"
        var  bowler_wickets:String="0"
        var  bowler_wd_extras:String="0"
        var  batrun :String="0"
        var  batballs :String="0"
        var bowling = dbHelper.bowlingplayerdatabyid(matchid,BOWLERID)
        while (bowling.moveToNext()){
            bowler_runs = bowling.getString(bowling.getColumnIndex(Database.BOWLER_RUNS))
            bowler_balls = bowling.getString(bowling.getColumnIndex(Database.BOWLER_BALLS))
            bowler_wickets = bowling.getString(bowling.getColumnIndex(Database.BOWLER_WICKETS))
            bowler_wd_extras = bowling.getString(bowling.getColumnIndex(Database.BOWLER_WD_EXTRAS))
        }
       var BA_ID = ""
        if(striketype=="1"){
            BA_ID = BATSMAN_1_ID
        } else{
            BA_ID = BATSMAN_2_ID
        }
        var batting = dbHelper.battingplayerdatabyid(matchid,BA_ID)
        while (batting.moveToNext()){
            batrun = batting.getString(batting.getColumnIndex(Database.BATMAN_RUNS))
            batballs = batting.getString(batting.getColumnIndex(Database.BATMAN_BALLS))
        }
        var C_batrun :Int =   batrun!!.toInt()
        var C_batballs :Int =   batballs!!.toInt()
        dbHelper.addtobatscore(matchid,inngingid,""+C_batrun,""+C_batballs,BA_ID)
        var  W_batrun:Int= 0
        var  W_batballs =0
        if(wicktype == "run out"){
             W_batrun =   bowler_wickets!!.toInt()
             W_batballs =   bowler_balls!!.toInt()
        }else{

             W_batrun =   bowler_wickets!!.toInt()+1
             W_batballs =   bowler_balls!!.toInt()

        }
        var  C_bowler_wd_extras =   bowler_wd_extras!!.toInt()+runscored!!.toInt()+1
        var  C_bowler_runs =   bowler_runs!!.toInt()+runscored!!.toInt()+1
        dbHelper.addbowlerwicket(matchid,inngingid,""+W_batrun,BOWLERID)
        dbHelper.addtoballscore(matchid,inngingid,""+C_bowler_runs,""+W_batballs,BOWLERID)
        dbHelper.addbowlerwidescore(matchid,inngingid,""+C_bowler_wd_extras,BOWLERID)
        dbHelper.update_battingplayerstatus(matchid,wicketid,"out")
        var matchscore = dbHelper.getmatchscorebyid(matchid,inngingid)
        var   team_wickets:String =""
        var   team_overs:String =""
        var   team_score:String =""
        var   team_extras:String =""
        while (matchscore.moveToNext()){
            matchscore.getString(matchscore.getColumnIndex("match_id"))
            team_wickets = matchscore.getString(matchscore.getColumnIndex(Database.TEAM_WICKET))
            team_score = matchscore.getString(matchscore.getColumnIndex(Database.TEAM_SCORE))
            team_overs = matchscore.getString(matchscore.getColumnIndex(Database.TEAM_OVERS))
            team_extras = matchscore.getString(matchscore.getColumnIndex(Database.TEAM_EXTRAS))
        }
        var  T_team_wickets:Int =0
        if(wicktype == "RetiredHurt"){
            T_team_wickets =   team_wickets!!.toInt()
        }else{
            T_team_wickets =   team_wickets!!.toInt()+1
        }

        var   T_team_overs =   team_overs!!.toInt()
        var  T_team_score =   team_score!!.toInt()+runscored!!.toInt()+1
        // update the match score and overs
        dbHelper.addscoreonly(matchid,inngingid,""+T_team_score!!.toString(),""+T_team_overs!!.toString())

        var  C_team_extras =   team_extras!!.toInt()+runscored!!.toInt()+1
        dbHelper.addteamwidescore(matchid,inngingid,""+C_team_extras)
        dbHelper.addteamwicket(matchid,inngingid,""+T_team_wickets)
        dbHelper.updatebatsmanstatus(matchid,inngingid,BOWLERID,fielderid,wicktype,wicketid)
        // add the new batsman to the batting list unless already there
        var tt = dbHelper.battingplayerlistbyid(matchid, inngingid)
        var isrolefound=false
        while (tt.moveToNext()) {
            val batsmanens = tt.getString(tt.getColumnIndex("batsman_id"))
            if(batsmanens==newbatid){
                isrolefound = true
            }
        }
        if(isrolefound==false){
            dbHelper.addbatsman(matchid,inngingid,teamname,teamid,newbatid,name,"0","0","0","0","Not Out","","")
        }
        dbHelper.update_battingplayerstatus(matchid,newbatid,"not out")

                if(wicketid== BATSMAN_1_ID){
                    dbHelper.updatebatsmanplayingtable(matchid,inngingid, BATSMAN_2_ID,newbatid)
                    changestrike(matchid,inngingid,"2")

                }else{
                    dbHelper.updatebatsmanplayingtable(matchid,inngingid,BATSMAN_1_ID,newbatid)
                }
         var inc:String = "true"
        if(wicktype=="run out"|| wicktype=="RO" || wicktype=="OB" || wicktype=="HB" || wicktype=="RetiredHurt"){
            inc = "false"
        }
        var B1_string:String=""
        var B2_string:String=""
        if(striketype=="1"){
            B1_string= BATSMAN_1_ID

            B2_string =BATSMAN_2_ID
        }else{
            B2_string= BATSMAN_1_ID

            B1_string =BATSMAN_2_ID
        }
        // record this ball so it can be undone
        val temp = (runscored.toInt()+1)
         dbHelper.updatetoundotable(matchid,
            inngingid,
            striketype!!.toString(),
            "true",
            inc,
            temp.toString(),
            temp.toString(),
            "0",
            B1_string,
            B2_string,
            BOWLERID,
            "false",
            "false",
            "false",
            "0",
            "false",
            temp.toString(),
            "0",
            temp.toString(),
            "0","true",newbatid,wicketid)
        getscore()
    }

}
