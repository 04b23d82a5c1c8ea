/*
 * Closes the dialog it was built with whenever the listened-to view is clicked.
 */
package belnolix.com.nextcricketscoring.admin.other_activties

import android.app.Dialog
import android.view.View

internal class ActivityPlayerDeatils_Showteam1dialoge_2(private val dialog: Dialog) : View.OnClickListener {

    override fun onClick(v: View?) {
        dialog.dismiss()
    }

}
