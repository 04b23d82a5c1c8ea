/*
 * Shows one team's players and lets the user add, rename or remove them through a dialog. onCreate
 * reads the team id, name and image from the intent and loads the first page. org_data loads the
 * first page and hands the rest of paging to TeamsPlayerAdapter. addplayer builds the dialog, and
 * send posts its form. A successful send closes the dialog and calls org_data again, so the list
 * always comes back from the server rather than being edited locally.
 */
package belnolix.com.nextcricketscoring.admin.other_activties

import android.app.Dialog
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.bumptech.glide.Glide
import com.google.android.material.appbar.CollapsingToolbarLayout

import org.json.JSONException
import org.json.JSONObject

import belnolix.com.nextcricketscoring.R
import belnolix.com.nextcricketscoring.admin.admin_adapters.TeamsPlayerAdapter
import belnolix.com.nextcricketscoring.admin.admin_constant.Constant
import belnolix.com.nextcricketscoring.admin.models.Model_class_one

/**
 * The players of a team (extras teamid, image, name), paged by TeamsPlayerAdapter; add a player, rename one or take
 * one out of the team (addplayer).
 */
class TeamPlyerList : AppCompatActivity() {
    /**
     * Stays empty when the "teamid" extra is missing, so requests then go out with no team in the
     * URL.
     */
    private var teamid = ""
    /**
     * One list for the activity's lifetime, handed to each new TeamsPlayerAdapter and cleared on
     * each reload.
     */
    private val list = ArrayList<Model_class_one>()
    private lateinit var recycle_players: RecyclerView
    private lateinit var noplayers: TextView
    private lateinit var refreshlay: SwipeRefreshLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tournamnet_matches)
        supportActionBar?.hide()
        teamid = intent.getStringExtra("teamid") ?: ""
        recycle_players = findViewById(R.id.recycle_players)
        noplayers = findViewById(R.id.noplayers)
        refreshlay = findViewById(R.id.refreshlay)
        recycle_players.layoutManager = LinearLayoutManager(this)
        findViewById<CollapsingToolbarLayout>(R.id.collapsing_toolbar).title = intent.getStringExtra("name")
        Glide.with(this).load(intent.getStringExtra("image")).into(findViewById<ImageView>(R.id.header))
        findViewById<Toolbar>(R.id.anim_toolbar).setNavigationOnClickListener { onBackPressed() }
        noplayers.text = "No players in this team yet"
        val add = findViewById<Button>(R.id.add_player)
        add.text = "Add player"
        // "new" with blank id, name and image opens the dialog empty, in add mode.
        add.setOnClickListener { addplayer("new", "", "", "") }
        // Pull-to-refresh reloads from page 1 and replaces the adapter.
        refreshlay.setOnRefreshListener { org_data() }
        org_data()
    }

    /** First page of the team's players; TeamsPlayerAdapter fetches the later ones. */
    private fun org_data() {
        refreshlay.isRefreshing = true
        // The prefix ends in "&PID=", so appending a page number gives that page's URL. The same
        // prefix goes to the adapter so it can append later page numbers itself.
        val api = Constant.TeamPlayerList + teamid + "&PID="
        Volley.newRequestQueue(this).add(StringRequest(Request.Method.POST, api + "1", Response.Listener { response ->
            Log.i("VOLLEY_res", "my responce>>$response")
            // The spinner is stopped before parsing, so it also stops when the JSON turns out to
            // be malformed.
            refreshlay.isRefreshing = false
            try {
                val json = JSONObject(response)
                // TotalPage goes to the adapter so it knows when to stop asking for more pages.
                val pages = json.getJSONObject("Detail").getInt("TotalPage")
                val players = json.getJSONArray("ListDetail")
                // Clearing first makes a refresh replace the shown players instead of appending
                // them.
                list.clear()
                for (i in 0 until players.length()) {
                    val player = players.getJSONObject(i)
                    list.add(Model_class_one(player.getString("Name"), player.getString("Image"), player.getString("PlayerID")))
                }
                // A fresh adapter on every load resets whatever page state the adapter keeps back
                // to page 1.
                recycle_players.adapter = TeamsPlayerAdapter(list, this, pages, api)
                noplayers.visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }, Response.ErrorListener { refreshlay.isRefreshing = false }))
    }

    /**
     * Player dialog: type "new" adds a player to this team; "update" renames player [id] ([name], [image]) or takes
     * the player out of the team.
     */
    fun addplayer(type: String, id: String, name: String, image: String) {
        // Each call builds a new dialog. It is dismissed only after a successful request.
        val dialog = Dialog(this)
        dialog.setContentView(R.layout.team_player_dialog)
        val edit_name = dialog.findViewById<EditText>(R.id.edit_name)
        val edit_phone = dialog.findViewById<EditText>(R.id.edit_phone)
        val save = dialog.findViewById<Button>(R.id.add_playerbutton)
        edit_name.setText(name)
        // In "update" mode the phone field is hidden and the remove button is shown. Remove posts
        // to hidePlayer with the id in the URL and no form fields.
        if (type == "update") {
            save.text = "Update"
            edit_phone.visibility = View.GONE
            val remove = dialog.findViewById<Button>(R.id.remove_player)
            remove.visibility = View.VISIBLE
            remove.setOnClickListener { send(dialog, Constant.hidePlayer + id, HashMap()) }
        }
        save.setOnClickListener {
            // A blank or all-space name only marks the field and sends nothing.
            if (edit_name.text.toString().trim() == "") {
                edit_name.error = getString(R.string.empty_textview)
            } else if (type == "update") {
                // A rename always posts an empty Image, whatever image the player had.
                send(dialog, Constant.UpdatePlayerInfo, hashMapOf("ID" to id, "PlayerName" to edit_name.text.toString(), "Image" to ""))
            } else {
                // A new player is posted with this team's id, the typed phone, Constant.access_id
                // and a default image from string resources.
                send(dialog, Constant.addPlayer, hashMapOf("TeamID" to teamid, "PlayerName" to edit_name.text.toString(),
                        "Phone" to edit_phone.text.toString(), "UserID" to Constant.access_id, "Image" to getString(R.string.demoteamimage)))
            }
        }
        dialog.show()
    }

    /**
     * Posts params as an ordinary form through the getParams override.
     */
    private fun send(dialog: Dialog, url: String, params: HashMap<String, String>) {
        Volley.newRequestQueue(this).add(object : StringRequest(Request.Method.POST, url, Response.Listener { response ->
            Log.i("VOLLEY_res", "my responce>>$response")
            // Any successful response, whatever its content, closes the dialog and reloads page 1.
            dialog.dismiss()
            org_data()
        }, Response.ErrorListener {
            // On failure the dialog stays open, so the user can try again with the same input.
            Toast.makeText(this, "Check Internet Connection and Try Again", Toast.LENGTH_SHORT).show()
        }) {
            override fun getParams(): MutableMap<String, String> = params
        })
    }
}
