/*
 * Drives the scorer and cameraman account screen and the profile editor under Robolectric, then
 * checks the Backend store rows they change. Each test signs in, opens an activity with string
 * extras through open, fills fields with the Screens helpers, and waits with idle until the screen
 * shows its result before reading the store. The assertions read the row objects that row
 * returned, such as the match's ScorerID or the user's Name, and so they see the screens' writes
 * on those same objects.
 */
package belnolix.com.nextcricketscoring.admineditors

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import belnolix.com.nextcricketscoring.Backend
import belnolix.com.nextcricketscoring.R
import belnolix.com.nextcricketscoring.admin.admin_constant.Constant
import belnolix.com.nextcricketscoring.admin.amin_edit_activities.AddScorer
import belnolix.com.nextcricketscoring.admin.amin_edit_activities.Profile_Edit
import belnolix.com.nextcricketscoring.admineditors.Screens.click
import belnolix.com.nextcricketscoring.admineditors.Screens.idle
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
import org.robolectric.shadows.ShadowDialog

/** Scorer and cameraman accounts (AddScorer) and the signed-in user's own profile (Profile_Edit). */
@RunWith(RobolectricTestRunner::class)
class AccountsTest {
    /**
     * Runs before each test, so every screen opens for a signed-in user.
     */
    @Before fun setUp() = Screens.signIn()

    /**
     * Builds the activity from an explicit Intent that carries each pair as a string extra, and
     * runs setup so the activity is created, started and resumed before the test touches it.
     */
    private fun <T : Activity> open(type: Class<T>, vararg extras: Pair<String, String>) = Robolectric.buildActivity(type,
        Intent(RuntimeEnvironment.getApplication(), type).apply { extras.forEach { putExtra(it.first, it.second) } }).setup().get()

    /**
     * Fills the four fields every account needs. The password is always secret1, and the update
     * test reads that value back from the stored row.
     */
    private fun AddScorer.fill(name: String, email: String, phone: String) {
        type(R.id.name, name); type(R.id.email, email); type(R.id.Phone, phone); type(R.id.password, "secret1")
    }

    /**
     * The onsucess panel becoming visible is the screen's sign that a save was answered.
     */
    private fun Activity.saved() = idle { view<View>(R.id.onsucess).visibility == View.VISIBLE }

    /** Waits for the screen's match list (team_list): its answer hides the loader, and a later one would hide the saved panel. */
    private fun AddScorer.loaded() = idle { listTeams.isNotEmpty() && view<View>(R.id.loader_page).visibility == View.GONE }

    @Test
    fun scorerGivenAMatchAndCameramanAddedThenAScorerEdited() {
        // Two teams and an upcoming match between them give the scorer's match picker one entry,
        // titled Kites vs Crows.
        val t1 = row("teams", "TeamName" to "Kites"); val t2 = row("teams", "TeamName" to "Crows")
        val match = row("matches", "Team1ID" to t1["ID"], "Team2ID" to t2["ID"], "MatchDate" to "3-5-2027", "MatchStatus" to "Upcoming")
        // An empty updateId with workingType addNew opens the screen for a new account, and type
        // Scorer makes a match required.
        val scorer = open(AddScorer::class.java, "updateId" to "", "workingType" to "addNew", "type" to "Scorer")
        scorer.loaded()
        scorer.fill("Sam Scorer", "sam@scorers.test", "98765")
        scorer.click(R.id.submit)
        // A five-digit phone is refused before the match is checked.
        assertEquals("Invalid phone number", scorer.view<EditText>(R.id.Phone).error)
        scorer.type(R.id.Phone, "9876543210")
        scorer.click(R.id.submit)
        // With a valid phone, the next check is the match, reported on choose_match with the
        // empty_textview string.
        assertEquals(scorer.getString(R.string.empty_textview), scorer.view<TextView>(R.id.choose_match).error)   // a scorer needs a match
        scorer.click(R.id.choose_match); pickInDialog(R.id.recycle_list, "Kites vs Crows")
        scorer.click(R.id.submit); scorer.saved()
        val sam = Backend.store.table("users").single { it.optString("Email") == "sam@scorers.test" }
        // The new user is a Scorer created by id 1, and the picked match now names that user as
        // its scorer.
        assertEquals(listOf("Scorer", "1", sam["ID"].toString()), listOf(sam.optString("Role"), sam.optString("CreatedBy"), match.optString("ScorerID")))

        val camera = open(AddScorer::class.java, "updateId" to "", "workingType" to "addNew", "type" to "Camera").apply { loaded() }
        // For type Camera the match picker is gone, so a cameraman saves with no match.
        assertEquals(View.GONE, camera.view<View>(R.id.choose_match).visibility)
        camera.fill("Cam Era", "cam@scorers.test", "9876500000")
        camera.click(R.id.submit); camera.saved()
        assertEquals("Camera", Backend.store.table("users").single { it.optString("Email") == "cam@scorers.test" }.optString("Role"))

        // workingType update with sam's ID reopens that same user row for editing.
        val edit = open(AddScorer::class.java, "updateId" to sam["ID"].toString(), "workingType" to "update", "type" to "Scorer").apply { loaded() }
        edit.fill("Sam Scores", "sam@scorers.test", "9876543211")
        edit.click(R.id.submit); edit.saved()
        // The edit rewrites name, phone and password on sam's row in place, and the email is kept.
        assertEquals(listOf("Sam Scores", "9876543211", "secret1"), listOf(sam.optString("Name"), sam.optString("Phone"), sam.optString("Password")))
    }

