/*
 * Click handler that dismisses the dialog it was given whenever its view is tapped.
 */
package belnolix.com.nextcricketscoring.admin.other_activties

import android.app.Dialog
import android.view.View

internal class MatchDetailsActivityShowdialogebatting1(private val dialog: Dialog) : View.OnClickListener {
    override fun onClick(view: View) {
        dialog.dismiss()
    }
}
