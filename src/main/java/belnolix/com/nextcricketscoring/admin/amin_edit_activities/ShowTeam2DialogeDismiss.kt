/*
 * Closes the given dialog when its view is clicked, and does nothing else.
 */
package belnolix.com.nextcricketscoring.admin.amin_edit_activities

import android.app.Dialog
import android.view.View

class ShowTeam2DialogeDismiss(private val dialog: Dialog) : View.OnClickListener {

    override fun onClick(view: View?) {
        dialog.dismiss()
    }
}
