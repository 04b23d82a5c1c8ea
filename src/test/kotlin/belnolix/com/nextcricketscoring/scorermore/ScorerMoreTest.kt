/*
 * Exercises the scorer's more-options menu on ScoringScreen, and the S_Manofmatch_Activty result
 * screen, against the stub server. live() creates a match, opens innings 1 for team 1, scores a
 * four and returns a settled ScoringScreen. Most tests then open an entry with menu(), answer its
 * dialogs, and wait until both the screen and Backend.store show the change. Every
 * server-dependent check goes through Backend.waitFor, and settled() keeps the next action from
 * starting while the screen is still reloading.
 */
package belnolix.com.nextcricketscoring.scorermore

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.NumberPicker
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import belnolix.com.nextcricketscoring.Backend
import belnolix.com.nextcricketscoring.LoginActivity
import belnolix.com.nextcricketscoring.R
import belnolix.com.nextcricketscoring.admin.admin_constant.Constant
import belnolix.com.nextcricketscoring.java_classes.dwls.Main_calculations
import belnolix.com.nextcricketscoring.organiser.MainActivityOrganiser
import belnolix.com.nextcricketscoring.scorer.AddPlayersActivity
import belnolix.com.nextcricketscoring.scorer.BattingScoreboard
import belnolix.com.nextcricketscoring.scorer.CommentryEditActivity
import belnolix.com.nextcricketscoring.scorer.S_Manofmatch_Activty
import belnolix.com.nextcricketscoring.scorer.ScoringScreen
import belnolix.com.nextcricketscoring.scorer.WeganDrawactivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowPopupMenu
import org.robolectric.shadows.ShadowToast

/** The scorer's more options on ScoringScreen, and the man of the match screen, against the stub server. */
@RunWith(RobolectricTestRunner::class)
class ScorerMoreTest {
    /** The scoring screen with no load in flight: no progress shown, no batsman picker up. */
    private fun settled(s: ScoringScreen) = s.progress_lay.visibility == View.GONE && s.select_batsman_lay.visibility == View.GONE

    /**
     * Waits until a score is shown and no load is running, so a caller's first action does not
     * meet a half-loaded screen.
     */
    private fun scoring(m: MatchData): ScoringScreen {
        val s = Robolectric.buildActivity(ScoringScreen::class.java).setup().get()
        assertTrue(Backend.waitFor { s.findViewById<TextView>(R.id.currentscore).text.isNotEmpty() && settled(s) })
        return s
    }

    /**
     * Each call creates a new match, so one test can hold two independent matches.
     */
    private fun live(): Pair<MatchData, ScoringScreen> {
        val m = MatchData.live()
        m.open("1", m.team1Id)
        m.call("ScorerApi/ButtonScoring", "Score" to 4)
        return m to scoring(m)
    }

    /**
     * Finds the entry by exact title and calls the click listener held by the popup's shadow
     * directly, instead of clicking a view.
     */
    private fun menu(s: ScoringScreen, title: String) {
        s.findViewById<View>(R.id.more_options_sb).performClick()
        val popup = ShadowPopupMenu.getLatestPopupMenu()
        val item = (0 until popup.menu.size()).map { popup.menu.getItem(it) }.first { it.title == title }
        shadowOf(popup).onMenuItemClickListener.onMenuItemClick(item)
        popup.dismiss() // as a tap on the item closes the menu
    }

    /**
     * Idling the main looper afterwards runs whatever the click posted before the caller
     * continues.
     */
    private fun answer(button: Int = DialogInterface.BUTTON_POSITIVE) {
        (ShadowAlertDialog.getLatestAlertDialog() as AlertDialog).getButton(button).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
    }

