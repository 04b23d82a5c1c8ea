/*
 * Click listener that only closes the dialog it was given.
 */
package belnolix.com.nextcricketscoring.admin.amin_edit_activities

import android.app.Dialog
import android.view.View

internal class GroupSelectDismissListener(private val dialog: Dialog) : View.OnClickListener {

    override fun onClick(v: View?) {
        dialog.dismiss()
    }
}
