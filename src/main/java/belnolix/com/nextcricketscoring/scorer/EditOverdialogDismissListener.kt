/*
 * Click handler that dismisses the dialog it was given and ignores the clicked view.
 */
package belnolix.com.nextcricketscoring.scorer

import android.app.Dialog
import android.view.View

internal class EditOverdialogDismissListener(private val dialog: Dialog) : View.OnClickListener {
    override fun onClick(v: View) {
        dialog.dismiss()
    }
}
