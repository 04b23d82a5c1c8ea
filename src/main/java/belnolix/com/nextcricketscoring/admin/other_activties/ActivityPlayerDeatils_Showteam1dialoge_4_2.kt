/*
 * Shared stateless Cancel handler for the delete confirmation; it only closes that dialog.
 */
package belnolix.com.nextcricketscoring.admin.other_activties

import android.content.DialogInterface

internal object ActivityPlayerDeatils_Showteam1dialoge_4_2 : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.cancel()
    }
}
