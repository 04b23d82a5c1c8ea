/*
 * Shows the matches of one tournament on a collapsing-toolbar screen and lets the user open
 * AddMatchGroups to add a match. onCreate calls assignids, which binds the views and reads the
 * tournament name, image and id from the launching intent. It then wires the add button and back
 * navigation, and calls org_data. org_data posts to a URL built from Constant values and the
 * tournament id, parses the JSON array reply into matches_list and hands that list to
 * MatchesByTidAdp. A swipe gesture reruns org_data, and so does resuming while Constant.refresh is
 * "yes"; the add button and back press both set that flag to "no".
 */
package belnolix.com.nextcricketscoring.admin.other_activties

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.bumptech.glide.Glide
import com.google.android.material.appbar.CollapsingToolbarLayout

import org.json.JSONArray
import org.json.JSONException

import belnolix.com.nextcricketscoring.R
import belnolix.com.nextcricketscoring.admin.admin_adapters.MatchesByTidAdp
import belnolix.com.nextcricketscoring.admin.admin_constant.Constant
import belnolix.com.nextcricketscoring.admin.amin_edit_activities.AddMatchGroups
import belnolix.com.nextcricketscoring.admin.models.Model_class_one

class TournamnetMatches : AppCompatActivity(), SwipeRefreshLayout.OnRefreshListener {

    lateinit var rotate: ImageView
    lateinit var progress: ProgressBar
    lateinit var swiperefresh : SwipeRefreshLayout
    lateinit var recycle_players: RecyclerView
    lateinit var noplayers: TextView
    private lateinit var anim_toolbar: Toolbar
    lateinit var header : ImageView
    private lateinit  var collapsing_toolbar : CollapsingToolbarLayout
    /**
     * Emptied at the start of each parsed reply and refilled from it, so it holds only the latest
     * fetched matches; the adapter gets this same list object.
     */
    internal var matches_list = ArrayList<Model_class_one>()
    private lateinit var add_match : Button
    /**
     * Read from the "teamid" intent extra and used in the request URL, the adapter and the
     * AddMatchGroups extras, so it must be set before org_data runs.
     */
    internal var tourid = ""
    /**
     * Created lazily on the first org_data call, reused by later refreshes and stopped in
     * onDestroy.
     */
    private var requestQueue: RequestQueue? = null
    /**
     * Called by the swipe gesture and from onPostResume; both simply refetch the whole list.
     */
    override fun onRefresh() {
        org_data()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tournamnet_matches)
        assignids()
    }



    private fun assignids() {
        add_match = findViewById(R.id.add_player)
        noplayers = findViewById(R.id.noplayers)
        swiperefresh = findViewById(com.belnolix.nextcricketscoring.R.id.refreshlay)
        swiperefresh.setOnRefreshListener(this)
        recycle_players = findViewById(R.id.recycle_players)
        recycle_players.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)


        anim_toolbar = findViewById(com.belnolix.nextcricketscoring.R.id.anim_toolbar)
        header = findViewById(com.belnolix.nextcricketscoring.R.id.header)
        collapsing_toolbar = findViewById(com.belnolix.nextcricketscoring.R.id.collapsing_toolbar)
        runOnUiThread {
            var name = intent.getStringExtra("name")
            var image = intent.getStringExtra("image")
            // Assigned before the org_data call at the end of this block, since that call builds
            // its URL from it.
            tourid = intent.getStringExtra("teamid")
            Glide.with(this@TournamnetMatches).load(image).into(header)
            collapsing_toolbar.title = name
            add_match.setOnClickListener {
                // Set to "no" before leaving, so onPostResume reloads only if the next screen
                // changes it to "yes".
                Constant.refresh = "no"
                val intent = Intent(this@TournamnetMatches, AddMatchGroups::class.java)
                intent.putExtra("updateId", "")
                intent.putExtra("workingType", "")
                intent.putExtra("screentype", "tourlay")
                intent.putExtra("tourid", tourid)
                startActivity(intent)
            }
            if (Build.VERSION.SDK_INT >= 21) {
                anim_toolbar.setNavigationOnClickListener { onBackPressed() }
            }
            org_data()
        }
    }

    internal fun org_data() {
        // The spinner shown here is turned off on every reply path: success, JSON error and
        // network error.
        swiperefresh.isRefreshing = true

        // Reuses the stored queue, creating and saving one only when none exists yet.
        val queue = requestQueue ?: Volley.newRequestQueue(this@TournamnetMatches).also { requestQueue = it }
        // For example, with tourid "7" the URL is the base and access id from Constant followed by
        // "&TID=7".
        val resurl = Constant.tournamentMatch + Constant.access_id + "&TID=" + tourid

        Log.i("VOLLEY_resurl", "my responce>>$resurl")

        val getRequest = object : StringRequest(Request.Method.POST, resurl,
                Response.Listener { response ->
                    Log.i("VOLLEY_res", "my responce>>$response")
                    try {
                        // Cleared only once a reply arrives, so a failed request leaves the
                        // previous list on screen.
                        matches_list.clear()
                        val myjsonarray = JSONArray(response)
                        val count = myjsonarray.length()
                        // An empty array shows the noplayers text; any entries hide it.
                        if (count == 0) {
                            noplayers.visibility = View.VISIBLE

                        } else {
                            noplayers.visibility = View.GONE
                        }
                        for (i in 0 until count) {
                            val myjsonobject = myjsonarray.getJSONObject(i)
                            // getString throws JSONException when a key is missing, which ends the
                            // loop and jumps to the catch block; entries read before that stay in
                            // the list and adapter.
                            val matchid = myjsonobject.getString("MatchID")
                            val team1 = myjsonobject.getString("Team1")
                            val team2 = myjsonobject.getString("Team2")
                            val team1img = myjsonobject.getString("Team1Image")
                            val team2img = myjsonobject.getString("Team2Image")
                            val match_type = myjsonobject.getString("MatchType")

                            matches_list.add(Model_class_one(matchid, team1, team2, team1img, team2img, match_type))

                            val teamadapter = MatchesByTidAdp(this@TournamnetMatches, matches_list, tourid)
                            recycle_players.adapter = teamadapter
                        }
                        swiperefresh.isRefreshing = false
                    } catch (e: JSONException) {
                        e.printStackTrace()
                        Log.i("VOLLEY_res", "error>>$e")
                        swiperefresh.isRefreshing = false
                    }
                },
                Response.ErrorListener { error ->
                    Log.i("VOLLEY_res", "eerr2>>$error")
                    // Network or server errors only stop the spinner; the list and empty text stay
                    // as they were.
                    swiperefresh.isRefreshing = false
                }) {
        }
        queue.add(getRequest)
    }

    override fun onPostResume() {
        super.onPostResume()
        // Reloads only when the shared flag reads "yes", so returning without it keeps the current
        // list.
        if (Constant.refresh == "yes") {
            onRefresh()
        }
    }

    override fun onDestroy() {
        // Stops the queue's dispatching before the activity is destroyed.
        requestQueue?.stop()
        super.onDestroy()
    }

    override fun onBackPressed() {
        // Clears the shared flag before leaving, so a "yes" set while on this screen is not
        // carried back.
        Constant.refresh = "no"
        super.onBackPressed()
    }
}
