package belnolix.com.nextcricketscoring.offline.activities

import android.app.Dialog
import android.content.DialogInterface
import android.database.Cursor
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.LinearLayout
import android.widget.NumberPicker
import android.widget.RadioButton
import android.widget.RelativeLayout
import android.widget.Switch
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import belnolix.com.nextcricketscoring.R
import belnolix.com.nextcricketscoring.java_classes.RecyclerItemClickListener
import belnolix.com.nextcricketscoring.offline.Database
import belnolix.com.nextcricketscoring.offline.adapters.Select_Player_dialog_off
import belnolix.com.nextcricketscoring.offline.apis.TeamPlayer

// Part of the Offline_Scoring activity: the run-out and wicket dialogs,
// the bowler and batsman selection dialogs, and the small helpers for run rate and target.
// Members used here but declared elsewhere in the class:
//   var BATSMAN_1_ID: String
//   var BATSMAN_2_ID: String
//   fun Showdialogwicketplayer(tag: String, wicketbatsmanId: String, onstrike: String, wicktype: String, runstr: String)
class Offline_Scoring : AppCompatActivity() {

    lateinit var dbHelper: Database
    private var matchid = ""


    private fun requiredrunrate(tovers: String, tball: String?, truns: String, scoretowin: CharSequence): CharSequence {

        // Balls left = total overs × 6 minus balls already bowled. For example, 20 overs with 90
        // balls bowled leaves 30.
        var totballs = tovers.toInt() * 6
        totballs -= tball!!.toInt()

        // Runs needed per 6 balls. For example, 45 runs off 30 balls gives 9.00. When no balls are
        // left, the division by zero gives Infinity or NaN, not an exception.
        var rrate: Float = (scoretowin.toString()).toFloat() / totballs * 6

        return String.format("%.2f", rrate)

    }

    private fun scoretowin(a: String, teamScore: String?): CharSequence {
        // A team must pass the opponents' total by one. For example, a total of 150 and a score of
        // 120 means 151 - 120 = 31 runs to win.
        val scww: Int = a.toInt() + 1
        return (scww - teamScore!!.toInt()).toString()
    }

    fun finishover() {
        var bowl_team = ""
        // If several toss rows come back, the last one wins. With no rows, bowl_team stays empty
        // and the dialog lists the players matched by an empty team id.
        val c: Cursor = dbHelper.tossstatusbyid(matchid)
        while (c.moveToNext()) {
            val choice = c.getString(c.getColumnIndex("match_tag_status"))
            bowl_team = c.getString(c.getColumnIndex("bowling_teamid"))
        }

        Showdialogballing(bowl_team)
    }

