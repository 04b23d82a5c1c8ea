package belnolix.com.nextcricketscoring.admin.amin_edit_activities

import android.app.Dialog
import android.view.View

/**
 * Listener class for the [EditNewsActivity]
 *
 * @property dialog represents the [Dialog]
 */
internal class TournamentDialogDismissListener internal constructor(private val dialog: Dialog) : View.OnClickListener {

    /**
     * Closes the dialog it was built with, whatever view was tapped.
     */
    override fun onClick(v: View) {
        dialog.dismiss()
    }
}
