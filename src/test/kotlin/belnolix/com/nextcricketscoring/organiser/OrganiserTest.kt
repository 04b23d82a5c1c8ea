/*
 * Logs in through the login screen as a newly created organiser and drives the organiser's screens
 * against Backend. Each test first inserts rows for that organiser and for a second organiser,
 * then checks that only the first organiser's rows are counted or listed. Server answers arrive
 * later, so checks wait through Backend.waitFor or idle the main looper. toHome also waits for
 * both of Home's count requests, so that a late answer can't land on another screen. Lists load
 * ten rows at a time, and showing the last row asks for the next page.
 */
package belnolix.com.nextcricketscoring.organiser

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import belnolix.com.nextcricketscoring.Backend
import belnolix.com.nextcricketscoring.LoginActivity
import belnolix.com.nextcricketscoring.R
import belnolix.com.nextcricketscoring.admin.admin_constant.Constant
import belnolix.com.nextcricketscoring.organiser.constant_organiser.Constant_org
import belnolix.com.nextcricketscoring.scorer.constant_scorer.Constant_sc
import com.google.android.material.navigation.NavigationView
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowPopupMenu
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** The organiser's screens, reached by logging in as an organiser, against the stub server. */
@RunWith(RobolectricTestRunner::class)
class OrganiserTest {
    /**
     * Backend.store is read again on every use rather than kept.
     */
    private val st get() = Backend.store
    private lateinit var me: String
    private lateinit var other: String
    private lateinit var email: String

    @Before fun setUp() {
        Backend.server
        // A new address each time, so this login can only match the user made for this test.
        email = "org${System.nanoTime()}@org.test"
        me = user("Asha", "Organiser", "", email)
        // A second organiser whose rows must never appear on this organiser's screens.
        other = user("Ravi", "Organiser", "")
    }

    /**
     * Inserts an active user with password "secret1" and returns the new row's ID as text.
     * CreatedBy ties scorers and camera users to the organiser who made them.
     */
    private fun user(name: String, role: String, by: String, mail: String = "${name.lowercase()}${System.nanoTime()}@org.test") =
        st.insert("users", JSONObject().put("Name", name).put("Email", mail).put("Password", "secret1").put("Phone", "9000000100")
            .put("RoleName", role).put("Role", role).put("Status", "Active").put("CreatedBy", by)).get("ID").toString()

    private fun row(table: String, vararg kv: Pair<String, Any>) = st.insert(table, JSONObject().also { o -> kv.forEach { o.put(it.first, it.second) } })

    /**
     * Every call inserts two new teams as well, so each match adds two to the organiser's team
     * count.
     */
    private fun match(status: String, by: String = me): String {
        val t1 = row("teams", "TeamName" to "Lions", "CreatedBy" to by).get("ID"); val t2 = row("teams", "TeamName" to "Tigers", "CreatedBy" to by).get("ID")
        return row("matches", "Team1ID" to t1, "Team2ID" to t2, "MatchStatus" to status, "Overs" to "20", "MatchType" to "T20", "Venue" to "Oval",
            "MatchDate" to "14-12-2026", "CommentaryStatus" to "Auto", "CreatedBy" to by).get("ID").toString()
    }

    /** Runs [step], which opens Home, and waits for Home's counts: it asks for them twice (onCreateView, onResume), alike. */
    private fun <T> toHome(step: () -> T): T { val from = Backend.answers(); return step().also { assertTrue(Backend.waitFor { Backend.answers() >= from + 2 }) } }

