/*
 * Lets the scorer pick the two opening batsmen and the opening bowler for the second innings of a
 * match stored in the local database, then writes the innings-two rows and opens the scoring
 * screen. onCreate reads the toss row with the team roles swapped and reads the first-innings
 * score to show the target. Each selector row opens Showdialogballing, which lists one team's
 * players and records the tapped one in a shared field and on screen. Submit needs all three ids
 * set and two different batsmen before it writes the rows in sequence and hands the match id to
 * Offline_Scoring.
 */
package belnolix.com.nextcricketscoring.offline.activities

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Intent
import android.database.Cursor
import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import belnolix.com.nextcricketscoring.R
import belnolix.com.nextcricketscoring.java_classes.RecyclerItemClickListener
import belnolix.com.nextcricketscoring.offline.Database
import belnolix.com.nextcricketscoring.offline.adapters.Select_Player_dialog_off
import belnolix.com.nextcricketscoring.offline.apis.TeamPlayer

/**
 * Choices are kept in fields so the dialog callbacks and the submit handler share them; an empty
 * string means that role is not chosen yet.
 */
class Selectopenerssecondinning : AppCompatActivity() {
    lateinit var dbHelper : Database
    var matchid = ""
    /**
     * Both team ids come from the toss row with its batting and bowling columns swapped.
     */
    var BOWLING_TEAM_ID = ""
    var BATTING_TEAM_ID = ""
    var strid = ""
    var nstrid = ""
    var bowlingid = ""
    /**
     * Team names are set only when a player is tapped: the striker's team for batting and the
     * bowler's team for bowling.
     */
    var battingteamname = ""
    var bowlingteamname = ""
    /**
     * First-innings totals, later stored together as one "score-wicket" string, so 145 runs and 6
     * wickets become "145-6".
     */
    var TEAM_SCORE = ""
    var TEAM_WICKET = ""
    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_selectopeners)

        dbHelper = Database(this)

        matchid = intent.getStringExtra("matchid")

        // If the cursor holds several rows, the values from the last row remain.
        val data: Cursor = dbHelper.tossstatusbyid(matchid)

         while (data.moveToNext()) {
            val matchid: String = data.getString(data.getColumnIndex("match_id"))
            val match_tag_status: String? = data.getString(data.getColumnIndex("match_tag_status"))
            // Second innings: the side that bowled first now bats
            val batting_team_id: String = data.getString(data.getColumnIndex("bowling_teamid"))
             BATTING_TEAM_ID = batting_team_id
            val bowling_teamid: String = data.getString(data.getColumnIndex("batting_team_id"))
             BOWLING_TEAM_ID = bowling_teamid

             // This status text is overwritten below whenever a first-innings score row exists.
             findViewById<TextView>(R.id.winteamdetails)?.text = match_tag_status
        }

        // The "1" selects the first-innings score row.
        val datanew: Cursor = dbHelper.getmatchscorebyid(matchid, "1")

        while (datanew.moveToNext()) {
            val team_score: String = datanew.getString(datanew.getColumnIndex("team_score"))
            TEAM_SCORE = team_score
            val team_wicket: String = datanew.getString(datanew.getColumnIndex("team_wicket"))
            TEAM_WICKET = team_wicket

            // The target is first-innings runs plus one, so a score of 145 shows "Need 146 runs to
            // Win".
            val totalrunsscore: Int? = team_score.toInt() + 1
            findViewById<TextView>(R.id.winteamdetails)?.text = "Need $totalrunsscore runs to Win"
        }



        // Striker and non-striker are both picked from the batting team list; the bowler comes
        // from the bowling team list.
        findViewById<LinearLayout>(R.id.str_select)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                Showdialogballing("${BATTING_TEAM_ID}","str")
            }

        })

        findViewById<LinearLayout>(R.id.n_str_select)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                Showdialogballing("${BATTING_TEAM_ID}","nstr")
            }

        })

        findViewById<LinearLayout>(R.id.bowler_select)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                Showdialogballing("${BOWLING_TEAM_ID}","bowler")
            }

        })

        findViewById<Button>(R.id.submit)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Any role left at its empty default blocks the submit with a toast.
                if (strid == "" || nstrid == "" || bowlingid == ""){
                    toating("Please Select all playing players")
                }else{
                    // The bowler is drawn from the other team's list, so only the two batsmen are
                    // compared here.
                    if (strid == nstrid){
                        toating("Please Choose Different Batsman")
                    }else{

                        // **Local tables**
                        dbHelper.addplayingplayers(matchid,"2",strid,nstrid,bowlingid,"1")

                        // The stored innings for the match moves to "2" before the innings-two
                        // batsman and bowler rows are added.
                        dbHelper.update_matchinning(this@Selectopenerssecondinning,"$matchid","2")

                        // Each opener's row starts with zeroed figures and "Not Out"; the stored
                        // name is read back from the TextView that setbstr or setntr filled.
                        dbHelper.addbatsman(matchid,"2",battingteamname,BATTING_TEAM_ID,strid,"${findViewById<TextView>(R.id.str_name)?.text}","0","0","0","0","Not Out","","")

                        dbHelper.addbatsman(matchid,"2",battingteamname,BATTING_TEAM_ID,nstrid,"${findViewById<TextView>(R.id.n_str_name)?.text}","0","0","0","0","Not Out","","")

                        dbHelper.addbowler(matchid,"2",bowlingteamname,BOWLING_TEAM_ID,bowlingid,"${findViewById<TextView>(R.id.bowler_name)?.text}","0","0","0","0","0","0","0","0","0")

                        dbHelper.update_battingplayerstatus(matchid,strid,"not out")
                        dbHelper.update_battingplayerstatus(matchid,nstrid,"not out")
                        dbHelper.update_bowlingplayerstatus(matchid,bowlingid,"bowling")

                        // Undo table
                        dbHelper.adddatatoundotable(matchid,"2","1","false","false","0","0","0","$strid",
                            "$nstrid","$bowlingid","false","false","false","","false",
                            "0","false","0","0","0")

                        // The innings-two score row starts at zero and carries the first-innings
                        // total as the "score-wicket" string.
                        dbHelper.addteamscore(matchid,"2","$BATTING_TEAM_ID","$battingteamname","0","0","0","$BOWLING_TEAM_ID","$bowlingteamname","$TEAM_SCORE-$TEAM_WICKET","0","false","0","0","0","0","false")


                        dbHelper.update_matchstatus(this@Selectopenerssecondinning,matchid,"Live")
                        // The toss table is rewritten with the second-innings batting team first.
                        dbHelper.updatetosstable(matchid,"$BATTING_TEAM_ID","$BOWLING_TEAM_ID")

                        val i = Intent(this@Selectopenerssecondinning, Offline_Scoring::class.java)
                        i.putExtra("matchid", "$matchid")
                        startActivity(i)
                        // finish removes this screen, so Back from scoring does not return to
                        // opener selection.
                        finish()
                    }
                }
            }

        })

    }

    private fun toating(s: String) {
        Toast.makeText(this,s,Toast.LENGTH_SHORT).show()
    }

    /**
     * Shows the players of the given team and stores the tapped one under the role s ("str",
     * "nstr" or "bowler").
     */
    fun Showdialogballing(teamId: String, s: String) {
        // Touching outside does not close the dialog; tapping a player row closes it.
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCanceledOnTouchOutside(false)
        dialog.setContentView(R.layout.tournament_list_lay)
       var listapi: ArrayList<TeamPlayer>? = null
        var process = dialog.findViewById(R.id.process) as RelativeLayout
        var nolist = dialog.findViewById(com.belnolix.nextcricketscoring.R.id.nolist) as LinearLayout
        var recyclerView: RecyclerView? = null

        val yes = dialog.findViewById<Button>(R.id.butten_yes)
        val no = dialog.findViewById<Button>(R.id.butten_no)
        // The No button is hidden and Yes relabelled; the message text belongs to the empty-list
        // view.
        no.setVisibility(View.GONE)
        (yes as Button).text = "OK"
        val messsage = dialog.findViewById<TextView>(R.id.error)
        messsage.text = "No Player added to this team while setting up match"
        recyclerView = dialog.findViewById<View>(R.id.recycle_list) as RecyclerView
        recyclerView!!.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)



        listapi = ArrayList<TeamPlayer>()

        // Player rows for this match and team; the ids are parsed to Int when building each
        // TeamPlayer.
        val data: Cursor = dbHelper.playerslistbyid(matchid,teamId)
        while (data.moveToNext()) {
            val match_id: String = data.getString(data.getColumnIndex("match_id"))
            val player_id: String = data.getString(data.getColumnIndex("player_id"))
            val player_name: String? = data.getString(data.getColumnIndex("player_name"))
            val player_role: String? =data.getString(data.getColumnIndex("player_role"))
            val team_id1: String =data.getString(data.getColumnIndex("Team_ID"))
            val team_name1: String? =data.getString(data.getColumnIndex("team_name"))
            listapi.add(TeamPlayer(match_id.toInt(),player_id.toInt(),player_name,player_role,team_id1.toInt(),team_name1))
        }
        recyclerView!!.adapter = Select_Player_dialog_off(this, listapi!!)
        recyclerView!!.addOnItemTouchListener(
            RecyclerItemClickListener(this@Selectopenerssecondinning, RecyclerItemClickListener.OnItemClickListener { view, position ->
                val id: Int = listapi!![position].getPlayerID()

                // The role string decides which id field and TextView receive the tapped player;
                // an unknown role only closes the dialog.
                if (s.equals("str")){
                     strid = id.toString()
                    setbstr(listapi!![position])
                    battingteamname = listapi!![position].getTeamName()
                } else if (s.equals("nstr")){
                    nstrid = id.toString()
                    setntr(listapi!![position])
                } else if (s.equals("bowler")){
                    bowlingid = id.toString()
                    setbowler(listapi!![position])
                    bowlingteamname = listapi!![position].getTeamName()
                }
                dialog.dismiss()
            })
        )
        // The empty-list view shows only when the query returned no players for the team.
        if (listapi!!.size==0){
            nolist.visibility = View.VISIBLE
        }else{
            nolist.visibility = View.GONE
        }
        dialog.show()


    }

    /**
     * The name written here is what submit later stores in the bowler row.
     */
    private fun setbowler(player_id: TeamPlayer) {
        findViewById<TextView>(R.id.bowler_name)?.text = player_id.getPlayerName()
    }

    private fun setntr(player_id: TeamPlayer) {
        findViewById<TextView>(R.id.n_str_name)?.text = player_id.getPlayerName()
    }

    private fun setbstr(player_id: TeamPlayer) {
        findViewById<TextView>(R.id.str_name)?.text = player_id.getPlayerName()
    }
}