    fun dorunoutwicket(wicktype: String, onstrike: String) {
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
        val ballcount = dialog.findViewById(R.id.countball) as Switch
        b1_name.text = findViewById<TextView>(R.id.batsman1_name)?.text
        b1_score.text = findViewById<TextView>(R.id.batsman1_score)?.text
        b1_str.text = findViewById<TextView>(R.id.batsman1_str)?.text
        b2_name.text = findViewById<TextView>(R.id.batsman2_name)?.text
        b2_score.text = findViewById<TextView>(R.id.batsman2_score)?.text
        b2_str.text = findViewById<TextView>(R.id.batsman2_str)?.text
        runs.text = "Runout + 0 Runs"

        // The picker offers 0 to 7 runs completed before the run out; runstr keeps the last value
        // chosen and starts at "0" if the picker is never moved.
        run_np.maxValue = 7
        run_np.minValue = 0
        run_np.wrapSelectorWheel = true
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

        // The radio buttons are not in a group, so each click clears the other by hand to keep
        // exactly one batsman selected.
        b1_check.setOnClickListener {
            b2_check.isChecked = false
            b1_check.isChecked = true

        }
        b2_check.setOnClickListener {
            b1_check.isChecked = false
            b2_check.isChecked = true

        }
        // The ball-count switch is hidden in this dialog.
        ballcount.visibility = View.GONE

        subbut.setOnClickListener {

            // Only "run out", "RO", "OB", "HB" and "RetiredHurt" go on to Showdialogwicketplayer.
            // Any other wicktype just closes the dialog without recording anything.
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
                    // With no batsman chosen, the wicket dialog stays open and an alert asks for a
                    // choice.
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

    fun Showdialogballing(bowlingTeamId: String) {

        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCanceledOnTouchOutside(false)
        dialog.setContentView(R.layout.tournament_list_lay)
        val prolay = dialog.findViewById(R.id.process) as RelativeLayout
        val nolist = dialog.findViewById(com.belnolix.nextcricketscoring.R.id.nolist) as LinearLayout
        val butno = dialog.findViewById(R.id.butten_no) as Button
        // Only the OK button is shown; it is paired with the message for a team that has no
        // players.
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
            // Skips whoever is bowling now, so the same bowler cannot be picked for the next over.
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
            RecyclerItemClickListener(this, object : RecyclerItemClickListener.OnItemClickListener {
                // Picking a bowler only closes the dialog; the choice is not stored here.
                override fun onItemClick(view: View?, position: Int) {
                    dialog.dismiss()
                }
            })
        )
        // The empty-list panel shows only when no player is left to choose.
        if (arlist.size == 0) {
            nolist.visibility = View.VISIBLE
        } else {
            nolist.visibility = View.GONE
        }
        dialog.show()
    }

    // Shows the players of the batting team who have not batted yet
    fun Showdialogbating(teamid: String, wicketbatsmanId: String, onstrike: String, wicktype: String) {

        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCanceledOnTouchOutside(false)
        // Not cancelable, so the back key cannot close it; a new batsman must be picked, or the
        // inning finished with the yes button.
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
            // Players who retired hurt can come back in, so they are listed together with those
            // yet to bat.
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
            RecyclerItemClickListener(this, object : RecyclerItemClickListener.OnItemClickListener {
                override fun onItemClick(view: View?, position: Int) {

                    // Bring in the selected player as the new batsman
                    setbatsmanbattingstatus(
                        arlist[position].player_id.toString(),
                        "batting",
                        wicketbatsmanId,
                        onstrike,
                        teamid,
                        wicktype
                    )
                    // onstrike "no" puts the new player in slot 1; any other value fills slot 2.
                    // Only slot 1 shows the change_bat1 control, and only slot 1 sets
                    // batbowlplayerid from its own id.
                    if (onstrike == "no") {
                        batsman1_name?.visibility = View.VISIBLE
                        batsman1_name?.text = arlist[position].player_name
                        scoreboard_player1_name = arlist[position].player_name
                        BATSMAN_1_ID = arlist[position].player_id.toString()
                        batsman1_id?.text = arlist[position].player_id.toString()
                        batbowlplayerid?.text = batsman1_id?.text
                        total_runs_bat1 = GroundText.BATSMAN_1_TOTAL_RUN
                        total_balls_bat1 = GroundText.BATSMAN_1_TOTAL_BALLS
                        total_four1 = GroundText.BATSMAN_1_TOTAL_FOUR
                        total_six1 = GroundText.BATSMAN_1_TOTAL_six
                        // A batsman returning to the crease, such as one listed as RetiredHurt,
                        // keeps the figures stored in GroundText for whichever slot last held the
                        // same id; these checks override the defaults set just above.
                        if (BATSMAN_1_ID == GroundText.BATSMAN_1_ID) {
                            total_runs_bat1 = GroundText.BATSMAN_1_TOTAL_RUN
                            total_balls_bat1 = GroundText.BATSMAN_1_TOTAL_BALLS
                            total_four1 = GroundText.BATSMAN_1_TOTAL_FOUR
                            total_six1 = GroundText.BATSMAN_1_TOTAL_six
                        }
                        if (BATSMAN_1_ID == GroundText.BATSMAN_2_ID) {
                            total_runs_bat1 = GroundText.BATSMAN_2_TOTAL_RUN
                            total_balls_bat1 = GroundText.BATSMAN_2_TOTAL_BALLS
                            total_four1 = GroundText.BATSMAN_2_TOTAL_FOUR
                            total_six1 = GroundText.BATSMAN_2_TOTAL_six
                        }
                        // Neither slot holds this id, so the incoming batsman starts with zero
                        // runs, balls, fours and sixes.
                        if (BATSMAN_1_ID != GroundText.BATSMAN_2_ID && BATSMAN_1_ID != GroundText.BATSMAN_1_ID) {
                            total_runs_bat1 = "0"
                            total_balls_bat1 = "0"
                            total_four1 = "0"
                            total_six1 = "0"
                        }
                        batsman1_score?.visibility = View.VISIBLE
                        batsman1_str?.visibility = View.VISIBLE
                        total_run_batsman1 = total_runs_bat1!!.toInt()
                        total_ball_batsman1 = total_balls_bat1!!.toInt()
                        show_score1 = total_run_batsman1
                        show_str1 = total_ball_batsman1
                        // Strike rate is runs per 100 balls, e.g. 30 runs off 24 balls gives
                        // 125.00SR. A new batsman has 0 balls, so 0/0 gives NaN and the text reads
                        // "NaNSR".
                        var strike1 = ((show_score1 / show_str1.toFloat()) * 100).toString()
                        strike1 = "%.2f".format(strike1.toDouble()).toString()
                        strike1 = strike1 + "SR"
                        batsman1_str?.text = strike1
                        batsman1_score?.text = total_runs_bat1 + "(" + total_balls_bat1 + ")"
                        total2_runs_bat1!!.text = total_runs_bat1
                        ttotal2_runs_bat1!!.text = total_runs_bat1
                        balls_bat1!!.text = total_balls_bat1
                        tballs_bat1!!.text = total_balls_bat1
                        four_bat1!!.text = total_four1
                        tfour_bat1!!.text = total_four1
                        six_bat1!!.text = total_six1
                        tsix_bat1!!.text = total_six1

                        dialog.dismiss()

                        change_bat1!!.visibility = View.VISIBLE
                        change_bat1_flag = "yes"
                    } else {
                        batsman2_name?.visibility = View.VISIBLE
                        batsman2_name?.text = arlist[position].player_name
                        scoreboard_player2_name = arlist[position].player_name
                        BATSMAN_2_ID = arlist[position].player_id.toString()

                        total_runs_bat2 = GroundText.BATSMAN_2_TOTAL_RUN
                        total_balls_bat2 = GroundText.BATSMAN_2_TOTAL_BALLS
                        total_four2 = GroundText.BATSMAN_2_TOTAL_FOUR
                        total_six2 = GroundText.BATSMAN_2_TOTAL_six
                        if (BATSMAN_2_ID == GroundText.BATSMAN_1_ID) {
                            total_runs_bat2 = GroundText.BATSMAN_1_TOTAL_RUN
                            total_balls_bat2 = GroundText.BATSMAN_1_TOTAL_BALLS
                            total_four2 = GroundText.BATSMAN_1_TOTAL_FOUR
                            total_six2 = GroundText.BATSMAN_1_TOTAL_six
                        }
                        if (BATSMAN_2_ID == GroundText.BATSMAN_2_ID) {
                            total_runs_bat2 = GroundText.BATSMAN_2_TOTAL_RUN
                            total_balls_bat2 = GroundText.BATSMAN_2_TOTAL_BALLS
                            total_four2 = GroundText.BATSMAN_2_TOTAL_FOUR
                            total_six2 = GroundText.BATSMAN_2_TOTAL_six
                        }

                        if (BATSMAN_2_ID != GroundText.BATSMAN_2_ID && BATSMAN_2_ID != GroundText.BATSMAN_1_ID) {
                            total_runs_bat2 = "0"
                            total_balls_bat2 = "0"
                            total_four2 = "0"
                            // Neither slot holds this id, so the incoming batsman starts with zero
                            // runs, balls, fours and sixes.
                            total_six2 = "0"
                        }

                        total_run_batsman2 = total_runs_bat2!!.toInt()
                        total_ball_batsman2 = total_balls_bat2!!.toInt()
                        batsman2_score?.visibility = View.VISIBLE
                        batsman2_str?.visibility = View.VISIBLE
                        show_score2 = total_run_batsman2
                        show_str2 = total_ball_batsman2

                        // Same strike-rate rule as for batsman 1; 0 balls faced gives NaN.
                        var strike2 = ((show_score2 / show_str2.toFloat()) * 100).toString()
                        strike2 = "%.2f".format(strike2.toDouble()).toString()
                        strike2 = strike2 + "SR"
                        batsman2_str?.text = strike2
                        batsman2_score?.text = total_runs_bat2 + "(" + total_balls_bat2 + ")"

                        total2_runs_bat2!!.text = total_runs_bat2
                        ttotal2_runs_bat2!!.text = total_runs_bat2
                        balls_bat2!!.text = total_balls_bat2
                        tballs_bat2!!.text = total_balls_bat2
                        four_bat2!!.text = total_four2
                        tfour_bat2!!.text = total_four2
                        six_bat2!!.text = total_six2
                        tsix_bat2!!.text = total_six2
                        dialog.dismiss()
                        batbowlplayerid?.text = batsman1_id?.text
                        change_bat1!!.visibility = View.GONE
                        change_bat1_flag = "no"
                    }

                }
            })
        )
        if (arlist.size == 0) {
            nolist.visibility = View.VISIBLE
        } else {
            nolist.visibility = View.GONE
        }
        butyes.setOnClickListener {
            dialog.dismiss()
        }
        // Refresh opens a fresh dialog with a new database read, then dismisses this one, so only
        // the new dialog stays on screen.
        butno.setOnClickListener {
            Showdialogbating(teamid, wicketbatsmanId, onstrike, wicktype)
            dialog.dismiss()
        }
        dialog.show()
    }
}
