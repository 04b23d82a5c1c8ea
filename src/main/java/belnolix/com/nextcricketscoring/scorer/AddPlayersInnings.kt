/*
 * Lets the scorer pick the striker, non-striker and bowler who open the next innings of the
 * current match, then posts that choice and moves to the scoring screen. On creation it reads the
 * team text, score, current innings, follow-on flag and super-over value from the intent, works
 * out which innings comes next, binds the views and fetches both squads from the server into
 * listBatting and listBowling. The three pick dialogs show those shared lists, can refetch them,
 * and on a tap store the chosen player's ID in strId, nStrId or bowlerId and fill the matching
 * card. Submit checks that all three IDs are set and that the batsmen differ, then posts them;
 * success opens ScoringScreen and closes this screen, while a failure shows the failure layout
 * with its try-again button.
 */
package belnolix.com.nextcricketscoring.scorer

import android.app.Dialog
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.Response
import com.android.volley.VolleyError
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.snackbar.Snackbar

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

import belnolix.com.nextcricketscoring.R
import belnolix.com.nextcricketscoring.admin.admin_constant.Constant
import belnolix.com.nextcricketscoring.admin.models.Model_class_one
import belnolix.com.nextcricketscoring.java_classes.RecyclerItemClickListener
import belnolix.com.nextcricketscoring.scorer.adapter_scorer.Select_Player_dialog
import belnolix.com.nextcricketscoring.scorer.constant_scorer.Constant_sc

/**
 * State lives in plain fields: the three selections, the innings data read from the intent and the
 * two player lists. Volley delivers responses on the main thread, so the callbacks below change
 * views and lists directly.
 */
class AddPlayersInnings : AppCompatActivity() {

    /**
     * Striker card views, filled by setstrbatdata after a pick.
     */
    private lateinit var strImage: ImageView
    private lateinit var strName: TextView
    private lateinit var strStyle: TextView
    /**
     * Non-striker card views, filled by setnstrdata.
     */
    private lateinit var nStrImage: ImageView
    private lateinit var nStrName: TextView
    private lateinit var nStrStyle: TextView
    /**
     * Bowler card views, filled by setballdata.
     */
    private lateinit var bowlerImage: ImageView
    private lateinit var bowlerName: TextView
    private lateinit var bowlerStyle: TextView
    /**
     * Tappable rows that open the non-striker, striker and bowler pick dialogs; wired in clicks().
     */
    private lateinit var nStrSelect: LinearLayout
    private lateinit var strSelect: LinearLayout
    private lateinit var bowlerSelect: LinearLayout
    private lateinit var submit: Button
    /**
     * Full-screen progress overlay, toggled through the function of the same name; Kotlin tells
     * the property and the function apart by the call syntax.
     */
    lateinit var progress_lay: RelativeLayout
    /**
     * Shown when getteamdetails or submitdata fails; its try_again button hides it and reruns
     * getteamdetails.
     */
    lateinit var fail_lay: RelativeLayout
    lateinit var exit: Button
    /**
     * Players parsed from BattingTeamList. Cleared and refilled by getteamdetails and by every
     * dialog refresh, and indexed by the tapped row position in both batting dialogs.
     */
    private var listBatting = ArrayList<Model_class_one>()
    /**
     * Players parsed from BowlingTeamList, cleared and refilled together with listBatting; the
     * bowler dialog indexes it.
     */
    private var listBowling = ArrayList<Model_class_one>()
    lateinit var try_again: Button
    /**
     * Show the team and runs extras passed in the intent.
     */
    private lateinit var winteamdetails: TextView
    private lateinit var winteamcomtry: TextView

