/*
 * Checked-change listener that only logs the new state under tag isCheckedcheck, labelled
 * isChecked1.
 */
package belnolix.com.nextcricketscoring.scorer

import android.util.Log
import android.widget.CompoundButton

internal object IsCheckedOneListener : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        Log.i("isCheckedcheck", "isChecked1>>$isChecked")
    }
}
