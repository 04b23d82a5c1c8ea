/*
 * Ties the retired-hurt checkbox to the runs picker, so the picker can be used only while the box
 * is checked.
 */
package belnolix.com.nextcricketscoring.scorer

import android.widget.CompoundButton
import android.widget.NumberPicker
import android.widget.TextView

class RetireHurtCheckedListener( val run_np: NumberPicker,
                                 val runs: TextView):CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        run_np.isClickable = isChecked
        run_np.isFocusable = isChecked
        run_np.isActivated = isChecked
        run_np.isEnabled = isChecked
        // Unchecking resets both the picker and its label to 0, so no earlier runs stay shown.
        if (!isChecked) {
            run_np.setValue(0)
            runs.setText("0" + " Runs")
        }
    }

}
