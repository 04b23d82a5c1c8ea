/*
 * Tests the match scheduler, the match details screen in its Upcoming, Past and Live states, a
 * tournament's match list and a cameraman's match list under Robolectric, and checks the Backend
 * store rows afterward. Tests seed rows with row, open screens with open, and reach the dialogs
 * and popups these screens open on click through the latest Robolectric shadow dialog or popup
 * menu. Waits go through idle on signs the user could see, such as a loader hiding, a list filling
 * or a logged VOLLEY_res answer, because the screens load asynchronously and a late answer could
 * overwrite what a test just set. Started activities are taken with nextStartedActivity through
 * next, and follow builds one from its intent when the test continues on it.
 */
package belnolix.com.nextcricketscoring.admineditors

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.PopupMenu
import android.widget.TextView
import android.widget.TimePicker
import androidx.recyclerview.widget.RecyclerView
import belnolix.com.nextcricketscoring.Backend
import belnolix.com.nextcricketscoring.R
import belnolix.com.nextcricketscoring.admin.amin_edit_activities.AddMatchGroups
import belnolix.com.nextcricketscoring.admin.other_activties.CameramatchActivity
import belnolix.com.nextcricketscoring.admin.other_activties.MatchDetailsActivity
import belnolix.com.nextcricketscoring.admin.other_activties.TournamnetMatches
import belnolix.com.nextcricketscoring.offline.activities.Offline_Setup_Activity
import belnolix.com.nextcricketscoring.scorer.BattingScoreboard
import belnolix.com.nextcricketscoring.scorer.CommentryEditActivity
import belnolix.com.nextcricketscoring.scorer.constant_scorer.Constant_sc
import belnolix.com.nextcricketscoring.admineditors.Screens.click
import belnolix.com.nextcricketscoring.admineditors.Screens.idle
import belnolix.com.nextcricketscoring.admineditors.Screens.pickDay
import belnolix.com.nextcricketscoring.admineditors.Screens.pickInDialog
import belnolix.com.nextcricketscoring.admineditors.Screens.row
import belnolix.com.nextcricketscoring.admineditors.Screens.type
import belnolix.com.nextcricketscoring.admineditors.Screens.view
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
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
import stubserver.matchTitle

/** A match scheduled (AddMatchGroups), shown, cancelled, edited and deleted (MatchDetailsActivity), a tournament's and a cameraman's matches. */
@RunWith(RobolectricTestRunner::class)
class MatchScreensTest {
    /**
     * Runs before each test, so every screen opens for a signed-in user.
     */
    @Before fun setUp() = Screens.signIn()

    /**
     * Builds the activity from an explicit Intent with each pair as a string extra, and runs setup
     * so it is resumed before use.
     */
    private fun <T : Activity> open(type: Class<T>, vararg extras: Pair<String, String>) = Robolectric.buildActivity(type,
        Intent(RuntimeEnvironment.getApplication(), type).apply { extras.forEach { putExtra(it.first, it.second) } }).setup().get()

