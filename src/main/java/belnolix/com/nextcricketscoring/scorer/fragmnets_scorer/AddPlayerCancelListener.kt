/*
 * Click listener that only dismisses the dialog it was built with, for use as a cancel button.
 */
package belnolix.com.nextcricketscoring.scorer.fragmnets_scorer

import android.app.Dialog
import android.view.View

internal class AddPlayerCancelListener(private val dialog: Dialog) : View.OnClickListener {
    override fun onClick(view: View) {
        dialog.dismiss()
    }
}
