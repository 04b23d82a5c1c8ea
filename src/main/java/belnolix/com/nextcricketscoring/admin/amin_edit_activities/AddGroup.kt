/*
 * Lets the user pick teams and post them as a group. onCreate takes the tournament ID from the
 * extras, or from Constant in update mode. team_list then fetches the ungrouped teams into the
 * shared teams list that the adapter displays. Taps toggle entries in chosen, which submit checks
 * and sends with the group name. The result shows either the success or the failure panel over the
 * form, and both requests share the one loader view.
 */
package belnolix.com.nextcricketscoring.admin.amin_edit_activities

import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.bumptech.glide.Glide

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

import belnolix.com.nextcricketscoring.R
import belnolix.com.nextcricketscoring.admin.admin_adapters.TournamentListAdapterDialog
import belnolix.com.nextcricketscoring.admin.admin_constant.Constant
import belnolix.com.nextcricketscoring.admin.models.Model_class_one
import belnolix.com.nextcricketscoring.java_classes.RecyclerItemClickListener

/**
 * Adds a group of teams to a tournament (extras workingType "addNew", updateId = tournament ID), or teams to the group
 * open in GroupTeamsFrag (workingType "update": Constant.tourid and Constant.groupname). Teams are tapped to choose
 * them among those in no group of the tournament yet.
 */
class AddGroup : AppCompatActivity() {
    private var tournamentId = ""
    /**
     * Backing list of the adapter. team_list fills it in place, so the adapter set in onCreate
     * keeps pointing at it.
     */
    private val teams = ArrayList<Model_class_one>()
    /**
     * Maps team ID to label in tap order; LinkedHashMap keeps that order for both the label text
     * and the TeamID parameter.
     */
    private val chosen = LinkedHashMap<String, String>()
    private lateinit var group_name: EditText
    private lateinit var choose_teams: TextView
    private lateinit var loader_page: RelativeLayout
    private lateinit var onsucess: LinearLayout
    private lateinit var onfailer: LinearLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_group)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.title = "Add Group"
        group_name = findViewById(R.id.group_name)
        choose_teams = findViewById(R.id.choose_teams)
        loader_page = findViewById(R.id.loader_page)
        onsucess = findViewById(R.id.onsucess)
        onfailer = findViewById(R.id.onfailer)
        tournamentId = intent.getStringExtra("updateId") ?: ""
        // Update mode overrides the extra with Constant.tourid and locks the name field, so the
        // existing group name is sent unchanged.
        if (intent.getStringExtra("workingType") == "update") {
            tournamentId = Constant.tourid
            group_name.setText(Constant.groupname)
            group_name.isEnabled = false
            supportActionBar!!.title = "Add Teams to " + Constant.groupname
        }
        val team_list = findViewById<RecyclerView>(R.id.team_list)
        team_list.layoutManager = LinearLayoutManager(this)
        team_list.adapter = TournamentListAdapterDialog(this, teams)
        team_list.addOnItemTouchListener(RecyclerItemClickListener(this, object : RecyclerItemClickListener.OnItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                val team = teams[position]
                // Toggle: remove returns null when the ID was absent, so the team is added, and a
                // second tap removes it. Example: tapping teams with IDs 3 then 7 shows both
                // labels and later sends "3,7"; tapping 3 again leaves "7".
                if (chosen.remove(team.ID) == null) chosen[team.ID] = team.tournamentName
                choose_teams.text = if (chosen.isEmpty()) "Teams of the group (tap to choose)" else "Chosen: " + chosen.values.joinToString(", ")
            }
        }))
        findViewById<Button>(R.id.submit).setOnClickListener { submit() }
        findViewById<Button>(R.id.add_new).setOnClickListener { finish() }
        findViewById<Button>(R.id.exit).setOnClickListener { finish() }
        findViewById<Button>(R.id.exit2).setOnClickListener { finish() }
        // Hides only the failure panel, returning to the form with the name and the chosen teams
        // intact.
        findViewById<Button>(R.id.try_again).setOnClickListener { onfailer.visibility = View.GONE }
        findViewById<Button>(R.id.add_new).visibility = View.GONE
        team_list(team_list)
    }

    private fun team_list(team_list: RecyclerView) {
        loader_page.visibility = View.VISIBLE
        // An empty tournamentId leaves the bare GroupTeamList URL.
        Volley.newRequestQueue(this).add(StringRequest(Request.Method.POST, Constant.GroupTeamList + tournamentId, Response.Listener { response ->
            Log.i("VOLLEY_res", "my responce>>$response")
            loader_page.visibility = View.GONE
            try {
                val array = JSONArray(response)
                // Clearing happens only after the body parses as an array, so a non-array response
                // keeps the previous list.
                teams.clear()
                for (i in 0 until array.length()) {
                    teams.add(Model_class_one(array.getJSONObject(i).getString("TeamName"), array.getJSONObject(i).getString("TeamID")))
                }
                team_list.adapter?.notifyDataSetChanged()
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }, Response.ErrorListener { loader_page.visibility = View.GONE }))
    }

    private fun submit() {
        val name = group_name.text.toString().trim()
        // The checks run in order, so only the first problem gets an error mark, and no request is
        // made until both pass.
        if (name == "") {
            group_name.error = getString(R.string.empty_textview)
        } else if (chosen.isEmpty()) {
            // The error is set on the label TextView, since the teams themselves are picked from
            // the list.
            choose_teams.error = getString(R.string.empty_textview)
        } else {
            loader_page.visibility = View.VISIBLE
            Volley.newRequestQueue(this).add(object : StringRequest(Request.Method.POST, Constant.AddGroupMatch, Response.Listener { response ->
                Log.i("VOLLEY_res", "my responce>>$response")
                loader_page.visibility = View.GONE
                try {
                    // Only a Result of exactly "Success" counts. Any other value, a non-JSON body
                    // or a network error shows the failure panel.
                    if (JSONObject(response).getString("Result") == "Success") {
                        Glide.with(this).load(R.drawable.tick_animated).into(findViewById<ImageView>(R.id.sucess_imag))
                        onsucess.visibility = View.VISIBLE
                    } else onfailer.visibility = View.VISIBLE
                } catch (e: JSONException) {
                    onfailer.visibility = View.VISIBLE
                }
            }, Response.ErrorListener {
                loader_page.visibility = View.GONE
                onfailer.visibility = View.VISIBLE
            }) {
                // TeamID is the comma-joined IDs of chosen, and TID is the tournament resolved in
                // onCreate.
                override fun getParams(): MutableMap<String, String> = hashMapOf("TID" to tournamentId, "GroupName" to name, "TeamID" to chosen.keys.joinToString(","))
            })
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) onBackPressed()
        return true
    }
}
