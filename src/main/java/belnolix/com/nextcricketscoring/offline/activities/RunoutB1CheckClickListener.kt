/*
 * When b1Che is checked after a click, the check moves to b2Che and b1Che is cleared.
 */
package belnolix.com.nextcricketscoring.offline.activities

import android.view.View
import android.widget.RadioButton

class RunoutB1CheckClickListener(val b1Che: RadioButton, val b2Che: RadioButton) : View.OnClickListener{
    override fun onClick(p0: View?) {
        if (b1Che.isChecked) {
            b2Che!!.isChecked = true
            b1Che!!.isChecked = false
        }
    }
}
