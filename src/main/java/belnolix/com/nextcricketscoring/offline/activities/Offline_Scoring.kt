/*
 * Runs the offline ball-by-ball scoring screen for one match, reading and writing every figure
 * through the local Database helper. onCreate loads the match named by the "matchid" extra, fills
 * the header and calls getscore, which loads BATSMAN_1_ID, BATSMAN_2_ID and BOWLERID for the
 * button handlers set up by scoring(). Each delivery routine reads the current team, striker and
 * bowler rows, writes incremented totals back, may flip the strike, stores an undo row and ends
 * with getscore. getscore redraws the screen and decides whether the over, innings or match has
 * ended. Wickets pass through popup menus and player-picking dialogs that end in one of the
 * docstwicket routines, chosen by balltype; undoball reverses the stored ball.
 */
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
import android.widget.NumberPicker
import android.widget.Toast
import belnolix.com.nextcricketscoring.admin.admin_constant.Constant
import java.util.regex.Pattern
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.util.Log
import androidx.core.content.ContextCompat
import android.widget.LinearLayout
import android.widget.CheckBox
import belnolix.com.nextcricketscoring.java_classes.RecyclerItemClickListener
import belnolix.com.nextcricketscoring.offline.adapters.Select_Player_dialog_off
import belnolix.com.nextcricketscoring.offline.apis.TeamPlayer
import belnolix.com.nextcricketscoring.scorer.FeedbackSubmitListener

/**
 * Holds the current match, innings and the three active player ids as mutable fields. getscore
 * refreshes them and the scoring handlers read them, so a handler that ran before the first
 * getscore would see empty ids.
 */
class Offline_Scoring : AppCompatActivity() {
    /**
     * matchcursor is reassigned to a fresh matchlistbyid query in onCreate, EditOverdialog and
     * getscore, and each of those loops walks it to the end before the next reassignment.
     */
    lateinit var matchcursor: Cursor
    lateinit var dbHelper: Database
    /**
     * balltype decides which docstwicket variant Showdialogbatingwithfielder runs ("Nb", "WD",
     * "LB" or "BYE"; any other value goes to docstwicket) and which extras column docstwicketlb
     * updates. getscore resets it to "other" on every refresh, so any other value only holds until
     * the next refresh.
     */
    var balltype: String = "other"
    var matchid: String = ""
    /**
     * inngingid holds the innings number exactly as read from the match row's "inning" column. "1"
     * means the first innings and any other value is treated and labelled as the second;
     * EditOverdialog reloads it too.
     */
    var inngingid: String = ""
    /**
     * BATSMAN_1_ID, BATSMAN_2_ID and BOWLERID come from the playing-players row in getscore.
     * Throughout this class the strike flag "1" selects BATSMAN_1_ID as striker and anything else
     * selects BATSMAN_2_ID.
     */
    var BATSMAN_1_ID: String = ""
    var BATSMAN_2_ID: String = ""
    var BOWLERID: String = ""

    /**
     * The status update, header texts and strike listeners are all set up before getscore, which
     * then writes the header texts again from fresh queries.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_offline__scoring)
        // The "matchid" extra keys every database query in this activity, including those run
        // later from listeners and dialogs.
        matchid = intent.getStringExtra("matchid")
        dbHelper = Database(this)
        // Three reads of the local database fill the header. Each while loop keeps the values of
        // the last row it visits, so with several rows the last one wins, and with no rows the
        // views keep their layout text.
        val tossstatus = dbHelper.tossstatusbyid(matchid)
        val cursor = dbHelper.matchlistbyid(matchid)
        while ((cursor.moveToNext())) {
            // The first time the scoring screen opens after the toss, the match moves from
            // "Tossed" to "Live"; any other status is left alone here.
            if ((cursor.getString(cursor.getColumnIndex("match_status")) == "Tossed")) {
                dbHelper.update_matchstatus(this, matchid, "Live")
            }
        }
        // The toss row's match_tag_status text is shown unchanged in the tosswinner view.
        while ((tossstatus.moveToNext())) {
            val matchid = tossstatus.getString(tossstatus.getColumnIndex("match_id"))
            val matchtagstatus = tossstatus.getString(tossstatus.getColumnIndex("match_tag_status"))
            findViewById<TextView>(R.id.tosswinner)?.text = matchtagstatus
        }
        matchcursor = dbHelper.matchlistbyid(matchid)
        while ((matchcursor.moveToNext())) {
            // inngingid has to be set before the strike listeners fire and before getscore runs,
            // since both pass it to the database as the innings key.
            inngingid = matchcursor.getString(matchcursor.getColumnIndex("inning"))
            val matchoovrs = matchcursor.getString(matchcursor.getColumnIndex("match_overs"))
            findViewById<TextView>(R.id.totalovers)?.text = "Match of " + matchoovrs + " overs"
            // Any inning value other than "1" is labelled as the second innings.
            if((inngingid == "1")){
                findViewById<TextView>(R.id.inning_number)?.text = "1st Innings"
            }else{
                findViewById<TextView>(R.id.inning_number)?.text = "2nd Innings"
            }
        }
        // Tapping a batsman's radio button hands the strike to that slot. changestrike then
        // rereads the stored flag and sets both buttons from it, so only one of the pair stays
        // checked.
        val batsm1 = findViewById<RadioButton>(R.id.batsman1_check)
        batsm1?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                changestrike(matchid, inngingid, "1")
            }

        })

        (findViewById<RadioButton>(R.id.batsman2_check))?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                changestrike(matchid, inngingid, "2")
            }

        })
        // getscore fills BATSMAN_1_ID, BATSMAN_2_ID, BOWLERID and the score views; the listeners
        // set up by scoring() read those fields when the first ball is entered.
        getscore()
        scoring()


    }
    /**
     * Wires each scoring button to its routine. The run buttons go straight to addnormalscore with
     * their face value, 0 to 7, while extras, wickets and the overflow button open popups whose
     * chosen titles go to listener classes.
     */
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

