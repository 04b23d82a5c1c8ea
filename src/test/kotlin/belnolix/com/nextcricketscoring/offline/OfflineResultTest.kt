/*
 * Drives the on-device scoring screens through the end of a match. It checks what lands in the
 * local Database and, after a sync, on the stub server and the admin screens. Each test builds its
 * screens with Robolectric, taps through the Offline helpers, and reads results back from both
 * views and db. secondInnings is shared by four tests: it plays a one-over first innings and
 * returns the chasing side's scoring screen, and each test then finishes the match its own way.
 * shownOnline is the last step of both sync tests and expects the synced match to already be Past
 * on the server.
 */
package belnolix.com.nextcricketscoring.offline

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import belnolix.com.nextcricketscoring.Backend
import belnolix.com.nextcricketscoring.R
import belnolix.com.nextcricketscoring.admin.MainActivityAdmin
import belnolix.com.nextcricketscoring.admin.admin_constant.Constant
import belnolix.com.nextcricketscoring.admin.other_activties.MatchDetailsActivity
import belnolix.com.nextcricketscoring.offline.Offline.button
import belnolix.com.nextcricketscoring.offline.Offline.first
import belnolix.com.nextcricketscoring.offline.Offline.menu
import belnolix.com.nextcricketscoring.offline.Offline.pickRow
import belnolix.com.nextcricketscoring.offline.Offline.tap
import belnolix.com.nextcricketscoring.offline.activities.Manofmatch_offline
import belnolix.com.nextcricketscoring.offline.activities.MatchDetailOffline
import belnolix.com.nextcricketscoring.offline.activities.OffMatchdetail
import belnolix.com.nextcricketscoring.offline.activities.Offline_Scoring
import belnolix.com.nextcricketscoring.offline.activities.Offline_Setup_Activity
import belnolix.com.nextcricketscoring.offline.activities.Scorecard_offline
import belnolix.com.nextcricketscoring.offline.activities.Selectopenerssecondinning
import belnolix.com.nextcricketscoring.scorer.BattingScoreboard
import com.google.android.material.navigation.NavigationView
import com.google.android.material.tabs.TabLayout
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The end of a match on the device: declaring it, the second innings, the result, the score card and the sync. */
@RunWith(RobolectricTestRunner::class)
class OfflineResultTest {
    /**
     * A new Database over the test application is made before every test; each test uses its own
     * match id, so no two tests share local rows.
     */
    lateinit var db: Database

    /**
     * Reading Backend.server forces the Backend object to initialise before any screen sends a
     * request, and Constant.access_id gets a fixed value before screens are built.
     */
    @Before fun before() {
        Backend.server
        Constant.access_id = "7"
        db = Database(Offline.app)
    }

    /**
     * Goes through more options to Declare Match, picks the result in the winner popup by its
     * exact title, gives "Rain" as the description and submits. The closing button() answers the
     * alert that follows, so a renamed menu entry or title breaks every caller.
     */
    private fun declare(s: Offline_Scoring, result: String) {
        s.tap(R.id.more_options_sb); menu("Declare Match")
        val d = Offline.dialog()
        d.findViewById<TextView>(R.id.select_winteam).performClick()
        menu(result)
        d.findViewById<EditText>(R.id.declear_des).setText("Rain")
        d.findViewById<Button>(com.belnolix.nextcricketscoring.R.id.submit).performClick()
        button()
    }

    @Test
    fun declareAWinnerADrawOrAnAbandon() {
        // One scoring screen serves all three declarations. The win and the draw are read from the
        // extras of the activity each one starts, and the abandon only from db.
        val s = Offline.scoring(db, "71")
        declare(s, "Lions Wins")
        var next = shadowOf(s).nextStartedActivity
        assertEquals(Manofmatch_offline::class.java.name, next.component!!.className)
        assertEquals("1", next.getStringExtra("resulttype"))
        assertEquals("Lions", next.getStringExtra("winteam"))
        declare(s, "Match Draw")
        assertEquals("Draw", shadowOf(s).nextStartedActivity.getStringExtra("resulttype"))
        // The abandon starts nothing that is checked here; it is verified in the database, where
        // the result text joins a fixed sentence and the "Rain" description with a newline.
        declare(s, "Abandoned/Canceled")
        assertEquals("Abandon", db.matchlistbyid("71").first(Database.MATCH_STATUS))
        assertEquals("Match has been abandon\nRain", db.matchresult("71").first("match_win_status"))
    }

