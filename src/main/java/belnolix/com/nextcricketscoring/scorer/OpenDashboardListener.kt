/*
 * The Open Dashboard choice calls dashboard on the screen first, then cancels the leave dialog.
 */
package belnolix.com.nextcricketscoring.scorer

import android.content.DialogInterface

class OpenDashboardListener(val clickListener:LogoutClickListener):DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, which: Int) {
        clickListener.screen.dashboard()
        di.cancel()
    }


}
