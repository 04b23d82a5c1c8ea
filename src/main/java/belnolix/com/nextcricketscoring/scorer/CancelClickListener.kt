/*
 * Stateless dialog button handler that cancels whichever dialog invoked it, whatever button was
 * pressed.
 */
package belnolix.com.nextcricketscoring.scorer

import android.content.DialogInterface

internal object CancelClickListener : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.cancel()
    }
}