    /**
     * Order matters: the extras are read before assignids(), because assignids() ends by starting
     * getteamdetails(), whose request parameters use Inning, superover and followon.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fragment_select_playing_players)
        supportActionBar!!.title = "Choose Openers"

        // Stay empty when their extras are missing; they are written into the header views once
        // those are bound.
        var team =""
        var Score =""
        // a missing extra skips reading the ones after it
        run readExtras@{
            try {
                // The !! turns a missing extra into an exception, which the catch uses to leave
                // the whole block.
                team = intent.getStringExtra("team1deatils")!!
            }catch (e:Exception){
                return@readExtras
            }
            try {
                // A missing Inningid leaves Inning empty, and then no later extra is read.
                Inning = intent.getStringExtra("Inningid")!!
                Score = intent.getStringExtra("runs")!!
            }catch (e:Exception){
                return@readExtras
            }
            try {
                // If isfollow is missing, followon keeps its default NF and superover stays empty;
                // because the same try covers the branch below, nextinng then stays empty too.
                followon = intent.getStringExtra("isfollow")!!
                superover = intent.getStringExtra("superover")!!;

                // Super: the innings being started is 1 and the submit flags it as a super over.
                if(superover=="Super"){
                    nextinng="1"
                    supernext="Yes"
                }else if(superover=="SuperOne"){

                    // SuperOne forces both the current and the next innings to 2, so the player
                    // fetch sends InngID 2 with FinishStatus SuperOne.
                    nextinng="2"
                    Inning="2"
                    supernext="Yes"
                }else{
                    // Normal case: the next innings is the current one plus one, e.g. Inning 1
                    // gives nextinng 2. A non-numeric Inning throws NumberFormatException here,
                    // which the empty catch swallows, leaving nextinng empty.
                    nextinng="${Inning.toInt()+1}";
                }
            }catch (e:Exception){
            }
        }

        assignids()
        clicks()

        // Runs after assignids() since the lateinit views exist only from then on; the fetch
        // started there is asynchronous, so these lines run before its response arrives.
        winteamdetails.text=team
        winteamcomtry.text=Score
    }
    /**
     * Selected player IDs; an empty string means not yet picked, which is what submit checks.
     */
    var strId = ""
    var nStrId = ""
    var bowlerId = ""
    /**
     * Current innings as text, read from the intent and sent as InngID on every player fetch.
     */
    var Inning = ""
    /**
     * Sent as FinishStatus on every submit, and on player fetches only for innings 2 outside super
     * overs.
     */
    var followon = "NF"
    /**
     * Raw superover extra; only the values Super and SuperOne change behaviour.
     */
    var superover = ""
    /**
     * Yes for either super-over value, else empty; sent as SuperOver on submit.
     */
    var supernext = ""
    /**
     * Innings number sent as Inning on submit.
     */
    var nextinng = ""
    /**
     * Team IDs read from the Detail object of getteamdetails' response, only during super overs;
     * they stay empty until such a response is parsed.
     */
    var battingid = ""
    var bowlingid = ""

