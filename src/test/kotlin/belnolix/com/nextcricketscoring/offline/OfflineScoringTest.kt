/*
 * Scores single balls on a match stored on the device and checks the figures each one writes.
 * Every test opens the same match, id "61", through Offline.scoring. It taps the scoring screen's
 * buttons and answers the menus and lists that follow. It then reads the team, batsman and bowler
 * rows back from Database. The small helpers team, batsman and bowler each return one column of
 * the first-innings rows. Undo, the end of an over, the more-options menu and each kind of wicket
 * are covered in turn.
 */
package belnolix.com.nextcricketscoring.offline

import android.content.DialogInterface
import android.content.Intent
import android.widget.Button
import android.widget.LinearLayout
import android.widget.NumberPicker
import android.widget.RadioButton
import android.widget.TextView
import belnolix.com.nextcricketscoring.Backend
import belnolix.com.nextcricketscoring.R
import belnolix.com.nextcricketscoring.admin.admin_constant.Constant
import belnolix.com.nextcricketscoring.offline.Offline.button
import belnolix.com.nextcricketscoring.offline.Offline.first
import belnolix.com.nextcricketscoring.offline.Offline.menu
import belnolix.com.nextcricketscoring.offline.Offline.pickRow
import belnolix.com.nextcricketscoring.offline.Offline.tap
import belnolix.com.nextcricketscoring.offline.activities.Offline_Scoring
import belnolix.com.nextcricketscoring.offline.activities.Selectopeners
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Scoring a ball of each kind on the device, and undoing it. */
@RunWith(RobolectricTestRunner::class)
class OfflineScoringTest {
    lateinit var db: Database
    /**
     * Every helper below reads this match, so each test works on a newly opened match with this
     * id.
     */
    val mid = "61"

    @Before fun before() {
        Backend.server
        Constant.access_id = "7"
        db = Database(Offline.app)
    }

    /**
     * Two overs by default, so six balls end the over but not the innings.
     */
    private fun scoring(overs: Int = 2) = Offline.scoring(db, mid, overs)
    /**
     * Always reads innings "1", the only innings these tests play.
     */
    private fun team(column: String) = db.getmatchscorebyid(mid, "1").first(column)
    private fun batsman(id: String, column: String) = db.battingplayerdatabyid(mid, id).first(column)
    private fun bowler(id: String, column: String) = db.bowlingplayerdatabyid(mid, id).first(column)

    @Test
    fun runsWidesNoBallsByesAndLegByes() {
        val s = scoring()
        s.tap(R.id.one_scr)
        assertEquals("1", batsman("11", "batsman_runs"))
        // A single moves the strike to the second batsman.
        assertEquals(true, s.findViewById<RadioButton>(R.id.batsman2_check).isChecked)
        s.tap(R.id.four_scr)
        s.tap(R.id.wide_ball); menu("Wd+1")
        // The second entry of the follow-up list counts the no-ball's runs as byes, and the first
        // counts them off the bat. The totals below bear this out.
        s.tap(R.id.no_ball); menu("Nb+2"); Offline.item(1)
        s.tap(R.id.no_ball); menu("Nb+1"); Offline.item(0)
        s.tap(R.id.leg_bye); menu("2LB")
        s.tap(R.id.bye_runs); menu("3BYE")

        // Batsman 11 has 1 from the single plus 1 off the bat from the Nb+1. Batsman 12 has the
        // four.
        assertEquals("2", batsman("11", "batsman_runs"))
        assertEquals("4", batsman("12", "batsman_runs"))
        assertEquals("1", batsman("12", "batsman_4s"))
        // 17 = 6 off the bat (1 + 4 + 1) plus 11 extras. The extras are the wide's 2, the two
        // no-balls' 1 each, 2 leg byes, and 5 byes (3 plus the no-ball's 2).
        assertEquals("17", team("team_score"))
        // team_overs counts legal balls. The single, the four, the leg byes and the byes make 4,
        // shown as 0.4.
        assertEquals("4", team("team_overs"))
        assertEquals("11", team("team_extras"))
        assertEquals("5", team("team_bye"))
        assertEquals("2", team("team_lb"))
        assertEquals("2", bowler("21", "bowler_nb_extras"))
        assertEquals("17-0", s.findViewById<TextView>(R.id.currentscore).text)
        assertEquals("0.4", s.findViewById<TextView>(R.id.currentovers).text)
    }

