/*
 * Draws a line on the custom DrawView from the view's origin (0,0) to wherever the finger touches.
 * Each touch event replaces the endpoint through drawline, and invalidate asks the view to redraw.
 */
package belnolix.com.nextcricketscoring.demo_activities

import android.os.Bundle
import android.view.MotionEvent
import android.view.View

import androidx.appcompat.app.AppCompatActivity

import belnolix.com.nextcricketscoring.R
import belnolix.com.nextcricketscoring.java_classes.DrawView

class Drawactivity : AppCompatActivity() {
    lateinit var drawView: DrawView
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.draw_activity)

        drawView =findViewById<DrawView>(R.id.drawcustom)
        drawView.setOnTouchListener(object :View.OnTouchListener{
            override fun onTouch(v: View?, event: MotionEvent): Boolean {
                // Float coordinates are truncated, so 120.7 becomes 120.
                val x=event.x.toInt()
                val y=event.y.toInt()
                drawView.drawline(x = 0,y=0, destx =x, desty = y)
                drawView.invalidate()
                // Returning true consumes the down event, so move and up events keep arriving and
                // the line follows the finger.
                return true
            }

        })
    }
}
