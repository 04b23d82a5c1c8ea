/*
 * Exercises the DLS screen against the stub server. The screen loads both innings of a live
 * 50-over match, reads overs, final scores and suspensions from its fields, shows the calculated
 * status and, on proceeding, writes the target or result back to the match row before opening the
 * next screen. setUp gives Team 1 a 250-run innings and Team 2 a 120-run one through penalty runs,
 * so loading counts as done once Team 1's score field reads 250. The helpers wrap the asynchronous
 * load, the calculation and the separate suspensions screen.
 */
package belnolix.com.nextcricketscoring.scorermore

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import belnolix.com.nextcricketscoring.Backend
import belnolix.com.nextcricketscoring.R
import belnolix.com.nextcricketscoring.java_classes.dwls.Main_calculations
import belnolix.com.nextcricketscoring.java_classes.dwls.activities.SuspensionsActivity
import belnolix.com.nextcricketscoring.scorer.S_Manofmatch_Activty
import belnolix.com.nextcricketscoring.scorer.ScoringScreen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

/** The scorer's "DLS Method" screen (Main_calculations) and its suspensions screen, against the stub server. */
@RunWith(RobolectricTestRunner::class)
class DlsScreenTest {
    private lateinit var m: MatchData

    @Before
    fun setUp() {
        m = MatchData.live(overs = "50")
        m.open("1", m.team1Id)
        // Penalty runs give each innings a known total without scoring any balls.
        m.call("ScorerApi/PenaltyRun", "TeamID" to m.team1Id, "PenaltyRuns" to 250)
        m.open("2", m.team2Id)
        m.call("ScorerApi/PenaltyRun", "TeamID" to m.team2Id, "PenaltyRuns" to 120)
    }

    private fun open(): Main_calculations {
        val a = Robolectric.buildActivity(Main_calculations::class.java).setup().get()
        // The screen fills its fields from the server after setup returns, so nothing is read or
        // edited until Team 1's 250 has arrived.
        Backend.waitFor { a.findViewById<EditText>(R.id.team1_final_score_text).text.toString() == "250" }
        return a
    }

    private fun text(a: Main_calculations, id: Int) = a.findViewById<TextView>(id).text.toString()

    private fun calculate(a: Main_calculations): String {
        a.findViewById<android.view.View>(R.id.calculate_result).performClick()
        // Only text that is non-empty and does not start with "Calculating" is taken as the
        // finished result.
        Backend.waitFor { text(a, R.id.final_result_status).let { it.isNotEmpty() && !it.startsWith("Calculating") } }
        return text(a, R.id.final_result_status)
    }

    private fun suspend(a: Main_calculations, button: Int, vararg fields: String): SuspensionsActivity {
        a.findViewById<android.view.View>(button).performClick()
        // The button starts SuspensionsActivity as a new activity, so the started intent is taken
        // from the shadow and used to build it. The fields are overs at the stop, wickets lost and
        // overs lost, in that order.
        val intent: Intent = shadowOf(a).nextStartedActivity
        val s = Robolectric.buildActivity(SuspensionsActivity::class.java, intent).setup().get()
        s.findViewById<EditText>(R.id.overs_at_stop_text).setText(fields[0])
        s.findViewById<EditText>(R.id.wickets_lost_text).setText(fields[1])
        s.findViewById<EditText>(R.id.overs_lost_text).setText(fields[2])
        s.findViewById<android.view.View>(R.id.save_suspension).performClick()
        return s
    }

    @Test
    fun loadsTheMatchAndWorksOutTeam2sTarget() {
        val a = open()
        assertEquals("50", text(a, R.id.team1_overs_text))
        assertEquals(m.team2Name + " Details", text(a, R.id.team2_details_header))
        a.findViewById<EditText>(R.id.team2_overs_text).setText("40")
        // Clearing Team 2's loaded 120 makes the screen give a target: 250 scaled to 40 overs is
        // 223.25, so the target is 224.
        a.findViewById<EditText>(R.id.team2_final_score_text).setText("")
        assertEquals("Team 2 needs 224 runs to win in 40 overs", calculate(a))
        a.findViewById<android.view.View>(R.id.proceed_next).performClick()
        // Proceeding asks for confirmation first, and the next screen is not started at once after
        // the positive button, hence the wait.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertTrue(Backend.waitFor { shadowOf(a).peekNextStartedActivity() != null })
        assertEquals("224", m.row.optString("DlsTarget"))
        assertEquals(ScoringScreen::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)
    }

