/*
 * Handles a successful add-player upload. It closes the form dialog, shows a confirmation offering
 * to add another player, and reloads the teams through the fragment's getteams. The "Add New"
 * button goes to AddPlayerAddNewListener, which calls back into the same fragment through this
 * listener's outer field.
 */
package belnolix.com.nextcricketscoring.scorer.fragmnets_scorer

import android.app.Dialog
import android.util.Log
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.android.volley.Response
import org.json.JSONException

class AddPlayerApiResponseListener(val outer: Add_Team_Scorer, private val dialog: Dialog) : Response.Listener<String> {
    override fun onResponse(s: String) {
        Log.i("VOLLEY_res", "my responce>>$s")
        try {
            dialog.dismiss()
            val builder  = AlertDialog.Builder(outer.fragmentActivity)
            builder.setTitle("Add Player")
                    .setMessage("Player Added Successful")
                    .setCancelable(false)
                    .setPositiveButton("Add New",AddPlayerAddNewListener(this) )
                    .setNegativeButton("Dismiss",DismissApiClickListener)
            val alertDialog = builder.create()
            alertDialog.show()

            // The reload starts right after show(), without waiting for the user's choice in the
            // dialog.
            outer.getteams()

        } catch (e: JSONException) {
            e.printStackTrace()
            Log.i("VOLLEY_res", "error>>$e")
            outer.progress.visibility=View.GONE
        }
    }
}
