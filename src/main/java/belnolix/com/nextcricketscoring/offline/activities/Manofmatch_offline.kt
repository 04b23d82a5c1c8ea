/*
 * Closes out an offline match: reads both teams' innings from the local Database, works out and
 * shows the result, lets the user pick a man of the match, and on submit writes the match status
 * and result back before finishing. onCreate loads the innings-2 row into the t2 fields and the
 * innings-1 row into the t1 fields. The result logic, the tie popup and the submit handler all
 * read those fields. The player dialog sets playerid and teamid, and the result logic or popup
 * sets winteamid and winteamname, which submit then stores. Submit refuses to run until a player
 * has been chosen, and what it stores as the winner depends on the resulttype extra.
 */
package belnolix.com.nextcricketscoring.offline.activities

import android.app.AlertDialog
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.LinearLayout
import android.widget.PopupMenu
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import java.lang.ref.WeakReference
import java.util.ArrayList

import belnolix.com.nextcricketscoring.R
import belnolix.com.nextcricketscoring.java_classes.RecyclerItemClickListener
import belnolix.com.nextcricketscoring.offline.Database
import belnolix.com.nextcricketscoring.offline.adapters.Select_Player_dialog_off
import belnolix.com.nextcricketscoring.offline.apis.TeamPlayer

