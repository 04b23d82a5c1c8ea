/*
 * Shows the stored result of one offline match and, when the user confirms, packs that match's
 * local database rows into JSON strings and posts them to a server. onCreate reads the match
 * status and result rows into the views and wires two buttons: one opens the scorecard screen, the
 * other asks for confirmation before syncing. A sync runs as a fixed chain: syncdatanow, then
 * getmatchdatawithinning, gettossdetails, getplayingplayers, battingdetails, bowlerdata and
 * syncapi. Each stage serialises one part of the match and passes every string built so far on to
 * the next stage. All stages share matchid and dbHelper, and gettossdetails also reads
 * MATCH_STATUS, so onCreate must have run first.
 */
package belnolix.com.nextcricketscoring.offline.activities

import android.app.AlertDialog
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
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import belnolix.com.nextcricketscoring.R
import belnolix.com.nextcricketscoring.admin.admin_constant.Constant
import belnolix.com.nextcricketscoring.offline.Database

class MatchDetailOffline : AppCompatActivity() {
    /**
     * Match key read from the launching intent in onCreate. Every database query below filters on
     * it, it is sent as the MatchID form field, and it is forwarded to the scorecard screen.
     */
    var matchid = ""
    /**
     * Created in onCreate before any query. Reading it before onCreate has run throws because the
     * property is lateinit.
     */
    lateinit var dbHelper: Database
    var TEAM1ID = ""
    var TEAM2ID = ""
    /**
     * Holds match_status from the last row returned by matchlistbyid, or stays "" when there is no
     * row. gettossdetails sends it as MATCH_STATUS.
     */
    var MATCH_STATUS = ""
    var MATCH_OVERS = ""

    /**
     * The Up arrow behaves like Back. Returning true for every item means no menu selection
     * reaches the superclass handler.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> onBackPressed()
        }
        return true
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_match_detail_offline)

        // Must be set before any query below, because each lookup is keyed on this value.
        matchid = intent.getStringExtra("matchid")
        dbHelper = Database(this)

        // The !! requires the activity's theme to provide an action bar. Without one, this line
        // throws.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.title = "Match Details"

        // Each row overwrites MATCH_STATUS, so only the last row's status survives.
        val c2 = dbHelper.matchlistbyid(matchid)
        while (c2.moveToNext()) {
            MATCH_STATUS = c2.getString(c2.getColumnIndex("match_status"))
        }
        // Each result row rewrites the same views and the title. If there are several rows, the
        // last one is shown. If there are none, the views keep their layout text and the title
        // stays "Match Details".
        val c3 = dbHelper.matchresult(matchid)
        while (c3.moveToNext()) {

            // The views are looked up inside the loop, and the safe calls skip any view missing
            // from the layout.
            val matchstatus = findViewById<TextView>(R.id.matchstatus)
            val manofmatch = findViewById<TextView>(R.id.manofmatch)
            val team1 = findViewById<TextView>(R.id.team1)
            val team2 = findViewById<TextView>(R.id.team2)
            val team1score = findViewById<TextView>(R.id.team1score)
            val team2score = findViewById<TextView>(R.id.team2score)

            val ing1team = c3.getString(c3.getColumnIndex("match_ing1team"))
            val ing2team = c3.getString(c3.getColumnIndex("match_ing2team"))
            val ing1score = c3.getString(c3.getColumnIndex("match_ing1score"))
            val ing2score = c3.getString(c3.getColumnIndex("match_ing2score"))
            val manofamtchname = c3.getString(c3.getColumnIndex("man_of_match_name"))
            val matchstatuswin = c3.getString(c3.getColumnIndex("match_win_status"))
            matchstatus?.text = matchstatuswin
            manofmatch?.text = "Man of the match :- " + manofamtchname
            team1?.text = ing1team
            team2?.text = ing2team
            team1score?.text = ing1score
            team2score?.text = ing2score
            // The title becomes, for example, "Lions vs Tigers" when the innings-one team is Lions
            // and the innings-two team is Tigers.
            supportActionBar!!.title = ing1team + " vs " + ing2team
        }

        // A sync only starts from the Yes button of this dialog. Choosing No or tapping outside
        // the dialog (it is cancelable) does nothing.
        val syncdata = findViewById<Button>(R.id.syncdata)
        syncdata?.setOnClickListener {
            val builder = AlertDialog.Builder(this)
            builder.setTitle("Sync Data to online server?")
            builder.setMessage("Are you sure want to Sync Data to online server?\nMake sure you have good internet connection.")
            builder.setCancelable(true)
            // Yes runs the whole database-reading chain synchronously on the UI thread before the
            // dialog closes. Only the final network post is handed to Volley.
            builder.setPositiveButton(
                    "Yes"
            ) { dialog, id ->
                syncdatanow()
                dialog.cancel()
            }
            builder.setNegativeButton(
                    "No"
            ) { dialog, id -> dialog.cancel() }
            val alert = builder.create()
            alert.show()
        }

        // Opens the scorecard screen for the same match id.
        val scorecard = findViewById<Button>(R.id.scorecard)
        scorecard?.setOnClickListener {
            val i = Intent(this, Scorecard_offline::class.java)
            i.putExtra("matchid", matchid)
            startActivity(i)
        }
    }

    /**
     * Shows the progress overlay, then starts the chain. The overlay is hidden again only in
     * syncapi's response or error callbacks.
     */
    internal fun syncdatanow() {
        val pbar = findViewById<RelativeLayout>(R.id.progressbar)
        pbar?.visibility = View.VISIBLE
        getmatchdatawithinning()
    }

