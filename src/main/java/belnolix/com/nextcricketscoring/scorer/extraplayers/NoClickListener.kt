/*
 * Handler for "No" in the add-player confirmation; it does nothing, so the dialog just closes.
 */
package belnolix.com.nextcricketscoring.scorer.extraplayers

import android.content.DialogInterface

internal object NoClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialogInterface: DialogInterface, i: Int) {
        // Nothing to do
    }
}
