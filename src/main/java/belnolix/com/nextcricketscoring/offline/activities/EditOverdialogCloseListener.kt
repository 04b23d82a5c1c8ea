/*
 * Closes the dialog it was given whenever the view it is attached to is clicked.
 */
package belnolix.com.nextcricketscoring.offline.activities

import android.app.Dialog
import android.view.View

class EditOverdialogCloseListener

(internal var dialog: Dialog): View.OnClickListener
{
    override fun onClick(v: View?) {
        dialog.dismiss()
    }

}
