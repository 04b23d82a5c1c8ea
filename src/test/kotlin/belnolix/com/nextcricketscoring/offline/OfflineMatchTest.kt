/*
 * Runs the offline match screens against the Backend fake server and a Database on the test
 * application. Setup copies a server match and its players to the device, the list opens it, and
 * the detail screen handles the toss, deleting and finished results. access_id is 7, matching the
 * user Offline.local stores matches for. Server answers arrive in the background, so waitFor polls
 * until the screen shows them.
 */
package belnolix.com.nextcricketscoring.offline

import android.content.DialogInterface
import android.content.Intent
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import belnolix.com.nextcricketscoring.Backend
import belnolix.com.nextcricketscoring.R
import belnolix.com.nextcricketscoring.admin.admin_constant.Constant
import belnolix.com.nextcricketscoring.offline.Offline.first
import belnolix.com.nextcricketscoring.offline.activities.Manofmatch_offline
import belnolix.com.nextcricketscoring.offline.activities.MatchDetailOffline
import belnolix.com.nextcricketscoring.offline.activities.OffMatchdetail
import belnolix.com.nextcricketscoring.offline.activities.Offline_Scoring
import belnolix.com.nextcricketscoring.offline.activities.Offline_Setup_Activity
import belnolix.com.nextcricketscoring.offline.activities.Offline_allMatches
import belnolix.com.nextcricketscoring.offline.activities.Selectopeners
import belnolix.com.nextcricketscoring.offline.modelclass.Model_class_offline
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Getting a match onto the device, listing it, the toss, the openers, and taking it off again. */
@RunWith(RobolectricTestRunner::class)
class OfflineMatchTest {
    lateinit var db: Database

    @Before fun before() {
        // Read before each test, so the fake server exists before any screen calls it.
        Backend.server
        Constant.access_id = "7"
        db = Database(Offline.app)
    }

    private fun open(mid: String) = Robolectric.buildActivity(OffMatchdetail::class.java, Intent().putExtra("matchid", mid)).setup().get()