    /**
     * Builds {"MatchResult":[...]} with one object per score row: innings 1 rows first, then
     * innings 2 rows. The Innings value comes from the query argument, not from the row. For
     * example, one row per innings gives a two-element array tagged "1" and "2". With no rows, the
     * array is empty.
     */
    private fun getmatchdatawithinning() {
        val jsonArray = JSONArray()

        val c2 = dbHelper.getmatchscorebyid(matchid, "1")
        while (c2.moveToNext()) {
            val jsonParamObject = JSONObject()
            val mid = c2.getString(c2.getColumnIndex("match_id"))
            val batting_team = c2.getString(c2.getColumnIndex("Team_ID"))
            // The team2_id column is sent as the bowling team, and Team_ID as the batting team.
            val bowling_team = c2.getString(c2.getColumnIndex("team2_id"))
            val team_score = c2.getString(c2.getColumnIndex("team_score"))
            val team_wicket = c2.getString(c2.getColumnIndex("team_wicket"))
            val team_extras = c2.getString(c2.getColumnIndex("team_extras"))
            val team_bye = c2.getString(c2.getColumnIndex("team_bye"))
            val team_lb = c2.getString(c2.getColumnIndex("team_lb"))
            val team_overs = c2.getString(c2.getColumnIndex("team_overs"))
            val team_4s = c2.getString(c2.getColumnIndex("team_fours"))
            val team_6s = c2.getString(c2.getColumnIndex("team_sixes"))
            // If a put throws, the object is still appended below, holding only the keys set
            // before the failure.
            try {
                jsonParamObject.put("matchid", mid)
                jsonParamObject.put("Innings", "1")
                jsonParamObject.put("BAttingTEAM", batting_team)
                jsonParamObject.put("BowlingTEAM", bowling_team)
                jsonParamObject.put("TEAM_SCORE", team_score)
                jsonParamObject.put("TEAM_WICKET", team_wicket)
                jsonParamObject.put("TEAM_EXTRAS", team_extras)
                jsonParamObject.put("TEAM_BYE", team_bye)
                jsonParamObject.put("TEAM_LB", team_lb)
                jsonParamObject.put("TEAM_OVERS", team_overs)
                jsonParamObject.put("TEAM_4s", team_4s)
                jsonParamObject.put("TEAM_6s", team_6s)
            } catch (e: JSONException) {
                e.printStackTrace()
            }

            jsonArray.put(jsonParamObject)
        }

        // Same shape as the innings 1 loop. These objects go after the innings 1 objects in the
        // same array.
        val c4 = dbHelper.getmatchscorebyid(matchid, "2")
        while (c4.moveToNext()) {
            val jsonParamObject = JSONObject()
            val mid = c4.getString(c4.getColumnIndex("match_id"))
            val batting_team = c4.getString(c4.getColumnIndex("Team_ID"))
            val bowling_team = c4.getString(c4.getColumnIndex("team2_id"))
            val team_score = c4.getString(c4.getColumnIndex("team_score"))
            val team_wicket = c4.getString(c4.getColumnIndex("team_wicket"))
            val team_extras = c4.getString(c4.getColumnIndex("team_extras"))
            val team_bye = c4.getString(c4.getColumnIndex("team_bye"))
            val team_lb = c4.getString(c4.getColumnIndex("team_lb"))
            val team_overs = c4.getString(c4.getColumnIndex("team_overs"))
            val team_4s = c4.getString(c4.getColumnIndex("team_fours"))
            val team_6s = c4.getString(c4.getColumnIndex("team_sixes"))
            try {
                jsonParamObject.put("matchid", mid)
                jsonParamObject.put("Innings", "2")
                jsonParamObject.put("BAttingTEAM", batting_team)
                jsonParamObject.put("BowlingTEAM", bowling_team)
                jsonParamObject.put("TEAM_SCORE", team_score)
                jsonParamObject.put("TEAM_WICKET", team_wicket)
                jsonParamObject.put("TEAM_EXTRAS", team_extras)
                jsonParamObject.put("TEAM_BYE", team_bye)
                jsonParamObject.put("TEAM_LB", team_lb)
                jsonParamObject.put("TEAM_OVERS", team_overs)
                jsonParamObject.put("TEAM_4s", team_4s)
                jsonParamObject.put("TEAM_6s", team_6s)
            } catch (e: JSONException) {
                e.printStackTrace()
            }

            jsonArray.put(jsonParamObject)
        }


        // Wraps the array so the sent string is an object with a single MatchResult key.
        val studentsObj = JSONObject()
        studentsObj.put("MatchResult", jsonArray)

        val teamscore = studentsObj.toString()
        // Each stage logs its payload under the same tag at error level before handing it on.
        Log.e("myprintedjson", studentsObj.toString())
        // The score JSON travels forward as a string argument; no field stores it.
        gettossdetails(teamscore)
    }

