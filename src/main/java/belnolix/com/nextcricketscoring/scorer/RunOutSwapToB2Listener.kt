/*
 * Click handler moving the check from b1_check over to b2_check; when b1_check is not checked, the
 * click does nothing.
 */
package belnolix.com.nextcricketscoring.scorer

import android.view.View
import android.widget.RadioButton

internal class RunOutSwapToB2Listener(private val b1_check: RadioButton, private val b2_check: RadioButton) : View.OnClickListener {

    override fun onClick(v: View) {
        if (b1_check.isChecked) {
            b2_check.isChecked = true
            b1_check.isChecked = false
        }
    }

}