    /**
     * Builds the overflow menu fresh on each tap. "Change Over" is offered only while inngingid is
     * "1", and the item titles are what MoreOptionsMenuListener receives.
     */
    private fun moreoptions() {
        val moreoptions = findViewById<SquareButton>(R.id.more_options_sb)
        val show = PopupMenu(this, moreoptions)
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
      * Builds the declare-match dialog. Touching outside does not close it, but a back press still
      * cancels it, and that cancel goes to DeclearMatchCancelListener together with the same type
      * string.
      */
     fun declear_match_dialog(type: String) {
        val dialog = Dialog(this@Offline_Scoring)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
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

        // The team picker and the submit button receive the same four holder objects, so the
        // submit listener reads whatever the picker last stored; until a pick is made each holds
        // an empty string.
        selectresult.setOnClickListener(DeclearMatchWinTeamClickListener(this,
                selectresult,
                final_view_status,
                actualMatchResult,
                winnerTeamid,
                winnerTeam))
        submit.setOnClickListener(DeclearMatchConfirmClickListener(this,
                winnerTeam, selectresult,
                winnerTeamid, dialog,
                descri, final_view_status,
                actualMatchResult))
        dialog.show()
    }

    /**
     * Shows the players of both teams in a dialog. The toss row supplies both team ids (the last
     * row wins), and each team's players become Model_class_one entries with empty strings in the
     * third and fifth slots.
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
        // The dialog title is copied from the team1_name view, which getscore fills from the score
        // row's team_name.
        val inten_bollteam = findViewById<TextView>(R.id.team1_name)
        val toname = inten_bollteam?.text.toString()
        teamname.text = toname
        // Try again rebuilds the dialog from scratch by dismissing this one and calling playerlist
        // again.
        try_again.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                dialog.dismiss()
                playerlist()
            }
        })
        switch_team.setOnClickListener(PlayerlistClickListener(this, switch_team, teamname, listbowling, player_list, battingarraylist))

        progress_lay.visibility = View.VISIBLE
        fail_lay.visibility = View.GONE
        var battingteam = ""
        var bowlingteam = ""
        val tosswinner = dbHelper.tossstatusbyid(matchid)
        while ((tosswinner.moveToNext())) {
            val tossname = tosswinner.getString(tosswinner.getColumnIndex("match_tag_status"))
            bowlingteam = tosswinner.getString(tosswinner.getColumnIndex("bowling_teamid"))
            battingteam = tosswinner.getString(tosswinner.getColumnIndex("batting_team_id"))

        }
        // Players of the team stored as bowling_teamid go into battingarraylist and those of
        // batting_team_id into listbowling. The adapter opens on listbowling, and both lists go to
        // PlayerlistClickListener for the switch button.
        val bowlingplayers = dbHelper.playerslistbyid(matchid, bowlingteam)
        while ((bowlingplayers.moveToNext())) {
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
        val adapter = Select_Player_dialog(this, listbowling)
        player_list.adapter = adapter
        // The queries above run synchronously before this line, so the progress layout is shown
        // and hidden again before the dialog is first drawn.
        progress_lay.visibility = View.GONE
        dialog.show()
    }


    /**
     * The name field is prefilled from Constant.userName. Submission proceeds to
     * FeedbackSubmitListener.send only when the feedback text is not blank and the email passes
     * isEmailValid; the phone field is passed on unchecked.
     */
    fun feedbackdialog() {
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCanceledOnTouchOutside(false)
        dialog.setContentView(R.layout.feedback)
        val submit = dialog.findViewById<Button>(com.belnolix.nextcricketscoring.R.id.submit)
        val feed = dialog.findViewById<TextView>(R.id.feed)
        val phone = dialog.findViewById<TextView>(com.belnolix.nextcricketscoring.R.id.phone)
        val email = dialog.findViewById<TextView>(com.belnolix.nextcricketscoring.R.id.email)
        val name = dialog.findViewById<TextView>(R.id.name)
        val progressLayout = dialog.findViewById<RelativeLayout>(com.belnolix.nextcricketscoring.R.id.progress)
        name.text = Constant.userName
        feed.hint = "Please briefly explain your problem.So that we can understand and work on it"
        submit.setOnClickListener {
            if (feed.text.toString().trim().isEmpty()) {
                Toast.makeText(this, "Please enter your feedback", Toast.LENGTH_SHORT).show()
            } else if (!isEmailValid(email.text.toString())) {
                Toast.makeText(this, "Please enter a valid email", Toast.LENGTH_SHORT).show()
            } else {
                FeedbackSubmitListener.send(this, name, feed, phone, email, progressLayout, dialog)
            }
        }
        dialog.show()
    }

    fun isEmailValid(email: String): Boolean {
        return Pattern.compile("^[\\w\\.-]+@([\\w\\-]+\\.)+[A-Z]{2,4}$", Pattern.CASE_INSENSITIVE).matcher(email).matches()
    }

    /**
     * Lets the scorer change the over limit with a picker bounded to 1..50. The picker starts at
     * the stored match_overs rounded to a whole number; for example, "20" shows 20.
     */
    internal fun EditOverdialog() {
        val d = Dialog(this)
        d.setTitle("NumberPicker")
        d.setContentView(R.layout.editovers_dilog)
        val set = d.findViewById<View>(R.id.button1) as Button
        val cancel = d.findViewById<View>(R.id.button2) as Button
        val changeValue = d.findViewById<View>(R.id.change_value_text) as TextView
        val np = d.findViewById<View>(R.id.numberPicker1) as NumberPicker
        np.maxValue = 50
        np.minValue = 1
        // Re-querying refreshes matchcursor and inngingid, and the last row's match_overs becomes
        // the current limit shown in the dialog.
        matchcursor = dbHelper.matchlistbyid(matchid)
        var overs = "0"
        while (matchcursor.moveToNext()) {
            inngingid = matchcursor.getString(matchcursor.getColumnIndex("inning"))
            overs = matchcursor.getString(matchcursor.getColumnIndex("match_overs"))
        }
        np.value = String.format("%.0f", overs.toFloat()).toInt()
        np.wrapSelectorWheel = true
        changeValue.text = "Current Over Limit is " + overs
        np.setOnValueChangedListener { _, _, newVal ->
            changeValue.text = "Current Over Limit is " + overs + "\nNew Over Limit is " + newVal
        }
        set.setOnClickListener {
            // Example: with currentovers showing "4.3", picking 4 is refused because 4 < 4.3,
            // while 5 is stored. Picking 4 when "4.0" is shown is accepted, and the following
            // getscore finds the limit reached and marks the innings or match finished.
            val f = np.value.toFloat()
            val currentovers = findViewById<TextView>(R.id.currentovers)
            // The new limit may not be below the overs already bowled
            if (f < currentovers?.text.toString().toFloat()) {
                Toast.makeText(this, "You already bowled more over then " + np.value + " overs", Toast.LENGTH_SHORT).show()
            } else {
                // The new limit is written only after the check passes, and the screen is then
                // refreshed so getscore recomputes the finish state against it.
                dbHelper.update_matchovers(matchid, np.value.toString())
                Toast.makeText(this, "You set new limit of overs to " + np.value + " overs", Toast.LENGTH_SHORT).show()
                getscore()
                d.dismiss()
            }
        }
        cancel.setOnClickListener { d.dismiss() }
        d.show()
    }

    /**
     * The nine no-ball choices are titles only; the chosen title goes to NoballhappenMenuListener,
     * which decides what to record.
     */
    private fun noballhappen() {
        val menu = PopupMenu(this, findViewById<SquareButton>(R.id.no_ball))
        menu.menu.add("Nb+0")
        menu.menu.add("Nb+1")
        menu.menu.add("Nb+2")
        menu.menu.add("Nb+3")
        menu.menu.add("Nb+4")
        menu.menu.add("Nb+5")
        menu.menu.add("Nb+6")
        menu.menu.add("Nb+7")
        menu.menu.add("Nb+Wkt")
        menu.setOnMenuItemClickListener(NoballhappenMenuListener(this))
        menu.show()
    }

    /**
     * Same pattern as the no-ball menu: eight run totals and a wicket choice, with the chosen
     * title passed to WideBallMenuListener.
     */
    private fun wideballhappen() {
        val menu = PopupMenu(this, findViewById<SquareButton>(R.id.wide_ball))
        menu.menu.add("Wd+0")
        menu.menu.add("Wd+1")
        menu.menu.add("Wd+2")
        menu.menu.add("Wd+3")
        menu.menu.add("Wd+4")
        menu.menu.add("Wd+5")
        menu.menu.add("Wd+6")
        menu.menu.add("Wd+7")
        menu.menu.add("Wd+Wkt")
        menu.setOnMenuItemClickListener(WideBallMenuListener(this))
        menu.show()
    }

    /**
     * Offers 1 to 7 of the given type plus "<type>+Wkt", for example "3LB" or "BYE+Wkt" when type
     * is "BYE". Both buttons call this with their own type string, which is also handed to
     * ByeScoreMenuListener.
     */
    private fun bye_score(type: String, leg_bye: SquareButton) {
        val menu = PopupMenu(this, leg_bye)
        menu.menu.add("1" + type)
        menu.menu.add("2" + type)
        menu.menu.add("3" + type)
        menu.menu.add("4" + type)
        menu.menu.add("5" + type)
        menu.menu.add("6" + type)
        menu.menu.add("7" + type)
        menu.menu.add(type + "+Wkt")
        menu.setOnMenuItemClickListener(ByeScoreMenuListener(this, type))
        menu.show()
    }

    /**
     * Records a no-ball with runs off the bat; outscore is the delivery total. The team score and
     * bowler runs rise by all of it, team extras and the bowler's no-ball count by one, and the
     * striker gains outscore - 1 runs and one ball. The team ball count and the bowler's balls do
     * not move, so the delivery is not counted in the over.
     */
    internal fun noballbatscore(outscore: Int) {
        progress(0)
        // One run of a no-ball goes to extras, the rest to the batsman
        val bar = outscore - 1
        var onfour = "false"
        var onsix = "false"
        // A total of 5 is treated as a boundary four plus the no-ball, and 7 as a six plus the
        // no-ball. These flags go into the undo row and select the boundary updates further down.
        if (outscore == 5) {
            onsix = "false"
            onfour = "true"
        } else if (outscore == 7) {
            onsix = "true"
            onfour = "false"
        }


        // The last score row supplies the totals. byes carries team_fours and wid carries
        // team_sixes, which feed the boundary counts below, while nob carries team_extras.
        var scoredata = dbHelper.getmatchscorebyid(matchid, inngingid)
        var run = ""
        var scor = ""
        var byes = ""
        var wid = ""
        var nob = ""
        var teamid = ""
        while (scoredata.moveToNext()) {
            scor = scoredata.getString(scoredata.getColumnIndex("team_score"))
            run = scoredata.getString(scoredata.getColumnIndex("team_overs"))
            byes = scoredata.getString(scoredata.getColumnIndex("team_fours"))
            wid = scoredata.getString(scoredata.getColumnIndex("team_sixes"))
            teamid = scoredata.getString(scoredata.getColumnIndex("Team_ID"))
            nob = scoredata.getString(scoredata.getColumnIndex("team_extras"))
        }
        // real is the ball count, written back unchanged with the new score.
        var real = run.toInt()
        val comingsc = scor.toInt() + outscore
        dbHelper.addscoreonly(matchid, inngingid, comingsc.toString(), real.toString())
        // Team extras grow by exactly one whatever outscore is; the runs off the bat are not
        // counted as extras here.
        val nobext = nob.toInt() + 1
        dbHelper.addteamwidescore(matchid, inngingid, nobext.toString())
        // The strike flag comes from the playing-players row. With no row it stays empty, and the
        // else branches below then pick BATSMAN_2_ID as striker.
        val strike = dbHelper.playingplayersbyid(matchid, inngingid)
        var strikebat = ""
        while (strike.moveToNext()) strikebat = strike.getString(strike.getColumnIndex("batsman_strike"))

        val currentnon = if (strikebat == "1") BATSMAN_1_ID else BATSMAN_2_ID
        val nonstrikebat = if (strikebat == "1") BATSMAN_2_ID else BATSMAN_1_ID

        val batcursor = dbHelper.battingplayerdatabyid(matchid, currentnon)
        var runsm1 = "0"
        var ballm1 = "0"
        var batsman4sm1 = "0"
        var batsman6sm1 = "0"
        while (batcursor.moveToNext()) {
            runsm1 = batcursor.getString(batcursor.getColumnIndex("batsman_runs"))
            ballm1 = batcursor.getString(batcursor.getColumnIndex("batsman_balls"))
            batsman4sm1 = batcursor.getString(batcursor.getColumnIndex("batsman_4s"))
            batsman6sm1 = batcursor.getString(batcursor.getColumnIndex("batsman_6s"))
        }

        // Example: outscore 3 gives bar 2, so a striker on 10 (8) becomes 12 (9).
        var ballcommingbats = ballm1.toInt() + 1
        var runcommingbats = runsm1.toInt() + bar
        dbHelper.addtobatscore(matchid, inngingid, runcommingbats.toString(), ballcommingbats.toString(), currentnon)

        // The bowler's balls are written back unchanged, while runs rise by outscore and the
        // no-ball count by one.
        val bowlercursor = dbHelper.bowlingplayerdatabyid(matchid, BOWLERID)
        var runboww = "0"
        var completeballoww = "0"
        var runboww4s = "0"
        var runboww6s = "0"
        var nbext = "0"
        while (bowlercursor.moveToNext()) {
            runboww = bowlercursor.getString(bowlercursor.getColumnIndex("bowler_runs"))
            completeballoww = bowlercursor.getString(bowlercursor.getColumnIndex("bowler_balls"))
            runboww4s = bowlercursor.getString(bowlercursor.getColumnIndex("bowler_4s"))
            runboww6s = bowlercursor.getString(bowlercursor.getColumnIndex("bowler_6s"))
            nbext = bowlercursor.getString(bowlercursor.getColumnIndex("bowler_nb_extras"))
        }

        val balboww = completeballoww.toInt()
        val cur_bow_sc = runboww.toInt() + outscore
        val currentnob = nbext.toInt() + 1

        dbHelper.addtoballscore(matchid, inngingid, cur_bow_sc.toString(), balboww.toString(), BOWLERID)
        dbHelper.addbowlernbcore(matchid, inngingid, currentnob.toString(), BOWLERID)
        // An even total means an odd number of runs off the bat; for example, 2 is the no-ball
        // plus 1, so the batsmen have crossed and the strike flips. Totals of 1, 3, 5 and 7 leave
        // it.
        if (outscore % 2 == 0) {
            if (strikebat == "1") changestrike(matchid, inngingid, "2") else changestrike(matchid, inngingid, "1")
        }
        // For a total of 5, the striker's, bowler's and team's fours each rise by one; for 7, the
        // same three sixes counts do. Any other total touches neither.
        if (outscore == 5) {
            val oncom4 = batsman4sm1.toInt() + 1
            val boww4 = runboww4s.toInt() + 1
            val teamfour = byes.toInt() + 1
            dbHelper.addfouronly(matchid, inngingid, oncom4.toString(), currentnon, boww4.toString(), BOWLERID, teamfour.toString(), teamid)
        } else if (outscore == 7) {
            val oncom6 = batsman6sm1.toInt() + 1
            val boww6 = runboww6s.toInt() + 1
            val teamsix = wid.toInt() + 1
            dbHelper.addsixonly(matchid, inngingid, oncom6.toString(), currentnon, boww6.toString(), BOWLERID, teamsix.toString(), teamid)
        }

        // Stores the delivery for undoball with both batsmen, the bowler, the boundary flags, bar
        // and outscore. The strike flag passed is the value read before the possible change above,
        // which undoball restores.
        dbHelper.updatetoundotable(matchid, inngingid, strikebat, "false", "false", outscore.toString(), "1", "0", currentnon, nonstrikebat, BOWLERID, onfour, onsix, "false", bar.toString(), "true", outscore.toString(), "0", "0", "1", "true", "", "")
        getscore()


    }

    /**
     * Records a wide whose total run value is score. Team score, team extras, bowler runs and the
     * bowler's wide extras all rise by score, while the ball count, the bowler's balls and the
     * striker's runs and balls are written back unchanged.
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
        var cr: Cursor=dbHelper.getmatchscorebyid(matchid,inngingid)
        while (cr.moveToNext()) {
            TEAM_SCORE=cr.getString(cr.getColumnIndex("team_score"))
            TEAM_OVERS=cr.getString(cr.getColumnIndex("team_overs"))
            TEAM_FOURS=cr.getString(cr.getColumnIndex("team_fours"))
            TEAM_SIXES=cr.getString(cr.getColumnIndex("team_sixes"))
            TEAM_ID=cr.getString(cr.getColumnIndex("Team_ID"))
            TEAM_WD=cr.getString(cr.getColumnIndex("team_extras"))
        }
        // OVER_STR is the ball count unchanged, so a wide does not advance the over.
        var OVER_STR=TEAM_OVERS.toInt().toString()
        var ADDTEO=(TEAM_SCORE.toInt()+score).toString()
        dbHelper.addscoreonly(matchid,inngingid,ADDTEO,OVER_STR)
        TEAM_WD=(TEAM_WD.toInt()+score).toString()
        dbHelper.addteamwidescore(matchid,inngingid,TEAM_WD)
        val c=dbHelper.playingplayersbyid(matchid,inngingid)
        while (c.moveToNext()) {
            BATSMAN_STRIKE = c.getString(c.getColumnIndex("batsman_strike"))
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
        var BB=BATSMAN_BALL.toInt()+0  //balls doesnt acc to wide
        var BATSMANRUN=BATSMAN_RUN //runs in wide doesnt add to batsman
        var BATSMANBALL=BB.toString()
        dbHelper.addtobatscore(matchid,inngingid,BATSMANRUN,BATSMANBALL,STRIKE1)
        val c3=dbHelper.bowlingplayerdatabyid(matchid,BOWLERID)
        while (c3.moveToNext()) {
            BOWLER_RUN= c3.getString(c3.getColumnIndex("bowler_runs"))
            BOWLER_BOWLERBALLS=c3.getString(c3.getColumnIndex("bowler_balls"))
            BOWLER_FOUR=c3.getString(c3.getColumnIndex("bowler_4s"))
            BOWLER_SIX=c3.getString(c3.getColumnIndex("bowler_6s"))
            BOWLER_WIDE_RUN=c3.getString(c3.getColumnIndex("bowler_wd_extras"))
        }
        var BWR=BOWLER_RUN.toInt()+score
        var BWB=BOWLER_BOWLERBALLS.toInt()+0
        var BWWR=BOWLER_WIDE_RUN.toInt()+score
        var BO_RUN=BWR.toString()
        var BO_BALL=BWB.toString()
        var BO_WIDE=BWWR.toString()
        dbHelper.addtoballscore(matchid,inngingid,BO_RUN,BO_BALL,BOWLERID)
        dbHelper.addbowlerwidescore(matchid,inngingid,BO_WIDE,BOWLERID)
        // Even totals flip the strike: a score of 2 or 4 changes ends, while 1, 3 and 5 do not.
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

        // At a total of 5, the bowler's and team's fours go up by one, while the striker's fours
        // are written back unchanged.
        if(score==5)
        {
            var Fr=BATSMAN_FOUR.toInt()+0
            var FR=Fr.toString()
            var BF=BOWLER_FOUR.toInt()+1 //a five-run wide counts as a boundary
            var BWF4=BF.toString()
            var TF=TEAM_FOURS.toInt()+1
            var TE4fs=TF.toString()
            dbHelper.addfouronly(matchid,inngingid,FR,STRIKE1,BWF4,BOWLERID,TE4fs,TEAM_ID)

        }
        // runwd marks the five-run case in the undo row, and score fills several slots because the
        // team, extras and bowler totals all changed by it. No getoverfinsh call follows, since
        // the ball count did not move.
        dbHelper.updatetoundotable(matchid,inngingid,BATSMAN_STRIKE,"false","false",score.toString(),score.toString(),"0",STRIKE1,NSTRIKE,BOWLERID,runwd.toString(),"false","false","0","false","$score","0","$score","0","true","","")
        getscore()
    }
    
    
    /**
     * Records a no-ball from which byes or leg byes were run; type "LB" selects leg byes and any
     * other value selects byes. score is the delivery total including the no-ball run, and the
     * team score rises by all of it without the ball count moving.
     */
    internal fun addbyenoballscore(type: String?, score: Int)
    {
        progress(0)
        var runnb=false
        // ball_run is true when the score is 5, the same score the boundary branch below checks.
        if(score==5)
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
        var OVER_STR=TEAM_OVERS.toInt().toString()
        var ADDTEO=(TEAM_SCORE.toInt()+score).toString()
        dbHelper.addscoreonly(matchid,inngingid,ADDTEO,OVER_STR)

        // The strike flag is read once here and reused for both the strike change and the undo
        // row, so both see the value from before this delivery.
        val c=dbHelper.playingplayersbyid(matchid,inngingid)
        while (c.moveToNext()) {
            BATSMAN_STRIKE = c.getString(c.getColumnIndex("batsman_strike"))
        }
        // Example with type "LB" and score 3: team_lb rises by 2 and team_extras by 3.
        if(type=="LB")
        {
            TEAM_LB=(score-1+TEAM_LB.toInt()).toString() //one run of the score is the no-ball itself
            TEAM_WD=(score+TEAM_WD.toInt()).toString()
            dbHelper.addlegbyescore(matchid,inngingid,TEAM_LB,TEAM_WD)
        }
        else
        {
            TEAM_BYE=(score-1+TEAM_BYE.toInt()).toString() //one run of the score is the no-ball itself
            TEAM_E=(score+TEAM_WD.toInt()).toString()
            dbHelper.addbyescore(matchid,inngingid,TEAM_BYE,TEAM_E)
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
        var BB=BATSMAN_BALL.toInt()+1 // add ball faced
        var BATSMANRUN=BATSMAN_RUN  //runs bye no doesnt add
        var BATSMANBALL=BB.toString()
        dbHelper.addtobatscore(matchid,inngingid,BATSMANRUN,BATSMANBALL,STRIKE1)
        // Only the no-ball run is charged to the bowler: runs and the no-ball count each rise by
        // one whatever score is, and balls stay the same.
        val c3=dbHelper.bowlingplayerdatabyid(matchid,BOWLERID)
        while (c3.moveToNext()) {
            BOWLER_RUN= c3.getString(c3.getColumnIndex("bowler_runs"))
            BOWLER_BOWLERBALLS=c3.getString(c3.getColumnIndex("bowler_balls"))
            BOWLER_FOUR=c3.getString(c3.getColumnIndex("bowler_4s"))
            BOWLER_SIX=c3.getString(c3.getColumnIndex("bowler_6s"))
            BOWLER_NB_RUN=c3.getString(c3.getColumnIndex("bowler_nb_extras"))
        }
        var BWR=BOWLER_RUN.toInt()+1 //added 1
        var BWB=BOWLER_BOWLERBALLS.toInt()+0 //doesnt add
        var BWNR=BOWLER_NB_RUN.toInt()+1
        var BO_RUN=BWR.toString()
        var BO_BALL=BWB.toString()
        var BO_NB=BWNR.toString()
        dbHelper.addtoballscore(matchid,inngingid,BO_RUN,BO_BALL,BOWLERID)
        dbHelper.addbowlernbcore(matchid,inngingid,BO_NB,BOWLERID)
        // Strike flips on even totals; for example, a score of 2 is the no-ball plus one run, so
        // the batsmen have crossed.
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
        // At a total of 5, only the team's fours rise; the striker's and bowler's fours are
        // written back unchanged.
        if(score==5)
        {
            var Fr=BATSMAN_FOUR.toInt()+0
            var FR=Fr.toString()
            var BF=BOWLER_FOUR.toInt()
            var BWF4=BF.toString()
            var TF=TEAM_FOURS.toInt()+1
            var TE4fs=TF.toString()
            dbHelper.addfouronly(matchid,inngingid,FR,STRIKE1,BWF4,BOWLERID,TE4fs,TEAM_ID)
        }
        // Both branches write legbar as "true". They differ only in which field keeps the byes or
        // leg byes (the score minus the no-ball run) for undo.
        if(type=="LB")
        {
            dbHelper.updatetoundotable(matchid,inngingid,BATSMAN_STRIKE,"false","false",score.toString(),score.toString(),"0",STRIKE1,NSTRIKE,BOWLERID,runnb.toString(),"false","false","0","true","1","${(score - 1).toString()}","0","1","true","","")
        }
        else
        {
            dbHelper.updatetoundotable(matchid,inngingid,BATSMAN_STRIKE,"false","false",score.toString(),score.toString(),"${(score - 1).toString()}",STRIKE1,NSTRIKE,BOWLERID,runnb.toString(),"false","false","0","true","1","0","0","1","true","","")
        }
        getscore()
    }

    /**
     * Records byes or leg byes off a counted ball; type "LB" updates leg byes and anything else
     * updates byes. The team score, the chosen extras column and team extras rise by score; the
     * ball count, striker's balls and bowler's balls rise by one. Neither the striker's nor the
     * bowler's runs change.
     */
    internal fun addbyelbscore(type: String, score: Int) {
        progress(0)
        var balldata = ""

        // balldata marks a four of byes or leg byes in the undo row.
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

        // In this read, tixes carries team_fours, wicket carries team_sixes and teamav carries
        // team_extras.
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


        // overs_ is the ball count plus one, because byes and leg byes come off a counted ball.
        var overs_ = Integer.parseInt(overs)
        overs_ = overs_ + 1


        val scores = Integer.parseInt(teamscore)
        val scores_ = scores + score

        dbHelper.addscoreonly(matchid, inngingid, scores_.toString(), overs_.toString())

        //get running batsman details
        val datalist1 = dbHelper.playingplayersbyid(matchid, inngingid)
        var strike = ""
        var batid = ""

        while (datalist1.moveToNext()) {
            strike = datalist1.getString(datalist1.getColumnIndex("batsman_strike"))
        }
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



        // batid is the striker and nbatid the non-striker, chosen by the strike flag.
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

        // The striker is charged a ball faced, but his runs are passed back unchanged.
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

        // The bowler's balls rise by one and his runs stay, so byes and leg byes are not charged
        // to him.
        val bowlballs_ = Integer.parseInt(bowlballs) + 1
        dbHelper.addtoballscore(matchid, inngingid, bowlruns, bowlballs_.toString(), BOWLERID)


        // Here odd totals flip the strike because no penalty run is included: 1 or 3 byes change
        // ends, 2 or 4 do not.
        if (score % 2 != 0) {
            if (strike == "1") {
                changestrike(matchid, inngingid, "2")
            } else {
                changestrike(matchid, inngingid, "1")
            }

        }

        // Four byes or leg byes add one to the team's fours only; the batsman's and bowler's fours
        // are passed back as read.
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
        // getoverfinsh runs after the ball count was advanced, so the sixth counted ball of an
        // over sets the over-finish flag that getscore turns into the undo-or-finish prompt.
        getoverfinsh("true")
        getscore()

    }

    /**
     * Passes type to updateoverfinish only when the current ball count is a multiple of six.
     * Callers pass "true" after a counted ball and "false" to clear it; a count of 0 also
     * qualifies, since 0 % 6 == 0.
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
     * Example: "12" gives 12 % 6 = 0 and returns true, while "13" gives 1 and returns false. A
     * non-numeric string makes parseInt throw NumberFormatException.
     */
    private fun getoverfinish(teamOv: String): Boolean {


        val overs = Integer.parseInt(teamOv) % 6

        val valu = overs == 0
        return valu
    }


    /**
     * Shows the dismissal choices anchored to the wicket button. The selection is handled by
     * WicketdoneListener.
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
            WicketdoneListener(
                this,
                "b"
            )
        )//OnMenuItemClickListener
        popup.show()
    }

    /**
     * Records the dismissal of wicketid off a counted ball with no runs. His balls faced and the
     * bowler's balls rise by one, the bowler's runs and the team score stay the same, and the
     * team's ball count and wickets rise by one. newbatid, name, teamname and teamid describe the
     * incoming batsman.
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
        // new_player turns true when newbatid is already in this innings' batting list, and then
        // no batting row is added for him.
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


        // The out batsman's row is looked up by wicketid; his runs stay the same and his balls
        // rise by one.
        val datalist5 = dbHelper.battingplayerdatabyid(matchid, wicketid)

        var currentruns = "0"
        var currentblas = "0"


        while (datalist5.moveToNext()) {

            currentruns = datalist5.getString(datalist5.getColumnIndex("batsman_runs"))
            currentblas = datalist5.getString(datalist5.getColumnIndex("batsman_balls"))

        }

        val currebtruns = Integer.parseInt(currentruns)
        val bowlbints = Integer.parseInt(currentblas)

        val bowls = bowlbints + 1
        dbHelper.addtobatscore(
            matchid,
            inngingid,
            currebtruns.toString(),
            bowls.toString(),
            wicketid
        )
        // only these dismissals are credited to the bowler
        var totalbowlwickets = Integer.parseInt(bowlwickets)
        var totalbowlballs = 1 + Integer.parseInt(bowlballs)
        // The four branches make the same update. Dismissal types not listed here keep the
        // bowler's wickets and still count the ball.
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

        // The outgoing batsman is marked "out" before the incoming one is added and marked "not
        // out".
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


        // For the team, one more ball and one more wicket are recorded, and the score is
        // unchanged.
        val overs_ = Integer.parseInt(overs) + 1
        val wicket_ = Integer.parseInt(wicket) + 1

        val scores = Integer.parseInt(score)
        val scores_ = scores + 0
        dbHelper.addscoreonly(matchid, inngingid, scores_.toString(), overs_.toString())


        dbHelper.addteamwicket(matchid, inngingid, wicket_.toString())

        // Stores the dismissal against wicketid with BOWLERID as bowler and "0" in the slot where
        // docstwicket passes the fielder id.
        dbHelper.updatebatsmanstatus(matchid, inngingid,BOWLERID,"0",wicktype,wicketid)


        //check if new player is already
        val datalist6 = dbHelper.battingplayerlistbyid(matchid, inngingid)

        var batid = ""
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
            // undoball passes the batsman-1 id first and the batsman-2 id second. Read that way,
            // when slot 1 was on strike and out, the survivor moves to slot 1, the new batsman
            // takes slot 2 and the strike goes to "2". Otherwise slot 2 is replaced and the flag
            // stays "2", so the new batsman ends in slot 2 on strike either way.
            dbHelper.updatebatsmanplayingtable(matchid, inngingid, BATSMAN_2_ID, newbatid)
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

        // The undo row keeps the batsmen as they were before the replacement (batid1 and nbatid),
        // together with the new and outgoing ids, so undoball can put the pair back and remove the
        // new batsman.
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

    // Offline scoring screen; the routines below record a dismissal and bring in the new batsman.
fun domankadwicket(wicketid: String,striketype:String,wicktype:String,teamid:String,newbatid: String,name: String,teamname: String) {

        // Records a dismissal that does not count as a delivery. No ball, run or bowler figure
        // changes; only the team's wickets rise by one, and BOWLERID is stored in both the bowler
        // and fielder slots of the dismissal.
        progress(0)
        dbHelper.update_battingplayerstatus(matchid, wicketid, "out")

        var teamwicket: String = ""

        val wickets = dbHelper.getmatchscorebyid(matchid, inngingid)
        while (wickets.moveToNext()) {
            wickets.getString(wickets.getColumnIndex("match_id"))
            teamwicket = wickets.getString(wickets.getColumnIndex("team_wicket"))
            wickets.getString(wickets.getColumnIndex("Team_ID"))
        }

        // The team wicket count rises by one, while the score and ball count are not touched.
        val twickt = teamwicket.toInt()
        dbHelper.addteamwicket(matchid, inngingid, (twickt + 1).toString())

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

        // The striker's id (by striketype) goes in slot 1 and the new batsman in slot 2. The
        // strike is then set to "1", so the not-out striker keeps it, while the undo row below
        // still names the batsmen as they were.
        dbHelper.updatebatsmanplayingtable(matchid, inngingid, strikebatid, newbatid)
        changestrike(matchid, inngingid, "1")

        dbHelper.updatetoundotable(matchid, inngingid, striketype, "true", "false", "0", "0", "0", strikebatid,
                nonstrickbatid, BOWLERID, "false", "false", "false", "0", "false", "0", "0", "0", "0", "true", newbatid,
                wicketid)

        // No getoverfinsh call follows, because the ball count is unchanged.
        getscore()

}

/**
 * Records a dismissal off a counted ball with runscored runs completed. The striker (chosen by
 * striketype, not by wicketid) gains runscored runs and one ball, and the bowler and team each
 * gain runscored runs and one ball. wicketid is the batsman who leaves and fielderid the fielder
 * picked earlier.
 */
fun docstwicket(wicketid: String,striketype:String,wicktype:String,teamid:String,newbatid: String,name: String,teamname: String,fielderid:String,runscored:String) {

        progress(0)

        var totalruns: String = "0"
        var bowlerruns: String = "0"
        var bowlerballs: String = "0"
        var bowlerwicket: String = "0"
        var batsmanballs: String = "0"
        val bowlerdata = dbHelper.bowlingplayerdatabyid(matchid, BOWLERID)
        while (bowlerdata.moveToNext()) {
            bowlerruns = bowlerdata.getString(bowlerdata.getColumnIndex("bowler_runs"))
            bowlerballs = bowlerdata.getString(bowlerdata.getColumnIndex("bowler_balls"))
            bowlerwicket = bowlerdata.getString(bowlerdata.getColumnIndex("bowler_wickets"))

        }
        var strikerId: String = ""
        if (striketype == "1") {
            strikerId = BATSMAN_1_ID
        } else {
            strikerId = BATSMAN_2_ID

        }
        // If no row matches, totalruns and batsmanballs keep "0", so the striker's tally restarts
        // from this delivery alone.
        val strikerdata = dbHelper.battingplayerdatabyid(matchid, strikerId)
        while (strikerdata.moveToNext()) {

            totalruns = strikerdata.getString(strikerdata.getColumnIndex("batsman_runs"))
            batsmanballs = strikerdata.getString(strikerdata.getColumnIndex("batsman_balls"))

        }
        // Example: a striker on 10 (8) with runscored "2" becomes 12 (9).
        var twruns: Int = totalruns.toInt()
        twruns = twruns + runscored.toInt()

        var ballsfaced = (batsmanballs.toInt()) + 1

        dbHelper.addtobatscore(matchid, inngingid, twruns.toString(), ballsfaced.toString(), strikerId)

        // Caught and stumped count towards the bowler's wickets; other dismissals only add a ball
        var newbowlerwicket: Int = bowlerwicket.toInt()
        var newbowlerballs: Int = bowlerballs.toInt()+1
        // Any wicktype not listed here keeps the bowler's wickets and adds the ball.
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
        // Example: runscored "1", with the bowler on 20 runs off 18 balls and wicktype "c", is
        // written as 21 runs off 19 balls with one more wicket.
        var newbowlerruns=bowlerruns.toInt()+runscored.toInt()
        dbHelper.addbowlerwicket(matchid, inngingid, newbowlerwicket.toString(), BOWLERID)
        dbHelper.addtoballscore(matchid, inngingid, newbowlerruns.toString(), newbowlerballs.toString(), BOWLERID)

        // A retired-hurt batsman is marked "RetiredHurt", which keeps him among the players that
        // Showdialogbatingwithfielder and Showdialogbating offer as the next batsman.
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
        if(wicktype=="RetiredHurt"){
          newwicket = teamwicket.toInt()
        }else {
            newwicket = teamwicket.toInt() + 1
        }
        // twickt is the team ball count plus one, written together with the score raised by
        // runscored.
        var twickt=teamovers.toInt()+1
        var newscore=teamscore.toInt()+runscored.toInt()
        dbHelper.addscoreonly(matchid, inngingid, newscore.toString(), twickt.toString())
        dbHelper.addteamwicket(matchid, inngingid,newwicket.toString())

        // The fielder id from the fielder dialog is stored with the dismissal; it is "0" when that
        // dialog was skipped.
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

        // The slot to replace is chosen by comparing wicketid with BATSMAN_1_ID, since the run-out
        // dialog lets either batsman be picked. If batsman 1 left, the survivor moves to slot 1
        // and the new batsman to slot 2 with the strike; otherwise slot 2 is replaced and the
        // strike flag stays as it is.
        if(wicketid==BATSMAN_1_ID) {
            dbHelper.updatebatsmanplayingtable(matchid, inngingid, BATSMAN_2_ID, newbatid)
            changestrike(matchid,inngingid,"2")
        }else{
            dbHelper.updatebatsmanplayingtable(matchid, inngingid, BATSMAN_1_ID, newbatid)
        }
        // strixkel is "false" for "run out", "RO", "OB", "HB" and "RetiredHurt" and "true" for
        // every other type, and it is stored in the undo row next to the wicket marker.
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

        // RetiredHurt stores "RH" as the wicket marker instead of "true". undoball's "RH" branch
        // then restores the batsmen without taking a wicket back from the team.
        if(wicktype=="RetiredHurt") {
            dbHelper.updatetoundotable(matchid, inngingid, striketype, "RH", strixkel, runscored, "0", "0", strikebatid,
                    nonstrickbatid, BOWLERID, "false", "false", "true", runscored, "true", runscored, "0", "0", "0",
                    "true", newbatid, wicketid)
        }else{
            dbHelper.updatetoundotable(matchid, inngingid, striketype, "true", strixkel, runscored, "0", "0", strikebatid,
                    nonstrickbatid, BOWLERID, "false", "false", "true", runscored, "true", runscored, "0", "0", "0",
                    "true", newbatid, wicketid)
        }

            getoverfinsh("true")

        getscore()

}

    // Scoring screen for offline matches. The routines below handle a wicket on a no-ball and a
    // wicket on a wide: they read the current batting and bowling figures, write the updated
    // totals and bring in the new batsman.
  fun docstwicketnoball(wicketid:String,striketype:String,wicktype:String,teamid:String,newbatid:String,name:String,teamname:String,fielderid:String,runscored:String){
      // Records a wicket on a no-ball with runscored runs. The striker gains runscored runs and a
      // ball faced. The bowler gains runscored + 1 runs and one no-ball, with no ball and no
      // wicket in either branch. The team gains runscored + 1 runs, one extra and no ball, plus a
      // wicket unless wicktype is "RetiredHurt". Example: runscored "2" adds 3 to the team and
      // bowler and 2 to the striker.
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
      var  W_batrun= bowler_wickets!!.toInt()
      var  W_batballs =bowler_balls!!.toInt()
      if(wicktype=="run out"){
           W_batrun =   bowler_wickets!!.toInt()
           W_batballs =   bowler_balls!!.toInt()
      }
      // C_bowler_runs counts the no-ball run on top of runscored, while the no-ball count rises by
      // exactly one.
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
      // Same slot handling as docstwicket: replacing batsman 1 shifts the survivor into slot 1 and
      // gives the new batsman slot 2 with the strike.
      if(wicketid== BATSMAN_1_ID){
          dbHelper.updatebatsmanplayingtable(matchid,inngingid, BATSMAN_2_ID,newbatid)
          changestrike(matchid,inngingid,"2")

      }else{
          dbHelper.updatebatsmanplayingtable(matchid,inngingid,BATSMAN_1_ID,newbatid)
      }
      var inc:String = "true"
      // inc is "false" for the types never credited to the bowler and "true" otherwise, and it
      // goes into the undo row beside the wicket marker.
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
      // temp1 is the delivery total, runscored plus the no-ball run, stored as the amount to take
      // back from the team score and bowler runs.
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
    /**
     * Records a wicket on a wide with runscored runs. The striker's figures are written back
     * unchanged, and the bowler's runs, bowler's wide extras, team score and team extras all rise
     * by runscored + 1 while no ball count moves. The bowler gains a wicket for every wicktype
     * except "run out", and the team's wickets rise unless wicktype is "RetiredHurt".
     */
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
        // Example: runscored "1" adds 2 to bowler runs, bowler wide extras, team score and team
        // extras.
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

                // Slot handling matches docstwicket: the batsman who left is found by comparing
                // wicketid with BATSMAN_1_ID.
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
         // The undo row carries temp (runscored + 1) in three places, because the team score,
         // bowler runs and wide extras all changed by that amount.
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

    // This file holds part of the Offline_Scoring class: the code that records a wicket
    // and a scored run, updating the batting, bowling and team tables and the strike.
    internal fun docstwicketlb(wicketid: String, striketype: String, wicktype: String, teamid: String, newbatid: String, name: String, teamname: String, fielderid: String, runscored: String) {

        // Records a wicket on a bye or leg-bye ball, with balltype "LB" choosing leg byes and
        // anything else byes. The striker gains a ball but no runs, and the bowler a ball but no
        // runs and no wicket. The team gains runscored runs, runscored extras in the chosen column
        // and one ball, plus a wicket unless wicktype is "RetiredHurt".
        progress(0)

        var battsmanid = if (striketype == "1") BATSMAN_1_ID else BATSMAN_2_ID

        var cursor1 = dbHelper.bowlingplayerdatabyid(matchid, BOWLERID)
        var curretrun: String = "0"
        var curretoverbal: String = "0"
        var currentwicket: String = "0"
        while (cursor1.moveToNext()) {
            curretrun = cursor1.getString(cursor1.getColumnIndex("bowler_runs"))
            curretoverbal = cursor1.getString(cursor1.getColumnIndex("bowler_balls"))
            currentwicket = cursor1.getString(cursor1.getColumnIndex("bowler_wickets"))
        }

        cursor1 = dbHelper.battingplayerdatabyid(matchid, battsmanid)
        var currentscor: String = "0"
        var currentbal: String = "0"
        while (cursor1.moveToNext()) {
            currentscor = cursor1.getString(cursor1.getColumnIndex("batsman_runs"))
            currentbal = cursor1.getString(cursor1.getColumnIndex("batsman_balls"))
        }
        dbHelper.addtobatscore(matchid, inngingid, (currentscor.toInt()).toString(), (currentbal.toInt() + 1).toString(), battsmanid)
        // The bowler's wickets are kept and the ball is counted
        var fsj = currentwicket.toInt()
        var bowlerballs = curretoverbal.toInt() + 1
        if (wicktype == "run out") {
            fsj = currentwicket.toInt()
            bowlerballs = curretoverbal.toInt() + 1
        }
        var realwicktipe: String = "true"
        var obl: Int = (curretrun.toInt() + 0)
        dbHelper.addbowlerwicket(matchid, inngingid, fsj.toString(), BOWLERID)
        dbHelper.addtoballscore(matchid, inngingid, obl.toString(), bowlerballs.toString(), BOWLERID)
        dbHelper.update_battingplayerstatus(matchid, wicketid, "out")

        var scrres = dbHelper.getmatchscorebyid(matchid, inngingid)
        var teamwickset: String = ""
        var teamscoreset: String = "0"
        var teamoverset: String = "0"
        var teamextraset: String = "0"
        var teambyecount: String = "0"
        var teamwlbcount: String = "0"
        while (scrres.moveToNext()) {
            scrres.getString(scrres.getColumnIndex("match_id"))
            teamwickset = scrres.getString(scrres.getColumnIndex("team_wicket"))
            teamscoreset = scrres.getString(scrres.getColumnIndex("team_score"))
            teamoverset = scrres.getString(scrres.getColumnIndex("team_overs"))
            teamextraset = scrres.getString(scrres.getColumnIndex("team_extras"))
            teambyecount = scrres.getString(scrres.getColumnIndex("team_bye"))
            teamwlbcount = scrres.getString(scrres.getColumnIndex("team_lb"))
        }
        var currwicket = if (wicktype != "RetiredHurt") (teamwickset.toInt() + 1) else teamwickset.toInt()
        // balltype is read here rather than passed in. Showdialogbatingwithfielder only routes
        // here for "LB" or "BYE", and the getscore at the end resets it.
        if (balltype == "LB") {
            dbHelper.addlegbyescore(matchid, inngingid, (teamwlbcount.toInt() + runscored.toInt()).toString(), (teamextraset.toInt() + runscored.toInt()).toString())
        } else {
            dbHelper.addbyescore(matchid, inngingid, (teambyecount.toInt() + runscored.toInt()).toString(), (teamextraset.toInt() + runscored.toInt()).toString())
        }
        dbHelper.addscoreonly(matchid, inngingid, (teamscoreset.toInt() + runscored.toInt()).toString(), (teamoverset.toInt() + 1).toString())
        dbHelper.addteamwicket(matchid, inngingid, currwicket.toString())
        dbHelper.updatebatsmanstatus(matchid, inngingid, BOWLERID, fielderid, wicktype, wicketid)

        var match = false
        var cursor = dbHelper.battingplayerlistbyid(matchid, inngingid)
        while (cursor.moveToNext()) {
            var playerid = cursor.getString(cursor.getColumnIndex("batsman_id"))
            if (playerid == newbatid) {
                match = true
            }
        }

        if (!match) {
            dbHelper.addbatsman(matchid, inngingid, teamname, teamid, newbatid, name, "0", "0", "0", "0", "Not Out", "", "")
        }
        dbHelper.update_battingplayerstatus(matchid, newbatid, "not out")
        // Same slot rule as docstwicket: if batsman 1 left, the new batsman takes slot 2 and the
        // strike.
        if (wicketid == BATSMAN_1_ID) {
            dbHelper.updatebatsmanplayingtable(matchid, inngingid, BATSMAN_2_ID, newbatid)
            changestrike(matchid, inngingid, "2")
        } else {
            dbHelper.updatebatsmanplayingtable(matchid, inngingid, BATSMAN_1_ID, newbatid)
        }

        if (wicktype == "run out" || wicktype == "RO" || wicktype == "OB" || wicktype == "HB" || wicktype == "RetiredHurt") {
            realwicktipe = "false"
        }

        var bat_1_striked = if (striketype == "1") BATSMAN_1_ID else BATSMAN_2_ID
        var bat_2_striked = if (striketype == "1") BATSMAN_2_ID else BATSMAN_1_ID

        // The two undo rows differ only in whether runscored is stored in the bye slot or in the
        // leg-bye slot, which decides which extras branch undoball takes.
        if (balltype == "LB") {
            dbHelper.updatetoundotable(matchid, inngingid, striketype, "true", realwicktipe, runscored, runscored, "0", bat_1_striked, bat_2_striked, BOWLERID, "false", "false", "true", "0", "true", "0", runscored, "0", "0", "true", newbatid, wicketid)
        } else {
            dbHelper.updatetoundotable(matchid, inngingid, striketype, "true", realwicktipe, runscored, runscored, runscored, bat_1_striked, bat_2_striked, BOWLERID, "false", "false", "true", "0", "true", "0", "0", "0", "0", "true", newbatid, wicketid)
        }

        getoverfinsh("true")
        getscore()

    }

    /**
     * Shows a plain informational alert; the OK button has an empty handler and only closes the
     * dialog, and tapping outside or pressing back also closes it.
     */
    internal fun learn_more(name: String, msg: String) {
        val builder = AlertDialog.Builder(this)
        builder.setTitle("Learn More About $name")
        builder.setMessage(msg)
        builder.setCancelable(true)
        builder.setPositiveButton("ok") { _, _ -> }
        val dialog = builder.create()
        dialog.show()
    }

    /**
     * Records runs off the bat from a counted ball. Team score, striker runs and bowler runs rise
     * by score, and team, striker and bowler balls rise by one; a score of 0 also adds a dot ball
     * for the bowler. Example: score 3 moves a striker from 10 (8) to 13 (9), and 3 is odd, so the
     * strike passes to the other batsman.
     */
    private fun addnormalscore(score: Int) {
        progress(0)
        var is_four: String = "false"
        var is_six: String = "false"
        // Only 4 and 6 count as boundaries; 5 and 7 are plain runs with no boundary update.
        if (score == 4) {
            is_four = "true"
        } else if (score == 6) {
            is_six = "true"
        }
        var cursor = dbHelper.getmatchscorebyid(matchid, inngingid)
        var currentscor: String = ""
        var currentover: String = ""
        var currentfoure: String = ""
        var currentsixe: String = ""
        var TeamID: String = ""
        while (cursor.moveToNext()) {
            currentscor = cursor.getString(cursor.getColumnIndex("team_score"))
            currentover = cursor.getString(cursor.getColumnIndex("team_overs"))
            currentfoure = cursor.getString(cursor.getColumnIndex("team_fours"))
            currentsixe = cursor.getString(cursor.getColumnIndex("team_sixes"))
            TeamID = cursor.getString(cursor.getColumnIndex("Team_ID"))
        }
        dbHelper.addscoreonly(matchid, inngingid, (currentscor.toInt() + score.toInt()).toString(), (currentover.toInt() + 1).toString())

        // battingteamid here holds the batsman_strike flag, "1" or "2", not a team id.
        var battingteamid = ""
        var cursor1 = dbHelper.playingplayersbyid(matchid, inngingid)

        while (cursor1.moveToNext()) {
            battingteamid = cursor1.getString(cursor1.getColumnIndex("batsman_strike"))
        }

        var battsmanid = if (battingteamid == "1") BATSMAN_1_ID else BATSMAN_2_ID
        var non_strike_bat = if (battingteamid == "1") BATSMAN_2_ID else BATSMAN_1_ID

        cursor1 = dbHelper.battingplayerdatabyid(matchid, battsmanid)
        var currentscor_bat: String = "0"
        var currentbal: String = "0"
        var currentfour: String = "0"
        var currentsix: String = "0"
        while (cursor1.moveToNext()) {
            currentscor_bat = cursor1.getString(cursor1.getColumnIndex("batsman_runs"))
            currentbal = cursor1.getString(cursor1.getColumnIndex("batsman_balls"))
            currentfour = cursor1.getString(cursor1.getColumnIndex("batsman_4s"))
            currentsix = cursor1.getString(cursor1.getColumnIndex("batsman_6s"))
        }
        dbHelper.addtobatscore(matchid, inngingid, (currentscor_bat.toInt() + score.toInt()).toString(), (currentbal.toInt() + 1).toString(), battsmanid)

        cursor1 = dbHelper.bowlingplayerdatabyid(matchid, BOWLERID)
        var curretrun: String = "0"
        var dotballs: String = "0"
        var currentfour_by: String = "0"
        var currentsix_by: String = "0"
        var curretoverbal: String = "0"
        while (cursor1.moveToNext()) {
            curretrun = cursor1.getString(cursor1.getColumnIndex("bowler_runs"))
            curretoverbal = cursor1.getString(cursor1.getColumnIndex("bowler_balls"))
            currentfour_by = cursor1.getString(cursor1.getColumnIndex("bowler_4s"))
            currentsix_by = cursor1.getString(cursor1.getColumnIndex("bowler_6s"))
            dotballs = cursor1.getString(cursor1.getColumnIndex("bowler_dots"))
        }
        // Bowler runs and balls both advance, and a score of 0 also bumps bowler_dots.
        dbHelper.addtoballscore(matchid, inngingid, (curretrun.toInt() + score.toInt()).toString(), (curretoverbal.toInt() + 1).toString(), BOWLERID)

        if (score == 0) dbHelper.addtoballdots(matchid, inngingid, (dotballs.toInt() + 1).toString(), BOWLERID)

        // Odd runs flip the strike: 1, 3, 5 and 7 change ends, while 0, 2, 4 and 6 do not.
        if ((score % 2 != 0)) {
            if (battingteamid == "1") {
                changestrike(matchid, inngingid, "2")
            } else {
                changestrike(matchid, inngingid, "1")
            }
        }

        if (score == 4) {
            dbHelper.addfouronly(matchid, inngingid, (currentfour.toInt() + 1).toString(), battsmanid, (currentfour_by.toInt() + 1).toString(), BOWLERID, (currentfoure.toInt() + 1).toString(), TeamID)
        } else if (score == 6) {
            dbHelper.addsixonly(matchid, inngingid, (currentsix.toInt() + 1).toString(), battsmanid, (currentsix_by.toInt() + 1).toString(), BOWLERID, (currentsixe.toInt() + 1).toString(), TeamID)
        }

        // The undo row records the strike flag from before any change, both batsmen, the bowler
        // and score in the run slots; the boundary flags let undoball take back the matching four
        // or six counts.
        dbHelper.updatetoundotable(matchid, inngingid, battingteamid, "false", "false", score.toString(), "0", "0", battsmanid, non_strike_bat, BOWLERID, is_four, is_six, "true", score.toString(), "true", score.toString(), "0", "0", "0", "true", "", "")

        getoverfinsh("true")
        getscore()
    }

    /**
     * Redraws the screen from the database and also checks the match state after every change. It
     * reloads the three active player ids and marks the innings or match finished when the over
     * limit is reached or the target is passed. It also raises the undo-or-finish prompts, and
     * every scoring and undo routine ends by calling it.
     */
    internal fun getscore() {
        // Resetting balltype here means the wicket dialogs only see a ball type set after the last
        // refresh.
        balltype = "other"
        progress(0)
        val cursor = dbHelper.playingplayersbyid(matchid,inngingid)
        while(cursor.moveToNext()){
            val match_id   = cursor.getString(cursor.getColumnIndex("match_id"))
            // These assignments are what make a replaced batsman or a new bowler visible to the
            // next scoring call.
            BATSMAN_2_ID  = cursor.getString(cursor.getColumnIndex("batsman_2"))
            BATSMAN_1_ID  = cursor.getString(cursor.getColumnIndex("batsman_1"))
            BOWLERID      = cursor.getString(cursor.getColumnIndex("bowler"))
           val batsman_strike      = cursor.getString(cursor.getColumnIndex("batsman_strike"))
            findViewById<TextView>(R.id.batsman1_name)?.text = getplayername(BATSMAN_1_ID)
            findViewById<TextView>(R.id.batsman2_name)?.text = getplayername(BATSMAN_2_ID)
            findViewById<TextView>(R.id.bowler_name)?.text = getplayername(BOWLERID)
            findViewById<TextView>(R.id.bowler_name)?.text = getplayername(BOWLERID)
            if(batsman_strike.equals("1")){
                findViewById<RadioButton>(R.id.batsman1_check)?.isChecked = true
                findViewById<RadioButton>(R.id.batsman2_check)?.isChecked = false
            }
            else{
                findViewById<RadioButton>(R.id.batsman2_check)?.isChecked = true
                findViewById<RadioButton>(R.id.batsman1_check)?.isChecked = false
            }
        }
        // Each batsman's row is shown as "runs (balls)", for example "23 (17)", and the four and
        // six counts are only logged.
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
            // bowler_balls is converted by getovers, so 14 balls show as "(2.2)".
            findViewById<TextView>(R.id.bowler_overs)?.text = "("+getovers(bowler_balls.toString())+")"
        }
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
            // current_run_rate comes from getreqrunrate, which gives runs per six balls; for
            // example, 45 runs off 30 balls shows "9.00".
            findViewById<TextView>(R.id.current_run_rate)?.text = getreqrunrate(team_overs,team_score)
           findViewById<TextView>(R.id.currentscore)?.text = team_score+"-"+team_wicket
            findViewById<TextView>(R.id.extra_runs)?.text = team_extras
           findViewById<TextView>(R.id.team1_name)?.text =team_name
            findViewById<TextView>(R.id.currentscore_m)?.text = team_score+"-"+team_wicket
            // overs is the "overs.balls" text, for example "3.4" for 22 balls. Both currentovers
            // views show it, and EditOverdialog later parses currentovers back as a float.
            val overs = getovers(team_overs)
           findViewById<TextView>(R.id.currentovers)?.text = overs
            findViewById<TextView>(R.id.currentovers_m)?.text = overs
           findViewById<TextView>(R.id.team2_name)?.text = team2_name

            // score_to_win is split on "-" and its first part taken as the opponents' total, with
            // the target one run more. Example: "150-6" with a current score of 120 shows "Need 31
            // runs to Win".
            if(inning.equals("1")){
                findViewById<TextView>(R.id.team2_score)?.text = "Yet to bat"
            }
            else{
                findViewById<TextView>(R.id.team2_score)?.text = score_to_win
                val a = score_to_win.split(Regex("-")).dropLastWhile { it.isEmpty() }.toTypedArray()[0]
               findViewById<TextView>(R.id.score_to_win)?.text = "Need "+scoretowin(a,team_score)+" runs to Win"
                // A need of zero or less clears the target text and marks the match finished, and
                // the status check near the end of this method then raises the match-finish
                // dialog.
                if(scoretowin(a,team_score).toString().toInt()<=0){
                   findViewById<TextView>(R.id.score_to_win)?.text = ""
                    dbHelper.update_matchstatus(this@Offline_Scoring,matchid,"Match Finish")
                }
               // Example: in a 20-over match with 60 balls gone and 31 needed, the rate is 31 / 60
               // * 6 = 3.10.
               findViewById<TextView>(R.id.req_run_rate)?.text = requiredrunrate(getovers,team_overs,team_score,scoretowin(a,team_score))
            }
            // The limit test compares the match overs with the "overs.balls" text as floats. This
            // works because the part after the point never exceeds 5: with a 5-over limit, 29
            // balls read 4.5 and play goes on, while 30 balls read 5.0 and end the first innings
            // or the match.
            if(getovers.toFloat() <= overs.toString().toFloat()){
                if(inngingid.equals("1")){
                    dbHelper.update_matchstatus(this@Offline_Scoring,matchid,"Inning Finish")
                }
                else{
                    dbHelper.update_matchstatus(this@Offline_Scoring,matchid,"Match Finish")

                }
            }
            // An over_finish of "true", set by getoverfinsh after a sixth ball, asks below the
            // limit whether to undo that ball or finish the over; finishover then opens the bowler
            // picker. Because the dialog is not cancelable, the scorer must choose one of the two.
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

        // The undo button is drawn blue only when the stored row's can_undo is "true" and faded
        // otherwise. It stays clickable, and undoball shows a toast when nothing can be undone.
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

        // The status read here may have been written earlier in this same call, so a finished
        // innings or match is announced right after the ball that ended it. "Finish inning" opens
        // Selectopenerssecondinning, and the match-finish dialog's positive button opens
        // Manofmatch_offline with resulttype "normal"; both pass matchid and close this activity.
        val cursor7 = dbHelper.matchlistbyid(matchid )
        while(cursor7.moveToNext()){
            val match_status      = cursor7.getString(cursor7.getColumnIndex("match_status"))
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
     * Gives runs per over from runs and balls, 6 * score / balls, to two decimals. Because the
     * division is in floating point, zero balls yields "NaN" or "Infinity" text instead of an
     * exception.
     */
    private fun getreqrunrate(teamOvers: String, teamScore: String): String {
        return String.format("%.2f", 6*(teamScore.toFloat()/teamOvers.toFloat()))
    }

    // Part of the Offline_Scoring activity: the run-out and wicket dialogs,
    // the bowler and batsman selection dialogs, and the small helpers for run rate and target.
    private fun requiredrunrate(tovers: String, tball: String?, truns: String, scoretowin: CharSequence): CharSequence {

        // Balls left are the match overs times six minus the balls bowled, and the rate is runs
        // needed divided by balls left, times six. tovers has to be a whole-number string because
        // toInt is used, and with no balls left the float division yields Infinity or NaN text.
        var totballs = tovers.toInt() * 6
        totballs -= tball!!.toInt()

        var rrate: Float = (scoretowin.toString()).toFloat() / totballs * 6

        return String.format("%.2f", rrate)

    }

    /**
     * Returns (a + 1) - teamScore as text, the runs still needed to pass the total a; it becomes
     * zero or negative once the chasing side has passed it.
     */
    private fun scoretowin(a: String, teamScore: String?): CharSequence {
        val scww: Int = a.toInt() + 1
        return (scww - teamScore!!.toInt()).toString()
    }

    /**
     * Opens the next-bowler picker for the bowling side taken from the last toss row; the
     * match_tag_status read alongside it is not used.
     */
    fun finishover() {
        var bowl_team = ""
        val c: Cursor = dbHelper.tossstatusbyid(matchid)
        while (c.moveToNext()) {
            val choice = c.getString(c.getColumnIndex("match_tag_status"))
            bowl_team = c.getString(c.getColumnIndex("bowling_teamid"))
        }

        Showdialogballing(bowl_team)
    }

    /**
     * First step of a run-out style dismissal. It shows both current batsmen, copied from the main
     * screen's views, and a 0 to 7 run picker, then passes the chosen batsman's id, the onstrike
     * flag, wicktype and the picked runs to Showdialogwicketplayer.
     */
    fun dorunoutwicket(wicktype: String, onstrike: String) {
        // runstr is captured by both listeners: the picker updates it and the submit button reads
        // it, so it stays "0" if the picker is never moved.
        var runstr="0"
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCanceledOnTouchOutside(false)
        dialog.setContentView(R.layout.wicket_done_layout)
        val b1_check = dialog.findViewById(R.id.b1_check) as RadioButton
        val b2_check = dialog.findViewById(R.id.b2_check) as RadioButton
        val b1_name = dialog.findViewById(R.id.b1_name) as TextView
        val b1_score = dialog.findViewById(R.id.b1_score) as TextView
        val b1_str = dialog.findViewById(R.id.b1_str) as TextView
        val b2_name = dialog.findViewById(R.id.b2_name) as TextView
        val b2_score = dialog.findViewById(R.id.b2_score) as TextView
        val b2_str = dialog.findViewById(R.id.b2_str) as TextView
        val runs = dialog.findViewById(R.id.runs) as TextView
        val run_np = dialog.findViewById(R.id.run_np) as NumberPicker
        val subbut = dialog.findViewById(com.belnolix.nextcricketscoring.R.id.submit) as Button
        val ballcount = dialog.findViewById(R.id.countball) as CheckBox
        b1_name.text = findViewById<TextView>(R.id.batsman1_name)?.text
        b1_score.text = findViewById<TextView>(R.id.batsman1_score)?.text
        b1_str.text = findViewById<TextView>(R.id.batsman1_str)?.text
        b2_name.text = findViewById<TextView>(R.id.batsman2_name)?.text
        b2_score.text = findViewById<TextView>(R.id.batsman2_score)?.text
        b2_str.text = findViewById<TextView>(R.id.batsman2_str)?.text
        runs.text = "Runout + 0 Runs"

        run_np.maxValue = 7
        run_np.minValue = 0
        run_np.wrapSelectorWheel = true
        // The label follows the picker, with "Run" singular only for 1.
        run_np.setOnValueChangedListener { picker, oldVal, newVal ->
            when (newVal) {

                0 -> {
                    runs.text = "Runout + 0 Runs"
                }
                1 -> {
                    runs.text = "Runout + 1 Run"

                }
                2 -> {
                    runs.text = "Runout + 2 Runs"

                }
                3 -> {
                    runs.text = "Runout + 3 Runs"

                }
                4 -> {
                    runs.text = "Runout + 4 Runs"

                }
                5 -> {
                    runs.text = "Runout + 5 Runs"

                }
                6 -> {
                    runs.text = "Runout + 6 Runs"

                }
                7 -> {
                    runs.text = "Runout + 7 Runs"

                }

            }
            runstr = newVal.toString()
        }

        // Each click checks its own button and clears the other, so only one batsman can be
        // chosen.
        b1_check.setOnClickListener {
            b2_check.isChecked = false
            b1_check.isChecked = true

        }
        b2_check.setOnClickListener {
            b1_check.isChecked = false
            b2_check.isChecked = true

        }
        ballcount.visibility = View.GONE

        subbut.setOnClickListener {

            // Only "run out", "RO", "OB", "HB" and "RetiredHurt" go on to the next dialog, and
            // this dialog closes once a batsman is chosen. With neither batsman chosen, an alert
            // asks for one and this dialog stays open.
            if (b1_check.isChecked) {
                if (wicktype == "run out") {

                    Showdialogwicketplayer("run out", BATSMAN_1_ID, onstrike, wicktype,runstr)
                } else if (wicktype == "RO" || wicktype == "OB" || wicktype == "HB" || wicktype == "RetiredHurt") {
                    Showdialogwicketplayer(wicktype, BATSMAN_1_ID, onstrike, wicktype,runstr)
                }
                dialog.dismiss()



            } else {
                if (b2_check.isChecked) {
                    if (wicktype == "run out") {
                        Showdialogwicketplayer("run out", BATSMAN_2_ID, onstrike, wicktype,runstr)
                    } else if (wicktype == "RO" || wicktype == "OB" || wicktype == "HB" || wicktype == "RetiredHurt") {
                        Showdialogwicketplayer(wicktype, BATSMAN_2_ID, onstrike, wicktype,runstr)
                    }
                    dialog.dismiss()


                } else
                {
                    val builder = android.app.AlertDialog.Builder(this@Offline_Scoring)
                    builder.setTitle("Run out")
                    builder.setMessage("Please select a batsman")
                    builder.setCancelable(true)
                    builder.setPositiveButton(
                        "ok", DialogInterface.OnClickListener { dialog, which ->

                    })
                    var alertDialog = builder.create()
                    alertDialog.show()
                }
            }
        }
        dialog.show()
    }

    /**
     * Lists the bowling side's players whose player_bowling_status is anything other than
     * "bowling" as candidates for the next over. ShowDialogBallingItemListener gets a copy of the
     * list, the team id and this dialog, and an empty list shows the nolist panel with its
     * message.
     */
    fun Showdialogballing(bowlingTeamId: String) {

        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCanceledOnTouchOutside(false)
        dialog.setContentView(R.layout.tournament_list_lay)
        val prolay = dialog.findViewById(R.id.process) as RelativeLayout
        val nolist = dialog.findViewById(com.belnolix.nextcricketscoring.R.id.nolist) as LinearLayout
        val butno = dialog.findViewById(R.id.butten_no) as Button
        butno.visibility = View.GONE
        val butyes = dialog.findViewById(R.id.butten_yes) as Button
        val errort = dialog.findViewById(R.id.error) as TextView

        butyes.text = "OK"
        errort.text = "No Player added to this team while setting up match"

        val recycle_list = dialog.findViewById(R.id.recycle_list) as RecyclerView
        val layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)

        recycle_list.layoutManager = layoutManager
        val arlist = ArrayList<TeamPlayer>()
        val c1: Cursor = dbHelper.playerslistbyid(matchid, bowlingTeamId)
        while (c1.moveToNext()) {
            if(c1.getString(c1.getColumnIndex("player_bowling_status"))=="bowling")
            {}
            else
            {
                val Match_ID = c1.getString(c1.getColumnIndex("match_id"))
                val pmatchid: Int = Match_ID.toInt()
                val Player_ID = c1.getString(c1.getColumnIndex("player_id"))
                val pplayerid: Int = Player_ID.toInt()
                val Player_name = c1.getString(c1.getColumnIndex("player_name"))
                val Player_role = c1.getString(c1.getColumnIndex("player_role"))
                val teamid = c1.getString(c1.getColumnIndex("Team_ID"))
                val pteamid: Int = teamid.toInt()
                val tname = c1.getString(c1.getColumnIndex("team_name"))
                val s = TeamPlayer(pmatchid, pplayerid, Player_name, Player_role, pteamid, tname)
                arlist.add(s)
            }
        }
        recycle_list.adapter = Select_Player_dialog_off(this, arlist)
        recycle_list.addOnItemTouchListener(
            RecyclerItemClickListener(this, ShowDialogBallingItemListener(this, ArrayList<Any>(arlist), bowlingTeamId, dialog))
        )
        if (arlist.size == 0) {
            nolist.visibility = View.VISIBLE
        } else {
            nolist.visibility = View.GONE
        }
        dialog.show()
    }

    // Shows the players of the batting team who have not batted yet
    fun Showdialogbating(teamid: String, wicketbatsmanId: String, onstrike: String, wicktype: String) {

        // The dialog cannot be cancelled, so the scorer must pick a batsman, refresh the list or
        // finish the innings. Players marked "yet to bat" or "RetiredHurt" are offered, so a
        // retired-hurt player can come back in.
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)
        dialog.setContentView(R.layout.tournament_list_lay)
        var tagtext = dialog.findViewById(R.id.tagtext) as TextView
        tagtext.text = "Select new batsman"
        val prolay = dialog.findViewById(R.id.process) as RelativeLayout
        val nolist = dialog.findViewById(com.belnolix.nextcricketscoring.R.id.nolist) as LinearLayout
        val butno = dialog.findViewById(R.id.butten_no) as Button
        butno.text = "Refresh list"
        val butyes = dialog.findViewById(R.id.butten_yes) as Button
        val errort = dialog.findViewById(R.id.error) as TextView

        butyes.text = "Finish Inning"
        errort.text = "No new player found.Finish inning or try to refresh"

        val recycle_list = dialog.findViewById(R.id.recycle_list) as RecyclerView
        val layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)

        recycle_list.layoutManager = layoutManager
        val arlist = ArrayList<TeamPlayer>()
        val c1: Cursor = dbHelper.playerslistbyid(matchid, teamid)
        while (c1.moveToNext()) {
            if ((c1.getString(c1.getColumnIndex("player_batting_status")) == "yet to bat") || (c1.getString(
                    c1.getColumnIndex(
                        "player_batting_status"
                    )
                ) == "RetiredHurt")
            ) {
                val Match_ID = c1.getString(c1.getColumnIndex("match_id"))
                val pmatchid: Int = Match_ID.toInt()
                val Player_ID = c1.getString(c1.getColumnIndex("player_id"))
                val pplayerid: Int = Player_ID.toInt()
                val Player_name = c1.getString(c1.getColumnIndex("player_name"))
                val Player_role = c1.getString(c1.getColumnIndex("player_role"))
                val teamid = c1.getString(c1.getColumnIndex("Team_ID"))
                val pteamid: Int = teamid.toInt()
                val tname = c1.getString(c1.getColumnIndex("team_name"))
                val s = TeamPlayer(pmatchid, pplayerid, Player_name, Player_role, pteamid, tname)
                arlist.add(s)
            }
        }
        recycle_list.adapter = Select_Player_dialog_off(this, arlist)
        recycle_list.addOnItemTouchListener(
            RecyclerItemClickListener(this, ShowDialogBatingItemListener(this, ArrayList<Any>(arlist), wicktype, wicketbatsmanId, onstrike, teamid, dialog))
        )
        if (arlist.size == 0) {
            nolist.visibility = View.VISIBLE
        } else {
            nolist.visibility = View.GONE
        }
        butyes.setOnClickListener(ShowDialogBatingButtonListener(this, wicktype, wicketbatsmanId, onstrike, teamid, dialog))
        // Refresh rebuilds the dialog with the same arguments, picking up any player status
        // changed since it opened, then closes this one.
        butno.setOnClickListener {
            Showdialogbating(teamid, wicketbatsmanId, onstrike, wicktype)
            dialog.dismiss()
        }
        dialog.show()
    }

    /**
     * Second step of a dismissal. For "RO", "OB", "HB" and "RetiredHurt", it goes straight to the
     * new-batsman picker with fielder 0. For other types, including "run out", it first lists the
     * bowling side's players so the fielder can be chosen, and that player's id becomes the
     * fielder id.
     */
    fun Showdialogwicketplayer(tag: String, wicketbatsmanId: String, onstrike:String, wicktype:String,runstr:String) {
        // Run outs, obstructing, handled ball and retired hurt need no fielder selection
        if (wicktype=="RO" || wicktype=="OB" || wicktype=="HB" || wicktype=="RetiredHurt"){
            // Both branches take team ids from the last toss row: batting_team_id for the
            // new-batsman list and bowling_teamid for the fielder list.
            var cc: Cursor = dbHelper.tossstatusbyid(matchid)
            var battingid: String = ""
            while (cc.moveToNext()){
                cc.getString(cc.getColumnIndex("match_tag_status"))
                battingid =cc.getString(cc.getColumnIndex("batting_team_id"))
            }
            Showdialogbatingwithfielder(battingid, wicketbatsmanId, onstrike, wicktype, 0,runstr)
        }else{
            val dialog = Dialog(this)
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.setCanceledOnTouchOutside(false)
            dialog.setContentView(R.layout.tournament_list_lay)
            var tagtext=dialog.findViewById<TextView>(R.id.tagtext)
            tagtext.setText("Select player who did "+tag)


            val progress_bar_new = dialog.findViewById<RelativeLayout>(R.id.process)
            val nolist = dialog.findViewById<LinearLayout>(com.belnolix.nextcricketscoring.R.id.nolist)
            val butten_no = dialog.findViewById<Button>(R.id.butten_no)
            butten_no.visibility=View.GONE
            val butten_yes=dialog.findViewById<Button>(R.id.butten_yes)
            val txt_error=dialog.findViewById<TextView>(R.id.error)
            butten_yes.setText("OK")
            txt_error.setText("No Player added to this team while setting up match")
            val recycle_list = dialog.findViewById<RecyclerView>(R.id.recycle_list)
            recycle_list.setLayoutManager(LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false))

            // batsmn_id here holds bowling_teamid, the side whose fielders are listed.
            var cc: Cursor = dbHelper.tossstatusbyid(matchid)
            var batsmn_id: String = ""
            while (cc.moveToNext()){
                cc.getString(cc.getColumnIndex("match_tag_status"))
                batsmn_id =cc.getString(cc.getColumnIndex("bowling_teamid"))
            }

            var list = ArrayList<TeamPlayer>()

            val res = dbHelper.playerslistbyid(matchid,batsmn_id)
            while (res.moveToNext()){
                // Match, player and team ids are parsed to Int for TeamPlayer, so a non-numeric
                // value in those columns throws NumberFormatException.
                var player1=res.getString(res.getColumnIndex("match_id")).toInt()
                var player2=res.getString(res.getColumnIndex("player_id")).toInt()
                var player3=res.getString(res.getColumnIndex("player_name")) as String
                var player4=res.getString(res.getColumnIndex("player_role")) as String
                var player5=res.getString(res.getColumnIndex("Team_ID")).toInt()
                var player6=res.getString(res.getColumnIndex("team_name")) as String
                list.add(TeamPlayer(player1,player2,player3,player4,player5,player6))
            }

            recycle_list.adapter= Select_Player_dialog_off(this, list)


            recycle_list.addOnItemTouchListener(RecyclerItemClickListener(this, object : RecyclerItemClickListener.OnItemClickListener {
                override fun onItemClick(view: View, position: Int) {
                    // The tapped player's id becomes fielderid, and the batting team is read again
                    // from the toss row for the next dialog.
                    val id = list.get(position).playerID.toString()
                    var name = list.get(position).teamName
                    var pname = list.get(position).playerName
                    var batsmn_id: String = ""
                    var cc: Cursor = dbHelper.tossstatusbyid(matchid)
                    while (cc.moveToNext()){
                        cc.getString(cc.getColumnIndex("match_tag_status"))
                        batsmn_id =cc.getString(cc.getColumnIndex("batting_team_id"))
                    }

                    Showdialogbatingwithfielder(batsmn_id, wicketbatsmanId, onstrike, wicktype, id.toInt(),runstr)

                    dialog.dismiss()

                }
            }) )



            if (list.size==0){
                nolist.visibility=View.VISIBLE
            }else{
                nolist.visibility=View.GONE
            }
            dialog.show()

        }


    }
    /**
     * Turns a ball count into "overs.balls": 14 gives 14 % 6 = 2 and (14 - 2) / 6 = 2, so "2.2",
     * while 0 gives "0.0". The string has to parse as an Int.
     */
    private fun getovers(over: String): CharSequence {
        var check: String =""
        var ballss=0
        ballss = over.toInt()%6
        ballss = over.toInt()-ballss
        ballss/=6
        check=ballss.toString()+"."+over.toInt()%6
        return check
    }
    /**
     * Offers the batting side's players still marked "yet to bat" or "RetiredHurt" as the incoming
     * batsman, then records the wicket with the handler matching the current ball type. The same handlers run
     * with player id "0" and empty names when the innings is finished instead.
     */
    fun Showdialogbatingwithfielder(teamid: String, wicketbatsmanId: String, onstrike: String,wicktype: String,fielderid: Int,runs: String){
        // setCanceledOnTouchOutside(false) still allows a back press to cancel, and closing the
        // dialog that way records nothing for this wicket.
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCanceledOnTouchOutside(false)
        dialog.setContentView(R.layout.tournament_list_lay)
        var tagtext=dialog.findViewById<TextView>(R.id.tagtext)
        tagtext.setText("Select new batsman")





        val progress_bar_new = dialog.findViewById<RelativeLayout>(R.id.process)
        val nolist = dialog.findViewById<LinearLayout>(com.belnolix.nextcricketscoring.R.id.nolist)
        val butten_no = dialog.findViewById<Button>(R.id.butten_no)
        butten_no.setText("Refresh list")
        val butten_yes=dialog.findViewById<Button>(R.id.butten_yes)
        val txt_error=dialog.findViewById<TextView>(R.id.error)
        butten_yes.setText("Finish Inning")
        txt_error.setText("No new player found.Finish inning or try to refresh")
        val recycle_list = dialog.findViewById<RecyclerView>(R.id.recycle_list)
        recycle_list.setLayoutManager(LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false))

