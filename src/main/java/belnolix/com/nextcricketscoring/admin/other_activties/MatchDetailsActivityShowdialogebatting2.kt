/*
 * Click handler that fetches both teams' players for the current match and shows one team in a
 * player list. It shows a progress view and posts a Volley request. On success it stores team
 * names and logos on the activity, loads the logos and fills list_team1 and list_team2. It then
 * binds a Select_Player_dialog adapter over the chosen team. Views and the chosen list arrive in
 * Ref.ObjectRef holders, so anyone sharing those holders sees what is written here. Failures hide
 * the progress view and show the empty-list view.
 */
package belnolix.com.nextcricketscoring.admin.other_activties

import android.util.Log
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import kotlin.jvm.internal.Ref
import org.json.JSONException
import org.json.JSONObject
import belnolix.com.nextcricketscoring.admin.models.Model_class_one
import belnolix.com.nextcricketscoring.scorer.adapter_scorer.Select_Player_dialog
import belnolix.com.nextcricketscoring.scorer.constant_scorer.Constant_sc

/**
 * Team "one" or "two" picks the list to show; any other value leaves listTeam as it was. Every
 * view holder must be filled before a click, or the !! calls throw.
 */
internal class MatchDetailsActivityShowdialogebatting2(
        private val activity: MatchDetailsActivity,
        private val process: Ref.ObjectRef<RelativeLayout>,
        private val team: String,
        private val listTeam: Ref.ObjectRef<ArrayList<Model_class_one>>,
        private val recycleList: Ref.ObjectRef<RecyclerView>,
        private val nolist: Ref.ObjectRef<LinearLayout>
) : View.OnClickListener {

    override fun onClick(v: View) {

        // The progress view is made visible here, and each outcome below hides it again.
        process.element!!.visibility = View.VISIBLE
        // A new request queue is created on every click.
        val queue = Volley.newRequestQueue(activity)
        // match_id is appended directly after manMatchTeamList, so that constant must end where
        // the id belongs; InngID is always 2.
        val url = Constant_sc.manMatchTeamList + Constant_sc.match_id + "&InngID=2"
        val stringRequest = object : StringRequest(Request.Method.POST, url, Response.Listener { response ->
            Log.i("VOLLEY_res", "my responce>>" + response)
            try {
                // Both lists are cleared first so a repeated click does not duplicate players. A
                // parse error partway through leaves them partly filled.
                activity.list_team1.clear()
                activity.list_team2.clear()
                val json = JSONObject(response)
                // TeamName must be an object holding the four string keys read below, and both
                // player arrays must exist. Any missing key throws JSONException and falls to the
                // catch.
                val arr_teamname = json.getJSONObject("TeamName")
                val arr_t1 = json.getJSONArray("TeamOnePlayer")
                val arr_t2 = json.getJSONArray("TeamTwoPlayer")
                activity.TeamOne = arr_teamname.getString("TeamOne")
                activity.TeamTwo = arr_teamname.getString("TeamTwo")
                activity.TeamOneImage = arr_teamname.getString("TeamOneImage")
                activity.TeamTwoImage = arr_teamname.getString("TeamTwoImage")
                // Both logo URLs are circle-cropped by Glide into t1image and t2image.
                Glide.with(activity)
                        .load(activity.TeamOneImage)
                        .apply(RequestOptions().circleCrop())
                        .into(activity.t1image)
                Glide.with(activity)
                        .load(activity.TeamTwoImage)
                        .apply(RequestOptions().circleCrop())
                        .into(activity.t2image)
                // Each player object needs all six keys read below, PlayerStyle included, or the
                // whole response ends in the catch.
                val len = arr_t1.length()
                for (i in 0 until len) {
                    val obj = arr_t1.getJSONObject(i)
                    val playerid = obj.getString("PID")
                    val playername = obj.getString("PlayerName")
                    val playerstyle = obj.getString("PlayerStyle")
                    val playingrole = obj.getString("PlayingRole")
                    val image = obj.getString("Image")
                    val status = obj.getString("Status")
                    activity.list_team1.add(Model_class_one(playerid, playername, image, playingrole, status))
                    // The selection happens inside the loop, so if team is "one" and TeamOnePlayer
                    // has 0 entries, listTeam keeps its earlier value.
                    if (team.equals("one")) {
                        listTeam.element = activity.list_team1
                    }
                }
                val length_t2 = arr_t2.length()
                for (i in 0 until length_t2) {
                    val obj = arr_t2.getJSONObject(i)
                    val playerid = obj.getString("PID")
                    val playername = obj.getString("PlayerName")
                    val playerstyle = obj.getString("PlayerStyle")
                    val playingrole = obj.getString("PlayingRole")
                    val image = obj.getString("Image")
                    val status = obj.getString("Status")
                    activity.list_team2.add(Model_class_one(playerid, playername, image, playingrole, status))
                    if (team.equals("two")) {
                        listTeam.element = activity.list_team2
                    }
                }
                // listTeam.element is the same list object as the activity's team list, so the
                // adapter reads that list directly.
                val adapter_player = Select_Player_dialog(activity, listTeam.element)
                recycleList.element!!.adapter = adapter_player
                process.element!!.visibility = View.GONE
                nolist.element!!.visibility = View.GONE
            } catch (e: JSONException) {
                e.printStackTrace()
                // Views are changed only while applicationContext is non-null.
                if (activity.applicationContext != null) {
                    process.element!!.visibility = View.GONE
                    nolist.element!!.visibility = View.VISIBLE
                }
            }
        }, Response.ErrorListener {
            // A network or server error gets the same treatment as a parse error: progress hidden,
            // empty-list view shown.
            if (activity.applicationContext != null) {
                process.element!!.visibility = View.GONE
                nolist.element!!.visibility = View.VISIBLE
            }
        }) {

        }
        // The initial timeout is 0 ms, with Volley's default maximum retries and backoff
        // multiplier.
        stringRequest.retryPolicy = DefaultRetryPolicy(0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)
        queue.add(stringRequest)
    }
}
