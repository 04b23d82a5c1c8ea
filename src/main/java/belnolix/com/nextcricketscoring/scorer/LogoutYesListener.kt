/*
 * Yes on the scorer logout confirmation closes the dialog, then calls logout on the screen.
 */
package belnolix.com.nextcricketscoring.scorer

import android.content.DialogInterface

class LogoutYesListener(val clickListener:LogoutClickListener):DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, which: Int) {
        di.cancel()
        clickListener.screen.logout()
    }

}
