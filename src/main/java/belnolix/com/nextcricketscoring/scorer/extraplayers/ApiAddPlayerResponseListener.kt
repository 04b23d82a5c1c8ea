/*
 * Handles the server reply to creating a new player. It closes the entry dialog, shows a
 * non-cancelable success dialog with "Add New" and "Dismiss", then asks the owner to reload the
 * teams.
 */
package belnolix.com.nextcricketscoring.scorer.extraplayers

import android.app.Dialog
import android.util.Log
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.android.volley.Response
import org.json.JSONException

/**
 * owner is public so that ApiAddNewClickListener can call addplayer through it.
 */
internal class ApiAddPlayerResponseListener(val owner: Add_Teamone_extraplayer, private val dialog: Dialog) : Response.Listener<String> {
    override fun onResponse(s: String) {
        Log.i("VOLLEY_res", "my responce>>$s")
        try {
            dialog.dismiss()
            val alertDialogBuilder = AlertDialog.Builder(owner.fragmentActivity)
            alertDialogBuilder.setTitle("Add Player").setMessage("Player Added Successful").setCancelable(false).setPositiveButton("Add New", ApiAddNewClickListener(this)).setNegativeButton("Dismiss", ApiNoOpListener)
            val alertDialog = alertDialogBuilder.create()
            alertDialog.show()
            owner.getteams()

        } catch (e: JSONException) {
            e.printStackTrace()
            Log.i("VOLLEY_res", "error>>$e")
            // Only this catch path hides the progress bar; the success path here leaves it
            // unchanged.
            owner.progress.visibility = View.GONE
        }

    }
}
