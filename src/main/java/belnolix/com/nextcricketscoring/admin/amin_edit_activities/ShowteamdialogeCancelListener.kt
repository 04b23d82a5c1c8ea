/*
 * Dismisses the given dialog on any click, whichever view was clicked.
 */
package belnolix.com.nextcricketscoring.admin.amin_edit_activities

import android.app.Dialog
import android.view.View

class ShowteamdialogeCancelListener(private val dialog: Dialog) : View.OnClickListener {
    override fun onClick(view: View) {
        dialog.dismiss()
    }

}
