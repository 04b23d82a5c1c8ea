/*
 * Drives a form that creates or edits a scheduled cricket match. The user picks a tournament, two
 * teams (drawn from two groups when the tournament is of group type), a date, time, venue, match
 * type and over limit, and the form posts them to one of three server endpoints. onCreate binds
 * views, reads intent extras, wires listeners, loads an existing match when editing, then fetches
 * the tournament and team lists with Volley. Each pick made in a dialog or popup is written both
 * to an on-screen label and to a string field, and validation and the requests read those fields,
 * not the labels. A full-screen loader and success and failure panels, switched by mainpage and
 * doneapi, overlay the form while requests run and after they finish.
 */
package belnolix.com.nextcricketscoring.admin.amin_edit_activities

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.view.Window
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.CalendarView
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupMenu
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.TimePicker

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.bumptech.glide.Glide
import com.google.android.material.snackbar.Snackbar

import java.util.ArrayList

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

import belnolix.com.nextcricketscoring.R
import belnolix.com.nextcricketscoring.admin.admin_adapters.TournamentListAdapterDialog
import belnolix.com.nextcricketscoring.admin.admin_constant.Constant
import belnolix.com.nextcricketscoring.admin.models.Model_class_one
import belnolix.com.nextcricketscoring.admin.other_activties.MatchDetailsActivity
import belnolix.com.nextcricketscoring.java_classes.RecyclerItemClickListener
import belnolix.com.nextcricketscoring.organiser.constant_organiser.Constant_org

class AddMatchGroups : AppCompatActivity() {
    lateinit var MatchType: TextView
    lateinit var Over: EditText
    internal lateinit var add_new: Button
    lateinit var date: TextView
    lateinit var error: TextView
    internal lateinit var exit: Button
    internal lateinit var exit2: Button
    private lateinit var gotoMatch: Button
    lateinit var group1: TextView
    lateinit var group2: TextView
    internal lateinit var grouplay: LinearLayout
    lateinit var loader_page: RelativeLayout
    internal lateinit var onfailer: LinearLayout
    internal lateinit var onsucess: LinearLayout
    lateinit var overlimit: TextView
    private lateinit var selecttourlay: LinearLayout
    lateinit var submit: Button
    private lateinit var successImage: ImageView
    lateinit var team1: TextView
    lateinit var team2: TextView
    lateinit var time: TextView
    lateinit var tournament_select: TextView
    internal lateinit var try_again: Button
    lateinit var vanue: EditText
    /**
     * Tournament choices for the tournament dialog, each built from a name and an ID and read back
     * through tournamentName and ID. tournamnt_list clears and refills this same list in place, so
     * the dialog adapter that holds it sees new items after a notify.
     */
    internal var listtourna = ArrayList<Model_class_one>()
    /**
     * Groups of the current TournamentID, filled by grouplist; listT1 and listT2 hold the teams of
     * the groups picked for side one and side two, filled by team1list and team2list.
     */
    internal var listgroup = ArrayList<Model_class_one>()
    internal var listT1 = ArrayList<Model_class_one>()
    internal var listT2 = ArrayList<Model_class_one>()

    /**
     * ID of the match being edited, from the updateId extra; it is appended to the edit URL in
     * setdemodata and sent as MatchID on update.
     */
    internal var updateid = ""
    /**
     * update selects the prefill and updatenews on submit; addnew, set by the reset buttons, or
     * the empty default selects a create request.
     */
    internal var workingtype = ""
    /**
     * Group IDs for side one and side two. In a group tournament a side's team dialog opens only
     * once its group ID is set, and both IDs are sent as GroupID1 and GroupID2 by the group create
     * request and by the update request.
     */
    internal var group1id = ""
    internal var group2id = ""
    internal var TournamentID = ""
    /**
     * Empty until the tournament's kind is known; tourtype() sets Normal or Group and setdemodata
     * copies the server's Category. Group routes team picking through groups and submit through
     * submitdata; at submit any other value, empty included, goes to submitdatamain.
     */
    internal var tourtype = ""
    /**
     * Names, not IDs, of the chosen teams; Team1 and Team2 carry these strings to the server and
     * the submit check compares them for equality.
     */
    internal var t1name = ""
    internal var t2name = ""
    /**
     * Date as day-month-year without zero padding, built in calanderdialog or taken from the
     * server when editing.
     */
    internal var mdate = ""
    internal var MType = ""
    /**
     * Limited or Unlimited; only Unlimited, in any letter case, lets submit skip the over count
     * check.
     */
    internal var olimit = ""
    /**
     * Re-read from the Over field at each submit, so it follows the field's text even while the
     * field is hidden.
     */
    internal var mOver = ""
    /**
     * Twelve-hour text such as 2:07 PM from timedialog, or the server's Time string when editing.
     */
    internal var matchTime = ""
    /**
     * tourlay means the tournament came in with the intent: its selector is hidden and the
     * gotoMatch reset keeps TournamentID.
     */
    private var fromscreen = "normal"
    /**
     * ID of the last saved match: MID from a create reply or updateid after an update; gotoMatch
     * passes it to MatchDetailsActivity.
     */
    internal var mymatchid = ""

    /**
     * List endpoints chosen in onCreate according to the user's role.
     */
    internal var tournamentList=""
    internal var teamList=""
    internal var listteams = ArrayList<Model_class_one>()
    /**
     * Set by the refresh buttons of the tournament, group and flat team dialogs, and called by
     * tournamnt_list, grouplist and team_list once their reply or error has been handled. It is
     * never reset to null, so after one refresh every later load by those three fetchers runs the
     * most recently set callback.
     */
    private var onListLoaded: (() -> Unit)? = null

