/*
 * Builds a form screen that creates or updates a Scorer or Camera account by posting the entered
 * name, email, phone and password with Volley. onCreate picks the match-list URL by role, binds
 * the views, wires the click handlers and starts loading matches into listTeams. It then reads
 * updateId, workingType and type from the launching intent, and these decide the title, which
 * pickers stay visible and which request a submit sends. The match and channel dialogs write the
 * chosen Match_id or channelId into activity fields, and the request builders read those fields
 * when they send. Every request shows the loader through mainpage first and ends in doneapi's
 * success or failure panel, or in a Snackbar carrying the server's message.
 */
package belnolix.com.nextcricketscoring.admin.amin_edit_activities

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.util.Patterns
import android.view.MenuItem
import android.view.View
import android.view.Window
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.android.volley.DefaultRetryPolicy
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.bumptech.glide.Glide
import com.google.android.material.snackbar.Snackbar

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

import belnolix.com.nextcricketscoring.R
import belnolix.com.nextcricketscoring.admin.admin_adapters.TeamsListAdapterDialog
import belnolix.com.nextcricketscoring.admin.admin_constant.Constant
import belnolix.com.nextcricketscoring.admin.models.Model_class_one
import belnolix.com.nextcricketscoring.java_classes.RecyclerItemClickListener

/**
 * Activity state is shared through fields: the dialogs write Match_id and channelId, submit reads
 * workingType and type, and listTeams is filled by both team_list and the refresh inside
 * ShowTeamDialog.
 */
class AddScorer : AppCompatActivity() {
    /**
     * Holds the UserID sent by updatedata. It stays empty unless the intent carries all three
     * extras.
     */
    private var updateId=""
    /**
     * Only the value "update" selects the update path. add_new sets it to "addnew", so the next
     * submit adds a new account.
     */
    private var workingType=""
    /**
     * "Scorer" requires a chosen match and calls submitdata. Any other value, including the empty
     * default, calls submitdatacamera.
     */
    internal var type=""
    internal var Match_id=""
    internal var channelId=""
    lateinit var name:EditText
    lateinit var email:EditText
    lateinit var Phone:EditText
    lateinit var password:EditText
    lateinit var choose_match:TextView
    lateinit var submit:Button
    internal lateinit var exit:Button
    internal lateinit var add_new:Button
    internal lateinit var exit2:Button
    internal lateinit var try_again:Button
    private lateinit var onFailed: LinearLayout
    private lateinit var onSuccess: LinearLayout
    private lateinit var successImage:ImageView
    /**
     * Holds the matches that the match dialog lists and indexes on tap. It is cleared before each
     * reload.
     */
    internal  var listTeams=ArrayList<Model_class_one>()
    internal  var listChannel=ArrayList<Model_class_one>()
    /**
     * Resolved in onCreate before team_list runs, because team_list and the dialog refresh both
     * post to this URL.
     */
    internal  var getAllMatches=""

    public override fun onCreate(Savedinstancestate: Bundle?) {
        super.onCreate(Savedinstancestate)

        setContentView(belnolix.com.nextcricketscoring.R.layout.activity_add__scorer)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        supportActionBar!!.setTitle("Add")

        // Organiser accounts use the organiser schedule URL with access_id appended. Every other
        // role uses the admin URL unchanged.
        getAllMatches = if (Constant.roleName == "Organiser"){
            belnolix.com.nextcricketscoring.organiser.constant_organiser.Constant_org.orgScheduleMatch+Constant.access_id
        }else{
            Constant.adminScheduleMatch
        }
        // assignids must come first: clicks and team_list touch lateinit views, and mainpage reads
        // onSuccess and onFailed. Using them before binding throws
        // UninitializedPropertyAccessException.
        assignids()
        clicks()
        team_list()
        // If the extras or any one key is missing, the !! throws and the catch swallows it. The
        // reads after the failing one are then skipped and keep their empty defaults, so a bare
        // launch behaves as an add of the non-Scorer type.
        try {
           updateId=intent.extras!!.getString("updateId")!!
            workingType=intent.extras!!.getString("workingType")!!
            type=(intent.extras!!.getString("type"))!!
          // Runs only when all three extras were present. The update check below can then replace
          // this title.
          supportActionBar!!.setTitle("Add $type")
        }catch (e:Exception){

        }
         if (workingType=="update"){
             supportActionBar!!.setTitle("Update")
         }
        // A Scorer keeps the match picker because its add path requires Match_id. Any other type
        // also hides the match picker. The channel picker is hidden in both branches.
        if (type=="Scorer"){
            findViewById<TextView>(belnolix.com.nextcricketscoring.R.id.choose_channel)?.visibility=View.GONE
        }else{
            findViewById<TextView>(belnolix.com.nextcricketscoring.R.id.choose_channel)?.visibility=View.GONE
            choose_match.visibility=View.GONE
        }


    }

