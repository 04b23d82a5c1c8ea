/*
 * These Robolectric tests drive the blog and news forms from creation to editing against the
 * in-process Backend store. open's bound T : AddBlogActivity means EditNewsActivity extends
 * AddBlogActivity, so both forms share the same views, the same lists and the helpers saved and
 * loaded. Each test seeds rows, opens a form in addNew mode, picks a tournament and a match in
 * list dialogs, types the text and gets a picture from the gallery or the camera. It then submits,
 * waits for the saved panel, checks the stored row and reopens the form in update mode. setUp
 * signs in and grants permissions before each test.
 */
package belnolix.com.nextcricketscoring.admineditors

import android.Manifest
import android.app.Activity
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.content.Intent
import android.view.View
import belnolix.com.nextcricketscoring.Backend
import belnolix.com.nextcricketscoring.R
import belnolix.com.nextcricketscoring.admin.amin_edit_activities.AddBlogActivity
import belnolix.com.nextcricketscoring.admin.amin_edit_activities.EditNewsActivity
import belnolix.com.nextcricketscoring.admineditors.Screens.answerPick
import belnolix.com.nextcricketscoring.admineditors.Screens.chooseItem
import belnolix.com.nextcricketscoring.admineditors.Screens.click
import belnolix.com.nextcricketscoring.admineditors.Screens.idle
import belnolix.com.nextcricketscoring.admineditors.Screens.pickInDialog
import belnolix.com.nextcricketscoring.admineditors.Screens.picture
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
import org.robolectric.shadows.ShadowEnvironment
import java.io.File

/** Blogs and news: written in the form, picture from the gallery or the camera, then edited. */
@RunWith(RobolectricTestRunner::class)
class PostsTest {
    @Before fun setUp() {
        Screens.signIn()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
    }

    /**
     * The ID and the work mode become the updateId and workingType extras: an empty ID with addNew
     * creates a row, and a row's ID with update edits it.
     */
    private fun <T : AddBlogActivity> open(type: Class<T>, id: String, work: String) =
        Robolectric.buildActivity(type, Intent(RuntimeEnvironment.getApplication(), type).putExtra("updateId", id).putExtra("workingType", work)).setup().get()

    /**
     * The onsucess panel appearing is the only sign these forms give that a save finished.
     */
    private fun AddBlogActivity.saved() = idle { view<View>(R.id.onsucess).visibility == View.VISIBLE }

    /**
     * Waits for the form's opening loads: its tournament and match lists (its pickers show them as they are when opened)
     * and [more]; each answer hides the one loader and the saved panel.
     */
    private fun AddBlogActivity.loaded(more: () -> Boolean = { true }) = idle { list_tourna.isNotEmpty() && listteams.isNotEmpty() && more() }

    @Test
    fun blogWrittenWithTournamentMatchAndPictureThenEdited() {
        val cup = row("tournaments", "TournamentName" to "Blog Cup")
        val t1 = row("teams", "TeamName" to "Hawks"); val t2 = row("teams", "TeamName" to "Owls")
        // The match picker labels this match "Hawks vs Owls" from the two team names.
        val match = row("matches", "TournamentID" to cup["ID"], "Team1ID" to t1["ID"], "Team2ID" to t2["ID"], "MatchDate" to "1-5-2027", "MatchStatus" to "Upcoming")
        val add = open(AddBlogActivity::class.java, "", "addNew").apply { loaded() }
        add.click(R.id.tournamnet_select); pickInDialog(R.id.recycle_list, "Blog Cup")
        add.click(R.id.choose_match); pickInDialog(R.id.recycle_list, "Hawks vs Owls")
        add.type(R.id.heading, "Opening day"); add.type(R.id.description, "Rain held off"); add.type(R.id.source, "Club")
        // This first submit has no picture yet; the assertion below checks that it stored nothing.
        add.click(R.id.submit)
        assertTrue(Backend.store.table("blogs").none { it.optString("Heading") == "Opening day" })   // no picture yet: not sent
        add.click(R.id.choose_image); chooseItem(0); answerPick(add, picture(1))
        // Screens.click requires performClick to return true, so rotate must already have a
        // listener once a picture is set.
        add.click(R.id.rotate)
        add.click(R.id.submit); add.saved()
        val blog = Backend.store.table("blogs").single { it.optString("Heading") == "Opening day" }
        // The stored columns map the form's fields: MID holds the match ID, Text the description
        // and Source the source.
        assertEquals(listOf(cup["ID"].toString(), match["ID"].toString(), "Rain held off", "Club"),
            listOf(blog.optString("TournamentID"), blog.optString("MID"), blog.optString("Text"), blog.optString("Source")))
        // The Image column holds a URL under the store's baseUrl, which shows that the picture was
        // uploaded and not kept as a local path.
        assertTrue(blog.optString("Image").startsWith(Backend.store.baseUrl))

        val edit = open(AddBlogActivity::class.java, blog["ID"].toString(), "update")
        // In update mode the wait also covers the row's own load, shown by the heading coming back
        // filled.
        edit.loaded { edit.view<android.widget.EditText>(R.id.heading).text.toString() == "Opening day" }
        edit.type(R.id.heading, "Opening day, revised")
        edit.click(R.id.submit); edit.saved()
        assertEquals("Opening day, revised", blog.optString("Heading"))
        // The tournament label is restored from the stored TournamentID when the form reopens.
        assertEquals("Blog Cup", edit.view<android.widget.TextView>(R.id.tournamnet_select).text.toString())
    }