    /**
     * Order matters: the views must be bound before any listener or request touches the lateinit
     * fields, and the list endpoints must be chosen before tournamnt_list and team_list run at the
     * end.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_match_groups)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.title = "Add Match"
        assignids()

        // Organiser accounts get list URLs scoped by appending their access_id; every other role
        // uses the shared list URLs.
        if(Constant.roleName == "Organiser")
        {
            tournamentList = Constant_org.orgTournamentList + Constant.access_id
            teamList = Constant_org.orgTeamList + Constant.access_id
        }
        else
        {
            tournamentList = Constant.tournamentList
            teamList = Constant.teamList
        }

        // getString returns null for a missing extra, !! turns that into an exception and the
        // empty catch swallows it. For example, with updateId present but no workingType, updateid
        // is set while workingtype stays empty, so the screen opens in create mode.
        try {
            val intent = intent
            val extras = intent.extras
            updateid = extras?.getString("updateId")!!
            val intent1 = intent
            val extras1 = intent1.extras
            workingtype = extras1?.getString("workingType")!!
        } catch (e: Exception) {
        }

        // Same pattern: a missing screentype leaves fromscreen as normal; with screentype present
        // but tourid missing, fromscreen is set, the exception skips the rest and TournamentID
        // stays empty.
        try {
            val intent = intent
            val extras = intent.extras
            fromscreen = extras?.getString("screentype")!!
            val intent1 = intent
            val extras1 = intent1.extras
            TournamentID = extras1?.getString("tourid")!!
            // The tournament is fixed by the launching screen, so its selector is hidden and its
            // kind is fetched straight away to decide whether the group row shows.
            if (fromscreen == "tourlay") {
                selecttourlay!!.visibility = View.GONE
                tourtype(TournamentID)
            }
        } catch (e: Exception) {

        }

        clicks()
        getdata()

        // The prefill runs after the listeners are attached, and its reply overwrites the
        // tournament, teams, groups and every other form field.
        if (workingtype == "update") {
            setdemodata()
            supportActionBar!!.title = "Update Match"
        }

        // Initial loads; onListLoaded is still null at this point, so they only fill the lists.
        tournamnt_list()
        team_list()
    }

    /**
     * Attaches the listeners of the form and result-panel buttons; getdata attaches those of the
     * picker fields.
     */
    private fun clicks() {


        // After a save, this leaves the result panel, clears the form back to create mode and
        // opens the saved match's details. The group fields, group labels and tourtype keep their
        // values, unlike the add_new reset.
        gotoMatch.setOnClickListener {
             mainpage("no")
            
             t1name = ""
             t2name = ""
             mdate = ""
             MType = ""
             olimit = ""
             mOver = ""
             matchTime = ""
            
             time.setText("Select Match Time")
             vanue.setText("")
             Over.setText("")
             team1.setText("Select Team 1")
             team2.setText("Select Team 2")
             date.setText("Select Date")
             MatchType.setText("Match Type")
             overlimit.setText("Over Limit")
            

            // A tournament fixed by the launching screen survives the reset; otherwise it must be
            // chosen again.
            when (fromscreen) {
                "tourlay" -> {
                }
                else -> TournamentID = ""
            }
             workingtype = "addnew"
             tournament_select.setText("Select Tournament")
             tournament_select.visibility = View.VISIBLE
             supportActionBar!!.title = "Add Match"
            
            Log.d("mymatchid", mymatchid)


            // The reset above does not touch mymatchid, so it still holds the ID of the match just
            // saved.
            val i = Intent(this, MatchDetailsActivity::class.java)
            i.putExtra("updateId",  mymatchid)
            i.putExtra("tourid", "")
            startActivity(i)

        }

        // Both branches check the same fields and differ only in the create call: Group posts with
        // group IDs through submitdata, any other kind through submitdatamain, and update mode
        // uses updatenews in both. Every failing check marks its own field, and focusview ends up
        // as the view of the last failing check.
        submit.setOnClickListener {
            var cancel = false
            var focusview: View? = null

            if (tourtype=="Group") {
                hideKeyboard(this)
                val van = vanue!!.text.toString()
                // Read even when Over is hidden; for example, a T20 pick leaves 20 in the field
                // and that value is sent.
                mOver = Over!!.text.toString()
                if (TextUtils.isEmpty(van)) {
                    vanue!!.error = getString(R.string.empty_textview)
                    focusview = findViewById<EditText>(R.id.heading)
                    cancel = true
                }
                if (TextUtils.isEmpty(TournamentID)) {
                    tournament_select!!.error = getString(R.string.empty_textview)
                    focusview = findViewById<EditText>(R.id.description)
                    cancel = true
                }
                if (TextUtils.isEmpty(matchTime)) {
                    time!!.error = getString(R.string.empty_textview)
                    focusview = findViewById<EditText>(R.id.description)
                    cancel = true
                }
                if (TextUtils.isEmpty(t1name)) {
                    team1!!.error = getString(R.string.empty_textview)
                    focusview = findViewById<EditText>(R.id.description)
                    cancel = true
                }
                if (TextUtils.isEmpty(t2name)) {
                    team2!!.error = getString(R.string.empty_textview)
                    focusview = findViewById<EditText>(R.id.description)
                    cancel = true
                }
                if (TextUtils.isEmpty(mdate)) {
                    date!!.error = getString(R.string.empty_textview)
                    focusview = findViewById<EditText>(R.id.description)
                    cancel = true
                }
                if (TextUtils.isEmpty(MType)) {
                    MatchType!!.error = getString(R.string.empty_textview)
                    focusview = findViewById<EditText>(R.id.description)
                    cancel = true
                }
                if (TextUtils.isEmpty(olimit)) {
                    overlimit!!.error = getString(R.string.empty_textview)
                    focusview = findViewById<EditText>(R.id.description)
                    cancel = true
                }
                // Names are compared, so two empty names also trip this check and add a second
                // error to team2.
                if (t1name == t2name) {
                    team2!!.error = "Name should be different"
                    focusview = findViewById<EditText>(R.id.description)
                    cancel = true
                }
                if (!olimit.equals("Unlimited", ignoreCase = true)) {
                    if (TextUtils.isEmpty(mOver)) {
                        Over!!.error = getString(R.string.empty_textview)
                        focusview = findViewById<EditText>(R.id.description)
                        cancel = true
                    }
                }
                // Runs last, so a missing tournament always leaves focus on the tournament
                // selector, with a more specific message than the empty check above.
                if (TournamentID == "") {
                    tournament_select!!.error = "Select Tournament"
                    focusview = tournament_select
                    cancel = true
                }

                // The loader is shown before the request is queued; doneapi later shows the
                // success or failure panel.
                if (workingtype == "update") {
                    if (cancel) {
                        focusview?.requestFocus()
                    } else {
                        mainpage("yes")
                        updatenews(van)
                    }
                } else {
                    if (cancel) {
                        focusview?.requestFocus()
                    } else {
                        mainpage("yes")
                        submitdata(van)
                    }
                }
            } else {
                hideKeyboard(this)
                val van = vanue!!.text.toString()
                mOver = Over!!.text.toString()
                if (TextUtils.isEmpty(van)) {
                    vanue!!.error = getString(R.string.empty_textview)
                    focusview = findViewById<EditText>(R.id.heading)
                    cancel = true
                }
                if (TextUtils.isEmpty(TournamentID)) {
                    tournament_select!!.error = getString(R.string.empty_textview)
                    focusview = findViewById<EditText>(R.id.description)
                    cancel = true
                }
                if (TextUtils.isEmpty(t1name)) {
                    team1!!.error = getString(R.string.empty_textview)
                    focusview = findViewById<EditText>(R.id.description)
                    cancel = true
                }
                if (TextUtils.isEmpty(matchTime)) {
                    time!!.error = getString(R.string.empty_textview)
                    focusview = findViewById<EditText>(R.id.description)
                    cancel = true
                }
                if (TextUtils.isEmpty(t2name)) {
                    team2!!.error = getString(R.string.empty_textview)
                    focusview = findViewById<EditText>(R.id.description)
                    cancel = true
                }
                if (TextUtils.isEmpty(mdate)) {
                    date!!.error = getString(R.string.empty_textview)
                    focusview = findViewById<EditText>(R.id.description)
                    cancel = true
                }
                if (TextUtils.isEmpty(MType)) {
                    MatchType!!.error = getString(R.string.empty_textview)
                    focusview = findViewById<EditText>(R.id.description)
                    cancel = true
                }
                if (TextUtils.isEmpty(olimit)) {
                    overlimit!!.error = getString(R.string.empty_textview)
                    focusview = findViewById<EditText>(R.id.description)
                    cancel = true
                }
                if (t1name == t2name) {
                    team2!!.error = "Name should be different"
                    focusview = findViewById<EditText>(R.id.description)
                    cancel = true
                }
                if (!olimit.equals("Unlimited", ignoreCase = true)) {
                    if (TextUtils.isEmpty(mOver)) {
                        Over!!.error = getString(R.string.empty_textview)
                        focusview = findViewById<EditText>(R.id.description)
                        cancel = true
                    }
                }
                if (TournamentID == "") {
                    tournament_select!!.error = "Select Tournament"
                    focusview = tournament_select
                    cancel = true
                }

                if (workingtype == "update") {
                    if (cancel) {
                        focusview?.requestFocus()
                    } else {
                        mainpage("yes")
                        updatenews(van)
                    }
                } else {
                    if (cancel) {
                        focusview?.requestFocus()
                    } else {
                        mainpage("yes")
                        submitdatamain(van)
                    }
                }

                // Set as soon as the request is queued, before any reply, and only in this
                // non-group branch.
                Constant.refresh = "yes"
            }
        }

        exit.setOnClickListener {

            onBackPressed()

        }

        exit2.setOnClickListener { onBackPressed() }

        // Full reset for a new entry. Unlike gotoMatch it clears the tournament even when the
        // launching screen fixed it, shows the tournament row again, hides the group row and
        // clears tourtype and mymatchid, so the team pickers stay blocked until a tournament is
        // chosen.
        add_new.setOnClickListener {
            mainpage("no")
            matchTime = ""
            time!!.text = "Select Match Time"
            t1name = ""
            t2name = ""
            mdate = ""
            MType = ""
            olimit = ""
            mOver = ""
            vanue.setText("")
            Over.setText("")
            team1.setText("Select Team 1")
            team2.setText("Select Team 2")
            this@AddMatchGroups.date.setText("Select Date")
            MatchType.setText("Match Type")
            overlimit.setText("Over Limit")
             TournamentID=""
            workingtype = "addnew"
            t1name = ""
            team1.setText("Select Team 1")
            t2name = ""
            team2.setText("Select Team 2")
            group1.setText("Select Group 1")
            group2.setText("Select Group 2")
            group1id = ""
            group2id = ""
            tournament_select.setText("Select Tournament")
            tournament_select.visibility = View.VISIBLE
            supportActionBar!!.title = "Add Match"
            selecttourlay.visibility = View.VISIBLE
            grouplay.visibility = View.GONE
            tourtype =""
            mymatchid = ""
        }

        // Hides the failure panel and the loader and returns to the form with every entered value
        // kept, ready to submit again.
        try_again.setOnClickListener {
            mainpage("no")
        }
    }

