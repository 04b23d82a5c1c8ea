package belnolix.com.nextcricketscoring.offline.activities

import android.app.Dialog
import android.database.Cursor
import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.EditText
import android.widget.PopupMenu
import android.widget.RadioButton
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import java.util.ArrayList

import kotlin.jvm.internal.Ref

import belnolix.com.nextcricketscoring.R
import belnolix.com.nextcricketscoring.admin.models.Model_class_one
import belnolix.com.nextcricketscoring.java_classes.SquareButton
import belnolix.com.nextcricketscoring.offline.Database
import belnolix.com.nextcricketscoring.scorer.adapter_scorer.Select_Player_dialog

class Offline_Scoring : AppCompatActivity() {
    lateinit var matchcursor: Cursor
    lateinit var dbHelper: Database
    var balltype: String = "other"
    var matchid: String = ""
    var inngingid: String = ""
    var BATSMAN_1_ID: String = ""
    var BATSMAN_2_ID: String = ""
    var BOWLERID: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_offline__scoring)
        matchid = intent.getStringExtra("matchid")
        dbHelper = Database(this)
        val tossstatus = dbHelper.tossstatusbyid(matchid)
        val cursor = dbHelper.matchlistbyid(matchid)
        // The first time this screen opens for a match still marked "Tossed", its status is set to
        // "Live". Later opens find a different status and leave it as it is.
        while ((cursor.moveToNext())) {
            if ((cursor.getString(cursor.getColumnIndex("match_status")) == "Tossed")) {
                dbHelper.update_matchstatus(this, matchid, "Live")
            }
        }
        // Every row overwrites the toss label, so only the last row's tag status stays on screen.
        while ((tossstatus.moveToNext())) {
            val matchid = tossstatus.getString(tossstatus.getColumnIndex("match_id"))
            val matchtagstatus = tossstatus.getString(tossstatus.getColumnIndex("match_tag_status"))
            findViewById<TextView>(R.id.tosswinner)?.text = matchtagstatus
        }
        // This cursor is queried again after the status update rather than reusing the one above,
        // so its rows are read after the match is already "Live".
        matchcursor = dbHelper.matchlistbyid(matchid)
        while ((matchcursor.moveToNext())) {
            // If several rows come back, the last one decides inngingid. That value drives the
            // innings label, the strike-change calls and which menu items appear.
            inngingid = matchcursor.getString(matchcursor.getColumnIndex("inning"))
            val matchoovrs = matchcursor.getString(matchcursor.getColumnIndex("match_overs"))
            findViewById<TextView>(R.id.totalovers)?.text = "Match of " + matchoovrs + " overs"
            // Only the exact string "1" counts as the first innings. Any other value, including an
            // empty one, is shown as "2nd Innings".
            if((inngingid == "1")){
                findViewById<TextView>(R.id.inning_number)?.text = "1st Innings"
            }else{
                findViewById<TextView>(R.id.inning_number)?.text = "2nd Innings"
            }
        }
        val batsm1 = findViewById<RadioButton>(R.id.batsman1_check)
        batsm1?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The listener reads inngingid when it is clicked, not when it is attached, so it
                // uses the value loaded from the match cursor.
                changestrike(matchid, inngingid, "1")
            }

        })

        (findViewById<RadioButton>(R.id.batsman2_check))?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                changestrike(matchid, inngingid, "2")
            }

        })
        // The score is loaded before the buttons get their listeners, so the screen already shows
        // the current state when scoring starts.
        getscore()
        scoring()


    }
    private fun scoring(){
        //Simple Score values
        (findViewById<SquareButton>(R.id.dot_scr))?.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                addnormalscore(0)
            }
        })
        (findViewById<SquareButton>(R.id.one_scr))?.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                addnormalscore(1)
            }
        })
        (findViewById<SquareButton>(R.id.two_scr))?.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                addnormalscore(2)
            }
        })
        (findViewById<SquareButton>(R.id.three_scr))?.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                addnormalscore(3)
            }
        })
        (findViewById<SquareButton>(R.id.four_scr))?.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                addnormalscore(4)
            }
        })
        (findViewById<SquareButton>(R.id.five_scr))?.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                addnormalscore(5)
            }
        })
        (findViewById<SquareButton>(R.id.six_scr))?.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                addnormalscore(6)
            }
        })
        (findViewById<SquareButton>(R.id.seven_scr))?.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                addnormalscore(7)
            }
        })


        (findViewById<SquareButton>(R.id.undo_ball)).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                undoball()
            }
        })
        (findViewById<SquareButton>(R.id.no_ball)).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                noballhappen()
            }
        })
        (findViewById<SquareButton>(R.id.leg_bye)).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                bye_score("LB", findViewById<SquareButton>(R.id.leg_bye))
            }
        })
        (findViewById<SquareButton>(R.id.bye_runs)).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                bye_score("BYE", findViewById<SquareButton>(R.id.bye_runs))
            }
        })
        (findViewById<SquareButton>(R.id.wide_ball)).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                wideballhappen()
            }
        })
        (findViewById<SquareButton>(R.id.wicket)).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                wicketdone()
            }
        })
        (findViewById<SquareButton>(R.id.more_options_sb)).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                moreoptions()
            }
        })

    }

    private fun moreoptions() {
        val moreoptions = findViewById<SquareButton>(R.id.more_options_sb)
        val show = PopupMenu(this, moreoptions)
        // "Change Over" is offered only while inngingid is "1". The other items are always shown.
        if(inngingid == "1"){
            show.menu.add("Change Over")
        }
        show.menu.add("Change Bowler")
        show.menu.add("Score Card")
        show.menu.add("All Players")
        show.menu.add("Declare Match")
        show.menu.add("Report an issue")
        show.setOnMenuItemClickListener(MoreOptionsMenuListener(this))

        show.show()
    }

     /**
      * type is handed only to the cancel listener, so it affects what happens when the dialog is
      * cancelled.
      */
     fun declear_match_dialog(type: String) {
        val dialog = Dialog(this@Offline_Scoring)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // A touch outside the dialog does not close it. Back can still cancel it, which runs
        // DeclearMatchCancelListener.
        dialog.setCanceledOnTouchOutside(false)
        dialog.setOnCancelListener(DeclearMatchCancelListener(this, type))
        dialog.setContentView(R.layout.declear_match_dialog)
        val selectresult = dialog.findViewById(R.id.select_winteam) as TextView
        val descri = dialog.findViewById(R.id.declear_des) as EditText
        val submit = dialog.findViewById(com.belnolix.nextcricketscoring.R.id.submit) as Button
        // Shared between the select and submit listeners, which update and read them
        val winnerTeam = Ref.ObjectRef<String>().apply { element = "" }
        val winnerTeamid = Ref.ObjectRef<String>().apply { element = "" }
        val final_view_status = Ref.ObjectRef<String>().apply { element = "" }
        val actualMatchResult = Ref.ObjectRef<String>().apply { element = "" }

        selectresult.setOnClickListener(DeclearMatchViewListener(this,
                selectresult,
                final_view_status,
                actualMatchResult,
                winnerTeamid,
                winnerTeam))
        submit.setOnClickListener(DeclearMatchSubmitListener(this,
                winnerTeam, selectresult,
                winnerTeamid, dialog,
                descri, final_view_status,
                actualMatchResult))
        dialog.show()
    }

    /**
     * Builds a dialog listing the players of both teams of this match from the local database,
     * with a button to switch between the two lists.
     */
    fun playerlist() {
        val dialog = Dialog(this@Offline_Scoring)
        dialog.setTitle("NumberPicker")
        dialog.setContentView(R.layout.players_list_dialog)
        val teamname = dialog.findViewById(R.id.teamname) as TextView
        val switch_team = dialog.findViewById(R.id.switch_team) as Button
        val try_again = dialog.findViewById(R.id.try_again) as Button
        val player_list = dialog.findViewById(R.id.team_list) as RecyclerView
        val fail_lay = dialog.findViewById(R.id.fail_lay) as RelativeLayout
        val progress_lay = dialog.findViewById(R.id.progress_lay) as RelativeLayout
        player_list.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        val listbowling = ArrayList<Model_class_one>()
        val battingarraylist = ArrayList<Model_class_one>()
        val inten_bollteam = findViewById<TextView>(R.id.team1_name)
        // If team1_name is absent, the safe call yields null and toString turns it into the text
        // "null".
        val toname = inten_bollteam?.text.toString()
        teamname.text = toname
        try_again.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                dialog.dismiss()
                // Retry dismisses this dialog and builds a fresh one, reloading both teams from
                // the database.
                playerlist()
            }
        })
        switch_team.setOnClickListener(PlayerlistSwitchListener(this, switch_team, teamname, listbowling, player_list, battingarraylist))

        // Loading below runs on the main thread, so the progress layout is shown and then hidden
        // before the dialog is ever displayed.
        progress_lay.visibility = View.VISIBLE
        fail_lay.visibility = View.GONE
        var battingteam = ""
        var bowlingteam = ""
        val tosswinner = dbHelper.tossstatusbyid(matchid)
        // If several toss rows exist, the last row's team ids are used. With no rows, both ids
        // stay empty.
        while ((tosswinner.moveToNext())) {
            val tossname = tosswinner.getString(tosswinner.getColumnIndex("match_tag_status"))
            bowlingteam = tosswinner.getString(tosswinner.getColumnIndex("bowling_teamid"))
            battingteam = tosswinner.getString(tosswinner.getColumnIndex("batting_team_id"))

        }
        // Bowling-team players are stored in battingarraylist and batting-team players in
        // listbowling. The switch listener receives both lists, so changing either one changes
        // what it can switch to.
        val bowlingplayers = dbHelper.playerslistbyid(matchid, bowlingteam)
        while ((bowlingplayers.moveToNext())) {
            // This toString() adds nothing to the String from getString, but it does fail on a
            // null player_id.
            val bowl_id = bowlingplayers.getString(bowlingplayers.getColumnIndex("player_id")).toString()
            val bowl_name = bowlingplayers.getString(bowlingplayers.getColumnIndex("player_name"))
            val bowl_role = bowlingplayers.getString(bowlingplayers.getColumnIndex("player_role"))
            battingarraylist.add(Model_class_one(bowl_id, bowl_name, "", bowl_role, ""))
        }
        val battingplayers = dbHelper.playerslistbyid(matchid, battingteam)
        while ((battingplayers.moveToNext())) {
            val bowl_id = battingplayers.getString(battingplayers.getColumnIndex("player_id"))
            val bowl_name = battingplayers.getString(battingplayers.getColumnIndex("player_name"))
            val bowl_role = battingplayers.getString(battingplayers.getColumnIndex("player_role"))
            listbowling.add(Model_class_one(bowl_id, bowl_name, "", bowl_role, ""))
        }
        // The adapter starts with listbowling, which holds the batting-team players, so that team
        // is listed first.
        val adapter = Select_Player_dialog(this, listbowling)
        player_list.adapter = adapter
        progress_lay.visibility = View.GONE
        dialog.show()
    }

}