    /** Logs in through LoginActivity, as a user does, and opens the screen it starts. */
    private fun login(): MainActivityOrganiser {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.findViewById<EditText>(R.id.email).setText(email)
        login.findViewById<EditText>(R.id.password).setText("secret1")
        login.findViewById<View>(R.id.email_sign_in_button).performClick()
        var next: Intent? = null
        // The main looper is run 100 ms at a time until the login screen starts its next activity.
        Backend.waitFor { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); next = shadowOf(login).nextStartedActivity; next != null }
        assertEquals(MainActivityOrganiser::class.java.name, next!!.component!!.className)
        return toHome { Robolectric.buildActivity(MainActivityOrganiser::class.java, next).setup().get() }
    }

    private fun MainActivityOrganiser.open(item: Int): Fragment {
        findViewById<NavigationView>(R.id.nav_view).menu.performIdentifierAction(item, 0)
        // Idling lets the fragment transaction started by the menu item commit before the
        // container is read.
        shadowOf(Looper.getMainLooper()).idle()
        return supportFragmentManager.findFragmentById(R.id.container)!!
    }

    private fun Fragment.list() = requireView().findViewById<RecyclerView>(R.id.recycle_organiser)
    /**
     * Gives -1 while the list has no adapter, so a wait for a count can't pass before the list
     * exists.
     */
    private fun Fragment.rows() = list().adapter?.itemCount ?: -1

    private fun started(a: MainActivityOrganiser) = shadowOf(a).nextStartedActivity

    @Test
    fun dashboardCountsOwnItemsAndItsButtonsOpenTheEditorsAndLists() {
        val t = row("teams", "TeamName" to "Lions", "CreatedBy" to me).get("ID")
        row("tournaments", "TournamentName" to "Cup", "CreatedBy" to me)
        row("tournaments", "TournamentName" to "Other cup", "CreatedBy" to other)
        row("players", "PlayerName" to "Kiran", "TeamID" to t)
        user("Sam", "Scorer", me)
        user("Pat", "Scorer", other)
        match("Upcoming")
        row("news", "Heading" to "Toss", "UserID" to me)
        val a = login()
        val home = a.supportFragmentManager.findFragmentById(R.id.container)!!.requireView()
        fun n(id: Int) = home.findViewById<TextView>(id).text.toString()
        assertTrue(Backend.waitFor { n(R.id.match_num) == "1" })
        // Three teams: one inserted directly plus the two made by match. The other organiser's
        // tournament and scorer are not counted, and no blogs exist.
        assertEquals(listOf("1", "3", "1", "1", "1", "0"), listOf(R.id.tour_num, R.id.team_num, R.id.player_num, R.id.scorer_num, R.id.news_count, R.id.Blog_count).map(::n))

        for ((button, screen) in listOf(R.id.main_addMatch to "AddMatchGroups", R.id.main_addTour to "AddTour", R.id.main_addscorer to "AddScorer",
                R.id.main_addblog to "AddBlogActivity", R.id.main_addnews to "EditNewsActivity", R.id.main_addgallery to "AddGalleryActivity", R.id.main_addvideo to "AddVideo")) {
            home.findViewById<View>(button).performClick()
            val intent = started(a)
            assertEquals(screen, intent.component!!.shortClassName.substringAfterLast('.'))
            assertEquals("addNew", intent.getStringExtra("workingType"))
        }
        home.findViewById<View>(R.id.main_addTeam).performClick()
        // Add Team starts nothing checked here. It sets Constant.common_api to the team-details
        // address with the organiser's id and an empty PID.
        assertEquals(Constant_org.orgTeamDetails + me + "&PID=", Constant.common_api)

        home.findViewById<View>(R.id.tournamnmets).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Tournaments", a.supportActionBar!!.title)
        assertTrue(Backend.waitFor { a.supportFragmentManager.findFragmentById(R.id.container)!!.rows() == 1 })   // its list, before leaving it
        toHome { a.onBackPressed() }
        assertEquals("Home", a.supportActionBar!!.title)
    }

    @Test
    fun eachListShowsOnlyTheOrganisersItems() {
        val mine = row("teams", "TeamName" to "Lions", "CreatedBy" to me).get("ID")
        row("teams", "TeamName" to "Bears", "CreatedBy" to other)
        row("tournaments", "TournamentName" to "Cup", "PurposeTournament" to "Group", "CreatedBy" to me)
        row("tournaments", "TournamentName" to "Other cup", "PurposeTournament" to "Group", "CreatedBy" to other)
        user("Sam", "Scorer", me); user("Pat", "Scorer", other)
        user("Cam", "Camera", me); user("Kit", "Camera", other)
        for (table in listOf("blogs", "news", "videos", "gallery")) {
            row(table, "Heading" to "Mine", "UserID" to me); row(table, "Heading" to "Theirs", "UserID" to other)
        }
        val a = login()
        for (item in listOf(R.id.tounamnet, R.id.teams, R.id.groups, R.id.scorer, R.id.cameraman,
                com.belnolix.nextcricketscoring.R.id.blogs, com.belnolix.nextcricketscoring.R.id.news,
                com.belnolix.nextcricketscoring.R.id.videos, com.belnolix.nextcricketscoring.R.id.gallery)) {
            val f = a.open(item)
            assertTrue("${a.supportActionBar!!.title}", Backend.waitFor { f.rows() == 1 })
        }
        // players: twelve of the organiser's, ten a page; the last row fetches page 2
        repeat(12) { row("players", "PlayerName" to "Player $it", "TeamID" to mine) }
        // This player belongs to the other organiser and has no team, so it must not show up.
        row("players", "PlayerName" to "Player x", "CreatedBy" to other)
        val players = a.open(R.id.player)
        assertTrue(Backend.waitFor { players.rows() == 10 })
        players.list().scrollToPosition(9)
        assertTrue(Backend.waitFor { players.rows() == 12 })
        // the search box in the action bar asks the server for the organiser's matching players
        val search = a.findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar_org).menu.findItem(R.id.action_search).actionView as SearchView
        // "player 1" matches Player 1, Player 10 and Player 11 among Player 0 to 11, which gives 3
        // rows.
        search.setQuery("player 1", false)
        assertTrue(Backend.waitFor { players.rows() == 3 })
        search.setQuery("", false)
        // Clearing the query goes back to the first page of 10.
        assertTrue(Backend.waitFor { players.rows() == 10 })
    }

    @Test
    fun cameramanSwitchedOffStaysOffWhenPageTwoLoads() {
        // Twelve camera users make two pages. first is the id of the first one.
        val first = (1..12).map { user("Cam $it", "Camera", me) }[0]
        val f = login().open(R.id.cameraman)
        assertTrue(Backend.waitFor { f.rows() == 10 })
        // switched on the first screen, before the last row (which loads page 2) is shown
        assertTrue(Backend.waitFor { f.list().findViewHolderForAdapterPosition(0) != null && f.list().findViewHolderForAdapterPosition(9) == null })
        val sw = f.list().findViewHolderForAdapterPosition(0)!!.itemView.findViewById<SwitchCompat>(R.id.active_status)
        sw.performClick()
        // The server row must say Inactive, and the switch must be clickable again, before page 2
        // is loaded.
        assertTrue(Backend.waitFor { st.find("users", first)!!.optString("Status") == "Inactive" && sw.isClickable })
        // Laying out row 9 is what asks for page 2.
        rowView(f, 9)
        assertTrue(Backend.waitFor { f.rows() == 12 })
        // After page 2 arrives, row 0 must still show the switched-off state rather than the state
        // it was drawn with.
        assertTrue(!rowView(f, 0).findViewById<SwitchCompat>(R.id.active_status).isChecked)
        assertEquals("Inactive", st.find("users", first)!!.optString("Status"))
    }

    private fun settle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

    private fun name(i: Intent) = i.component!!.className.substringAfterLast('.')

    /** The row's view, laid out. */
    private fun rowView(f: Fragment, row: Int): View {
        val list = f.list()
        list.scrollToPosition(row)
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        return list.findViewHolderForAdapterPosition(row)!!.itemView
    }

    /** Opens the row's menu and picks [choice]. */
    private fun menuOf(f: Fragment, row: Int, choice: String) {
        rowView(f, row).findViewById<View>(R.id.editmenu).performClick()
        val popup = ShadowPopupMenu.getLatestPopupMenu()
        val entry = (0 until popup.menu.size()).map { popup.menu.getItem(it) }.first { it.title == choice }
        shadowOf(popup).onMenuItemClickListener.onMenuItemClick(entry)
        popup.dismiss() // as a tap on the item closes the menu
    }

    private fun yes() {
        (ShadowAlertDialog.getLatestAlertDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun matchesListOpensScoresAndEditsOrDeletesTheOrganisersMatches() {
        val live = match("Live")
        val scheduled = match("Upcoming")
        val gone = match("Upcoming")
        match("Live", other)
        val a = login()
        a.open(R.id.matches)
        // The matches screen holds its list in a child fragment, so the first child is taken.
        val f = a.supportFragmentManager.findFragmentById(R.id.container)!!.childFragmentManager.fragments.first()
        assertTrue(Backend.waitFor { f.rows() == 3 })

        // Rows follow insertion order: 0 is the live match, 1 the scheduled one, 2 the one to
        // delete. The other organiser's match is left out.
        menuOf(f, 1, "Edit Match")
        started(a).let { assertEquals("AddMatchGroups", name(it)); assertEquals(scheduled, it.getStringExtra("updateId")); assertEquals("update", it.getStringExtra("workingType")) }
        menuOf(f, 2, "Delete Match")
        yes()
        // Deleting removes both the row and the server's record.
        assertTrue(Backend.waitFor { f.rows() == 2 && st.find("matches", gone) == null })

        rowView(f, 0).performClick()
        started(a).let { assertEquals("MatchDetailsActivity", name(it)); assertEquals(live, it.getStringExtra("updateId")) }
        menuOf(f, 0, "See ScoreCard")
        assertEquals("BattingScoreboard", name(started(a)))
        // See ScoreCard passes the match through Constant_sc.match_id rather than through the
        // intent.
        assertEquals(live, Constant_sc.match_id)

        // After the deletion, row 1 is still the scheduled match.
        menuOf(f, 1, "Start Match")
        yes()
        assertTrue(Backend.waitFor { a.isFinishing })
        assertEquals("MainActivityScorer", name(started(a)))
        // Starting a match makes the organiser its scorer and finishes this screen.
        assertEquals(me, st.find("matches", scheduled)!!.getString("ScorerID"))
    }

    @Test
    fun editCommentaryListsStartedMatchesOnEveryPageAndOpensTheEditor() {
        // Twelve matches in total. The first live one and nine past ones fill page 1. Page 2 holds
        // a scheduled and a live match, and only the live one is listed, which makes 11 rows.
        val first = match("Live")
        repeat(9) { match("Past") }
        match("Upcoming")
        match("Live")
        val a = login()
        val f = a.open(R.id.commmentary)
        assertTrue(Backend.waitFor { f.rows() == 10 })
        settle()
        f.list().scrollToPosition(9)
        // page 2 holds a scheduled match, left out like on page 1
        assertTrue(Backend.waitFor { settle(); f.rows() == 11 })

        menuOf(f, 0, "Edit Commentary")
        assertEquals("CommentryEditActivity", name(started(a)))
        assertEquals(first, Constant_sc.match_id)
        // Editing commentary also sets Constant_sc.commetrytype from the match's CommentaryStatus.
        assertEquals("Auto", Constant_sc.commetrytype)
    }

    @Test
    fun contactUsSendsFeedbackWithEveryField() {
        val a = login()
        val v = a.open(R.id.contact).requireView()
        v.findViewById<EditText>(R.id.email).setText("asha@org.test")
        v.findViewById<EditText>(R.id.phone).setText("9000000100")
        v.findViewById<View>(R.id.submit).performClick()
        // With the message left empty the form is refused with this toast.
        assertEquals("All fields Compulsory\nPlease enter all fields", ShadowToast.getTextOfLatestToast())

        v.findViewById<EditText>(R.id.feed).setText("Great app")
        v.findViewById<View>(R.id.submit).performClick()
        assertTrue(Backend.waitFor { ShadowToast.getTextOfLatestToast() == "Thank you, your message has been sent" })
        // Exactly one review is stored, carrying the message and the logged-in user's name.
        assertEquals(1, st.where("reviews") { it.optString("Message") == "Great app" && it.optString("Name") == "Asha" }.size)
    }

    @Test
    fun offlineMatchesProfileAndLogout() {
        val a = login()
        a.findViewById<NavigationView>(R.id.nav_view).menu.performIdentifierAction(R.id.offmatches, 0)
        assertEquals("Offline_allMatches", name(started(a)))
        // Tapping the header image opens the profile editor for this organiser's id.
        a.findViewById<NavigationView>(R.id.nav_view).getHeaderView(0).findViewById<View>(R.id.imageView).performClick()
        started(a).let { assertEquals("Profile_Edit", name(it)); assertEquals(me, it.getStringExtra("userid")) }

        // Logging out asks for a confirmation, then finishes the screen and sets islogin to "no".
        shadowOf(a).clickMenuItem(R.id.action_settings)
        yes()
        assertTrue(Backend.waitFor { a.isFinishing })
        assertEquals("no", a.getSharedPreferences("loginstatus", Context.MODE_PRIVATE).getString("islogin", ""))
    }
}
