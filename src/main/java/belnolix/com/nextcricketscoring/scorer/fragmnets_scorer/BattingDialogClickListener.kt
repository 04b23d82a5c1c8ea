/*
 * Starts the first innings when the attached view is clicked. It shows the progress layout, POSTs
 * through a new Volley queue to Constant_sc.startFirstInning joined to match_id, and refills the
 * fragment's batting and bowling lists from the reply. On success it hides both overlays, opens
 * the fragment's next dialog and dismisses the given dialog. On bad JSON or a network error it
 * hides progress and shows the empty-list layout.
 */
package belnolix.com.nextcricketscoring.scorer.fragmnets_scorer

import android.app.Dialog
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout

import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley

import org.json.JSONException
import org.json.JSONObject

import belnolix.com.nextcricketscoring.admin.models.Model_class_one
import belnolix.com.nextcricketscoring.scorer.constant_scorer.Constant_sc

class BattingDialogClickListener(private val fragment: SelectPlaying_players,
                                 private val process: RelativeLayout,
                                 private val nolist: LinearLayout,
                                 private val dialog: Dialog) : View.OnClickListener {

    override fun onClick(view: View) {
        process.visibility = View.VISIBLE
        val requestQueue = Volley.newRequestQueue(fragment.fragmentActivity)
        // The URL is the two constants joined with no separator. The anonymous subclass adds no
        // form parameters.
        val stringRequest = object : StringRequest(Request.Method.POST, Constant_sc.startFirstInning + Constant_sc.match_id, Response.Listener { response ->
            try {
                // Both lists are emptied first so a repeated click does not append a second copy.
                // If parsing throws midway, the lists keep only the rows read so far.
                fragment.list_batting.clear()
                fragment.list_bowling.clear()
                val res = JSONObject(response)
                val jsonArray = res.getJSONArray("BattingTeamList")
                for (i in 0 until jsonArray.length()) {
                    val jsonObject = jsonArray.getJSONObject(i)
                    val pid = jsonObject.getString("PID")
                    val playername = jsonObject.getString("PlayerName")
                    val playerstyle = jsonObject.getString("PlayerStyle")
                    val image = jsonObject.getString("Image")
                    val status = jsonObject.getString("Status")
                    // The image is passed before playerstyle, which is not the order the keys are
                    // read in.
                    fragment.list_batting.add(Model_class_one(pid, playername, image, playerstyle, status))
                }
                val jsonArray1 = res.getJSONArray("BowlingTeamList")
                for (i in 0 until jsonArray1.length()) {
                    val jsonObject = jsonArray1.getJSONObject(i)
                    val pid = jsonObject.getString("PID")
                    val playername = jsonObject.getString("PlayerName")
                    val playerstyle = jsonObject.getString("PlayerStyle")
                    val image = jsonObject.getString("Image")
                    val status = jsonObject.getString("Status")
                    fragment.list_bowling.add(Model_class_one(pid, playername, image, playerstyle, status))
                }
                process.visibility = View.GONE
                nolist.visibility = View.GONE
                // This runs only after both arrays parsed, so the dialog sees complete lists.
                fragment.Showdialogenstrbatting()
                dialog.dismiss()
                process.visibility = View.GONE
                nolist.visibility = View.GONE
            } catch (e: JSONException) {
                e.printStackTrace()
                process.visibility = View.GONE
                nolist.visibility = View.VISIBLE
            }
        }, Response.ErrorListener { error ->
            process.visibility = View.GONE
            nolist.visibility = View.VISIBLE
        })
        {

        }
        // Initial timeout 0 ms, one retry, backoff multiplier 1.
        stringRequest.retryPolicy = DefaultRetryPolicy(0, 1, 1f)
        requestQueue.add(stringRequest)
    }
}
