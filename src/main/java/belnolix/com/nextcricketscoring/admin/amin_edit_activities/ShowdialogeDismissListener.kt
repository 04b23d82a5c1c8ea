/*
 * Click listener that dismisses the dialog it was given, whatever view was clicked.
 */
package belnolix.com.nextcricketscoring.admin.amin_edit_activities

import android.app.Dialog
import android.view.View

class ShowdialogeDismissListener(private val dialog: Dialog) : View.OnClickListener {
    override fun onClick(view: View?) {
        this.dialog.dismiss()
    }

}
