/*
 * Drives ScoringScreen under Robolectric as a user would and checks both what the screen shows and
 * the "balls" rows in Backend.store. Each test calls live(), which seeds two teams, a match and an
 * open innings, starts the activity and waits until the scoreboard reads "0-0". Helpers click
 * pads, pick popup-menu items, answer the latest AlertDialog and tap RecyclerView rows with
 * synthetic touches. The screen's requests complete asynchronously, so each action is followed by
 * a Backend.waitFor poll before anything is asserted. Steps must run in the screen's order: for a
 * wicket, the menu item, its confirmation, then out() and fielder() where asked, then
 * newBatsman().
 */
package belnolix.com.nextcricketscoring.scoring

import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.NumberPicker
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import belnolix.com.nextcricketscoring.Backend
import belnolix.com.nextcricketscoring.R
import belnolix.com.nextcricketscoring.scorer.S_Manofmatch_Activty
import belnolix.com.nextcricketscoring.scorer.ScoringScreen
import belnolix.com.nextcricketscoring.scorer.constant_scorer.Constant_sc
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowPopupMenu
import org.robolectric.shadows.ShadowToast

/**
 * Live scoring on ScoringScreen against the stub server: a match whose first innings was opened (as SaveInning
 * leaves it) with openers and a bowler, then the real pads, menus, dialogs and pickers.
 */
@RunWith(RobolectricTestRunner::class)
class ScoringScreenTest {
    /**
     * Replaced by live() and again in the resume test; every helper reads whichever activity was
     * built last.
     */
    private lateinit var s: ScoringScreen
    /**
     * Player IDs of the Lions, who bat in the live innings: bat[0] and bat[1] open, so they appear
     * as L1 and L2.
     */
    private lateinit var bat: List<String>
    /**
     * Player IDs of the Tigers: bowl[0] (T1) opens the bowling and is also row 0 of the fielder
     * list.
     */
    private lateinit var bowl: List<String>
    /**
     * The stored match row as insert returned it; its "ID" scopes balls() and the innings lookup.
     */
    private lateinit var match: JSONObject

    /**
     * References Backend.server before every test, so whatever its first access sets up happens
     * before live() touches the store.
     */
    @Before
    fun server() { Backend.server }

    /**
     * Two teams of [xi] players, a match of [overs] overs with its first innings opened (or, with [firstRuns], its
     * first innings scored and its second opened), and the screen on it.
     */
    private fun live(xi: Int = 11, overs: String = "2", wheel: String = "false", commentary: String = "Auto", firstRuns: Int? = null) {
        // All seeding goes through the same store the screen's requests are answered from.
        val st = Backend.store
        val t1 = st.insert("teams", JSONObject().put("TeamName", "Lions")).opt("ID").toString()
        val t2 = st.insert("teams", JSONObject().put("TeamName", "Tigers")).opt("ID").toString()
        // Names are the prefix plus a 1-based index, so xi = 3 gives L1..L3; every player is
        // flagged into the playing XI.
        fun squad(t: String, n: String) = (1..xi).map {
            st.insert("players", JSONObject().put("PlayerName", "$n$it").put("TeamID", t).put("PlayingXI", "true")
                .put("BattingStyle", "Right").put("BowlingStyle", "Fast").put("Role", "Batsman").put("Image", "")).opt("ID").toString()
        }
        bat = squad(t1, "L"); bowl = squad(t2, "T")
        // Overs is stored as a string; "2" gives the 12 balls seen in "Need 6 runs to win from 12
        // balls".
        match = st.insert("matches", JSONObject().put("Team1ID", t1).put("Team2ID", t2).put("Overs", overs).put("MatchType", "T20")
            .put("MatchStatus", "Live").put("TossWin", "Lions won the toss and elected to bat").put("TossWinTeamID", t1)
            .put("CommentaryStatus", commentary).put("WagonWheel", wheel))
        val mid = match.opt("ID").toString()
        // With firstRuns, a finished first innings is seeded with the Tigers batting and a single
        // ball worth firstRuns, so the target is firstRuns + 1: 5 gives 6.
        if (firstRuns != null) {
            val first = st.insert("innings", JSONObject().put("MatchID", mid).put("Inning", "1").put("SuperOver", "").put("BattingTeamID", t2)
                .put("BowlingTeamID", t1).put("StrikerID", bowl[0]).put("NonStrikerID", bowl[1]).put("BowlerID", bat[0]).put("FinishedSelf", "Yes"))
            st.insert("balls", JSONObject().put("MatchID", mid).put("InningRowID", first.opt("ID").toString()).put("Kind", "ball").put("Runs", firstRuns))
        }
        // The live innings is numbered 1, or 2 after a seeded first innings; the Lions bat in it
        // either way.
        st.insert("innings", JSONObject().put("MatchID", mid).put("Inning", if (firstRuns == null) "1" else "2").put("SuperOver", "")
            .put("BattingTeamID", t1).put("BowlingTeamID", t2).put("StrikerID", bat[0]).put("NonStrikerID", bat[1]).put("BowlerID", bowl[0]))
        // The activity is built without an intent, so the match reaches it only through this
        // shared field, which must be set first.
        Constant_sc.match_id = mid
        s = Robolectric.buildActivity(ScoringScreen::class.java).setup().get()
        // Requiring the hidden progress layout as well as "0-0" makes sure the first load has
        // finished, not just that the default text is showing.
        assertTrue(Backend.waitFor { text(R.id.currentscore) == "0-0" && s.progress_lay.visibility == View.GONE })
    }