    /**
     * Builds one flat object from the toss and result rows. Because the keys are overwritten per
     * row, the last row of each query wins. A query with no rows leaves its keys out entirely.
     */
    private fun gettossdetails(teamscore: String) {
        val studentsObj = JSONObject()
        val c3 = dbHelper.tossstatusbyid(matchid)
        while (c3.moveToNext()) {
            val toss_win_tram_id = c3.getString(c3.getColumnIndex("toss_win_team_id"))
            val toss_win_choose = c3.getString(c3.getColumnIndex("toss_win_choose"))
            var first_batting_team = c3.getString(c3.getColumnIndex("batting_team_id"))
            var second_batting_team = c3.getString(c3.getColumnIndex("bowling_teamid"))

            // Works out which team batted first. If the toss winner chose "Batting", the winner
            // bats first. Otherwise, if the winner is the stored batting team, the stored bowling
            // team bats first; if not, the stored batting team is kept. Example: winner 7 chose
            // "Bowling", batting_team_id 7, bowling_teamid 9 gives firstbattingteam 9.
            if (toss_win_choose == "Batting") {
                first_batting_team = toss_win_tram_id
            } else {
                if (toss_win_tram_id == first_batting_team) {
                    first_batting_team = second_batting_team
                }
            }
            studentsObj.put("Matchid", matchid)
            studentsObj.put("TOSS_WIN_TEAM_ID", toss_win_tram_id)
            studentsObj.put("firstbattingteam", first_batting_team)
        }

        // Result fields come from the same matchresult query that onCreate displays.
        val c5 = dbHelper.matchresult(matchid)
        while (c5.moveToNext()) {
            var manofmatchid = c5.getString(c5.getColumnIndex("man_of_match_id"))
            var matchwinteam = c5.getString(c5.getColumnIndex("match_winteamid"))
            val matchstatus = c5.getString(c5.getColumnIndex("match_win_status"))

            // Empty winner or man-of-the-match ids are sent as "0" instead of an empty string. A
            // match with no winner recorded therefore reports MATCH_WIN_TEAM "0".
            if (matchwinteam == "") {
                matchwinteam = "0"
            }
            if (manofmatchid == "") {
                manofmatchid = "0"
            }
            studentsObj.put("MAN_OF_MATCH_ID", manofmatchid)
            studentsObj.put("MATCH_WIN_TEAM", matchwinteam)
            // This status comes from the field filled in onCreate, not from this cursor.
            studentsObj.put("MATCH_STATUS", MATCH_STATUS)
            studentsObj.put("MATCH_WIN_STATUS", matchstatus)

        }
        val tossdetails = studentsObj.toString()
        Log.e("myprintedjson", studentsObj.toString())
        getplayingplayers(teamscore, tossdetails)

    }