    @Test
    fun profileEditedAfterItsPasswordAndPasswordChanged() {
        // This user's stored password old1 is what both the confirm dialog and the old-password
        // check compare against.
        val me = row("users", "Name" to "Olive Org", "Email" to "olive@org.test", "Phone" to "9000000002", "Password" to "old1", "Role" to "Organiser")
        Constant.access_id = me["ID"].toString()
        val profile = open(Profile_Edit::class.java, "userid" to me["ID"].toString())
        idle { profile.view<EditText>(R.id.username).text.toString() == "Olive Org" }
        // The profile loads read-only; edit_arrow unlocks the fields.
        assertTrue(!profile.view<EditText>(R.id.username).isEnabled)
        profile.click(R.id.edit_arrow)
        profile.type(R.id.username, "Olive Organiser")
        // Applying changes asks for the current password in a dialog before anything is saved.
        profile.click(R.id.apply_chnages)
        // Looks up the newest dialog on each call instead of holding one, then types the password
        // and confirms.
        fun confirmWith(password: String) {
            val dialog: Dialog = ShadowDialog.getLatestDialog()
            dialog.findViewById<EditText>(R.id.password).setText(password)
            dialog.findViewById<View>(R.id.confirm).performClick()
        }
        confirmWith("wrong")
        idle { ShadowDialog.getLatestDialog().findViewById<EditText>(R.id.password)?.error == "Password is not match" }
        // A wrong password leaves the stored name unchanged.
        assertEquals("Olive Org", me.optString("Name"))
        confirmWith("old1")
        val loader = profile.view<View>(R.id.loader_page)
        idle { !profile.view<EditText>(R.id.username).isEnabled && loader.visibility == View.GONE }   // saved: locked, then reloaded
        assertEquals("Olive Organiser", me.optString("Name"))

        // Opening the password panel reloads the profile, so the test waits for the loader before
        // typing.
        profile.click(R.id.changepas_tv)
        idle { loader.visibility == View.GONE }   // the profile reloaded
        profile.type(R.id.old_password, "nope"); profile.type(R.id.new_password, "new2"); profile.type(R.id.confrm_password, "new2")
        profile.click(R.id.change_pass)
        // The old password is checked against the stored one, so nope is refused.
        idle { profile.view<EditText>(R.id.old_password).error == "Old password is not valid" }
        profile.type(R.id.old_password, "old1")
        profile.click(R.id.change_pass)
        idle { profile.view<View>(R.id.passward_lay).visibility == View.GONE && loader.visibility == View.GONE }   // changed, then reloaded
        // After the right old password, the new password is stored on the user row.
        assertEquals("new2", me.optString("Password"))
    }
}
