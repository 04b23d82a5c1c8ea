/*
 * Opens the admin editors for teams, tournaments, groups, a team's player list and a single player
 * directly with intent extras, after Screens.signIn, and checks what each saves in the backend
 * store. Constant fields (common_api, access_id, tourid, groupname) are set before an activity is
 * built, as these tests expect the screen to read them for its mode and for the creator id. Each
 * edit ends by waiting for the success panel, the loader going away or the list reloading, and
 * only then reads the stored row.
 */
package belnolix.com.nextcricketscoring.admineditors

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import belnolix.com.nextcricketscoring.Backend
import belnolix.com.nextcricketscoring.R
import belnolix.com.nextcricketscoring.admin.admin_constant.Constant
import belnolix.com.nextcricketscoring.admin.admin_adapters.TeamsPlayerAdapter
import belnolix.com.nextcricketscoring.admin.amin_edit_activities.AddGroup
import belnolix.com.nextcricketscoring.admin.amin_edit_activities.AddTour
import belnolix.com.nextcricketscoring.admin.other_activties.ActivityPlayerDeatils
import belnolix.com.nextcricketscoring.admin.other_activties.TeamPlyerList
import belnolix.com.nextcricketscoring.admineditors.Screens.click
import belnolix.com.nextcricketscoring.admineditors.Screens.idle
import belnolix.com.nextcricketscoring.admineditors.Screens.pick
import belnolix.com.nextcricketscoring.admineditors.Screens.pickDay
import belnolix.com.nextcricketscoring.admineditors.Screens.pickInDialog
import belnolix.com.nextcricketscoring.admineditors.Screens.row
import belnolix.com.nextcricketscoring.admineditors.Screens.type
import belnolix.com.nextcricketscoring.admineditors.Screens.view
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Teams and tournaments (AddTour), groups (AddGroup), a team's players (TeamPlyerList) and a player (ActivityPlayerDeatils). */
@RunWith(RobolectricTestRunner::class)
class TeamsTest {
    @Before fun setUp() = Screens.signIn()

    /**
     * Builds the activity with the pairs as string extras and runs it through setup, so it has
     * loaded before the test types.
     */
    private fun <T : Activity> open(type: Class<T>, vararg extras: Pair<String, String>) = Robolectric.buildActivity(type,
        Intent(RuntimeEnvironment.getApplication(), type).apply { extras.forEach { putExtra(it.first, it.second) } }).setup().get()