class Manofmatch_offline : AppCompatActivity() {
    var matchid=""
    var resulttype=""
    /**
     * Stays empty until the confirmation dialog's Yes handler sets it; submit checks for the empty
     * string to block saving without a man of the match.
     */
    var playerid=""
    var teamid=""
    var t1name=""
    var t1id=""
    var t1score=""
    var t1wick=""
    var t2name=""
    var t2id=""
    var t2score=""
    var t2wick=""
    /**
     * Set by the automatic result logic or by the tie popup, and set to "0" when the match is tied
     * or drawn.
     */
    var winteamid=""
    var winteamname=""
    lateinit var dbHelper: Database
    var matchstatus=""
    /**
     * Comes from the optional "winteam" extra and is used only when resulttype is neither "normal"
     * nor "Draw"; if reading it throws, it stays empty.
     */
    var winteamnamegot=""
    /**
     * Treats the action-bar up arrow as a back press and reports every item as handled.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        when(item.itemId)
        {
            android.R.id.home ->
            {
                onBackPressed()
            }
        }

        return true
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_manofmatch_offline)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setTitle("Select Man of the Match")
        matchid=intent.getStringExtra("matchid")
        resulttype=intent.getStringExtra("resulttype")
        try {
            winteamnamegot=intent.getStringExtra("winteam")
        }
        catch (e:java.lang.Exception){

        }
        resulttype=intent.getStringExtra("resulttype")
        dbHelper= Database(this)
        val scoreboardfinish=findViewById<Button>(R.id.scoreboardfinish)
        if(scoreboardfinish!=null)
        {
            // Opens the scorecard screen for the same match id without leaving this screen.
            scoreboardfinish.setOnClickListener {
                val intent=Intent(this,Scorecard_offline::class.java)
                intent.putExtra("matchid",matchid)
                startActivity(intent)
            }
        }
        val selectmom=findViewById<RelativeLayout>(R.id.selectmom)
        if(selectmom!=null)
        {
            selectmom.setOnClickListener {
                Showdialogbating()
            }
        }
        val submitmatch=findViewById<Button>(R.id.submitmatch)
        if(submitmatch!=null)
        {
            submitmatch.setOnClickListener {
                // playerid is filled only from the player dialog, so a first tap on submit always
                // shows this toast until a player is confirmed.
                if(playerid=="")
                {
                    Toast.makeText(this,"Please Select man of the match",Toast.LENGTH_SHORT).show()
                }
                else
                {
                    // For a normal result, the winner fields come from the score comparison below
                    // (or the tie popup), and the status text is whatever the status view
                    // currently shows.
                    if(resulttype=="normal")
                    {
                        val status=findViewById<TextView>(R.id.status)
                        dbHelper.update_matchstatus(this,matchid,"Past")
                        val playername=findViewById<TextView>(R.id.playername)?.text.toString()
                        dbHelper.addmatchresult(matchid,winteamname,winteamid,playerid,playername,status?.text.toString(),t1name,t1id,
                            t1score+"-"+t1wick,t2name,t2id, t2score+"-"+t2wick)
                    }
                    else if(resulttype=="Draw"){
                        val status=findViewById<TextView>(R.id.status)
                        dbHelper.update_matchstatus(this,matchid,"Draw")
                        val playername=findViewById<TextView>(R.id.playername)?.text.toString()
                        dbHelper.addmatchresult(matchid,"0","0",playerid,playername,status?.text.toString(),t1name,t1id,
                            t1score+"-"+t1wick,t2name,t2id, t2score+"-"+t2wick)
                    }
                    else
                    {
                        dbHelper.update_matchstatus(this,matchid,"Past")
                        val playername=findViewById<TextView>(R.id.playername)?.text.toString()
                        dbHelper.addmatchresult(matchid,winteamnamegot,resulttype,playerid,playername,winteamnamegot+" win the match",t1name,t1id,
                            t1score+"-"+t1wick,t2name,t2id, t2score+"-"+t2wick)
                    }
                    // Closes the screen only after both database writes have been issued.
                    finish()
                }
            }
        }
        // Reads the second innings. If several rows come back, the last one wins; if none come
        // back, the t2 fields keep their empty defaults.
        val cursorresult=dbHelper.getmatchscorebyid(matchid,"2")
        while (cursorresult.moveToNext())
        {
            val team_id=cursorresult.getString(cursorresult.getColumnIndex("match_id"))
            val team_name=cursorresult.getString(cursorresult.getColumnIndex("team_name"))
            val team_id2=cursorresult.getString(cursorresult.getColumnIndex("Team_ID"))
            val team_score=cursorresult.getString(cursorresult.getColumnIndex("team_score"))
            val team_wicket=cursorresult.getString(cursorresult.getColumnIndex("team_wicket"))
            t2name=team_name
            t2id=team_id2
            t2score=team_score
            t2wick=team_wicket
        }
        // Reads the first innings the same way into the t1 fields. Both scores are later stored as
        // "score-wickets", e.g. "145-6".
        val cursorresult1=dbHelper.getmatchscorebyid(matchid,"1")
        while (cursorresult1.moveToNext())
        {
            val team_id=cursorresult1.getString(cursorresult1.getColumnIndex("match_id"))
            val team_name=cursorresult1.getString(cursorresult1.getColumnIndex("team_name"))
            val team_id2=cursorresult1.getString(cursorresult1.getColumnIndex("Team_ID"))
            val team_score=cursorresult1.getString(cursorresult1.getColumnIndex("team_score"))
            val team_wicket=cursorresult1.getString(cursorresult1.getColumnIndex("team_wicket"))
            t1name=team_name
            t1id=team_id2
            t1score=team_score
            t1wick=team_wicket
        }
        // Only a normal result decides the winner automatically; other result types rely on the
        // extras passed in.
        if(resulttype=="normal")
        {
            // The team batting second won, so the margin is in wickets. It counts the players
            // listed for that team in this match and subtracts wickets lost and 1. Example: 11
            // players, 6 down gives 11 - 6 - 1 = 4 wickets.
            if(t2score.toInt()>t1score.toInt())
            {
                var totalplayer=0
                val cursorplayer=dbHelper.playerslistbyid(matchid,t2id)
                while (cursorplayer.moveToNext())
                {
                    totalplayer=totalplayer+1
                }
                var balwinnerwicket=totalplayer -t2wick.toInt() -1
                val status=findViewById<TextView>(R.id.status)
                if(status!=null)
                {
                    status.text=t2name+" win by "+balwinnerwicket+ " wickets"
                }
                winteamid=t2id
                winteamname=t2name
            }
            else if(t2score.toInt()<t1score.toInt())
            {
                // The team batting first won, so the margin is the run gap, e.g. 160 against 145
                // gives "win by 15 runs".
                var balwinnerwicket=t1score.toInt()-t2score.toInt()
                val status=findViewById<TextView>(R.id.status)
                if(status!=null)
                {
                    status.text=t1name+" win by "+balwinnerwicket+ " runs"
                }
                winteamid=t1id
                winteamname=t1name
            }
            else if(t2score.toInt()==t1score.toInt()){
                val status=findViewById<TextView>(R.id.status)
                if(status!=null)
                {
                    status.text="Match has been tied."
                }
                val selectwinner=findViewById<RelativeLayout>(R.id.selectwinner)
                selectwinner.visibility=View.VISIBLE
                winteamid="0"
                winteamname=""
            }
        }
        // The click listener is attached in every case, but only the tie branch above makes the
        // row visible.
        val selectwinner=findViewById<RelativeLayout>(R.id.selectwinner)
        if(selectwinner!=null)
        {
            selectwinner.setOnClickListener {
                val selectwinner=findViewById<RelativeLayout>(R.id.selectwinner)
                selectwinnner(selectwinner)
            }
        }

    }
    /**
     * Offers both teams and a draw in a popup anchored to the select-winner row. The tapped item
     * is recognised by rebuilding each title from the current t1 and t2 fields and comparing
     * strings.
     */
    private fun selectwinnner(l:RelativeLayout) {
        val relativeLayout = WeakReference(l)
        val popup = PopupMenu(this, relativeLayout.get())
        popup.menu.add("name:-" + t1name + "\nScore:-" + t1score + "-" + t1wick)
        popup.menu.add("name:-" + t2name + "\nScore:-" + t2score + "-" + t2wick)
        popup.menu.add("Draw Match")

        //adding click listener
        popup.setOnMenuItemClickListener(PopupMenu.OnMenuItemClickListener { item ->
            val title=item.title
            // If both teams share the same name, score and wickets, the titles are identical and
            // this first branch always wins.
            if(title=="name:-" + t1name + "\nScore:-" + t1score + "-" + t1wick)
            {
                val status=findViewById<TextView>(R.id.status)
                if(status!=null)
                {
                    status.text=t1name+" win the match"
                }
                winteamid=t1id
                winteamname=t1name
            }
            else if(title=="name:-" + t2name + "\nScore:-" + t2score + "-" + t2wick)
            {
                val status=findViewById<TextView>(R.id.status)
                if(status!=null)
                {
                    status.text=t2name+" win the match"
                }
                winteamid=t2id
                winteamname=t2name
            }
            else if(title=="Draw Match"){
                val status=findViewById<TextView>(R.id.status)
                if(status!=null)
                {
                    // Choosing a draw here leaves resulttype as "normal", so submit still marks
                    // the match "Past" and stores winner id "0" with an empty name.
                    status.text="Match has been tied"
                }
                winteamid="0"
                winteamname=""
            }

            false
        })


        popup.show()
    }
    /**
     * Builds a list dialog of every player recorded for this match. It cannot be cancelled by
     * touch or back, so it closes only through the confirmation's Yes or the refresh button.
     */
    fun Showdialogbating() {
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)
        dialog.setContentView(R.layout.tournament_list_lay)
        val label= dialog.findViewById<TextView>(R.id.tagtext)
        label.text="Select new batsman"
        val process = dialog.findViewById<RelativeLayout>(R.id.process)
        val nolist = dialog.findViewById<LinearLayout>(com.belnolix.nextcricketscoring.R.id.nolist)
        val no = dialog.findViewById<Button>(R.id.butten_no)