    /**
     * Records each innings' current batsmen and bowler as {"PLAYING_PLAYERS":[inning1, inning2]}.
     * Both innings objects are always appended, so an innings with no row is sent as {}. With
     * several rows, the last row's values win.
     */
    private fun getplayingplayers(teamscore: String, tossdetails: String) {
        val jsonObject = JSONObject()
        val inning1 = JSONObject()
        val inning2 = JSONObject()

        // These locals are reused by both loops and overwritten on every row.
        var batsman_1 = ""
        var batsman_2 = ""
        var batsman_strike = ""
        var bowler = ""

        val jsonArray = JSONArray()
        val c2 = dbHelper.playingplayersbyid(matchid, "1")
        while (c2.moveToNext()) {
            batsman_1 = c2.getString(c2.getColumnIndex("batsman_1"))
            batsman_2 = c2.getString(c2.getColumnIndex("batsman_2"))
            bowler = c2.getString(c2.getColumnIndex("bowler"))
            batsman_strike = c2.getString(c2.getColumnIndex("batsman_strike"))
            inning1.put("MID", matchid)
            inning1.put("INNING", "1")
            inning1.put("BATSMAN_1", batsman_1)
            inning1.put("BATSMAN_2", batsman_2)
            inning1.put("BOWLER", bowler)
            // Only the exact string "1" selects batsman_1 as the player on strike. Any other
            // value, including "2" or "", selects batsman_2.
            if (batsman_strike == "1") {
                inning1.put("BATTING_PLAYER", batsman_1)
            } else {
                inning1.put("BATTING_PLAYER", batsman_2)
            }

        }
        val c3 = dbHelper.playingplayersbyid(matchid, "2")
        while (c3.moveToNext()) {
            batsman_1 = c3.getString(c3.getColumnIndex("batsman_1"))
            batsman_2 = c3.getString(c3.getColumnIndex("batsman_2"))
            bowler = c3.getString(c3.getColumnIndex("bowler"))
            batsman_strike = c3.getString(c3.getColumnIndex("batsman_strike"))
            inning2.put("MID", matchid)
            inning2.put("INNING", "2")
            inning2.put("BATSMAN_1", batsman_1)
            inning2.put("BATSMAN_2", batsman_2)
            inning2.put("BOWLER", bowler)
            if (batsman_strike == "1") {
                inning2.put("BATTING_PLAYER", batsman_1)
            } else {
                inning2.put("BATTING_PLAYER", batsman_2)
            }

        }

        // The order is fixed: index 0 is innings 1 and index 1 is innings 2.
        jsonArray.put(inning1)
        jsonArray.put(inning2)

        jsonObject.put("PLAYING_PLAYERS", jsonArray)

        val playerlist = jsonObject.toString()
        Log.e("myprintedjson", jsonObject.toString())
        battingdetails(playerlist, teamscore, tossdetails)

    }

