/*
 * Shared dialog-button listener that only closes whichever dialog it is attached to.
 */
package belnolix.com.nextcricketscoring.admin.other_activties

import android.content.DialogInterface

internal object MatchDetailsActivityClicks722 : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.cancel()

    }
}
