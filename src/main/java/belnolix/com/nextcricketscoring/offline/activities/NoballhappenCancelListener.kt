/*
 * A single shared instance with no state, so one object serves the cancel button of every no-ball
 * dialog.
 */
package belnolix.com.nextcricketscoring.offline.activities

import android.content.DialogInterface

/**
 * Closes the no-ball wicket dialog without recording anything.
 */
object NoballhappenCancelListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.cancel()
    }
}
