/*
 * Button handler whose only action is cancelling the dialog that holds it.
 */
package belnolix.com.nextcricketscoring.scorer

import android.content.DialogInterface

object LearnMoreListener: DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.cancel()
    }
}
