/*
 * When b2Che is checked after a click, the check moves to b1Che and b2Che is cleared.
 */
package belnolix.com.nextcricketscoring.offline.activities

import android.view.View
import android.widget.RadioButton

class RunoutB2CheckClickListener(val b2Che: RadioButton, val b1Che: RadioButton) : View.OnClickListener{
    override fun onClick(p0: View?) {
        if (b2Che.isChecked) {
            b1Che!!.isChecked = true
            b2Che!!.isChecked = false
        }
    }
}
