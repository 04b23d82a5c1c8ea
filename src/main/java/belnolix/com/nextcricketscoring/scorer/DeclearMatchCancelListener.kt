/*
 * Reacts when the finish-match dialog is cancelled. For type "T" it shows a non-cancelable prompt
 * whose Ok button calls declear_match_dialog("T") on the screen again; any other type does
 * nothing.
 */
package belnolix.com.nextcricketscoring.scorer

import android.app.AlertDialog
import android.content.DialogInterface

class DeclearMatchCancelListener(val screen: ScoringScreen,val type:String):DialogInterface.OnCancelListener {
    override fun onCancel(di: DialogInterface) {
        if (type == ("T")) {
            val builder = AlertDialog.Builder(screen)
            builder.setTitle("Finish match!")
            builder.setMessage("Please Select at least one option...")
            builder.setCancelable(false)
            builder.setNegativeButton("Ok",DeclearMatchOkListener(this))
            val alert = builder.create()
            alert.show()
        }

    }

}
