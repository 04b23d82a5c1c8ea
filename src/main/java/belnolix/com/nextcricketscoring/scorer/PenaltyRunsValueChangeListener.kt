/*
 * Copies each new NumberPicker value into the shared runs holder as text, so 6 becomes "6".
 */
package belnolix.com.nextcricketscoring.scorer

import android.widget.NumberPicker
import kotlin.jvm.internal.Ref

internal class PenaltyRunsValueChangeListener(private val runs: Ref.ObjectRef<String>) :
    NumberPicker.OnValueChangeListener {

    override fun onValueChange(numberPicker: NumberPicker, oldVal: Int, newVal: Int) {
        // Until the picker moves, the holder keeps its starting value.
        runs.element = newVal.toString()
    }
}
