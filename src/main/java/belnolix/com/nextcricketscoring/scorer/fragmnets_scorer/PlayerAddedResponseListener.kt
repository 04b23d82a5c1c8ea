/*
 * Handles the server reply after an existing player was added to a team. It shows the raw reply as
 * a toast, hides the progress bar and closes the dialog held by PlayerItemClickListener. It then
 * offers to add another player and reloads the teams. Through YesClickListener and
 * PlayerItemClickListener, outer.outer.outer is the Add_Team_Scorer fragment and
 * outer.outer.dialog is that dialog.
 */
package belnolix.com.nextcricketscoring.scorer.fragmnets_scorer

import android.util.Log
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.android.volley.Response
import org.json.JSONException

class PlayerAddedResponseListener(val outer: YesClickListener) : Response.Listener<String> {
    override fun onResponse(s: String) {

        Log.i("VOLLEY_res", "my responce>>$s")
        try {
            outer.outer.outer.toast(s)
            outer.outer.outer.progress.visibility=View.GONE
            outer.outer.dialog.dismiss()
            val builder  = AlertDialog.Builder(outer.outer.outer.fragmentActivity)
            builder.setTitle("Add Player")
                    .setMessage("Player Added Successful")
                    .setCancelable(false)
                    .setPositiveButton("Add New",AddNewClickListener(this) )
                    .setNegativeButton("Dismiss",DismissClickListener)
            val alertDialog = builder.create()
            alertDialog.show()

            // The reload runs at once, so the team data refreshes whether the user picks Add New
            // or Dismiss.
            outer.outer.outer.getteams()

        } catch (e: JSONException) {
            e.printStackTrace()
            Log.i("VOLLEY_res", "error>>$e")
            outer.outer.outer.toast("Something went wrong... Please try again later")
            outer.outer.outer.progress.visibility=View.GONE
        }
    }
}
