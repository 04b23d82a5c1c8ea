/*
 * Click handler that moves the check from b2_check to b1_check, so exactly one stays selected; if
 * b2_check is unchecked, nothing changes.
 */
package belnolix.com.nextcricketscoring.scorer

import android.view.View
import android.widget.RadioButton

internal class RetireHurtSwapToB1Listener(private val b2_check: RadioButton, private val b1_check: RadioButton) : View.OnClickListener {

    override fun onClick(v: View) {
        if (b2_check.isChecked) {
            b1_check.isChecked = true
            b2_check.isChecked = false

        }
    }

}