    private fun text(id: Int) = s.findViewById<TextView>(id).text.toString()
    private fun score() = text(R.id.currentscore)
    /**
     * Only Kind "ball" rows of this match, so bowler-change rows are left out; wides, no-balls and
     * wickets each count as one.
     */
    private fun balls() = Backend.store.where("balls") { it.optString("Kind") == "ball" && it.optString("MatchID") == match.opt("ID").toString() }

    /** Waits for the scoreboard to show [expect] with the screen settled: no load in flight, no batsman picker up. */
    private fun shows(expect: String) = assertTrue("score $expect", Backend.waitFor {
        // A hidden batsman picker is part of the wait, so after a wicket this passes only once the
        // incoming batsman has been confirmed.
        score() == expect && s.progress_lay.visibility == View.GONE && s.select_batsman_lay.visibility == View.GONE })

    /** Clicks a pad and waits for the scoreboard to show [expect]. */
    private fun pad(id: Int, expect: String) {
        s.findViewById<View>(id).performClick()
        shows(expect)
    }

    /**
     * Finds the first item whose title matches exactly (first throws if none does) and calls the
     * menu's listener directly instead of touching the item.
     */
    private fun menu(anchor: Int, title: String) {
        s.findViewById<View>(anchor).performClick()
        val popup = ShadowPopupMenu.getLatestPopupMenu()
        val item = (0 until popup.menu.size()).map { popup.menu.getItem(it) }.first { it.title == title }
        shadowOf(popup).onMenuItemClickListener.onMenuItemClick(item)
        popup.dismiss() // as a tap on the item closes the menu
    }

    /**
     * Returns whatever dialog was shown last, so callers wait for the one they expect before
     * reading it.
     */
    private fun alert() = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
    /**
     * Idling the main looper runs the work the click posted before the test's next step.
     */
    private fun answer(button: Int = DialogInterface.BUTTON_POSITIVE) { alert().getButton(button).performClick(); shadowOf(android.os.Looper.getMainLooper()).idle() }