    /**
     * A save counts as done once the onsucess panel shows; the wait runs through Screens.idle.
     */
    private fun Activity.saved() = idle { view<View>(R.id.onsucess).visibility == View.VISIBLE }
    /**
     * The cast fails the test unless the newest dialog is an androidx AlertDialog.
     */
    private fun confirm() = (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()

    @Test
    fun teamAddedThenPlayersOpenedAndATakenNameAddedAsTheExistingTeam() {
        // With teamDetail set, AddTour works as the team form, which shows the shortname field.
        Constant.common_api = Constant.teamDetail
        val add = open(AddTour::class.java, "updateId" to "", "workingType" to "addNew")
        assertEquals(View.VISIBLE, add.view<View>(R.id.shortname).visibility)
        add.type(R.id.name, "Falcons"); add.click(R.id.submit)
        // Submitting without a short name sets the empty-field error on it and saves nothing.
        assertEquals(add.getString(R.string.empty_textview), add.view<EditText>(R.id.shortname).error)
        add.type(R.id.shortname, "FAL"); add.click(R.id.submit); add.saved()
        val team = Backend.store.table("teams").single { it.optString("TeamName") == "Falcons" }
        // CreatedBy is "1", the signed-in id.
        assertEquals(listOf("FAL", "1"), listOf(team.optString("SortName"), team.optString("CreatedBy")))
        assertTrue(team.optString("Image").startsWith(Backend.store.baseUrl))   // the demo logo
        // add_players opens the new team's player list with its ID and name.
        add.click(R.id.add_players)
        val players = shadowOf(add).nextStartedActivity
        assertEquals(TeamPlyerList::class.java.name, players.component!!.className)
        assertEquals(listOf(team["ID"].toString(), "Falcons"), listOf(players.getStringExtra("teamid"), players.getStringExtra("name")))

        // The same name under another access_id brings up the readdteam panel, whose submit adds
        // the team again under id 77.
        Constant.access_id = "77"   // another organiser names a team the same
        val again = open(AddTour::class.java, "updateId" to "", "workingType" to "addNew")
        again.type(R.id.name, "Falcons"); again.type(R.id.shortname, "FL2"); again.click(R.id.submit)
        idle { again.view<View>(R.id.readdteam).visibility == View.VISIBLE }
        assertEquals("Falcons", again.view<TextView>(R.id.team_name).text.toString())
        again.click(R.id.submit_team); again.saved()
        assertTrue(Backend.store.table("teams").any { it.optString("TeamName") == "Falcons" && it.optString("CreatedBy") == "77" })
    }

    @Test
    fun tournamentEditedWithItsDatesThenANewOneAddedFromTheSuccessPanel() {
        // tournamentDetails switches AddTour to the tournament form.
        Constant.common_api = Constant.tournamentDetails
        val logo = Backend.store.baseUrl + "Images/cup.png"
        val cup = row("tournaments", "TournamentName" to "Old Cup", "StartDate" to "2027-05-01", "EndDate" to "2027-05-09", "Image" to logo, "PurposeTournament" to "Normal")
        val edit = open(AddTour::class.java, "updateId" to cup["ID"].toString(), "workingType" to "update")
        // Update mode loads the stored row; the wait ends once its name is in the field.
        idle { edit.view<EditText>(R.id.name).text.toString() == "Old Cup" }
        assertEquals("2027-05-01", edit.view<TextView>(R.id.start_date).text.toString())
        edit.type(R.id.name, "New Cup"); edit.click(R.id.submit); edit.saved()
        assertEquals("New Cup", cup.optString("TournamentName"))
        assertEquals("2027-05-09", cup.optString("EndDate"))
        assertEquals(logo, cup.optString("Image"))   // no new image chosen: its own stays
        // a new one from the saved panel leaves the edited one as it is
        edit.click(R.id.add_new)
        edit.type(R.id.name, "Spring Cup")
        // pickDay's month counts from 0, as the next test shows: 2099, 2, 5 is stored as
        // 2099-03-05.
        edit.click(R.id.start_date); pickDay(2099, 2, 5)
        edit.click(R.id.end_date); pickDay(2099, 2, 12)
        edit.click(R.id.submit); edit.saved()
        // The edited cup still reads New Cup after the second save.
        assertEquals("New Cup", cup.optString("TournamentName"))
        assertTrue(Backend.store.table("tournaments").any { it.optString("TournamentName") == "Spring Cup" })
    }

    @Test
    fun tournamentAddedWithDatesPickedOnItsCalendars() {
        Constant.common_api = Constant.tournamentDetails   // as the dashboard's tournaments card leaves it
        val add = open(AddTour::class.java, "updateId" to "", "workingType" to "addNew")
        add.type(R.id.name, "Winter Cup")
        // Each date picker has closed once its day is picked.
        add.click(R.id.start_date); assertTrue(!pickDay(2099, 2, 5).isShowing)
        add.click(R.id.end_date); assertTrue(!pickDay(2099, 2, 12).isShowing)
        assertEquals(listOf("2099-03-05", "2099-03-12"), listOf(R.id.start_date, R.id.end_date).map { add.view<TextView>(it).text.toString() })
        // normalTour sets PurposeTournament "Normal" before the save.
        add.view<View>(R.id.normalTour).performClick(); add.click(R.id.submit); add.saved()
        val cup = Backend.store.table("tournaments").single { it.optString("TournamentName") == "Winter Cup" }
        assertEquals(listOf("2099-03-05", "2099-03-12", "Normal", "1"), listOf("StartDate", "EndDate", "PurposeTournament", "CreatedBy").map { cup.optString(it) })
        assertTrue(cup.optString("Image").startsWith(Backend.store.baseUrl))   // the demo logo
    }

    @Test
    fun groupMadeOfTwoTeamsThenAThirdAdded() {
        // A group tournament and three teams for AddGroup to choose from.
        val cup = row("tournaments", "TournamentName" to "Group Cup", "PurposeTournament" to "Group")
        listOf("Ants", "Bees", "Wasps").forEach { row("teams", "TeamName" to it) }
        // In addNew mode the tournament comes from updateId.
        val add = open(AddGroup::class.java, "updateId" to cup["ID"].toString(), "workingType" to "addNew")
        val list = add.view<RecyclerView>(R.id.team_list)
        pick(list, "Ants"); pick(list, "Bees")
        assertEquals("Chosen: Ants, Bees", add.view<TextView>(R.id.choose_teams).text.toString())
        add.click(R.id.submit)
        // Two teams chosen but no group name: submit sets the empty-field error on group_name.
        assertEquals(add.getString(R.string.empty_textview), add.view<EditText>(R.id.group_name).error)
        add.type(R.id.group_name, "Group A"); add.click(R.id.submit); add.saved()
        // Queries again on each call, mapping each row of the cup's Group A to its team's name, so
        // it reflects later saves.
        val inGroup = { Backend.store.where("groups") { it.optString("TournamentID") == cup["ID"].toString() && it.optString("GroupName") == "Group A" }
            .map { Backend.store.find("teams", it.opt("TeamID"))!!.optString("TeamName") } }
        assertEquals(listOf("Ants", "Bees"), inGroup())

        // Update mode takes the tournament and group from Constant while updateId stays empty, and
        // locks the name field.
        Constant.tourid = cup["ID"].toString(); Constant.groupname = "Group A"
        val more = open(AddGroup::class.java, "updateId" to "", "workingType" to "update")
        assertTrue(!more.view<EditText>(R.id.group_name).isEnabled)
        val teams = more.view<RecyclerView>(R.id.team_list)
        // Waits until the team list has loaded before Wasps is picked.
        idle { (teams.adapter?.itemCount ?: 0) > 0 }
        pick(teams, "Wasps"); more.click(R.id.submit); more.saved()
        assertEquals(listOf("Ants", "Bees", "Wasps"), inGroup())
    }

    @Test
    fun teamPlayersAddedRenamedAndTakenOut() {
        val team = row("teams", "TeamName" to "Stags", "Image" to "")
        row("players", "PlayerName" to "Ola", "TeamID" to team["ID"].toString(), "Image" to "")
        // The list opens with Ola, the one player already in Stags.
        val screen = open(TeamPlyerList::class.java, "teamid" to team["ID"].toString(), "image" to "", "name" to "Stags")
        val list = screen.view<RecyclerView>(R.id.recycle_players)
        idle { list.adapter?.itemCount == 1 }
        screen.click(R.id.add_player)
        var dialog: Dialog = ShadowDialog.getLatestDialog()
        // A name saved from the add dialog creates a new player tied to this team.
        dialog.findViewById<EditText>(R.id.edit_name).setText("Pia"); dialog.findViewById<View>(R.id.add_playerbutton).performClick()
        idle { list.adapter?.itemCount == 2 }
        val pia = Backend.store.table("players").single { it.optString("PlayerName") == "Pia" }
        assertEquals(team["ID"].toString(), pia.optString("TeamID"))

        // With "update" and Pia's ID, saving the same dialog renames her rather than adding a
        // player.
        screen.addplayer("update", pia["ID"].toString(), "Pia", "")   // the row's menu (TeamsPlayerAdapter)
        dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.edit_name).setText("Pia K"); dialog.findViewById<View>(R.id.add_playerbutton).performClick()
        idle { (list.adapter as TeamsPlayerAdapter).mylist.any { it.name == "Pia K" } }   // the list reloaded
        assertEquals("Pia K", pia.optString("PlayerName"))
        screen.addplayer("update", pia["ID"].toString(), "Pia K", "")
        // remove_player in the update dialog clears her TeamID, and the list drops back to Ola.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.remove_player).performClick()
        idle { pia.optString("TeamID") == "" && list.adapter?.itemCount == 1 }
    }

