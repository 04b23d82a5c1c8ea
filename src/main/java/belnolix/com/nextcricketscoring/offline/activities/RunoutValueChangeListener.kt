/*
 * Shows the picked run count on the run-out label and stores it as a string in runstr.
 */
package belnolix.com.nextcricketscoring.offline.activities

import android.widget.NumberPicker
import android.widget.TextView

import kotlin.jvm.internal.Ref

class RunoutValueChangeListener(val runs: TextView, val runstr: Ref.ObjectRef<String>, val wicktype: String) : NumberPicker.OnValueChangeListener{
    override fun onValueChange(p0: NumberPicker?, p1: Int, p2: Int) {
        runs.text = "Runout +" + p2.toString() + " Runs"
        runstr.element = p2.toString()
        // For NBWK, one run is added to the stored value. For example, picking 2 stores "3" while
        // the label still reads +2.
        if (wicktype.equals("NBWK")) {
            runstr.element = (p2 + 1).toString()
        } else if (wicktype.equals("run out")) {

        }
    }
}