    /** Taps row [pos] of a list the way a finger does (RecyclerItemClickListener reads touches). */
    private fun tap(rv: RecyclerView, pos: Int) {
        // The row must exist in the adapter before it can be laid out and touched.
        assertTrue(Backend.waitFor { (rv.adapter?.itemCount ?: 0) > pos })
        val root = rv.rootView
        // Measuring and laying out the whole window at 480×1600 gives the list real child bounds,
        // which the hit position below needs.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 480, 1600)
        val child = rv.layoutManager!!.findViewByPosition(pos)!!
        // Child bounds are relative to the RecyclerView, so this is the row's centre in the
        // coordinates its dispatchTouchEvent expects.
        val x = child.left + child.width / 2f; val y = child.top + child.height / 2f; val t = SystemClock.uptimeMillis()
        // A DOWN followed by an UP 10 ms later at the same point reads as a single tap.
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, x, y, 0))
    }

    /**
     * May be null when no dialog has been shown, which is why commentsAfterABall reads it with ?.
     */
    private fun dialogView() = ShadowDialog.getLatestDialog()

    /** Picks the first incoming batsman in the screen's picker and confirms. */
    private fun newBatsman() {
        // The second condition waits for the picker's own loading indicator to clear, so row 0
        // belongs to the loaded list.
        assertTrue(Backend.waitFor { s.select_batsman_lay.visibility == View.VISIBLE && s.processing_batsman.visibility == View.GONE })
        tap(s.new_batsman_rv, 0)
        answer()
    }

    /** Picks the out batsman ([check]) on the wicket dialog the step opened and submits it. */
    private fun out(check: Int) {
        // check is the radio id on the wicket dialog: b1_check or b2_check picks which batsman is
        // out.
        val d = dialogView()
        d.findViewById<RadioButton>(check).performClick(); d.findViewById<Button>(R.id.submit).performClick()
    }

    private fun fielder() {
        val d = dialogView()
        // Row 0 is taken as the fielder; the tests expect it to be bowl[0].
        tap(d.findViewById(R.id.new_batsman_rv), 0)
    }

    @Test
    fun runsOffTheBat() {
        live(overs = "5")
        // Counts live Volley dispatcher threads; the baseline is taken after the first ball so the
        // screen's queue already exists.
        val dispatchers = { Thread.getAllStackTraces().keys.count { it is com.android.volley.NetworkDispatcher } }
        pad(R.id.dot_scr, "0-0")
        val threads = dispatchers()
        // Totals are cumulative: 1, then 1+2=3, 3+3=6, then 10 and 15 below.
        pad(R.id.one_scr, "1-0"); pad(R.id.two_scr, "3-0"); pad(R.id.three_scr, "6-0")
        pad(R.id.four_scr, "10-0"); pad(R.id.five_scr, "15-0")
        // The dot plus the five scoring balls make six legal deliveries, so the end-of-over prompt
        // is up.
        finishOver()
        pad(R.id.six_scr, "21-0"); pad(R.id.seven_scr, "28-0")
        assertEquals(threads, dispatchers())   // every ball and refresh goes through the screen's one queue
        assertEquals(listOf("0", "1", "2", "3", "4", "5", "6", "7"), balls().map { it.optString("Activity") })
        // Eight legal balls make one over and two balls, shown as "(1.2)".
        assertEquals("(1.2)", text(R.id.currentovers))
        assertEquals("L1", text(R.id.batsman1_name))
        // Strike trace: L1 takes the dot, 1, 4 and 5; the end of the over puts L1 back on strike
        // for the 6 and the 7. That is 1+4+5+6+7 = 23 off 6 balls, while L2 takes the 2 and the 3
        // (5 off 2).
        assertEquals("23 (6)", text(R.id.batsman1_score))
        assertEquals("5 (2)", text(R.id.batsman2_score))
    }

    /** End of an over: the undo-or-finish prompt, then the next bowler picked from the bowling XI. */
    private fun finishOver(row: Int = 0) {
        // Matching the button text tells the end-of-over prompt apart from other alerts.
        assertTrue(Backend.waitFor { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true && alert().getButton(DialogInterface.BUTTON_POSITIVE).text == "finish over" })
        answer()
        assertTrue(Backend.waitFor { s.select_bowler_lay.visibility == View.VISIBLE })
        // Rows start at T2 (row 1 is T3 in endOfOverAndNextBowler), so the bowler who just
        // finished the over is not listed.
        tap(s.new_bowler_rv, row)
        answer()
        // The new bowler's figures start again at "(0.0)"; waiting for that means the change has
        // been applied.
        assertTrue(Backend.waitFor { s.select_bowler_lay.visibility == View.GONE && text(R.id.bowler_overs) == "(0.0)" })
    }

    @Test
    fun endOfOverAndNextBowler() {
        live()
        repeat(6) { pad(R.id.dot_scr, "0-0") }
        finishOver(row = 1)
        assertEquals("T3", text(R.id.bowler_name))
        // A bowler change is stored as its own row of Kind "bowler".
        assertEquals(bowl[2], Backend.store.where("balls") { it.optString("Kind") == "bowler" }.last().optString("BowlerID"))
        assertEquals("(1.0)", text(R.id.currentovers))
    }

    @Test
    fun extras() {
        live()
        // Runs build up: the wide 1, then 3, then 6 after the two no-ball options, then 7 byes and
        // 2 leg byes for 15 in all.
        menu(R.id.wide_ball, "Wd+0"); shows("1-0")
        menu(R.id.no_ball, "Nb+1"); shadowOf(alert()).clickOnItem(0); shows("3-0")
        menu(R.id.no_ball, "Nb+2"); shadowOf(alert()).clickOnItem(2); shows("6-0")
        menu(R.id.bye_runs, "7B"); shows("13-0")
        menu(R.id.leg_bye, "2LB"); shows("15-0")
        assertEquals(listOf("1wd", "2nb", "3nb", "7b", "2lb"), balls().map { it.optString("Activity") })
        // Of the 15 runs, 14 are extras.
        assertEquals("14", text(R.id.extra_runs))
        // Only the bye and the leg bye are legal balls, so two balls are bowled.
        assertEquals("(0.2)", text(R.id.currentovers))
    }

    @Test
    fun eachKindOfWicket() {
        // All out came at two wickets with xi = 3 (see allOutFinishesTheInnings), so 13 per side
        // keeps this loop's eleven wickets short of all out.
        live(xi = 13, overs = "5")
        // Each pair maps a menu title to the Wicket code stored on the ball.
        val kinds = listOf("Bowled" to "Bowled", "Caught" to "Caught", "LBW" to "LBW", "Stumped" to "Stumped", "Hit Wicket" to "HW",
            "Run Out" to "RunOut", "Caught and Bowled" to "CB", "Retired Out" to "RO", "Retired Hurt" to "RetiredHurt",
            "Obstructing the field" to "OB", "Handling the ball" to "HB", "Mankad Rule" to "MW")
        var wickets = 0
        for ((title, code) in kinds) {
            val before = balls().size
            menu(R.id.wicket, title)
            // In this flow Stumped opens no confirmation, so there is nothing to answer.
            if (title != "Stumped") answer()
            when (title) {
                "Caught", "Stumped" -> fielder()
                "Run Out" -> { out(R.id.b1_check); fielder() }
                "Retired Out", "Retired Hurt", "Obstructing the field", "Handling the ball" -> out(R.id.b1_check)
            }
            newBatsman()
            // Retired Hurt brings in a new batsman but does not add to the wicket count.
            if (code != "RetiredHurt") wickets++
            shows("0-$wickets")
            assertEquals(title, before + 1, balls().size)
            val ball = balls().last()
            assertEquals(code, ball.optString("Wicket"))
            if (title in listOf("Caught", "Stumped", "Run Out")) assertEquals(bowl[0], ball.optString("FielderID"))
        }
        assertEquals("T1", text(R.id.bowler_name))
        // Six of the kinds are credited to the bowler: Bowled, Caught, LBW, Stumped, Hit Wicket
        // and Caught and Bowled.
        assertTrue(text(R.id.bowler_score).endsWith("/6"))
    }

    @Test
    fun wicketOffAWideANoBallAndABye() {
        live()
        menu(R.id.wide_ball, "Wd+Wkt"); shadowOf(alert()).clickOnItem(0)
        // Setting value does not fire the picker's listener, so the change is also delivered by
        // hand.
        val np = dialogView().findViewById<NumberPicker>(R.id.run_np) // two runs taken before the run out: the bowler's, as a wide's are
        np.value = 2; shadowOf(np).onValueChangeListener.onValueChange(np, 0, 2)
        out(R.id.b2_check); fielder(); newBatsman()
        // 3 = the wide's 1 plus the 2 runs taken.
        shows("3-1")
        menu(R.id.no_ball, "Nb+Wkt"); answer()
        out(R.id.b1_check); fielder(); newBatsman()
        // The no-ball adds its 1 run.
        shows("4-2")
        menu(R.id.bye_runs, "B+Wkt"); answer()
        out(R.id.b1_check); fielder(); newBatsman()
        // The bye wicket adds no runs.
        shows("4-3")
        assertEquals(listOf("WDRO", "NBWK", "BW"), balls().map { it.optString("Wicket") })
        // Of the three deliveries, only the bye is a legal ball.
        assertEquals("(0.1)", text(R.id.currentovers))
        // The bowler is charged the 3 off the wide and the 1 off the no-ball, and is credited with
        // none of the run-out wickets.
        assertEquals("4/0", text(R.id.bowler_score))
    }

    @Test
    fun changeStrike() {
        live()
        assertTrue(s.batsman1_check.isChecked)
        // A baseline count of scoreboard responses, to show a new one arrived after the strike
        // change.
        val boards = Backend.logged("VOLLEY_resforscde") // scoreboards the screen has had (it logs each)
        s.batsman2_check.performClick(); answer()
        // the progress shown while the change is sent goes once the scoreboard it reloads is in
        assertTrue(Backend.waitFor { s.batsman2_check.isChecked && !s.batsman1_check.isChecked && s.progress_lay.visibility == View.GONE })
        assertTrue(Backend.logged("VOLLEY_resforscde") > boards)
        pad(R.id.four_scr, "4-0")
        // The four is credited to L2, who is now on strike.
        assertEquals("4 (1)", text(R.id.batsman2_score))
    }

    @Test
    fun undoTheLastBall() {
        live()
        pad(R.id.four_scr, "4-0")
        // Undo asks for confirmation first; the second click has no ball left to undo and shows
        // the policy alert instead.
        s.undo_ball.performClick(); answer()
        shows("0-0")
        assertEquals(0, balls().size)
        s.undo_ball.performClick()
        assertEquals("Learn More About Undo Policy", shadowOf(alert()).title)
    }

    @Test
    fun aWicketLeftWithoutItsNewBatsmanIsResumed() {
        live()
        // the last session recorded a wicket and closed before the incoming batsman was picked
        val row = Backend.store.where("innings") { it.optString("MatchID") == match.opt("ID").toString() }.last()
        // A stored wicket with no incoming batsman; the activity is rebuilt on top of it.
        Backend.store.insert("balls", JSONObject().put("MatchID", match.opt("ID").toString()).put("InningRowID", row.opt("ID").toString())
            .put("Kind", "ball").put("Runs", 0).put("Wicket", "Bowled"))
        s = Robolectric.buildActivity(ScoringScreen::class.java).setup().get()
        assertTrue(Backend.waitFor { ShadowAlertDialog.getLatestAlertDialog()?.let { shadowOf(it).title } == "Wicket happened?" })
        answer()
        // Nine = eleven players minus the two who started the innings at the crease.
        assertTrue(Backend.waitFor { s.select_batsman_lay.visibility == View.VISIBLE && (s.new_batsman_rv.adapter?.itemCount ?: 0) == 9 })
        newBatsman() // L3 takes the place of L1, bowled; no delivery is added and the prompt does not come back
        assertTrue(Backend.waitFor { text(R.id.batsman1_name) == "L3" && s.progress_lay.visibility == View.GONE })
        assertEquals("(0.1)", text(R.id.currentovers))
        assertEquals(1, balls().size)
        // Passes if the last alert is a different one, or if the prompt is no longer showing.
        assertTrue(shadowOf(alert()).title != "Wicket happened?" || !alert().isShowing)
    }

    @Test
    fun theLeaveButtonShowsItsMarkAndAsksHowToLeave() {
        live()
        assertNotNull(s.logout.drawable)
        s.logout.performClick()
        // Either title is accepted.
        assertTrue(shadowOf(alert()).title.toString() in listOf("Confirm Logout", "Leave Scoring Page"))
    }

    @Test
    fun allOutFinishesTheInnings() {
        // With three batsmen the second wicket ends the innings.
        live(xi = 3)
        menu(R.id.wicket, "Bowled"); answer(); newBatsman()
        shows("0-1")
        menu(R.id.wicket, "Bowled"); answer()
        assertTrue(Backend.waitFor { alert().isShowing && shadowOf(alert()).title == "Team All Out" })
        answer()
        assertTrue(Backend.waitFor { s.finish_inning_f_lay.visibility == View.VISIBLE })
        assertEquals("Lions (0-2)", text(R.id.finishteam_name_score))
        s.finish_inning.performClick()
        val next = shadowOf(s).nextStartedActivity
        assertEquals("belnolix.com.nextcricketscoring.scorer.AddPlayersInnings", next.component!!.className)
        // The finished innings goes on as "1", and follow-on as "N".
        assertEquals("1", next.getStringExtra("Inningid"))
        assertEquals("N", next.getStringExtra("isfollow"))
    }

    @Test
    fun oversDoneFinishesTheInnings() {
        live(overs = "1")
        // Five singles; the sixth ball, a six, makes 11 and ends the only over.
        repeat(5) { pad(R.id.one_scr, "${it + 1}-0") }
        s.findViewById<View>(R.id.six_scr).performClick()
        assertTrue(Backend.waitFor { s.finish_inning_f_lay.visibility == View.VISIBLE })
        assertEquals("Lions (11-0)", text(R.id.finishteam_name_score))
        assertEquals("Finish Innings?", shadowOf(alert()).title)
        // A ball after the innings is over is refused: the failure layout shows and the stored
        // count stays at six.
        s.findViewById<View>(R.id.dot_scr).performClick()
        assertTrue(Backend.waitFor { s.fail_lay.visibility == View.VISIBLE })
        assertEquals(6, balls().size)
    }

    @Test
    fun reachingTheTargetFinishesTheMatch() {
        live(firstRuns = 5)
        // Target 6 (5 + 1), with two overs = 12 balls left.
        assertEquals("Need 6 runs to win from 12 balls", text(R.id.score_to_win))
        pad(R.id.four_scr, "4-0")
        // 4 + 2 reaches the target of 6.
        s.findViewById<View>(R.id.two_scr).performClick()
        assertTrue(Backend.waitFor { score() == "6-0" && alert().isShowing && shadowOf(alert()).title == "Finish Match?" })
        answer()
        val next = shadowOf(s).nextStartedActivity
        assertEquals(S_Manofmatch_Activty::class.java.name, next.component!!.className)
        assertEquals("2", next.getStringExtra("inningid"))
        val result = Robolectric.buildActivity(S_Manofmatch_Activty::class.java, next).setup().get()
        // No wickets were lost by eleven players, hence "by 10 wickets".
        assertTrue(Backend.waitFor { result.findViewById<TextView>(R.id.win_status).text.toString() == "Lions win by 10 wickets" })
    }

    @Test
    fun aTieOffersASuperOver() {
        // With xi = 2 the first wicket is all out; 5 runs level the first innings' 5.
        live(xi = 2, firstRuns = 5)
        pad(R.id.five_scr, "5-0")
        menu(R.id.wicket, "Bowled"); answer()
        assertTrue(Backend.waitFor { alert().isShowing && shadowOf(alert()).title == "Team All Out" })
        answer()
        assertTrue(Backend.waitFor { score() == "5-1" && shadowOf(alert()).title == "Match tie" })
        answer()
        assertEquals(View.VISIBLE, s.finish_inning_f_lay.visibility)
    }

    @Test
    fun addAPlayerMidMatch() {
        live()
        repeat(6) { pad(R.id.dot_scr, "0-0") }
        assertTrue(Backend.waitFor { alert().isShowing }); answer()
        // Ten = the eleven of the bowling XI minus the bowler who just finished.
        assertTrue(Backend.waitFor { s.select_bowler_lay.visibility == View.VISIBLE && (s.new_bowler_rv.adapter?.itemCount ?: 0) == 10 })
        s.findViewById<View>(R.id.addPlayerBowler).performClick()
        val d = dialogView()
        // A blank name is refused: the toast shows the server's text and the dialog stays open for
        // another try.
        d.findViewById<EditText>(R.id.edit_name).setText("  ")   // refused by the server: the dialog stays, with its answer
        d.findViewById<View>(R.id.add_playerbutton).performClick()
        assertTrue(Backend.waitFor { ShadowToast.getTextOfLatestToast() == "Team not found" })
        assertTrue(d.isShowing)
        d.findViewById<EditText>(R.id.edit_name).setText("Newcomer")
        d.findViewById<View>(R.id.add_playerbutton).performClick()
        assertTrue(Backend.waitFor { (s.new_bowler_rv.adapter?.itemCount ?: 0) == 11 })
        val p = Backend.store.where("players") { it.optString("PlayerName") == "Newcomer" }.single()
        // The new player joins the bowling side, Team2.
        assertEquals(match.optString("Team2ID"), p.optString("TeamID"))
    }

    @Test
    fun wagonWheel() {
        live(wheel = "true")
        s.findViewById<View>(R.id.four_scr).performClick()
        val app = shadowOf(RuntimeEnvironment.getApplication())
        assertTrue(Backend.waitFor { app.latestPopupWindow?.isShowing == true })
        val wheel = app.latestPopupWindow.contentView
        // With the wheel on, each scoring ball opens the wheel popup, labelled with that ball's
        // activity.
        assertEquals("Last Ball Activity : 4 ", wheel.findViewById<TextView>(R.id.lastactivity).text.toString())
        wheel.findViewById<View>(R.id.cover).performClick()
        wheel.findViewById<View>(R.id.submit).performClick()
        // The cover choice is saved on the ball as Side "3".
        assertTrue(Backend.waitFor { balls().last().optString("Side") == "3" })
        s.findViewById<View>(R.id.six_scr).performClick()
        assertTrue(Backend.waitFor { app.latestPopupWindow.contentView !== wheel && app.latestPopupWindow.isShowing })
        app.latestPopupWindow.contentView.findViewById<View>(R.id.skip).performClick()
        assertTrue(Backend.waitFor { balls().last().optString("WheelSkipped") == "Yes" })
        // Only the skipped ball is marked; the first ball's field stays empty.
        assertEquals("", balls().first().optString("WheelSkipped"))
        s.findViewById<View>(R.id.wegan_switch).performClick()
        // Switching the wheel off is stored on the match and unchecks the switch.
        assertTrue(Backend.waitFor { match.optString("WagonWheelStopped") == "Yes" && !s.findViewById<android.widget.Switch>(R.id.wegan_switch).isChecked })
    }

    @Test
    fun commentsAfterABall() {
        live(commentary = "Manual")
        // Manual commentary starts with the comments switch on.
        assertTrue(s.coments_switch.isChecked)
        s.findViewById<View>(R.id.four_scr).performClick()
        // Waits until the ball is in the this-over list and the comment dialog is up.
        assertTrue(Backend.waitFor { dialogView()?.isShowing == true && s.this_over_rv.adapter?.itemCount == 1 })
        val d = dialogView()
        assertEquals(View.VISIBLE, d.findViewById<View>(R.id.comntrylay).visibility)
        d.findViewById<EditText>(R.id.comment).setText("Lovely drive")
        d.findViewById<EditText>(R.id.commentry).setText("Driven through cover for four")
        d.findViewById<View>(com.belnolix.nextcricketscoring.R.id.submit).performClick()
        assertTrue(Backend.waitFor { balls().last().optString("Comment") == "Lovely drive" && s.progress_lay.visibility == View.GONE })
        assertEquals("Driven through cover for four", balls().last().optString("Commentary"))
    }

    // ---- rules the jobs rest on ----

    @Test
    fun strikeRotatesOnOddRunsAndAtTheEndOfTheOver() {
        live()
        // A single rotates strike to L2; the 2 keeps L2 on.
        pad(R.id.one_scr, "1-0"); assertTrue(s.batsman2_check.isChecked)
        pad(R.id.two_scr, "3-0"); assertTrue(s.batsman2_check.isChecked)
        // The 3 is odd, so L1 returns to strike.
        pad(R.id.three_scr, "6-0"); assertTrue(s.batsman1_check.isChecked)
        // One leg bye rotates strike just as a run off the bat does.
        menu(R.id.leg_bye, "1LB"); shows("7-0"); assertTrue(s.batsman2_check.isChecked)
        // Wd+1 scores 2, but the single run taken rotates strike.
        menu(R.id.wide_ball, "Wd+1"); shows("9-0"); assertTrue(s.batsman1_check.isChecked)
        // These two dots make six legal balls (1, 2, 3, 1LB and two dots), and the end of the over
        // rotates strike.
        pad(R.id.dot_scr, "9-0"); pad(R.id.dot_scr, "9-0")
        assertTrue(Backend.waitFor { s.batsman2_check.isChecked })
    }

    @Test
    fun extrasGoToTheTeamNotTheBatsman() {
        live()
        menu(R.id.bye_runs, "4B"); shows("4-0")
        menu(R.id.wide_ball, "Wd+4"); shows("9-0")
        // Byes count as a ball faced by L1 with no runs; the wide is not faced by anyone.
        assertEquals("0 (1)", text(R.id.batsman1_score))
        assertEquals("0 (0)", text(R.id.batsman2_score))
        assertEquals("9", text(R.id.extra_runs))
        // The bowler is charged the wide's 5 runs but not the 4 byes.
        assertEquals("5/0", text(R.id.bowler_score))
    }

    @Test
    fun retiringAndMankadAddNoBallFaced() {
        live()
        menu(R.id.wicket, "Retired Out"); answer() // the non-striker retires, "Count this ball" left unticked
        out(R.id.b2_check)
        newBatsman()
        shows("0-1")
        menu(R.id.wicket, "Mankad Rule"); answer()
        newBatsman()
        shows("0-2")
        // Two logged lists means the picker loaded exactly once for each of the two dismissals.
        assertEquals(2, Backend.logged("VOLLEY_res112")) // incoming batsmen listed once a wicket (the app logs each list)
        assertEquals("0 (0)", text(R.id.batsman1_score))
        // Neither the retirement nor the Mankad counted as a ball.
        assertEquals("(0.0)", text(R.id.currentovers))
        menu(R.id.wicket, "Bowled"); answer() // the box is the retirement's only: the next wicket is a ball
        newBatsman()
        shows("0-3")
        assertEquals("(0.1)", text(R.id.currentovers))
    }

    @Test
    fun sixLegalBallsMakeAnOver() {
        live()
        menu(R.id.wide_ball, "Wd+0"); shows("1-0")
        menu(R.id.no_ball, "Nb+0"); shows("2-0")
        repeat(5) { pad(R.id.dot_scr, "2-0") }
        assertEquals("(0.5)", text(R.id.currentovers))
        assertEquals(View.GONE, s.select_bowler_lay.visibility)
        s.findViewById<View>(R.id.dot_scr).performClick()
        // This over lists eight deliveries: the two extras plus six legal balls.
        assertTrue(Backend.waitFor { text(R.id.currentovers) == "(1.0)" && alert().isShowing && s.this_over_rv.adapter!!.itemCount == 8 })
    }

    @Test
    fun undoRestoresEveryFigure() {
        live()
        pad(R.id.three_scr, "3-0"); pad(R.id.one_scr, "4-0")
        val ids = listOf(R.id.currentscore, R.id.currentovers, R.id.batsman1_name, R.id.batsman1_score, R.id.batsman2_name,
            R.id.batsman2_score, R.id.bowler_score, R.id.bowler_overs, R.id.extra_runs, R.id.partnership, R.id.current_run_rate)
        // A snapshot of every figure plus who is on strike, compared after the run out is undone.
        val before = ids.map { text(it) } + s.batsman1_check.isChecked.toString()
        menu(R.id.wicket, "Run Out"); answer()
        out(R.id.b2_check); fielder(); newBatsman()
        shows("4-1")
        s.undo_ball.performClick(); answer()
        shows("4-0")
        assertEquals(before, ids.map { text(it) } + s.batsman1_check.isChecked.toString())
    }
}
