/*
 * Loads a match and its players from the server on open and shows them; the setup button then
 * registers the match offline on the server before copying it into the local database. State flows
 * through match and players: getmatch fills them, the button checks them and startoffline writes
 * them out. The order matters, because the button refuses to start until match is loaded, and
 * local writes happen only after the server answers Success.
 */
package belnolix.com.nextcricketscoring.offline.activities

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley

import org.json.JSONException
import org.json.JSONObject

import java.util.ArrayList

import belnolix.com.nextcricketscoring.R
import belnolix.com.nextcricketscoring.admin.admin_constant.Constant
import belnolix.com.nextcricketscoring.offline.Database
import belnolix.com.nextcricketscoring.offline.apis.TeamPlayer
import belnolix.com.nextcricketscoring.offline.modelclass.Model_class_offline
import belnolix.com.nextcricketscoring.scorer.constant_scorer.Constant_sc

/**
 * Sets a match up for offline scoring: fetches the match and the players of both teams from the
 * server, marks it started offline there, and stores both in the local database for the logged-in
 * user. Then the offline match detail opens.
 */
class Offline_Setup_Activity : AppCompatActivity() {
    /**
     * Taken from the launching intent; empty when the extra is missing, and then appended as is to
     * both request URLs.
     */
    var matchid: String = ""
    /**
     * Null until the detail request succeeds, so the setup button can tell whether anything is
     * ready to store.
     */
    var match: Model_class_offline? = null
    /**
     * Filled by getmatch from the TeamPlayer array and written one row at a time to the local
     * database by startoffline.
     */
    val players = ArrayList<TeamPlayer>()
    lateinit var dbHelper: Database

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_offline_setup)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.title = "Offline Setup"
        matchid = intent.getStringExtra("matchid") ?: ""
        dbHelper = Database(this)
        findViewById<Button>(R.id.setup_offline).setOnClickListener {
            if (match == null) {
                Toast.makeText(this, "Match details not loaded yet", Toast.LENGTH_SHORT).show()
            } else if (dbHelper.matchlistbyid(matchid).count > 0) {
                Toast.makeText(this, "This match is already set up offline", Toast.LENGTH_SHORT).show()
            } else {
                startoffline()
            }
        }
        getmatch()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) onBackPressed()
        // Returns true for every item, so only home acts and no item is passed on to the
        // superclass.
        return true
    }

    /**
     * Reads Result first; only "Success" fills match, players and the labels, and any other Result
     * text is itself shown as the toast.
     */
    private fun getmatch() {
        progress(true)
        val queue = Volley.newRequestQueue(this)
        queue.add(StringRequest(Request.Method.GET, Constant.OffMatchDetail + matchid, Response.Listener<String> { response ->
            Log.i("VOLLEY_res", "my responce>>" + response)
            progress(false)
            try {
                val json = JSONObject(response)
                if (json.getString("Result") == "Success") {
                    val d = json.getJSONObject("MatchDetail")
                    // Overs is read with optInt for the model, giving 0 when absent or not a
                    // number, but with getString for the label, which throws and lands in the
                    // JSONException branch.
                    match = Model_class_offline(d.getString("MID"), d.getString("Team1"), d.getString("Team1ID"),
                            d.getString("Team2"), d.getString("Team2ID"), d.getString("Date"), d.getString("Venue"),
                            d.optInt("Overs"), d.getString("TournamentName"), "Schedule")
                    val list = json.getJSONArray("TeamPlayer")
                    // Cleared first so the list holds only the players of the latest response.
                    players.clear()
                    for (i in 0 until list.length()) {
                        players.add(TeamPlayer(list.getJSONObject(i)))
                    }
                    findViewById<TextView>(R.id.tournamnetname).text = d.getString("TournamentName")
                    findViewById<TextView>(R.id.team1).text = d.getString("Team1")
                    findViewById<TextView>(R.id.team2).text = d.getString("Team2")
                    findViewById<TextView>(R.id.date).text = d.getString("Date") + ", " + d.getString("Venue")
                    findViewById<TextView>(R.id.overs).text = "Match of " + d.getString("Overs") + " overs"
                    findViewById<TextView>(R.id.playerscount).text = players.size.toString() + " players"
                } else {
                    Toast.makeText(this, json.getString("Result"), Toast.LENGTH_SHORT).show()
                }
            } catch (e: JSONException) {
                e.printStackTrace()
                Toast.makeText(this, "Something went wrong", Toast.LENGTH_LONG).show()
            }
        }, Response.ErrorListener {
            progress(false)
            Toast.makeText(this, "Check your internet connection and try again", Toast.LENGTH_LONG).show()
        }))
    }

    // Marks the match as scored offline on the server, then stores it and its players locally
    private fun startoffline() {
        progress(true)
        val queue = Volley.newRequestQueue(this)
        queue.add(StringRequest(Request.Method.POST, Constant_sc.StartOffMatch + matchid, Response.Listener<String> { response ->
            Log.i("VOLLEY_res", "my responce>>" + response)
            progress(false)
            try {
                val result = JSONObject(response).getString("Result")
                // Local writes follow server success only, so a failed or rejected call leaves the
                // database untouched and the button can be pressed again.
                if (result == "Success") {
                    dbHelper.addmatch(match, Constant.access_id)
                    for (player in players) {
                        dbHelper.addplayers(player)
                    }
                    val i = Intent(this, OffMatchdetail::class.java)
                    i.putExtra("matchid", matchid)
                    startActivity(i)
                    // Finishing removes the setup screen, so going back from the match detail does
                    // not return here.
                    finish()
                } else {
                    Toast.makeText(this, result, Toast.LENGTH_SHORT).show()
                }
            } catch (e: JSONException) {
                e.printStackTrace()
                Toast.makeText(this, "Something went wrong", Toast.LENGTH_LONG).show()
            }
        }, Response.ErrorListener {
            progress(false)
            Toast.makeText(this, "Check your internet connection and try again", Toast.LENGTH_LONG).show()
        }))
    }

    /**
     * Shows the progress overlay while a request runs; every response, parse failure and network
     * error path hides it again.
     */
    private fun progress(show: Boolean) {
        findViewById<RelativeLayout>(R.id.progress).visibility = if (show) View.VISIBLE else View.GONE
    }
}
