package belnolix.com.nextcricketscoring.scorermore

import android.content.Intent
import android.view.View
import android.widget.TextView
import belnolix.com.nextcricketscoring.Backend
import belnolix.com.nextcricketscoring.R
import belnolix.com.nextcricketscoring.scorer.WeganDrawactivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The scorecard of each innings and the score graph, read from the balls the scoring engine keeps. */
@RunWith(RobolectricTestRunner::class)
class ScorecardTest {
    /** Innings 1: a four to cover, a wide, the opener bowled, a six to long leg. */
    private fun scored(): MatchData {
        val m = MatchData.live()
        m.open("1", m.team1Id)
        m.call("ScorerApi/ButtonScoring", "Score" to 4)
        m.call("ScorerApi/AddScorePoint", "Side" to 3)
        m.call("ScorerApi/ExtraScore", "Score" to 1, "Extra" to "WD")
        m.call("ScorerApi/WicketScore", "Status" to "Bowled", "NewBatsmanID" to m.team1Players[2])
        m.call("ScorerApi/ButtonScoring", "Score" to 6)
        m.call("ScorerApi/AddScorePoint", "Side" to 2)
        return m
    }

    @Test
    fun scoreGraphShowsTheRunsOfEachRegion() {
        scored()
        val a = Robolectric.buildActivity(WeganDrawactivity::class.java, Intent().putExtra("inningid", "1")).setup().get()
        assertTrue(Backend.waitFor { a.findViewById<TextView>(R.id.cover).text.toString() == "4" })
        assertEquals("6", a.findViewById<TextView>(R.id.longleg).text.toString())
        assertEquals("Cover\n4 runs", a.findViewById<TextView>(R.id.coverb).text.toString())
        assertEquals("Runs Not on the graph : 0", a.findViewById<TextView>(R.id.scorenonwegan).text.toString())
        assertNull(a.findViewById<View>(R.id.cover).background)
        a.findViewById<View>(R.id.coverb).performClick()
        assertNotNull(a.findViewById<View>(R.id.cover).background)
    }
}