        var list = ArrayList<TeamPlayer>()
        val res = dbHelper.playerslistbyid(matchid,teamid)
        while (res.moveToNext()){
            // Only players with status "yet to bat" or "RetiredHurt" are offered, the same rule
            // Showdialogbating uses.
            var player1=res.getString(res.getColumnIndex("player_batting_status"))
            if (player1=="yet to bat" || player1=="RetiredHurt"){
                var player1=res.getString(res.getColumnIndex("match_id")).toInt()
                var player2=res.getString(res.getColumnIndex("player_id")).toInt()

                var player3=res.getString(res.getColumnIndex("player_name")) as String
                var player4=res.getString(res.getColumnIndex("player_role")) as String
                var player5=res.getString(res.getColumnIndex("Team_ID")).toInt()
                var player6=res.getString(res.getColumnIndex("team_name")) as String
                list.add(TeamPlayer(player1,player2,player3,player4,player5,player6))
            }

        }



        recycle_list.adapter= Select_Player_dialog_off(this, list)

        recycle_list.addOnItemTouchListener(RecyclerItemClickListener(this, object : RecyclerItemClickListener.OnItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                val id = list.get(position).playerID.toString()
                var name = list.get(position).teamName
                var pname = list.get(position).playerName
                // balltype is read at tap time, so the handler matches whatever type was set since
                // the last getscore.
                if (balltype=="Nb"){
                    docstwicketnoball(wicketbatsmanId, onstrike, wicktype, teamid, id, pname, name, fielderid.toString(), runs)
                }else if (balltype=="WD"){
                    docstwicketwdball(wicketbatsmanId, onstrike, wicktype, teamid, id, pname, name, fielderid.toString(), runs)
                }else if (balltype=="LB" || balltype=="BYE"){
                    docstwicketlb(wicketbatsmanId, onstrike, wicktype, teamid, id, pname, name, fielderid.toString(), runs)
                }else{
                    docstwicket(wicketbatsmanId, onstrike, wicktype, teamid, id, pname, name, fielderid.toString(), runs)
                }

                dialog.dismiss()
            }
        }) )
        // Finish Inning writes the status first, and the handler called below ends with getscore,
        // which reads that status and shows the finish dialog. getoverfinsh("false") runs before
        // the handler.
        butten_yes.setOnClickListener(View.OnClickListener {

            if (inngingid=="1"){
                dbHelper.update_matchstatus(this@Offline_Scoring,matchid,"Inning Finish")
            }else{
                dbHelper.update_matchstatus(this@Offline_Scoring,matchid,"Match Finish")
            }








            getoverfinsh("false")
            var com: Cursor = dbHelper.playingplayersbyid(matchid,inngingid)
            while (com.moveToNext()){
                com.getString(com.getColumnIndex("batsman_strike"))
            }
            if (balltype=="Nb"){
                docstwicketnoball(wicketbatsmanId, onstrike, wicktype, teamid, "0", "", "", fielderid.toString(), runs)
            }else if (balltype=="WD"){
                docstwicketwdball(wicketbatsmanId, onstrike, wicktype,  teamid, "0", "", "", fielderid.toString(), runs)
            }else if (balltype=="LB" || balltype=="BYE"){
                docstwicketlb(wicketbatsmanId, onstrike, wicktype, teamid, "0", "", "", fielderid.toString(), runs)
            }else{
                docstwicket(wicketbatsmanId, onstrike, wicktype, teamid, "0", "", "", fielderid.toString(), runs)
            }
            dialog.dismiss()

        })
        if (list.size==0){
            nolist.visibility=View.VISIBLE
        }else{
            nolist.visibility=View.GONE
        }
        // Refresh reopens this batsman dialog with the same arguments, then closes this one.
        butten_no.setOnClickListener(View.OnClickListener {
            Showdialogbatingwithfielder(teamid, wicketbatsmanId, onstrike, wicktype, fielderid, runs)
            dialog.dismiss()

        })


        dialog.show()
    }

    // Reverts the last recorded ball in the database and refreshes the score.
    private fun undoball() {
        // getoverfinsh("false") clears the over-finish flag when the ball count is at a multiple
        // of six, so undoing the sixth ball does not leave the prompt pending.
        progress(0)
        getoverfinsh("false")

        val cursor = dbHelper!!.undodatabyid(matchid!!,inngingid!!)

        // The loop runs once per stored undo row, and each row whose can_undo is "true" is applied
        // in turn.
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




            // A can_undo other than "true" means nothing is stored to take back; a toast says so
            // and no total changes.
            if (canundo == "true") {

                // The team totals are read once here, and every later team write is computed from
                // these values.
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

                // The score always drops by runs_undo, but the reduced ball count prepared here is
                // only written when ball_undo is "true".
                val total_overs_int = total_overs!!.toInt() - 1
                val total_runs_int = total_score!!.toInt() - Run_u.toInt()

                // Each extras branch subtracts from total_extras as read above, not from the
                // previous branch's result. Example: with extras at 10, extra_runs_undo 3 and both
                // the bye and no-ball fields set, each branch writes 10 - 3 = 7, so extras drop by
                // 3 once.
                if (byerun_u!="0"){

                    val new_bye_int = total_bye.toInt()-byerun_u.toInt()
                    val new_total_extra_int = total_extras.toInt()- extrarun_u.toInt()
                    dbHelper!!.addbyescore(matchid!!, inngingid!!, new_bye_int.toString(),new_total_extra_int.toString())

                }

                if (legbyerun_u != "0") {

                    val new_lb_int = total_lb.toInt() - legbyerun_u.toInt()
                    val new_total_extra_int = total_extras.toInt() - extrarun_u.toInt()
                    dbHelper!!.addlegbyescore(matchid!!, inngingid!!, new_lb_int.toString(), new_total_extra_int.toString())
                }
                if (widerun_u != "0") {

                    val new_total_extra_int = total_extras.toInt() - widerun_u.toInt()
                    dbHelper!!.addteamwidescore(matchid!!, inngingid!!, new_total_extra_int.toString())
                }
                if (noballrun_u != "0") {

                    val new_total_extra_int = total_extras.toInt() - extrarun_u.toInt()
                    dbHelper!!.addteamwidescore(matchid!!, inngingid!!, new_total_extra_int.toString())
                }

                // Restores the strike flag saved with the ball before the batsman figures are
                // adjusted.
                changestrike(matchid!!, inngingid!!, Strid_u)
                // batstr_id_undo names the batsman whose figures are reversed. His runs drop by
                // batsman_run_undo, and his balls drop by one only when batsman_ball_undo is
                // "true".
                val cursor_Bat = dbHelper!!.battingplayerdatabyid(matchid!!, batstrid_u)

                var run = ""
                var ball = ""
                var four = "0"
                var six = "0"
                while (cursor_Bat.moveToNext()) {

                    run = cursor_Bat.getString(cursor_Bat.getColumnIndex("batsman_runs"))
                    ball = cursor_Bat.getString(cursor_Bat.getColumnIndex("batsman_balls"))
                    four = cursor_Bat.getString(cursor_Bat.getColumnIndex("batsman_4s"))
                    six = cursor_Bat.getString(cursor_Bat.getColumnIndex("batsman_6s"))
                }
                val total_runs_int_bat = run.toInt()
                val bat_run_cal = total_runs_int_bat - batrun_u.toInt()
                var bat_ball_cal = ball.toInt()
                if (batball_u == "true") {

                    bat_ball_cal = ball.toInt() - 1

                }
                dbHelper!!.addtobatscore(matchid!!, inngingid!!, bat_run_cal.toString(), bat_ball_cal.toString(), batstrid_u!!)


                // The bowler's figures are read and written for the current BOWLERID.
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
                // A ball_undo of "true" marks a counted ball, so team balls and bowler balls each
                // drop by one. Otherwise only the score is rewritten and the ball count is kept.
                if (ball_u == "true") {
                    val new_total_overs = total_overs_int.toString()
                    val new_run_cal = total_runs_int.toString()
                    dbHelper!!.addscoreonly(matchid!!, inngingid!!, new_run_cal, new_total_overs)
                    ball_cal_ball = ball_ball.toInt() - 1

                } else {


                    dbHelper!!.addscoreonly(matchid!!, inngingid!!, total_runs_int.toString(), total_overs!!)
                }

                // Wide and no-ball counts are reduced every time; a stored "0" leaves them as they
                // are.
                val wide_bat_int = wide_ball.toInt() - widerun_u.toInt()
                dbHelper!!.addbowlerwidescore(matchid!!, inngingid!!, wide_bat_int.toString(), BOWLERID!!)

                val nb_bat_int = nb_ball.toInt() - noballrun_u.toInt()
                dbHelper!!.addbowlernbcore(matchid!!, inngingid!!, nb_bat_int.toString(), BOWLERID!!)

                val run_cal_ball = run_ball.toInt() - bowlerrun_u.toInt()
                dbHelper!!.addtoballscore(matchid!!, inngingid!!, run_cal_ball.toString(), ball_cal_ball.toString(), BOWLERID!!)


                // Boundary reversal: with no bye or leg-bye runs stored, a wide four takes one
                // from bowler and team fours only, and any other four also from the batsman. With
                // byes or leg byes stored, only the team's four is taken back, and a stored six
                // takes one from all three counts.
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
                if (six_u == "true") {

                    val six_bat = (Integer.parseInt(six) - 1).toString()
                    val six_ball_bowler = (Integer.parseInt(six_ball) - 1).toString()
                    val six_team_bowler = (Integer.parseInt(total_sixes) - 1).toString()
                    dbHelper!!.addsixonly(matchid!!, inngingid!!, six_bat, batstrid_u, six_ball_bowler, BOWLERID!!,
                            six_team_bowler, total_Team_ID!!)
                }
                // Wicket reversal: the team loses a wicket, and the bowler too when the
                // bowler-wicket flag is "true". The outgoing batsman returns to "not out" with his
                // dismissal cleared, and the incoming batsman's row is deleted and he goes back to
                // "yet to bat". The pair is rebuilt from the stored striker and non-striker by the
                // strike flag, and then the strike is reset.
                if (Wkt_u =="true") {

                    if (bowlerWkt_u == "true") {
                        val new_wicket = wickets.toInt()- 1
                        dbHelper!!.addbowlerwicket(matchid!!, inngingid!!, new_wicket.toString(), BOWLERID!!)
                    }
                    val new_team_wicket = total_wicket.toInt() - 1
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
                else if (Wkt_u=="RH") {

                    // For "RH", the counts are written back unchanged, since a retired-hurt exit
                    // added no team wicket in docstwicket, and the batsmen are restored the same
                    // way.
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

                // Overwrites the stored ball with blanks and zeros, passing "false" where the
                // scoring routines pass "true" and keeping BOWLERID as bowler.
                dbHelper!!.updatetoundotable(matchid!!,inngingid!!,"","false","false", "","0","0","","",BOWLERID!!,
                        "false","false","true","","","","0","0","0","false","","")

                getoverfinsh("false")

                // Undo always sets the status back to "Live", so an innings or match marked
                // finished by the last ball is reopened and getscore then evaluates it again.
                dbHelper!!.update_matchstatus(this,matchid!!, "Live")
                getscore()

            } else {
                Toast.makeText(this, "Can't Undo now", Toast.LENGTH_LONG).show()
            }

        }
        progress(8)

    }

    /**
     * Looks up a player's name by id within this match. The last matching row wins, and an unknown
     * id gives an empty name.
     */
    private fun getplayername(batsmanStrike: String?): CharSequence {
        var name = ""
            val c = dbHelper.playersnamebyid(matchid, batsmanStrike)
            while (c.moveToNext()) {

                name = c.getString(c
                        .getColumnIndex("player_name"))

            }

        return name
    }

    // Stores the new striker and mirrors the strike state onto the two batsman radio buttons
    internal fun changestrike(matchid: String, inngingid: String, batsman1Id: String?) {

        // batsman1Id is the strike flag "1" or "2", not a player id. The radio buttons follow the
        // flag read back from the database rather than the argument.
        dbHelper.changestrike(matchid, inngingid, batsman1Id)
        val c = dbHelper.playingplayersbyid(matchid, inngingid)
        while (c.moveToNext()) {

            val strike = c.getString(c.getColumnIndex("batsman_strike"))
            if (strike == "1") {
                val batsman1Check = findViewById<RadioButton>(R.id.batsman1_check)
                if (batsman1Check != null) {
                    batsman1Check.isChecked = true
                }
                val batsman2Check = findViewById<RadioButton>(R.id.batsman2_check)
                if (batsman2Check != null) {
                    batsman2Check.isChecked = false
                }
            } else {
                val batsman2Check = findViewById<RadioButton>(R.id.batsman2_check)
                if (batsman2Check != null) {
                    batsman2Check.isChecked = true
                }
                val batsman1Check = findViewById<RadioButton>(R.id.batsman1_check)
                if (batsman1Check != null) {
                    batsman1Check.isChecked = false
                }
            }
        }

    }


    // Sets the visibility of the main frame
    private fun progress(progress : Int) {

        // progress(0) shows mainframe and progress(8) hides it, since View.VISIBLE is 0 and
        // View.GONE is 8. The scoring routines call it with 0, and getscore and undoball end by
        // calling it with 8.
        val mainFrame = findViewById<RelativeLayout>(R.id.mainframe)
        mainFrame?.visibility=progress

    }
}