    /**
     * Attaches listeners to the picker fields rather than fetching data; each guard below keeps a
     * picker closed until the choice it depends on exists.
     */
    private fun getdata() {

        date.setOnClickListener {
            calanderdialog()
        }

        time.setOnClickListener {
            timedialog()
        }

        tournament_select.setOnClickListener {
            Showdialoge()
        }

        // The tournament kind decides the source: none yet shows a hint, Group needs side one's
        // group and lists that group's teams, and any other kind lists every team from team_list.
        team1.setOnClickListener {

            when {
                tourtype=="" -> customtoast("Please select tournament first")
                tourtype=="Group" -> {
                    when {
                        group1id=="" -> customtoast("Please select group first")
                        else -> Showteam1dialoge()
                    }
                }
                else ->{
                    Showteam1dialogemain()
                }
            }
        }
        team2.setOnClickListener {
            when {
                tourtype=="" -> customtoast("Please select tournament first")
                tourtype=="Group" -> {
                    when {
                        group2id=="" -> customtoast("Please select group first")
                        else -> Showteam2dialoge()
                    }
                }
                else -> {
                    Showteam2dialogmaine()
                }
            }

        }

        group1.setOnClickListener {
            when {
                TournamentID ==""->customtoast("Please Select Tournament First")
                else -> groupselct("one")
            }
        }

        group2.setOnClickListener {
            when {
                TournamentID ==""->customtoast("Please Select Tournament First")
                else -> groupselct("two")
            }
        }
        MatchType.setOnClickListener {
            matchtype()
        }
        // Only a Test Match, or no match type yet, can change the over limit; matchtype pins ODI,
        // T20 and Limited to Limited.
        overlimit.setOnClickListener {
            when {
                MType == "ODI" -> customtoast("ODI match is of Limited over by default")
                MType == "T20" -> customtoast("T20 match is of Limited over by default")
                MType == "Limited" -> customtoast("Match is of Limited over by default")
                else -> test_type()
            }
        }

    }



    /**
     * Posts the edited match with every field plus both group IDs, which hold whatever the group
     * fields contain, even for a non-group tournament. The reply body is only logged, so any reply
     * that reaches the success listener counts as a saved update, and updateid becomes mymatchid
     * for gotoMatch. The parameter shadows the vanue view field, so Venue gets the string passed
     * in. No retry policy is set, so Volley's default applies.
     */
    private fun updatenews(vanue: String) {

        val queue = Volley.newRequestQueue(this)
        val url = Constant.updateScheduleMatch
        val VR = object : StringRequest(Request.Method.POST, url,
                Response.Listener { response ->
                    Log.i("VOLLEY_res", "my responce>>$response")
                    try {
                        Constant.refresh="yes"
                         doneapi("success")
                         mymatchid=updateid

                    } catch (e: JSONException) {
                        e.printStackTrace()
                        Log.i("VOLLEY_res", "error>>$e")
                         doneapi("error")
                    }
                }
                , Response.ErrorListener { error ->
            Log.i("VOLLEY_res", "eerr2>>$error")
             doneapi("error")
        }) {
            // Volley calls this when it builds the request body after queueing, so the field
            // values sent are those current at that moment.
            override fun getParams(): MutableMap<String, String> {
                val params = HashMap<String, String>()
                params["MatchID"] = updateid
                params["TournamentID"] = TournamentID
                params["Team1"] = t1name
                params["Team2"] = t2name
                params["Date"] = mdate
                params["Time"] = matchTime
                params["Venue"] = vanue
                params["MatchType"] = MType
                params["OverLimit"] = olimit
                params["Over"] = mOver
                params["GroupID1"] = group1id
                params["GroupID2"] = group2id
                return params
            }
        }
        queue.add(VR)
    }

