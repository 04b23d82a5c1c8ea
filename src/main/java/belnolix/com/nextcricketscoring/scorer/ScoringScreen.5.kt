package belnolix.com.nextcricketscoring.scorer

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.PopupMenu
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.android.volley.AuthFailureError
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import belnolix.com.nextcricketscoring.R
import belnolix.com.nextcricketscoring.admin.models.Model_class_one
import belnolix.com.nextcricketscoring.java_classes.SquareButton
import belnolix.com.nextcricketscoring.scorer.adapter_scorer.This_over_adapter
import belnolix.com.nextcricketscoring.scorer.constant_scorer.Constant_sc
import belnolix.com.nextcricketscoring.scorer.constant_scorer.Mini_model

class ScoringScreen : AppCompatActivity() {
    private var Bowler_id = ""
    private var MatchType = ""
    private var OverLimit = ""
    private var Inning = ""
    private var list = ArrayList<Model_class_one>()

    lateinit var checkedbox: CheckBox


    lateinit var addcommentdialog: Dialog



    lateinit var tosswinner: TextView



    lateinit var fail_lay: RelativeLayout
    lateinit var more_options_sb: SquareButton
    lateinit var wide_ball: SquareButton
    lateinit var progress_lay: RelativeLayout


    lateinit var finish_inning: Button
    private var LeadRun = 0


    /**
     * Shows a full-screen popup for picking where the last ball went. `activity` is that ball's
     * label, shown at the top and passed on with the chosen region.
     */
    private fun showweganwheel(activity: String) {
        lateinit var select_category: PopupWindow
        // 0 means no region picked yet. Each checkbox sets a code from 1 to 6, and submit sends
        // that code as a string.
        var selected = 0
        val inflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val itemlist = inflater.inflate(
            R.layout.layout_weganwheel,
            findViewById<View>(R.id.popup) as ViewGroup?
        )
        val btn_company_ok = itemlist.findViewById<Button>(R.id.skip)
        val lastactivity=itemlist.findViewById<TextView>(R.id.lastactivity)
        lastactivity.text="Last Ball Activity : "+activity+" "

        val thirdman = itemlist.findViewById<CheckBox?>(R.id.thirdman)
        if (thirdman != null) {
            // Each region click sets `checkedbox` before calling getscorefield. That call unchecks
            // every box and then re-checks `checkedbox`, so the order matters.
            thirdman.setOnClickListener {
                val thirdman = itemlist.findViewById<CheckBox>(R.id.thirdman)
                checkedbox = thirdman
                getscorefield("Third Man", itemlist)
                selected = 1
            }
        }
        val longleg = itemlist.findViewById<CheckBox?>(R.id.longleg)
        if (longleg != null) {
            longleg.setOnClickListener {
                val longleg = itemlist.findViewById<CheckBox>(R.id.longleg)
                checkedbox = longleg
                getscorefield("Long Leg", itemlist)
                selected = 2
            }
        }
        val cover = itemlist.findViewById<CheckBox?>(R.id.cover)
        if (cover != null) {
            cover.setOnClickListener {
                val cover = itemlist.findViewById<CheckBox>(R.id.cover)
                checkedbox = cover
                getscorefield("Cover", itemlist)
                selected = 3
            }
        }
        val midwicket = itemlist.findViewById<CheckBox?>(R.id.midwicket)
        if (midwicket != null) {
            midwicket.setOnClickListener {
                val midwicket = itemlist.findViewById<CheckBox>(R.id.midwicket)
                checkedbox = midwicket
                getscorefield("Mid Wicket", itemlist)
                selected = 4
            }
        }
        val midoff = itemlist.findViewById<CheckBox?>(R.id.midoff)
        if (midoff != null) {
            midoff.setOnClickListener {
                val midoff = itemlist.findViewById<CheckBox>(R.id.midoff)
                checkedbox = midoff
                getscorefield("Long Off", itemlist)
                selected = 5
            }
        }
        val midon = itemlist.findViewById<CheckBox?>(R.id.midon)
        if (midon != null) {
            midon.setOnClickListener {
                val midon = itemlist.findViewById<CheckBox>(R.id.midon)
                checkedbox = midon
                getscorefield("Long On", itemlist)
                selected = 6
            }
        }
        // The submit button is looked up as nullable and only wired if present. getscorefield
        // makes it visible once a region is chosen.
        val submit = itemlist.findViewById<Button?>(R.id.submit)
        if (submit != null) {
            // Dismissing the popup also fires the dismiss listener, so skipwheel runs after
            // AddScorePointwheel on every submit.
            submit.setOnClickListener {
                AddScorePointwheel(selected.toString(), activity)
                select_category.dismiss()
            }
        }
        // Skip calls skipwheel directly and then dismisses, so skipwheel runs a second time
        // through the dismiss listener.
        btn_company_ok.setOnClickListener { skipwheel()
            select_category.dismiss() }
        // `select_category` is assigned here, before any click can happen, so the lateinit reads
        // in the click handlers are initialised. -1 by -1 is match-parent in both directions, and
        // `true` makes the popup focusable.
        select_category = PopupWindow(itemlist, -1, -1, true)
        select_category.setOnDismissListener { skipwheel() }
        // 17 is the value of Gravity.CENTER.
        select_category.showAtLocation(itemlist, 17, 0, 0)
    }

