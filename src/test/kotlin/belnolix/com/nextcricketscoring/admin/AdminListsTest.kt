/*
 * Drives the admin home screen under Robolectric against an in-process backend. Before each test,
 * every table is emptied of all rows but those with Role "Admin", and a stored Admin login lets
 * MainActivityAdmin open straight on its dashboard. Each test seeds rows through add, switches
 * pages through the drawer with nav, then waits on Backend.waitFor for list counts, toasts or
 * store changes, because page loads and deletes answer asynchronously. Row helpers scroll and lay
 * out the RecyclerView so view holders exist before a row is read or clicked, and the popup,
 * dialog and search helpers stand in for taps on menus and the toolbar.
 */
package belnolix.com.nextcricketscoring.admin

import android.content.Context
import android.content.DialogInterface
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import belnolix.com.nextcricketscoring.Backend
import belnolix.com.nextcricketscoring.LoginActivity
import belnolix.com.nextcricketscoring.R
import belnolix.com.nextcricketscoring.admin.amin_edit_activities.AddScorer
import belnolix.com.nextcricketscoring.admin.amin_edit_activities.AddMatchGroups
import belnolix.com.nextcricketscoring.admin.amin_edit_activities.Profile_Edit
import belnolix.com.nextcricketscoring.admin.other_activties.ActivityPlayerDeatils
import belnolix.com.nextcricketscoring.admin.other_activties.MatchDetailsActivity
import belnolix.com.nextcricketscoring.admin.other_activties.NewsDeatilsActivity
import belnolix.com.nextcricketscoring.admin.other_activties.TeamPlyerList
import belnolix.com.nextcricketscoring.admin.other_activties.TournamnetMatches
import belnolix.com.nextcricketscoring.offline.activities.OffMatchdetail
import belnolix.com.nextcricketscoring.youtube_package.SimpleYoutubePlayer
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
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowPopupMenu
import org.robolectric.shadows.ShadowToast

/** The admin's home and lists, reached as the seeded admin after login (MainActivityAdmin). */
@RunWith(RobolectricTestRunner::class)
class AdminListsTest {
    /**
     * The controller is kept, not just the activity, so a test can recreate the screen; act reads
     * it anew on each use, so after recreate it names the new instance.
     */
    private lateinit var screen: ActivityController<MainActivityAdmin>
    private val act get() = screen.get()
    /**
     * The backend's table store; tests insert into it and read it back to check what a page wrote.
     */
    private val st get() = Backend.store

    @Before
    fun start() {
        // Read only for its getter and its value dropped, so whatever building the server does
        // happens before the store is cleared.
        Backend.server
        // Rows whose Role is not "Admin" are removed from every table, so counts such as the
        // dashboard's start from the admin alone and rows from an earlier test do not leak in.
        for (t in listOf("users", "tournaments", "teams", "players", "matches", "groups", "news", "blogs", "videos", "gallery", "howvideos", "reviews"))
            st.table(t).removeIf { it.optString("Role") != "Admin" }
        // commit writes synchronously, so the login flags and access_id "1" are in place before
        // the activity reads them in setup; the header test later expects that "1" as the userid
        // extra.
        RuntimeEnvironment.getApplication().getSharedPreferences("loginstatus", Context.MODE_PRIVATE).edit()
            .putString("islogin", "yes").putString("Rolename", "Admin").putString("User_Name", "Admin")
            .putString("role", "Admin").putString("access_id", "1").commit()
        // setup drives the activity through create, start and resume, so its views and first page
        // exist when each test begins.
        screen = Robolectric.buildActivity(MainActivityAdmin::class.java).setup()
    }