    /**
     * Creates a match in a group tournament. The reply must be a JSON object whose Result is
     * Success, in which case MID becomes mymatchid. Any other Result shows the failure panel with
     * that Result text as its message.
     */
    private fun submitdata(van:String) {
        val queue = Volley.newRequestQueue(this)
        val url = Constant.addScheduleGroupMatch
        val VR = object : StringRequest(Request.Method.POST, url,
                Response.Listener { response ->
                    Log.i("VOLLEY_res", "my responce>>$response")
                    try {
                        val jsonRootObject = JSONObject(response)
                        // getString throws when Result is missing, which lands in the catch and
                        // shows the failure panel without setting a message.
                        val ref = jsonRootObject.getString("Result")
                        when {
                            ref=="Success" ->{
                                mymatchid=jsonRootObject.getString("MID")
                                doneapi("success")
                            }
                            else ->{
                                doneapi("error")
                                // Resolves to this activity's error member, not Kotlin's stdlib
                                // error that throws, because members of the implicit receiver take
                                // precedence over top-level functions.
                                error(ref)
                            }
                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                        doneapi("error")
                        Log.i("VOLLEY_res", "error>>$e")
                    }
                }
                , Response.ErrorListener { error ->
            Log.i("VOLLEY_res", "eerr2>>$error")
             doneapi("error")
        }) {
            override fun getParams(): MutableMap<String, String> {
                val params = HashMap<String, String>()
                params["TournamentID"] = TournamentID
                params["Team1"] = t1name
                params["Team2"] = t2name
                params["Date"] = mdate
                params["Time"] = matchTime
                params["Venue"] = van
                params["MatchType"] = MType
                params["OverLimit"] = olimit
                params["Over"] = mOver
                params["GroupID1"] = group1id
                params["GroupID2"] = group2id
                return params
            }
        }
        VR.retryPolicy = DefaultRetryPolicy(0, 1, 1f)
        queue.add(VR)
    }

    /**
     * Creates a match in a non-group tournament. The reply is handled as in submitdata, but no
     * group IDs are sent. Constant.refresh is set for any reply that reaches the listener, before
     * its Result is checked.
     */
    private fun submitdatamain(van:String) {
        val queue = Volley.newRequestQueue(this)
        val url = Constant.addScheduleMatch
        val VR = object : StringRequest(Request.Method.POST, url,
                Response.Listener { response ->
                    Log.i("VOLLEY_res", "my responce>>$response")
                    try {
                        Constant.refresh="yes"
                        val jsonRootObject = JSONObject(response)
                        val ref = jsonRootObject.getString("Result")
                        when {
                            ref=="Success" ->{
                                mymatchid=jsonRootObject.getString("MID")
                                doneapi("success")
                            }
                            else ->{
                                doneapi("error")
                                error(ref)
                            }
                        }

                    } catch (e: JSONException) {
                        e.printStackTrace()
                        doneapi("error")
                        Log.i("VOLLEY_res", "error>>$e")
                    }
                }
                , Response.ErrorListener { error ->
            Log.i("VOLLEY_res", "eerr2>>$error")
             doneapi("error")
        }) {
            override fun getParams(): MutableMap<String, String> {
                val params = HashMap<String, String>()
                params["TournamentID"] = TournamentID
                params["Team1"] = t1name
                params["Team2"] = t2name
                params["Date"] = mdate
                params["Time"] = matchTime
                params["Venue"] = van
                params["MatchType"] = MType
                params["OverLimit"] = olimit
                params["Over"] = mOver
                return params
            }
        }
        VR.retryPolicy = DefaultRetryPolicy(0, 1, 1f)
        queue.add(VR)
    }

    /**
     * Opens the group list for one side: which set to one means side one, and any other value
     * means side two. Picking a group stores its ID and name, clears that side's team choice and
     * starts loading the group's teams by name. The team dialog can therefore open before
     * team1list or team2list has answered.
     */
    fun groupselct(which: String) {

        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Outside taps do not close the dialog; only the exit button or a pick does.
        dialog.setCanceledOnTouchOutside(false)
        dialog.setContentView(R.layout.tournament_list_lay)
        val exit = dialog.findViewById<View>(R.id.butten_no) as Button
        val sucess = dialog.findViewById<View>(R.id.butten_yes) as Button
        var recycleList: RecyclerView? = null
        var loader: RelativeLayout? = null
        var noList: LinearLayout? = null
        val errormsg = dialog.findViewById<View>(R.id.error) as TextView
        // Set before the dialog is shown, so the empty-state panel shows this group-specific
        // message.
        errormsg.text="No groups Found.Please add groups or try to refresh again"
        loader = dialog.findViewById<View>(R.id.process) as RelativeLayout
        noList = dialog.findViewById<View>(R.id.nolist) as LinearLayout
        exit.setOnClickListener {
            dialog.dismiss()
        }
        // The notify and the empty-state check run once the refresh's response has arrived.
        sucess.setOnClickListener {
            loader!!.visibility = View.VISIBLE
            onListLoaded = {
                recycleList!!.adapter?.notifyDataSetChanged()
                noList!!.visibility = if (listgroup.size == 0) View.VISIBLE else View.GONE
                loader!!.visibility = View.GONE
            }
            grouplist()
        }
        recycleList = dialog.findViewById<View>(R.id.recycle_list) as RecyclerView
        recycleList!!.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        val tourAdpter = TournamentListAdapterDialog(this, listgroup)
        recycleList!!.adapter = tourAdpter
        exit.text="Exit"
        recycleList!!.addOnItemTouchListener(RecyclerItemClickListener(this, object : RecyclerItemClickListener.OnItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                //on recycle select
                when (which) {
                    "one" -> {
                        // The ID is sent with the match; the name labels the side and is the group
                        // value in the team request.
                        group1id=listgroup[position].ID
                        group1.text = listgroup[position].tournamentName
                        team1list(listgroup[position].tournamentName)
                        t1name=""
                        team1.text = "Select Team 1"
                    }
                    else -> {
                        group2id=listgroup[position].ID
                        group2.text = listgroup[position].tournamentName
                        team2list(listgroup[position].tournamentName)
                        t2name=""
                        team2.text = "Select Team 2"
                    }
                }
                dialog.dismiss()
            }
        }))