    @Test
    fun setUpOfflineDownloadsTheMatchAndItsPlayers() {
        val s = Backend.store
        // CreatedBy 7 matches access_id, so the match belongs to this user.
        val tour = s.insert("tournaments", JSONObject().put("TournamentName", "Winter Cup").put("CreatedBy", 7))
        val t1 = s.insert("teams", JSONObject().put("TeamName", "Lions").put("TournamentID", tour["ID"]))
        val t2 = s.insert("teams", JSONObject().put("TeamName", "Tigers").put("TournamentID", tour["ID"]))
        for ((name, team) in listOf("Asha" to t1, "Bina" to t1, "Ravi" to t2))
            s.insert("players", JSONObject().put("PlayerName", name).put("Role", "Batsman").put("TeamID", team["ID"]))
        val m = s.insert("matches", JSONObject().put("TournamentID", tour["ID"]).put("Team1ID", t1["ID"]).put("Team2ID", t2["ID"])
            .put("Overs", "5").put("Venue", "Oval").put("MatchDate", "2026-12-20").put("MatchStatus", "Upcoming").put("CreatedBy", 7))
        val mid = m["ID"].toString()

        val setup = Robolectric.buildActivity(Offline_Setup_Activity::class.java, Intent().putExtra("matchid", mid)).setup().get()
        // Team names come from the server. waitFor's result is asserted, so a screen that never
        // loads fails the test.
        assertTrue(Backend.waitFor { setup.findViewById<TextView>(R.id.team2).text == "Tigers" })
        // Three players are counted across both teams: two Lions and one Tiger.
        assertEquals("3 players", setup.findViewById<TextView>(R.id.playerscount).text)
        setup.findViewById<Button>(R.id.setup_offline).performClick()
        assertTrue(Backend.waitFor { setup.isFinishing })

        assertEquals(OffMatchdetail::class.java.name, shadowOf(setup).nextStartedActivity.component!!.className)
        // Setup marks the server match Offline, while the device copy starts as Schedule with the
        // tournament's name and the 5 overs.
        assertEquals("Offline", m.getString("MatchStatus"))
        assertEquals("Schedule", db.matchlist("7").first(Database.MATCH_STATUS))
        assertEquals("5", db.matchlistbyid(mid).first(Database.MATCH_OVERS))
        assertEquals("Winter Cup", db.matchlistbyid(mid).first(Database.TOURNAMENT_NAME))
        assertEquals(2, db.playerslistbyid(mid, t1["ID"].toString()).count)

        val again = Robolectric.buildActivity(Offline_Setup_Activity::class.java, Intent().putExtra("matchid", mid)).setup().get()
        assertTrue(Backend.waitFor { again.findViewById<TextView>(R.id.team1).text == "Lions" })
        again.findViewById<Button>(R.id.setup_offline).performClick()
        // A second setup of the same match is refused with a toast, and no second row is added for
        // user 7.
        assertEquals("This match is already set up offline", org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
        assertEquals(1, db.matchlist("7").count)
    }

    @Test
    fun offlineMatchesListsTheUsersMatchesAndOpensOne() {
        Offline.local(db, "51")
        // Match 53 belongs to user 8, so the list for user 7 holds only 51.
        db.addmatch(Model_class_offline("53", "A", "3", "B", "4", "d", "v", 1, "x", "Schedule"), "8")

        val list = Robolectric.buildActivity(Offline_allMatches::class.java).setup().get()
        val rv = list.findViewById<RecyclerView>(R.id.recycle_matches)
        assertEquals(1, rv.adapter!!.itemCount)
        // Unspecified measure specs and a layout give the list its row views, so the first row can
        // be clicked.
        rv.measure(0, 0); rv.layout(0, 0, 480, 800)
        rv.getChildAt(0).performClick()
        val next = shadowOf(list).nextStartedActivity
        assertEquals(OffMatchdetail::class.java.name, next.component!!.className)
        assertEquals("51", next.getStringExtra("matchid"))
        val detail = open("51")
        // A match still in Schedule offers START MATCH.
        assertEquals("START MATCH", detail.findViewById<Button>(R.id.startmatch).text)
        assertEquals("Lions", detail.findViewById<TextView>(R.id.team1).text)
    }

    @Test
    fun tossThenOpenersStartTheFirstInnings() {
        Offline.local(db, "54")
        val detail = open("54")
        detail.findViewById<Button>(R.id.startmatch).performClick()
        val toss = Offline.dialog()
        // Tigers win the toss and choose to bowl, so Lions, team 1, bat first.
        toss.findViewById<RelativeLayout>(R.id.selecteam2).performClick()
        toss.findViewById<RelativeLayout>(R.id.bowlingselect).performClick()
        toss.findViewById<Button>(R.id.submit).performClick()
        assertEquals("Tossed", db.matchlistbyid("54").first(Database.MATCH_STATUS))
        assertEquals("1", db.tossstatusbyid("54").first("batting_team_id"))
        assertEquals("Bowling", db.tossstatusbyid("54").first("toss_win_choose"))
        val next = shadowOf(detail).nextStartedActivity
        assertEquals(Selectopeners::class.java.name, next.component!!.className)

        val openers = Robolectric.buildActivity(Selectopeners::class.java, next).setup().get()
        assertEquals("Tigers win the toss and elected to bowl first", openers.findViewById<TextView>(R.id.winteamdetails).text)
        openers.findViewById<Button>(R.id.submit).performClick()
        // Submitting before the openers are chosen starts nothing.
        assertEquals(null, shadowOf(openers).nextStartedActivity)
        // Bowler row 2 is Tariq, the third Tigers player; striker row 0 is Asha, stored as
        // batsman_1 with ID 11.
        for ((slot, row) in listOf(R.id.str_select to 0, R.id.n_str_select to 1, R.id.bowler_select to 2)) {
            openers.findViewById<LinearLayout>(slot).performClick()
            Offline.pickRow(row)
        }
        assertEquals("Tariq", openers.findViewById<TextView>(R.id.bowler_name).text)
        openers.findViewById<Button>(R.id.submit).performClick()

        assertEquals(Offline_Scoring::class.java.name, shadowOf(openers).nextStartedActivity.component!!.className)
        // The first innings is under way with Lions' score row, Asha as batsman_1 and Tariq, ID
        // 23, bowling.
        assertEquals("1", db.matchlistbyid("54").first("inning"))
        assertEquals("11", db.playingplayersbyid("54", "1").first("batsman_1"))
        assertEquals("23", db.playingplayersbyid("54", "1").first("bowler"))
        assertEquals("Lions", db.getmatchscorebyid("54", "1").first("team_name"))
    }

    @Test
    fun deleteStopsTheMatchOnTheServerThenOnTheDevice() {
        // The server row starts as Offline, the state setup leaves a match in.
        val m = Backend.store.insert("matches", JSONObject().put("MatchStatus", "Offline"))
        val mid = m["ID"].toString()
        Offline.local(db, mid)
        val detail = open(mid)
        detail.findViewById<Button>(R.id.deletematch).performClick()
        (Offline.dialog() as androidx.appcompat.app.AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The screen closes only after the server answers, and by then the server status is back
        // to Upcoming and the device rows are gone.
        assertTrue(Backend.waitFor { detail.isFinishing })
        assertEquals("Upcoming", m.getString("MatchStatus"))
        assertEquals(0, db.matchlistbyid(mid).count)
        assertEquals(0, db.allmatchplayers(mid).count)
    }

    @Test
    fun finishedAndDrawnMatchesOpenTheirResultScreens() {
        // Local matches are stored with the finished status Match Finish and with Draw.
        Offline.local(db, "55", "Match Finish")
        Offline.local(db, "56", "Draw")
        val finished = open("55")
        finished.findViewById<Button>(R.id.startmatch).performClick()
        val next = shadowOf(finished).nextStartedActivity
        assertEquals(Manofmatch_offline::class.java.name, next.component!!.className)
        // A finished match opens Manofmatch_offline with resulttype normal.
        assertEquals("normal", next.getStringExtra("resulttype"))
        val drawn = open("56")
        // A drawn match's button reads MATCH STATUS and opens MatchDetailOffline instead.
        assertEquals("MATCH STATUS", drawn.findViewById<Button>(R.id.startmatch).text)
        drawn.findViewById<Button>(R.id.startmatch).performClick()
        assertEquals(MatchDetailOffline::class.java.name, shadowOf(drawn).nextStartedActivity.component!!.className)
    }
}
