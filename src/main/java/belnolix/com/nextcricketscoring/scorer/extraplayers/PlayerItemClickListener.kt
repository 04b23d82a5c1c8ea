/*
 * Responds to a tap on a player row by asking for confirmation. "Yes" hands the tapped model to
 * ConfirmAddClickListener, which posts the add request, and "No" does nothing.
 */
package belnolix.com.nextcricketscoring.scorer.extraplayers

import android.app.Dialog
import android.view.View
import androidx.appcompat.app.AlertDialog
import belnolix.com.nextcricketscoring.java_classes.RecyclerItemClickListener

/**
 * owner and dialog are public so that ConfirmAddClickListener and AddPlayerResponseListener can
 * reach them.
 */
internal class PlayerItemClickListener(val owner: Add_Teamone_extraplayer, val dialog: Dialog) : RecyclerItemClickListener.OnItemClickListener {
    override fun onItemClick(view: View, position: Int) {
        // The position must be within the owner's list, or this throws.
        val model = owner.list[position]
        val alertDialogBuilder = AlertDialog.Builder(owner.fragmentActivity)
        alertDialogBuilder.setTitle("Add Player").setMessage("Do You Want to add this player").setCancelable(false).setPositiveButton("Yes", ConfirmAddClickListener(this, model)).setNegativeButton("No", NoClickListener)
        val alertDialog = alertDialogBuilder.create()
        alertDialog.show()
    }
}
