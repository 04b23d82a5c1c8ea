/*
 * Handles a tap on a row of the scorer's player list by asking, in a dialog that cannot be
 * cancelled, whether to add that player to the team. On Yes it POSTs the player's ID and the
 * scorer's team ID to the add-player endpoint with Volley, showing the progress view while the
 * request runs. On success it toasts the server's reply and reloads the teams. On a network error
 * it toasts a generic message. No closes the dialog and sends nothing.
 */
package belnolix.com.nextcricketscoring.scorer.fragmnets_scorer

import android.util.Log
import android.view.View

import androidx.appcompat.app.AlertDialog

import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley

import org.json.JSONException

import belnolix.com.nextcricketscoring.admin.admin_constant.Constant
import belnolix.com.nextcricketscoring.java_classes.RecyclerItemClickListener

internal class AddPlayerItemClickListener(
    private val scorer: Add_Team2_Scorer
) : RecyclerItemClickListener.OnItemClickListener {
    override fun onItemClick(view: View, i: Int) {
        // Position i indexes scorer.list directly, so the row must still exist in that list when
        // it is tapped, or this throws.
        val model = scorer.list[i]
        val builder = AlertDialog.Builder(scorer.fragmentActivity)
        builder.setTitle("Add Player").setMessage("Do You Want to add this player")
            .setCancelable(false)
            .setPositiveButton(
                "Yes"
            ) { dialog, which ->
                val id = model.ID
                // Progress stays visible until one of the two listeners below hides it.
                scorer.progress.visibility = View.VISIBLE
                // A new request queue is built for each confirmed add.
                val queue = Volley.newRequestQueue(scorer.fragmentActivity)
                val url: String = Constant.addTeamPlayer
                val stringRequest = object : StringRequest(
                    Method.POST,
                    url,
                    Response.Listener {
                        Log.i("VOLLEY_res", "my responce>>$it")
                        try {
                            // The raw reply is toasted as it is, then getteams refreshes the list
                            // so the added player appears.
                            scorer.toast(it)
                            scorer.progress.visibility = View.GONE
                            scorer.getteams()
                        } catch (e: JSONException) {
                            e.printStackTrace()
                            Log.i("VOLLEY_res", "error>>$e")
                            scorer.toast("Something went wrong... Please try again later")
                            scorer.progress.visibility = View.GONE
                        }
                    },
                    Response.ErrorListener {
                        Log.i("VOLLEY_res", "eerr2>>$it")
                        scorer.toast("Something went wrong... Please try again later")
                        scorer.progress.visibility = View.GONE
                    }) {
                    // Volley sends these as form fields of the POST body: PID is the player ID
                    // taken when Yes was pressed, and TeamID is read from the scorer when Volley
                    // builds the body.
                    override fun getParams(): Map<String, String> {
                        val params =
                            HashMap<String, String>()
                        params["PID"] = id
                        params["TeamID"] = scorer.teamid
                        return params

                    }
                }
                // Adding to the queue starts the request; Volley delivers the listeners on the
                // main thread.
                queue.add(stringRequest)
            }
            .setNegativeButton(
                "No"
            ) { dialog, which -> }
        val alert = builder.create()
        alert.show()
    }
}
