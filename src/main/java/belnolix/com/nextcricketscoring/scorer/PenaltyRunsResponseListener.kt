/*
 * Parses the penalty-runs setup reply, a JSON object with both team names and IDs, and shows the
 * names in two text views. The IDs go into shared Ref.ObjectRef holders, so the code that built
 * this listener can read them later. On success only the progress layout is hidden; malformed JSON
 * shows the error layout instead.
 */
package belnolix.com.nextcricketscoring.scorer

import android.util.Log
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.android.volley.Response

import kotlin.jvm.internal.Ref

import org.json.JSONException
import org.json.JSONObject

internal class PenaltyRunsResponseListener(private val Team1ID: Ref.ObjectRef<String>, private val Team2ID: Ref.ObjectRef<String>,
                                           private val team1name: TextView, private val team2name: TextView, private val progress_lay: LinearLayout, private val error_lay: RelativeLayout) : Response.Listener<String> {
    override fun onResponse(response: String) {
        try {

            Log.i("VOLLEY_res", "my responce>>$response")
            val myResult = JSONObject(response)

            // getString throws JSONException on a missing key, so an incomplete reply jumps to the
            // catch before any text changes, though Team1ID may already be stored if only Team2ID
            // is missing.
            val team1Name = myResult.getString("Team1Name")
            val team2Name = myResult.getString("Team2Name")
            Team1ID.element = myResult.getString("Team1ID")
            Team2ID.element = myResult.getString("Team2ID")

            team1name.text = team1Name
            team2name.text = team2Name

            progress_lay.visibility = View.GONE

        } catch (e: JSONException) {
            e.printStackTrace()
            progress_lay.visibility = View.GONE
            error_lay.visibility = View.VISIBLE
            Log.i("VOLLEY_res", "my responce>>$e")
        }

    }
}