    /** Lions make 7 in their one over; Tigers chase. */
    private fun secondInnings(mid: String): Offline_Scoring {
        val s = Offline.scoring(db, mid, overs = 1)
        // Runs of 1, 2 and 4 followed by three dots make six balls, one full over worth 7 runs, so
        // the innings ends and the chase target is 8.
        for (b in listOf(R.id.one_scr, R.id.two_scr, R.id.four_scr, R.id.dot_scr, R.id.dot_scr, R.id.dot_scr)) s.tap(b)
        assertEquals("Finish Inning", shadowOf(Offline.alert()).title)
        // button() accepts the Finish Inning alert; the started intent is then handed to a new
        // Selectopenerssecondinning so that screen gets the same extras.
        button()
        val next = shadowOf(s).nextStartedActivity
        assertEquals(Selectopenerssecondinning::class.java.name, next.component!!.className)
        val openers = Robolectric.buildActivity(Selectopenerssecondinning::class.java, next).setup().get()
        assertEquals("Need 8 runs to Win", openers.findViewById<TextView>(R.id.winteamdetails).text)
        // The striker and non-striker take rows 0 and 1 of the batting list, giving two different
        // openers, and the bowler is row 0 of its own list.
        for ((slot, row) in listOf(R.id.str_select to 0, R.id.n_str_select to 1, R.id.bowler_select to 0)) {
            openers.findViewById<LinearLayout>(slot).performClick()
            pickRow(row)
        }
        openers.findViewById<Button>(R.id.submit).performClick()
        // The chase's scoring screen is built from the intent that the openers screen started
        // after submit.
        return Robolectric.buildActivity(Offline_Scoring::class.java, shadowOf(openers).nextStartedActivity).setup().get()
    }

    @Test
    fun secondInningsChasesTheTargetThenManOfTheMatch() {
        val s = secondInnings("72")
        assertEquals("2nd Innings", s.findViewById<TextView>(R.id.inning_number).text)
        assertEquals("Need 8 runs to Win", s.findViewById<TextView>(R.id.score_to_win).text)
        // The match score row for innings "2" names the chasing team, which shows the sides
        // swapped for the chase.
        assertEquals("Tigers", db.getmatchscorebyid("72", "2").first("team_name"))
        // Two fours make 8 and reach the target on the second ball, so the status becomes Match
        // Finish with no further call.
        s.tap(R.id.four_scr); s.tap(R.id.four_scr)
        assertEquals("Match Finish", db.matchlistbyid("72").first(Database.MATCH_STATUS))
        // button() answers the alert raised once the target is reached; the man of the match
        // screen is then started with resulttype "normal".
        button()
        val next = shadowOf(s).nextStartedActivity
        assertEquals("normal", next.getStringExtra("resulttype"))

        val mom = Robolectric.buildActivity(Manofmatch_offline::class.java, next).setup().get()
        assertEquals("Tigers win by 2 wickets", mom.findViewById<TextView>(R.id.status).text)
        // Submitting before a player is chosen only raises a toast; row 3 of the player list is
        // then picked and confirmed with button().
        mom.findViewById<Button>(R.id.submitmatch).performClick()
        assertEquals("Please Select man of the match", ShadowToast.getTextOfLatestToast())
        mom.findViewById<RelativeLayout>(R.id.selectmom).performClick()
        pickRow(3); button()
        assertEquals("Ravi", mom.findViewById<TextView>(R.id.playername).text)
        // After a real submit the match is Past, and the result row holds the win text and the
        // winner's team id "2".
        mom.findViewById<Button>(R.id.submitmatch).performClick()
        assertEquals("Past", db.matchlistbyid("72").first(Database.MATCH_STATUS))
        assertEquals("Tigers win by 2 wickets", db.matchresult("72").first("match_win_status"))
        assertEquals("2", db.matchresult("72").first("match_winteamid"))
    }

