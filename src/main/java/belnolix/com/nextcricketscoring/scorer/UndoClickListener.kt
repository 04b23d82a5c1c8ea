/*
 * Handles the undo button. When screen.canundo is exactly "yes", it asks for confirmation in a
 * dialog. For any other value it only shows the undo policy through screen.learn_more.
 */
package belnolix.com.nextcricketscoring.scorer

import android.app.AlertDialog
import android.content.DialogInterface
import android.view.View

internal class UndoClickListener(private val screen: ScoringScreen) : View.OnClickListener {
    override fun onClick(view: View) {
        if (screen.canundo == "yes") {
            val builder = AlertDialog.Builder(screen)
            builder.setTitle("Confirm Undo")

            builder.setMessage("Do you want to Undo previous ball")
            builder.setCancelable(true)
            // Only Yes calls screen.undo(), and the dialog is cancelled before the undo runs.
            builder.setPositiveButton("Yes") { dialog, which ->
                val mClass = dialog as DialogInterface
                mClass.cancel()
                screen.undo()
            }
            builder.setNegativeButton("No") { dialog, which ->
                val mClass = dialog as DialogInterface
                mClass.cancel()
            }
            // Learn More shows the same policy text that appears when undo is not allowed.
            builder.setNeutralButton("Learn More"
            ) { dialog, which -> screen.learn_more("Undo Policy", "You can undo the recent ball only (Only One ball at a time).") }
            val alert11 = builder.create()
            alert11.show()
        } else {
            screen.learn_more("Undo Policy", "You can undo the recent ball only (Only One ball at a time).")
        }
    }
}
