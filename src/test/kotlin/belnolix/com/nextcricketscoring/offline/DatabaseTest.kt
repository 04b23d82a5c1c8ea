/*
 * Tests the SQLite helper Database directly: rows go in through its add and update methods and
 * come back as Cursors read with column or by column name. The undo tests follow the pattern
 * scoring depends on. The figures from before a ball are kept in the undo row, the ball is written
 * as new totals, and the kept figures are written back to restore the score. Every value is passed
 * and read back as text.
 */
package belnolix.com.nextcricketscoring.offline

import android.database.Cursor
import belnolix.com.nextcricketscoring.offline.apis.TeamPlayer
import belnolix.com.nextcricketscoring.offline.modelclass.Model_class_offline
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The offline database the offline jobs rest on. */
@RunWith(RobolectricTestRunner::class)
class DatabaseTest {
    /**
     * One helper per test instance on the Robolectric application, closed after each test.
     */
    private val db = Database(RuntimeEnvironment.getApplication())

    @After fun close() = db.close()

    /**
     * Reads one named column from every row in order; use closes the cursor. generateSequence
     * stops at the first null, so the list ends at the last row or at the first null cell.
     */
    private fun Cursor.column(name: String): List<String?> = use { c ->
        generateSequence { if (c.moveToNext()) c.getString(c.getColumnIndexOrThrow(name)) else null }.toList()
    }

    /**
     * Every player is for match 41 with role Batsman, and the team name is T and the team number,
     * so team 7 gives T7.
     */
    private fun player(id: Int, name: String, team: Int) = TeamPlayer(41, id, name, "Batsman", team, "T$team")

    @Test
    fun matchAndPlayersReadBackByIdAndByUser() {
        // The match is stored for user 5, so matchlist for user 6 finds nothing.
        db.addmatch(Model_class_offline("41", "Lions", "7", "Tigers", "8", "2026-12-14", "Oval", 20, "Cup", "Offline"), "5")
        db.addplayers(player(101, "Asha", 7))
        db.addplayers(player(201, "Ravi", 8))

        assertEquals(listOf("Lions"), db.matchlist("5").column(Database.TEAM1NAME))
        assertEquals(emptyList<String>(), db.matchlist("6").column(Database.TEAM1NAME))
        assertEquals(listOf("20"), db.matchlistbyid("41").column(Database.MATCH_OVERS))
        assertEquals(listOf("Asha"), db.playerslistbyid("41", "7").column(Database.PLAYER_NAME))
        // Both players added to match 41 start with batting status yet to bat.
        assertEquals(listOf("yet to bat", "yet to bat"), db.allmatchplayers("41").column(Database.PLAYER_BATTING_STATUS))

        // After deletematch, the match no longer appears in user 5's list.
        db.deletematch("41", RuntimeEnvironment.getApplication())
        assertEquals(emptyList<String>(), db.matchlist("5").column(Database.TEAM1NAME))
    }

    @Test
    fun ballWrittenThenUndoneFromTheUndoRow() {
        // Before the ball the team has 10 runs after 1.2 overs, and batsman 101 has 10 runs off 8
        // balls.
        db.addteamscore("41", "1", "7", "Lions", "10", "0", "1.2", "8", "Tigers", "0", "0", "no", "0", "0", "0", "0", "no")
        db.addbatsman("41", "1", "Lions", "7", "101", "Asha", "10", "8", "0", "0", "playing", "", "")
        // the figures before the ball, kept for undo (the last three are leg byes, wides and no balls)
        db.adddatatoundotable("41", "1", "101", "0", "0", "10", "0", "0", "101", "102", "301", "0", "0", "1.2",
            "10", "8", "0", "yes", "0", "0", "0")
        // a four off the bat
        db.addscoreonly("41", "1", "14", "1.3")
        // addscoreonly and addtobatscore store totals rather than add to them. Passing 14 and 1.3
        // after a four gives a team score of 14, and batsman 101 gets 14 off 9.
        db.addtobatscore("41", "1", "14", "9", "101")
        assertEquals(listOf("14"), db.getmatchscorebyid("41", "1").column(Database.TEAM_SCORE))

        // undo puts back what the undo row kept
        val undo = db.undodatabyid("41", "1").use { c -> c.moveToFirst(); (0 until c.columnCount).associate { c.getColumnName(it) to c.getString(it) } }
        // Writing the undo row's RUNS_UNDO and BALL_UNDO back as totals restores 10 and 1.2, and
        // its batsman figures restore 8 balls.
        db.addscoreonly("41", "1", undo[Database.RUNS_UNDO], undo[Database.BALL_UNDO])
        db.addtobatscore("41", "1", undo[Database.BATSMAN_RUN_UNDO], undo[Database.BATSMAN_BALL_UNDO], "101")
        assertEquals(listOf("10"), db.getmatchscorebyid("41", "1").column(Database.TEAM_SCORE))
        assertEquals(listOf("1.2"), db.getmatchscorebyid("41", "1").column(Database.TEAM_OVERS))
        assertEquals(listOf("8"), db.battingplayerdatabyid("41", "101").column(Database.BATMAN_BALLS))
    }

    @Test
    fun undoRowRewrittenColumnByColumn() {
        // The undo row must exist before updatetoundotable can change it, so a blank one with
        // CAN_UNDO no is added first.
        db.adddatatoundotable("41", "1", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "no", "", "", "")
        // The call's order differs from the column order: leg byes, wides and no balls are passed
        // after the bowler's runs. The expected list puts them after the bye column, matching each
        // marker to its own column.
        db.updatetoundotable("41", "1", "s", "w", "bw", "r", "x", "b", "bs", "bn", "bo", "4", "6", "ba",
            "brn", "bbl", "bor", "lb", "wd", "nb", "cu", "nid", "wid")
        val row = db.undodatabyid("41", "1").use { c -> c.moveToFirst(); (0 until c.columnCount).associate { c.getColumnName(it) to c.getString(it) } }
        assertEquals(listOf("s", "w", "bw", "r", "x", "b", "lb", "wd", "nb", "bs", "bn", "bo", "4", "6", "ba", "brn", "bbl", "bor", "cu", "nid", "wid"),
            listOf(Database.STRIKE_ID_UNDO, Database.WICKET_UNDO, Database.BOWLER_WICKET_UNDO, Database.RUNS_UNDO, Database.EXTRA_RUNS_UNDO,
                Database.BYE_EXTRA_RUNS_UNDO, Database.LEGBYE_EXTRA_RUNS_UNDO, Database.WD_EXTRA_RUNS_UNDO, Database.NB_EXTRA_RUNS_UNDO,
                Database.BATSTR_UNDO, Database.BATNSTR_UNDO, Database.BOWLER_UNDO, Database.FOUR_UNDO, Database.SIX_UNDO, Database.BALL_UNDO,
                Database.BATSMAN_RUN_UNDO, Database.BATSMAN_BALL_UNDO, Database.BOWLER_RUN_UNDO, Database.CAN_UNDO,
                Database.NEW_BAT_ID_UNDO, Database.WICKET_BAT_ID_UNDO).map { row[it] })
    }
}
