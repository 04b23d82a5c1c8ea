/*
 * Validates the finish-match form and asks for final confirmation. myid and activty are shared
 * boxes filled by the win-team menu, and this listener reads them. The Yes and No listeners reach
 * back through this object to the form dialog, the description field and the screen.
 */
package belnolix.com.nextcricketscoring.scorer

import android.app.AlertDialog
import android.app.Dialog
import android.view.View
import android.widget.EditText
import android.widget.TextView
import kotlin.jvm.internal.Ref

class DeclearMatchConfirmClickListener(val screen: ScoringScreen,
                                       val myid: Ref.ObjectRef<String>,
                                       val select_winTeam: TextView,
                                       val activty: Ref.ObjectRef<String>,
                                       val dialog: Dialog,
                                       val declare_des: EditText) :View.OnClickListener{
    override fun onClick(view: View) {
        // An empty myid means no outcome has been picked yet, so no confirmation dialog is shown.
        if (myid.element == ("")) {
            select_winTeam.setError("")

            screen.Toasting("Select Declare type")
        } else {
            val builder =  AlertDialog.Builder(screen)
            builder.setTitle("Finish match?")
            builder.setMessage("Do you want to finish match with ${activty.element}")
            builder.setCancelable(false)
            builder.setNegativeButton("No",DeclearMatchNoListener(this))
            builder.setPositiveButton("Yes",DeclearMatchYesListener(this))
            val alert = builder.create()
            alert.show()
        }
    }

}
