/*
 * Click listener that closes the given dialog and does nothing else.
 */
package belnolix.com.nextcricketscoring.admin.amin_edit_activities

import android.app.Dialog
import android.view.View

internal class TimeDialogDismissListener(private val bdialog: Dialog) : View.OnClickListener {

    override fun onClick(v: View?) {
        bdialog.dismiss()
    }
}
