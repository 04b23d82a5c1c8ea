/*
 * Reacts to a tap on a row of the screen's bowler list by asking the scorer to confirm the change.
 * On Yes, that row's entry is passed to ScoringScreen.changebowler.
 */
package belnolix.com.nextcricketscoring.scorer

import android.app.AlertDialog
import android.content.DialogInterface
import android.view.View

import belnolix.com.nextcricketscoring.java_classes.RecyclerItemClickListener

internal class NewBowlerItemClickListener(private val screen: ScoringScreen) : RecyclerItemClickListener.OnItemClickListener {
    override fun onItemClick(view: View, position: Int) {
        // An out-of-range position throws before any dialog is shown.
        val userName = screen.list_bowling[position].userName
        val builder = AlertDialog.Builder(screen)
        builder.setTitle("Change Bowler")

        builder.setMessage("Do you want to change your bowler to $userName")
        builder.setCancelable(true)

        // No only cancels and keeps the current bowler; Yes closes the prompt before changebowler
        // runs.
        builder.setPositiveButton("Yes") { dialog, which ->
            val mClass = dialog as DialogInterface
            mClass.cancel()

            // The list is indexed again when Yes is pressed. If it changed meanwhile, a different
            // item or an index error can result.
            screen.changebowler(screen.list_bowling[position])
        }

        builder.setNegativeButton("No") { dialog, which ->
            val mClass = dialog as DialogInterface
            mClass.cancel()

        }
        val alert11 = builder.create()
        alert11.show()
    }
}
