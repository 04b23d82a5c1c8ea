package belnolix.com.nextcricketscoring.offline.activities

import android.app.Dialog
import android.database.Cursor
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.NumberPicker
import android.widget.PopupMenu
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import belnolix.com.nextcricketscoring.R
import belnolix.com.nextcricketscoring.admin.admin_constant.Constant
import belnolix.com.nextcricketscoring.java_classes.SquareButton
import belnolix.com.nextcricketscoring.offline.Database
import java.util.regex.Pattern

class Offline_Scoring : AppCompatActivity() {

    lateinit var dbHelper: Database
    lateinit var matchcursor: Cursor
    var matchid = ""
    private var inngingid = ""

    private var BATSMAN_1_ID = ""
    private var BATSMAN_2_ID = ""
    private var BOWLERID = ""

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
            // Feedback text is trimmed, so input made only of spaces is rejected.
            if (feed.text.toString().trim().isEmpty()) {
                Toast.makeText(this, "Please enter your feedback", Toast.LENGTH_SHORT).show()
            } else if (!isEmailValid(email.text.toString())) {
                Toast.makeText(this, "Please enter a valid email", Toast.LENGTH_SHORT).show()
            } else {
                progressLayout.visibility = View.VISIBLE
                // The dialog closes as soon as both checks pass; nothing else is done with the
                // entered text here.
                dialog.dismiss()
            }
        }
        dialog.show()
    }

    fun isEmailValid(email: String): Boolean {
        // Accepts one or more dot-separated domain parts and a final label of 2 to 4 letters, any
        // case; longer top-level labels fail.
        return Pattern.compile("^[\\w\\.-]+@([\\w\\-]+\\.)+[A-Z]{2,4}$", Pattern.CASE_INSENSITIVE).matcher(email).matches()
    }

    internal fun EditOverdialog() {
        val d = Dialog(this)
        d.setTitle("NumberPicker")
        d.setContentView(R.layout.editovers_dilog)
        val set = d.findViewById<View>(R.id.button1) as Button
        val cancel = d.findViewById<View>(R.id.button2) as Button
        val changeValue = d.findViewById<View>(R.id.change_value_text) as TextView
        val np = d.findViewById<View>(R.id.numberPicker1) as NumberPicker
        // The picker covers 1 to 50 overs; wrapSelectorWheel lets it loop from 50 back to 1.
        np.maxValue = 50
        np.minValue = 1
        matchcursor = dbHelper.matchlistbyid(matchid)
        var overs = "0"
        // If several rows match, the last one sets both the innings and the over limit.
        while (matchcursor.moveToNext()) {
            inngingid = matchcursor.getString(matchcursor.getColumnIndex("inning"))
            overs = matchcursor.getString(matchcursor.getColumnIndex("match_overs"))
        }
        // match_overs may be stored as a decimal; "20.0" is formatted to "20" before toInt(). A
        // value outside 1..50 is clamped by the picker.
        np.value = String.format("%.0f", overs.toFloat()).toInt()
        np.wrapSelectorWheel = true
        changeValue.text = "Current Over Limit is " + overs
        np.setOnValueChangedListener { _, _, newVal ->
            changeValue.text = "Current Over Limit is " + overs + "\nNew Over Limit is " + newVal
        }
        set.setOnClickListener {
            val f = np.value.toFloat()
            val currentovers = findViewById<TextView>(R.id.currentovers)
            // The new limit may not be below the overs already bowled
            if (f < currentovers?.text.toString().toFloat()) {
                Toast.makeText(this, "You already bowled more over then " + np.value + " overs", Toast.LENGTH_SHORT).show()
            } else {
                dbHelper.update_matchovers(matchid, np.value.toString())
                Toast.makeText(this, "You set new limit of overs to " + np.value + " overs", Toast.LENGTH_SHORT).show()
                // Redraws the score so the new limit appears before the dialog closes.
                getscore()
                d.dismiss()
            }
        }
        cancel.setOnClickListener { d.dismiss() }
        d.show()
    }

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
        menu.setOnMenuItemClickListener { item ->
            val title = item.title.toString()
            // Strips the "Nb+" prefix and adds one for the no-ball itself, so "Nb+4" gives
            // outscore 5; "Nb+Wkt" records nothing here.
            if (title != "Nb+Wkt") noballbatscore(title.removePrefix("Nb+").toInt() + 1)
            true
        }
        menu.show()
    }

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
        menu.setOnMenuItemClickListener { true }
        menu.show()
    }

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
        menu.setOnMenuItemClickListener { true }
        menu.show()
    }

    internal fun noballbatscore(outscore: Int) {
        progress(0)
        // One run of a no-ball goes to extras, the rest to the batsman
        val bar = outscore - 1
        var onfour = "false"
        var onsix = "false"
        // outscore 5 means four off the bat plus the no-ball, and 7 means a six; any other value
        // counts no boundary.
        if (outscore == 5) {
            onsix = "false"
            onfour = "true"
        } else if (outscore == 7) {
            onsix = "true"
            onfour = "false"
        }


        var qwerty = dbHelper.getmatchscorebyid(matchid, inngingid)
        var run = ""
        var scor = ""
        var byes = ""
        var wid = ""
        var nob = ""
        var teamid = ""
        // Only the last row is kept; with no rows the strings stay empty and toInt() throws.
        while (qwerty.moveToNext()) {
            scor = qwerty.getString(qwerty.getColumnIndex("team_score"))
            run = qwerty.getString(qwerty.getColumnIndex("team_overs"))
            byes = qwerty.getString(qwerty.getColumnIndex("team_fours"))
            wid = qwerty.getString(qwerty.getColumnIndex("team_sixes"))
            teamid = qwerty.getString(qwerty.getColumnIndex("Team_ID"))
            nob = qwerty.getString(qwerty.getColumnIndex("team_extras"))
        }
        // The ball count is written back unchanged because a no-ball does not count toward the
        // over.
        var real = run.toInt()
        val comingsc = scor.toInt() + outscore
        dbHelper.addscoreonly(matchid, inngingid, comingsc.toString(), real.toString())
        // Team extras go up by exactly one whatever the batsman scored off the no-ball.
        val nobext = nob.toInt() + 1
        dbHelper.addteamwidescore(matchid, inngingid, nobext.toString())
        val strike = dbHelper.playingplayersbyid(matchid, inngingid)
        var strikebat = ""
        while (strike.moveToNext()) strikebat = strike.getString(strike.getColumnIndex("batsman_strike"))

        // "1" in batsman_strike marks BATSMAN_1_ID as the striker; any other value, including
        // empty, picks BATSMAN_2_ID.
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

        // The batsman is charged a ball faced even though the bowler's legal balls stay the same.
        var ballcommingbats = ballm1.toInt() + 1
        var runcommingbats = runsm1.toInt() + bar
        dbHelper.addtobatscore(matchid, inngingid, runcommingbats.toString(), ballcommingbats.toString(), currentnon)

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
        // The bowler concedes the whole outscore, both the no-ball run and the runs off the bat.
        val cur_bow_sc = runboww.toInt() + outscore
        val currentnob = nbext.toInt() + 1

        dbHelper.addtoballscore(matchid, inngingid, cur_bow_sc.toString(), balboww.toString(), BOWLERID)
        dbHelper.addbowlernbcore(matchid, inngingid, currentnob.toString(), BOWLERID)
        // An even outscore means an odd number of runs off the bat (Nb+1 gives 2), so the batsmen
        // crossed and strike changes.
        if (outscore % 2 == 0) {
            if (strikebat == "1") changestrike(matchid, inngingid, "2") else changestrike(matchid, inngingid, "1")
        }
        // Boundary tallies for batsman, bowler and team are raised together in one call so they
        // stay in step.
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

        // Saves enough of this delivery to the undo table for it to be reversed later; the
        // argument order must match updatetoundotable.
        dbHelper.updatetoundotable(matchid, inngingid, strikebat, "false", "false", outscore.toString(), "1", "0", currentnon, nonstrikebat, BOWLERID, onfour, onsix, "false", bar.toString(), "true", outscore.toString(), "0", "0", "1", "true", "", "")
        // Redraws the scoreboard only after every table above has been written.
        getscore()


    }

}
