/*
 * Checks three demo screens in Robolectric: the wagon-wheel picker keeps a single checked position
 * and submits, the drawing view paints a line from its top-left corner to a touch point, and the
 * scorer demo inflates its scoring layout. Each test builds its activity through setup(), so the
 * views exist before they are read. Native graphics mode lets view.draw write real pixels that the
 * drawing test can sample.
 */
package belnolix.com.nextcricketscoring.scorermore

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import belnolix.com.nextcricketscoring.R
import belnolix.com.nextcricketscoring.demo_activities.Demoactivity
import belnolix.com.nextcricketscoring.demo_activities.Drawactivity
import belnolix.com.nextcricketscoring.scorer.DemomainScorer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DemoScreensTest {
    @Test
    fun wagonWheelDemoKeepsOnePositionAndSubmits() {
        val a = Robolectric.buildActivity(Demoactivity::class.java).setup().get()
        // Checking cover and then midoff must leave only midoff checked, and the label must follow
        // the last choice.
        a.findViewById<CheckBox>(R.id.cover).performClick()
        a.findViewById<CheckBox>(R.id.midoff).performClick()
        assertEquals("Run Scored On Long Off", a.findViewById<TextView>(R.id.selected).text.toString())
        assertTrue(a.findViewById<CheckBox>(R.id.midoff).isChecked)
        assertFalse(a.findViewById<CheckBox>(R.id.cover).isChecked)
        val submit = a.findViewById<View>(R.id.submit)
        assertEquals(View.VISIBLE, submit.visibility)
        submit.performClick()
        // ShadowToast records the toasts the activity shows, so the latest one is the message from
        // the submit.
        assertEquals("Submit Sucessfull", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun drawTestDrawsALineFromTheCornerToTheTouch() {
        val a = Robolectric.buildActivity(Drawactivity::class.java).setup().get()
        val view = a.findViewById<View>(R.id.drawcustom)
        // The custom view is not given a size by the test's activity, so it is measured and laid
        // out at 200 x 200 to have an area to draw into.
        view.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 200, 200)
        val now = SystemClock.uptimeMillis()
        assertTrue(view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 120f, 120f, 0)))
        val bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        // The touch was at (120, 120), so (60, 60) lies halfway along the line from (0, 0) and
        // must be black, while (60, 20) is off the line and stays fully transparent.
        assertEquals(Color.BLACK, bitmap.getPixel(60, 60))
        assertEquals(0, Color.alpha(bitmap.getPixel(60, 20)))
    }

    @Test
    fun scorerDemoShowsTheScoringLayout() {
        val a = Robolectric.buildActivity(DemomainScorer::class.java).setup().get()
        assertTrue(a.findViewById<View>(R.id.more_options_sb) != null)
    }
}