    /**
     * Keeps the region boxes acting as a single choice. It clears all six, then checks only
     * `checkedbox`, so `checkedbox` must be set before this is called.
     */
    private fun getscorefield(msg: String, view: View) {
        val btn_company_ok = view.findViewById<Button?>(R.id.submit)
        btn_company_ok?.visibility=View.VISIBLE
        val medvieevent = view.findViewById<TextView>(R.id.selected)
        medvieevent.text="Run Scored On "+msg+""
        val midon = view.findViewById<CheckBox?>(R.id.midon)
        if (midon != null) {
            midon.isChecked = false
        }
        val midoff = view.findViewById<CheckBox?>(R.id.midoff)
        if (midoff != null) {
            midoff.isChecked = false

        }
        val midwicket = view.findViewById<CheckBox?>(R.id.midwicket)
        if (midwicket != null) {
            midwicket.isChecked = false
        }
        val cover = view.findViewById<CheckBox?>(R.id.cover)
        if (cover != null) {
            cover.isChecked = false
        }
        val longleg = view.findViewById<CheckBox?>(R.id.longleg)
        if (longleg != null) {
            longleg.isChecked = false
        }
        val thirdman = view.findViewById<CheckBox?>(R.id.thirdman)
        if (thirdman != null) {
            thirdman.isChecked = false

        }
        checkedbox.isChecked=true
    }
    /**
     * Handles picks from the bye_score menu. Its titles are a digit followed by `type`, or `type`
     * followed by "+Wkt".
     */
    internal inner class byeScoreMenuListener(
        val activity: ScoringScreen,
        private val type: String
    ) : PopupMenu.OnMenuItemClickListener {
        override fun onMenuItemClick(item: MenuItem): Boolean {
            val text = item.title.toString()

            // Only the first character is tested, so a "7…" title takes the other branch from
            // every other title.
            val intText = text[0].toString() + ""
            if (intText == "7") {
                // A "7" title drops its last four characters instead of one.
                val runs = text.substring(0, text.length - 4)
                score_run(runs, type)
            } else {
                // Drops one trailing character. With a one-character `type`, a title like "3" plus
                // type gives runs "3". For the "$type+Wkt" entry, the result is the whole title
                // minus its final character.
                val runs = text.substring(0, text.length - 1)
                score_run(runs, type)
            }

            return false
        }

    }

    internal inner class wideBallMenuListener(val activity: ScoringScreen):PopupMenu.OnMenuItemClickListener
    {
        // Titles come from wideballhappen and are always "Wd+" followed by one more token. Index 3
        // is the first character after "Wd+".
        override fun onMenuItemClick(item: MenuItem?): Boolean {
            val name = item?.title.toString()
            // For "Wd+Wkt", index 3 is 'W', and that single character is sent as both runs and
            // type.
            if (name.contains("Wkt")) {
                val type = name[3].toString() + ""
                score_run(type, type)
            } else {
                // For "Wd+4", extras is "4". The ball is sent as 0 runs with type wide_ball +
                // "+4".
                val extras = name[3].toString() + ""
                score_run("0", Constant_sc.wide_ball + "+" + extras)
            }
            return false
        }

    }