    /**
     * Shows the loader, posts to getAllMatches and rebuilds listTeams from the reply, so the match
     * dialog has data before the user opens it. The result is never shown directly; ShowTeamDialog
     * reads listTeams later.
     */
    private fun team_list() {
        mainpage("yes");
         val queue = Volley.newRequestQueue(this);
         val stringRequest: StringRequest = object : StringRequest(
             Method.POST, getAllMatches,
             Response.Listener { response ->
                 Log.i("VOLLEY_res", "my responce>>" + response)
                 try {
                     listTeams.clear()
                     // The reply must be a JSON array of objects with MatchID, MatchDate and
                     // MatchTeam strings. A missing key throws JSONException, and the loader is
                     // then hidden.
                     val mainobj = JSONArray(response)
                     // For a reply of three objects, k takes 0, 1 and 2, and listTeams ends with
                     // three entries in reply order.
                     for (k in 0 until mainobj.length()) {
                         val viewObj = mainobj.getJSONObject(k)
                         val id = viewObj.getString("MatchID")
                         val date = viewObj.getString("MatchDate")
                         val name = viewObj.getString("MatchTeam")
                         // The arguments go in team, date, id order. The match dialog's tap
                         // handler later reads ID and name from these entries.
                         listTeams.add(Model_class_one(name, date, id))

                     }
                     // The loader is hidden after a full parse, and also when parsing or the
                     // request fails.
                     mainpage("no")
                 } catch (e: JSONException) {
                     e.printStackTrace()
                     Log.i("VOLLEY_res", "error>>$e")
                     mainpage("no")
                 }
             },
             Response.ErrorListener { e -> Log.i("VOLLEY_res", "error>>$e"); mainpage("no") }) {
             
         }

         // Each call builds a new RequestQueue instead of reusing one.
         queue?.add(stringRequest)
     }



