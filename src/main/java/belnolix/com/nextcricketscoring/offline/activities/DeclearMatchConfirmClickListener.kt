/*
 * Confirm button of the declare-match dialog. It reads the choice that the win-team popup wrote
 * into the shared Ref holders, then either rejects an empty choice or asks for a final Yes/No. It
 * hands itself to both listeners so they can reach the dialog, the description and the team ids.
 */
package belnolix.com.nextcricketscoring.offline.activities

import android.app.AlertDialog
import android.app.Dialog
import android.view.View
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast

import kotlin.jvm.internal.Ref

class DeclearMatchConfirmClickListener(val scoring: Offline_Scoring, val myid: Ref.ObjectRef<String>, val selectWinteam: TextView, val activty: Ref.ObjectRef<String>, val dialog: Dialog, val declearDes: EditText, val t1id: Ref.ObjectRef<String>, val t2id: Ref.ObjectRef<String>) : View.OnClickListener {
    override fun onClick(p0: View?) {
        // myid stays empty until a popup item is picked. In that case an error is set on
        // selectWinteam and a toast is shown instead of going on.
        if (myid.element == "") {
            selectWinteam.error = ""
            Toast.makeText(scoring, "Select Declare type", Toast.LENGTH_SHORT).show()
        } else {
            val builder = AlertDialog.Builder(scoring)
            builder.setTitle("Finish match?")
            // activty holds a team name, is empty for a draw, or reads Abandon/Canceled.
            builder.setMessage("Do you want to finish match with " + activty.element)
            builder.setCancelable(false)
            builder.setNegativeButton("No", DeclearMatchNoListener(this))
            builder.setPositiveButton("Yes", DeclearMatchYesListener(this))
            builder.create().show()
        }
    }
}