        // Only the YES (refresh) button is shown in the empty-list panel.
        no.visibility=View.GONE
        val yes = dialog.findViewById<Button>(R.id.butten_yes)
        val error = dialog.findViewById(R.id.error) as TextView

        yes.setText("YES")
        error.setText("No players found.Do you want try to refresh")

        val alllist = dialog.findViewById(R.id.recycle_list) as RecyclerView
        alllist.setLayoutManager(LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false))

        val tp = ArrayList<TeamPlayer>()
        val cursorplayer=dbHelper.allmatchplayers(matchid)
        while (cursorplayer.moveToNext())
        {
            // Ids are stored as strings and parsed here; a non-numeric value would throw
            // NumberFormatException while building the list.
            val match_id=cursorplayer.getString(cursorplayer.getColumnIndex("match_id")).toInt()
            val player_id=cursorplayer.getString(cursorplayer.getColumnIndex("player_id")).toInt()
            val player_Name=cursorplayer.getString(cursorplayer.getColumnIndex("player_name"))
            val player_role=cursorplayer.getString(cursorplayer.getColumnIndex("player_role"))
            val Team_ID=cursorplayer.getString(cursorplayer.getColumnIndex("Team_ID")).toInt()
            val team_name=cursorplayer.getString(cursorplayer.getColumnIndex("team_name"))
            tp.add(TeamPlayer(match_id,player_id,player_Name,player_role,Team_ID,team_name))
        }

        val adapter = Select_Player_dialog_off(this,tp)
        alllist.setAdapter(adapter)

        // Tapping a row asks for confirmation. Yes copies the player's name and team into this
        // activity's views, stores the ids as strings, and closes both dialogs. No closes only the
        // confirmation, leaving the list open.
        alllist.addOnItemTouchListener(
            RecyclerItemClickListener(
                this,
                object : RecyclerItemClickListener.OnItemClickListener {
                    override fun onItemClick(view: View, position: Int) {
                        val id = tp[position].playerID
                        val tid=tp[position].teamID
                        val tname=tp[position].teamName
                        val pname=tp[position].playerName
                        val builder =  AlertDialog.Builder(this@Manofmatch_offline)
                        builder.setTitle("Man of the match")
                        builder.setMessage("Do you want Select "+tp[position].playerName+" as man of the match")
                        builder.setCancelable(false)

                        builder.setNegativeButton("No") { dialogInterface, which ->
                            dialogInterface.cancel()
                        }

                        builder.setPositiveButton("Yes") { dialogInterface, which ->
                            val playername=findViewById<TextView>(R.id.playername)
                            if(playername!=null)
                            {
                                playername.text=pname
                            }
                            val playerteam=findViewById<TextView>(R.id.playerteam)
                            if(playerteam!=null)
                            {
                                playerteam.text=tname
                            }
                            playerid=id.toString()
                            teamid=tid.toString()
                            dialog.dismiss()
                            dialogInterface.cancel()
                        }

                        val alertDialog = builder.create()
                        alertDialog.show()
                    }
                })
        )

        // An empty player list shows the panel with the refresh prompt instead of an empty list.
        if (tp.size == 0) {
            nolist.visibility = View.VISIBLE
        } else {
            nolist.visibility = View.GONE
        }

        // Refresh opens a new dialog, which queries the database again, and then dismisses this
        // one.
        yes.setOnClickListener {
            Showdialogbating()
            dialog.dismiss()
        }
        no.setOnClickListener {
            dialog.dismiss()
        }

        dialog.show()

    }
}
