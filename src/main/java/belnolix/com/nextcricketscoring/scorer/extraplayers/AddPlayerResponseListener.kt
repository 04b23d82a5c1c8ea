/*
 * Handles the server reply after an existing player is added. It toasts the raw reply, hides the
 * progress bar and closes the player-list dialog. It then shows a follow-up dialog and refreshes
 * the teams.
 */
package belnolix.com.nextcricketscoring.scorer.extraplayers

import android.util.Log
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.android.volley.Response
import org.json.JSONException

/**
 * confirm is public so that AddNewClickListener can reach the owning screen through it.
 */
internal class AddPlayerResponseListener(val confirm: ConfirmAddClickListener) : Response.Listener<String> {
    override fun onResponse(s: String) {

        Log.i("VOLLEY_res", "my responce>>$s")
        try {
            confirm.owner.owner.toast(s)
            confirm.owner.owner.progress.visibility = View.GONE
            // confirm.owner.dialog is the player-list dialog held by PlayerItemClickListener.
            confirm.owner.dialog.dismiss()
            val alertDialogBuilder = AlertDialog.Builder(confirm.owner.owner.fragmentActivity)
            // setCancelable(false) forces a button choice: "Add New" restarts entry through
            // addplayer, and "Dismiss" only closes.
            alertDialogBuilder.setTitle("Add Player").setMessage("Player Added Successful").setCancelable(false).setPositiveButton("Add New", AddNewClickListener(this)).setNegativeButton("Dismiss", DismissNoOpListener)
            val alertDialog = alertDialogBuilder.create()
            alertDialog.show()
            confirm.owner.owner.getteams()
        } catch (e: JSONException) {
            e.printStackTrace()
            Log.i("VOLLEY_res", "error>>$e")
            confirm.owner.owner.toast("Something went wrong... Please try again later")
            confirm.owner.owner.progress.visibility = View.GONE
        }

    }
}