    /**
     * Inserts one row built from the pairs and returns the ID the store gave it, which tests later
     * match against intent extras.
     */
    private fun add(table: String, vararg kv: Pair<String, Any>) = st.insert(table, JSONObject(kv.toMap())).optString("ID")
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
    /**
     * Fires the drawer item as a tap would, then drains the main looper so the page swap and its
     * first request are posted before the test looks.
     */
    private fun nav(id: Int) { act.findViewById<NavigationView>(R.id.nav_view).menu.performIdentifierAction(id, 0); idle() }
    private fun title() = act.supportActionBar!!.title.toString()
    private fun list(id: Int = R.id.recycle_organiser) = act.findViewById<RecyclerView>(id)
    /**
     * Fails with the expected count in the message if the list's adapter never reaches n within
     * waitFor; a missing list or adapter counts as not yet.
     */
    private fun rows(n: Int, id: Int = R.id.recycle_organiser) =
        assertTrue("rows != $n", Backend.waitFor { list(id)?.adapter?.itemCount == n })
    /**
     * Scrolls to i and lays the list out at 1080 by 5000 so a holder is bound for that position;
     * showing position 9 of a ten-row page is how tests bring in the next page. The !! fails the
     * test if the row still has no holder.
     */
    private fun row(i: Int, id: Int = R.id.recycle_organiser): View {
        val rv = list(id); rv.scrollToPosition(i); rv.measure(0, 0); rv.layout(0, 0, 1080, 5000)
        return rv.findViewHolderForAdapterPosition(i)!!.itemView
    }
    /**
     * Each call takes the next started intent off the shadow's queue, so a test that launches
     * twice reads them in order.
     */
    private fun started() = shadowOf(act).nextStartedActivity
    /**
     * Takes the item of the latest popup whose title equals the text exactly; first throws if none
     * matches, failing the test.
     */
    private fun pick(title: String) {
        val popup = ShadowPopupMenu.getLatestPopupMenu()
        val item = (0 until popup.menu.size()).map { popup.menu.getItem(it) }.first { it.title == title }
        shadowOf(popup).onMenuItemClickListener.onMenuItemClick(item)
        popup.dismiss() // as a tap on the item closes the menu
    }
    /**
     * Presses the positive button of the newest dialog for either AlertDialog class; any other
     * dialog type is left alone, and the looper is drained either way.
     */
    private fun yes() {
        when (val d = ShadowDialog.getLatestDialog()) {
            is androidx.appcompat.app.AlertDialog -> d.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            is android.app.AlertDialog -> d.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        idle()
    }
    /**
     * Sets the toolbar SearchView's text without submitting, so only the query-text change reaches
     * the page; an empty string brings the first page back.
     */
    private fun search(text: String) {
        val item = act.findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.action_search)
        (item.actionView as SearchView).setQuery(text, false)
    }
    /**
     * Sends a down, then an up 10 ms later, 5 px inside the row's top-left corner, for lists that
     * react to touches rather than to performClick.
     */
    private fun tap(rv: RecyclerView, i: Int) {
        val v = rv.findViewHolderForAdapterPosition(i)!!.itemView
        val t = SystemClock.uptimeMillis(); val x = v.left + 5f; val y = v.top + 5f
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, x, y, 0))
    }

    @Test
    fun dashboardCountsDrawerBackAndProfile() {
        // One organiser and two tournaments, so the dashboard shows tour_num 2, organiser_num 1
        // and match_num 0.
        add("users", "Name" to "Org", "Role" to "Organiser", "Status" to "Active")
        add("tournaments", "TournamentName" to "Cup")
        add("tournaments", "TournamentName" to "League")
        nav(R.id.home)
        assertTrue(Backend.waitFor { act.findViewById<TextView>(R.id.tour_num)?.text == "2" })
        assertEquals("1", act.findViewById<TextView>(R.id.organiser_num).text)
        assertEquals("0", act.findViewById<TextView>(R.id.match_num).text)

        act.findViewById<View>(R.id.organiser).performClick()
        idle()
        assertEquals("Organisers", title())
        rows(1)
        // The first back returns from the Organisers page to Home; only the second, made on Home,
        // finishes the activity.
        act.onBackPressed(); idle()
        assertEquals("Home", title())
        act.onBackPressed()
        assertTrue(act.isFinishing)

        // The header image opens the profile editor for the logged-in user, whose id is the
        // access_id "1" stored in start.
        act.findViewById<NavigationView>(R.id.nav_view).getHeaderView(0).findViewById<View>(R.id.imageView).performClick()
        val intent = started()
        assertEquals(Profile_Edit::class.java.name, intent.component!!.className)
        assertEquals("1", intent.getStringExtra("userid"))
    }

    @Test
    fun accountsPageSearchAndDisable() {
        // Twelve users fill a ten-row first page plus two more on page two.
        for (i in 1..12) add("users", "Name" to "Fan $i", "Email" to "fan$i@x.test", "Phone" to "90$i", "Role" to "User", "Status" to "Active")
        nav(R.id.user)
        assertEquals("User", title())
        rows(10)
        // Showing the last row of page one loads page two, taking the count from 10 to 12.
        row(9)
        rows(12)

        val sw = row(0).findViewById<SwitchCompat>(R.id.active_status)
        assertTrue(sw.isChecked)
        sw.performClick()
        // Both the switch being clickable again and the success toast are needed, so the store is
        // checked only after the server has answered.
        assertTrue(Backend.waitFor { sw.isClickable && ShadowToast.getTextOfLatestToast() == "Action Successful" })
        assertEquals("Inactive", st.where("users") { it.optString("Name") == "Fan 1" }[0].optString("Status"))

        // "Fan 12" matches just one name, where "Fan 1" would also match Fan 10, 11 and 12.
        search("Fan 12")
        rows(1)
        assertEquals("Fan 12", row(0).findViewById<TextView>(R.id.name).text.toString())

        nav(R.id.scorer)
        act.findViewById<View>(R.id.add_new).performClick()
        val intent = started()
        assertEquals(AddScorer::class.java.name, intent.component!!.className)
        assertEquals("Scorer", intent.getStringExtra("type"))
    }

    @Test
    fun organiserSwitchedOffStaysOffWhenPageTwoLoadsAndSearchedByFullName() {
        for (i in 1..12) add("users", "Name" to "Org Person $i", "Email" to "org$i@x.test", "Phone" to "80$i", "Role" to "Organiser", "Status" to "Active")
        val first = st.where("users") { it.optString("Name") == "Org Person 1" }[0]
        nav(R.id.organiser)
        rows(10)
        // switched on the first screen, before the last row (which loads page 2) is shown
        assertTrue(Backend.waitFor { list().findViewHolderForAdapterPosition(0) != null && list().findViewHolderForAdapterPosition(9) == null })
        val sw = list().findViewHolderForAdapterPosition(0)!!.itemView.findViewById<SwitchCompat>(R.id.active_status)
        sw.performClick()
        assertTrue(!sw.isClickable)   // the switched row waits for the answer
        // first is the row object the store handed back, and its Status is read again on each try
        // of the wait.
        assertTrue(Backend.waitFor { first.optString("Status") == "Inactive" && sw.isClickable })
        // Page two arrives after the switch; the row 0 check then shows the loaded page did not
        // turn that switch back on.
        row(9)
        rows(12)
        assertTrue(!row(0).findViewById<SwitchCompat>(R.id.active_status).isChecked)

        search("Org Person 12")
        rows(1)
        assertEquals("Org Person 12", row(0).findViewById<TextView>(R.id.name).text.toString())
        assertEquals("Inactive", first.optString("Status"))
    }

    @Test
    fun tournamentsAndTeamsOpenAndDelete() {
        // Cup sits at row 0 here, so its ID is the teamid extra expected when row 0 opens
        // TournamnetMatches.
        val cup = add("tournaments", "TournamentName" to "Cup", "StartDate" to "2026-01-01", "EndDate" to "2026-02-01")
        add("tournaments", "TournamentName" to "League")
        val team = add("teams", "TeamName" to "Lions")
        nav(R.id.tounamnet)
        rows(2)
        // A partial name narrows the list to League; clearing the query restores both rows.
        search("Leag")
        rows(1)
        search("")
        rows(2)
        row(0).performClick()
        val intent = started()
        assertEquals(TournamnetMatches::class.java.name, intent.component!!.className)
        assertEquals(cup, intent.getStringExtra("teamid"))

        // Row 1 is League; after Delete and the confirm, one tournament is left in the list and in
        // the store.
        row(1).findViewById<View>(R.id.menu_edit).performClick()
        pick("Delete"); yes()
        rows(1)
        assertEquals(1, st.table("tournaments").size)

        nav(R.id.teams)
        assertEquals("Teams", title())
        rows(1)
        row(0).performClick()
        val teamIntent = started()
        assertEquals(TeamPlyerList::class.java.name, teamIntent.component!!.className)
        assertEquals(team, teamIntent.getStringExtra("teamid"))
    }

    @Test
    fun playersAddToTeamOpenAndDelete() {
        val team = add("teams", "TeamName" to "Lions")
        val p = add("players", "PlayerName" to "Ravi", "Role" to "Bowler")
        add("players", "PlayerName" to "Sam", "Role" to "Batsman")
        nav(R.id.player)
        rows(2)
        search("Sam")
        rows(1)
        search("")
        rows(2)

        // Add To Team opens a dialog whose team list loads only after butten_yes; the one seeded
        // team, Lions, is then tapped and confirmed.
        row(0).findViewById<View>(R.id.edit_menu).performClick()
        pick("Add To Team")
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<Button>(R.id.butten_yes).performClick()
        val teams = dialog.findViewById<RecyclerView>(R.id.recycle_list)
        assertTrue(Backend.waitFor { teams.adapter?.itemCount == 1 })
        // The dialog's list is laid out by hand so a holder exists at position 0 for tap.
        teams.measure(0, 0); teams.layout(0, 0, 800, 800)
        tap(teams, 0); yes()
        // Waits for both the stored TeamID and the toast naming the team.
        assertTrue(Backend.waitFor { st.find("players", p)!!.optString("TeamID") == team && ShadowToast.getTextOfLatestToast() == "Player added to Lions" })

        row(0).performClick()
        val intent = started()
        assertEquals(ActivityPlayerDeatils::class.java.name, intent.component!!.className)
        assertEquals(p, intent.getStringExtra("updateId"))

        row(1).findViewById<View>(R.id.edit_menu).performClick()
        pick("Delete"); yes()
        rows(1)
        assertEquals(1, st.table("players").size)
    }

    @Test
    fun matchesListAndTabs() {
        val t1 = add("teams", "TeamName" to "Lions"); val t2 = add("teams", "TeamName" to "Tigers")
        // Four matches, one per status; only the live and past ones get innings below.
        val up = add("matches", "Team1ID" to t1, "Team2ID" to t2, "MatchStatus" to "Upcoming", "Venue" to "Oval", "MatchType" to "T20", "Overs" to "20")
        val live = add("matches", "Team1ID" to t2, "Team2ID" to t1, "MatchStatus" to "Live", "Venue" to "Park")
        val off = add("matches", "Team1ID" to t1, "Team2ID" to t2, "MatchStatus" to "Offline")
        val past = add("matches", "Team1ID" to t1, "Team2ID" to t2, "MatchStatus" to "Past", "Overs" to "20")
        /** Innings [n] of a match with one ball of [runs] (and, with [out], an all-out wicket) scored in it. */
        fun innings(mid: String, n: String, bat: String, runs: Int, out: Boolean = false) {
            // The bowling side is whichever of t1 and t2 is not batting; only innings "1" is
            // marked FinishedSelf "Yes".
            val inn = add("innings", "MatchID" to mid, "Inning" to n, "BattingTeamID" to bat, "BowlingTeamID" to if (bat == t1) t2 else t1, "FinishedSelf" to if (n == "1") "Yes" else "")
            // One ball of the given runs; with out, a second ball adds a wicket with AllOut and no
            // runs.
            add("balls", "MatchID" to mid, "InningRowID" to inn, "Kind" to "ball", "Runs" to runs)
            if (out) add("balls", "MatchID" to mid, "InningRowID" to inn, "Kind" to "ball", "Runs" to 0, "Wicket" to "Bowled", "AllOut" to "Yes")
        }
        // Live: Tigers bat first and make 4 for no wicket. Past: Lions make 7 for 0, Tigers 3 and
        // all out.
        innings(live, "1", t2, 4)
        innings(past, "1", t1, 7); innings(past, "2", t2, 3, out = true)
        // The hidden page lists all four matches; "Park" is a venue and finds only the live one.
        nav(R.id.hidden)
        rows(4)
        search("Park")
        rows(1)
        search("")
        rows(4)
        // Row 0 is the upcoming match; Edit opens AddMatchGroups in update mode for its ID.
        row(0).findViewById<View>(R.id.editmenu).performClick()
        pick("Edit")
        val edit = started()
        assertEquals(AddMatchGroups::class.java.name, edit.component!!.className)
        assertEquals(up, edit.getStringExtra("updateId"))
        assertEquals("update", edit.getStringExtra("workingType"))
        row(0).performClick()
        assertEquals(MatchDetailsActivity::class.java.name, started().component!!.className)

        nav(R.id.matches)
        assertEquals("Matches", title())
        // The opening tab lists only the live match: Tigers, as Team1ID, with 4/0 and an empty
        // second score, since no second innings exists.
        rows(1, R.id.feed_recylerview)
        // Reads the text of the given views on feed row 0, laying the list out again on each call
        // so a rebinding shows.
        fun card(vararg ids: Int) = ids.map { row(0, R.id.feed_recylerview).findViewById<TextView>(it).text.toString() }
        assertEquals(listOf("Tigers", "4/0", ""), card(R.id.team1name, R.id.team1score, R.id.team2score))
        act.findViewById<TabLayout>(R.id.tabs).getTabAt(2)!!.select()
        idle()
        // Tab 2 holds the past match: 7/0 against 3/1, and 7 minus 3 gives "Lions win by 4 runs".
        assertTrue(Backend.waitFor { list(R.id.feed_recylerview)?.adapter?.itemCount == 1 && card(R.id.team1score, R.id.team2score, R.id.matchstatus) == listOf("7/0", "3/1", "Lions win by 4 runs") })
        // Tab 3 holds the offline match, which opens OffMatchdetail with its own ID.
        act.findViewById<TabLayout>(R.id.tabs).getTabAt(3)!!.select()
        idle()
        rows(1, R.id.feed_recylerview)
        row(0, R.id.feed_recylerview).performClick()
        val intent = started()
        assertEquals(OffMatchdetail::class.java.name, intent.component!!.className)
        assertEquals(off, intent.getStringExtra("matchid"))
        // turned, the activity is built anew and opens on its dashboard
        screen.recreate(); idle()
        // The rebuilt dashboard counts all four matches.
        assertTrue(Backend.waitFor { act.findViewById<TextView>(R.id.match_num)?.text == "4" })
    }

    @Test
    fun newsBlogsGalleryVideosPageOpenAndDelete() {
        // Eleven news rows give a full first page of ten and one more on page two.
        for (i in 1..11) add("news", "Heading" to "News $i", "Text" to "t", "UserID" to "1")
        nav(R.id.news)
        rows(10)
        row(9)
        rows(11)
        // "News 3" matches only that heading, as no heading runs to News 30; clearing the search
        // afterwards reloads just the first page of ten.
        search("News 3")
        rows(1)
        assertEquals("News 3", row(0).findViewById<TextView>(R.id.heading).text.toString())
        search("")
        rows(10)
        row(0).performClick()
        val intent = started()
        assertEquals(NewsDeatilsActivity::class.java.name, intent.component!!.className)
        assertEquals("news", intent.getStringExtra("type"))
        row(0).findViewById<View>(R.id.edit_menu).performClick()
        pick("Delete"); yes()
        // Eleven less the deleted row leaves ten.
        assertTrue(Backend.waitFor { st.table("news").size == 10 && ShadowToast.getTextOfLatestToast() == "Success" })

        for (i in 1..11) add("gallery", "Description" to "Final $i", "Source" to "Club", "Image" to "")
        nav(R.id.gallery)
        rows(10)
        row(9)
        rows(11)
        // later pages read the same keys as the first: "(Source) Description"
        assertEquals("(Club) Final 1", row(10).findViewById<TextView>(R.id.headings).text.toString())
        // Cleared so the news delete's "Success" toast cannot satisfy the next wait.
        ShadowToast.reset()
        row(10).findViewById<View>(R.id.edit_menu).performClick()
        pick("Delete"); yes()
        assertTrue(Backend.waitFor { st.table("gallery").size == 10 && ShadowToast.getTextOfLatestToast() == "Success" })

        for (i in 1..11) add("videos", "Heading" to "Video $i", "Text" to "t", "VideoKey" to "key$i")
        nav(R.id.videos)
        rows(10)
        row(9)
        rows(11)
        // a row of a later page plays its video key, as the first page's rows do
        row(10).findViewById<View>(R.id.image).performClick()
        val play = started()
        assertEquals(SimpleYoutubePlayer::class.java.name, play.component!!.className)
        // key1 belongs to the first inserted video, again at position 10.
        assertEquals("key1", play.getStringExtra("videoUrl"))
        ShadowToast.reset()
        row(10).findViewById<View>(R.id.edit_menu).performClick()
        pick("Delete"); yes()
        assertTrue(Backend.waitFor { st.table("videos").size == 10 && ShadowToast.getTextOfLatestToast() == "Success" })

        add("blogs", "Heading" to "Blog", "Text" to "t", "UserID" to "1")
        nav(R.id.blogs)
        rows(1)
        row(0).findViewById<View>(R.id.edit_menu).performClick()
        // Reset after the menu opens but before the confirm, so only the blog delete's toast
        // counts.
        ShadowToast.reset()
        pick("Delete"); yes()
        assertTrue(Backend.waitFor { st.table("blogs").isEmpty() && ShadowToast.getTextOfLatestToast() == "Success" })
    }

    @Test
    fun groupsRenameAndRemoveTeam() {
        // A group tournament with one group, A, holding Lions; the groups page shows it as one cup
        // row.
        val cup = add("tournaments", "TournamentName" to "Cup", "PurposeTournament" to "Group")
        val lions = add("teams", "TeamName" to "Lions")
        add("groups", "TournamentID" to cup, "GroupName" to "A", "TeamID" to lions)
        nav(R.id.groups)
        rows(1)
        // Each cup row holds its own nested list of groups, which must be laid out before a holder
        // in it can be clicked.
        val groups = row(0).findViewById<RecyclerView>(R.id.recylergroups)
        assertTrue(Backend.waitFor { groups.adapter?.itemCount == 1 })
        groups.measure(0, 0); groups.layout(0, 0, 1080, 400)
        groups.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.edit_menu).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(Backend.waitFor { dialog.findViewById<View>(R.id.progress_lay).visibility == View.GONE }) // the name it loads
        dialog.findViewById<EditText>(R.id.group_name).setText("Pool A")
        dialog.findViewById<Button>(R.id.save).performClick()
        // Passes once the dialog has closed and the nested row shows the new name.
        assertTrue(Backend.waitFor { !dialog.isShowing && groups.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.groupname).text == "Pool A" })
        assertEquals("Pool A", st.table("groups")[0].optString("GroupName"))

        // Opening the page anew shows the rename came back from the store, not just from the
        // edited row.
        nav(R.id.groups)
        rows(1)
        val renamed = row(0).findViewById<RecyclerView>(R.id.recylergroups)
        assertTrue(Backend.waitFor { renamed.adapter?.itemCount == 1 })
        renamed.measure(0, 0); renamed.layout(0, 0, 1080, 400)
        // Tapping the group opens its team list with the group's name as title.
        renamed.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        idle()
        assertEquals("Pool A", title())
        rows(1)
        row(0).findViewById<View>(R.id.menu_edit).performClick()
        pick("Delete"); yes()
        // Deleting the group's only team leaves no group rows at all in the store.
        rows(0)
        assertTrue(st.table("groups").isEmpty())
        act.onBackPressed(); idle()
        assertEquals("Groups", title())
    }

    @Test
    fun howToVideosAndReviews() {
        add("howvideos", "Heading" to "Scoring", "VideoKey" to "abc")
        add("howvideos", "Heading" to "Setup", "VideoKey" to "def")
        nav(R.id.DescriptionVideos)
        rows(2)
        row(0).performClick()
        assertEquals("abc", started().getStringExtra("videoUrl"))
        // Here the row menu asks straight for confirmation, with no popup in between.
        row(1).findViewById<View>(R.id.menu).performClick()
        yes()
        rows(1)
        assertEquals(1, st.table("howvideos").size)

        add("reviews", "Name" to "Fan", "Email" to "f@x.test", "Phone" to "1", "Message" to "Nice")
        nav(R.id.userreview)
        rows(1)
        assertEquals("Nice", row(0).findViewById<TextView>(R.id.description).text.toString())
        row(0).findViewById<View>(R.id.menu).performClick()
        yes()
        assertTrue(Backend.waitFor { st.table("reviews").isEmpty() && ShadowToast.getTextOfLatestToast() == "Success" })
    }

    @Test
    fun howToVideoDeleteAskedBeforeTheFirstAnswerRemovesItsOwnRow() {
        // Each how-to video uses its heading as its key.
        for (h in listOf("Scoring", "Setup", "Teams")) add("howvideos", "Heading" to h, "VideoKey" to h)
        nav(R.id.DescriptionVideos)
        rows(3)
        // The Setup row's view is kept so its menu can be opened after the first delete has gone
        // out and rows have shifted.
        val second = row(1)
        // a slow server: a request it has begun to read holds back the later ones until its body comes
        val slow = java.net.Socket("127.0.0.1", java.net.URI(Backend.server.baseUrl).port)
        slow.getOutputStream().write("POST /api/ HTTP/1.1\r\nContent-Length: 1\r\n\r\n".toByteArray())
        // The delete of Scoring is confirmed; its request waits behind the held one.
        row(0).findViewById<View>(R.id.menu).performClick(); yes()
        second.findViewById<View>(R.id.menu).performClick()
        // Sending the byte and reading a byte of the reply frees the server; use then closes the
        // socket.
        slow.use { it.getOutputStream().write(1); it.getInputStream().read() }
        rows(2) // the first answer, while the second delete is being asked
        yes()
        rows(1)
        // Teams is left, so the second confirm removed Setup, the row it was asked from, not
        // whatever took position 1 after the first answer.
        assertEquals("Teams", row(0).findViewById<TextView>(R.id.text).text.toString())
    }

    @Test
    fun accountsSearchWithoutMatchesShowsNoRows() {
        for (i in 1..3) add("users", "Name" to "Fan $i", "Email" to "fan$i@x.test", "Phone" to "90$i", "Role" to "User", "Status" to "Active")
        nav(R.id.user)
        rows(3)
        // Laid out 600 high so the scroll below has a real viewport.
        val rv = list(); rv.measure(0, 0); rv.layout(0, 0, 1080, 600)
        search("zzz")
        rows(0)
        // Scrolling the emptied list must not bring back rows from the earlier results.
        rv.scrollBy(0, 300)
        assertEquals(0, rv.childCount)
    }

    @Test
    fun renamedGroupOpensUnderItsNewName() {
        val cup = add("tournaments", "TournamentName" to "Cup", "PurposeTournament" to "Group")
        add("groups", "TournamentID" to cup, "GroupName" to "A", "TeamID" to add("teams", "TeamName" to "Lions"))
        nav(R.id.groups)
        rows(1)
        val groups = row(0).findViewById<RecyclerView>(R.id.recylergroups)
        assertTrue(Backend.waitFor { groups.adapter?.itemCount == 1 })
        groups.measure(0, 0); groups.layout(0, 0, 1080, 400)
        // The group's view is kept from before the rename and clicked after it.
        val group = groups.findViewHolderForAdapterPosition(0)!!.itemView
        group.findViewById<View>(R.id.edit_menu).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(Backend.waitFor { dialog.findViewById<View>(R.id.progress_lay).visibility == View.GONE }) // the name it loads
        dialog.findViewById<EditText>(R.id.group_name).setText("Pool A")
        dialog.findViewById<Button>(R.id.save).performClick()
        assertTrue(Backend.waitFor { !dialog.isShowing })
        // The same view, clicked after the save, must open under the new name.
        group.performClick(); idle()
        assertEquals("Pool A", title())
    }

    @Test
    fun logoutReturnsToLogin() {
        // After this item's dialog is confirmed, the activity finishes and starts LoginActivity.
        shadowOf(act).clickMenuItem(R.id.action_settings)
        yes()
        assertTrue(Backend.waitFor { act.isFinishing })
        assertEquals(LoginActivity::class.java.name, started().component!!.className)
    }
}
