/*
 * Turns a tap on a batting-list row into a yes/no dialog about changing to that player.
 */
package belnolix.com.nextcricketscoring.scorer

import android.app.AlertDialog
import android.view.View
import belnolix.com.nextcricketscoring.java_classes.RecyclerItemClickListener

class ChangeBatsmanItemClickListener(val screen: ScoringScreen) : RecyclerItemClickListener.OnItemClickListener {
    override fun onItemClick(view: View, position: Int) {
        // The same position is passed to the Yes listener, which reads list_batting again on
        // confirm, so the list must stay unchanged while this dialog is open.
        val username=screen.list_batting[position].userName
        val builder = AlertDialog.Builder(screen)
        builder.setTitle("Change batsman")
        builder.setMessage("Do you want to change your batsman to " + username)
        builder.setCancelable(true)

        builder.setPositiveButton("Yes",ChangeBatsmanYesListener(this,position))
        builder.setNegativeButton("No",ChangeBatsmanNoListener)
        val alertDialog = builder.create()
        alertDialog.show()
    }
}
