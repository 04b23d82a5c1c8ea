/*
 * Copies each picker change into the runs label and the shared runstr box; for example, a new
 * value of 4 gives "4 Runs" and "4".
 */
package belnolix.com.nextcricketscoring.scorer

import android.widget.NumberPicker
import android.widget.TextView
import kotlin.jvm.internal.Ref

class RetireHurtValueListener( val runs: TextView,
                               val runstr: Ref.ObjectRef<String?>):NumberPicker.OnValueChangeListener {
    override fun onValueChange(picker: NumberPicker, oldVal: Int, newVal: Int) {
        runs.setText(newVal.toString() + " Runs")
        runstr.element = newVal.toString()
    }

}
