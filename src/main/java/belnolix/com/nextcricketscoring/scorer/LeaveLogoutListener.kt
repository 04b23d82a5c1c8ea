/*
 * Logout button of the leave-scoring dialog: it closes the dialog, then calls logout on the
 * screen.
 */
package belnolix.com.nextcricketscoring.scorer

import android.content.DialogInterface

class LeaveLogoutListener(val clickListener:LogoutClickListener) :  DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, which: Int) {
        di.cancel()
        clickListener.screen.logout()
    }

}
