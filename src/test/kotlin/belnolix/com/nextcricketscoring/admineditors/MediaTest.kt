/*
 * These Robolectric tests drive the admin media screens against the in-process Backend store. Each
 * test seeds rows with Screens.row, opens an editor through intent extras, fills and submits it,
 * then polls with idle until the screen or the store shows the result. It then opens the details
 * screen on the new row's ID to check display, the hand-off to the editor and deletion through a
 * confirming dialog. setUp must run before each test: it signs in, empties Constant's shared
 * picture lists and grants the permissions the picture pickers use.
 */
package belnolix.com.nextcricketscoring.admineditors

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import belnolix.com.nextcricketscoring.Backend
import belnolix.com.nextcricketscoring.R
import belnolix.com.nextcricketscoring.admin.admin_constant.Constant
import belnolix.com.nextcricketscoring.admin.amin_edit_activities.AddDescriptionVideos
import belnolix.com.nextcricketscoring.admin.amin_edit_activities.AddGalleryActivity
import belnolix.com.nextcricketscoring.admin.amin_edit_activities.AddVideo
import belnolix.com.nextcricketscoring.admin.amin_edit_activities.EditNewsActivity
import belnolix.com.nextcricketscoring.admin.other_activties.GalleryImagesDetails
import belnolix.com.nextcricketscoring.admin.other_activties.NewsDeatilsActivity
import belnolix.com.nextcricketscoring.admin.other_activties.VideoDetialsActivity
import belnolix.com.nextcricketscoring.admineditors.Screens.answerPick
import belnolix.com.nextcricketscoring.admineditors.Screens.chooseItem
import belnolix.com.nextcricketscoring.admineditors.Screens.click
import belnolix.com.nextcricketscoring.admineditors.Screens.idle
import belnolix.com.nextcricketscoring.admineditors.Screens.pickInDialog
import belnolix.com.nextcricketscoring.admineditors.Screens.picture
import belnolix.com.nextcricketscoring.admineditors.Screens.row
import belnolix.com.nextcricketscoring.admineditors.Screens.type
import belnolix.com.nextcricketscoring.admineditors.Screens.view
import com.google.android.youtube.player.YouTubePlayerView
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
import org.robolectric.shadows.ShadowToast

/** Gallery, videos and news: added in their editors, then shown, edited and deleted from their details screens. */
@RunWith(RobolectricTestRunner::class)
class MediaTest {
    /**
     * Constant's picture lists are shared by every screen, so they are emptied here; otherwise
     * pictures picked in an earlier test would be counted again in this test's uploads.
     */
    @Before fun setUp() {
        Screens.signIn()
        Constant.encoded_imagelist.clear(); Constant.list_select_images.clear()
        // Both permissions are granted up front, so choosing an image never waits on a runtime
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
    }

    /**
     * Each pair becomes a string extra on the intent; setup() takes the activity through create,
     * start and resume, and the live instance is returned. With no pairs, as for
     * AddDescriptionVideos, the intent carries no extras.
     */
    private fun <T : Activity> open(type: Class<T>, vararg extras: Pair<String, String>) = Robolectric.buildActivity(type,
        Intent(RuntimeEnvironment.getApplication(), type).apply { extras.forEach { putExtra(it.first, it.second) } }).setup().get()