    /**
     * Builds a new dialog on every call, listing listTeams. A tap stores the match's ID in
     * Match_id and its name in choose_match. The refresh button reloads the list and reopens the
     * dialog.
     */
    fun ShowTeamDialog() {
         val dialog = Dialog(this@AddScorer)

         dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
         // Taps outside do not close the dialog, so it closes on the close or no button, a row
         // tap, or a finished refresh.
         dialog.setCanceledOnTouchOutside(false)
         dialog.window!!.attributes.windowAnimations = R.style.PauseDialogAnimation
         dialog.setContentView(belnolix.com.nextcricketscoring.R.layout.team_list_lay_multi)
         val closedialog = dialog.findViewById<View>(belnolix.com.nextcricketscoring.R.id.closedialog) as Button
         closedialog.setOnClickListener { dialog.dismiss() }
         val process = dialog.findViewById<View>(belnolix.com.nextcricketscoring.R.id.process) as RelativeLayout
         val error = dialog.findViewById<View>(belnolix.com.nextcricketscoring.R.id.error) as TextView
         val nolist = dialog.findViewById<View>(com.belnolix.nextcricketscoring.R.id.nolist) as LinearLayout
         val butten_no = dialog.findViewById<View>(belnolix.com.nextcricketscoring.R.id.butten_no) as Button
         val butten_yes = dialog.findViewById<View>(belnolix.com.nextcricketscoring.R.id.butten_yes) as Button
         val recycle_list = dialog.findViewById<View>(belnolix.com.nextcricketscoring.R.id.recycle_list) as RecyclerView
         val list_team = dialog.findViewById<View>(belnolix.com.nextcricketscoring.R.id.list_team) as RecyclerView
         recycle_list.layoutManager = LinearLayoutManager(this@AddScorer, LinearLayoutManager.VERTICAL, false)
         list_team.layoutManager = GridLayoutManager(this@AddScorer, 2, RecyclerView.VERTICAL, false)
         // This text sits in the shared dialog layout. The channel dialog sets its own wording for
         // the same view.
         error.text = "No Match Found At The moment. Do you Want to Refresh the list"
         recycle_list.adapter =
             TeamsListAdapterDialog(this@AddScorer, listTeams)
         butten_no.setOnClickListener { dialog.dismiss() }
         // The refresh shows the dialog's own spinner, not the activity loader, and posts to the
         // same URL as team_list.
         butten_yes.setOnClickListener {
             process.visibility = View.VISIBLE
             val queue = Volley.newRequestQueue(this)
             val stringRequest: StringRequest = object : StringRequest(
                 Method.POST, getAllMatches,
                 Response.Listener { response ->
                     Log.i("VOLLEY_res", "my responce>>" + response)
                     try {
                         // The list is cleared before parsing. A parse that fails partway leaves
                         // it empty or only partly filled, and the other screens see that same
                         // list.
                         listTeams.clear()
                         val mainobj = JSONArray(response)
                         val leg = mainobj.length()
                         // An empty array shows nolist here. The new dialog opened below shows it
                         // again through the size check at the end.
                         if (leg == 0) {
                             nolist.visibility = View.VISIBLE
                         } else {
                             for (k in 0 until mainobj.length()) {
                                 val viewObj = mainobj.getJSONObject(k)
                                 val id = viewObj.getString("MatchID")
                                 val date = viewObj.getString("MatchDate")
                                 val name = viewObj.getString("MatchTeam")
                                 listTeams?.add(Model_class_one(name, date, id))
                             }
                         }
                         // A new dialog is opened on the new list and the old one is then
                         // dismissed. The refresh therefore shows the fresh data rather than
                         // updating the current adapter.
                         ShowTeamDialog()
                         dialog.dismiss()
                     } catch (e: JSONException) {
                         e.printStackTrace()
                         // On failure the dialog stays open, the spinner is hidden and nolist is
                         // shown, so the user can retry with the same button.
                         if (applicationContext != null) {
                             nolist.visibility = View.VISIBLE
                             process.visibility = View.GONE
                         }
                     }
                 },
                 Response.ErrorListener {
                     if (applicationContext != null) {
                         nolist.visibility = View.VISIBLE
                         process.visibility = View.GONE
                     }
                 }) {
                 
             }
             queue?.add(stringRequest)
         }
         // A tapped row's position indexes listTeams directly. This holds because the adapter was
         // built on that same list.
         recycle_list.addOnItemTouchListener(
             RecyclerItemClickListener(
                 this@AddScorer,
                  object : RecyclerItemClickListener.OnItemClickListener {
                     override fun onItemClick(view: View?, position: Int) {
                         // This value is what submitdata sends as MatchID, and it also satisfies
                         // the Scorer check on submit.
                         Match_id = listTeams[position].ID
                         choose_match.text = listTeams[position].name
                         dialog.dismiss()
                     }
                 })
         )
         // Decides the empty state when the dialog opens: with no loaded matches, only the refresh
         // prompt is useful.
         if (listTeams.size == 0) {
             nolist.visibility = View.VISIBLE
         } else {
             nolist.visibility = View.GONE
         }
         dialog.show()
     }

