/*
 * View click listener that closes the dialog it was given, whatever view was clicked.
 */
package belnolix.com.nextcricketscoring.scorer.extraplayers

import android.app.Dialog
import android.view.View

internal class DismissClickListener(private val dialog: Dialog) : View.OnClickListener {
    override fun onClick(v: View) {
        dialog.dismiss()
    }
}
