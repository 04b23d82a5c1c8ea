/*
 * When the declare-match dialog is cancelled with type "T", shows a non-cancellable notice whose
 * Ok button reopens that dialog, so cancelling loops back to it. Any other type closes with
 * nothing shown.
 */
package belnolix.com.nextcricketscoring.offline.activities

import android.app.AlertDialog
import android.content.DialogInterface

class DeclearMatchCancelListener(val scoring: Offline_Scoring, val type: String) : DialogInterface.OnCancelListener {
    override fun onCancel(p0: DialogInterface?) {
        if (type == "T") {
            val builder = AlertDialog.Builder(scoring)
            builder.setTitle("Finish match!")
            builder.setMessage("Please Select at least one option...")
            builder.setCancelable(false)
            builder.setNegativeButton("Ok", DeclearMatchOkListener(this))
            builder.create().show()
        }
    }
}
