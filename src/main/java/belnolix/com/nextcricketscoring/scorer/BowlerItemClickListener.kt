/*
 * Handles a tap on a bowler row by showing a cancellable dialog on the scoring screen that asks
 * whether to switch to that bowler. The Yes answer goes to BowlerYesClickListener and the No
 * answer to BowlerNoClickListener.INSTANCE.
 */
package belnolix.com.nextcricketscoring.scorer

import android.app.AlertDialog
import android.app.Dialog
import android.view.View
import belnolix.com.nextcricketscoring.admin.models.Model_class_one
import belnolix.com.nextcricketscoring.java_classes.RecyclerItemClickListener

class BowlerItemClickListener(val screen: ScoringScreen, val list: java.util.ArrayList<Model_class_one>,
                              val dialog: Dialog
) : RecyclerItemClickListener.OnItemClickListener {
    override fun onItemClick(rv: View?, position: Int) {

            // position must be a valid index into list, or this lookup throws; the row's userName
            // is shown in the prompt.
            val bowlerName = list[position].userName

            val alrt=AlertDialog.Builder(screen)
            alrt.setTitle("Change Bowler")
            alrt.setMessage("Do you want to change your bowler to $bowlerName")
            alrt.setCancelable(true)
            // The Yes handler receives this listener and the tapped position, so it can reach the
            // screen, the list and the dialog held here.
            alrt.setPositiveButton("Yes",BowlerYesClickListener(this,position))
            alrt.setNegativeButton("No",BowlerNoClickListener.INSTANCE)
            alrt.create().show()


    }
}
