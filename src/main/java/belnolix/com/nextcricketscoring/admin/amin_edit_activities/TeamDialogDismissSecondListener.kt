/*
 * Click handler that dismisses the dialog passed in at construction; the clicked view is ignored.
 */
package belnolix.com.nextcricketscoring.admin.amin_edit_activities

import android.app.Dialog
import android.view.View

internal class TeamDialogDismissSecondListener internal constructor(private val dialog: Dialog) : View.OnClickListener {
    override fun onClick(view: View) {
        dialog.dismiss()
    }
}
