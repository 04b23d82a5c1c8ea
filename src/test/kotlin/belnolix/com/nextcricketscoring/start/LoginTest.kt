/*
 * Robolectric tests that drive LoginActivity and SignUpActivity against the stub backend. Each
 * test builds an activity, fills its fields and clicks a button. It then advances the paused main
 * looper until an expected text or a started Intent appears. Routing is checked through the
 * component class of the next started Intent, and a kept login through the "loginstatus"
 * SharedPreferences. State shared between tests lives in Backend.store, where some tests insert
 * users, and in Material's app-wide SnackbarManager, which freshSnackbars clears before any action
 * whose Snackbar a test looks for.
 */
package belnolix.com.nextcricketscoring.start

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import belnolix.com.nextcricketscoring.Backend
import belnolix.com.nextcricketscoring.LoginActivity
import belnolix.com.nextcricketscoring.R
import belnolix.com.nextcricketscoring.SignUpActivity
import belnolix.com.nextcricketscoring.admin.MainActivityAdmin
import belnolix.com.nextcricketscoring.organiser.MainActivityOrganiser
import belnolix.com.nextcricketscoring.scorer.MainActivityScorer
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** The start's jobs: log in (routed by role), refused logins, sign up, reset password, login <-> sign-up. */
@RunWith(RobolectricTestRunner::class)
class LoginTest {
    @Before
    fun server() { Backend.server }

    /** Forgets Snackbars queued by earlier screens that never got on screen (Material's SnackbarManager is app-wide). */
    private fun freshSnackbars() = Class.forName("com.google.android.material.snackbar.SnackbarManager").let { c ->
        val manager = c.getDeclaredMethod("getInstance").apply { isAccessible = true }.invoke(null)
        // Both fields are private, so each needs isAccessible before set. A Snackbar left queued
        // by an earlier screen would keep holding the manager's slot, the new one would not
        // appear, and shows() would give up.
        listOf("currentSnackbar", "nextSnackbar").forEach { c.getDeclaredField(it).apply { isAccessible = true }.set(manager, null) }
    }

    /**
     * Builds a fresh LoginActivity through setup(), types the credentials and clicks sign-in. It
     * returns the activity without advancing the looper, so answers that arrive later must be
     * awaited with started() or shows().
     */
    private fun login(email: String, password: String): LoginActivity {
        freshSnackbars()
        val a = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        a.findViewById<EditText>(R.id.email).setText(email)
        a.findViewById<EditText>(R.id.password).setText(password)
        a.findViewById<View>(R.id.email_sign_in_button).performClick()
        return a
    }

