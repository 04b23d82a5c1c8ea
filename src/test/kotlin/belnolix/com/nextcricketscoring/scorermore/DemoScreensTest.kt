package belnolix.com.nextcricketscoring.scorermore

import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import belnolix.com.nextcricketscoring.R
import belnolix.com.nextcricketscoring.demo_activities.Demoactivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class DemoScreensTest {
    @Test
    fun wagonWheelDemoKeepsOnePositionAndSubmits() {
        val a = Robolectric.buildActivity(Demoactivity::class.java).setup().get()
        a.findViewById<CheckBox>(R.id.cover).performClick()
        a.findViewById<CheckBox>(R.id.midoff).performClick()
        assertEquals("Run Scored On Long Off", a.findViewById<TextView>(R.id.selected).text.toString())
        assertTrue(a.findViewById<CheckBox>(R.id.midoff).isChecked)
        assertFalse(a.findViewById<CheckBox>(R.id.cover).isChecked)
        val submit = a.findViewById<View>(R.id.submit)
        assertEquals(View.VISIBLE, submit.visibility)
        submit.performClick()
        assertEquals("Submit Sucessfull", ShadowToast.getTextOfLatestToast())
    }
}
