/*
 * Walks the scorer's setup under Robolectric against the Backend stub store. It covers the match
 * card, both squads' playing XIs, adding new and existing players, the toss, openers and next
 * innings, extra players during play, up navigation and logout. scorerWithMatch() seeds a user,
 * tournament, two teams, their players and a match, then fills Constant and the "loginstatus"
 * preferences the way a login does; each test then builds its screen from there. Squad pages load
 * asynchronously and reload whenever a search is cleared. opened() and openedLast() therefore wait
 * out every answer before rows are tapped, and tap() lays out dialog lists and sends a real touch.
 * Fragments are read from R.id.container only after the main looper has run its pending work.
 */
package belnolix.com.nextcricketscoring.scorersetup

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import belnolix.com.nextcricketscoring.Backend
import belnolix.com.nextcricketscoring.LoginActivity
import belnolix.com.nextcricketscoring.R
import belnolix.com.nextcricketscoring.admin.admin_constant.Constant
import belnolix.com.nextcricketscoring.organiser.MainActivityOrganiser
import belnolix.com.nextcricketscoring.scorer.AddPlayersActivity
import belnolix.com.nextcricketscoring.scorer.AddPlayersInnings
import belnolix.com.nextcricketscoring.scorer.MainActivityScorer
import belnolix.com.nextcricketscoring.scorer.S_Manofmatch_Activty
import belnolix.com.nextcricketscoring.scorer.ScoringScreen
import belnolix.com.nextcricketscoring.scorer.constant_scorer.Constant_sc
import belnolix.com.nextcricketscoring.scorer.extraplayers.Add_Team2_extraplayers
import belnolix.com.nextcricketscoring.scorer.extraplayers.Add_Teamone_extraplayer
import belnolix.com.nextcricketscoring.scorer.fragmnets_scorer.Add_Team2_Scorer
import belnolix.com.nextcricketscoring.scorer.fragmnets_scorer.Add_Team_Scorer
import belnolix.com.nextcricketscoring.scorer.fragmnets_scorer.MatchStart_frag
import belnolix.com.nextcricketscoring.scorer.fragmnets_scorer.SelectPlaying_players
import belnolix.com.nextcricketscoring.scorer.fragmnets_scorer.Toss_fragment
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBitmapFactory
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowPopupMenu
import org.robolectric.shadows.ShadowToast
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The scorer's match setup: match card, playing XIs, toss, openers, next innings, extra players, up and log out.
 */
