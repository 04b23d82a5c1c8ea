/*
 * Negative-button handler for the add-player prompt that takes no action.
 */
package belnolix.com.nextcricketscoring.scorer

import android.content.DialogInterface

internal object AddplayerCancelListener : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, i: Int) {

    }
}
