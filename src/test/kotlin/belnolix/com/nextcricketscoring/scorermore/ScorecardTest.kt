/*
 * Checks three screens that read back one innings kept by the stub server: the batting scorecard,
 * the commentary editor and the score graph. scored() opens innings 1 of a new live match and
 * posts four deliveries, and each test reads different views of that same innings. Loads answer
 * asynchronously, so every read waits through Backend.waitFor until the views are filled.
 */
package belnolix.com.nextcricketscoring.scorermore

import android.content.Intent
import android.view.View
import android.widget.TextView
import belnolix.com.nextcricketscoring.Backend
import belnolix.com.nextcricketscoring.R
import belnolix.com.nextcricketscoring.scorer.BattingScoreboard
import belnolix.com.nextcricketscoring.scorer.CommentryEditActivity
import belnolix.com.nextcricketscoring.scorer.WeganDrawactivity
import android.app.Activity
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import org.robolectric.shadows.ShadowDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The scorecard of each innings, the commentary editor and the score graph, read from the balls the scoring engine keeps. */
@RunWith(RobolectricTestRunner::class)
class ScorecardTest {
    /** Innings 1: a four to cover, a wide, the opener bowled, a six to long leg. */
    private fun scored(): MatchData {
        val m = MatchData.live()
        m.open("1", m.team1Id)
        // Each AddScorePoint follows its scoring call and places that ball in a region; the graph
        // reads side 3 back as cover and side 2 as long leg.
        m.call("ScorerApi/ButtonScoring", "Score" to 4)
        m.call("ScorerApi/AddScorePoint", "Side" to 3)
        // The wide adds one extra run but is not a legal ball, so the four deliveries count as
        // three legal balls, 0.3 overs.
        m.call("ScorerApi/ExtraScore", "Score" to 1, "Extra" to "WD")
        // The striker, team 1's first player, is bowled at 5 (4 plus the wide) after two legal
        // balls, and team 1's third player comes in.
        m.call("ScorerApi/WicketScore", "Status" to "Bowled", "NewBatsmanID" to m.team1Players[2])
        m.call("ScorerApi/ButtonScoring", "Score" to 6)
        m.call("ScorerApi/AddScorePoint", "Side" to 2)
        return m
    }

    @Test
    fun scoreGraphShowsTheRunsOfEachRegion() {
        scored()
        val a = Robolectric.buildActivity(WeganDrawactivity::class.java, Intent().putExtra("inningid", "1")).setup().get()
        // The cover total is awaited, after which the other values are read directly. The
        // off-graph count stays 0 even though the wide's run is in the innings.
        assertTrue(Backend.waitFor { a.findViewById<TextView>(R.id.cover).text.toString() == "4" })
        assertEquals("6", a.findViewById<TextView>(R.id.longleg).text.toString())
        assertEquals("Cover\n4 runs", a.findViewById<TextView>(R.id.coverb).text.toString())
        assertEquals("Runs Not on the graph : 0", a.findViewById<TextView>(R.id.scorenonwegan).text.toString())
        // A region has no background until its button is clicked, and the click gives it one.
        assertNull(a.findViewById<View>(R.id.cover).background)
        a.findViewById<View>(R.id.coverb).performClick()
        assertNotNull(a.findViewById<View>(R.id.cover).background)
    }

    private fun text(a: Activity, id: Int) = a.findViewById<TextView>(id).text.toString()