@RunWith(RobolectricTestRunner::class)
class ScorerSetupTest {
    /**
     * A getter, so every use reads Backend.store as it is at that moment.
     */
    private val store get() = Backend.store
    /**
     * The yyyy-MM-dd form the match row stores; the card shows it as "Park (<today>)" and needs no
     * start-day prompt for it.
     */
    private val today = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date())
    /**
     * The stored match row; assertions read the app's changes back from it, such as MatchStatus
     * becoming "Cancel".
     */
    private lateinit var match: JSONObject
    private lateinit var t1: String
    private lateinit var t2: String
    private lateinit var email: String

    @Before
    fun setUp() {
        // Only reads Backend.server before each test; the value is not kept.
        Backend.server
    }

    /**
     * Later pairs with the same key replace earlier ones, as JSONObject.put does.
     */
    private fun row(vararg kv: Pair<String, Any>) = JSONObject().apply { kv.forEach { put(it.first, it.second) } }
    /**
     * Makes n players named prefix1 to prefixn with phone "9" + i and returns their IDs. When xi
     * is false, player 1 gets an empty role, which drives the "default values" path. PlayingXI is
     * stored as the string "true" or "false".
     */
    private fun players(team: String, n: Int, xi: Boolean, prefix: String) = (1..n).map {
        store.insert("players", row("PlayerName" to "$prefix$it", "TeamID" to team, "Image" to "", "Phone" to "9$it",
            "Role" to (if (it == 1 && !xi) "" else "Batsman"), "BattingStyle" to "R.H.B", "BowlingStyle" to "R.H.F",
            "PlayingXI" to xi.toString())).getString("ID")
    }

    /** A scorer logged in (as LoginActivity leaves the session) with one match of two teams assigned to them. */
    private fun scorerWithMatch(status: String = "Upcoming", date: String = today, size1: Int = 3, size2: Int = 11, xi: Boolean = false, role: String = "Scorer") {
        // nanoTime keeps the address unique per call, so a test that calls this twice adds a
        // second user rather than reusing the first.
        email = "sam${System.nanoTime()}@x.test"
        val user = store.insert("users", row("Name" to "Sam", "Email" to email, "Password" to "secret1", "Role" to role, "RoleName" to role, "Status" to "Active"))
        val tour = store.insert("tournaments", row("TournamentName" to "City Cup"))
        t1 = store.insert("teams", row("TeamName" to "Lions", "Image" to "", "TournamentID" to tour.get("ID"))).getString("ID")
        t2 = store.insert("teams", row("TeamName" to "Tigers", "Image" to "", "TournamentID" to tour.get("ID"))).getString("ID")
        players(t1, size1, xi, "Lion"); players(t2, size2, xi, "Tiger")
        match = store.insert("matches", row("TournamentID" to tour.get("ID"), "Team1ID" to t1, "Team2ID" to t2, "Overs" to "20",
            "MatchType" to "T20", "Venue" to "Park", "MatchDate" to date, "MatchStatus" to status, "ScorerID" to user.getString("ID")))
        // Both the in-memory session and the saved preferences are set, so screens that read
        // either see the same scorer.
        Constant.access_id = user.getString("ID"); Constant.roleName = role; Constant.userName = "Sam"; Constant.role = role
        // commit() writes synchronously, so an activity built right after reads these values.
        RuntimeEnvironment.getApplication().getSharedPreferences("loginstatus", Context.MODE_PRIVATE).edit()
            .putString("islogin", "yes").putString("access_id", Constant.access_id).putString("Rolename", role)
            .putString("User_Name", "Sam").putString("role", role).commit()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
    /** Runs what the screens post with a delay (Handler.postDelayed). */
    private fun later() = shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
    /**
     * Idles first so a pending fragment transaction has been committed before the container is
     * read.
     */
    private fun FragmentActivity.current(): Fragment? { idle(); return supportFragmentManager.findFragmentById(R.id.container) }
    private fun <T : View> Activity.v(id: Int): T = findViewById(id)
    private fun mid() = match.getString("ID")
    /**
     * last() takes the newest row with that name when several share it.
     */
    private fun player(name: String) = store.where("players") { it.optString("PlayerName") == name }.last()

    /**
     * "Lions" in team1_name means the match card has loaded.
     */
    private fun openScorer(): MainActivityScorer {
        val a = Robolectric.buildActivity(MainActivityScorer::class.java).setup().get()
        assertTrue(Backend.waitFor { a.v<TextView>(R.id.team1_name).text == "Lions" })
        return a
    }

    /** Taps a row the way RecyclerItemClickListener sees it: a touch down and up on the row. */
    private fun tap(rv: RecyclerView, pos: Int) {
        idle()
        if (rv.findViewHolderForAdapterPosition(pos) == null) {  // a dialog's list: lay it out as the window would
            rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
            rv.layout(0, 0, 480, 800)
        }
        // Throws if the row is still not bound after layout.
        val child = rv.findViewHolderForAdapterPosition(pos)!!.itemView
        val x = child.left + child.width / 2f; val y = child.top + child.height / 2f; val t = SystemClock.uptimeMillis()
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, x, y, 0))
        idle()
    }

    /**
     * 0 while the list has no adapter yet.
     */
    private fun rows(rv: RecyclerView) = rv.adapter?.itemCount ?: 0

    /** A squad row once the list has settled (no load in flight, laid out). */
    private fun row(rv: RecyclerView, pos: Int): View {
        // Waits for the overlay beside the list to go, then runs delayed work so the row returned
        // belongs to the settled list and not one about to be refilled.
        assertTrue(Backend.waitFor { (rv.parent as View).findViewById<View>(R.id.process_lay).visibility == View.GONE })
        later()
        return rv.findViewHolderForAdapterPosition(pos)!!.itemView
    }

    /** Searches cleared so far (a squad page's new menu clears its search, which reloads the squad). */
    private fun cleared() = Backend.logged("textchanges") { it.isBlank() }
    /** The squad answers the app has logged (a squad page logs each list it is sent, first) that list [player]. */
    private fun squadAnswers(player: String) =
        Backend.logged("VOLLEY_res") { it.startsWith("my responce>>{\"Detail\"") && it.contains("\"$player\"") }

    /**
     * Waits for the squad page opened since [from] searches were cleared to have its loads answered: onResume's, the one
     * it posts 200 ms on (run here) and one for each search cleared since. They are answered alike; the overlay goes
     * with the first answer, and a later one would refill the list under the next step.
     */
    private fun opened(from: Int, squad: RecyclerView, player: String, n: Int) {
        // Worked case: from = 0 and one search cleared since means at least 2 + 1 - 0 = 3 answers
        // listing the player, and the list holding n rows.
        later()
        assertTrue(Backend.waitFor { squadAnswers(player) >= 2 + cleared() - from && rows(squad) == n })
    }

    /** As [opened], for a squad page each of whose loads cancels the one before it: only the last one started answers, and hides the overlay. */
    private fun openedLast(squad: RecyclerView, n: Int) {
        later()
        assertTrue(Backend.waitFor { (squad.parent as View).findViewById<View>(R.id.process_lay).visibility == View.GONE && rows(squad) == n })
    }

    @Test
    fun scorerLogsInToTheMatchCardAndCancelsTheMatch() {
        scorerWithMatch()
        // Emptied so that only the login itself sets the session.
        Constant.access_id = ""
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.v<EditText>(R.id.email).setText(email)
        login.v<EditText>(R.id.password).setText("secret1")
        login.v<View>(R.id.email_sign_in_button).performClick()
        assertTrue(Backend.waitFor { shadowOf(login).peekNextStartedActivity() != null })
        val next = shadowOf(login).nextStartedActivity
        assertEquals(MainActivityScorer::class.java.name, next.component!!.className)
        val a = Robolectric.buildActivity(MainActivityScorer::class.java, next).setup().get()
        assertTrue(Backend.waitFor { a.v<TextView>(R.id.team1_name).text == "Lions" })
        assertEquals("Welcome Sam", a.supportActionBar!!.title)
        assertEquals("Upcoming", a.v<TextView>(R.id.status).text.toString())
        assertEquals("City Cup", a.v<TextView>(R.id.tournamnet).text.toString())
        assertEquals("Park ($today)", a.v<TextView>(R.id.vanue_date).text.toString())
        assertEquals("Start", a.v<Button>(R.id.start_resume).text.toString())
        // The dashboard button is hidden for a scorer.
        assertEquals(View.GONE, a.v<Button>(R.id.dashboard).visibility)
        // The first cancel succeeds on an Upcoming match. The second, with the status now
        // "Cancel", is refused with a toast.
        a.v<Button>(R.id.cancle_match).performClick()
        assertTrue(Backend.waitFor { a.v<TextView>(R.id.status).text == "Cancel" })
        assertEquals("Cancel", match.getString("MatchStatus"))
        assertEquals("Success", ShadowToast.getTextOfLatestToast())
        a.v<Button>(R.id.cancle_match).performClick()
        assertTrue(Backend.waitFor { ShadowToast.getTextOfLatestToast() == "Only a scheduled match can be cancelled" })
    }

    @Test
    fun startOnAnotherDayAsksFirstThenOpensTeamOne() {
        // A match dated on another day asks for confirmation, naming its date, before team 1's
        // page opens.
        scorerWithMatch(date = "2001-01-01")
        val a = openScorer()
        a.v<Button>(R.id.start_resume).performClick()
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertTrue(shadowOf(dialog).message.contains("scheduled for 2001-01-01"))
        dialog.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick()
        assertTrue(a.current() is Add_Team_Scorer)
        assertEquals("Add Player to Lions", a.supportActionBar!!.title)
    }

    @Test
    fun liveResumesScoringPastShowsTheResultAndOthersGetTheDashboard() {
        scorerWithMatch(status = "Live")
        var a = openScorer()
        assertEquals("Resume", a.v<Button>(R.id.start_resume).text.toString())
        a.v<Button>(R.id.start_resume).performClick()
        // A Live match resumes straight into ScoringScreen and the card finishes.
        assertEquals(ScoringScreen::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)
        assertTrue(a.isFinishing)

        // A second, Past match seen by an Organiser: no cancel button, the result page opened with
        // "pastmatch", and a dashboard that after confirmation leads to MainActivityOrganiser.
        scorerWithMatch(status = "Past", role = "Organiser")
        a = openScorer()
        assertEquals(View.GONE, a.v<Button>(R.id.cancle_match).visibility)
        a.v<Button>(R.id.start_resume).performClick()
        val past = shadowOf(a).nextStartedActivity
        assertEquals(S_Manofmatch_Activty::class.java.name, past.component!!.className)
        assertEquals("pastmatch", past.getStringExtra("inningid"))
        assertEquals(View.VISIBLE, a.v<Button>(R.id.dashboard).visibility)
        a.v<Button>(R.id.dashboard).performClick()
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick()
        assertTrue(Backend.waitFor { a.isFinishing && shadowOf(a).peekNextStartedActivity() != null })
        assertEquals(MainActivityOrganiser::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)
    }

    @Test
    fun teamTwoAddsANewPlayerWithAPhotoTurnedAQuarterAndAnExistingOne() {
        scorerWithMatch()
        val a = openScorer()
        // Counted before Start, so the clears made by team 1's page also count toward the wait on
        // team 2's page.
        val from = cleared()
        a.v<Button>(R.id.start_resume).performClick()
        // Jumps straight to team 2's page, past team 1's.
        a.openfragment(Add_Team2_Scorer())
        val f = a.current() as Add_Team2_Scorer
        opened(from, f.players_select_rv, "Tiger1", 11)
        f.add_new.performClick()
        val dialog = ShadowDialog.getLatestDialog()
        // Both permissions granted, so the photo button goes on to the image source chooser.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.CAMERA)
        dialog.findViewById<View>(R.id.selectimage).performClick()
        val source = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        // Entry 0 (Gallery) starts an ACTION_PICK for a result.
        shadowOf(source.listView).performItemClick(0)  // Gallery
        val pick = shadowOf(a).nextStartedActivityForResult
        assertEquals(Intent.ACTION_PICK, pick.intent.action)
        val uri = android.net.Uri.parse("content://media/external/images/media/7")
        // The decode of this URI reports 40 x 20, so the width shows whether the image has turned.
        ShadowBitmapFactory.provideWidthAndHeightHints(uri, 40, 20)  // the picked photo is 40 x 20
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(uri))
        // Runs the delayed work that loads the picked image and shows the rotate button.
        later()
        assertEquals(View.VISIBLE, f.rotate.visibility)
        assertEquals(40, f.bitmap!!.width)
        // A quarter turn swaps the sides: 40 x 20 becomes 20 x 40.
        f.rotate.performClick()
        later()
        assertEquals(20, f.bitmap!!.width)
        assertEquals(40, f.bitmap!!.height)
        dialog.findViewById<EditText>(R.id.edit_name).setText("Snapper")
        dialog.findViewById<EditText>(R.id.edit_phone).setText("4242")
        dialog.findViewById<Button>(R.id.add_playerbutton).performClick()
        assertTrue(Backend.waitFor { store.where("players") { it.optString("PlayerName") == "Snapper" }.isNotEmpty() })
        assertEquals("4242", player("Snapper").getString("Phone"))
        assertTrue(player("Snapper").getString("Image").contains("/Images/"))
        assertEquals(t2, player("Snapper").getString("TeamID"))
        // 11 squad players plus Snapper gives 12 rows.
        assertTrue(Backend.waitFor { rows(f.players_select_rv) == 12 })
        // the existing-player tab: a Lions player found by name and tapped moves to team 2
        val stray = store.insert("players", row("PlayerName" to "Stray", "Phone" to "3", "Image" to "", "TeamID" to t1))
        f.add_new.performClick()
        ShadowDialog.getLatestDialog().findViewById<EditText>(R.id.search_name).setText("Stray")
        val list = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.recycler_list)
        assertTrue(Backend.waitFor { rows(list) == 1 })
        tap(list, 0)
        assertTrue(Backend.waitFor { stray.getString("TeamID") == t2 && rows(f.players_select_rv) == 13 })
        assertEquals("Stray", stray.getString("PlayerName"))
        assertEquals("Success !!! ", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun withOnlyTheCameraGrantedASquadPagePhotoOpensTheImageSourceChooser() {
        scorerWithMatch()
        val a = openScorer()
        var from = cleared()
        a.v<Button>(R.id.start_resume).performClick()
        val one = a.current() as Add_Team_Scorer
        opened(from, one.players_select_rv, "Lion1", 3)
        // From Android 13 (the tests run on 35) storage writes are never granted
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA)
        // The chooser is recognised by its alert title, "Choose Image Source".
        fun chooser(addNew: View) {
            addNew.performClick()
            ShadowDialog.getLatestDialog().findViewById<View>(R.id.selectimage).performClick()
            assertEquals("Choose Image Source", ShadowDialog.getLatestDialog().findViewById<TextView>(androidx.appcompat.R.id.alertTitle)?.text?.toString())
        }
        chooser(one.add_new)
        from = cleared()
        a.openfragment(Add_Team2_Scorer())
        val two = a.current() as Add_Team2_Scorer
        opened(from, two.players_select_rv, "Tiger1", 11)
        chooser(two.add_new)
    }

    @Test
    fun teamOneXiAddRemoveEditSearchAndContinue() {
        scorerWithMatch()
        val a = openScorer()
        val from = cleared()
        a.v<Button>(R.id.start_resume).performClick()
        val f = a.current() as Add_Team_Scorer
        val rv = f.players_select_rv
        opened(from, rv, "Lion1", 3)
        // Lion1 has no role yet: added with the default details, then listed as Batsman
        row(rv, 0).performClick()
        assertTrue(Backend.waitFor { player("Lion1").optString("Role") == "Batsman" && ShadowToast.getTextOfLatestToast().orEmpty().startsWith("Player added with default values") })
        assertEquals("true", player("Lion1").getString("PlayingXI"))
        assertTrue(Backend.waitFor { row(rv, 0).findViewById<android.widget.CheckBox>(R.id.add_list_check).isChecked }) // the list reloaded
        row(rv, 1).performClick()
        // Tapping a row toggles it: Lion2 in raises f.players from 1 to 2, tapping again drops it
        // back to 1 and sets PlayingXI "false".
        assertTrue(Backend.waitFor { player("Lion2").getString("PlayingXI") == "true" && f.players == 2 })
        row(rv, 1).performClick()
        assertTrue(Backend.waitFor { player("Lion2").getString("PlayingXI") == "false" && f.players == 1 })
        assertEquals("Player remove successfully", ShadowToast.getTextOfLatestToast())
        // edit a player's role and styles through the long-press dialog's menus
        assertTrue(Backend.waitFor { rows(rv) == 3 })
        // A long press on row 2 (Lion3) opens the edit dialog; its role popup is fired by title
        // like a menu.
        row(rv, 2).performLongClick()
        val edit = ShadowDialog.getLatestDialog()
        edit.findViewById<TextView>(R.id.select_palayingrole).performClick()
        val popup = ShadowPopupMenu.getLatestPopupMenu()
        shadowOf(popup).onMenuItemClickListener.onMenuItemClick((0 until popup.menu.size()).map { popup.menu.getItem(it) }.first { it.title == "All Rounder" })
        popup.dismiss()
        edit.findViewById<Button>(R.id.submit).performClick()
        assertTrue(Backend.waitFor { player("Lion3").optString("Role") == "All Rounder" && !edit.isShowing })
        assertEquals("All Rounder", row(rv, 2).findViewById<TextView>(R.id.player_role).text.toString()) // the list reloaded
        // search the squad from the toolbar
        val menu = androidx.appcompat.view.menu.MenuBuilder(a)
        f.onCreateOptionsMenu(menu, a.menuInflater)
        val search = menu.findItem(R.id.action_search).actionView as SearchView
        search.setQuery("Lion3", false)
        assertTrue(Backend.waitFor { rows(rv) == 1 })
        // Clearing the query restores all 3 rows and counts as a cleared search.
        search.setQuery("", false)
        assertTrue(Backend.waitFor { rows(rv) == 3 })
        // fewer than 2 players: stay; then on to team 2
        f.submit_teams.performClick()
        assertEquals("Please Select at least 2 players", ShadowToast.getTextOfLatestToast())
        row(rv, 1).performClick()
        assertTrue(Backend.waitFor { f.players == 2 })
        f.submit_teams.performClick()
        assertTrue(a.current() is Add_Team2_Scorer)
        assertEquals("Add Player to Tigers", a.supportActionBar!!.title)
    }

    @Test
    fun teamOneAddsNewAndExistingPlayers() {
        scorerWithMatch()
        // Two "Lone" players in another team: "Lone W" must match only Wanderer, which shows the
        // space is kept in the search.
        val rovers = store.insert("teams", row("TeamName" to "Rovers", "Image" to "")).getString("ID")
        val other = store.insert("players", row("PlayerName" to "Lone Wanderer", "Phone" to "555", "Image" to "", "TeamID" to rovers))
        store.insert("players", row("PlayerName" to "Lone Ranger", "Phone" to "556", "Image" to "", "TeamID" to rovers))
        val a = openScorer()
        val from = cleared()
        a.v<Button>(R.id.start_resume).performClick()
        val f = a.current() as Add_Team_Scorer
        opened(from, f.players_select_rv, "Lion1", 3)
        f.add_new.performClick()
        var dialog = ShadowDialog.getLatestDialog()
        // An empty name sets an error on the field and adds nothing.
        dialog.findViewById<Button>(R.id.add_playerbutton).performClick()
        assertEquals("Please Enter Name", dialog.findViewById<EditText>(R.id.edit_name).error)
        dialog.findViewById<EditText>(R.id.edit_name).setText("Lion Cub")
        dialog.findViewById<EditText>(R.id.edit_phone).setText("777")
        dialog.findViewById<Button>(R.id.add_playerbutton).performClick()
        // 3 players plus Lion Cub gives 4 rows; success shows in a dialog's message, not a toast.
        assertTrue(Backend.waitFor { rows(f.players_select_rv) == 4 })
        assertEquals(t1, player("Lion Cub").getString("TeamID"))
        assertTrue(player("Lion Cub").getString("Image").contains("/Images/"))
        assertEquals("Player Added Successful", ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message).text.toString())
        // the existing-player tab: search by name (with a space, taken whole), tap the result
        f.add_new.performClick()
        dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.search_name).setText("Lone W")
        val list = dialog.findViewById<RecyclerView>(R.id.recycler_list)
        assertTrue(Backend.waitFor { rows(list) == 1 })
        tap(list, 0)
        assertTrue(Backend.waitFor { other.optString("TeamID") == t1 })
        // Lone Wanderer moves to team 1, taking the squad to 5.
        assertTrue(Backend.waitFor { rows(f.players_select_rv) == 5 })
        assertEquals("Success !!! ", ShadowToast.getTextOfLatestToast())
        assertEquals("Lone Wanderer", other.getString("PlayerName"))
        // the squad's toolbar search takes a name with a space whole
        val menu = androidx.appcompat.view.menu.MenuBuilder(a)
        f.onCreateOptionsMenu(menu, a.menuInflater)
        (menu.findItem(R.id.action_search).actionView as SearchView).setQuery("Lion Cub", false)
        assertTrue(Backend.waitFor { rows(f.players_select_rv) == 1 })
    }

    @Test
    fun teamTwoNeedsElevenThenTossThenOpenersThenScoring() {
        // Every player starts in the XI, so f.players starts at 11; dropping one leaves 10 and
        // submit is refused until it is back.
        scorerWithMatch(size1 = 11, size2 = 11, xi = true)
        val a = openScorer()
        val from = cleared()
        a.v<Button>(R.id.start_resume).performClick()
        a.openfragment(Add_Team2_Scorer())
        val f = a.current() as Add_Team2_Scorer
        opened(from, f.players_select_rv, "Tiger1", 11)
        assertEquals(11, f.players)
        row(f.players_select_rv, 0).performClick()
        assertTrue(Backend.waitFor { f.players == 10 })
        f.submit_teams.performClick()
        later()
        assertEquals("Select at least 11 Players", ShadowToast.getTextOfLatestToast())
        row(f.players_select_rv, 0).performClick()
        assertTrue("${f.players} ${ShadowToast.getTextOfLatestToast()} ${player("Tiger1")}", Backend.waitFor { f.players == 11 })
        f.submit_teams.performClick()
        val next = shadowOf(a).nextStartedActivity
        // Submitting starts MainActivityScorer with the "addtwo" extra. Building an activity from
        // that intent opens on the toss.
        assertEquals("addtwo", next.getStringExtra("addtwo"))

        // the toss comes next: Tigers win and bowl, manual commentary, wagon wheel on
        val toss = Robolectric.buildActivity(MainActivityScorer::class.java, next).setup().get()
        assertTrue(toss.current() is Toss_fragment)
        assertTrue(Backend.waitFor { toss.v<TextView>(R.id.t2name).text == "Tigers" })
        toss.v<View>(R.id.selecteam2).performClick()
        toss.v<View>(R.id.bowlingselect).performClick()
        toss.v<View>(R.id.manualcomm).performClick()
        toss.v<View>(R.id.showwheel).performClick()
        toss.v<Button>(R.id.submit).performClick()
        assertTrue(Backend.waitFor { toss.current() is SelectPlaying_players })
        assertEquals(t2, match.getString("TossWinTeamID"))
        assertEquals("Bowling", match.getString("TossDecision"))
        assertEquals("Manual", match.getString("CommentaryStatus"))
        assertEquals("true", match.getString("WagonWheel"))

        // openers of the batting side (Lions) and a bowler of the Tigers
        assertEquals("Tigers win the toss and elected to Bowl first", toss.v<TextView>(R.id.winteamdetails).text.toString())
        // With nothing picked, the bowler check comes first.
        toss.v<Button>(R.id.submit).performClick()
        assertEquals("Bowler is not choosed", ShadowToast.getTextOfLatestToast())
        // Striker and non-striker both at row 0 are refused as the same player. Non-striker row 1
        // then makes Lion2, and bowler row 2 is Tiger3.
        choose(toss, R.id.str_select to 0, R.id.n_str_select to 0, R.id.bowler_select to 2)
        toss.v<Button>(R.id.submit).performClick()
        assertEquals("On strike and Non striker both player could not be same", ShadowToast.getTextOfLatestToast())
        choose(toss, R.id.n_str_select to 1)
        assertEquals("Lion2", toss.v<TextView>(R.id.n_str_name).text.toString())
        toss.v<Button>(R.id.submit).performClick()
        assertTrue(Backend.waitFor { toss.isFinishing })
        assertEquals(ScoringScreen::class.java.name, shadowOf(toss).nextStartedActivity.component!!.className)
        // single() fails unless exactly one innings exists for the match.
        val inn = store.where("innings") { it.optString("MatchID") == mid() }.single()
        assertEquals(t1, inn.getString("BattingTeamID"))
        assertEquals(player("Lion1").getString("ID"), inn.getString("StrikerID"))
        assertEquals(player("Tiger3").getString("ID"), inn.getString("BowlerID"))
        assertEquals("Live", match.getString("MatchStatus"))
    }

    /**
     * The extra keys are those the activity reads, spelled as it spells them.
     */
    private fun nextInnings(inningId: String, isfollow: String, superover: String): AddPlayersInnings {
        val i = Intent(RuntimeEnvironment.getApplication(), AddPlayersInnings::class.java)
            .putExtra("team1deatils", "Lions 120/5").putExtra("Inningid", inningId).putExtra("runs", "120")
            .putExtra("isfollow", isfollow).putExtra("superover", superover)
        return Robolectric.buildActivity(AddPlayersInnings::class.java, i).setup().get()
    }

    /** Opens each picker (openers, bowler) and taps a player in its list. */
    private fun choose(a: Activity, vararg picks: Pair<Int, Int>) {
        // The pickers list the squads loaded behind progress_lay, so nothing is opened before it
        // goes.
        assertTrue(Backend.waitFor { a.v<View>(R.id.progress_lay).visibility == View.GONE }) // the squads the pickers list
        for ((select, pos) in picks) {
            a.v<View>(select).performClick()
            val list = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.recycle_list)
            assertTrue(Backend.waitFor { rows(list) > pos })
            tap(list, pos)
        }
    }

    private fun chooseAndSave(a: AddPlayersInnings) {
        // Openers at rows 0 and 1 and the bowler at row 0; saving finishes the page and starts
        // ScoringScreen.
        choose(a, R.id.str_select to 0, R.id.n_str_select to 1, R.id.bowler_select to 0)
        a.v<Button>(R.id.submit).performClick()
        assertTrue(Backend.waitFor { a.isFinishing })
        assertEquals(ScoringScreen::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)
    }

    /**
     * Selects one innings by number and super-over flag; single() throws if none or several match.
     */
    private fun innings(n: String, superOver: Boolean = false) =
        store.where("innings") { it.optString("MatchID") == mid() && it.optString("Inning") == n && (it.optString("SuperOver") == "Yes") == superOver }.single()

    @Test
    fun nextInningsOpenersFollowOnAndSuperOver() {
        scorerWithMatch(size1 = 4, size2 = 4, xi = true, status = "Live")
        // Innings 1 is seeded directly, and the match ID set as the card would leave it.
        store.insert("innings", row("MatchID" to mid(), "Inning" to "1", "BattingTeamID" to t1, "BowlingTeamID" to t2))
        Constant_sc.match_id = mid()
        // After innings 1 ("NF"), the other side bats: innings 2 has Tigers batting with Tiger1,
        // row 0, on strike.
        chooseAndSave(nextInnings("1", "NF", ""))
        assertEquals(t2, innings("2").getString("BattingTeamID"))
        assertEquals("Tiger1", store.find("players", innings("2").getString("StrikerID"))!!.getString("PlayerName"))
        // follow-on: the side that batted second bats again
        chooseAndSave(nextInnings("2", "F", ""))
        assertEquals(t2, innings("3").getString("BattingTeamID"))
        assertEquals("F", innings("3").getString("FinishStatus"))
        // a tie: the super over opens with the side chosen ("2": the one that bowled last), then the other side
        chooseAndSave(nextInnings("2", "NF", "Super"))
        assertEquals(t1, innings("1", true).getString("BattingTeamID"))
        chooseAndSave(nextInnings("1", "NF", "SuperOne"))
        assertEquals(t2, innings("2", true).getString("BattingTeamID"))
    }

    @Test
    fun addPlayersToBothTeamsDuringTheMatch() {
        scorerWithMatch(size1 = 2, size2 = 2, xi = true, status = "Live")
        // Spare is in no team, so the existing-player search finds it.
        val spare = store.insert("players", row("PlayerName" to "Spare", "Phone" to "1", "Image" to "", "TeamID" to ""))
        Constant_sc.team1id = t1; Constant_sc.team2id = t2  // as the match card left them
        val a = Robolectric.buildActivity(AddPlayersActivity::class.java).setup().get()
        assertTrue(Backend.waitFor { a.current() is Add_Teamone_extraplayer })
        val one = a.current() as Add_Teamone_extraplayer
        // Each load on this page replaces the one before, so only the overlay and the row count
        // are waited on.
        openedLast(one.players_select_rv, 2)
        one.add_new.performClick()
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.search_name).setText("Spare")
        val list = dialog.findViewById<RecyclerView>(R.id.recycler_list)
        assertTrue(Backend.waitFor { rows(list) == 1 })
        tap(list, 0)
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick()
        assertTrue(Backend.waitFor { rows(one.players_select_rv) == 3 })
        assertEquals(t1, spare.getString("TeamID"))
        // new players: one made afresh, one already on file (same name and phone) in no team
        store.insert("players", row("PlayerName" to "Drifter", "Phone" to "8", "Image" to "", "TeamID" to ""))
        // Rookie takes the squad to 4 and Drifter to 5, both ending in team 1.
        for ((n, name) in listOf("Rookie", "Drifter").withIndex()) {
            one.add_new.performClick()
            val form = ShadowDialog.getLatestDialog()
            form.findViewById<EditText>(R.id.edit_name).setText(name)
            form.findViewById<EditText>(R.id.edit_phone).setText("8")
            form.findViewById<Button>(R.id.add_playerbutton).performClick()
            assertTrue(Backend.waitFor { rows(one.players_select_rv) == 4 + n })
            assertEquals(t1, player(name).getString("TeamID"))
        }
        // Counted before submit so team 2's page waits for its own clears.
        val from = cleared()
        one.submit_teams.performClick()
        assertTrue(a.current() is Add_Team2_extraplayers)
        val two = a.current() as Add_Team2_extraplayers
        opened(from, two.players_select_rv, "Tiger1", 2)
        // Team 2's page finishing closes the whole activity.
        two.submit_teams.performClick()
        assertTrue(a.isFinishing)
    }

    @Test
    fun extraPlayerPagesSearchANameWithASpaceWhole() {
        scorerWithMatch(size1 = 2, size2 = 2, xi = true, status = "Live")
        // Two players per team named "Owl 06", "Owl 07", "Hawk 06" and "Hawk 07", so each squad
        // holds 4.
        for ((t, n) in listOf(t1 to "Owl", t2 to "Hawk")) for (i in 6..7) store.insert("players", row("PlayerName" to "$n 0$i", "Phone" to "$i", "Image" to "", "TeamID" to t))
        Constant_sc.team1id = t1; Constant_sc.team2id = t2
        val first = cleared()
        val a = Robolectric.buildActivity(AddPlayersActivity::class.java).setup().get()
        /** The page's squad search, then its existing-player search, each with a space. */
        fun searches(from: Int, f: Fragment, squad: RecyclerView, addNew: View, own: String, other: String) {
            // Team 1's page cancels earlier loads; team 2's answers every load, hence the two
            // waits.
            if (f is Add_Teamone_extraplayer) openedLast(squad, 4) else opened(from, squad, "$own 06", 4)
            val menu = androidx.appcompat.view.menu.MenuBuilder(a)
            f.onCreateOptionsMenu(menu, a.menuInflater)
            (menu.findItem(R.id.action_search).actionView as SearchView).setQuery("$own 06", false)
            assertTrue(Backend.waitFor { rows(squad) == 1 })
            addNew.performClick()
            val dialog = ShadowDialog.getLatestDialog()
            dialog.findViewById<EditText>(R.id.search_name).setText("$other 07")
            assertTrue(Backend.waitFor { rows(dialog.findViewById(R.id.recycler_list)) == 1 })
            dialog.dismiss()
        }
        assertTrue(Backend.waitFor { a.current() is Add_Teamone_extraplayer })
        val one = a.current() as Add_Teamone_extraplayer
        searches(first, one, one.players_select_rv, one.add_new, "Owl", "Hawk")
        val from = cleared()
        one.submit_teams.performClick()
        val two = a.current() as Add_Team2_extraplayers
        searches(from, two, two.players_select_rv, two.add_new, "Hawk", "Owl")
    }

    @Test
    fun upGoesBackOneStepAndLogoutReturnsToLogin() {
        scorerWithMatch()
        val a = openScorer()
        a.v<Button>(R.id.start_resume).performClick()
        assertTrue(a.current() is Add_Team_Scorer)
        val home = org.robolectric.fakes.RoboMenuItem(android.R.id.home)
        // Up steps back one page: team 1 to the match card, and from the toss to team 2 and then
        // team 1.
        a.onOptionsItemSelected(home)
        assertTrue(a.current() is MatchStart_frag)
        a.openfragment(Toss_fragment())
        // Called only to idle the looper, so the toss transaction is committed before up is
        // pressed.
        a.current()
        a.onOptionsItemSelected(home)
        assertTrue(a.current() is Add_Team2_Scorer)
        a.onOptionsItemSelected(home)
        assertTrue(a.current() is Add_Team_Scorer)

        // After confirmation, the settings item logs out. It sets islogin "no", empties access_id,
        // and after the delayed step finishes into LoginActivity.
        shadowOf(a).clickMenuItem(R.id.action_settings)
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick()
        assertTrue(Backend.waitFor { a.getSharedPreferences("loginstatus", 0).getString("islogin", "") == "no" })
        later()
        assertTrue(a.isFinishing)
        assertEquals(LoginActivity::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)
        assertEquals("no", a.getSharedPreferences("loginstatus", 0).getString("islogin", ""))
        assertEquals("", Constant.access_id)
    }
}