    /**
     * Wires the select rows to their dialogs, try again to a reload and submit to validation; must
     * run after assignids() because it touches the lateinit views.
     */
    private fun clicks() {

        bowlerSelect.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                Showdialogballing()
            }
        })
        strSelect.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {

                Showdialogebatting()
            }
        })
        nStrSelect.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                Showdialogenstrbatting()
            }
        })
        try_again.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // Hides the failure layout before reloading; getteamdetails shows the progress
                // overlay itself.
                fail_lay("no")
                getteamdetails()
            }
        })
        submit.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {

                // Checks run in order and each failure overwrites errormsg, so only the last
                // failing check is shown: with nothing picked, the message is Bowler is not
                // selected.
                var error: Boolean = false
                var errormsg: String = "An error occured"
                if (strId == "") {
                    error = true
                    errormsg = "Striker batsman is not selected"
                }
                if (nStrId == "") {
                    error = true
                    errormsg = "Non-striker batsman is not selected"
                } else if (strId == nStrId) {
                    errormsg = "Striker and non-striker batsman could not be same"
                    error = true
                }
                if (bowlerId == "") {
                    error = true
                    errormsg = "Bowler is not selected"
                }

                if (error) {
                    customtoast(errormsg)
                } else {
                    // Reached only with three non-empty IDs and two different batsmen.
                    submitdata()
                }

            }
        })
    }

    /**
     * Shows the same text twice, as a snackbar anchored on the root layout mainlay_slectplayer and
     * as a toast.
     */
    private fun customtoast(error: String) {
        val layout = findViewById<RelativeLayout>(R.id.mainlay_slectplayer)
        Snackbar.make(layout, error, Snackbar.LENGTH_SHORT).show()
        Toast.makeText(this, error, Toast.LENGTH_SHORT).show()
    }

    /**
     * Loads both squads for the pick dialogs. Shows the progress overlay and posts MID and InngID
     * plus an optional FinishStatus. On success it refills listBatting and listBowling and hides
     * the overlay; on a parse or network failure it hides the overlay and shows the failure
     * layout. Each call builds its own request queue.
     */
    private fun getteamdetails() {
        progress_lay("yes")
        var requestQueue: RequestQueue? = Volley.newRequestQueue(this)
        var url: String = ""
        url = Constant_sc.finishInningPlayer
        Log.d("getteamdetails",url)
        var stringRequest = object : StringRequest(
            Request.Method.POST, url,
            object : Response.Listener<String?> {
                // Volley hands over the body as text; a body that is not a JSON object makes the
                // constructor below throw JSONException, handled by the catch.
                override fun onResponse(response: String?) {
                    Log.i("VOLLEY_resmain", "my responce>>" + response)
                    try {
                        // Both lists are cleared before parsing, so a response that fails partway
                        // leaves them empty or partly filled.
                        listBatting.clear()
                        listBowling.clear()
                        var jobj: JSONObject = JSONObject(response)
                        var batting: JSONArray = jobj!!.getJSONArray("BattingTeamList")
                        // Detail is read for every response, so a response without it fails as a
                        // whole and shows the failure layout, even outside super overs.
                        var team: JSONObject = jobj!!.getJSONObject("Detail")
                        if (superover == "Super" || superover == "SuperOne") {
                            battingid = team!!.getString("BattingTeamID")
                            bowlingid = team!!.getString("BowlingTeamID")
                        }
                        // The inclusive range 0..length-1 is empty for an empty array, leaving the
                        // list empty; the dialogs then show their nolist view.
                        for (i in 0..(batting.length() - 1)) {
                            var teamdetails: JSONObject = batting.getJSONObject(i)

                            // Every field is required: getString throws JSONException for a
                            // missing key, which aborts the whole parse.
                            var pid = teamdetails!!.getString("PID")
                            var playername = teamdetails!!.getString("PlayerName")
                            var playerstyle = teamdetails!!.getString("PlayerStyle")
                            var playerimage = teamdetails!!.getString("Image")
                            var status = teamdetails!!.getString("Status")
                            listBatting.add(
                                Model_class_one(
                                    pid,
                                    playername,
                                    playerimage,
                                    playerstyle,
                                    status
                                )
                            )
                        }
                        // Same parse as the batting loop, into listBowling.
                        var bowling: JSONArray = jobj!!.getJSONArray("BowlingTeamList")
                        for (i in 0..(bowling.length() - 1)) {
                            var teamdetails: JSONObject = bowling.getJSONObject(i)

                            var pid = teamdetails!!.getString("PID")
                            var playername = teamdetails!!.getString("PlayerName")
                            var playerstyle = teamdetails!!.getString("PlayerStyle")
                            var playerimage = teamdetails!!.getString("Image")
                            var status = teamdetails!!.getString("Status")
                            listBowling.add(
                                Model_class_one(
                                    pid,
                                    playername,
                                    playerimage,
                                    playerstyle,
                                    status
                                )
                            )
                        }
                        // Only the overlay changes on success; the lists are read when a dialog
                        // opens.
                        progress_lay("no")
                    } catch (ex: JSONException) {
                        ex.printStackTrace()
                        progress_lay("no")
                        fail_lay("yes")
                        Log.i("VOLLEY_resmain", "my responce>>" + ex)
                    }

                }
            },
            object : Response.ErrorListener {
                // Network failures and error status codes reported by Volley end here.
                override fun onErrorResponse(error: VolleyError?) {
                    progress_lay("no")
                    fail_lay("yes")
                    Log.i("VOLLEY_resmain", "my responce>>" + error)
                }
            }) {
            // Volley calls this when it builds the request body, so the fields are read at send
            // time. FinishStatus is sent in at most one form: followon for a normal innings 2, the
            // superover value during super overs, and not at all otherwise; e.g. Inning 3 with no
            // super over sends only MID and InngID.
            override fun getParams(): MutableMap<String, String>? {
                var map: MutableMap<String, String> = HashMap<String, String>()
                map.put("MID", (Constant_sc.match_id))
                Log.d("getteamdetails ...", (Constant_sc.match_id))
                map.put("InngID", (Inning))
                Log.d("getteamdetails ...", (Inning))
                if (Inning == "2" && superover != "SuperOne" && superover != "Super") {
                    map.put("FinishStatus", followon)
                    Log.d("getteamdetails ...", (followon))
                }

                if (superover == "SuperOne" || superover == "Super") {
                    map.put("FinishStatus", superover)
                    Log.d("getteamdetails ...", (superover))
                }

                return map
            }
        }

        // A 0 ms initial timeout, one retry and a backoff multiplier of 1; every request in this
        // class uses the same policy.
        stringRequest.retryPolicy = DefaultRetryPolicy(0, 1, 1.0f)
        requestQueue!!.add(stringRequest)

    }

    /**
     * Posts the chosen openers for the next innings. On a Success result it opens ScoringScreen
     * and finishes this activity, so back does not return here; any other outcome shows the
     * failure layout.
     */
    private fun submitdata() {
        progress_lay("yes")
        var requestQueue: RequestQueue? = Volley.newRequestQueue(this)
        var url: String = ""

        url = Constant_sc.saveInning

        var stringRequest = object : StringRequest(
            Request.Method.POST, url,
            object : Response.Listener<String?> {
                override fun onResponse(response: String?) {
                    Log.i("VOLLEY_resmain", "my responce>>" + response)
                    try {
                        var jobj: JSONObject = JSONObject(response)
                        // Any other Result value shows the failure layout; a missing Result key
                        // throws, and the catch does the same.
                        if (jobj.getString("Result") == "Success") {
                            var intent =
                                Intent(this@AddPlayersInnings, ScoringScreen::class.java)
                            startActivity(intent)
                            finish()
                        } else {
                            fail_lay("yes")
                        }
                        // Also runs after finish(); the overlay is hidden in both branches.
                        progress_lay("no")
                    } catch (ex: JSONException) {
                        ex.printStackTrace()
                        progress_lay("no")
                        fail_lay("yes")
                        Log.i("VOLLEY_resmain", "error>>" + ex)
                    }

                }
            },
            object : Response.ErrorListener {
                override fun onErrorResponse(error: VolleyError?) {
                    progress_lay("no")
                    fail_lay("yes")
                    Log.i("VOLLEY_resmain", "eerr2>>" + error)
                }
            }
        ) {
            override fun getParams(): MutableMap<String, String>? {
                var getParams: java.util.HashMap<String, String> = java.util.HashMap()

                // MID and UserID are read from the two constant holders when the body is built.
                getParams.put("MID", Constant_sc.match_id)
                // nextinng, not Inning: the request names the innings being started, e.g. 2 after
                // innings 1.
                getParams.put("Inning", nextinng)
                getParams.put("FacingBatsmanID", strId)
                getParams.put("SecondBatsmanID", nStrId)
                getParams.put("BowlerID", bowlerId)
                getParams.put("UserID", Constant.access_id)
                // Sent every time here, unlike the player fetch, which sends it only for a normal
                // innings 2.
                getParams.put("FinishStatus", followon)
                getParams.put("SuperOver", supernext)
                // Team IDs go only with super overs and come from the last getteamdetails parse;
                // the dialog refreshes do not set them.
                if (superover == "Super" || superover == "SuperOne") {
                    getParams.put("BattingTeamID", battingid)
                    getParams.put("BowlingTeamID", bowlingid)
                }

                return getParams
            }
        }

        stringRequest.retryPolicy = DefaultRetryPolicy(0, 1, 1.0f)
        requestQueue!!.add(stringRequest)

    }

    /**
     * Binds every view used elsewhere; the lateinit fields throw if touched before this runs. It
     * ends by starting the first player fetch, so the fetch begins once the progress and failure
     * layouts it toggles are bound.
     */
    private fun assignids() {
        strImage = findViewById(R.id.str_image)
        nStrImage = findViewById(R.id.n_str_image)
        bowlerImage = findViewById(R.id.bowler_image)
        strName = findViewById(R.id.str_name)
        strStyle = findViewById(R.id.str_style)
        nStrName = findViewById(R.id.n_str_name)
        nStrStyle = findViewById(R.id.n_str_style)
        bowlerName = findViewById(R.id.bowler_name)
        bowlerStyle = findViewById(R.id.bowler_style)
        nStrSelect = findViewById(R.id.n_str_select)
        strSelect = findViewById(R.id.str_select)
        bowlerSelect = findViewById(R.id.bowler_select)
        submit = findViewById(R.id.submit)
        winteamdetails = findViewById(R.id.winteamdetails)
        winteamcomtry = findViewById(R.id.winteamcomtry)
        fail_lay = findViewById(R.id.fail_lay)
        exit = findViewById(R.id.exit)
        try_again = findViewById(R.id.try_again)
        progress_lay = findViewById(R.id.progress_lay)
        getteamdetails()
    }

    /**
     * Opens a dialog listing listBatting to pick the striker. When the list is empty it shows the
     * nolist view. Its yes button refetches both lists with the same parameters as getteamdetails,
     * then opens a fresh copy of this dialog and dismisses the current one. Tapping a row stores
     * that player as striker and closes the dialog.
     */
    fun Showdialogebatting() {
        Log.i(
            "getParams",
            "my responce>> " + Constant_sc.match_id + ">> " + Inning + "  >> " + followon
        )
        var dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Touches outside the dialog do not close it.
        dialog.setCanceledOnTouchOutside(false)
        dialog.setContentView(R.layout.tournament_list_lay)
        var process: RelativeLayout
        var nolist: LinearLayout
        process = dialog.findViewById(R.id.process)
        nolist = dialog.findViewById(R.id.nolist)
        var nobutton: Button = dialog.findViewById(R.id.butten_no)
        var yesbutton: Button = dialog.findViewById(R.id.butten_yes)
        var recycle_list: RecyclerView = dialog.findViewById(R.id.recycle_list)
        recycle_list!!.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        // The adapter is given listBatting, and row positions are later looked up in the same
        // list.
        recycle_list!!.adapter = Select_Player_dialog(this, listBatting)
        nobutton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                dialog.dismiss();
            }
        })
        yesbutton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // Shows the dialog's own progress view; this refresh never touches progress_lay or
                // fail_lay.
                process.visibility = View.VISIBLE
                var requestQueue: RequestQueue? = Volley.newRequestQueue(this@AddPlayersInnings)
                var url: String = ""

                url = Constant_sc.finishInningPlayer
                var stringRequest = object : StringRequest(
                    Request.Method.POST, url,
                    object : Response.Listener<String?> {
                        override fun onResponse(response: String?) {
                            try {
                                // Unlike getteamdetails, this parse skips Detail, so battingid and
                                // bowlingid keep their earlier values.
                                listBatting.clear()
                                listBowling.clear()
                                var jobj: JSONObject = JSONObject(response)
                                var batting: JSONArray = jobj!!.getJSONArray("BattingTeamList")
                                for (i in 0..(batting.length() - 1)) {
                                    var teamdetails: JSONObject = batting.getJSONObject(i)

                                    var pid = teamdetails!!.getString("PID")
                                    var playername = teamdetails!!.getString("PlayerName")
                                    var playerstyle = teamdetails!!.getString("PlayerStyle")
                                    var playerimage = teamdetails!!.getString("Image")
                                    var status = teamdetails!!.getString("Status")
                                    listBatting.add(
                                        Model_class_one(
                                            pid,
                                            playername,
                                            playerimage,
                                            playerstyle,
                                            status
                                        )
                                    )
                                }
                                var bowling: JSONArray = jobj!!.getJSONArray("BowlingTeamList")
                                for (i in 0..(bowling.length() - 1)) {
                                    var teamdetails: JSONObject = bowling.getJSONObject(i)

                                    var pid = teamdetails!!.getString("PID")
                                    var playername = teamdetails!!.getString("PlayerName")
                                    var playerstyle = teamdetails!!.getString("PlayerStyle")
                                    var playerimage = teamdetails!!.getString("Image")
                                    var status = teamdetails!!.getString("Status")
                                    listBowling.add(
                                        Model_class_one(
                                            pid,
                                            playername,
                                            playerimage,
                                            playerstyle,
                                            status
                                        )
                                    )
                                }
                                process.visibility = View.GONE
                                nolist.visibility = View.GONE
                                // Opening the new dialog before dismissing this one replaces it on
                                // screen with a copy built from the refilled list.
                                Showdialogebatting()
                                dialog.dismiss();

                                process.visibility = View.GONE
                                nolist.visibility = View.GONE
                            } catch (ex: JSONException) {
                                ex.printStackTrace()
                                process.visibility = View.GONE
                                // A parse or network failure shows nolist again, so the yes button
                                // can be used for another try.
                                nolist.visibility = View.VISIBLE
                            }

                        }
                    },
                    object : Response.ErrorListener {
                        override fun onErrorResponse(error: VolleyError?) {
                            process.visibility = View.GONE
                            nolist.visibility = View.VISIBLE
                        }
                    }
                ) {
                    override fun getParams(): MutableMap<String, String>? {
                        var getParams: java.util.HashMap<String, String> = java.util.HashMap()

                        getParams.put("MID", (Constant_sc.match_id))
                        // Same FinishStatus rule as getteamdetails.
                        getParams.put("InngID", (Inning))
                        if (Inning == "2" && superover != "SuperOne" && superover != "Super") {
                            getParams.put("FinishStatus", followon)
                        }
                        if (superover == "SuperOne" || superover == "Super") {
                            getParams.put("FinishStatus", superover)
                        }
                        Log.i(
                            "getParams",
                            "my responce>> " + Constant_sc.match_id + ">> " + Inning + "  >> " + followon + " >>>" + superover
                        )
                        return getParams
                    }
                }

                stringRequest.retryPolicy = DefaultRetryPolicy(0, 1, 1.0f)
                requestQueue!!.add(stringRequest)
            }
        })
        recycle_list.addOnItemTouchListener(
            RecyclerItemClickListener(
                this,
                object : RecyclerItemClickListener.OnItemClickListener {
                    override fun onItemClick(view: View?, position: Int) {
                        // position indexes listBatting as it stands when the row is tapped.
                        var get: Model_class_one = listBatting.get(position)
                        setstrbatdata(get)
                        dialog.dismiss();

                    }
                })
        )



        // Decided once, from the list size when the dialog opens.
        if (listBatting.size == 0) {
            nolist.visibility = View.VISIBLE
        } else {
            nolist.visibility = View.GONE
        }
        dialog.show();

    }

    /**
     * Same dialog as the striker one and also over listBatting, but a tap sets the non-striker;
     * submit, not this dialog, rejects choosing the striker again.
     */
    fun Showdialogenstrbatting() {
        Log.i(
            "getParams",
            "my responce>> " + Constant_sc.match_id + ">> " + Inning + "  >> " + followon
        )
        var dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCanceledOnTouchOutside(false)
        dialog.setContentView(R.layout.tournament_list_lay)
        var process: RelativeLayout
        var nolist: LinearLayout
        process = dialog.findViewById(R.id.process)
        nolist = dialog.findViewById(R.id.nolist)
        var nobutton: Button = dialog.findViewById(R.id.butten_no)
        var yesbutton: Button = dialog.findViewById(R.id.butten_yes)
        var recycle_list: RecyclerView = dialog.findViewById(R.id.recycle_list)
        recycle_list!!.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        recycle_list!!.adapter = Select_Player_dialog(this, listBatting)
        nobutton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                dialog.dismiss();
            }
        })
        yesbutton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                process.visibility = View.VISIBLE
                var requestQueue: RequestQueue? = Volley.newRequestQueue(this@AddPlayersInnings)
                var url: String = ""

                url = Constant_sc.finishInningPlayer
                var stringRequest = object : StringRequest(
                    Request.Method.POST, url,
                    object : Response.Listener<String?> {
                        override fun onResponse(response: String?) {
                            try {
                                listBatting.clear()
                                listBowling.clear()
                                var jobj: JSONObject = JSONObject(response)
                                var batting: JSONArray = jobj!!.getJSONArray("BattingTeamList")
                                for (i in 0..(batting.length() - 1)) {
                                    var teamdetails: JSONObject = batting.getJSONObject(i)

                                    var pid = teamdetails!!.getString("PID")
                                    var playername = teamdetails!!.getString("PlayerName")
                                    var playerstyle = teamdetails!!.getString("PlayerStyle")
                                    var playerimage = teamdetails!!.getString("Image")
                                    var status = teamdetails!!.getString("Status")
                                    listBatting.add(
                                        Model_class_one(
                                            pid,
                                            playername,
                                            playerimage,
                                            playerstyle,
                                            status
                                        )
                                    )
                                }
                                var bowling: JSONArray = jobj!!.getJSONArray("BowlingTeamList")
                                for (i in 0..(bowling.length() - 1)) {
                                    var teamdetails: JSONObject = bowling.getJSONObject(i)

                                    var pid = teamdetails!!.getString("PID")
                                    var playername = teamdetails!!.getString("PlayerName")
                                    var playerstyle = teamdetails!!.getString("PlayerStyle")
                                    var playerimage = teamdetails!!.getString("Image")
                                    var status = teamdetails!!.getString("Status")
                                    listBowling.add(
                                        Model_class_one(
                                            pid,
                                            playername,
                                            playerimage,
                                            playerstyle,
                                            status
                                        )
                                    )
                                }
                                process.visibility = View.GONE
                                nolist.visibility = View.GONE
                                // Reopens this non-striker dialog, not the striker one.
                                Showdialogenstrbatting()
                                dialog.dismiss();

                            } catch (ex: JSONException) {
                                ex.printStackTrace()
                                process.visibility = View.GONE
                                nolist.visibility = View.VISIBLE
                            }

                        }
                    },
                    object : Response.ErrorListener {
                        override fun onErrorResponse(error: VolleyError?) {
                            process.visibility = View.GONE
                            nolist.visibility = View.VISIBLE
                        }
                    }
                ) {
                    override fun getParams(): MutableMap<String, String>? {
                        var getParams: java.util.HashMap<String, String> = java.util.HashMap()

                        getParams.put("MID", (Constant_sc.match_id))
                        getParams.put("InngID", (Inning))
                        if (Inning == "2" && superover != "SuperOne" && superover != "Super") {
                            getParams.put("FinishStatus", followon)
                        }
                        if (superover == "SuperOne" || superover == "Super") {
                            getParams.put("FinishStatus", superover)
                        }

                        Log.i(
                            "getParams",
                            "my responce>> " + Constant_sc.match_id + ">> " + Inning + "  >> " + followon
                        )
                        return getParams
                    }
                }

                stringRequest.retryPolicy = DefaultRetryPolicy(0, 1, 1.0f)
                requestQueue!!.add(stringRequest)
            }
        })
        recycle_list.addOnItemTouchListener(
            RecyclerItemClickListener(
                this,
                object : RecyclerItemClickListener.OnItemClickListener {
                    override fun onItemClick(view: View?, position: Int) {
                        var get: Model_class_one = listBatting.get(position)
                        setnstrdata(get)
                        dialog.dismiss();

                    }
                })
        )



        if (listBatting.size == 0) {
            nolist.visibility = View.VISIBLE
        } else {
            nolist.visibility = View.GONE
        }

        dialog.show();

    }

    /**
     * Bowler dialog with the same flow over listBowling; it sets its own prompt text for the empty
     * case, and a tap stores the bowler.
     */
    fun Showdialogballing() {
        Log.i(
            "getParams",
            "my responce>> " + Constant_sc.match_id + ">> " + Inning + "  >> " + followon
        )

        var dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCanceledOnTouchOutside(false)
        dialog.setContentView(R.layout.tournament_list_lay)
        var process: RelativeLayout
        var nolist: LinearLayout
        var error: TextView
        process = dialog.findViewById(R.id.process)
        error = dialog.findViewById(R.id.error)
        nolist = dialog.findViewById(R.id.nolist)
        var nobutton: Button = dialog.findViewById(R.id.butten_no)
        var yesbutton: Button = dialog.findViewById(R.id.butten_yes)
        var recycle_list: RecyclerView = dialog.findViewById(R.id.recycle_list)
        recycle_list!!.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        error.setText("No Player Found At The moment. Do you Want to Refresh the list ")
        recycle_list!!.adapter = Select_Player_dialog(this, listBowling)
        nobutton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                dialog.dismiss();
            }
        })
        yesbutton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                process.visibility = View.VISIBLE
                var requestQueue: RequestQueue? = Volley.newRequestQueue(this@AddPlayersInnings)
                var url: String = ""

                url = Constant_sc.finishInningPlayer
                var stringRequest = object : StringRequest(
                    Request.Method.POST, url,
                    object : Response.Listener<String?> {
                        override fun onResponse(response: String?) {
                            try {
                                // This refresh refills both lists, so it also changes the data the
                                // batting dialogs show next time.
                                listBatting.clear()
                                listBowling.clear()
                                var jobj: JSONObject = JSONObject(response)
                                var batting: JSONArray = jobj!!.getJSONArray("BattingTeamList")
                                for (i in 0..(batting.length() - 1)) {
                                    var teamdetails: JSONObject = batting.getJSONObject(i)

                                    var pid = teamdetails!!.getString("PID")
                                    var playername = teamdetails!!.getString("PlayerName")
                                    var playerstyle = teamdetails!!.getString("PlayerStyle")
                                    var playerimage = teamdetails!!.getString("Image")
                                    var status = teamdetails!!.getString("Status")
                                    listBatting.add(
                                        Model_class_one(
                                            pid,
                                            playername,
                                            playerimage,
                                            playerstyle,
                                            status
                                        )
                                    )
                                }
                                var bowling: JSONArray = jobj!!.getJSONArray("BowlingTeamList")
                                for (i in 0..(bowling.length() - 1)) {
                                    var teamdetails: JSONObject = bowling.getJSONObject(i)

                                    var pid = teamdetails!!.getString("PID")
                                    var playername = teamdetails!!.getString("PlayerName")
                                    var playerstyle = teamdetails!!.getString("PlayerStyle")
                                    var playerimage = teamdetails!!.getString("Image")
                                    var status = teamdetails!!.getString("Status")
                                    listBowling.add(
                                        Model_class_one(
                                            pid,
                                            playername,
                                            playerimage,
                                            playerstyle,
                                            status
                                        )
                                    )
                                }
                                process.visibility = View.GONE
                                nolist.visibility = View.GONE
                                // Reopens the bowler dialog with the refilled listBowling.
                                Showdialogballing()
                                dialog.dismiss();
                            } catch (ex: JSONException) {
                                ex.printStackTrace()
                                process.visibility = View.GONE
                                nolist.visibility = View.VISIBLE
                            }

                        }
                    },
                    object : Response.ErrorListener {
                        override fun onErrorResponse(error: VolleyError?) {
                            process.visibility = View.GONE
                            nolist.visibility = View.VISIBLE
                        }
                    }
                ) {
                    override fun getParams(): MutableMap<String, String>? {
                        var getParams: java.util.HashMap<String, String> = java.util.HashMap()

                        getParams.put("MID", (Constant_sc.match_id))
                        getParams.put("InngID", (Inning))
                        if (Inning == "2" && superover != "SuperOne" && superover != "Super") {
                            getParams.put("FinishStatus", followon)
                        }
                        if (superover == "SuperOne" || superover == "Super") {
                            getParams.put("FinishStatus", superover)
                        }
                        return getParams
                    }
                }

                stringRequest.retryPolicy = DefaultRetryPolicy(0, 1, 1.0f)
                requestQueue!!.add(stringRequest)
            }
        })
        recycle_list.addOnItemTouchListener(
            RecyclerItemClickListener(
                this,
                object : RecyclerItemClickListener.OnItemClickListener {
                    override fun onItemClick(view: View?, position: Int) {
                        // Indexes listBowling, matching this dialog's adapter.
                        var get: Model_class_one = listBowling.get(position)
                        setballdata(get)
                        dialog.dismiss();

                    }
                })
        )
        if (listBowling.size == 0) {
            nolist.visibility = View.VISIBLE
        } else {
            nolist.visibility = View.GONE
        }
        dialog.show();

    }

    /**
     * Stores the ID that submit sends as FacingBatsmanID, loads the player's image circle-cropped
     * into the striker card and shows the model's name and role text. A later pick overwrites the
     * earlier one.
     */
    private fun setstrbatdata(get: Model_class_one) {
        strId = get.getID()
        var requestBuilder1: RequestBuilder<Drawable>
        requestBuilder1 = Glide.with(this)
            .load(get.getImage())
            .apply(RequestOptions().circleCrop())
        requestBuilder1!!.into(strImage)
        strName.text = get.getUserName()
        strStyle.text = get.getPlayingRole()
    }

    /**
     * Non-striker counterpart; its ID is sent as SecondBatsmanID.
     */
    private fun setnstrdata(get: Model_class_one) {
        nStrId = get.getID()
        var requestBuilder1: RequestBuilder<Drawable>
        requestBuilder1 = Glide.with(this)
            .load(get.getImage())
            .apply(RequestOptions().circleCrop())
        requestBuilder1!!.into(nStrImage)
        nStrName.text = get.getUserName()
        nStrStyle.text = get.getPlayingRole()
    }

    /**
     * Bowler counterpart; its ID is sent as BowlerID.
     */
    private fun setballdata(get: Model_class_one) {
        bowlerId = get.getID()
        var requestBuilder1: RequestBuilder<Drawable>
        requestBuilder1 = Glide.with(this)
            .load(get.getImage())
            .apply(RequestOptions().circleCrop())
        requestBuilder1!!.into(bowlerImage)
        bowlerName.text = get.getUserName()
        bowlerStyle.text = get.getPlayingRole()
    }

    /**
     * Only the exact string yes shows the overlay; any other value hides it.
     */
    private fun progress_lay(visible: String) {
        if (visible == "yes") {
            progress_lay.visibility = View.VISIBLE;
        } else {
            progress_lay.visibility = View.GONE;
        }

    }

    /**
     * Any value other than "yes" hides the failure layout; try again calls it with "no" before
     * reloading.
     */
    private fun fail_lay(visible: String) {
        if (visible == "yes") {
            fail_lay.visibility = View.VISIBLE;
        } else {
            fail_lay.visibility = View.GONE;
        }
    }

}
