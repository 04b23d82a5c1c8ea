/*
 * Logout confirmation handler that cancels the dialog first, then calls logout on the scoring
 * screen held by the data listener.
 */
package belnolix.com.nextcricketscoring.scorer

import android.content.DialogInterface

class LogoutConfirmListener(private val parent:ScoringScreenDataListener): DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.cancel()
        parent.screen.logout()
    }
}
