/*
 * Lets the scorer pick the two opening batsmen and the opening bowler for a stored match, then
 * writes the first-innings starting rows and opens the scoring screen. onCreate reads the match
 * id, loads the toss text and both team ids from the database, and connects three tap areas to one
 * shared player-picker dialog. A pick stores the player id in an activity field and shows the name
 * on screen. Submit reads those fields and the shown names, and only goes on once all three ids
 * are set and the two batsmen differ.
 */
package belnolix.com.nextcricketscoring.offline.activities

import android.app.Dialog
import android.content.Intent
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

class Selectopeners : AppCompatActivity() {
    /**
     * Read from the "matchid" intent extra in onCreate and used as the key for every database call
     * in this screen.
     */
    var matchid: String = ""
    var BOWLING_TEAM_ID = ""
    var BATTING_TEAM_ID = ""
    lateinit var dbHelper:Database
    /**
     * strid, nstrid and bowlingid stay empty until a player is picked, and submit treats an empty
     * value as not yet chosen.
     */
    var strid:String=""
    var nstrid:String=""
    var bowlingid:String=""
    /**
     * battingteamname is set only by a striker pick and bowlingteamname only by a bowler pick;
     * submit needs both picks, so both names are filled by the time they are written.
     */
    var battingteamname:String=""
    var bowlingteamname:String=""
    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_selectopeners)
        dbHelper= Database(this)
        val bundle = intent
        matchid = bundle.getStringExtra("matchid")
        val cursor= dbHelper.tossstatusbyid(matchid)
        // Each row overwrites the team ids and the toss text, so if the cursor returns several
        // rows the last one wins.
        while(cursor.moveToNext()){
            cursor.getString(cursor.getColumnIndex("match_id"))
            val tosstatus=cursor.getString(cursor.getColumnIndex("match_tag_status"))
            BOWLING_TEAM_ID=cursor.getString(cursor.getColumnIndex("bowling_teamid"))
            BATTING_TEAM_ID=cursor.getString(cursor.getColumnIndex("batting_team_id"))
            val inmactchstatus = findViewById<TextView>(R.id.winteamdetails)
            inmactchstatus?.text = tosstatus
        }

        val str_select= findViewById<LinearLayout>(R.id.str_select)
        if (str_select != null) {
            str_select.setOnClickListener {
                // Both batting slots list the batting team and the bowler slot lists the bowling
                // team; the ids are read when tapped, so they hold the values loaded above.
                Showdialogballing(BATTING_TEAM_ID, "str")
            }
        }


        val n_str_select= findViewById<LinearLayout>(R.id.n_str_select)
        if (n_str_select != null) {
            n_str_select.setOnClickListener {
                Showdialogballing(BATTING_TEAM_ID, "nstr")
            }
        }

        val bowler_select= findViewById<LinearLayout>(R.id.bowler_select)
        if (bowler_select != null) {
            bowler_select.setOnClickListener {
                Showdialogballing(BOWLING_TEAM_ID, "bowler")
            }
        }

        val submit= findViewById<Button>(R.id.submit)
        if (submit != null) {
            submit.setOnClickListener {
                // All three ids must be non-empty before anything is written; otherwise only the
                // toast below is shown.
                if(!strid.equals("") && !nstrid.equals("") && !bowlingid.equals("")) {
                    // Only the two batsmen are compared, since the bowler is taken from the other
                    // team's list.
                    if (strid.equals(nstrid)) {
                        toating("Please Choose Different Batsman")
                    } else {

                        // Every row written here uses innings "1", so this screen only starts the
                        // first innings.
                        dbHelper.addplayingplayers(matchid,"1",strid,nstrid,bowlingid,"1")
                        dbHelper.update_matchinning(this,matchid,"1")

                        val str= findViewById<TextView>(R.id.str_name)
                        // The name comes from the TextView that setbstr filled, so it matches
                        // strid; all counters start at "0" and the status starts as "Not Out".
                        dbHelper.addbatsman(matchid,"1",battingteamname,BATTING_TEAM_ID,
                            strid,str?.text.toString(),"0","0","0","0","Not Out","","")

                        val n_str= findViewById<TextView>(R.id.n_str_name)
                        dbHelper.addbatsman(matchid,"1",battingteamname,BATTING_TEAM_ID,
                            nstrid,n_str?.text.toString(),"0","0","0","0","Not Out","","")

                        val bowler_name= findViewById<TextView>(R.id.bowler_name)
                        dbHelper.addbowler(matchid,"1",bowlingteamname,BOWLING_TEAM_ID,bowlingid,bowler_name?.text.toString(),
                            "0","0","0","0","0","0","0","0","0")

                        dbHelper.update_battingplayerstatus(matchid,strid,"not out")
                        dbHelper.update_battingplayerstatus(matchid,nstrid,"not out")
                        dbHelper.update_bowlingplayerstatus(matchid,bowlingid,"bowling")


                        // Seeds the undo table with the starting state: both batsmen, the bowler
                        // and zeroed counts, before any ball is scored.
                        dbHelper.adddatatoundotable(matchid,"1","1","false","false","0","0",
                            "0",strid,nstrid,bowlingid,"false","false","false","","false","0",
                             "false","0","0", "0")
                        dbHelper.addteamscore(matchid,"1",BATTING_TEAM_ID,
                            battingteamname,"0","0","0",BOWLING_TEAM_ID,bowlingteamname
                            ,"0","0","false","0","0",
                            "0","0","false")
                        // finish() removes this screen, so Back from scoring does not return here
                        // and the rows above are not written twice.
                        val intent= Intent(this,Offline_Scoring::class.java)
                        intent.putExtra("matchid",matchid)
                        startActivity(intent)
                        finish()
                    }
                }
                else{
                    toating("Please Select all playing players")
                }


            }
        }

    }

    private fun toating(s: String) {
        Toast.makeText(this,s, Toast.LENGTH_SHORT).show()
    }


    /**
     * Lists the players of teamId, the batting or the bowling team. s is "str", "nstr" or
     * "bowler" and decides which slot the tapped player fills.
     */
    fun Showdialogballing(teamId:String,s:String) {
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Touches outside the dialog do not close it, so picking a row is the main way out.
        dialog.setCanceledOnTouchOutside(false)
        dialog.setContentView(R.layout.tournament_list_lay)

        dialog.findViewById<RelativeLayout>(R.id.process)
        val nolist=dialog.findViewById<LinearLayout>(com.belnolix.nextcricketscoring.R.id.nolist)
        val no_butten  = dialog.findViewById<Button>(R.id.butten_no)
        // Only one button is shown, with its text changed to "OK" below.
        no_butten.visibility=View.GONE
        val yes_butten = dialog.findViewById<Button>(R.id.butten_yes)
        val nodata = dialog.findViewById<TextView>(R.id.error)
        yes_butten.text="OK"
        nodata.text="No Player added to this team while setting up match"

        val matchlist_rv= dialog.findViewById<RecyclerView>(R.id.recycle_list)
        matchlist_rv.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        val mylist: ArrayList<TeamPlayer> = ArrayList()
         // Each cursor row becomes a TeamPlayer; the id columns are parsed with toInt, which
         // throws if a stored value is not a whole number.
         val cursor= dbHelper.playerslistbyid(matchid,teamId)
                while (cursor.moveToNext()){
                    // This local matchid hides the field only inside the loop; the query above
                    // already used the field.
                    val matchid=cursor.getString(cursor.getColumnIndex("match_id")).toInt()
                    val playerid=cursor.getString(cursor.getColumnIndex("player_id")).toInt()
                    val playerName=cursor.getString(cursor.getColumnIndex("player_name"))
                    val playerrole=cursor.getString(cursor.getColumnIndex("player_role"))
                    val TeamID=cursor.getString(cursor.getColumnIndex("Team_ID")).toInt()
                    val teamName=cursor.getString(cursor.getColumnIndex("team_name"))

                    mylist.add(TeamPlayer(matchid,playerid,playerName,playerrole,TeamID, teamName))
                }
        // The adapter gets the same mylist the click handler indexes, so a tapped position maps to
        // the same player.
        matchlist_rv?.adapter = Select_Player_dialog_off(this,mylist)
        matchlist_rv.addOnItemTouchListener(
            RecyclerItemClickListener(
                this,
                object : RecyclerItemClickListener.OnItemClickListener {
                    override fun onItemClick(view: View?, position: Int) {
                        val ID = (mylist[position].playerID)
                        // s picks the slot to fill. For example, tapping the second row of an
                        // "nstr" dialog sets nstrid to that player's id and shows the name in
                        // n_str_name. Opening the same slot again replaces the earlier pick, and
                        // any other s value just closes the dialog.
                        if (s == "str") {
                            setbstr(mylist[position])
                            battingteamname=mylist[position].teamName
                            strid = ID.toString()
                        }
                        else if (s == "nstr") {
                            nstrid = ID.toString()
                            setntr(mylist[position])
                        }
                        else if(s == "bowler"){
                            bowlingid = ID.toString()
                            bowlingteamname=mylist[position].teamName
                            setbowler(mylist[position]);
                        }
                        dialog.dismiss()
                    }
                })
        )

        // An empty list shows the nolist block with the "No Player added" message instead of a
        // blank list.
        if(mylist.size==0){
            nolist.visibility= View.VISIBLE
        }
        else{
            nolist.visibility= View.GONE
        }
        dialog.show()
    }

    /**
     * Each setter only updates the label, after a null check; the matching id field is set in
     * onItemClick.
     */
    private fun setbowler(get: TeamPlayer) {
        val bowler_name= findViewById<TextView>(R.id.bowler_name)
        if (bowler_name != null) {
            bowler_name.text=get.playerName
        }
    }


    private fun setntr(get: TeamPlayer) {
        val n_str_name= findViewById<TextView>(R.id.n_str_name)
        if (n_str_name != null) {
            n_str_name.text=get.playerName
        }
    }

    private fun setbstr(get: TeamPlayer) {
        val str_name= findViewById<TextView>(R.id.str_name)
        if (str_name != null) {
            str_name.text=get.playerName
        }
    }


}
