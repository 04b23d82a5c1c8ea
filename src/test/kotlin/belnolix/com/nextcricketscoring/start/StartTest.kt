/*
 * Opens LoginActivity under Robolectric's native graphics mode, prints its texts and a PNG path,
 * then checks that the form's fields and links are shown. The companion's screenTexts is also what
 * LoginTest uses to find Snackbar messages.
 */
package belnolix.com.nextcricketscoring.start

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import belnolix.com.nextcricketscoring.Backend
import belnolix.com.nextcricketscoring.LoginActivity
import belnolix.com.nextcricketscoring.R
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/** The start (README): the stub server up, LoginActivity opened, its texts printed and a PNG of it under target/. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartTest {
    @Test
    fun startShowsTheLoginForm() {
        println("stub server: ${Backend.server.baseUrl} (seeded admin: admin@nextcricket.test / admin123)")
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().visible().get()
        // Runs the tasks posted to the main looper so the texts read next are settled.
        shadowOf(Looper.getMainLooper()).idle()
        val shown = screenTexts(activity)
        println("LoginActivity shows: " + shown.joinToString(" | "))
        println("screenshot: " + screenshot(activity, "target/start-login.png").absolutePath)
        assertTrue(activity.findViewById<View>(R.id.email).isShown && activity.findViewById<View>(R.id.password).isShown)
        assertTrue(shown.containsAll(listOf("Log in", "Forgot password?", "New here? Sign up")))
    }

    companion object {
        /** Texts (and hints of empty fields) of every shown TextView, in layout order. */
        fun screenTexts(activity: Activity, shownOnly: Boolean = true): List<String> {
            val out = ArrayList<String>()
            fun walk(v: View) {
                // With shownOnly, a hidden view stops the walk for its whole subtree.
                if (shownOnly && !v.isShown) return
                // An empty TextView, an EditText included, falls back to its hint. If both are
                // empty or null, nothing is added.
                if (v is TextView) (v.text.takeIf { it.isNotEmpty() } ?: v.hint)?.let { out.add(it.toString()) }
                // Depth-first, with a parent's text before its children, which gives layout order.
                if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
            }
            walk(activity.window.decorView)
            return out
        }

        fun screenshot(activity: Activity, path: String): File {
            val root = activity.window.decorView
            // Measures and lays out at exactly 1080x1920 whatever the device configuration, so the
            // drawing fills the bitmap. Real pixels depend on the NATIVE graphics mode set on the
            // class.
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            root.layout(0, 0, 1080, 1920)
            val bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            val file = File(path)
            file.parentFile?.mkdirs()
            // PNG is lossless, so the quality argument of 100 has no effect.
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            return file
        }
    }
}
