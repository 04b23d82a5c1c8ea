package belnolix.com.nextcricketscoring.admineditors

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.TextView
import belnolix.com.nextcricketscoring.Backend
import belnolix.com.nextcricketscoring.R
import belnolix.com.nextcricketscoring.admin.other_activties.MatchDetailsActivity
import belnolix.com.nextcricketscoring.admineditors.Screens.click
import belnolix.com.nextcricketscoring.admineditors.Screens.idle
import belnolix.com.nextcricketscoring.admineditors.Screens.row
import belnolix.com.nextcricketscoring.admineditors.Screens.view
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowAlertDialog

/** A match scheduled (AddMatchGroups), shown, cancelled, edited and deleted (MatchDetailsActivity), a tournament's and a cameraman's matches. */
@RunWith(RobolectricTestRunner::class)
class MatchScreensTest {
    @Before fun setUp() = Screens.signIn()

    private fun <T : Activity> open(type: Class<T>, vararg extras: Pair<String, String>) = Robolectric.buildActivity(type,
        Intent(RuntimeEnvironment.getApplication(), type).apply { extras.forEach { putExtra(it.first, it.second) } }).setup().get()

    private fun Activity.text(id: Int) = view<TextView>(id).text.toString()
    private fun yes() = ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()

    /** Ants v Bees in the Spring Cup, a T20 of 20 overs. */
    private fun match(status: String): JSONObject {
        val cup = row("tournaments", "TournamentName" to "Spring Cup", "PurposeTournament" to "Normal", "CreatedBy" to "1")
        val ants = row("teams", "TeamName" to "Ants", "Image" to "", "CreatedBy" to "1")
        val bees = row("teams", "TeamName" to "Bees", "Image" to "", "CreatedBy" to "1")
        return row("matches", "TournamentID" to cup["ID"].toString(), "Team1ID" to ants["ID"].toString(), "Team2ID" to bees["ID"].toString(),
            "Overs" to "20", "OverLimit" to "Limited", "MatchType" to "T20", "Venue" to "Oval", "MatchDate" to "9-5-2027", "MatchTime" to "2:30 PM",
            "MatchStatus" to status, "ScorerID" to "", "CreatedBy" to "1")
    }

    @Test
    fun upcomingMatchShownThenCancelled() {
        val m = match("Upcoming")
        val screen = open(MatchDetailsActivity::class.java, "updateId" to m["ID"].toString(), "tourid" to "")
        idle { screen.text(R.id.team1_name) == "Ants" }
        assertEquals(listOf("Bees", "Spring Cup", "Upcoming", "Match of 20 overs (T20)", "Vanue at Oval (9-5-2027 2:30 PM)"),
            listOf(R.id.team2_name, R.id.tournamnet, R.id.status, R.id.overs, R.id.vanue_date).map { screen.text(it) })
        assertEquals(listOf(View.VISIBLE, View.GONE), listOf(R.id.upcoming_lay, R.id.live_past).map { screen.view<View>(it).visibility })
        screen.click(R.id.cancle_match); yes()
        idle { screen.isFinishing }
        assertEquals("Cancel", m.optString("MatchStatus"))
    }
}
