/*
 * Success listener for the add-player request. It logs the reply, closes the entry dialog and
 * shows a confirmation that offers to add another player, then reloads the teams.
 */
package belnolix.com.nextcricketscoring.scorer.fragmnets_scorer

import android.app.Dialog
import android.util.Log
import android.view.View

import androidx.appcompat.app.AlertDialog

import com.android.volley.Response

import org.json.JSONException

internal class AddPlayerResponseListener<T>(
    private val scorer: Add_Team2_Scorer,
    private val dialog: Dialog
) : Response.Listener<String> {
    override fun onResponse(s: String) {
        Log.i("VOLLEY_res", "my responce>>$s")
        try {
            // The entry dialog is closed first so the confirmation shows on its own.
            dialog.dismiss()
            val builder = AlertDialog.Builder(scorer.fragmentActivity)
            // Add New restarts the add-player flow with mode "new" and three empty fields, and
            // Dismiss only closes the alert.
            builder.setTitle("Add Player").setMessage("Player Added Successful")
                .setCancelable(false)
                .setPositiveButton(
                    "Add New"
                ) { dialog, which -> scorer.addplayer("new", "", "", "") }
                .setNegativeButton(
                    "Dismiss"
                ) { dialog, which -> }
            val alert = builder.create()
            alert.show()
            // getteams runs right after the alert is shown, not from a button, so the list
            // refreshes whichever button is chosen.
            scorer.getteams()
        } catch (e: JSONException) {
            e.printStackTrace()
            Log.i("VOLLEY_res", "error>>$e")
            scorer.progress.visibility = View.GONE
        }
    }
}