    /**
     * Mirrors ShowTeamDialog for channels, using listChannel and a GET to the organiser channel
     * URL with access_id appended. A tap stores the channel's ID in channelId and shows its name
     * in the choose_channel view.
     */
    fun Showchanneldialoge() {
        val dialog = Dialog(this@AddScorer)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCanceledOnTouchOutside(false)
        dialog.window!!.attributes.windowAnimations = R.style.PauseDialogAnimation
        dialog.setContentView(belnolix.com.nextcricketscoring.R.layout.team_list_lay_multi)
        val closedialog = dialog.findViewById<View>(belnolix.com.nextcricketscoring.R.id.closedialog) as Button
        closedialog.setOnClickListener { dialog.dismiss() }
        val process =
            dialog.findViewById<View>(belnolix.com.nextcricketscoring.R.id.process) as RelativeLayout
        val error = dialog.findViewById<View>(belnolix.com.nextcricketscoring.R.id.error) as TextView
        val nolist = dialog.findViewById<View>(com.belnolix.nextcricketscoring.R.id.nolist) as LinearLayout
        val butten_no = dialog.findViewById<View>(belnolix.com.nextcricketscoring.R.id.butten_no) as Button
        val butten_yes = dialog.findViewById<View>(belnolix.com.nextcricketscoring.R.id.butten_yes) as Button
        var recycle_list = dialog.findViewById<View>(belnolix.com.nextcricketscoring.R.id.recycle_list) as RecyclerView
        val list_team = dialog.findViewById<View>(belnolix.com.nextcricketscoring.R.id.list_team) as RecyclerView
        recycle_list.layoutManager = LinearLayoutManager(
            this@AddScorer,
            LinearLayoutManager.VERTICAL,
            false
        )
        list_team.layoutManager = GridLayoutManager(this@AddScorer, 2, RecyclerView.VERTICAL, false)
        error.text = "No Channel Found At The moment. Do you Want to Refresh the list"
        // Declared as var because a successful refresh replaces the adapter with one built on the
        // reloaded list.
        var tList = TeamsListAdapterDialog(this@AddScorer,listChannel)
            recycle_list.setAdapter(tList)
        butten_no.setOnClickListener { dialog.dismiss() }
        // The reply must be a JSON array of objects with ID, Name and Url strings. A missing key
        // throws JSONException, which shows nolist and hides the spinner.
        butten_yes.setOnClickListener {
            process.visibility = View.VISIBLE
            val queue = Volley.newRequestQueue(this)
            val stringRequest: StringRequest = object : StringRequest(
                Method.GET, belnolix.com.nextcricketscoring.organiser.constant_organiser.Constant_org.orgChennelList+Constant.access_id,
                Response.Listener { response ->
                    Log.i("VOLLEY_res", "my responce>>" + response)
                    try {
                        listChannel.clear()
                        val mainobj = JSONArray(response)
                        for (k in 0 until mainobj.length()) {
                            val viewObj = mainobj.getJSONObject(k)
                            val id = viewObj.getString("ID")
                            val name = viewObj.getString("Name")
                            val url = viewObj.getString("Url")
                            Log.d("channelid","id>$id || name>$name || url>$url")
                            // Four arguments are passed, with an empty fourth. The tap handler
                            // below reads the entry back through getID() and getName().
                            listChannel.add(Model_class_one(id, name, url, ""))
                        }
                            tList = TeamsListAdapterDialog(
                                this,
                                listChannel
                            )
                        recycle_list.adapter = tList
                        // The dialog is dismissed right after its adapter is replaced. The
                        // reloaded channels only appear when the picker is opened again.
                        dialog.dismiss()
                    } catch (e: JSONException) {
                        e.printStackTrace()
                        Log.i("VOLLEY_res", "my responce>>$e")
                        nolist.visibility = View.VISIBLE
                        process.visibility = View.GONE
                    }
                },
                Response.ErrorListener { e ->
                    Log.i("VOLLEY_res", "my responce>>$e")
                    nolist.visibility = View.VISIBLE
                    process.visibility = View.GONE
                }) {
                
            }
            queue?.add(stringRequest)
        }
        recycle_list.addOnItemTouchListener(
            RecyclerItemClickListener(
                this@AddScorer,
                object : RecyclerItemClickListener.OnItemClickListener {
                    override fun onItemClick(view: View, position: Int) {
                        // The ID picked here is sent as ChannelID by submitdatacamera. add_new
                        // clears it back to empty.
                        channelId = listChannel[position].getID()
                        Log.d("channelid",channelId)
                        findViewById<TextView>(belnolix.com.nextcricketscoring.R.id.choose_channel)?.text = listChannel[position].getName()
                        dialog.dismiss()
                    }
                })
        )
        // The empty state comes from listChannel as it is when the dialog opens. Nothing else in
        // the activity loads that list first, so the prompt shows until a refresh succeeds.
        if (listChannel.size == 0) {
            nolist.visibility = View.VISIBLE
        } else {
            nolist.visibility = View.GONE
        }
        dialog.show()
    }

