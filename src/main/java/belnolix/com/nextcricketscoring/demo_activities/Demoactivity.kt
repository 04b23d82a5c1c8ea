/*
 * Shows six fielding-position check boxes that behave as a single choice. Each box's click handler
 * stores that box in checkedbox and passes a position label to getscorefield. getscorefield
 * unchecks all six, re-checks the stored box, writes the label into the selected text view and
 * makes the submit button visible. Submit only shows a toast and saves nothing.
 */
package belnolix.com.nextcricketscoring.demo_activities

import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import kotlinx.android.synthetic.main.activity_demoactivity.*

import belnolix.com.nextcricketscoring.R

class Demoactivity : AppCompatActivity() {
    /**
     * Each click handler assigns this before calling getscorefield, which reads it last. Calling
     * getscorefield before any assignment would throw UninitializedPropertyAccessException.
     */
    private lateinit var checkedbox: CheckBox
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_demoactivity)
        // The views are synthetic layout properties called with safe calls, so a view that is
        // missing from the layout just gets no listener.
        thirdman?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The clicked box is looked up again by id, so checkedbox always holds the box
                // that triggered this click.
                checkedbox = findViewById<View>(com.belnolix.nextcricketscoring.R.id.thirdman) as CheckBox
                getscorefield("Third Man")

            }
        })
        longleg?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                checkedbox = findViewById<View>(com.belnolix.nextcricketscoring.R.id.longleg) as CheckBox
                getscorefield("Long Leg")

            }
        })
        cover?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                checkedbox = findViewById<View>(com.belnolix.nextcricketscoring.R.id.cover) as CheckBox
                getscorefield("Cover")

            }
        })
        midwicket?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                checkedbox = findViewById<View>(com.belnolix.nextcricketscoring.R.id.midwicket) as CheckBox
                getscorefield("Mid Wicket")

            }
        })
        midoff?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                checkedbox = findViewById<View>(com.belnolix.nextcricketscoring.R.id.midoff) as CheckBox
                // The label passed here is the text that appears in the selected text view.
                getscorefield("Long Off")

            }
        })
        midon?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                checkedbox = findViewById<View>(com.belnolix.nextcricketscoring.R.id.midon) as CheckBox
                getscorefield("Long On")
            }
        })
        // This button is made visible only by getscorefield.
        submit?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                Toast.makeText(this@Demoactivity, "Submit Sucessfull", Toast.LENGTH_SHORT).show()
            }
        })

    }

    /**
     * position is used only as display text, e.g. "Cover" gives "Run Scored On Cover".
     */
    private fun getscorefield(position: String) {
        submit?.visibility = View.VISIBLE
        var textView = findViewById<TextView>(R.id.selected)
        textView.text = "Run Scored On " + position
        // Every box is cleared first because a tapped CheckBox toggles itself, and other boxes may
        // still be checked from earlier taps.
        midon?.isChecked = false
        midoff?.isChecked = false
        midwicket?.isChecked = false
        cover?.isChecked = false
        longleg?.isChecked = false
        thirdman?.isChecked = false
        // This must run after the clearing above, because checkedbox is one of the six. Tapping
        // cover sets all six to false and then cover back to true.
        checkedbox.isChecked = true

    }
}
