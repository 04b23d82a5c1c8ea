/*
 * Shows one team's scoreboard, fetched over HTTP with Volley and drawn into text views and two
 * RecyclerViews. onAttach stores the host activity, then onCreateView binds the views in assignid
 * and starts getdata. getdata sends a GET to the stored api plus Constant_sc.match_id and parses
 * the JSON reply: team totals, batting rows, bowling rows, fall of wickets and the yet-to-bat
 * names. The two shared lists are cleared and refilled on each successful load, then handed to new
 * adapters. Progress and failure layouts are switched around each request, and the retry button
 * runs getdata again.
 */
package belnolix.com.nextcricketscoring.scorer.fragmnet_scorbrd

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley

import java.util.ArrayList

import org.json.JSONException
import org.json.JSONObject

import belnolix.com.nextcricketscoring.R
import belnolix.com.nextcricketscoring.scorer.adapter_scorer.Batting_score_adapter
import belnolix.com.nextcricketscoring.scorer.adapter_scorer.Bowling_score_adapter
import belnolix.com.nextcricketscoring.scorer.constant_scorer.Constant_sc
import belnolix.com.nextcricketscoring.scorer.constant_scorer.Sb_model

/**
 * The api value is kept in the arguments Bundle rather than in a field; with the default "" the
 * request URL is just the match id.
 */
class Team1scoreboard(api: String = "") : Fragment() {
    init { arguments = Bundle().apply { putString("api", api) } }
    /**
     * requireArguments() throws if no arguments are set, and !! throws if the "api" key holds no
     * string.
     */
    val api get() = requireArguments().getString("api")!!
    /**
     * Assigned in onAttach; the layout managers, the request queue and both adapters all use it,
     * so onAttach must run before onCreateView.
     */
    lateinit var fragmentActivity: FragmentActivity
    /**
     * Reused across reloads: the lists are cleared before each refill and passed straight to new
     * adapters.
     */
    internal var list_batting: ArrayList<Sb_model> = ArrayList<Sb_model>()
    internal var list_bowling: ArrayList<Sb_model> = ArrayList<Sb_model>()
    lateinit var  teamname:TextView
    lateinit var  score:TextView
    lateinit var  extras:TextView
    lateinit var  total:TextView
 lateinit var  yetto_status:TextView
    lateinit var  didnotbatlist:TextView
    lateinit var  fall_ofwickets:TextView
    lateinit var  batsman_score:RecyclerView
    lateinit var  bowler_rv:RecyclerView

