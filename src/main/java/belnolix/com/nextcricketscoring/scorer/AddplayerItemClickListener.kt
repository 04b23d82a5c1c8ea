/*
 * Handles a tap on a row of screen.list by asking for confirmation before adding that player to
 * the team.
 */
package belnolix.com.nextcricketscoring.scorer

import android.view.View
import androidx.appcompat.app.AlertDialog
import belnolix.com.nextcricketscoring.java_classes.RecyclerItemClickListener

internal class AddplayerItemClickListener(val screen: ScoringScreen, val teamId: String, val load: String) : RecyclerItemClickListener.OnItemClickListener {

    override fun onItemClick(view: View, pos: Int) {

        // pos indexes screen.list.
        val model = screen.list[pos]
        // The dialog is not cancelable, so only Yes or No closes it. Yes hands this listener to
        // the confirm handler, which reads screen, teamId and load from it.
        val alert = AlertDialog.Builder(screen)
        alert.setTitle("Add Player").setMessage("Do You Want to add this player").setCancelable(false)
                .setPositiveButton("Yes", AddplayerConfirmListener(this, model))
                .setNegativeButton("No", AddplayerCancelListener)
        val alertDialog = alert.create()
        alertDialog.show()
    }
}