    internal inner class moreOptionsMenuListener(val activity: ScoringScreen):PopupMenu.OnMenuItemClickListener
    {
        // Dispatch is by exact title text, so each string here must match the one added in
        // moreoptions. A title with no match does nothing.
        override fun onMenuItemClick(item: MenuItem): Boolean {
            val itemt = item.title.toString()
            when (itemt) {
                "Finish Innings" -> finishInnigDirect()
                "Declare Innings" -> startActivity(
                    Intent(
                        this@ScoringScreen,
                        ActivityDeclareInning::class.java
                    )
                )
                "ScoreCard" -> {
                    val i = Intent(this@ScoringScreen, ActivityScoreCard::class.java)
                    startActivity(i)
                }
                "Score Graph" -> {
                    val i2 = Intent(this@ScoringScreen, ScorerScoreGraph::class.java)
                    i2.putExtra(Constant_intros.inningid, Inning)
                    startActivity(i2)
                }
                "Declare Match" -> startActivity(
                    Intent(
                        this@ScoringScreen,
                        DeclareResultDialogActivity::class.java
                    )
                )
                "Share Match" -> {
                    val i2 = Intent(this@ScoringScreen, ActivityShareMatch::class.java)
                    i2.putExtra(Constant_intros.key_share, "ScoringScreen")
                    startActivity(i2)
                }
                "All Players" -> startActivity(
                    Intent(
                        this@ScoringScreen,
                        ActivityAllPlayersScorer::class.java
                    )
                )
                "DLS Method" -> startActivity(Intent(this@ScoringScreen, DLS_activity::class.java))
                "Edit Comments/Commentary" -> {
                    val inn = Intent(this@ScoringScreen, EditComments::class.java)
                    inn.putExtra("inningid", Inning)
                    startActivity(inn)
                }
                "Edit Overs" -> startActivity(
                    Intent(
                        this@ScoringScreen,
                        ActivityEditOvers::class.java
                    )
                )
                "Add Players" -> {
                    val i3 = Intent(this@ScoringScreen, ActivityAddSquadPlayers::class.java)
                    i3.putExtra("TossWinner", tosswinner.text.toString())
                    i3.putExtra("MatchType", MatchType)
                    startActivity(i3)
                }
                "Add Penalty/Bonus Runs" -> {
                    val inn1 = Intent(this@ScoringScreen, PenaltyBonusRunsActivity::class.java)
                    inn1.putExtra("toss", tosswinner.text.toString())
                    inn1.putExtra("inningid", Inning)
                    startActivity(inn1)
                }
                "Change Commentary Status" -> {
                    val inn0 = Intent(this@ScoringScreen, CommentStatus::class.java)
                    inn0.putExtra("inningid", Inning)
                    startActivity(inn0)
                }
                "Suggestions/Report An Issue" -> startActivity(
                    Intent(
                        this@ScoringScreen,
                        SuggestionReportIssue::class.java
                    )
                )
                "Change Bowler" -> {
                    val inn2 = Intent(this@ScoringScreen, BowlerChangeActivity::class.java)
                    inn2.putExtra("toss", tosswinner.text.toString())
                    inn2.putExtra("inningid", Inning)
                    startActivity(inn2)
                }
            }
            // Returning false leaves the click unconsumed.
            return false
        }

    }