    /**
     * process_lay is the loading indicator, fail_lay the error panel with try_again, and yetto_lay
     * is shown with yetto_status when the server status is not "Success".
     */
    lateinit var  yetto_lay:LinearLayout
    lateinit var  process_lay:LinearLayout
    lateinit var  fail_lay:RelativeLayout
    lateinit var  try_again:Button


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_team1scoreboard, container, false)
        // assignid must run before getdata, because getdata toggles process_lay and fail_lay at
        // once and these lateinit views would throw if still unassigned.
        assignid(view)
        getdata()
        // Logs the base api only, without the match id.
        Log.i("Team1scoreboard", "my responce>>" + api)
        return view
    }


    private fun assignid(view: View) {

        batsman_score = view.findViewById<RecyclerView>(R.id.batsman_score)
        bowler_rv = view!!.findViewById<RecyclerView>(R.id.bowler_rv)
        teamname = view.findViewById<TextView>(R.id.teamname)
        score = view.findViewById<TextView>(R.id.score)
        extras = view.findViewById<TextView>(R.id.extras)
        total = view.findViewById<TextView>(R.id.total)
        didnotbatlist = view.findViewById<TextView>(R.id.didnotbatlist)
        fall_ofwickets = view.findViewById<TextView>(R.id.fall_ofwickets)
        yetto_status = view.findViewById<TextView>(R.id.yetto_status)
        process_lay = view.findViewById<LinearLayout>(R.id.process_lay)
        yetto_lay = view.findViewById<LinearLayout>(R.id.yetto_lay)
        fail_lay = view.findViewById<RelativeLayout>(R.id.fail_lay)
        try_again = view.findViewById<Button>(R.id.try_again)
        // A retry reruns the whole request, and getdata builds a new request queue on each call.
        try_again.setOnClickListener { getdata() }

        batsman_score.setLayoutManager(LinearLayoutManager(fragmentActivity, RecyclerView.VERTICAL, false))
        bowler_rv.setLayoutManager(LinearLayoutManager(fragmentActivity, RecyclerView.VERTICAL, false))

    }

    /**
     * Shows progress and hides the error panel, then sends the request; every outcome of the
     * listeners below hides progress again.
     */
    private fun getdata() {
        progress_lay("yes")
        faillay("no")
        val queue = Volley.newRequestQueue(fragmentActivity)
       // This local api shadows the property, so the URL is the base plus the match
       // id. The log below uses this.api, the base only, and appends the id itself.
       val  api =api+ Constant_sc.match_id
        val stringRequest = object : StringRequest(
                Request.Method.GET,
                api,
                Response.Listener<String> { responce ->
                    try {

                        // Any JSONException inside this block, such as a missing key, goes to the
                        // catch below and ends on the error panel.
                        val jsonObject = JSONObject(responce)
                        Log.d(
                                "myresponce",
                                this.api + Constant_sc.match_id + "\n\n" + responce
                        )
                        val data = jsonObject.getJSONObject("TeamDetails")
                        val  status = data.getString("Status")
                        // Only the exact string "Success" shows the scoreboard; any other status
                        // is shown as text, and the rest of the parsing is skipped.
                        if (!status.equals("Success")) {
                            yetto_lay.setVisibility(View.VISIBLE)
                            yetto_status.setText(status)
                        } else {
                            yetto_lay.setVisibility(View.GONE)
                            val TeamName = data.getString("TeamName")
                            val TeamWicket = data.getString("TeamWicket")
                            val TeamScore = data.getString("TeamScore")
                            // TeamBowl is a ball count: score "145", wickets "6" and 117 balls
                            // give "145-6 (19.3)" and "145 (6 wkts, 19.3 ovs)".
                            val TeamBowl = data.getInt("TeamBowl")
                            val TeamExtra = data.getString("TeamExtra")
                            teamname.setText(TeamName)
                            extras.setText(TeamExtra)

                            score.setText( TeamScore + "-" + TeamWicket + " (" + getovers(TeamBowl) + ")")
                            total.setText( TeamScore + " (" + TeamWicket + " wkts, " + getovers(TeamBowl) + " ovs)")
                            // Clearing first keeps a retry or reload from adding the same rows
                            // twice.
                            list_batting.clear()
                            list_bowling.clear()
                            val jsonArray = jsonObject.getJSONArray("BattingDetail")

                            val legth = jsonArray.length()

                            for (i in 0 until legth) {
                                val jsonObject1 =
                                    jsonArray.getJSONObject(i)
                                val Run = jsonObject1.getString("Run")
                                val TotalBowl = jsonObject1.getInt("TotalBowl")
                                val Total4 = jsonObject1.getString("Total4")
                                val Total6 = jsonObject1.getString("Total6")
                                val BolwerWicketName = jsonObject1.getString("BolwerWicketName")
                                val FielderWicketName = jsonObject1.getString("FielderWicketName")
                                val BattingPlayerName = jsonObject1.getString("BattingPlayerName")
                                val WicketStatus = jsonObject1.getString("WicketStatus")
                                // Rows are appended to list_batting, emptied before the loop,
                                // and the same list is handed to the adapter after parsing.
                                list_batting.add(
                                    Sb_model(
                                        Run,
                                        TotalBowl,
                                        Total4,
                                        Total6,
                                        BolwerWicketName,
                                        FielderWicketName,
                                        BattingPlayerName,
                                        WicketStatus
                                    )
                                )
                            }

                            // Bowling rows use the ten-value Sb_model constructor, with the bowler
                            // name first and the ball count as an Int.
                            val jsonArray3 =
                                jsonObject.getJSONArray("BowlingDetail")

                            val total_owner =
                                jsonArray3.length()

                            for (i in 0 until total_owner) {

                                val json =
                                    jsonArray3.getJSONObject(i)
                                val BowlerName = json.getString("BowlerName")
                                val Run = json.getString("Run")
                                val Bowl = json.getInt("Bowl")
                                val Wicket = json.getString("Wicket")
                                val NBRun = json.getString("NBRun")
                                val LBRun = json.getString("LBRun")
                                val BRun = json.getString("BRun")
                                val WDRun = json.getString("WDRun")
                                val Dots = json.getString("Dots")
                                val MadenOver = json.getString("MadenOver")

                                list_bowling.add(
                                    Sb_model(
                                        BowlerName,
                                        Run,
                                        Bowl,
                                        Wicket,
                                        NBRun,
                                        LBRun,
                                        BRun,
                                        WDRun,
                                        Dots,
                                        MadenOver
                                    )
                                )


                            }

                            // Fall of wickets, shown as "run-wicket (batsman,over)" entries
                            val jsonArray2 = jsonObject.getJSONArray("FallWicketDetail")
                            // The text is blanked first, and then set to either "N/A" or the
                            // joined list below.
                            fall_ofwickets.setText("")
                            val total_owner3 = jsonArray2.length()
                            var varibale_value = ""

                            for (i in 0 until total_owner3) {

                                val json = jsonArray2.getJSONObject(i)
                                val BatsmanName = json.getString("BatsmanName")
                                val TeamRun = json.getString("TeamRun")
                                val TeamOver = json.getString("TeamOver")

                                // The wicket number comes from the position i+1, not from the
                                // data: entries (A,"20","3.1") and (B,"45","7.4") give "20-1
                                // (A,3.1), 45-2 (B,7.4)".
                                if (i == 0) {
                                    varibale_value = "$TeamRun-${i+1} ($BatsmanName,$TeamOver)"
                                } else {
                                    varibale_value =
                                        "$varibale_value, $TeamRun-${i+1} ($BatsmanName,$TeamOver)"
                                }

                            }
                            // An empty FallWicketDetail array leaves the string empty, shown as
                            // "N/A".
                            if (varibale_value.equals("")) {
                                fall_ofwickets.setText("N/A")

                            } else {
                                fall_ofwickets.setText(varibale_value)

                            }


                            // Yet-to-bat names are joined with ", ", and an empty array shows
                            // "N/A".
                            val jsonArray1 =
                                jsonObject.getJSONArray("YetToBatDetail")
                            didnotbatlist.setText("")
                            val length = jsonArray1.length()
                            var name = ""
                            for (i in 0 until length) {
                                val json = jsonArray1.getJSONObject(i)
                                val PlayerName = json.getString("PlayerName")
                                if (i == 0) {
                                    name = PlayerName
                                } else {
                                    name = "$name, $PlayerName"
                                }
                            }
                            if (name.equals("")) {
                                didnotbatlist.setText("N/A")

                            } else {
                                didnotbatlist.setText(name)

                            }

                        }
                        // New adapters are built from the shared lists after each parse, including
                        // the path where the status was not "Success".
                        val batting_score_adapter = Batting_score_adapter(fragmentActivity, list_batting)
                        batsman_score.setAdapter(batting_score_adapter)
                        val bowling_score_adapter = Bowling_score_adapter(fragmentActivity,  list_bowling)
                        bowler_rv.setAdapter(bowling_score_adapter)
                        // Progress is hidden only after both adapters are set.
                        progress_lay("no")
                    } catch (e: JSONException) {
                        // On a parse failure progress is hidden and the error panel is shown, so
                        // the user can tap try_again.
                        e.printStackTrace()
                        Log.i("VOLLEY_res", "my error>>" + e)
                        progress_lay("no")
                        faillay("yes")
                    }
                },

                Response.ErrorListener { error ->
                    progress_lay("no")
                    // Network or HTTP errors reach here and show the same error panel as a parse
                    // failure.
                    faillay("yes")
                    Log.i("VOLLEY_res", "my error>>" + error)
                }) {


        }

        // The initial timeout is DEFAULT_TIMEOUT_MS times zero, so 0 ms, and each retry's backoff
        // adds a multiple of 0, leaving it at 0.
        stringRequest.retryPolicy = DefaultRetryPolicy(
            DefaultRetryPolicy.DEFAULT_TIMEOUT_MS * 0,
            DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
            DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
        );
        // Volley runs the request off the main thread and delivers both listeners on the main
        // thread, so they can touch views directly.
        queue.add(stringRequest)
    }


    /**
     * Runs per over for the given balls; "0.00" when the result is NaN.
     * */
    private fun acconomy(balls: Int, runs: String): String {
        // Example: 21 balls and runs "30" give 21/6 = 3.5 overs and 30/3.5 = 8.571, so "8.6"; zero
        // balls with nonzero runs gives "Infinity", not "0.00".
        val str_balls = balls.toDouble()

        // runs.toInt() throws NumberFormatException for text that is not a whole number.
        val run = runs.toInt().toFloat()

        val bawls = (str_balls / 6f).toFloat()
        val acc = run / bawls
        // %.1f uses the default locale, so the decimal separator may be a comma.
        var accc = java.lang.String.format("%.1f", acc)
        if (accc.equals("NaN", ignoreCase = true)) {
            accc = "0.00"
        }
        return accc
    }


    /**
     * Strike rate (runs per 100 balls); "0.00" when the result is NaN.
     * */
    private fun calculate_str(run: String, bawl: String): String {
        // Example: run "45" and bawl "30" give 45/30*100 = "150.0"; only 0 over 0 is NaN, while
        // runs over zero balls gives "Infinity".
        val runs = run.toFloat()
        val bawls = bawl.toFloat()
        val str = runs / bawls * 100f
        var strikerate = java.lang.String.format("%.1f", str)
        if (strikerate.equals("NaN", ignoreCase = true)) {
            strikerate = "0.00"
        }
        return strikerate
    }


    // Ball count to overs notation, e.g. 14 -> "2.2"
    private fun getovers(ov: Int): String {
        // Example: 117 balls gives 117 % 6 = 3 and (117-3)/6 = 19, so "19.3".
        val ovv = ov % 6
        val raman = (ov - ovv) / 6
        return "$raman.$ovv"
    }


    override fun onAttach(context: Context) {
        // The cast throws ClassCastException if the host is not a FragmentActivity; the field is
        // set here, before onCreateView needs it.
        fragmentActivity = context as FragmentActivity
        super.onAttach(context as Activity)
    }

    /**
     * Only the exact string "yes" shows the progress layout; any other value hides it.
     */
    private fun progress_lay(visiblity: String) {
        if (visiblity.equals("yes")) {
            process_lay.setVisibility(View.VISIBLE)
        } else {
            process_lay.setVisibility(View.GONE)
        }
    }

    /**
     * Only the exact string "yes" shows the failure layout; any other value hides it.
     */
    private fun faillay(visiblity: String) {
        if (visiblity.equals("yes")) {
            fail_lay.setVisibility(View.VISIBLE)
        } else {
            fail_lay.setVisibility(View.GONE)
        }
    }


}