    /**
     * Reads a TextView's text as a plain String so it can be compared with string literals.
     */
    private fun Activity.text(id: Int) = view<TextView>(id).text.toString()
    /** A button of the dialog now open; dialogs hand clicks on through the main looper. */
    private fun press(which: Int) {
        // Drains the main looper first, so the dialog the last click opened is showing before its
        // button is looked up. It tries an androidx AlertDialog first, and otherwise the platform
        // dialog that ShadowAlertDialog tracks.
        idle { true }
        (ShadowDialog.getLatestDialog() as? androidx.appcompat.app.AlertDialog)?.getButton(which)?.performClick()
            ?: ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick()
        // Drains again so the button's handler, passed on through the looper, has run before the
        // test checks its effect.
        idle { true }
    }
    /**
     * The positive button, used for every confirmation in these tests.
     */
    private fun yes() = press(DialogInterface.BUTTON_POSITIVE)
    /**
     * Takes the next activity the screen started and asserts its class. It returns the intent for
     * checks on its extras, and the !! fails if that intent names no component.
     */
    private fun next(from: Activity, type: Class<*>) = shadowOf(from).nextStartedActivity.also { assertEquals(type.name, it.component!!.className) }
    /**
     * Builds whichever activity the intent names, using that same intent, so its extras arrive as
     * the first screen set them.
     */
    private fun <T : Activity> follow(intent: Intent) = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<T>, intent).setup().get()
    /**
     * Measures and lays the list out at a fixed 480 by 4000 pixels so the adapter binds its rows
     * as child views; the views returned are those children, which the test can click.
     */
    private fun rowsOf(list: RecyclerView): List<View> {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 480, 4000)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    /**
     * Waits for AddMatchGroups' opening loads: its tournament and team lists (its dialogs show them as they are when
     * opened) and [more]; each answer hides the one loader and the done panel.
     */
    private fun AddMatchGroups.loaded(more: () -> Boolean = { true }) = idle { listtourna.isNotEmpty() && listteams.isNotEmpty() && more() }
    /** How many answers [body] AddMatchGroups has had: each of its loads logs its answer first, an empty list too. */
    private fun answers(body: String) = Backend.logged("VOLLEY_res") { it == "my responce>>$body" }
    /**
     * Opens the scheduler for a new match and waits for its tournament and team lists.
     */
    private fun addMatch() = open(AddMatchGroups::class.java, "updateId" to "", "workingType" to "addNew").apply { loaded() }

    /** The match day on the screen's calendar dialog, then the time on its clock dialog. */
    private fun dateAndTime(add: Activity, year: Int, month: Int, day: Int, hour: Int, minute: Int) {
        // Picks the day through pickDay, then confirms with the dialog's osdcfjidjfojo view. The
        // test passes month 4 with day 9 and expects 9-5-2027, so the month counts from zero.
        add.click(R.id.date); pickDay(year, month, day).findViewById<View>(R.id.osdcfjidjfojo).performClick()
        add.click(R.id.time)
        val dialog = ShadowDialog.getLatestDialog()
        // Sets the clock dialog's TimePicker in 24-hour values; 14 and 5 are shown as 2:05 PM.
        dialog.findViewById<TimePicker>(R.id.time).apply { this.hour = hour; this.minute = minute }
        dialog.findViewById<View>(R.id.submit).performClick()
    }

    /** Ants v Bees in the Spring Cup, a T20 of 20 overs. */
    private fun match(status: String): JSONObject {
        // Each call adds a new tournament and two new teams, so two calls give matches in
        // different tournaments.
        val cup = row("tournaments", "TournamentName" to "Spring Cup", "PurposeTournament" to "Normal", "CreatedBy" to "1")
        val ants = row("teams", "TeamName" to "Ants", "Image" to "", "CreatedBy" to "1")
        val bees = row("teams", "TeamName" to "Bees", "Image" to "", "CreatedBy" to "1")
        // ScorerID is empty, so no scorer is assigned. Overs 20 with T20 is what the details
        // screen renders as Match of 20 overs (T20).
        return row("matches", "TournamentID" to cup["ID"].toString(), "Team1ID" to ants["ID"].toString(), "Team2ID" to bees["ID"].toString(),
            "Overs" to "20", "OverLimit" to "Limited", "MatchType" to "T20", "Venue" to "Oval", "MatchDate" to "9-5-2027", "MatchTime" to "2:30 PM",
            "MatchStatus" to status, "ScorerID" to "", "CreatedBy" to "1")
    }

    @Test
    fun upcomingMatchShownThenCancelled() {
        val m = match("Upcoming")
        // An empty tourid opens the details without a tournament.
        val screen = open(MatchDetailsActivity::class.java, "updateId" to m["ID"].toString(), "tourid" to "")
        idle { screen.text(R.id.team1_name) == "Ants" }
        // The venue line joins venue, date and time, so Oval, 9-5-2027 and 2:30 PM read Vanue at
        // Oval (9-5-2027 2:30 PM).
        assertEquals(listOf("Bees", "Spring Cup", "Upcoming", "Match of 20 overs (T20)", "Vanue at Oval (9-5-2027 2:30 PM)"),
            listOf(R.id.team2_name, R.id.tournamnet, R.id.status, R.id.overs, R.id.vanue_date).map { screen.text(it) })
        // Upcoming shows the upcoming controls and hides the live/past panel.
        assertEquals(listOf(View.VISIBLE, View.GONE), listOf(R.id.upcoming_lay, R.id.live_past).map { screen.view<View>(it).visibility })
        // Confirming the cancel sets MatchStatus to Cancel and closes the screen.
        screen.click(R.id.cancle_match); yes()
        idle { screen.isFinishing }
        assertEquals("Cancel", m.optString("MatchStatus"))
    }

    @Test
    fun matchScheduledThroughEveryPickerThenOpened() {
        val cup = row("tournaments", "TournamentName" to "Summer Cup", "PurposeTournament" to "Normal", "CreatedBy" to "1")
        listOf("Owls", "Hawks").forEach { row("teams", "TeamName" to it, "Image" to "", "CreatedBy" to "1") }
        val add = addMatch()
        // Submitting with nothing chosen fails first on the tournament.
        add.click(R.id.submit)
        assertEquals("Select Tournament", add.view<TextView>(R.id.tournamnet_select).error)
        add.click(R.id.tournamnet_select); pickInDialog(R.id.recycle_list, "Summer Cup")
        // Picking a tournament fetches its type, and Normal keeps the group row hidden.
        idle { add.view<View>(R.id.loader_page).visibility == View.GONE && add.tourtype == "Normal" }
        assertEquals(View.GONE, add.view<View>(R.id.grouplay).visibility)
        add.click(R.id.team1); pickInDialog(R.id.recycle_list, "Owls")
        add.click(R.id.team2); pickInDialog(R.id.recycle_list, "Hawks")
        add.click(R.id.MatchType)
        val types = ShadowPopupMenu.getLatestPopupMenu()
        // Item 2 of the match-type menu is T20. Overs is never typed here, yet 20 is stored, so
        // choosing T20 fills the overs.
        shadowOf(types).onMenuItemClickListener.onMenuItemClick(types.menu.getItem(2))   // T20
        // Closes the popup after its listener has been invoked directly.
        types.dismiss()
        add.type(R.id.vanue, "Oval")
        // Month 4 and day 9 become 9-5-2027, and 14:05 becomes 2:05 PM.
        dateAndTime(add, 2027, 4, 9, 14, 5)
        assertEquals(listOf("9-5-2027", "2:05 PM"), listOf(add.text(R.id.date), add.text(R.id.time)))
        add.click(R.id.submit)
        idle { add.view<View>(R.id.onsucess).visibility == View.VISIBLE }
        // Looks the match up by venue and tournament, and single fails if the save wrote no row or
        // more than one.
        val m = Backend.store.table("matches").single { it.optString("Venue") == "Oval" && it.optString("TournamentID") == cup["ID"].toString() }
        assertEquals(listOf("Owls vs Hawks", "T20", "20", "9-5-2027", "2:05 PM", "Upcoming"),
            listOf(Backend.store.matchTitle(m["ID"]), m.optString("MatchType"), m.optString("Overs"), m.optString("MatchDate"), m.optString("MatchTime"), m.optString("MatchStatus")))
        add.click(R.id.goto_match)
        // goto_match opens the details for the match just saved, passing its ID as updateId.
        assertEquals(m["ID"].toString(), next(add, MatchDetailsActivity::class.java).getStringExtra("updateId"))
    }

    @Test
    fun tournamentPickerRefreshedShowsATournamentAddedMeanwhile() {
        Backend.store.table("tournaments").clear()   // the picker opens empty
        row("teams", "TeamName" to "Owls", "Image" to "", "CreatedBy" to "1")
        val add = open(AddMatchGroups::class.java, "updateId" to "", "workingType" to "addNew")
        // Only the team list is awaited, since the cleared tournament table answers with an empty
        // list.
        idle { add.listteams.isNotEmpty() }
        add.click(R.id.tournamnet_select)
        val dialog = ShadowDialog.getLatestDialog()
        // nolist shows because the dialog lists tournaments as they were when it opened.
        assertEquals(View.VISIBLE, dialog.findViewById<View>(R.id.nolist).visibility)
        row("tournaments", "TournamentName" to "Late Cup", "PurposeTournament" to "Normal", "CreatedBy" to "1")
        // butten_yes in the dialog fetches the tournaments again and picks up the row added after
        // opening.
        dialog.findViewById<View>(R.id.butten_yes).performClick()
        idle { add.listtourna.isNotEmpty() }
        // Once the refetch fills listtourna, the same dialog hides its empty-list notice.
        assertEquals(View.GONE, dialog.findViewById<View>(R.id.nolist).visibility)
        pickInDialog(R.id.recycle_list, "Late Cup")
        assertEquals("Late Cup", add.text(R.id.tournamnet_select))
    }

    @Test
    fun groupMatchScheduledBetweenTeamsOfItsGroups() {
        // PurposeTournament Group makes the scheduler show group pickers.
        val cup = row("tournaments", "TournamentName" to "Pool Cup", "PurposeTournament" to "Group", "CreatedBy" to "1")
        val teams = listOf("Kites", "Crows").map { row("teams", "TeamName" to it, "Image" to "", "CreatedBy" to "1") }
        // Both teams join a group named Pool X through two group rows; pool is the first of them,
        // and its ID is what the match stores for both sides.
        val pool = teams.map { row("groups", "TournamentID" to cup["ID"].toString(), "GroupName" to "Pool X", "TeamID" to it["ID"].toString()) }[0]
        val add = addMatch()
        // Each group pick loads that group's teams; the loader hiding marks that list as ready for
        // the team picker.
        val loaded = { idle { add.view<View>(R.id.loader_page).visibility == View.GONE } }
        add.click(R.id.tournamnet_select); pickInDialog(R.id.recycle_list, "Pool Cup")
        idle { add.view<View>(R.id.grouplay).visibility == View.VISIBLE && add.listgroup.isNotEmpty() } // the group row, then its list
        add.click(R.id.group1); pickInDialog(R.id.recycle_list, "Pool X"); loaded()
        add.click(R.id.team1); pickInDialog(R.id.recycle_list, "Kites")
        add.click(R.id.group2); pickInDialog(R.id.recycle_list, "Pool X"); loaded()
        add.click(R.id.team2); pickInDialog(R.id.recycle_list, "Crows")
        add.click(R.id.MatchType)
        val types = ShadowPopupMenu.getLatestPopupMenu()
        // Item 3 is Limited, which needs the overs typed in; MatchType and OverLimit are both
        // stored as Limited.
        shadowOf(types).onMenuItemClickListener.onMenuItemClick(types.menu.getItem(3))   // Limited
        types.dismiss()
        add.type(R.id.Over, "8"); add.type(R.id.vanue, "Park")
        // Month 5 and day 1 become 1-6-2027, and 9:30 is stored as 9:30 AM.
        dateAndTime(add, 2027, 5, 1, 9, 30)
        add.click(R.id.submit)
        idle { add.view<View>(R.id.onsucess).visibility == View.VISIBLE }
        val m = Backend.store.table("matches").single { it.optString("Venue") == "Park" }
        assertEquals(listOf(cup["ID"], teams[0]["ID"], teams[1]["ID"], pool["ID"], pool["ID"]).map { it.toString() },
            listOf("TournamentID", "Team1ID", "Team2ID", "GroupID1", "GroupID2").map { m.optString(it) })
        assertEquals(listOf("Limited", "Limited", "8", "1-6-2027", "9:30 AM"), listOf("MatchType", "OverLimit", "Overs", "MatchDate", "MatchTime").map { m.optString(it) })
    }

    @Test
    fun upcomingMatchEditedFromItsDetailsThenHidden() {
        val m = match("Upcoming")
        // This time tourid carries the match's tournament.
        val screen = open(MatchDetailsActivity::class.java, "updateId" to m["ID"].toString(), "tourid" to m.optString("TournamentID"))
        idle { screen.text(R.id.team1_name) == "Ants" }
        screen.click(R.id.edit_match)
        // edit_match starts the scheduler, and follow builds it from that intent so it opens on
        // this match.
        val edit = follow<AddMatchGroups>(next(screen, AddMatchGroups::class.java))
        // the tournament's type, the match, then the match's groups and their two team lists (empty here)
        edit.loaded { answers("{\"Result\":\"Normal\"}") >= 1 && edit.text(R.id.vanue) == "Oval" && answers("[]") >= 3 }
        // The edit screen shows the stored teams and match type.
        assertEquals(listOf("Ants", "Bees", "T20"), listOf(R.id.team1, R.id.team2, R.id.MatchType).map { edit.text(it) })
        edit.type(R.id.vanue, "Lords"); edit.click(R.id.submit)
        idle { edit.view<View>(R.id.onsucess).visibility == View.VISIBLE }
        assertEquals("Lords", m.optString("Venue"))
        // The teams, overs and date are unchanged by the edit.
        assertEquals(listOf("Ants vs Bees", "20", "9-5-2027"), listOf(Backend.store.matchTitle(m["ID"]), m.optString("Overs"), m.optString("MatchDate")))

        screen.click(R.id.delete_match)
        // Delete first offers a choice, and the negative button is Hide. Confirming it flags the
        // row Hidden and keeps it.
        press(DialogInterface.BUTTON_NEGATIVE)   // Hide
        yes()
        idle { screen.isFinishing }
        assertEquals(true, m.opt("Hidden"))
    }

    @Test
    fun pastMatchManOfTheMatchChangedScreensOpenedThenDeleted() {
        val m = match("Past")
        // Ola is added to Ants so the man-of-the-match picker has a player to list.
        val ola = row("players", "PlayerName" to "Ola", "TeamID" to m.optString("Team1ID"), "Image" to "", "Role" to "Batsman", "BattingStyle" to "Right", "Status" to "")
        val screen = open(MatchDetailsActivity::class.java, "updateId" to m["ID"].toString(), "tourid" to "")
        // it loads the match twice (created, resumed), each time then its man of the match: a later one would undo the pick
        idle { screen.TeamOne == "Ants" && Backend.logged("VOLLEY_res") { it.contains("/ManMatchPlayer?id=${m["ID"]} my responce>>") } >= 2 }
        // Past shows the live/past panel and the delete button, and hides the upcoming controls.
        assertEquals(listOf(View.VISIBLE, View.GONE, View.VISIBLE), listOf(R.id.live_past, R.id.upcoming_lay, R.id.delete_match).map { screen.view<View>(it).visibility })
        screen.click(R.id.changemom)
        val mom = ShadowDialog.getLatestDialog()
        // Inside the changemom dialog, select_mm1 opens the player list, and the pick shows in
        // mm_name.
        mom.findViewById<View>(R.id.select_mm1).performClick(); pickInDialog(R.id.recycle_list, "Ola")
        assertEquals("Ola", mom.findViewById<TextView>(R.id.mm_name).text.toString())
        mom.findViewById<View>(R.id.sumbit).performClick()
        // The toast confirms the update was answered before the store is read.
        idle { ShadowToast.getTextOfLatestToast() == "Update Successful" }
        assertEquals(ola["ID"].toString(), m.optString("ManOfMatchID"))

        screen.click(R.id.see_scorecard); next(screen, BattingScoreboard::class.java)
        // Opening the scorecard sets Constant_sc.match_id to this match before BattingScoreboard
        // starts.
        assertEquals(m["ID"].toString(), Constant_sc.match_id)
        screen.click(R.id.edit_commentry); next(screen, CommentryEditActivity::class.java)
        screen.click(R.id.offline)
        // The offline button passes the match ID as matchid.
        assertEquals(m["ID"].toString(), next(screen, Offline_Setup_Activity::class.java).getStringExtra("matchid"))

        screen.click(R.id.delete_match); yes(); yes()   // Delete, then Yes
        idle { screen.isFinishing }
        // Delete removes the row entirely, unlike Hide.
        assertNull(Backend.store.find("matches", m["ID"]))
    }

    @Test
    fun liveMatchShowsTheBattingSidesScoreThenItsResultOncePlayedOut() {
        val m = match("Live")
        val (mid, ants, bees) = listOf("ID", "Team1ID", "Team2ID").map { m[it].toString() }
        // Each innings row gets one ball of the given runs. A first innings of 6 reads Ants 6/0
        // (0.1): 6 runs, no wicket, one ball.
        fun innings(n: String, bat: String, bowl: String, runs: Int) = row("innings", "MatchID" to mid, "Inning" to n, "BattingTeamID" to bat, "BowlingTeamID" to bowl)
            .also { row("balls", "MatchID" to mid, "InningRowID" to it["ID"].toString(), "Kind" to "ball", "Runs" to runs) }
        val first = innings("1", ants, bees, 6)
        val live = open(MatchDetailsActivity::class.java, "updateId" to mid, "tourid" to "")
        // A Live match shows the batting side's running score.
        idle { live.text(R.id.matchresult) == "Ants 6/0 (0.1)" }
        // FinishedSelf Yes closes the first innings, so Bees bat second.
        first.put("FinishedSelf", "Yes")
        val second = innings("2", bees, ants, 2)
        // Bees score 2 from one ball, then a bowled ball flagged AllOut ends their innings, and 6
        // minus 2 gives Ants win by 4 runs.
        row("balls", "MatchID" to mid, "InningRowID" to second["ID"].toString(), "Kind" to "ball", "Runs" to 0, "Wicket" to "Bowled", "AllOut" to "Yes")
        m.put("MatchStatus", "Past")
        // A fresh screen opened on the Past match shows the result in place of a score.
        val past = open(MatchDetailsActivity::class.java, "updateId" to mid, "tourid" to "")
        idle { past.text(R.id.matchresult) == "Ants win by 4 runs" }
    }

    @Test
    fun tournamentMatchesListedAndOpened() {
        val m = match("Upcoming")
        // This match belongs to a second tournament and must stay off the list.
        match("Upcoming")   // another tournament's
        // The tournament ID goes in the extra named teamid.
        val screen = open(TournamnetMatches::class.java, "teamid" to m.optString("TournamentID"), "image" to "", "name" to "Spring Cup")
        val list = screen.view<RecyclerView>(R.id.recycle_players)
        idle { list.adapter?.itemCount == 1 }
        // Clicking the bound row opens that match's details with both IDs.
        rowsOf(list)[0].performClick()
        val details = next(screen, MatchDetailsActivity::class.java)
        assertEquals(listOf(m["ID"].toString(), m.optString("TournamentID")), listOf(details.getStringExtra("updateId"), details.getStringExtra("tourid")))
        screen.click(R.id.add_player)
        val add = next(screen, AddMatchGroups::class.java)
        // add_player opens the scheduler with screentype tourlay and this tournament preset.
        assertEquals(listOf("tourlay", m.optString("TournamentID")), listOf(add.getStringExtra("screentype"), add.getStringExtra("tourid")))
    }

    @Test
    fun cameramanMatchesShownOpenedAndOneTakenOff() {
        val m = match("Upcoming")
        val cam = row("users", "Name" to "Cam", "Email" to "cam@x.test", "Phone" to "555", "Role" to "Camera", "RoleName" to "Camera", "CreatedBy" to "1")
        val channel = row("channels", "Name" to "Sports One")
        // This row links the cameraman, the match and the channel, and it becomes the list's one
        // entry.
        row("cameramatches", "UserID" to cam["ID"].toString(), "MatchID" to m["ID"].toString(), "ChannelID" to channel["ID"].toString())
        val screen = open(CameramatchActivity::class.java, "user_id" to cam["ID"].toString())
        val list = screen.view<RecyclerView>(R.id.matchlist)
        idle { list.adapter?.itemCount == 1 }
        assertEquals(listOf("Cam", "cam@x.test"), listOf(screen.text(R.id.namecam), screen.text(R.id.email)))
        val shown = rowsOf(list)[0]
        assertEquals("Ants vs Bees", shown.findViewById<TextView>(R.id.teamname_teamlistdialog).text.toString())
        // The status and the channel name are joined with on channel name:-, giving Upcoming on
        // channel name:-Sports One.
        assertEquals("Upcoming on channel name:-Sports One", shown.findViewById<TextView>(R.id.date_of_match_teamlistdialog).text.toString())
        shown.performClick()
        // A row click opens a choice dialog: negative is See Match, positive is Delete Match.
        press(DialogInterface.BUTTON_NEGATIVE)   // See Match
        assertEquals(m["ID"].toString(), next(screen, MatchDetailsActivity::class.java).getStringExtra("updateId"))
        shown.performClick()
        yes()   // Delete Match
        idle { list.adapter?.itemCount == 0 }
        // Deleting removes the cameramatches row and empties the list.
        assertEquals(0, Backend.store.where("cameramatches") { it.optString("UserID") == cam["ID"].toString() }.size)
    }

    @Test
    fun cameramanProfileWithABadEmailStaysOpenShowingTheError() {
        val cam = row("users", "Name" to "Cam", "Email" to "cam@x.test", "Phone" to "555", "Role" to "Camera", "RoleName" to "Camera", "CreatedBy" to "1")
        val screen = open(CameramatchActivity::class.java, "user_id" to cam["ID"].toString())
        idle { screen.text(R.id.namecam) == "Cam" }
        // showprofileedit is called directly to open the profile dialog.
        screen.showprofileedit()
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<android.widget.EditText>(R.id.email).setText("cam-at-x")
        dialog.findViewById<View>(R.id.assignmatch).performClick()
        // cam-at-x is refused, so the dialog stays showing with its error.
        org.junit.Assert.assertTrue(dialog.isShowing)
        assertEquals("Email not valid", dialog.findViewById<android.widget.EditText>(R.id.email).error?.toString())
    }
}