    /**
     * The action bar's home arrow behaves like the back button.
     */
    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        val id = menuItem.itemId
        if (id == android.R.id.home) {
            onBackPressed()
        }
        // True is returned for every item, so the activity consumes all menu selections, not just
        // home.
        return true
    }

    /**
     * Wires every button once from onCreate. Submit validates the form and then picks one of three
     * requests; the result-panel buttons reset, retry or leave.
     */
    private fun clicks() {
        findViewById<TextView>(belnolix.com.nextcricketscoring.R.id.choose_channel)?.setOnClickListener { Showchanneldialoge() }
        choose_match.setOnClickListener{ ShowTeamDialog() }
        submit.setOnClickListener{
            view ->
            hideKeyboard(this)
            // Errors from an earlier attempt are cleared first, so only fields that fail this time
            // show a message.
            name.error = null
            email.error = null
            password.error = null
            Phone.error = null

            // Store values at the time of the submit attempt.
            val namestr = name.text.toString()
            val emailstr = email.text.toString()
            val passwordstr = password.text.toString()
            val phonestr = Phone.text.toString()

            // Every check runs even after one fails, and each failure overwrites focusView. Focus
            // therefore lands on the last failing field in check order. For example, an empty name
            // plus the phone "12345" leaves focus on Phone.
            var cancel = false
            var focusView: View? = null

            if (TextUtils.isEmpty(namestr)) {
                name.error = getString(R.string.empty_textview)
                focusView = name
                cancel = true
            }
            if (TextUtils.isEmpty(emailstr)) {
                email.error = getString(R.string.empty_textview)
                focusView = email
                cancel = true
            }
            if (TextUtils.isEmpty(passwordstr)) {
                password.error = getString(R.string.empty_textview)
                focusView = password
                cancel = true
            }
            // Only the length is checked, so any ten or more characters pass. "123456789" fails
            // with "Invalid phone number".
            if (TextUtils.isEmpty(phonestr)) {
                Phone.error = getString(R.string.empty_textview)
                focusView = Phone
                cancel = true
            } else if (phonestr.length < 10) {
                Phone.error = "Invalid phone number"
                focusView = Phone
                cancel = true
            }
            // An empty email also fails this pattern, so its empty-field message is replaced by
            // "Invalid Email".
            if (!Patterns.EMAIL_ADDRESS.matcher(emailstr).matches()) {
                email.error = "Invalid Email"
                focusView = email
                cancel = true
            }
            // In update mode the account updateId is saved with the new values.
            if (workingType=="update"){
                if (cancel) {
                    focusView?.requestFocus()
                } else {
                    val date = Date()
                    val sdf = SimpleDateFormat("M/d/yyyy", Locale.getDefault())
                    val currentDateandTime: String = (sdf.format(date) + " 12:00:00 AM")
                    mainpage("yes");
                    Log.d("allvalues",currentDateandTime)
                    updatedata(namestr,emailstr,passwordstr,phonestr)
                }
            }else{
                // Only the add path for a Scorer requires a match. Update mode skips this check
                // whatever the type is.
                if (type=="Scorer") {
                    // Match_id is set only by a tap in the match dialog, so a Scorer cannot be
                    // added until one is chosen.
                    if (TextUtils.isEmpty(Match_id)) {
                        choose_match.error = getString(R.string.empty_textview)
                        focusView = choose_match
                        cancel = true
                    }
                    if (cancel) {
                        focusView?.requestFocus()
                    } else {
                        val date = Date()
                        val sdf = SimpleDateFormat("M/d/yyyy", Locale.getDefault())
                        val currentDateandTime: String = (sdf.format(date) + " 12:00:00 AM")
                        mainpage("yes");
                        Log.d("allvalues",currentDateandTime)
                        submitdata(namestr,emailstr,passwordstr,phonestr)
                    }
                }else{
                    // Non-Scorer adds need no match or channel, so an empty Match_id or channelId
                    // is sent as it stands.
                    if (cancel) {
                        focusView?.requestFocus()
                    } else {
                        val date = Date()
                        val sdf = SimpleDateFormat("M/d/yyyy", Locale.getDefault())
                        val currentDateandTime: String = (sdf.format(date) + " 12:00:00 AM")
                        mainpage("yes");
                        Log.d("allvalues",currentDateandTime)
                        submitdatacamera(namestr,emailstr,passwordstr,phonestr)

                    }
                }

            }

        }
        exit.setOnClickListener{ onBackPressed()}
        exit2.setOnClickListener{ onBackPressed()}
        // Resets the form for another entry: the inputs, the chosen match and channel, and the
        // mode. type is kept, so the next add uses the same request as before.
        add_new.setOnClickListener{ view->
            mainpage("no");
            name.setText("")
            email.setText("")
            password.setText("")
            choose_match.setText("")
            Phone.setText("")
            Match_id=""
            // Replaces "update", so a form opened for editing adds a new account on its next
            // submit.
            workingType="addnew"
            channelId=""
            findViewById<TextView>(belnolix.com.nextcricketscoring.R.id.choose_channel)?.text = ""
            // The title is set to "Add Scorer" whatever type is.
            supportActionBar!!.setTitle("Add Scorer")
        }
        // mainpage("no") hides both result panels and the loader but leaves the typed values, so
        // the user can edit and submit again.
        try_again.setOnClickListener{ view->
            mainpage("no");}
    }

    /**
     * Posts a new account with AccountType set to type. A "Success" Result shows the success
     * panel. Any other Result text goes to a Snackbar and the form comes back, and a reply that is
     * not JSON or has no Result shows the failure panel.
     */
    private  fun submitdata(name:String,emai:String,pass:String,phone:String) {
        val queue = Volley.newRequestQueue(this)
        val stringRequest: StringRequest = object : StringRequest(
            Method.POST, Constant.addScorer,
            Response.Listener { response ->
                Log.i("VOLLEY_res", "my responce>>" + response)
                try {
                    val mainobj = JSONObject(response)
                    val results = mainobj.getString("Result")
                    if (results=="Success"){
                        doneapi("success")
                    }else{

                        customtoast(results)
                        // Both email and Phone get an empty error value, since the server's text
                        // does not name the field. mainpage("no") then hides the loader.
                        email.error=""; Phone.error=""; mainpage("no")
                    }

                } catch (e: JSONException) {
                    e.printStackTrace()
                    doneapi("error");
                    Log.i("VOLLEY_res", "error>>$e")
                }
            },
            Response.ErrorListener { e ->
                Log.i("VOLLEY_res", "eerr2>>$e")
                doneapi("error");
            }) {
            // MatchID is read when the request is built, so a later choice in the match dialog
            // changes what is sent.
            override fun getParams(): MutableMap<String, String> {
                val params = HashMap<String, String>()
                                params["Name"] = name
                                params["Email"] = emai
                                params["Phone"] = phone
                                params["Password"] = pass
                                params["UserID"] = Constant.access_id
                                params["MatchID"] = Match_id
                                // type is read here too, so on this path it is always "Scorer".
                                params["AccountType"] = type
                return params
            }
        }
        // Sets a 0 ms timeout value, one allowed retry and a backoff multiplier of 1.0 in place of
        // Volley's default policy.
        stringRequest?.retryPolicy = DefaultRetryPolicy(0, 1, 1.0f)
        queue?.add(stringRequest)
    }

    /**
     * Posts the edited fields for the account whose ID is updateId. No MatchID, AccountType or
     * ChannelID is sent. No retry policy is set, so Volley's default applies.
     */
    private fun updatedata(name:String,emai:String,pass:String,phone:String) {
        val queue = Volley.newRequestQueue(this)
        queue.add(object : StringRequest(Method.POST, Constant.updateCamerDetail, Response.Listener { response ->
            Log.i("VOLLEY_res", "my responce>>" + response)
            try {
                val results = JSONObject(response).getString("Result")
                // A non-Success Result shows its text in a Snackbar and hides the loader. Unlike
                // the add paths, no field errors are set.
                if (results=="Success") doneapi("success") else { customtoast(results); mainpage("no") }
            } catch (e: JSONException) {
                doneapi("error")
            }
        }, Response.ErrorListener { doneapi("error") }) {
            // UserID here is the edited account's updateId, whereas both add paths send the
            // signed-in access_id as UserID.
            override fun getParams(): MutableMap<String, String> =
                    hashMapOf("UserID" to updateId, "Name" to name, "Email" to emai, "Phone" to phone, "Password" to pass)
        })
    }

    /**
     * Same flow as submitdata but posts to the camera URL, with a fixed AccountType and the chosen
     * channelId.
     */
    private  fun submitdatacamera(name:String,emai:String,pass:String,phone:String) {
        val queue = Volley.newRequestQueue(this)
        val stringRequest: StringRequest = object : StringRequest(
            Method.POST, Constant.addCamera,
            Response.Listener { response ->
                Log.i("VOLLEY_res", "my responce>> camera $response")
                try {
                    val mainobj = JSONObject(response)
                    val results = mainobj.getString("Result")
                    if (results=="Success"){
                        doneapi("success")
                    }else{

                        customtoast(results)
                        email.error=""; Phone.error=""; mainpage("no")
                    }

                } catch (e: JSONException) {
                    e.printStackTrace()
                    doneapi("error")
                    Log.i("VOLLEY_res", "error>>$e")
                }
            },
            Response.ErrorListener { e ->
                Log.i("VOLLEY_res", "eerr2>>$e")
                doneapi("error")
            }) {
            override fun getParams(): MutableMap<String, String> {
                val params = HashMap<String, String>()
                params["Name"] = name
                params["Email"] = emai
                params["Phone"] = phone
                params["Password"] = pass
                params["UserID"] = Constant.access_id
                params["MatchID"] = Match_id
                // The Camera account type is fixed here and does not depend on the type field.
                params["AccountType"] = "Camera"
                // Empty unless a channel was tapped in the channel dialog since the last reset.
                params["ChannelID"] = channelId
                return params
            }
        }
        stringRequest?.retryPolicy = DefaultRetryPolicy(0, 1, 1.0f)
        queue?.add(stringRequest)

    }



    /**
     * The Snackbar is attached to the scorermainlay view, so that view must exist in the layout.
     */
    private  fun customtoast(s:String){
        Snackbar.make(findViewById<View>(R.id.scorermainlay), s, Snackbar.LENGTH_SHORT).show();
    }

    /**
     * Binds every lateinit view and result panel. Views used by only one path, such as
     * choose_channel and loader_page, are instead looked up each time they are needed.
     */
    private fun assignids() {
        name=findViewById(belnolix.com.nextcricketscoring.R.id.name)
        email=findViewById(com.belnolix.nextcricketscoring.R.id.email)
        Phone=findViewById(R.id.Phone)
        password=findViewById(com.belnolix.nextcricketscoring.R.id.password)
        choose_match=findViewById(R.id.choose_match)
        submit=findViewById(com.belnolix.nextcricketscoring.R.id.submit)
        exit=findViewById(R.id.exit)
        add_new=findViewById(R.id.add_new)
        exit2=findViewById(R.id.exit2)
        try_again = findViewById(R.id.try_again)
        successImage=findViewById(R.id.sucess_imag)
        onFailed =findViewById(R.id.onfailer)
        onSuccess=findViewById(R.id.onsucess)
    }
    /**
     * The submit handler calls this at the start of every attempt, before any validation.
     */
    fun hideKeyboard(activity: Activity) {
        val imm: InputMethodManager =
            activity.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
        //Find the currently focused view, so we can grab the correct window token from it.
        var view: View? = activity.currentFocus
        //If no view currently has focus, create a new one, just so we can grab a window token from it
        if (view == null) {
            view = View(activity)
        }
        // Flags 0 hides the keyboard without any extra conditions.
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /**
     * Switches between the two result panels only. Only the exact string "success" shows the
     * success panel; any other value, including null, shows the failure panel. The loader is not
     * touched here.
     */
    private fun doneapi(type: String?) {
        if (type == "success") {
            // Glide loads the animated tick drawable into successImage before the success panel
            // becomes visible.
            Glide.with(this).load(belnolix.com.nextcricketscoring.R.drawable.tick_animated)
                .into(successImage)
            onSuccess.visibility = View.VISIBLE
            onFailed.visibility = View.GONE
        } else {
            onSuccess.visibility = View.GONE
            onFailed.visibility = View.VISIBLE
        }
    }

    /**
     * Both result panels are hidden first on every call, so this also returns from a result screen
     * to the form. Only the exact string "yes" shows the loader; any other string hides it.
     */
    private fun mainpage(visi: String) {
        onSuccess.visibility = View.GONE
        onFailed.visibility = View.GONE
        if (visi == "yes") {
            findViewById<RelativeLayout>(R.id.loader_page).visibility =
                View.VISIBLE
        } else {
            findViewById<RelativeLayout>(R.id.loader_page).visibility =
                View.GONE
        }
    }





}