    /**
     * Builds one array of batting entries per innings. Rows whose batsman_id is the string "0" are
     * skipped. Empty wicket and fielder ids are replaced with "0" before sending. The key
     * spellings, such as BATMAN_ID, TotalBowl and BolwerWicket, are the wire format, so renaming
     * them changes the payload.
     */
    private fun battingdetails(playingplayer: String, teamscore: String, tossdetails: String) {
        val jsonArray = JSONArray()
        val jsonArray1 = JSONArray()

        val c2 = dbHelper.battingplayerlistbyid(matchid, "1")
        while (c2.moveToNext()) {

            // A fresh object is made per row but is only appended when the id check below passes.
            val jsonParamObject = JSONObject()

            val playername = c2.getString(c2.getColumnIndex("batsman_id"))
            val runs = c2.getString(c2.getColumnIndex("batsman_runs"))
            val balls = c2.getString(c2.getColumnIndex("batsman_balls"))
            val total4 = c2.getString(c2.getColumnIndex("batsman_4s"))
            val total6 = c2.getString(c2.getColumnIndex("batsman_6s"))

            var wicket = c2.getString(c2.getColumnIndex("batsman_wicket"))
            var fielder = c2.getString(c2.getColumnIndex("batsman_fielder"))
            val batsman_status = c2.getString(c2.getColumnIndex("batsman_status"))
            if (wicket == "") {
                wicket = "0"
            }
            if (fielder == "") {
                fielder = "0"
            }

            try {

                // The comparison is on the string, so an id of "" or "00" still passes and is
                // sent.
                if (playername != "0") {
                    jsonParamObject.put("MATCH_ID", matchid)
                    jsonParamObject.put("INNING", "1")
                    jsonParamObject.put("BATMAN_ID", playername)
                    jsonParamObject.put("BATMAN_RUNS", runs)
                    jsonParamObject.put("TotalBowl", balls)
                    jsonParamObject.put("Total4", total4)
                    jsonParamObject.put("Total6", total6)
                    jsonParamObject.put("BolwerWicket", wicket)
                    jsonParamObject.put("FielderWicket", fielder)
                    jsonParamObject.put("WicketStatus", batsman_status)

                    jsonArray.put(jsonParamObject)
                }

            } catch (e: JSONException) {
                e.printStackTrace()
            }

        }

        // Innings 2 entries go into the second array, which is sent as BattingListInning2.
        val c3 = dbHelper.battingplayerlistbyid(matchid, "2")
        while (c3.moveToNext()) {

            val jsonParamObject = JSONObject()
            val playername = c3.getString(c3.getColumnIndex("batsman_id"))
            val runs = c3.getString(c3.getColumnIndex("batsman_runs"))
            val balls = c3.getString(c3.getColumnIndex("batsman_balls"))
            val total4 = c3.getString(c3.getColumnIndex("batsman_4s"))
            val total6 = c3.getString(c3.getColumnIndex("batsman_6s"))

            var wicket = c3.getString(c3.getColumnIndex("batsman_wicket"))
            var fielder = c3.getString(c3.getColumnIndex("batsman_fielder"))
            val batsman_status = c3.getString(c3.getColumnIndex("batsman_status"))
            if (wicket == "") {
                wicket = "0"
            }
            if (fielder == "") {
                fielder = "0"
            }
            try {
                if (playername != "0") {
                    jsonParamObject.put("MATCH_ID", matchid)
                    jsonParamObject.put("INNING", "2")
                    jsonParamObject.put("BATMAN_ID", playername)
                    jsonParamObject.put("BATMAN_RUNS", runs)
                    jsonParamObject.put("TotalBowl", balls)
                    jsonParamObject.put("Total4", total4)
                    jsonParamObject.put("Total6", total6)
                    jsonParamObject.put("BolwerWicket", wicket)
                    jsonParamObject.put("FielderWicket", fielder)
                    jsonParamObject.put("WicketStatus", batsman_status)
                    jsonArray1.put(jsonParamObject)

                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }


        // Output shape: {"BattingListInning1":[...],"BattingListInning2":[...]}. Either list can
        // be empty.
        val studentsObj = JSONObject()
        studentsObj.put("BattingListInning1", jsonArray)
        studentsObj.put("BattingListInning2", jsonArray1)

        val battingplayer1 = studentsObj.toString()
        Log.e("myprintedjson", studentsObj.toString())
        bowlerdata(battingplayer1, playingplayer, teamscore, tossdetails)
    }

    /**
     * Builds one array of bowling figures per innings, keeping only bowlers whose ball count is
     * not the string "0". For example, bowler_balls "6" is sent and "0" is dropped. Unlike the
     * batting stage, empty values here are passed through unchanged.
     */
    private fun bowlerdata(battingplayer: String, playingplayer: String, teamscore: String, tossdetails: String) {
        val jsonArray = JSONArray()
        val jsonArray1 = JSONArray()

        val c2 = dbHelper.bowlingplayers(matchid, "1")
        while (c2.moveToNext()) {

            val jsonParamObject = JSONObject()

            val playername = c2.getString(c2.getColumnIndex("bowler_id"))
            val runs = c2.getString(c2.getColumnIndex("bowler_runs"))
            val balls = c2.getString(c2.getColumnIndex("bowler_balls"))
            val wicket = c2.getString(c2.getColumnIndex("bowler_wickets"))
            val nbra = c2.getString(c2.getColumnIndex("bowler_nb_extras"))
            val wdra = c2.getString(c2.getColumnIndex("bowler_wd_extras"))
            val dots = c2.getString(c2.getColumnIndex("bowler_dots"))
            val maiden = c2.getString(c2.getColumnIndex("bowler_midens"))

            try {
                // Because this is a string comparison, an empty ball count still counts as "not 0"
                // and is sent.
                if (balls != "0") {
                    jsonParamObject.put("MATCH_ID", matchid)
                    jsonParamObject.put("INNING", "1")
                    jsonParamObject.put("BowlerId", playername)
                    jsonParamObject.put("Run", runs)
                    jsonParamObject.put("Bowl", balls)
                    jsonParamObject.put("Wicket", wicket)
                    jsonParamObject.put("NBRun", nbra)
                    jsonParamObject.put("WDRun", wdra)
                    jsonParamObject.put("Dots", dots)
                    jsonParamObject.put("MadenOver", maiden)

                    jsonArray.put(jsonParamObject)
                }

            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }

        val c3 = dbHelper.bowlingplayers(matchid, "2")
        while (c3.moveToNext()) {

            val jsonParamObject = JSONObject()

            val playername = c3.getString(c3.getColumnIndex("bowler_id"))
            val runs = c3.getString(c3.getColumnIndex("bowler_runs"))
            val balls = c3.getString(c3.getColumnIndex("bowler_balls"))
            val wicket = c3.getString(c3.getColumnIndex("bowler_wickets"))
            val nbra = c3.getString(c3.getColumnIndex("bowler_nb_extras"))
            val wdra = c3.getString(c3.getColumnIndex("bowler_wd_extras"))
            val dots = c3.getString(c3.getColumnIndex("bowler_dots"))
            val maiden = c3.getString(c3.getColumnIndex("bowler_midens"))


            try {

                if (balls != "0") {
                    jsonParamObject.put("MATCH_ID", matchid)
                    jsonParamObject.put("INNING", "2")
                    jsonParamObject.put("BowlerId", playername)
                    jsonParamObject.put("Run", runs)
                    jsonParamObject.put("Bowl", balls)
                    jsonParamObject.put("Wicket", wicket)
                    jsonParamObject.put("NBRun", nbra)
                    jsonParamObject.put("WDRun", wdra)
                    jsonParamObject.put("Dots", dots)
                    jsonParamObject.put("MadenOver", maiden)

                    jsonArray1.put(jsonParamObject)
                }

            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }


        // Output shape: {"BowlingListInning1":[...],"BowlingListInning2":[...]}.
        val studentsObj = JSONObject()
        studentsObj.put("BowlingListInning1", jsonArray)
        studentsObj.put("BowlingListInning2", jsonArray1)

        val bowlingplayer1 = studentsObj.toString()
        Log.e("myprintedjson", studentsObj.toString())
        // The bowling string goes first, followed by the earlier strings. syncapi's parameter
        // order must match this call.
        syncapi(bowlingplayer1, battingplayer, playingplayer, teamscore, tossdetails)

    }

    /**
     * Posts the five JSON strings plus the plain match id as form fields to the URL in
     * Constant.syncdata. A new request queue is created on every call.
     */
    private fun syncapi(bowlingplayer1: String, battingplayer: String, playingplayer: String, teamscore: String, tossdetails: String) {
        val requestQueue = Volley.newRequestQueue(this)
        val url = Constant.syncdata
        val stringRequest = object : StringRequest(Request.Method.POST, url,
                Response.Listener { response ->
                    Log.i("VOLLEY_res", "my responce>>" + response)
                    try {
                        // A JSON reply with a string "Result" is shown as a toast. A reply that
                        // does not parse, or that lacks Result, only hides the overlay, with no
                        // message.
                        val jsonObject_response = JSONObject(response)
                        val result = jsonObject_response.getString("Result")
                        val pbar = findViewById<RelativeLayout>(R.id.progressbar)
                        pbar?.visibility = View.GONE
                        Toast.makeText(this@MatchDetailOffline, result, Toast.LENGTH_SHORT).show()
                    } catch (e: JSONException) {
                        val pbar = findViewById<RelativeLayout>(R.id.progressbar)
                        pbar?.visibility = View.GONE
                    }
                },
                Response.ErrorListener {
                    // On a network or HTTP error, the overlay is hidden and the user gets no
                    // message.
                    val pbar = findViewById<RelativeLayout>(R.id.progressbar)
                    pbar?.visibility = View.GONE
                }) {
            // Volley calls this when it builds the request body, URL-encoding the map as form
            // data. The values are the strings captured from syncapi's arguments.
            override fun getParams(): Map<String, String> {
                val params = HashMap<String, String>()
                params.put("MatchID", matchid)
                params.put("PlayingPlayer", playingplayer)
                params.put("TeamScore", teamscore)
                params.put("BattingScore", battingplayer)
                params.put("BowlingScore", bowlingplayer1)
                params.put("MatchDetail", tossdetails)
                return params
            }
        }
        // Queuing starts the request on Volley's worker threads. The listeners above run back on
        // the main thread, which is why they can touch views.
        requestQueue.add<String>(stringRequest)
    }
}
