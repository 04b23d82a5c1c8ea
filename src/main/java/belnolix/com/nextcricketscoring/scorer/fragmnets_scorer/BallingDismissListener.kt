/*
 * Closes the dialog it was constructed with whenever the watched view is clicked.
 */
package belnolix.com.nextcricketscoring.scorer.fragmnets_scorer

import android.app.Dialog
import android.view.View

internal class BallingDismissListener(private val dialog: Dialog) : View.OnClickListener {
    override fun onClick(view: View?) {
        dialog.dismiss()
    }
}