    /**
     * This casts the latest dialog to the androidx AlertDialog, so it works only when that is the
     * dialog on top, as with the delete confirmations here.
     */
    private fun confirm() = (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()

    /** Waits for all [n] pictures uploaded: the gallery shows done on the last picture's answer, which may not be the last answer. */
    private fun AddGalleryActivity.uploaded(n: Int) =
        idle { view<View>(R.id.onsucess).visibility == View.VISIBLE && view<TextView>(R.id.progress_text).text.toString() == "Uploaded Images ($n/$n)" }

    /**
     * The image count traces as 2 uploaded, minus 1 deleted from the details list, plus 1 added in
     * the editor, which gives 2 at the end.
     */
    @Test
    fun galleryOfTwoPicturesUploadedShownOneDeletedThenEdited() {
        // The match picker labels this match "Rams vs Bulls" from these two team names, and that
        // label is the text pickInDialog looks for.
        val t1 = row("teams", "TeamName" to "Rams"); val t2 = row("teams", "TeamName" to "Bulls")
        val match = row("matches", "Team1ID" to t1["ID"], "Team2ID" to t2["ID"], "MatchDate" to "2-5-2027", "MatchStatus" to "Past")
        // An empty updateId with workingType addNew puts the form in create mode; update mode
        // passes the row's ID instead.
        val add = open(AddGalleryActivity::class.java, "updateId" to "", "workingType" to "addNew")
        // The test waits for the page loader to hide before opening the match picker, because the
        // picker shows the list as it was when opened.
        idle { add.view<View>(R.id.loader_page).visibility == View.GONE }
        add.click(R.id.choose_match); pickInDialog(R.id.recycle_list, "Rams vs Bulls")
        add.type(R.id.description, "Final day"); add.type(R.id.source, "Club")
        // chooseItem(0) takes the first source in the chooser, and the two URIs come back as clip
        // data, not as single data.
        add.click(R.id.choose_image); chooseItem(0); answerPick(add, picture(3), picture(4))
        add.click(R.id.submit)
        add.uploaded(2)
        // single fails when zero rows or more than one row have this description, so it also
        // proves that submit created exactly one gallery.
        val gallery = Backend.store.table("gallery").single { it.optString("Description") == "Final day" }
        assertEquals(match["ID"].toString(), gallery.optString("MatchID"))
        // This is a lambda, so each call queries the store again; the same check can then be read
        // before and after the delete.
        val images = { Backend.store.where("galleryimages") { it.optString("Gallery") == gallery["ID"].toString() } }
        assertEquals(2, images().size)

        val details = open(GalleryImagesDetails::class.java, "id" to gallery["ID"].toString())
        val list = details.view<RecyclerView>(R.id.images_recycle)
        idle { list.adapter?.itemCount == 2 }
        assertEquals("Rams vs Bulls", details.view<TextView>(R.id.matchname).text.toString())
        // An explicit measure and layout at 480 by 800 makes the list bind its rows, so
        // getChildAt(0) has a view to tap.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 480, 800)
        // Clicking the menu before it has a listener would do nothing, so the test waits for one.
        idle { list.getChildAt(0)?.findViewById<View>(R.id.menu)?.hasOnClickListeners() == true }
        // The menu click raises a confirmation, and confirm deletes the first picture.
        list.getChildAt(0).findViewById<View>(R.id.menu).performClick(); confirm()
        idle { list.adapter?.itemCount == 1 }
        assertEquals(1, images().size)

        val edit = open(AddGalleryActivity::class.java, "updateId" to gallery["ID"].toString(), "workingType" to "update")
        idle { edit.view<TextView>(R.id.description).text.toString() == "Final day" && edit.listteams.isNotEmpty() }   // and its match list: each hides the done panel
        assertEquals("Rams vs Bulls", edit.view<TextView>(R.id.choose_match).text.toString())
        edit.type(R.id.description, "Final day, rain")
        // A single URI is returned as the intent's data, which is the other branch of answerPick.
        edit.click(R.id.choose_image); chooseItem(0); answerPick(edit, picture(5))
        edit.click(R.id.submit)
        // The progress text counts only this round's picks, "(1/1)", not the gallery's total of 2.
        edit.uploaded(1)
        // gallery is the row fetched before the edit, so these reads expect the store to update
        // that object in place. MatchID stays the same because no match was picked this time.
        assertEquals(listOf("Final day, rain", "Club", match["ID"].toString()), listOf("Description", "Source", "MatchID").map { gallery.optString(it) })
        assertEquals(2, images().size)
    }

    @Test
    fun videoAddedFromItsLinkPlayedEditedAndDeleted() {
        val add = open(AddVideo::class.java, "updateId" to "", "workingType" to "addNew")
        add.type(R.id.heading, "Best catches")
        // Submitting with only a heading must stop at validation: the key field gets the
        // empty_textview error.
        add.click(R.id.submit)
        assertEquals(add.getString(R.string.empty_textview), add.view<TextView>(R.id.video_key).error)
        // Only the video key from the end of the link is stored, which is checked below as
        // abc123XYZ.
        add.type(R.id.video_key, "https://youtu.be/abc123XYZ"); add.type(R.id.description, "Week one")
        add.click(R.id.submit)
        idle { add.view<View>(R.id.onsucess).visibility == View.VISIBLE }
        val video = Backend.store.table("videos").single { it.optString("Heading") == "Best catches" }
        // The videos table spells its key column VedioKey, while howvideos uses VideoKey.
        assertEquals("abc123XYZ", video.optString("VedioKey"))

        // The details screen takes a lowercase updateid, unlike the editors' updateId, and
        // receives the key directly in videoUrl.
        val details = open(VideoDetialsActivity::class.java, "updateid" to video["ID"].toString(), "type" to "video", "videoUrl" to "abc123XYZ")
        idle { details.view<TextView>(R.id.titlename).text.toString() == "Best catches" }
        // The player is expected to have cued the key passed in videoUrl.
        assertEquals("abc123XYZ", details.view<YouTubePlayerView>(R.id.youtube_view).player.cuedVideo)
        details.click(R.id.edit)
        // The editor is built from the very intent the details screen started, so its extras are
        // what must load the row for editing.
        val editIntent = shadowOf(details).nextStartedActivity
        assertEquals(AddVideo::class.java.name, editIntent.component!!.className)
        val edit = Robolectric.buildActivity(AddVideo::class.java, editIntent).setup().get()
        idle { edit.view<TextView>(R.id.heading).text.toString() == "Best catches" }
        edit.type(R.id.heading, "Best catches of May")
        edit.click(R.id.submit)
        idle { edit.view<View>(R.id.onsucess).visibility == View.VISIBLE }
        // The row object read before the edit is read again, so the store must have updated it in
        // place.
        assertEquals("Best catches of May", video.optString("Heading"))

        // Earlier toasts are cleared, so the "Success" checked below can only come from the
        // delete.
        ShadowToast.reset()
        details.click(R.id.delete); confirm()
        // The details screen finishing marks the end of the delete round trip.
        idle { details.isFinishing }
        assertTrue(Backend.store.find("videos", video["ID"]) == null)
        assertEquals("Success", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun howToUseVideoAddedFromItsLink() {
        val add = open(AddDescriptionVideos::class.java)
        // Clicking key_text after typing the link pulls out its v parameter and shows it as the
        // key.
        add.type(R.id.video_key, "https://www.youtube.com/watch?v=HowTo42"); add.click(R.id.key_text)
        assertEquals("Video Key : HowTo42", add.view<TextView>(R.id.key_text).text.toString())
        add.type(R.id.heading, "Scoring a wide")
        add.click(R.id.submit)
        // This screen reports success with a dialog message rather than the onsucess panel, so the
        // test reads android.R.id.message of the latest dialog.
        idle { ShadowDialog.getLatestDialog()?.findViewById<TextView>(android.R.id.message)?.text?.toString() == "Added Successfully" }
        assertTrue(Backend.store.table("howvideos").any { it.optString("VideoKey") == "HowTo42" && it.optString("Heading") == "Scoring a wide" })
    }

    @Test
    fun newsShownEditedAndDeletedFromItsDetails() {
        val cup = row("tournaments", "TournamentName" to "News Cup")
        // UserID "1" matches the access_id that Screens.signIn sets.
        val news = row("news", "Heading" to "Rain stops play", "Text" to "No result", "UserID" to "1", "TournamentID" to cup["ID"], "Image" to "", "Date" to "5/1/2027 12:00:00 AM")
        val details = open(NewsDeatilsActivity::class.java, "updateid" to news["ID"].toString(), "type" to "news")
        idle { details.view<TextView>(R.id.titlename).text.toString() == "Rain stops play" }
        // The check only needs the tournament name to appear somewhere in the label, not to be the
        // whole label.
        assertTrue(details.view<TextView>(R.id.tournamnet).text.contains("News Cup"))
        details.click(R.id.edit)
        val edit = shadowOf(details).nextStartedActivity
        assertEquals(EditNewsActivity::class.java.name, edit.component!!.className)
        // The edit hand-off must carry this news row's ID and the update mode in the editor's own
        // extra names.
        assertEquals(listOf(news["ID"].toString(), "update"), listOf(edit.getStringExtra("updateId"), edit.getStringExtra("workingType")))
        details.click(R.id.delete); confirm()
        idle { details.isFinishing }
        // find returns null once the row is gone.
        assertTrue(Backend.store.find("news", news["ID"]) == null)
        assertEquals("Success", ShadowToast.getTextOfLatestToast())
    }
}