    /** Waits for the activity [a] starts (LoginActivity and SignUpActivity route after 200 ms). */
    private fun started(a: Activity): Intent? {
        // Each time the condition is evaluated it moves the main looper clock 50 ms, so the 200 ms
        // routing delay needs at least four checks. peek leaves the Intent queued for the next
        // line to take.
        Backend.waitFor { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); shadowOf(a).peekNextStartedActivity() != null }
        // Consumes the queued Intent. If nothing was started it returns null, which the callers'
        // !! turns into a failure.
        return shadowOf(a).nextStartedActivity
    }

    /** Waits for [text] on screen (the clock moves on too, as Snackbars animate in). */
    private fun shows(a: Activity, text: String) =
        Backend.waitFor { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); StartTest.screenTexts(a, shownOnly = false).contains(text) }

    @Test
    fun seededAdminLogsInToMainActivityAdmin() {
        val a = login("admin@nextcricket.test", "admin123")
        assertEquals(MainActivityAdmin::class.java.name, started(a)!!.component!!.className)
        val prefs = a.getSharedPreferences("loginstatus", Context.MODE_PRIVATE)
        // The five keys are read in this order and compared to the expected values. A missing key
        // gives null and fails the comparison.
        assertEquals(listOf("Admin", "yes", "Admin", "Admin", "1"), listOf("Rolename", "islogin", "User_Name", "role", "access_id").map { prefs.getString(it, null) })
    }

    @Test
    fun refusedLogins() {
        val wrong = login("admin@nextcricket.test", "wrong-password")
        assertTrue(shows(wrong, "Invalid email or password"))
        // Checked after the message appeared, so it proves nothing was started during the wait.
        assertNull(shadowOf(wrong).nextStartedActivity)

        val empty = login("", "admin123")
        // An empty email is refused on the form itself: the error sits on the email field and the
        // progress view stays GONE.
        assertEquals(empty.getString(R.string.error_field_required), empty.findViewById<EditText>(R.id.email).error)
        assertEquals(View.GONE, empty.findViewById<View>(R.id.login_progress).visibility)

        // Valid credentials whose Role is Camera must be refused by role, with a message and no
        // navigation.
        Backend.store.insert("users", JSONObject().put("Name", "Cam").put("Email", "cam@nextcricket.test").put("Password", "cam12345")
            .put("Role", "Camera").put("RoleName", "Camera").put("Status", "Active"))
        val camera = login("cam@nextcricket.test", "cam12345")
        assertTrue(shows(camera, "Cameraman not allowed to enter this app"))
        assertNull(shadowOf(camera).nextStartedActivity)
    }

    @Test
    fun signUpReadsTermsMakesTheAccountAndRoutes() {
        val a = Robolectric.buildActivity(SignUpActivity::class.java).setup().get()
        a.findViewById<View>(R.id.termslay).performClick()
        val terms = ShadowDialog.getLatestDialog()
        // The terms text arrives after the dialog opens, so the wait polls until it holds the
        // expected phrase.
        assertTrue(Backend.waitFor { terms.findViewById<TextView>(R.id.termstext).text.contains("By signing up") })
        terms.findViewById<View>(R.id.accept).performClick()
        assertTrue(a.findViewById<CheckBox>(R.id.termscheck).isChecked)
        a.findViewById<EditText>(R.id.name_signupxml).setText("Asha")
        a.findViewById<EditText>(R.id.email_signupxml).setText("asha@nextcricket.test")
        a.findViewById<EditText>(R.id.phone_signupxml).setText("9000000010")
        a.findViewById<EditText>(R.id.password_signupxml).setText("asha123")
        a.findViewById<View>(R.id.signup_signupxml).performClick()
        // A plain sign-up is expected to route to the organiser screen, and the stored row must
        // carry the typed name and password with Role Organiser.
        assertEquals(MainActivityOrganiser::class.java.name, started(a)!!.component!!.className)
        val user = Backend.store.table("users").single { it.optString("Email") == "asha@nextcricket.test" }
        assertEquals(listOf("Asha", "Organiser", "asha123"), listOf("Name", "Role", "Password").map { user.optString(it) })

        val again = Robolectric.buildActivity(SignUpActivity::class.java).setup().get()
        again.findViewById<View>(R.id.termslay).performClick()
        val againTerms = ShadowDialog.getLatestDialog()
        assertTrue(Backend.waitFor { againTerms.findViewById<TextView>(R.id.termstext).text.contains("By signing up") })
        againTerms.findViewById<View>(R.id.accept).performClick()
        // Same email in different case, with a new phone and password. The test expects the
        // duplicate check to ignore letter case.
        listOf(R.id.name_signupxml to "Asha", R.id.email_signupxml to "ASHA@nextcricket.test", R.id.phone_signupxml to "9000000011", R.id.password_signupxml to "other12")
            .forEach { (id, text) -> again.findViewById<EditText>(id).setText(text) }
        // Cleared so a Snackbar left from the first sign-up cannot hide the duplicate message.
        freshSnackbars()
        again.findViewById<View>(R.id.signup_signupxml).performClick()
        assertTrue(shows(again, "Email already registered"))
    }

    @Test
    fun resetPasswordThenLogInWithTheNewOne() {
        Backend.store.insert("users", JSONObject().put("Name", "Sam").put("Email", "sam@nextcricket.test").put("Password", "old-pass")
            .put("Phone", "9000000020").put("Role", "Scorer").put("RoleName", "Scorer").put("Status", "Active"))
        val a = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        // Opens a new forgot-password dialog on every call, takes the latest dialog, and enters
        // the phone and the same new password twice before submitting.
        fun reset(phone: String) {
            a.findViewById<View>(R.id.forgot_password_loginxml).performClick()
            val d = ShadowDialog.getLatestDialog()
            freshSnackbars()
            d.findViewById<EditText>(R.id.phone).setText(phone)
            d.findViewById<EditText>(R.id.new_password).setText("new-pass")
            d.findViewById<EditText>(R.id.confrm_password).setText("new-pass")
            d.findViewById<View>(R.id.change_pass).performClick()
        }
        reset("9999999999")
        // An unknown phone keeps the dialog open with "Invalid" on its phone field. It is
        // dismissed before the second call opens its own dialog.
        assertTrue(Backend.waitFor { ShadowDialog.getLatestDialog().let { it.isShowing && it.findViewById<EditText>(R.id.phone).error == "Invalid" } })
        ShadowDialog.getLatestDialog().dismiss()

        reset("9000000020")
        assertTrue(shows(a, "Password Reset Success"))
        // Logging in with the new password must route to the scorer screen, matching the Role of
        // the inserted user.
        assertEquals(MainActivityScorer::class.java.name, started(login("sam@nextcricket.test", "new-pass"))!!.component!!.className)
    }

    @Test
    fun loginToSignUpAndBack() {
        val a = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        a.findViewById<View>(R.id.signup_loginxml).performClick()
        // No looper advance is needed here: switching between login and sign-up starts the Intent
        // at once and finishes the source activity.
        val toSignUp = shadowOf(a).nextStartedActivity
        assertEquals(SignUpActivity::class.java.name, toSignUp.component!!.className)
        assertTrue(a.isFinishing)
        val s = Robolectric.buildActivity(SignUpActivity::class.java, toSignUp).setup().get()
        s.findViewById<View>(R.id.login_signupxml).performClick()
        assertEquals(LoginActivity::class.java.name, shadowOf(s).nextStartedActivity.component!!.className)
        assertTrue(s.isFinishing)
    }
}