    @Test
    fun changeStrikeAndUndo() {
        val s = scoring()
        // Ticking the second batsman writes strike "2" to the Database at once.
        s.findViewById<RadioButton>(R.id.batsman2_check).performClick()
        assertEquals("2", db.playingplayersbyid(mid, "1").first("batsman_strike"))
        s.tap(R.id.two_scr)
        assertEquals("2", batsman("12", "batsman_runs"))
        // One undo reverts the team score, the batsman's runs and the bowler's ball count
        // together.
        s.tap(R.id.undo_ball)
        assertEquals("0", team("team_score"))
        assertEquals("0", batsman("12", "batsman_runs"))
        assertEquals("0", bowler("21", "bowler_balls"))
        // A second undo in a row is refused with a toast.
        s.tap(R.id.undo_ball)
        assertEquals("Can't Undo now", org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun undoPutsBackByesLegByesAndBoundaries() {
        val s = scoring()
        s.tap(R.id.leg_bye); menu("2LB")
        s.tap(R.id.undo_ball)
        // Undoing leg byes must clear the score and the extras as well as team_lb.
        assertEquals(listOf("0", "0", "0", "0"), listOf(team("team_score"), team("team_lb"), team("team_bye"), team("team_extras")))
        s.tap(R.id.bye_runs); menu("3BYE")
        s.tap(R.id.undo_ball)
        assertEquals(listOf("0", "0", "0", "0"), listOf(team("team_score"), team("team_lb"), team("team_bye"), team("team_extras")))
        s.tap(R.id.no_ball); menu("Nb+4"); Offline.item(1)
        // A four hit off a no-ball still counts as a team four, and undo must take it away again.
        assertEquals("1", team("team_fours"))
        s.tap(R.id.undo_ball)
        assertEquals(listOf("0", "0", "0", "0"), listOf(team("team_score"), team("team_bye"), team("team_fours"), bowler("21", "bowler_nb_extras")))
    }

    @Test
    fun endOfOverAsksForTheNextBowlerOnce() {
        val s = scoring()
        // Six dots end the over. An "Undo previous ball?" alert comes before the bowler list. It
        // is answered, then row 0 is picked as the new bowler and confirmed.
        repeat(6) { s.tap(R.id.dot_scr) }
        assertEquals("Undo previous ball?", shadowOf(Offline.alert()).title)
        button()
        pickRow(0)
        button()
        assertEquals("22", db.playingplayersbyid(mid, "1").first("bowler"))
        // The bowler who finished the over is marked "onrest" in the match's players.
        assertEquals("onrest", db.allmatchplayers(mid).use { c -> generateSequence { if (c.moveToNext()) c.getString(c.getColumnIndex("player_id")) to c.getString(c.getColumnIndex("player_bowling_status")) else null }.toMap()["21"] })
        assertEquals("Sunil", s.findViewById<TextView>(R.id.bowler_name).text)
        assertEquals(listOf("Ravi", "Sunil"), listOf(bowler("21", "bowler_name"), bowler("22", "bowler_name")))
        // The number of dialogs shown so far is noted, to prove that the next ball doesn't ask for
        // a bowler again.
        val dialogs = org.robolectric.shadows.ShadowAlertDialog.getShownDialogs().size
        s.tap(R.id.one_scr)
        assertEquals(dialogs, org.robolectric.shadows.ShadowAlertDialog.getShownDialogs().size)
        assertEquals("1", bowler("22", "bowler_balls"))
        // The old bowler keeps his 6 balls, and only the new one gets the new ball.
        assertEquals("6", bowler("21", "bowler_balls"))
    }

    @Test
    fun moreOptions() {
        val s = scoring()
        s.tap(R.id.more_options_sb); menu("Change Over")
        val overs = Offline.dialog()
        // The picker is set to 10, and the new limit is both saved and shown.
        overs.findViewById<NumberPicker>(R.id.numberPicker1).value = 10
        overs.findViewById<Button>(R.id.button1).performClick()
        assertEquals("10", db.matchlistbyid(mid).first(Database.MATCH_OVERS))
        assertEquals("Match of 10 overs", s.findViewById<TextView>(R.id.totalovers).text)

        s.tap(R.id.more_options_sb); menu("Change Bowler")
        // Row 0 of the Change Bowler list is bowler 22.
        pickRow(0); button()
        assertEquals("22", db.playingplayersbyid(mid, "1").first("bowler"))

        s.tap(R.id.more_options_sb); menu("Score Card")
        assertEquals(mid, shadowOf(s).nextStartedActivity.getStringExtra("matchid"))

        s.tap(R.id.more_options_sb); menu("All Players")
        assertEquals("Lions", Offline.dialog().findViewById<TextView>(R.id.teamname).text)
        // The All Players dialog lists the batting team's three players.
        assertEquals(3, Offline.dialog().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.team_list).adapter!!.itemCount)

        s.tap(R.id.more_options_sb); menu("Report an issue")
        val feedback = Offline.dialog()
        feedback.findViewById<TextView>(R.id.feed).text = "The score froze"
        // "me@x" fails the email check, so nothing is sent.
        feedback.findViewById<TextView>(com.belnolix.nextcricketscoring.R.id.email).text = "me@x"
        feedback.findViewById<Button>(com.belnolix.nextcricketscoring.R.id.submit).performClick()
        assertEquals("Please enter a valid email", org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
        feedback.findViewById<TextView>(com.belnolix.nextcricketscoring.R.id.email).text = "me@example.com"
        feedback.findViewById<Button>(com.belnolix.nextcricketscoring.R.id.submit).performClick()
        // The dialog closes only after the server answers, and the bug is then stored with the
        // message and the address.
        assertTrue(Backend.waitFor { !feedback.isShowing })
        assertEquals("feedback submitted", org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
        assertTrue(Backend.store.table("bugs").any { it.optString("Message") == "The score froze" && it.optString("Email") == "me@example.com" })
    }

    @Test
    fun eachWicketKindRecordsTheDismissal() {
        val s = scoring()
        // Three more batsmen are added so that four wickets in a row each have someone to come in.
        for ((id, name) in listOf(14 to "Dev", 15 to "Esha", 16 to "Farid")) db.addplayers(belnolix.com.nextcricketscoring.offline.apis.TeamPlayer(61, id, name, "Batsman", 1, "Lions"))
        // Maps each dismissal kind to its fielder id. If two rows had the same kind, the later one
        // would win.
        fun status(kind: String) = db.battingplayerlistbyid(mid, "1").use { c ->
            generateSequence { if (c.moveToNext()) c.getString(c.getColumnIndex("batsman_status")) to c.getString(c.getColumnIndex("batsman_fielder")) else null }.toMap()[kind] }

        // Bowled: a confirmation, then the first waiting batsman is picked and confirmed.
        s.tap(R.id.wicket); menu("Bowled"); button()
        pickRow(0); button()
        assertEquals("out", db.allmatchplayers(mid).use { c -> generateSequence { if (c.moveToNext()) c.getString(c.getColumnIndex("player_id")) to c.getString(c.getColumnIndex("player_batting_status")) else null }.toMap()["11"] })
        assertEquals("1", bowler("21", "bowler_wickets"))
        // The new batsman 13 takes batsman_2's slot and is on strike.
        assertEquals("13", db.playingplayersbyid(mid, "1").first("batsman_2"))
        assertEquals(true, s.findViewById<RadioButton>(R.id.batsman2_check).isChecked)

        s.tap(R.id.wicket); menu("Caught")
        pickRow(1)
        pickRow(0)
        // Caught stores the catcher's id, here 22, as the fielder of the "c" row.
        assertEquals("22", status("c"))
        assertEquals("2", bowler("21", "bowler_wickets"))

        s.tap(R.id.wicket); menu("Run Out"); button()
        val runout = Offline.dialog()
        runout.findViewById<RadioButton>(R.id.b2_check).performClick()
        runout.findViewById<Button>(com.belnolix.nextcricketscoring.R.id.submit).performClick()
        Offline.idle()
        pickRow(0)
        // The run out was recorded with no fielder, stored as "0", and the bowler's wickets are
        // not changed by it.
        assertEquals("0", status("RO"))

        s.tap(R.id.wicket); menu("Retired Out")
        pickRow(0); button()
        // Four wickets fell, but the bowler is credited only with the bowled and the caught. Each
        // wicket ball was legal, so balls and overs are 4.
        assertEquals("4", team("team_wicket"))
        assertEquals("2", bowler("21", "bowler_wickets"))
        assertEquals("4", bowler("21", "bowler_balls"))
        assertEquals("4", team("team_overs"))
    }

    @Test
    fun aCatchKeepsItsFielderWhenTheBatsmanListIsRefreshed() {
        val s = scoring()
        s.tap(R.id.wicket); menu("Caught")
        pickRow(1)  // Sunil took the catch
        // Refreshing the batsman list between picking the catcher and the new batsman must not
        // lose the catcher.
        Offline.dialog().findViewById<Button>(R.id.butten_no).performClick()  // "Refresh list"
        Offline.idle()
        pickRow(0)
        assertEquals("22", db.battingplayerlistbyid(mid, "1").use { c ->
            generateSequence { if (c.moveToNext()) c.getString(c.getColumnIndex("batsman_status")) to c.getString(c.getColumnIndex("batsman_fielder")) else null }.toMap()["c"] })
    }

    @Test
    fun aRetiredHurtBatsmanComesBackAfterAWicketWithAFielder() {
        val s = scoring()
        // The two batsmen at the crease, as a set so that their order doesn't matter.
        fun pair() = db.playingplayersbyid(mid, "1").use { it.moveToFirst(); setOf(it.getString(it.getColumnIndexOrThrow("batsman_1")), it.getString(it.getColumnIndexOrThrow("batsman_2"))) }
        // Batsman 11 retires hurt and 13 comes in, leaving 12 and 13.
        s.tap(R.id.wicket); menu("Retired Hurt"); button()
        val d = Offline.dialog()
        d.findViewById<RadioButton>(R.id.b1_check).performClick()
        d.findViewById<Button>(com.belnolix.nextcricketscoring.R.id.submit).performClick()
        Offline.idle()
        pickRow(0)
        assertEquals(setOf("12", "13"), pair())
        // After the stumping the retired batsman 11 comes back. There are still only three batting
        // rows, so his old row is reused.
        s.tap(R.id.wicket); menu("Stumped")
        pickRow(0)
        pickRow(0)
        assertTrue("11" in pair())
        assertEquals(3, db.battingplayerlistbyid(mid, "1").use { it.count })
    }

    @Test
    fun wicketsOffNoBallsWidesAndLegByes() {
        val s = scoring()
        for ((id, name) in listOf(14 to "Dev", 15 to "Esha")) db.addplayers(belnolix.com.nextcricketscoring.offline.apis.TeamPlayer(61, id, name, "Batsman", 1, "Lions"))
        // The run-out flow with batsman 1 chosen, followed by two row picks from the lists it
        // opens.
        fun runOut() {
            button()
            val d = Offline.dialog()
            d.findViewById<RadioButton>(R.id.b1_check).performClick()
            d.findViewById<Button>(com.belnolix.nextcricketscoring.R.id.submit).performClick()
            Offline.idle()
            pickRow(1)
            pickRow(0)
        }
        s.tap(R.id.no_ball); menu("Nb+Wkt"); runOut()
        // A no-ball run out scores the no-ball's 1 run and a wicket. The bowler gets the no-ball
        // extra but no wicket.
        assertEquals(listOf("1", "1", "1", "0"), listOf(team("team_score"), team("team_wicket"), bowler("21", "bowler_nb_extras"), bowler("21", "bowler_wickets")))
        s.tap(R.id.wide_ball); menu("Wd+Wkt"); Offline.item(1)
        pickRow(0)
        pickRow(0)
        s.tap(R.id.leg_bye); menu("LB+Wkt"); runOut()
        // Three wickets fell. The score is 2, all extras: 1 no-ball and 1 wide. Only the leg-bye
        // ball is legal, so overs and the bowler's balls are 1. Of the three wickets, the bowler
        // is credited only with the one off the wide.
        assertEquals(listOf("2", "3", "2", "1"), listOf(team("team_score"), team("team_wicket"), team("team_extras"), team("team_overs")))
        assertEquals(listOf("1", "1", "1"), listOf(bowler("21", "bowler_wickets"), bowler("21", "bowler_wd_extras"), bowler("21", "bowler_balls")))
    }
}