    @Test
    fun suspensionsAreAddedAndEditedForEachTeam() {
        val a = open()
        val s1 = suspend(a, R.id.team1_suspensions, "30", "3", "10")
        val list = s1.findViewById<ListView>(R.id.suspensions_list)
        assertEquals(1, list.adapter.count)
        // Clicking the saved row loads it back into the form. Saving again replaces that
        // suspension rather than adding one, so the count stays at 1.
        shadowOf(list).performItemClick(0)
        assertEquals("30", s1.findViewById<EditText>(R.id.overs_at_stop_text).text.toString())
        s1.findViewById<EditText>(R.id.overs_lost_text).setText("10")
        s1.findViewById<android.view.View>(R.id.save_suspension).performClick()
        assertEquals(1, list.adapter.count)
        s1.findViewById<android.view.View>(R.id.done_suspensions).performClick()
        assertTrue(s1.isFinishing)
        a.findViewById<EditText>(R.id.team1_final_score_text).setText("200")
        // Clearing both Team 2 fields lets the screen derive Team 2's overs and ask for a target
        // rather than a result.
        a.findViewById<EditText>(R.id.team2_overs_text).setText("")
        a.findViewById<EditText>(R.id.team2_final_score_text).setText("")
        // Team 2's overs are Team 1's less what Team 1 lost; R1 = 80.7, R2 = 89.3 (40 overs): 200 + 245 x 8.6%
        assertEquals("Team 2 needs 222 runs to win in 40 overs", calculate(a))
        suspend(a, R.id.team2_suspensions, "20", "2", "10")
        // The 10 overs lost at 20 for 2 bring R2 down to 67.7, below R1 = 80.7. The par is then
        // 200 x 67.7 / 80.7 = 167.78, so the target is 168.
        assertEquals("Team 2 needs 168 runs to win in 30 overs", calculate(a))
    }

    @Test
    fun invalidEntriesShowTheirAlert() {
        val a = open()
        // 60 overs is refused with an alert before any result is calculated.
        a.findViewById<EditText>(R.id.team1_overs_text).setText("60")
        a.findViewById<android.view.View>(R.id.calculate_result).performClick()
        assertEquals("Invalid Overs for Team 1", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).title)
        a.findViewById<EditText>(R.id.team1_overs_text).setText("50")
        suspend(a, R.id.team1_suspensions, "30", "3", "5")
        // Two stops at the same 30-over mark, with different wicket counts, make Team 1's
        // suspensions invalid.
        suspend(a, R.id.team1_suspensions, "30", "4", "5")
        a.findViewById<android.view.View>(R.id.calculate_result).performClick()
        assertEquals("Invalid Suspensions for Team 1", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).title)
    }

    @Test
    fun aDecidedMatchGoesOnToTheManOfTheMatchAndCancelGoesBack() {
        val a = open()
        a.findViewById<EditText>(R.id.team2_overs_text).setText("40")
        a.findViewById<EditText>(R.id.team2_final_score_text).setText("230")
        // 230 reaches the target of 224, so the match is decided rather than given a target.
        assertEquals("Team 2 won by DLS method (target 224)", calculate(a))
        a.findViewById<android.view.View>(R.id.proceed_next).performClick()
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertTrue(Backend.waitFor { shadowOf(a).peekNextStartedActivity() != null })
        // Proceeding from a decided match ends it. The row is marked Past with Team 2 as winner
        // and a status naming the team, and the man-of-the-match screen opens next.
        assertEquals("Past", m.row.optString("MatchStatus"))
        assertEquals(m.team2Id, m.row.optString("WinTeamID"))
        assertEquals(m.team2Name + " won by DLS method (target 224)", m.row.optString("WinStatus"))
        assertEquals(S_Manofmatch_Activty::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)

        // A second screen on the same match checks that cancel returns to scoring.
        val b = open()
        b.findViewById<android.view.View>(R.id.cancel).performClick()
        assertEquals(ScoringScreen::class.java.name, shadowOf(b).nextStartedActivity.component!!.className)
    }
}
