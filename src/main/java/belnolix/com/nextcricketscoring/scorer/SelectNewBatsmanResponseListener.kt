/*
 * Parses the available batsmen, a JSON array of player objects, into the screen's batting list and
 * shows them in the new-batsman RecyclerView. An empty array means nobody is left to bat, so a
 * non-cancelable dialog lets the scorer record the wicket and finish the inning, or retry the
 * fetch. A non-empty list opens the batsman layout. Malformed JSON also opens it and shows the
 * failure view.
 */
package belnolix.com.nextcricketscoring.scorer

import android.util.Log

import androidx.fragment.app.FragmentActivity

import com.android.volley.Response

import org.json.JSONArray
import org.json.JSONException

import belnolix.com.nextcricketscoring.admin.models.Model_class_one
import belnolix.com.nextcricketscoring.scorer.adapter_scorer.Select_Player_dialog

internal class SelectNewBatsmanResponseListener(val screen: ScoringScreen) : Response.Listener<String> {

    override fun onResponse(response: String) {
        try {
            Log.i("VOLLEY_res", "my responce>>$response")
            // Clearing first stops a retry from adding the new players on top of the previous
            // fetch's players.
            screen.list_batting.clear()
            val mainObject = JSONArray(response)

            val length_lit = mainObject.length()


            for (i in 0 until length_lit) {

                val list_object = mainObject.getJSONObject(i)

                val pid = list_object.getString("PID")
                val playername = list_object.getString("PlayerName")
                val playerstyle = list_object.getString("PlayerStyle")
                val image = list_object.getString("Image")
                val status = list_object.getString("Status")
                screen.list_batting.add(Model_class_one(pid, playername, image, playerstyle, status))

                // A new adapter is built and set on every pass, so only the last one, holding the
                // full list, stays; three players means three replacements.
                val player_dialog = Select_Player_dialog(screen as FragmentActivity, screen.list_batting)
                screen.new_batsman_rv.setAdapter(player_dialog)
            }


            // A zero-length array skips the loop entirely, so no adapter is set before this dialog
            // appears.
            if (length_lit == 0) {

                val silentAlertDialog = android.app.AlertDialog.Builder(screen)
                // set alert_dialog dialog title
                silentAlertDialog.setTitle("Team All Out")

                // set alert_dialog dialog message
                silentAlertDialog
                        .setMessage("No new Player found. Do you want to finish inning with wicket.\nIf this is by mistake then please click retry to Refresh team players list.")
                        .setCancelable(false)
                        .setPositiveButton("Wicket & finish", SelectNewBatsmanWicketFinishClick(this))
                        .setNegativeButton("Retry", SelectNewBatsmanRetryClick(this))

                val mainMenuAlert = silentAlertDialog.create()
                mainMenuAlert.show()
            } else {

                Log.i("VOLLEY_res112", "my responce>>" + "\$ batsman_lay")
                screen.batsman_lay("yes", "no")
            }

        } catch (e: JSONException) {
            e.printStackTrace()
            // A parse failure still opens the batsman layout, and fail_lay_bat then marks the load
            // as failed there.
            screen.batsman_lay("yes", "no")
            screen.fail_lay_bat("yes")
            Log.i("VOLLEY_res", "my responce>>$e")

        }

    }
}