    /**
     * Reloads the current bowler's ball-by-ball activity and shows it in `this_over_rv`. The match
     * id and Bowler_id travel in the URL.
     */
    internal fun recyclerview() {
        // ===================Show Recycler===============================
        val requestQueue = Volley.newRequestQueue(this)
        val BowlingLinkFinal =
            Constant_sc.bowlingActivityStatus + Constant_sc.match_id + "&BID=" + Bowler_id

        val stringRequest = object : StringRequest(
            Request.Method.POST,
            BowlingLinkFinal,
            Response.Listener<String> { response ->
                try {
                    // The list is cleared only after a response arrives. A failed request leaves
                    // the previous entries on screen.
                    list_this_over.clear()
                    val array = JSONArray(response)
                    val l = array.length()
                    for (i in 0 until l) {
                        val `object` = array.getJSONObject(i)
                        val ID = `object`.getString("ID")
                        val Activity = `object`.getString("Activity")
                        val Type = `object`.getString("Type")
                        list_this_over.add(
                            Mini_model(
                                ID,
                                Activity,
                                Type
                            )
                        )
                    }
                    // The order from the server is reversed before display, and the view scrolls
                    // to the last item. With an empty list, the scroll position passed is -1.
                    list_this_over.reverse()
                    val this_over_adapter = This_over_adapter(this@ScoringScreen, list_this_over)
                    this_over_rv.adapter = this_over_adapter
                    this_over_rv.scrollToPosition(list_this_over.size - 1)

                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            },
            Response.ErrorListener { }
        ) {
            @Throws(AuthFailureError::class)
            override fun getHeaders(): Map<String, String> {
                val headers: MutableMap<String, String> = HashMap()
                headers["Content-Type"] = "application/x-www-form-urlencoded"
                return headers
            }
        }
        // DefaultRetryPolicy takes initial timeout in ms, max retries and backoff multiplier. So
        // this passes a 0 ms initial timeout and a retry count of 1, despite the variable name.
        val socketTimeout = 1
        val policy =
            DefaultRetryPolicy(0, socketTimeout, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)
        stringRequest.retryPolicy = policy
        requestQueue.add(stringRequest)
    }
    /**
     * Posts one delivery. An empty `type` goes to buttonScoring and any non-empty `type` to
     * extraScore. Inning, match id, runs and type are sent as form parameters.
     */
    internal fun score_run(runs: String, type: String) {
        // The progress overlay is shown and any earlier failure banner hidden before the request
        // starts. Every error path below reverses this.
        progress_lay("yes")
        fail_lay("no", "")
        val requestQueue = Volley.newRequestQueue(this)
        var finalLink: String? = ""
        if (type == "") {
            finalLink = Constant_sc.buttonScoring
        } else {
            finalLink = Constant_sc.extraScore
        }
        val stringRequest: StringRequest = object : StringRequest(
            Request.Method.POST,
            finalLink,
            Response.Listener { response ->
                try {
                    Log.i("VOLLEY_res", "my responce>>$response")
                    val obj = JSONObject(response)
                    val msg = obj.getString("Result")
                    // Only the exact "Success" result counts. On success, the progress overlay is
                    // left up for get_sb_data to handle.
                    if (msg == "Success") {
                        // The comment prompt is opened only when comments are active, and before
                        // the scoreboard refresh is requested.
                        if (coments_active == "yes") {
                            addcomment()
                        }
                        get_sb_data("")
                        // getBoolean throws if "ChangeOver" is absent. That throw lands in the
                        // JSONException handler and shows a failure even though the score was
                        // accepted.
                        Log.i("VOLLEY_res", "ChangeOver >>" + obj.getBoolean("ChangeOver"))
                    } else {
                        progress_lay("no")
                        fail_lay("yes", "Something went wrong")
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                    progress_lay("no")
                    fail_lay("yes", "$e")
                    Log.i("VOLLEY_res", "my error score>>$e")
                }
            },
            Response.ErrorListener { error ->
                progress_lay("no")
                fail_lay("yes", "$error")
                Log.i("VOLLEY_res", "my error score >>$error")
            }
        ) {
            @Throws(AuthFailureError::class)
            protected override fun getParams(): MutableMap<String, String>? {
                val params = HashMap<String, String>()
                params[Keys.inningId] = Inning
                params[Keys.matchId] = Constant_sc.match_id
                params[Keys.runs] = runs
                params[Keys.type] = type
                return params
            }
        }
        val socketTimeout = 1
        val policy =
            DefaultRetryPolicy(0, socketTimeout, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)
        stringRequest.retryPolicy = policy
        requestQueue.add(stringRequest)
    }

    /**
     * Removes the last recorded ball on the server for this match and inning.
     */
    internal fun undo() {
        // The comment dialog may never have been created. Reading the uninitialised lateinit
        // throws, and that exception is swallowed here.
        try {
            addcommentdialog.dismiss()
        } catch (e: Exception) {
        }

        progress_lay("yes")
        fail_lay("no", "")

        val requestQueue = Volley.newRequestQueue(this)
        val Link =
            Constant_sc.undoScore + Constant_sc.match_id + "&InngID=" + Inning
        val stringRequest: StringRequest = object : StringRequest(
            Request.Method.POST,
            Link,
            Response.Listener { response ->
                try {
                    Log.i("VOLLEY_res", "my responce>>$response")
                    val obj = JSONObject(response)
                    val msg = obj.getString("Result")
                    if (msg == "Success") {
                        // Hides the bowler and finish-inning layouts before refreshing, because
                        // the undone ball may have been the one that brought them up.
                        bowler_lay("no", "no")
                        finish_inning("no")
                        get_sb_data("")
                    } else {
                        progress_lay("no")
                        fail_lay("yes", "Something went wrong")
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                    progress_lay("no")
                    fail_lay("yes", "$e")
                    Log.i("VOLLEY_res", "my error>>$e")
                }
            },
            Response.ErrorListener { error ->
                progress_lay("no")
                fail_lay("yes", "$error")
                Log.i("VOLLEY_res", "my error>>$error")
            }) {

        }
        val socketTimeout = 1
        val policy =
            DefaultRetryPolicy(0, socketTimeout, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)
        stringRequest.retryPolicy = policy
        requestQueue.add(stringRequest)
    }


    /**
     * Plain informational dialog that any button or outside tap closes.
     */
    internal fun learn_more(name:String,msg:String)
    {
        val builder = AlertDialog.Builder(this)
        builder.setTitle("Learn More About $name")
        builder.setMessage(msg)
        builder.setCancelable(true)
        builder.setPositiveButton(
            "ok") { dialog, _ -> dialog.dismiss() }
        val alert = builder.create()
        alert.show()
    }

    /**
     * Builds the overflow menu from match state. Super Over games get only the last five entries.
     */
    private fun moreoptions() {
        val popup = PopupMenu(this, more_options_sb)
        if (tosswinner.text.toString() != "Super Over") {
            // In inning 1 of a non-Test match, both Edit Overs and Finish Innings appear. In a
            // Test, Edit Overs appears only when OverLimit is not "Unlimited".
            if (Inning == "1") {
                if (MatchType != "Test Match") {
                    popup.menu.add("Edit Overs")
                    popup.menu.add("Finish Innings")
                }

                if (MatchType == "Test Match") {
                    if (OverLimit != "Unlimited") {
                        popup.menu.add("Edit Overs")
                    }
                }
            }
            if (Inning == "2") {
                if (MatchType != "Test Match") {
                    popup.menu.add("DLS Method")
                }
            }
            popup.menu.add("Edit Comments/Commentary")
            popup.menu.add("Change Commentary Status")
            popup.menu.add("Score Graph")
            popup.menu.add("Change Bowler")
            popup.menu.add("ScoreCard")
            popup.menu.add("Add Penalty/Bonus Runs")

            // In a Test, Declare Innings replaces Finish Innings once LeadRun is above 0. Finish
            // Innings is otherwise offered in innings 1 and 2 only.
            if (MatchType == "Test Match") {
                if (LeadRun > 0) {
                    popup.menu.add("Declare Innings")
                } else if (Inning == "1" || Inning == "2") {
                    popup.menu.add("Finish Innings")
                }
            }
        }
        popup.menu.add("All Players")
        popup.menu.add("Declare Match")
        popup.menu.add("Share Match")
        popup.menu.add("Add Players")
        popup.menu.add("Suggestions/Report An Issue")
        popup.setOnMenuItemClickListener(moreOptionsMenuListener(this))
        popup.show()
    }

    /**
     * `type` is appended to each run value. The 7 entry pairs with the four-character strip in
     * byeScoreMenuListener.
     */
    private fun bye_score(type: String, bye: SquareButton) {
        val popup = PopupMenu(this, bye)
        popup.menu.add("1$type")
        popup.menu.add("2$type")
        popup.menu.add("3$type")
        popup.menu.add("4$type")
        popup.menu.add("5$type")
        popup.menu.add("6$type")
        popup.menu.add("7$type")
        // This is the only entry whose first character is not a digit.
        popup.menu.add("$type+Wkt")
        popup.setOnMenuItemClickListener(byeScoreMenuListener(this, type))
        popup.show()
    }

    /**
     * Every title keeps the "Wd+" prefix, because wideBallMenuListener reads the character at
     * index 3.
     */
    private fun wideballhappen() {
        val popup = PopupMenu(this, wide_ball)
        popup.menu.add("Wd+0")
        popup.menu.add("Wd+1")
        popup.menu.add("Wd+2")
        popup.menu.add("Wd+3")
        popup.menu.add("Wd+4")
        popup.menu.add("Wd+5")
        popup.menu.add("Wd+6")
        popup.menu.add("Wd+7")
        popup.menu.add("Wd+Wkt")
        popup.setOnMenuItemClickListener(wideBallMenuListener(this))
        popup.show()
    }

    /**
     * Closes the current inning on the server. The scoreboard is refreshed whether the request
     * succeeds, fails or returns anything at all.
     */
    internal fun finishInnigDirect() {
        val requestQueue = Volley.newRequestQueue(this)
        val BowlingLinkFinal = Constant_sc.finishInning + Constant_sc.match_id + "&InningID=" + Inning

        val stringRequest = object : StringRequest(
            Request.Method.POST,
            BowlingLinkFinal,
            Response.Listener<String> { response ->
                try {
                    // The response body is never parsed, so this catch can only be reached if
                    // get_sb_data itself throws JSONException.
                    get_sb_data("")
                } catch (e: JSONException) {
                    e.printStackTrace()
                    get_sb_data("")
                }
            },
            Response.ErrorListener {
                get_sb_data("")
            }
        ) {
            @Throws(AuthFailureError::class)
            override fun getHeaders(): Map<String, String> {
                val headers: MutableMap<String, String> = HashMap()
                headers["Content-Type"] = "application/x-www-form-urlencoded"
                return headers
            }
        }
        val socketTimeout = 1
        val policy =
            DefaultRetryPolicy(0, socketTimeout, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)
        stringRequest.retryPolicy = policy
        requestQueue.add(stringRequest)
    }
}