    @Test
    fun aTieAsksForTheWinner() {
        val s = secondInnings("73")
        // 4 + 3 = 7 equals the first innings' 7, a tie. The status is set to Match Finish
        // directly, and the man of the match screen is built with the extras a normal finish
        // carries.
        s.tap(R.id.four_scr); s.tap(R.id.three_scr)
        db.update_matchstatus(Offline.app, "73", "Match Finish")
        val mom = Robolectric.buildActivity(Manofmatch_offline::class.java,
            Intent().putExtra("matchid", "73").putExtra("resulttype", "normal")).setup().get()
        assertEquals("Match has been tied.", mom.findViewById<TextView>(R.id.status).text)
        // A winner entry is titled "name:-<team>", a newline, then "Score:-<runs>-<wickets>". The
        // escaped newline is turned into a real one before the lookup, because the title has to
        // match exactly.
        mom.findViewById<RelativeLayout>(R.id.selectwinner).performClick()
        menu("name:-Lions\\nScore:-7-0".replace("\\n", "\n"))
        assertEquals("Lions win the match", mom.findViewById<TextView>(R.id.status).text)
    }

    @Test
    fun scorecardShowsBothInnings() {
        val s = secondInnings("74")
        // A single six off the chase's first ball gives 6-0 after 0.1 overs, two short of 8.
        s.tap(R.id.six_scr)
        val screen = Robolectric.buildActivity(Scorecard_offline::class.java, Intent().putExtra("matchid", "74")).setup()
        val card = screen.get()
        // Offline.idle() is called after the screen is built and after each tab switch, before any
        // view is read.
        Offline.idle()
        assertEquals("Lions", card.findViewById<TextView>(R.id.teamname).text)
        assertEquals("7-0 (1.0)", card.findViewById<TextView>(R.id.score).text)
        // No wicket fell in the first innings, so the batting list holds only the two openers.
        assertEquals(2, card.findViewById<RecyclerView>(R.id.batsman_score).adapter!!.itemCount)
        // Tab 1 is the second innings; the same views switch to the chasing team's figures.
        card.findViewById<com.google.android.material.tabs.TabLayout>(R.id.innings_tabs).getTabAt(1)!!.select()
        Offline.idle()
        assertEquals("Tigers", card.findViewById<TextView>(R.id.teamname).text)
        assertEquals("6-0 (0.1)", card.findViewById<TextView>(R.id.score).text)
        // turned, the screen is built anew on the first innings
        val turned = screen.recreate().get()
        Offline.idle()
        assertEquals("7-0 (1.0)", turned.findViewById<TextView>(R.id.score).text)
    }