    @Test
    fun blogMatchPickerRefreshedWithNoMatchesStopsItsSpinner() {
        // No tournaments, teams or matches are seeded here, so every list comes back empty.
        val add = open(AddBlogActivity::class.java, "", "addNew")
        idle { add.view<View>(R.id.loader_page).visibility == View.GONE }
        add.click(R.id.choose_match)
        val dialog = ShadowDialog.getLatestDialog()
        // butten_yes in the picker dialog asks for the match list again.
        dialog.findViewById<View>(R.id.butten_yes).performClick()
        // Three answers means the two opening loads (tournaments and matches) plus this refresh,
        // so the dialog has handled the empty reply.
        idle { Backend.answers() >= 3 }
        // With no matches, the empty-list notice shows and the process spinner is hidden.
        assertEquals(View.VISIBLE, dialog.findViewById<View>(R.id.nolist).visibility)
        assertEquals(View.GONE, dialog.findViewById<View>(R.id.process).visibility)
    }

    @Test
    fun newsWithRefreshedPickersAndACameraPictureThenEdited() {
        val add = open(EditNewsActivity::class.java, "", "addNew")
        // In addNew mode the action bar title reads "Add News".
        assertEquals("Add News", add.supportActionBar!!.title)
        idle { add.view<View>(R.id.loader_page).visibility == View.GONE && Backend.answers() >= 2 }   // both its lists (maybe empty) answered
        val cup = row("tournaments", "TournamentName" to "News Cup")   // made after the form loaded its lists
        val t1 = row("teams", "TeamName" to "Kites"); val t2 = row("teams", "TeamName" to "Crows")
        val match = row("matches", "TournamentID" to cup["ID"], "Team1ID" to t1["ID"], "Team2ID" to t2["ID"], "MatchDate" to "2-5-2027", "MatchStatus" to "Upcoming")
        // These rows were made after the form loaded its lists, so the picker must be refreshed
        // with butten_yes first; pickInDialog then waits until the new row replaces the old, empty
        // rows.
        add.click(R.id.tournamnet_select); ShadowDialog.getLatestDialog().findViewById<View>(R.id.butten_yes).performClick()
        pickInDialog(R.id.recycle_list, "News Cup")
        add.click(R.id.choose_match); ShadowDialog.getLatestDialog().findViewById<View>(R.id.butten_yes).performClick()
        pickInDialog(R.id.recycle_list, "Kites vs Crows")
        add.type(R.id.heading, "Squad named"); add.type(R.id.description, "Fifteen players"); add.type(R.id.source, "Board")
        // External storage is set to mounted because the camera option writes its photo under it.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        // chooseItem(1) takes the second source, the camera, which starts an activity for a result
        // instead of returning a URI.
        add.click(R.id.choose_image); chooseItem(1)
        val camera = shadowOf(add).nextStartedActivityForResult
        // The camera intent's EXTRA_OUTPUT names the photo file, and its last path segment is used
        // as the file name.
        val output = camera.intent.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        // The test writes the demo PNG itself to nextcricket/ under external storage, where the
        // form expects the photo.
        File(Environment.getExternalStorageDirectory(), "nextcricket/" + output.lastPathSegment).writeBytes(File("src/main/res/drawable/teamdemologo.png").readBytes())
        // The result carries no data: the form has to read the picture from the file named in
        // EXTRA_OUTPUT.
        shadowOf(add).receiveResult(camera.intent, Activity.RESULT_OK, null)
        // The rotate button becomes visible only after a picture has loaded.
        assertEquals(View.VISIBLE, add.view<View>(R.id.rotate).visibility)
        add.click(R.id.rotate)
        add.click(R.id.submit); add.saved()
        val news = Backend.store.table("news").single { it.optString("Heading") == "Squad named" }
        assertEquals(listOf(cup["ID"].toString(), match["ID"].toString(), "Fifteen players", "Board"),
            listOf(news.optString("TournamentID"), news.optString("MID"), news.optString("Text"), news.optString("Source")))
        assertTrue(news.optString("Image").startsWith(Backend.store.baseUrl))
        // Although EditNewsActivity extends the blog form, it must save to news and never to
        // blogs.
        assertTrue(Backend.store.table("blogs").none { it.optString("Heading") == "Squad named" })

        val edit = open(EditNewsActivity::class.java, news["ID"].toString(), "update")
        edit.loaded { edit.view<android.widget.EditText>(R.id.heading).text.toString() == "Squad named" }
        assertEquals("News Cup", edit.view<android.widget.TextView>(R.id.tournamnet_select).text.toString())
        edit.type(R.id.description, "Sixteen players")
        edit.click(R.id.submit); edit.saved()
        // MID keeps the match from the first save, because no match was picked during the edit.
        assertEquals(listOf("Sixteen players", match["ID"].toString()), listOf(news.optString("Text"), news.optString("MID")))
    }
}
