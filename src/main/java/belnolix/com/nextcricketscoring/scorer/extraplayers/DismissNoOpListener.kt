/*
 * Handler for "Dismiss" on the existing-player success dialog; it does nothing, and the
 * AlertDialog closes itself.
 */
package belnolix.com.nextcricketscoring.scorer.extraplayers

import android.content.DialogInterface

internal object DismissNoOpListener : DialogInterface.OnClickListener {
    override fun onClick(dialogInterface: DialogInterface, i: Int) {
        // Nothing to do
    }
}
