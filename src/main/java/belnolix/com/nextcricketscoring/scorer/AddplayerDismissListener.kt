/*
 * Click handler that dismisses the dialog it was given, whatever view was clicked.
 */
package belnolix.com.nextcricketscoring.scorer

import android.app.Dialog
import android.view.View

internal class AddplayerDismissListener(private val dialog: Dialog) : View.OnClickListener {
    override fun onClick(v: View) {
        dialog.dismiss()
    }
}
