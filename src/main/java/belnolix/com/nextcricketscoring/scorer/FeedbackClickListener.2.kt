/*
 * Dialog button handler that opens the feedback dialog on the screen behind the given
 * MoreOptionsClickListener, and leaves this dialog for that screen to handle.
 */
package belnolix.com.nextcricketscoring.scorer

import android.content.DialogInterface

class MoreOptionsFeedbackClickListener(private val parent:MoreOptionsClickListener): DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        parent.parent.feedbackdialog()
    }
}