    @Test
    fun playerInfoEditedFiguresShownAndPlayerTakenOutOfItsTeam() {
        val team = row("teams", "TeamName" to "Lynx")
        val p = row("players", "PlayerName" to "Raj", "TeamID" to team["ID"].toString(), "Image" to "", "Role" to "Bowler", "Location" to "Pune")   // as AddPlayer and the lists keep it
        // Two balls faced in match 900: 4 and 6 runs.
        row("balls", "MatchID" to "900", "Inning" to "1", "BatsmanID" to p["ID"].toString(), "Runs" to 4, "Extra" to "")
        row("balls", "MatchID" to "900", "Inning" to "1", "BatsmanID" to p["ID"].toString(), "Runs" to 6, "Extra" to "")
        val screen = open(ActivityPlayerDeatils::class.java, "updateId" to p["ID"].toString())
        idle { screen.view<EditText>(R.id.player_name).text.toString() == "Raj" }
        assertEquals("Bowler", screen.view<Spinner>(R.id.playing_role).selectedItem.toString())
        val batting = screen.view<RecyclerView>(R.id.batting_list)
        idle { batting.adapter?.itemCount == 1 && screen.view<RecyclerView>(R.id.bowling_list).adapter != null }
        // Exact measure specs give the list a real size so its first child exists.
        batting.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY))
        batting.layout(0, 0, 480, 400)
        // 10 is 4 plus 6 and 2 the balls faced; 1 fits the single match and innings.
        assertEquals(listOf("1", "10", "2"), listOf(R.id.r1, R.id.r2, R.id.r3).map { batting.getChildAt(0).findViewById<TextView>(it).text.toString() })

        // Position 3 of the role spinner is stored as WK-Batsman.
        screen.type(R.id.location, "Goa"); screen.view<Spinner>(R.id.playing_role).setSelection(3)
        screen.click(R.id.save)
        idle { screen.view<View>(R.id.loader_page).visibility == View.GONE }   // saved (the only answer awaited)
        assertEquals("Goa", p.optString("Location"))
        assertEquals("WK-Batsman", p.optString("Role"))

        // The teams dialog lists Lynx, the player's own team; choosing it and confirming takes him
        // out of it.
        screen.click(R.id.teams)
        val teams = ShadowDialog.getLatestDialog()
        pickInDialog(R.id.recycle_list, "Lynx"); confirm()
        // Passes once a dialog other than the first shows nolist.
        idle { ShadowDialog.getLatestDialog().let { it !== teams && it.findViewById<View>(R.id.nolist)?.visibility == View.VISIBLE } }   // reopened, in no team
        assertEquals("", p.optString("TeamID"))
    }
}
