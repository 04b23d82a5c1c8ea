/*
 * Click handler that closes the given dialog, whichever view it is attached to.
 */
package belnolix.com.nextcricketscoring.admin.amin_edit_activities

import android.app.Dialog
import android.view.View

internal class TeamDialogDismissListener internal constructor(private val dialog: Dialog) : View.OnClickListener {
    override fun onClick(view: View) { dialog.dismiss() }
}