    /**
     * Waits for the row to exist, then lays out the whole window at 480 by 1600 so
     * findViewByPosition returns a view. The press goes in as down and up touch events at the
     * row's centre, 10 ms apart.
     */
    private fun tap(rv: RecyclerView, pos: Int) {
        assertTrue(Backend.waitFor { (rv.adapter?.itemCount ?: 0) > pos })
        val root = rv.rootView
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 480, 1600)
        val child = rv.layoutManager!!.findViewByPosition(pos)!!
        val x = child.left + child.width / 2f; val y = child.top + child.height / 2f; val t = SystemClock.uptimeMillis()
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, x, y, 0))
    }

    /**
     * nextStartedActivity removes the intent it returns, so a second call reports the activity
     * started after it.
     */
    private fun started(a: android.app.Activity) = shadowOf(a).nextStartedActivity.component!!.className

    /** Declares the result picked by the start of its title ("<team> Wins", "Match Draw", "Abandoned/Canceled") and confirms. */
    private fun declare(s: ScoringScreen, result: String) {
        menu(s, "Declare Match")
        val d = ShadowDialog.getLatestDialog()
        d.findViewById<View>(R.id.select_winteam).performClick()
        val pick = ShadowPopupMenu.getLatestPopupMenu()
        shadowOf(pick).onMenuItemClickListener.onMenuItemClick((0 until pick.menu.size()).map { pick.menu.getItem(it) }.first { it.title.toString().startsWith(result) })
        pick.dismiss()
        d.findViewById<View>(R.id.submit).performClick()
        // answer() confirms the alert that the submit raises.
        answer()
    }

    @Test
    fun editTheOversLimit() {
        val (m, s) = live()
        menu(s, "Edit Overs")
        val d = ShadowDialog.getLatestDialog()
        // The header changes to the new limit, and the server's match row stores Overs as "15".
        d.findViewById<NumberPicker>(R.id.numberPicker1).value = 15
        d.findViewById<View>(R.id.button1).performClick()
        assertTrue(Backend.waitFor { s.findViewById<TextView>(R.id.totalovers).text.toString() == "T20 (Match of 15 Overs)" && settled(s) })
        assertEquals("15", m.row.optString("Overs"))
    }

    @Test
    fun changeTheBowlerMidOver() {
        val (m, s) = live()
        menu(s, "Change Bowler")
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.new_batsman_rv), 0) // the bowling side less the bowler on: its second player
        assertTrue(Backend.waitFor { s.findViewById<TextView>(R.id.bowler_name).text.toString() == m.name(m.team2Players[1]) && settled(s) })
        // The change is recorded as a ball row of kind "bowler" for this match.
        assertTrue(Backend.store.table("balls").any { it.optString("Kind") == "bowler" && it.optString("MatchID") == m.id })
    }

    @Test
    fun penaltyRunsGoToTheChosenTeam() {
        val (m, s) = live()
        fun penalty(team: Int, runs: Int) {
            menu(s, "Add Penalty/Bonus Runs")
            val d = ShadowDialog.getLatestDialog()
            assertTrue(Backend.waitFor { d.findViewById<TextView>(R.id.team1name).text.toString() == m.team1Name })
            d.findViewById<View>(team).performClick()
            val np = d.findViewById<NumberPicker>(R.id.numberPicker1)
            np.value = runs
            shadowOf(np).onValueChangeListener.onValueChange(np, 0, runs) // as a user's scroll does; setValue tells no listener
            d.findViewById<View>(R.id.submit).performClick()
        }
        penalty(R.id.team1check, 5)
        // 4 from the opening ball plus 5 penalty runs for team 1, the batting side, gives 9-0.
        assertTrue(Backend.waitFor { s.findViewById<TextView>(R.id.currentscore).text.toString() == "9-0" && settled(s) })
        penalty(R.id.team2check, 3) // the fielding side, yet to bat: its own innings gets them; the screen reloads, still 9-0
        assertTrue(Backend.waitFor { s.findViewById<TextView>(R.id.currentscore).text.toString() == "9-0" && settled(s) })
        // Both penalties are stored as penalty balls for this match, whichever side got them.
        assertEquals(2, Backend.store.table("balls").count { it.optString("Kind") == "penalty" && it.optString("MatchID") == m.id })
        // Team 2's 3 penalty runs only show once its own innings opens: 3-0 before it has faced a
        // ball.
        m.call("ScorerApi/FinishInning", "InningID" to "1")
        m.open("2", m.team2Id)
        assertEquals("3-0", scoring(m).findViewById<TextView>(R.id.currentscore).text.toString())
    }

    @Test
    fun allPlayersOfBothTeams() {
        val (m, s) = live()
        menu(s, "All Players")
        val d = ShadowDialog.getLatestDialog()
        val list = d.findViewById<RecyclerView>(R.id.team_list)
        // The list is awaited at three rows before anything is read.
        assertTrue(Backend.waitFor { (list.adapter?.itemCount ?: 0) == 3 })
        fun shown(): Pair<String, String> {
            // shown() lays the list out with unspecified measure specs and returns the header team
            // name and the first row's player.
            list.measure(0, 0); list.layout(0, 0, 1080, 1000)
            val row = list.findViewHolderForAdapterPosition(0)!!.itemView
            return d.findViewById<TextView>(R.id.teamname).text.toString() to row.findViewById<TextView>(R.id.player_name_selct_player_dialog).text.toString()
        }
        assertEquals(m.team1Name to m.name(m.team1Players[0]), shown())   // the batting side under its own name
        // switch_team moves to the other side; the check only asks that the name is no longer team
        // 1 and that the first row is team 2's first player.
        d.findViewById<View>(R.id.switch_team).performClick()
        val (other, player) = shown()
        assertTrue(other != m.team1Name)
        assertEquals(m.name(m.team2Players[0]), player)
    }

    @Test
    fun declareTheMatchResult() {
        val (m, s) = live()
        declare(s, m.team1Name)
        // The next activity is started only after the server answers, so this wait has to come
        // before the match row is read.
        assertTrue(Backend.waitFor { shadowOf(s).peekNextStartedActivity() != null })
        assertEquals("Past", m.row.optString("MatchStatus"))
        assertEquals(m.team1Id, m.row.optString("WinTeamID"))
        assertEquals(S_Manofmatch_Activty::class.java.name, started(s))
    }

    @Test
    fun aDrawGoesOnToTheManOfTheMatchAndAnAbandonedMatchReopensFinished() {
        val (m, s) = live()
        declare(s, "Match Draw")
        assertTrue(Backend.waitFor { shadowOf(s).peekNextStartedActivity() != null })
        assertEquals(S_Manofmatch_Activty::class.java.name, started(s))
        // A draw stores Match Drawn as the win status and still leads to the man of the match
        // screen.
        assertEquals("Match Drawn", m.row.optString("WinStatus"))
        val (a, t) = live()
        declare(t, "Abandoned/Canceled")
        assertTrue(Backend.waitFor { shadowOf(t).peekNextStartedActivity() != null })
        assertEquals("Past", a.row.optString("MatchStatus"))
        assertEquals(S_Manofmatch_Activty::class.java.name, started(t))
        // Reopening the abandoned match shows a toast and starts the man of the match screen at
        // once, without scoring.
        val u = scoring(a)
        assertTrue(ShadowToast.showedToast("Match Abounded"))
        assertEquals(S_Manofmatch_Activty::class.java.name, shadowOf(u).nextStartedActivity?.component?.className)
    }

    @Test
    fun shareCommentaryStatusAndReportAnIssue() {
        val (m, s) = live()
        menu(s, "Share Match")
        // Share Match is awaited as a chooser intent.
        assertTrue(Backend.waitFor { shadowOf(s).peekNextStartedActivity()?.action == Intent.ACTION_CHOOSER })
        menu(s, "Change Commentary Status")
        // The commentary dialog is answered with its negative button and the next alert with the
        // positive one; the server's match row then reads Manual.
        answer(DialogInterface.BUTTON_NEGATIVE)
        answer()
        assertTrue(Backend.waitFor { ShadowToast.showedToast("Commentary status changed to Manual") && settled(s) })
        assertEquals("Manual", m.row.optString("CommentaryStatus"))
        menu(s, "Suggestions/Report An Issue")
        // The issue form only appears after the first alert is accepted. After submit, the test
        // waits for the toast and for the dialog to close, and then finds the message in the bugs
        // table.
        answer()
        val d = ShadowDialog.getLatestDialog()
        d.findViewById<EditText>(R.id.name).setText("Sam") // filled from Constant.userName, which only a login sets
        d.findViewById<EditText>(R.id.feed).setText("The undo button is slow")
        d.findViewById<EditText>(R.id.phone).setText("9876543210")
        d.findViewById<EditText>(R.id.email).setText("scorer@example.com")
        d.findViewById<View>(R.id.submit).performClick()
        assertTrue(Backend.waitFor { ShadowToast.showedToast("feedback submitted") && !d.isShowing })
        assertTrue(Backend.store.table("bugs").any { it.optString("Message") == "The undo button is slow" })
    }

    @Test
    fun menuEntriesOpenTheirScreens() {
        val (m, s) = live()
        // These three entries are asserted with no wait, so each must start its screen straight
        // from the click.
        for ((title, screen) in listOf("ScoreCard" to BattingScoreboard::class.java, "Edit Comments/Commentary" to CommentryEditActivity::class.java,
                "Add Players" to AddPlayersActivity::class.java)) {
            menu(s, title)
            assertEquals(screen.name, started(s))
        }
        menu(s, "Score Graph")
        val graph = shadowOf(s).nextStartedActivity
        assertEquals(WeganDrawactivity::class.java.name, graph.component!!.className)
        // The graph is opened for innings "1", the innings on the screen.
        assertEquals("1", graph.getStringExtra("inningid"))
        m.call("ScorerApi/FinishInning", "InningID" to "1")
        m.open("2", m.team2Id)
        val second = scoring(m)
        // DLS Method is used on a screen opened for the second innings; opening it also finishes
        // the scoring screen.
        menu(second, "DLS Method")
        assertEquals(Main_calculations::class.java.name, started(second))
        assertTrue(second.isFinishing)
    }

    @Test
    fun declareAnInningsInATest() {
        val m = MatchData.live()
        // A Test Match with unlimited overs is set on the row before the innings opens, and
        // Declare Innings is used on that match.
        m.row.put("MatchType", "Test Match").put("Overs", "Unlimited")
        m.open("1", m.team1Id)
        m.call("ScorerApi/ButtonScoring", "Score" to 4)
        val s = scoring(m)
        menu(s, "Declare Innings")
        answer()
        assertTrue(Backend.waitFor { s.findViewById<View>(R.id.finish_inning_f_lay).visibility == View.VISIBLE && settled(s) })
        // The server's innings row for the match records FinishedSelf as "Yes".
        assertEquals("Yes", Backend.store.where("innings") { it.optString("MatchID") == m.id }.first().optString("FinishedSelf"))
    }

    @Test
    fun aMatchPlayedOutNamesItsWinnerByWicketsByRunsOrATie() {
        // Team 1 makes 4. A chase of 5 wins for team 2 (index 2). A chase of 2 with both wickets
        // lost falls 2 short (team 1, index 1). A chase of 4 all out is a tie (index 0). The index
        // selects both the expected text and WinTeamID, where "0" means no winner.
        for ((chase, winner) in listOf(5 to 2, 2 to 1, 4 to 0)) {
            val m = MatchData.live()
            // FinishInning is sent here without an InningID.
            m.open("1", m.team1Id); m.call("ScorerApi/ButtonScoring", "Score" to 4); m.call("ScorerApi/FinishInning")
            m.open("2", m.team2Id); m.call("ScorerApi/ButtonScoring", "Score" to chase)
            // A bowled wicket and then an LBW through WicketInningFinish end team 2's innings on
            // its chase score.
            if (chase < 5) { m.call("ScorerApi/WicketScore", "Status" to "Bowled", "NewBatsmanID" to m.team2Players[2]); m.call("ScorerApi/WicketInningFinish", "Status" to "LBW") }
            val expect = listOf("Match has been tied.", "${m.team1Name} win by 2 runs", "${m.team2Name} win by 2 wickets")[winner]
            val a = Robolectric.buildActivity(S_Manofmatch_Activty::class.java, Intent().putExtra("inningid", "2")).setup().get()
            assertTrue(expect, Backend.waitFor { a.findViewById<TextView>(R.id.win_status).text.toString() == expect })
            assertTrue(Backend.waitFor { a.findViewById<TextView>(R.id.t1_name).text.toString() == m.team1Name })
            assertEquals(listOf("0", m.team1Id, m.team2Id)[winner], a.WinTeamID)
            // A chase win is also marked Past and reopened with inningid "pastmatch". That screen
            // must show the same result and name team 2.
            if (winner == 2) {
                m.row.put("MatchStatus", "Past")
                val past = Robolectric.buildActivity(S_Manofmatch_Activty::class.java, Intent().putExtra("inningid", "pastmatch")).setup().get()
                assertTrue(Backend.waitFor { past.findViewById<TextView>(R.id.win_status).text.toString() == expect })
                assertEquals(m.team2Name, past.findViewById<TextView>(R.id.mm_teamname).text.toString())
            }
        }
    }

    @Test
    fun manOfTheMatchIsChosenAndSavedThenTheDashboard() {
        val m = MatchData.live()
        // The result is preset on the server row; the screen only shows it.
        m.row.put("WinTeamID", m.team1Id).put("WinStatus", "${m.team1Name} won by 5 runs")
        val a = Robolectric.buildActivity(S_Manofmatch_Activty::class.java, Intent().putExtra("inningid", "2")).setup().get()
        assertTrue(Backend.waitFor { a.findViewById<TextView>(R.id.win_status).text.toString() == "${m.team1Name} won by 5 runs" })
        assertTrue(Backend.waitFor { a.findViewById<TextView>(R.id.t1_name).text.toString() == m.team1Name })
        a.findViewById<View>(R.id.select_mm1).performClick()
        // Row 1 of the list opened by select_mm1 is team 1's second player.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.recycle_list), 1)
        assertEquals(m.name(m.team1Players[1]), a.findViewById<TextView>(R.id.mm_name).text.toString())
        a.findViewById<View>(R.id.sumbit).performClick()
        // finishlay appears once the choice is saved, and the server row then holds that player's
        // id as ManOfMatchID.
        assertTrue(Backend.waitFor { a.findViewById<View>(R.id.finishlay).visibility == View.VISIBLE })
        assertEquals(m.team1Players[1], m.row.optString("ManOfMatchID"))
        a.findViewById<View>(R.id.dashfinish).performClick()
        assertTrue(Backend.waitFor { shadowOf(a).peekNextStartedActivity() != null })
        assertEquals(MainActivityOrganiser::class.java.name, started(a))
    }

    @Test
    fun finishedAndAbandonedMatchesAndLogout() {
        val m = MatchData.live()
        // With inningid "pastmatchabon" and a preset abandoned result, the screen hides otherlay.
        m.row.put("WinTeamID", "0").put("WinStatus", "Match Abandoned").put("MatchStatus", "Past")
        val a = Robolectric.buildActivity(S_Manofmatch_Activty::class.java, Intent().putExtra("inningid", "pastmatchabon")).setup().get()
        assertTrue(Backend.waitFor { a.findViewById<TextView>(R.id.win_status).text.toString() == "Match Abandoned" })
        assertEquals(View.GONE, a.findViewById<View>(R.id.otherlay).visibility)
        // Logging out starts LoginActivity and leaves Constant.access_id empty.
        a.findViewById<View>(R.id.logoutfinish).performClick()
        assertTrue(Backend.waitFor { shadowOf(a).peekNextStartedActivity() != null })
        assertEquals(LoginActivity::class.java.name, started(a))
        assertEquals("", Constant.access_id)
    }
}