    /** Once synced: the admin's Past tab has the match's card showing [card] (team 1's score, team 2's, the result);
     *  answers the match's MatchDetailsActivity. */
    private fun shownOnline(mid: String, card: List<String>): MatchDetailsActivity {
        // Writes an Admin login into the loginstatus preferences with commit(), so the values are
        // stored before MainActivityAdmin is set up and reads them.
        Offline.app.getSharedPreferences("loginstatus", Context.MODE_PRIVATE).edit().putString("islogin", "yes")
            .putString("Rolename", "Admin").putString("role", "Admin").putString("access_id", "1").commit()
        val admin = Robolectric.buildActivity(MainActivityAdmin::class.java).setup().get()
        // the Home counts first: their answer would otherwise land after Home is replaced, or in the next test
        assertTrue(Backend.waitFor { admin.findViewById<TextView>(R.id.match_num)?.text.toString() == Backend.store.table("matches").size.toString() })
        // Opens Matches from the drawer. The wait for the feed adapter makes sure the list exists
        // before the tab is changed.
        admin.findViewById<NavigationView>(R.id.nav_view).menu.performIdentifierAction(R.id.matches, 0)
        assertTrue(Backend.waitFor { admin.findViewById<RecyclerView>(R.id.feed_recylerview)?.adapter != null })
        admin.findViewById<TabLayout>(R.id.tabs).getTabAt(2)!!.select()
        assertTrue(card.toString(), Backend.waitFor {
            val rv = admin.findViewById<RecyclerView>(R.id.feed_recylerview)
            // The list is measured 1000 wide and at most 8000 tall, then laid out on every poll so
            // its rows exist as children. A row matches only when its three texts equal card in
            // order.
            rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.AT_MOST))
            rv.layout(0, 0, 1000, 8000)
            (0 until rv.childCount).any { i -> listOf(R.id.team1score, R.id.team2score, R.id.matchstatus).map { rv.getChildAt(i).findViewById<TextView>(it).text.toString() } == card }
        })
        // The online detail screen is opened with an empty tourid and counts as ready once
        // live_past becomes visible.
        val online = Robolectric.buildActivity(MatchDetailsActivity::class.java, Intent().putExtra("updateId", mid).putExtra("tourid", "")).setup().get()
        assertTrue(Backend.waitFor { online.findViewById<View>(R.id.live_past).visibility == View.VISIBLE })
        return online
    }

    @Test
    fun finishedMatchIsShownAndSyncedToTheServer() {
        // The match is inserted on the stub server first, as Offline with team ids 1 and 2. Its
        // server ID becomes the local match id, so the sync targets this same server row.
        val m = Backend.store.insert("matches", JSONObject().put("MatchStatus", "Offline").put("Team1ID", "1").put("Team2ID", "2"))
        val mid = m["ID"].toString()
        val s = secondInnings(mid)
        // 6 + 2 = 8 reaches the target of 8 in two balls.
        s.tap(R.id.six_scr); s.tap(R.id.two_scr)
        button()
        val mom = Robolectric.buildActivity(Manofmatch_offline::class.java, shadowOf(s).nextStartedActivity).setup().get()
        mom.findViewById<RelativeLayout>(R.id.selectmom).performClick()
        // Row 0 of the player list is chosen as man of the match before submitting.
        pickRow(0); button()
        mom.findViewById<Button>(R.id.submitmatch).performClick()

        // The local detail screen writes the first innings' score as 7-0, with a dash; the online
        // card writes it with a slash.
        val detail = Robolectric.buildActivity(MatchDetailOffline::class.java, Intent().putExtra("matchid", mid)).setup().get()
        assertEquals("Tigers win by 2 wickets", detail.findViewById<TextView>(R.id.matchstatus).text)
        assertEquals("7-0", detail.findViewById<TextView>(R.id.team1score).text)
        // The sync is confirmed through an alert, and completion is awaited on the success toast
        // because the request answers asynchronously.
        detail.findViewById<Button>(R.id.syncdata).performClick()
        button()
        assertTrue(Backend.waitFor { ShadowToast.getTextOfLatestToast() == "Data synced successfully" })
        assertEquals("Past", m.getString("MatchStatus"))
        assertEquals("1", m.getJSONObject("MatchDetail").getString("firstbattingteam"))
        // The online card shows 7/0 for team 1, 8/0 for team 2 and the same result text as the
        // device.
        val online = shownOnline(mid, listOf("7/0", "8/0", "Tigers win by 2 wickets"))
        assertEquals("Tigers win by 2 wickets", online.findViewById<TextView>(R.id.matchresult).text.toString())
    }

    @Test
    fun aSyncedDrawShowsTheDevicesFiguresOnTheOnlineScorecard() {
        // Builds a whole match on the stub server: four players for the first team, two for the
        // second, and two overs, still Upcoming, so the device has to download it before scoring.
        val st = Backend.store
        val lions = st.insert("teams", JSONObject().put("TeamName", "Lions"))
        val tigers = st.insert("teams", JSONObject().put("TeamName", "Tigers"))
        for ((name, team) in listOf("Asha" to lions, "Bina" to lions, "Chitra" to lions, "Dev" to lions, "Ravi" to tigers, "Sunil" to tigers))
            st.insert("players", JSONObject().put("PlayerName", name).put("Role", "Batsman").put("TeamID", team["ID"]))
        val m = st.insert("matches", JSONObject().put("Team1ID", lions["ID"]).put("Team2ID", tigers["ID"]).put("Overs", "2").put("MatchStatus", "Upcoming"))
        val mid = m["ID"].toString()
        val setup = Robolectric.buildActivity(Offline_Setup_Activity::class.java, Intent().putExtra("matchid", mid)).setup().get()
        // Setup is ready once team 2's name arrives from the server; after the setup button, the
        // activity finishing marks the download as done.
        assertTrue(Backend.waitFor { setup.findViewById<TextView>(R.id.team2).text == "Tigers" })
        setup.findViewById<Button>(R.id.setup_offline).performClick()
        assertTrue(Backend.waitFor { setup.isFinishing })
        val toss = Robolectric.buildActivity(OffMatchdetail::class.java, Intent().putExtra("matchid", mid)).setup().get()
        toss.findViewById<Button>(R.id.startmatch).performClick()
        // The toss dialog takes its choices in order, team 1 and then batting, before submit
        // starts the openers flow.
        for (choice in listOf(R.id.selecteam1, R.id.battingselect)) Offline.dialog().findViewById<RelativeLayout>(choice).performClick()
        Offline.dialog().findViewById<Button>(R.id.submit).performClick()
        val s = Offline.openers(shadowOf(toss).nextStartedActivity)
        // A four, a single, then a caught wicket: three balls and 5-1 after 0.3. The two pickRow
        // calls answer the wicket's pickers, and the scorecard below shows the catcher as the
        // second bowling-side player.
        s.tap(R.id.four_scr); s.tap(R.id.one_scr)
        s.tap(R.id.wicket); menu("Caught"); pickRow(1); pickRow(0)
        // The draw is declared in the first innings, so team 2 never bats and its online score is
        // empty.
        declare(s, "Match Draw")
        val mom = Robolectric.buildActivity(Manofmatch_offline::class.java, shadowOf(s).nextStartedActivity).setup().get()
        mom.findViewById<RelativeLayout>(R.id.selectmom).performClick()
        pickRow(0); button()
        mom.findViewById<Button>(R.id.submitmatch).performClick()
        val detail = Robolectric.buildActivity(MatchDetailOffline::class.java, Intent().putExtra("matchid", mid)).setup().get()
        detail.findViewById<Button>(R.id.syncdata).performClick()
        button()
        assertTrue(Backend.waitFor { ShadowToast.getTextOfLatestToast() == "Data synced successfully" })
        assertEquals("Past", m.getString("MatchStatus"))

        // For a draw the card reads 5/1, a blank for team 2, and Match Drawn.
        val online = shownOnline(mid, listOf("5/1", "", "Match Drawn"))
        assertEquals("Match Drawn", online.findViewById<TextView>(R.id.matchresult).text.toString())
        online.findViewById<Button>(R.id.see_scorecard).performClick()
        val card = Robolectric.buildActivity(BattingScoreboard::class.java, shadowOf(online).nextStartedActivity).setup().get()
        // The online scorecard opens on the first innings. The fourth first-team player never came
        // in and is the only name in the did-not-bat list.
        assertTrue(Backend.waitFor { card.findViewById<TextView>(R.id.teamname)?.text.toString() == "Lions" })
        assertEquals("5-1 (0.3)", card.findViewById<TextView>(R.id.score).text.toString())
        assertEquals("Dev", card.findViewById<TextView>(R.id.didnotbatlist).text.toString())
        // Lays the list out 1000 wide and at most 4000 tall, then joins the chosen cells of each
        // child row with spaces.
        fun rows(list: Int, vararg cells: Int) = card.findViewById<RecyclerView>(list).let { rv ->
            rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST))
            rv.layout(0, 0, 1000, 4000)
            (0 until rv.childCount).map { i -> cells.joinToString(" ") { rv.getChildAt(i).findViewById<TextView>(it).text.toString() } }
        }
        // The device's figures reach the server unchanged: the opener not out on 5, the second
        // batter caught for 0, the incoming batter not out, and one bowler with 0.3 overs, 5 runs
        // and 1 wicket.
        assertEquals(listOf("Asha 5 not out", "Bina 0 c Sunil b Ravi", "Chitra 0 not out"), rows(R.id.batsman_score, R.id.player_name, R.id.runs, R.id.wicketby))
        assertEquals(listOf("Ravi 0.3 5 1"), rows(R.id.bowler_rv, R.id.player_name, R.id.overs, R.id.runs, com.belnolix.nextcricketscoring.R.id.wicket))
    }
}
