package belnolix.com.nextcricketscoring.admin.amin_edit_activities

import android.app.Dialog
import android.view.View

/**
 * OnClickListener that dismisses a dialog when the button is clicked
 */
internal class DismissDialogListener(private val dialog: Dialog) : View.OnClickListener {

    /**
     * Holds no state beyond the dialog, so one instance can serve any button meant to close it.
     */
    override fun onClick(v: View) {
        dialog.dismiss()
    }
}