    /**
     * Measures the list 1000 wide and at most 4000 tall, then lays it out so the adapter's rows
     * become children that getChildAt can reach.
     */
    private fun laidOut(rv: RecyclerView): RecyclerView {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST))
        rv.layout(0, 0, 1000, 4000)
        return rv
    }

    @Test
    fun eachInningsHasItsScorecard() {
        val m = scored()
        val screen = Robolectric.buildActivity(BattingScoreboard::class.java).setup()
        val a = screen.get()
        assertTrue(Backend.waitFor { a.findViewById<TextView>(R.id.teamname)?.text.toString() == m.team1Name })
        // 4 + 1 + 0 + 6 = 11 for one wicket in three legal balls gives 11-1 (0.3).
        assertEquals("11-1 (0.3)", text(a, R.id.score))
        assertEquals("11 (1 wkts, 0.3 ovs)", text(a, R.id.total))
        assertEquals("5-1 (${m.name(m.team1Players[0])},0.2)", text(a, R.id.fall_ofwickets))
        val batting = laidOut(a.findViewById(R.id.batsman_score))
        // Three batting rows: the bowled opener, credited to team 2's first player, then the
        // partner, then the incoming batter, who is not out.
        assertEquals(3, batting.adapter!!.itemCount)
        assertEquals("b ${m.name(m.team2Players[0])}", batting.getChildAt(0).findViewById<TextView>(R.id.wicketby).text.toString())
        assertEquals("not out", batting.getChildAt(2).findViewById<TextView>(R.id.wicketby).text.toString())
        // A single bowler delivered every ball, so the bowling list has one row.
        assertEquals(1, a.findViewById<RecyclerView>(R.id.bowler_rv).adapter!!.itemCount)
        // Tab 1 is the second innings, which has not started, so the yet-to-bat layout is shown
        // instead of a card.
        a.findViewById<TabLayout>(R.id.innings_tabs).getTabAt(1)!!.select()
        assertTrue(Backend.waitFor { a.findViewById<View>(R.id.yetto_lay)?.visibility == View.VISIBLE })
        assertEquals("Yet to bat", text(a, R.id.yetto_status))
        // turned, the screen is built anew on the first innings' card
        val turned = screen.recreate().get()
        assertTrue(Backend.waitFor { turned.findViewById<TextView>(R.id.teamname)?.text.toString() == m.team1Name })
    }

    @Test
    fun aBallsCommentIsEditedFromTheCommentary() {
        scored()
        val screen = Robolectric.buildActivity(CommentryEditActivity::class.java).setup()
        val a = screen.get()
        // Four entries, one per delivery with the wide included, and the first row carries the
        // Over 1 header.
        assertTrue(Backend.waitFor { (a.findViewById<RecyclerView>(R.id.activity_list)?.adapter?.itemCount ?: 0) == 4 })
        val list = laidOut(a.findViewById(R.id.activity_list))
        val first = list.getChildAt(0)
        assertEquals(View.VISIBLE, first.findViewById<View>(R.id.over).visibility)
        assertEquals("Over 1", first.findViewById<TextView>(R.id.over).text.toString())
        // Typing waits until the dialog's own progress layout is hidden.
        first.findViewById<View>(R.id.editiv).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(Backend.waitFor { dialog.findViewById<View>(R.id.processlay).visibility == View.GONE })
        dialog.findViewById<EditText>(R.id.comment).setText("Lovely cover drive")
        dialog.findViewById<View>(R.id.submit).performClick()
        // the save's answer reloads the over: the list shows the comment once that reload is in
        assertTrue(Backend.waitFor { a.findViewById<View>(R.id.proccess_lay).visibility == View.GONE
            && laidOut(list).getChildAt(0).findViewById<TextView>(R.id.comments).text.toString() == "Lovely cover drive" })
        // The comment is also stored on the server's ball row, not only in the list.
        assertTrue(Backend.store.table("balls").any { it.optString("Comment") == "Lovely cover drive" })
        // turned, the screen is built anew and lists the first over with the comment; the old screen's
        // loads leave no request threads behind
        val dispatchers = { Thread.getAllStackTraces().keys.count { it is com.android.volley.NetworkDispatcher } }
        val threads = dispatchers()
        val turned = screen.recreate().get()
        assertTrue(Backend.waitFor { (turned.findViewById<RecyclerView>(R.id.activity_list)?.adapter?.itemCount ?: 0) == 4
            && laidOut(turned.findViewById(R.id.activity_list)).getChildAt(0).findViewById<TextView>(R.id.comments).text.toString() == "Lovely cover drive" })
        assertTrue(Backend.waitFor { dispatchers() == threads })
    }
}