        // The empty-state panel reflects the list as it is when the dialog opens; after that, only
        // the refresh button updates it.
        if (listgroup.size == 0) {
            noList!!.visibility = View.VISIBLE
        } else {
            noList!!.visibility = View.GONE
        }
        dialog.show()
    }

    /**
     * Lists the teams of side one's group from listT1, which team1list fills when a group is
     * picked or a match is loaded for editing. Picking a team stores its name, not its ID, in
     * t1name.
     */
    fun Showteam1dialoge() {

        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCanceledOnTouchOutside(false)
        dialog.setContentView(R.layout.tournament_list_lay)
        val exit = dialog.findViewById<View>(R.id.butten_no) as Button
        val sucess = dialog.findViewById<View>(R.id.butten_yes) as Button
        var recycleList: RecyclerView? = null
        var loader: RelativeLayout? = null
        var noList: LinearLayout? = null
        loader = dialog.findViewById<View>(R.id.process) as RelativeLayout
        val errormsg = dialog.findViewById<View>(R.id.error) as TextView
        noList = dialog.findViewById<View>(R.id.nolist) as LinearLayout
        exit.setOnClickListener {
            dialog.dismiss()
        }
        sucess.setOnClickListener {
            loader!!.visibility = View.VISIBLE
            // Fetches again, using the label text as the group name; this is the same name that
            // was stored in group1 when the group was picked or loaded.
            team1list(group1.text.toString())
            recycleList!!.adapter?.notifyDataSetChanged()
            noList!!.visibility = if (listT1.size == 0) View.VISIBLE else View.GONE
            loader!!.visibility = View.GONE
        }
        recycleList = dialog.findViewById<View>(R.id.recycle_list) as RecyclerView
        recycleList!!.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        errormsg.text="No teams Found At The moment. Please add Teams to group or try to Refresh the list"
        val tourAdpter = TournamentListAdapterDialog(this, listT1)
        recycleList!!.adapter = tourAdpter
        recycleList!!.addOnItemTouchListener(RecyclerItemClickListener(this, object : RecyclerItemClickListener.OnItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                //on recycle select
                t1name=listT1[position].tournamentName
                team1.text = listT1[position].tournamentName
                dialog.dismiss()
            }
        }))

        if (listT1.size == 0) {
            noList!!.visibility = View.VISIBLE
        } else {
            noList!!.visibility = View.GONE
        }
        dialog.show()
    }

    /**
     * Side-two counterpart of Showteam1dialoge, over listT2, team2list and group2's label.
     */
    fun Showteam2dialoge() {

        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCanceledOnTouchOutside(false)
        dialog.setContentView(R.layout.tournament_list_lay)
        val exit = dialog.findViewById<View>(R.id.butten_no) as Button
        val sucess = dialog.findViewById<View>(R.id.butten_yes) as Button
        var recycleList: RecyclerView? = null
        var loader: RelativeLayout? = null
        var noList: LinearLayout? = null
        val errormsg = dialog.findViewById<View>(R.id.error) as TextView
        loader = dialog.findViewById<View>(R.id.process) as RelativeLayout
        noList = dialog.findViewById<View>(R.id.nolist) as LinearLayout
        exit.setOnClickListener {
            dialog.dismiss()
        }
        sucess.setOnClickListener {
            loader!!.visibility = View.VISIBLE
            team2list(group2.text.toString())
            recycleList!!.adapter?.notifyDataSetChanged()
            noList!!.visibility = if (listT2.size == 0) View.VISIBLE else View.GONE
            loader!!.visibility = View.GONE
        }
        recycleList = dialog.findViewById<View>(R.id.recycle_list) as RecyclerView
        errormsg.text="No teams Found At The moment. Please add Teams to group or try to Refresh the list"
        recycleList!!.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        exit.text="Exit"
        val tourAdpter = TournamentListAdapterDialog(this, listT2)
        recycleList!!.adapter = tourAdpter
        recycleList!!.addOnItemTouchListener(RecyclerItemClickListener(this, object : RecyclerItemClickListener.OnItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                //on recycle select
                t2name=listT2[position].tournamentName
                team2.text = listT2[position].tournamentName
                dialog.dismiss()
            }
        }))

        if (listT2.size == 0) {
            noList!!.visibility = View.VISIBLE
        } else {
            noList!!.visibility = View.GONE
        }
        dialog.show()
    }


    /**
     * Loads an existing match by appending updateid to the edit endpoint, then copies every field
     * into the labels and backing fields. getString throws on a missing key, which ends the copy
     * at that key and keeps the assignments already made; MatchID and UserID are read and
     * discarded, so a reply missing either also stops here. Locals named mdate, overlimit, group1
     * and group2 shadow the fields, hence the this@AddMatchGroups qualifiers.
     */
    private fun setdemodata() {
        mainpage("yes")
        val queue = Volley.newRequestQueue(this)
        val url = Constant.editScheduleMatch+updateid
        val VR = StringRequest(Request.Method.POST, url,
                Response.Listener { response ->
                    Log.i("VOLLEY_res", "my url>>$url")
                    Log.i("VOLLEY_res", "my responce>>$response")
                    try {

                        val jsonRootObject = JSONObject(response)
                        jsonRootObject.getString("MatchID")
                        jsonRootObject.getString("UserID")
                        val tid = jsonRootObject.getString("TournamentID")
                        val tname = jsonRootObject.getString("TournamentName")
                        val team2Name = jsonRootObject.getString("Team2")
                        val team1Name = jsonRootObject.getString("Team1")
                        val mdate = jsonRootObject.getString("Date")
                        matchTime = jsonRootObject.getString("Time")
                        val mvenue = jsonRootObject.getString("Venue")
                        val mmatch_type = jsonRootObject.getString("MatchType")
                        val overlimit = jsonRootObject.getString("OverLimit")
                        val over = jsonRootObject.getString("Over")
                        // Group IDs are taken as sent, whatever the Category.
                        group1id = jsonRootObject.getString("GroupID1")
                        group2id = jsonRootObject.getString("GroupID2")
                        val group1 = jsonRootObject.getString("Group1Name")
                        val group2 = jsonRootObject.getString("Group2Name")
                        tourtype =jsonRootObject.getString("Category")

                        this@AddMatchGroups.group1.text = group1
                        this@AddMatchGroups.group2.text = group2
                        time!!.text = matchTime
                        // Team lists for both groups are fetched by group name, so each side's
                        // team dialog has data without the group being picked again.
                        team1list(group1)
                        team2list(group2)
                        if(tourtype == "Group")
                        {
                            grouplay.visibility = View.VISIBLE
                        }
                        else
                        {
                            grouplay.visibility = View.GONE
                        }
                        tournament_select.text = tname
                        team1.text = team1Name
                        team2.text = team2Name
                        date.text = mdate
                        vanue.setText(mvenue)
                        MatchType.text = mmatch_type
                        // T20, ODI and Unlimited hide the over count as the popups do, but the
                        // server's Over value still goes into the field and is sent back on
                        // update.
                        if(mmatch_type.equals("T20",ignoreCase = true))
                        {
                            Over!!.visibility = View.INVISIBLE
                        }
                        if(mmatch_type.equals("ODI",ignoreCase = true))
                        {
                            Over!!.visibility = View.INVISIBLE
                        }
                        this@AddMatchGroups.overlimit.text = overlimit
                        if(overlimit.equals("Unlimited",ignoreCase = true))
                        {
                            Over!!.visibility = View.INVISIBLE
                        }
                        Over!!.setText(over)
                        TournamentID = tid
                        t1name = team1Name
                        t2name = team2Name
                        this@AddMatchGroups.mdate = mdate
                        MType = mmatch_type
                        this@AddMatchGroups.olimit = overlimit
                        mOver = over

                         // Hides the loader; grouplist, using the TournamentID just set, shows it
                         // again until the groups arrive, and it runs whatever the Category.
                         mainpage("no")
                        grouplist()
                    } catch (e: JSONException) {
                        e.printStackTrace()
                        mainpage("no")
                    }
                }
                , Response.ErrorListener { mainpage("no") })
        queue.add(VR)
    }

    /**
     * Posts to the role-specific tournament URL and rebuilds listtourna from a JSON array of
     * objects with TournamentID and Name. The list is cleared before parsing, so a reply that is
     * not such an array leaves it empty, and an object missing a key leaves it partly filled.
     * onListLoaded runs after success, parse failure and network error alike, so a waiting dialog
     * always gets its loader hidden.
     */
    private fun tournamnt_list() {
        mainpage("yes")
        val queue = Volley.newRequestQueue(this)
        val url = tournamentList
        val VR = StringRequest(Request.Method.POST, url,
                Response.Listener { response ->
                    Log.i("VOLLEY_res", "my responce>>$response")
                    try {
                        listtourna.clear()
                        val jsonArray = JSONArray(response)
                        for (i in 0 until jsonArray.length()) {
                            val jsonRootObject = jsonArray.getJSONObject(i)
                            val tournamentID = jsonRootObject.getString("TournamentID")
                            val tournamentName = jsonRootObject.getString("Name")
                            listtourna.add(Model_class_one(tournamentName, tournamentID))
                        }
                         mainpage("no")

                    } catch (e: JSONException) {
                        e.printStackTrace()
                        mainpage("no")
                    }
                    onListLoaded?.invoke()
                }
                , Response.ErrorListener { mainpage("no"); onListLoaded?.invoke() })
        queue.add(VR)
    }

    /**
     * Rebuilds listgroup for the current TournamentID from GroupID and Name; the clearing, parsing
     * and onListLoaded call work as in tournamnt_list. An empty TournamentID adds nothing to the
     * URL.
     */
    private fun grouplist() {
        mainpage("yes")
        val queue = Volley.newRequestQueue(this)
        val url = Constant.groupName+TournamentID
        val VR = StringRequest(Request.Method.POST, url,
                Response.Listener { response ->
                    Log.i("VOLLEY_res", "my responce>>$response")
                    try {
                        listgroup.clear()
                        val jsonArray = JSONArray(response)
                        for (i in 0 until jsonArray.length()) {
                            val jsonRootObject = jsonArray.getJSONObject(i)
                            val tournamentID = jsonRootObject.getString("GroupID")
                            val tournamentName = jsonRootObject.getString("Name")
                            listgroup.add(Model_class_one(tournamentName, tournamentID))
                        }
                         mainpage("no")

                    } catch (e: JSONException) {
                        e.printStackTrace()
                        mainpage("no")
                    }
                    onListLoaded?.invoke()
                }
                , Response.ErrorListener { mainpage("no"); onListLoaded?.invoke() })
        queue.add(VR)
    }

    /**
     * Posts the group name as the group form field and rebuilds listT1 from TeamID and Name. It
     * does not call onListLoaded, so no dialog is told when it finishes.
     */
    private fun team1list(gname:String) {
        mainpage("yes")
        val queue = Volley.newRequestQueue(this)
        val url = Constant.groupTeams
        val VR = object : StringRequest(Request.Method.POST, url,
                Response.Listener { response ->
                    Log.i("VOLLEY_res", "my responce>>$response")
                    try {
                        listT1.clear()
                        val jsonArray = JSONArray(response)
                        for (i in 0 until jsonArray.length()) {
                            val jsonRootObject = jsonArray.getJSONObject(i)
                            val tournamentID = jsonRootObject.getString("TeamID")
                            val tournamentName = jsonRootObject.getString("Name")
                            listT1.add(Model_class_one(tournamentName, tournamentID))
                        }
                         mainpage("no")

                    } catch (e: JSONException) {
                        e.printStackTrace()
                        mainpage("no")
                    }
                }
                , Response.ErrorListener { mainpage("no") }) {
            override fun getParams(): MutableMap<String, String> {
                val params = HashMap<String, String>()
                params["group"] = gname
                return params
            }
        }
        queue.add(VR)
    }

    /**
     * Same as team1list but fills listT2; the two share the endpoint and differ only in the list
     * they fill.
     */
    private fun team2list(gname:String) {
        mainpage("yes")
        val queue = Volley.newRequestQueue(this)
        val url = Constant.groupTeams
        val VR = object : StringRequest(Request.Method.POST, url,
                Response.Listener { response ->
                    Log.i("VOLLEY_res", "my responce>>$response")
                    try {
                        listT2.clear()
                        val jsonArray = JSONArray(response)
                        for (i in 0 until jsonArray.length()) {
                            val jsonRootObject = jsonArray.getJSONObject(i)
                            val tournamentID = jsonRootObject.getString("TeamID")
                            val tournamentName = jsonRootObject.getString("Name")
                            listT2.add(Model_class_one(tournamentName, tournamentID))
                        }
                         mainpage("no")

                    } catch (e: JSONException) {
                        e.printStackTrace()
                        mainpage("no")
                    }
                }
                , Response.ErrorListener { mainpage("no") }) {
            override fun getParams(): MutableMap<String, String> {
                val params = HashMap<String, String>()
                params["group"] = gname
                return params
            }
        }
        queue.add(VR)
    }

    /**
     * success loads the animated tick into successImage with Glide and shows the success panel;
     * any other value shows the failure panel instead. Neither path changes loader_page or the
     * failure message text.
     */
    private fun doneapi(type:String)
    {
        if(type=="success")
        {
            Glide.with(this)
                    .load(R.drawable.tick_animated)
                    .into(successImage)
            onsucess.visibility = View.VISIBLE
            onfailer.visibility = View.GONE
        }
        else
        {
            onsucess.visibility = View.GONE
            onfailer.visibility = View.VISIBLE
        }
    }

    /**
     * Callers run this after doneapi with error, which has already shown the panel, so its effect
     * is to set the server's message.
     */
    private fun error(eror:String)
    {
        onfailer.visibility = View.VISIBLE
        error.text=eror
    }

    /**
     * yes shows the full-screen loader and any other value hides it; both paths first hide the
     * result panels. Requests that run together each call this, so the loader hides when the first
     * of them answers.
     */
    private fun mainpage(visi: String) {
        onsucess!!.visibility = View.GONE
        onfailer!!.visibility = View.GONE
        if (visi == "yes") {
            loader_page!!.visibility = View.VISIBLE
        } else {
            loader_page!!.visibility = View.GONE
        }
    }

    fun hideKeyboard(activity: Activity) {
        val inputManager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Fall back to a fresh view when nothing has focus
        var currentFocusedView = activity.currentFocus
        if (currentFocusedView == null) {
            currentFocusedView = View(activity)
        }
        // When nothing has focus, the fresh view is attached to no window, so the token passed
        // here is null.
        inputManager.hideSoftInputFromWindow(currentFocusedView.windowToken, 0)
    }

    /**
     * Popup of four match types; each choice also sets the over limit and the state of the Over
     * field. Test Match shows the limitedoverlay row and then opens test_type; T20 and ODI preset
     * 20 and 50 overs and hide the field; Limited shows the field but keeps its text, so switching
     * from T20 to Limited leaves 20 in it. The listener returns false, so the click is reported as
     * not consumed.
     */
    private fun matchtype() {
        val popup = PopupMenu(this, MatchType)
        val menu = popup.menu
        menu.add("Test Match")
        menu.add("ODI")
        menu.add("T20")
        menu.add("Limited")
        popup.setOnMenuItemClickListener {
            val title = it.title
            if (title == "Test Match") {
                // The lookup may give null if the layout has no limitedoverlay, hence the safe
                // call here and the null checks in the other branches.
                val layout = findViewById<LinearLayout>(R.id.limitedoverlay)
                layout?.visibility = View.VISIBLE
                MatchType.text = "Test Match"
                MType = "Test Match"
                overlimit.text = "Limited"
                olimit = "Limited"
                Over.visibility = View.VISIBLE
                test_type()
            } else if (title == "Limited") {
                val layout = findViewById<LinearLayout>(R.id.limitedoverlay)
                if (layout != null) {
                    layout.visibility = View.GONE
                }
                MatchType.text = "Limited"
                MType = "Limited"
                overlimit.text = "Limited"
                olimit = "Limited"
                Over.visibility = View.VISIBLE
            } else if (title == "T20") {
                val layout = findViewById<LinearLayout>(R.id.limitedoverlay)
                if (layout != null) {
                    layout.visibility = View.GONE
                }
                MatchType.text = "T20"
                MType = "T20"
                overlimit.text = "Limited"
                olimit = "Limited"
                Over.setText("20")
                Over.visibility = View.INVISIBLE
            } else if (title == "ODI") {
                val layout = findViewById<LinearLayout>(R.id.limitedoverlay)
                if (layout != null) {
                    layout.visibility = View.GONE
                }
                MatchType.text = "ODI"
                MType = "ODI"
                overlimit.text = "Limited"
                olimit = "Limited"
                Over.setText("50")
                Over.visibility = View.INVISIBLE
            }
            false
        }
        popup.show()

    }

    /**
     * Over limit popup for Test Match. Limited shows the Over field; Unlimited hides it but keeps
     * its text, which submit still reads into mOver.
     */
    private fun test_type() {
        val popup = PopupMenu(this, overlimit)
        val menu = popup.menu
        menu.add("Limited")
        menu.add("Unlimited")
        popup.setOnMenuItemClickListener {
            val title = it.title
            if (title == "Limited") {
                overlimit.text = "Limited"
                olimit = "Limited"
                customtoast("clicke1")
                Over.visibility = View.VISIBLE
            } else if (title == "Unlimited") {
                overlimit.text = "Unlimited"
                olimit = "Unlimited"
                Over.visibility = View.INVISIBLE
            }
            false
        }
        popup.show()
    }


    /**
     * Binds every lateinit view field; onCreate calls it first because reading an unbound lateinit
     * throws. error is the activity's own message view, separate from the views with the same ID
     * inside the list dialogs.
     */
    private fun assignids()
    {
        tournament_select = findViewById<View>(R.id.tournamnet_select) as TextView
        team1 = findViewById<View>(R.id.team1) as TextView
        group1 = findViewById<View>(R.id.group1) as TextView
        group2 = findViewById<View>(R.id.group2) as TextView
        team2 = findViewById<View>(R.id.team2) as TextView
        date = findViewById<View>(R.id.date) as TextView
        error = findViewById<View>(R.id.error) as TextView
        vanue = findViewById<View>(R.id.vanue) as EditText
        MatchType = findViewById<View>(R.id.MatchType) as TextView
        overlimit = findViewById<View>(R.id.overlimit) as TextView
        Over = findViewById<View>(R.id.Over) as EditText
        submit = findViewById<View>(R.id.submit) as Button
        time = findViewById<View>(R.id.time) as TextView
        gotoMatch = findViewById<View>(R.id.goto_match) as Button
        exit = findViewById<View>(R.id.exit) as Button
        add_new = findViewById<View>(R.id.add_new) as Button
        exit2 = findViewById<View>(R.id.exit2) as Button
        try_again = findViewById<View>(R.id.try_again) as Button
        successImage = findViewById<View>(R.id.sucess_imag) as ImageView
        onfailer = findViewById<View>(R.id.onfailer) as LinearLayout
        onsucess = findViewById<View>(R.id.onsucess) as LinearLayout
        grouplay = findViewById<View>(R.id.grouplay) as LinearLayout
        selecttourlay = findViewById<View>(R.id.selecttourlay) as LinearLayout
        loader_page = findViewById<View>(R.id.loader_page) as RelativeLayout
    }

    /**
     * Time dialog that applies the value on every change of the picker, not on the button.
     * matchTime and the time label update at once, and the button only closes the dialog, so
     * closing it without touching the picker keeps the previous time.
     */
    fun timedialog() {
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCanceledOnTouchOutside(false)
        dialog.setContentView(R.layout.choose_time_dialog)
        var loader: Button? = null
        val timePicker = dialog.findViewById<View>(R.id.time) as TimePicker
        loader = dialog.findViewById<View>(R.id.submit) as Button
        loader!!.text="Time not selected"
        loader.setOnClickListener { dialog.dismiss() }
        // Converts 24-hour values to 12-hour text, padding minutes but not hours: 14:07 gives 2:07
        // PM, 12:30 gives 12:30 PM and 9:05 gives 9:05 AM. The parameter is copied to a var so
        // that 12 can be subtracted.
        timePicker.setOnTimeChangedListener { _, hourOfDay, minute ->
            var hourOfDay = hourOfDay
            var minuteText = minute.toString()
            if (minute < 10)
                minuteText = "0" + minute

            var timeSet = "PM"
            if (hourOfDay >= 13) {
                hourOfDay -= 12
            } else if (hourOfDay != 12)
                timeSet = "AM"

            matchTime = "$hourOfDay:$minuteText $timeSet"
            Log.d("timechooser", matchTime.toString())
            time!!.text = matchTime
            loader!!.text="Submit time (" + matchTime + ")"
        }
        dialog.show()
    }

    /**
     * Tournament picker over listtourna. Choosing a tournament clears both teams and both groups,
     * which belonged to the previous choice, then asks the server for its kind; the reply shows or
     * hides the group row and, for a group tournament, loads its groups.
     */
    fun Showdialoge() {

        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCanceledOnTouchOutside(false)
        dialog.setContentView(R.layout.tournament_list_lay)


        val loader: RelativeLayout?
        var recycleList: RecyclerView? = null
        val exit = dialog.findViewById<View>(R.id.butten_no) as Button
        val sucess = dialog.findViewById<View>(R.id.butten_yes) as Button
        var noList: LinearLayout? = null
        loader = dialog.findViewById<View>(R.id.process) as RelativeLayout
        noList = dialog.findViewById<View>(R.id.nolist) as LinearLayout
        exit.setOnClickListener {
            dialog.dismiss()
        }
        // Same refresh pattern as the group dialog, driving tournamnt_list.
        sucess.setOnClickListener {
            loader!!.visibility = View.VISIBLE
            onListLoaded = {
                recycleList!!.adapter?.notifyDataSetChanged()
                noList!!.visibility = if (listtourna.size == 0) View.VISIBLE else View.GONE
                loader!!.visibility = View.GONE
            }
            tournamnt_list()
        }
        recycleList = dialog.findViewById<View>(R.id.recycle_list) as RecyclerView
        recycleList!!.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        val tourAdpter = TournamentListAdapterDialog(this, listtourna)
        recycleList!!.adapter = tourAdpter
        recycleList!!.addOnItemTouchListener(RecyclerItemClickListener(this, object : RecyclerItemClickListener.OnItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                //on recycle select
                TournamentID = listtourna[position].ID
                tournament_select.text = listtourna[position].tournamentName

                t1name = ""
                team1.text = "Select Team 1"
                t2name = ""
                team2.text = "Select Team 2"
                group1.text = "Select Group 1"
                group2.text = "Select Group 2"
                group1id=""
                group2id=""
                dialog.dismiss()
                tourtype(TournamentID)
            }
        }))


        if (listtourna.size == 0) {
            noList!!.visibility = View.VISIBLE
        } else {
            noList!!.visibility = View.GONE

        }
        dialog.show()
    }

    /**
     * Date dialog where a pick is confirmed by tapping the container around the calendar. Each
     * date change replaces the container's click listener with one that holds the new day, month
     * and year. Until a date is changed the container has no listener, so a tap before any change
     * does nothing.
     */
    fun calanderdialog() {

        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCanceledOnTouchOutside(false)
        dialog.setContentView(R.layout.calander_lay)
        val cv = dialog.findViewById<View>(R.id.calander) as CalendarView
        val mylay = dialog.findViewById<View>(R.id.osdcfjidjfojo) as RelativeLayout
        cv.setOnDateChangeListener { _, year, month, dayOfMonth -> mylay.setOnClickListener {
            // CalendarView months start at 0, hence the +1: day 5 of month index 2 in year Y gives
            // 5-3-Y, with no zero padding.
            mdate = dayOfMonth.toString()+"-"+(month + 1).toString()+"-"+year.toString()
            date.text = mdate
            dialog.dismiss()
        }
        }
        dialog.show()

    }

    /**
     * Up goes back, and every item, Up or not, is reported as handled by returning true.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        if (id == android.R.id.home) {
            onBackPressed()
        }
        return true
    }

    /**
     * Shows a short Snackbar on the laymain root view.
     */
    private fun customtoast(s:String)
    {
        Snackbar.make(findViewById<View>(R.id.laymain) as RelativeLayout,s, Snackbar.LENGTH_SHORT).show()
    }

    /**
     * Fetches the role-specific team list with GET, where the other list calls use POST, and
     * rebuilds listteams from TeamID and TeamName; the name key differs from the Name key the
     * group team lists use. Clearing, parsing and the onListLoaded call work as in tournamnt_list.
     */
    private fun team_list() {
        mainpage("yes")
        val queue = Volley.newRequestQueue(this)
        val url = teamList
        Log.i("VOLLEY_res", "my Url>>$url")
        val VR = StringRequest(Request.Method.GET, url,
                Response.Listener { response ->
                    Log.i("VOLLEY_res", "my responce>>$response")
                    try {
                        listteams.clear()
                        val jsonArray = JSONArray(response)
                        for (i in 0 until jsonArray.length()) {
                            val jsonRootObject = jsonArray.getJSONObject(i)
                            val tournamentID = jsonRootObject.getString("TeamID")
                            val tournamentName = jsonRootObject.getString("TeamName")
                            listteams.add(Model_class_one(tournamentName, tournamentID))
                        }
                         mainpage("no")

                    } catch (e: JSONException) {
                        e.printStackTrace()
                        mainpage("no")
                    }
                    onListLoaded?.invoke()
                }
                , Response.ErrorListener { mainpage("no"); onListLoaded?.invoke() })
        queue.add(VR)
    }

    /**
     * Asks the status endpoint for the tournament's kind. A Result of Normal hides the group row;
     * any other Result marks the tournament as Group, shows the row and loads its groups. A reply
     * with no parsable Result leaves tourtype unchanged, so the team pickers stay blocked if it
     * was empty.
     */
    private fun tourtype(tourID:String) {
        mainpage("yes")
        val queue = Volley.newRequestQueue(this)
        val url = Constant.tournamentStatus+tourID
        Log.i("VOLLEY_res", "my Url>>$url")
        val VR = StringRequest(Request.Method.POST, url,
                Response.Listener { response ->
                    Log.i("VOLLEY_res", "my responce>>$response")
                    try {
                        val jsonRootObject = JSONObject(response)
                        val result = jsonRootObject.getString("Result")
                        // The loader is hidden before the branch; in the group case grouplist
                        // shows it again.
                        mainpage("no")
                        if(result=="Normal")
                        {
                            tourtype = "Normal"
                            grouplay.visibility = View.GONE
                        }
                        else
                        {
                            tourtype = "Group"
                            grouplay.visibility = View.VISIBLE
                            grouplist()
                        }

                    } catch (e: JSONException) {
                        e.printStackTrace()
                        mainpage("no")
                    }
                }
                , Response.ErrorListener { mainpage("no") })
        queue.add(VR)
    }



    /**
     * Side-one team picker for a non-group tournament, over the flat listteams from team_list. Any
     * team in that list can be picked, and only its name is stored.
     */
    fun Showteam1dialogemain() {

        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCanceledOnTouchOutside(false)
        dialog.setContentView(R.layout.tournament_list_lay)
        val exit = dialog.findViewById<View>(R.id.butten_no) as Button
        val sucess = dialog.findViewById<View>(R.id.butten_yes) as Button
        var recycleList: RecyclerView? = null
        var loader: RelativeLayout? = null
        var noList: LinearLayout? = null
        loader = dialog.findViewById<View>(R.id.process) as RelativeLayout
        val errormsg = dialog.findViewById<View>(R.id.error) as TextView
        noList = dialog.findViewById<View>(R.id.nolist) as LinearLayout
        exit.setOnClickListener {
            dialog.dismiss()
        }
        sucess.setOnClickListener {
            loader!!.visibility = View.VISIBLE
            onListLoaded = {
                recycleList!!.adapter?.notifyDataSetChanged()
                noList!!.visibility = if (listteams.size == 0) View.VISIBLE else View.GONE
                loader!!.visibility = View.GONE
            }
            team_list()
        }
        recycleList = dialog.findViewById<View>(R.id.recycle_list) as RecyclerView
        recycleList!!.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        errormsg.text="No teams Found At The moment.Please Add teams or try to Refresh the list"
        val tourAdpter = TournamentListAdapterDialog(this, listteams)
        recycleList!!.adapter = tourAdpter
        recycleList!!.addOnItemTouchListener(RecyclerItemClickListener(this, object : RecyclerItemClickListener.OnItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                //on recycle select
                t1name=listteams[position].tournamentName
                team1.text = listteams[position].tournamentName
                dialog.dismiss()
            }
        }))

        if (listteams.size == 0) {
            noList!!.visibility = View.VISIBLE
        } else {
            noList!!.visibility = View.GONE
        }
        dialog.show()
    }

    /**
     * Side-two counterpart of Showteam1dialogemain, over the same listteams, so both sides choose
     * from one list; submit rejects the same name on both sides.
     */
    fun Showteam2dialogmaine() {

        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCanceledOnTouchOutside(false)
        dialog.setContentView(R.layout.tournament_list_lay)
        val exit = dialog.findViewById<View>(R.id.butten_no) as Button
        val sucess = dialog.findViewById<View>(R.id.butten_yes) as Button
        var recycleList: RecyclerView? = null
        var loader: RelativeLayout? = null
        var noList: LinearLayout? = null
        loader = dialog.findViewById<View>(R.id.process) as RelativeLayout
        val errormsg = dialog.findViewById<View>(R.id.error) as TextView
        noList = dialog.findViewById<View>(R.id.nolist) as LinearLayout
        exit.setOnClickListener {
            dialog.dismiss()
        }
        sucess.setOnClickListener {
            loader!!.visibility = View.VISIBLE
            onListLoaded = {
                recycleList!!.adapter?.notifyDataSetChanged()
                noList!!.visibility = if (listteams.size == 0) View.VISIBLE else View.GONE
                loader!!.visibility = View.GONE
            }
            team_list()
        }
        recycleList = dialog.findViewById<View>(R.id.recycle_list) as RecyclerView
        errormsg.text="No teams Found At The moment. Please add Teams or try to Refresh the list"
        recycleList!!.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)

        val tourAdpter = TournamentListAdapterDialog(this, listteams)
        recycleList!!.adapter = tourAdpter
        recycleList!!.addOnItemTouchListener(RecyclerItemClickListener(this, object : RecyclerItemClickListener.OnItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                //on recycle select
                t2name=listteams[position].tournamentName
                team2.text = listteams[position].tournamentName
                dialog.dismiss()
            }
        }))

        if (listteams.size == 0) {
            noList!!.visibility = View.VISIBLE
        } else {
            noList!!.visibility = View.GONE
        }
        dialog.show()
    }
}
