/*
 * Shows a camera operator's profile and assigned matches, loaded from the server by user ID, and
 * lets the user edit that profile, change its password and assign the operator a scheduled match
 * on a channel. onCreate reads the ID, wires the edit and add buttons and calls getcamedeatils.
 * getcamedeatils runs again after each successful profile save or assignment. Every request builds
 * its own Volley queue, and the JSON responses drive toasts or updates to the activity's views.
 * The add flow keeps its channel and match lists and the chosen IDs in locals that its nested
 * picker dialogs share.
 */
package belnolix.com.nextcricketscoring.admin.other_activties

import android.app.Dialog
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.android.volley.AuthFailureError
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.google.android.material.floatingactionbutton.FloatingActionButton

import java.util.ArrayList
import java.util.HashMap
import java.util.regex.Pattern

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

import belnolix.com.nextcricketscoring.R
import belnolix.com.nextcricketscoring.admin.admin_adapters.CameraMatchlistadapter
import belnolix.com.nextcricketscoring.admin.admin_adapters.TeamsListAdapterDialog
import belnolix.com.nextcricketscoring.admin.admin_constant.Constant
import belnolix.com.nextcricketscoring.admin.models.Model_class_one
import belnolix.com.nextcricketscoring.java_classes.RecyclerItemClickListener
import belnolix.com.nextcricketscoring.organiser.constant_organiser.Constant_org

/**
 * The only field is userid. The profile values that the edit dialogs pre-fill from and resend are
 * read back from the activity's TextViews rather than kept in fields.
 */
class CameramatchActivity : AppCompatActivity() {
    /**
     * Server ID of the operator being shown. Every request below sends it as UserID, and the
     * details URL appends it, so it must be set before getcamedeatils runs.
     */
    var userid = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_cameramatch)

        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.title = "Camera-Man"
        // The launching intent must carry a "user_id" string extra; if it is absent, the !! throws
        // and onCreate fails.
        userid = intent.extras?.getString("user_id")!!

        val editcamera = findViewById<ImageView>(R.id.editcamera)
        // Tapping the edit icon offers a choice: the positive button opens the profile form and
        // the negative button opens the password form.
        editcamera?.setOnClickListener(View.OnClickListener {
            val activity = this
            val builder = AlertDialog.Builder(activity)
            builder.setTitle("Edit")
            builder.setPositiveButton("Edit Profile") { _, _ ->
                showprofileedit()
            }
            builder.setNegativeButton("Edit Password") { _, _ ->
                editpassword()
            }

            val dialog: AlertDialog? = builder.create()
            dialog?.show()
        })
        // Loads the profile and match list on start; the views keep their layout defaults until
        // this response arrives.
        getcamedeatils()
        val addnew = findViewById<FloatingActionButton>(R.id.addnew)
        addnew?.setOnClickListener(View.OnClickListener {
            displaydialog()
        })

    }

    /**
     * Opens a form to change name, email and phone, and posts it to updateCamerDetail. The dialog
     * is not cancelable, so it closes only through the cross or a submission that passes
     * validation.
     */
    fun showprofileedit() {
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(false)
        dialog.setContentView(R.layout.chnagecameraprofile)
        val cross = dialog.findViewById(R.id.cross) as ImageView

        val name = dialog.findViewById(R.id.name) as EditText
        val email = dialog.findViewById(R.id.email) as EditText
        val phone = dialog.findViewById(R.id.phone) as EditText
        val assignmatch = dialog.findViewById(R.id.assignmatch) as Button

        // Pre-fill the form with the currently shown profile
        val mName = findViewById(R.id.namecam) as TextView
        name.setText(mName.getText())

        // email and phone are looked up on the activity, so they resolve to the profile TextViews
        // even though the dialog uses the same ids for its EditTexts.
        val mMail = findViewById(R.id.email) as TextView
        email.setText(mMail.getText())

        val mnumber = findViewById(R.id.phone) as TextView
        phone.setText(mnumber.getText())




        assignmatch.setOnClickListener(View.OnClickListener {
            // Checks run in order: email, then name, then phone. An invalid email marks the field
            // with an error, while an empty name or phone only shows a toast; in both cases the
            // dialog stays open.
            if (isEmailValid(email?.getText().toString()))
            {
                if (name?.getText().toString() != "") {
                    if (phone?.getText().toString() != "") {

                        val requestQueue: RequestQueue
                        // A new request queue is created for each submission; nothing is shared
                        // between calls.
                        requestQueue = Volley.newRequestQueue(this)
                        val stringRequeststring = object : StringRequest(Request.Method.POST,
                            Constant.updateCamerDetail,
                            Response.Listener<String?> { response ->
                                Log.i(
                                    "VOLLEY_res",
                                    "my responce>>$response"
                                )
                                try {
                                    val obj = JSONObject(response)
                                    val Result = obj.getString("Result")
                                    // On "Success" the profile is reloaded, so the activity shows
                                    // the saved values. Any other Result is toasted and the form
                                    // reopens, pre-filled again from the activity's views rather
                                    // than from the rejected input.
                                    if (Result == "Success") {
                                        toast(Result)
                                        getcamedeatils()
                                    } else {
                                        toast(Result)
                                        showprofileedit()
                                    }
                                } catch (e: JSONException) {
                                    e.printStackTrace()
                                    applicationContext
                                }
                            }, Response.ErrorListener { applicationContext })
                        {
                            @Throws(AuthFailureError::class)
                            override fun getParams(): Map<String, String> {
                                val parameters = HashMap<String, String>()
                                parameters["UserID"] = userid
                                parameters["Email"] = email?.getText().toString()
                                parameters["Phone"] = phone?.getText().toString()
                                parameters["Name"] = name?.getText().toString()
                                // The profile request always sends Password as an empty string
                                // alongside the other fields.
                                parameters["Password"] = ""
                                return parameters
                            }
                        }
                        requestQueue.add(stringRequeststring)
                        // The form closes as soon as the request is queued, before any response
                        // arrives.
                        dialog.dismiss()
                    } else {
                        toast("Fields must not be empty")
                    }
                } else {
                    toast("Fields must not be empty")
                }
            }else{
                email?.setError("Email not valid")
            }

        })
        cross.setOnClickListener { dialog.dismiss() }
        dialog.show()
    }

    /**
     * Asks only for a new password and hands it to savechanges; the text is passed as typed, with
     * no length or emptiness check.
     */
    fun editpassword() {
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(false)
        dialog.setContentView(R.layout.chnagepassword)
        val cross = dialog.findViewById(R.id.cross) as ImageView
        val newpass = dialog.findViewById(R.id.newpass) as EditText

        val assignmatch = dialog.findViewById(R.id.assignmatch) as Button
        assignmatch.setOnClickListener(View.OnClickListener {
           // The dialog closes right after the request is queued. The outcome is reported by a
           // toast.
           savechanges(newpass.text.toString())
            dialog.dismiss()
        })
        cross.setOnClickListener { dialog.dismiss() }
        dialog.show()
    }

    fun isEmailValid(email: String): Boolean {
        val EMAIL_REGEX: String =
            "^[\\w.-]+@([\\w\\-]+\\.)+[A-Z]{2,4}$"
        val pat = Pattern.compile(
            EMAIL_REGEX,
            Pattern.CASE_INSENSITIVE
        )
        // matches() requires the whole string to fit the pattern, so leading or trailing spaces
        // make the check fail.
        return pat.matcher(email).matches()
    }

    /**
     * Sends the new password to the same endpoint with the same field set as the profile form.
     * Email, Phone and Name are filled from the activity's profile TextViews, so those values are
     * resent unchanged.
     */
    private fun savechanges(pass:String) {
        val requestQueue: RequestQueue
        // Like the other helpers, this builds a fresh Volley queue on every call.
        requestQueue = Volley.newRequestQueue(this)
        val stringRequeststring = object : StringRequest(Request.Method.POST,
            Constant.updateCamerDetail,
            Response.Listener<String?> { response ->
                Log.i(
                    "VOLLEY_res",
                    "my responce>>$response"
                )
                try {
                    val obj = JSONObject(response)
                    val Result = obj.getString("Result")
                    // Any Result other than "Success" is shown to the user, and so is a network
                    // error.
                    if (Result == "Success") {
                        toast("Changes Saved")
                    } else {
                        toast(Result)
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                    applicationContext
                }
            }, Response.ErrorListener { toast("Changes not saved") })
        {
            @Throws(AuthFailureError::class)
            override fun getParams(): Map<String, String> {
                val parameters = HashMap<String, String>()
                parameters["UserID"] = userid
                parameters["Email"] = findViewById<TextView>(R.id.email)?.getText().toString()
                parameters["Phone"] = findViewById<TextView>(R.id.phone)?.getText().toString()
                parameters["Name"] = findViewById<TextView>(R.id.namecam)?.getText().toString()
                parameters["Password"] = pass
                return parameters
            }
        }
        requestQueue.add(stringRequeststring)

    }

    /**
     * Only the toolbar up arrow is handled, and it acts as back. True is returned for every item,
     * so no item reaches the default handling.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> onBackPressed()
        }
        return true
    }

    /**
     * Builds the assign dialog. It starts loading the channel and match lists at once, lets the
     * user pick one of each through picker dialogs, and posts the pair to addCameraMatch.
     * teamlist, matchList, channelid and matchId are locals captured by all those lambdas, so
     * picks and loaded data live only as long as this dialog.
     */
    private fun displaydialog() {
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(false)
        dialog.setContentView(R.layout.addcameramatch)

        val teamlist: ArrayList<Model_class_one> = ArrayList<Model_class_one>()
        var channelid = ""
        var matchId = ""
        val matchList: ArrayList<Model_class_one> = ArrayList<Model_class_one>()
        var url: String
        // Organisers get matches scheduled under their access id; any other role gets the admin
        // schedule. Channels, by contrast, always come from the organiser channel URL with
        // access_id appended.
        if (Constant.roleName == "Organiser") {
            url = Constant_org.orgScheduleMatch + Constant.access_id
        } else {
            url = Constant.adminScheduleMatch
        }
        val cross = dialog.findViewById(R.id.cross) as ImageView

        val matchdetail = dialog.findViewById(R.id.smatch) as TextView
        val channeldetail = dialog.findViewById(R.id.asignchannel) as TextView
        val assignmatch = dialog.findViewById(R.id.assignmatch) as Button
        // The spinner is shown while the lists load and is hidden when the match request finishes,
        // whatever the channel request does.
        var bar = dialog.findViewById(R.id.progress) as ProgressBar

        cross.setOnClickListener { dialog.dismiss() }

        // Channel picker. Its local dialog shadows the outer one, so dismiss calls inside this
        // block close only the picker.
        channeldetail.setOnClickListener { view1: View? ->
            val dialog = Dialog(this)
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.setCanceledOnTouchOutside(false)
            val window = dialog.window
            val wlp = window!!.attributes
            wlp.windowAnimations = R.style.PauseDialogAnimation

            dialog.setContentView(R.layout.team_list_lay_multi)

            var closedialog: Button
            var list_team: RecyclerView
            var recycle_list: RecyclerView
            var process: RelativeLayout
            var error: TextView
            var butten_yes: Button
            var butten_no: Button
            var nolist: LinearLayout

            closedialog = dialog.findViewById(R.id.closedialog) as Button
            closedialog.setOnClickListener { dialog.dismiss() }
            process = dialog.findViewById(R.id.process) as RelativeLayout
            error = dialog.findViewById(R.id.error) as TextView
            nolist = dialog.findViewById(R.id.nolist) as LinearLayout
            butten_no = dialog.findViewById(R.id.butten_no) as Button
            butten_yes = dialog.findViewById(R.id.butten_yes) as Button
            recycle_list = dialog.findViewById(R.id.recycle_list) as RecyclerView
            list_team = dialog.findViewById(R.id.list_team) as RecyclerView
            recycle_list.setLayoutManager(
                LinearLayoutManager(
                    this,
                    LinearLayoutManager.VERTICAL, false
                )
            )
            list_team.setLayoutManager(
                GridLayoutManager(
                    this, 2, GridLayoutManager.VERTICAL,
                    false
                )
            )

            error.text = "No Channel Found At The moment. Do you Want to Refresh the list"

            // The adapter wraps teamlist itself, so it lists whatever the initial load has put
            // there by the time the picker opens.
            var channelAdapter = TeamsListAdapterDialog(this, teamlist)
            recycle_list.setAdapter(channelAdapter)

            butten_no.setOnClickListener { dialog.dismiss() }

            // The refresh button reloads channels into the shared teamlist, installs a new adapter
            // and then closes the picker; the user taps the channel field again to see the new
            // list.
            butten_yes.setOnClickListener { view1: View? ->
                process.setVisibility(View.VISIBLE)
                val requestQueue: RequestQueue
                requestQueue = Volley.newRequestQueue(this)
                var url: String
                url = Constant_org.orgChennelList + Constant.access_id
                val stringRequeststring = StringRequest(Request.Method.GET,
                    url,
                    Response.Listener<String?> { response ->
                        Log.i(
                            "VOLLEY_res",
                            "my responce>>$response"
                        )
                        try {
                            // The list is cleared before parsing, so a response that fails part
                            // way leaves only the entries parsed before the error.
                            teamlist.clear()
                            val array = JSONArray(response)
                            val length = array.length()
                            for (j in 0 until length) {
                                val c = array.getJSONObject(j)
                                val id = c.getString("ID")
                                val name = c.getString("Name")
                                val url = c.getString("Url")
                                Log.d("channelid", "id>$id || name>$name || url>$url")
                                // Each row keeps the channel's ID, Name and Url; the fourth
                                // argument is an empty string.
                                teamlist.add(Model_class_one(id, name, url, ""))
                            }
                            val channelAdapter =
                                TeamsListAdapterDialog(this, teamlist)
                            recycle_list.setAdapter(channelAdapter)
                            dialog.dismiss()
                        } catch (e: JSONException) {
                            e.printStackTrace()
                            Log.i(
                                "VOLLEY_res",
                                "my responce>>$e"
                            )
                            // On malformed JSON the picker stays open, with the empty-list prompt
                            // shown and the spinner hidden.
                            if (applicationContext != null) {
                                nolist.setVisibility(View.VISIBLE)
                                process.setVisibility(View.GONE)

                                return@Listener
                            }
                        }
                    }, Response.ErrorListener { error ->
                    Log.i(
                        "VOLLEY_res", "my responce>>$error"
                    )
                    if (applicationContext != null) {
                        nolist.setVisibility(View.VISIBLE)
                        process.setVisibility(View.GONE)
                    }
                })
                requestQueue.add(
                    stringRequeststring
                )


            }

            // Tapping a row stores that channel's ID for the assign request, shows its name in the
            // field and closes the picker.
            recycle_list.addOnItemTouchListener(
                RecyclerItemClickListener(this,
                    object : RecyclerItemClickListener.OnItemClickListener {
                        override fun onItemClick(view: View?, position: Int) {
                            channelid = teamlist[position].ID
                            Log.d("channelid", channelid)
                            channeldetail?.setText(teamlist[position].name)
                            dialog.dismiss()
                        }
                    })
            )
            // The empty-list prompt holds the refresh buttons. It appears whenever no channels
            // have loaded yet, for instance when the picker opens before the initial request
            // answers.
            if (teamlist.size == 0) {
                nolist.setVisibility(View.VISIBLE)

            } else {
                nolist.setVisibility(View.GONE)
            }
            dialog.show()

        }

        // Match picker. It is built like the channel picker but is backed by matchList and the
        // role-dependent URL.
        matchdetail.setOnClickListener {
            val dialog = Dialog(this)
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.setCanceledOnTouchOutside(false)
            val window = dialog.window
            val wlp = window!!.attributes
            wlp.windowAnimations = R.style.PauseDialogAnimation

            dialog.setContentView(R.layout.team_list_lay_multi)

            var closedialog: Button
            var list_team: RecyclerView
            var recycle_list: RecyclerView
            var process: RelativeLayout
            var error: TextView
            var butten_yes: Button
            var butten_no: Button
            var nolist: LinearLayout

            closedialog = dialog.findViewById(R.id.closedialog) as Button
            closedialog.setOnClickListener { dialog.dismiss() }
            process = dialog.findViewById(R.id.process) as RelativeLayout
            error = dialog.findViewById(R.id.error) as TextView
            nolist = dialog.findViewById(R.id.nolist) as LinearLayout
            butten_no = dialog.findViewById(R.id.butten_no) as Button
            butten_yes = dialog.findViewById(R.id.butten_yes) as Button
            recycle_list = dialog.findViewById(R.id.recycle_list) as RecyclerView
            list_team = dialog.findViewById(R.id.list_team) as RecyclerView
            recycle_list.setLayoutManager(
                LinearLayoutManager(
                    this,
                    LinearLayoutManager.VERTICAL, false
                )
            )
            list_team.setLayoutManager(
                GridLayoutManager(
                    this, 2, GridLayoutManager.VERTICAL,
                    false
                )
            )

            error.text = "No Match Found At The moment. Do you Want to Refresh the list"

            var matchAdapter = TeamsListAdapterDialog(this, matchList)
            recycle_list.setAdapter(matchAdapter)

            butten_no.setOnClickListener { dialog.dismiss() }

            // Refresh posts again to the URL chosen when the add dialog opened.
            butten_yes.setOnClickListener { view1: View? ->
                process.setVisibility(View.VISIBLE)
                val requestQueue: RequestQueue
                requestQueue = Volley.newRequestQueue(this)
                val stringRequeststring = StringRequest(Request.Method.POST,
                    url,
                    Response.Listener<String?> { response ->
                        Log.i(
                            "VOLLEY_res",
                            "my responce>>$response"
                        )
                        try {
                            matchList.clear()
                            val array = JSONArray(response)
                            val length = array.length()
                            // An empty array only shows the prompt on this picker, which is then
                            // dismissed; the reopened picker sets its own prompt from
                            // matchList.size.
                            if (length == 0) {
                                nolist.setVisibility(View.VISIBLE)
                            } else {
                                for (j in 0 until length) {
                                    val c = array.getJSONObject(j)
                                    val id = c.getString("MatchID")
                                    val match_date = c.getString("MatchDate")
                                    val match_team = c.getString("MatchTeam")
                                    // Rows are built from MatchTeam, MatchDate and MatchID in that
                                    // argument order; the tap handler below reads back ID and
                                    // name.
                                    matchList.add(Model_class_one(match_team, match_date, id))
                                }
                            }
                            // Reopen the picker so it shows the refreshed list
                            matchdetail.callOnClick()
                            dialog.dismiss()
                        } catch (e: JSONException) {
                            e.printStackTrace()
                            if (applicationContext != null) {
                                nolist.setVisibility(View.VISIBLE)
                                process.setVisibility(View.GONE)
                                return@Listener
                            }
                        }
                    }, Response.ErrorListener {
                    if (applicationContext != null) {
                        nolist.setVisibility(View.VISIBLE)
                        process.setVisibility(View.GONE)
                    }
                })
                requestQueue.add(
                    stringRequeststring
                )


            }

            recycle_list.addOnItemTouchListener(
                RecyclerItemClickListener(this,
                    object : RecyclerItemClickListener.OnItemClickListener {
                        override fun onItemClick(view: View?, position: Int) {
                            // Keeps the chosen match's ID for the assign request and shows its
                            // name in the field.
                            matchId = matchList[position].ID
                            matchdetail?.setText(matchList[position].name)
                            dialog.dismiss()
                        }
                    })
            )
            if (matchList.size == 0) {
                nolist.setVisibility(View.VISIBLE)

            } else {
                nolist.setVisibility(View.GONE)
            }
            dialog.show()

        }

        // Assigning needs both a channel and a match picked; if either ID is still empty, only a
        // toast appears and the dialog stays open.
        assignmatch.setOnClickListener(View.OnClickListener {
            if (channelid != "") {
                if (matchId != "") {
                    val requestQueue: RequestQueue
                    requestQueue = Volley.newRequestQueue(this)
                    val stringRequeststring = object : StringRequest(
                        Request.Method.POST,
                        Constant.addCameraMatch,
                        { response ->
                            Log.i(
                                "VOLLEY_resforcamera",
                                "my responce>>$response"
                            )
                            Log.i(
                                "VOLLEY_resforcamera",
                                "my responce>>$channelid $matchId"
                            )
                            // The response body is not inspected: any successful HTTP response
                            // counts as done, closing the dialog and reloading the operator's
                            // matches. On a network error the dialog stays open and the error is
                            // only logged.
                            try {
                                bar.visibility = View.GONE
                                dialog.dismiss()
                                getcamedeatils()


                            } catch (e: JSONException) {
                                e.printStackTrace()
                                Log.i("VOLLEY_resforcamera", "error>>$e")
                                bar.visibility = View.GONE

                            }
                        },
                        { error ->
                            Log.i("VOLLEY_resforcamera", "error>>$error")
                            bar.visibility = View.GONE

                        })
                    {
                        // MatchID and ChannelID are read when Volley builds the body, which
                        // happens after the user's picks.
                        @Throws(AuthFailureError::class)
                        override fun getParams(): Map<String, String> {
                            val parameters = HashMap<String, String>()
                            parameters["UserID"] = userid
                            parameters["MatchID"] = matchId
                            parameters["ChannelID"] = channelid
                            return parameters
                        }
                    }
                    requestQueue.add(
                        stringRequeststring
                    )



                } else {
                    toast("Fields must not be empty")
                }
            } else {
                toast("Fields must not be empty")

            }
        })

        // Initial load: the spinner shows first, then two requests run concurrently on separate
        // queues, and their order of completion is not fixed.
        bar.visibility = View.VISIBLE

        val requestQueue: RequestQueue
        requestQueue = Volley.newRequestQueue(this)

        // Fills teamlist in the background, so the channel picker usually opens with data.
        // Failures are only logged, which leaves the list empty and the picker showing its refresh
        // prompt.
        val requestString = StringRequest(Request.Method.GET,
            Constant_org.orgChennelList + Constant.access_id,
            Response.Listener<String?> { response ->
                Log.i(
                    "VOLLEY_res",
                    "my responce>>$response"
                )
                try {
                    teamlist.clear()
                    val array = JSONArray(response)
                    val length = array.length()
                    for (j in 0 until length) {
                        val c = array.getJSONObject(j)
                        val id = c.getString("ID")
                        val name = c.getString("Name")
                        val url = c.getString("Url")
                        teamlist.add(Model_class_one(id, name, url, ""))
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                    Log.i(
                        "VOLLEY_res",
                        "my responce>>$e"
                    )
                }
            }, Response.ErrorListener { error ->
                Log.i(
                    "VOLLEY_res", "my responce>>$error"
                )
            })

        requestQueue.add(
            requestString
        )
        val requestQueue2 = Volley.newRequestQueue(this)
        // Sends the same match request and parsing as the picker's refresh, but only fills
        // matchList. It then hides the spinner on success, on a parse error or on a network error
        // alike.
        val stringRequeststring = StringRequest(Request.Method.POST,
            url,
            Response.Listener<String?> { response ->
                Log.i(
                    "VOLLEY_res",
                    "my responce>>$response"
                )
                try {
                    matchList.clear()
                    val array = JSONArray(response)
                    val length = array.length()
                    for (j in 0 until length) {
                        val c = array.getJSONObject(j)
                        val id = c.getString("MatchID")
                        val match_date = c.getString("MatchDate")
                        val match_team = c.getString("MatchTeam")
                        matchList.add(Model_class_one(match_team, match_date, id))
                    }
                    bar.visibility = View.GONE

                } catch (e: JSONException) {
                    e.printStackTrace()
                    Log.i("VOLLEY_res", "error>>$e")
                    bar.visibility = View.GONE
                }
            }, Response.ErrorListener { error ->
                Log.i("VOLLEY_res", "error>>$error")
                bar.visibility = View.GONE
            })
        requestQueue2.add(
            stringRequeststring
        )
        // The dialog is shown at once, while the lists may still be loading.
        dialog.show()

    }

    /**
     * Posts to cameraManDetail with userid appended. On Success true it writes name, email and
     * phone into the activity's TextViews and rebuilds the match list. A false Success toasts the
     * server's Message. A JSON error before the views are written changes nothing; one inside the
     * match array leaves the new profile text with the old list adapter.
     */
    fun getcamedeatils() {

        val requestQueue: RequestQueue
        requestQueue = Volley.newRequestQueue(this)
        val stringRequeststring = StringRequest(Request.Method.POST,
            Constant.cameraManDetail + userid,
            Response.Listener<String?> { response ->
                Log.i(
                    "VOLLEY_res",
                    "my responce>>${Constant.cameraManDetail}$userid"
                )
                Log.i(
                    "VOLLEY_res",
                    "my responce>>$response"
                )

                try {
                    val obj = JSONObject(response)
                    // Expected shape: a Success boolean, then a Result holding a UserDetail object
                    // and a MatchDetail array. When Success is false, the body must carry Message.
                    val success = obj.getBoolean("Success")
                    if(success){
                        val Result = obj.getJSONObject("Result")
                        val userdetail = Result.getJSONObject("UserDetail")
                        val matchdetail = Result.getJSONArray("MatchDetail")
                        val id = userdetail.getString("ID")
                        val name = userdetail.getString("Name")
                        val phone = userdetail.getString("Phone")
                        val email = userdetail.getString("Email")
                        val matchlist: ArrayList<Model_class_one> = ArrayList<Model_class_one>()

                        findViewById<TextView>(R.id.namecam)?.setText(name)
                        findViewById<TextView>(R.id.email)?.setText(email)
                        findViewById<TextView>(R.id.phone)?.setText(phone)

                        // A fresh layout manager and adapter are set on every refresh, so the list
                        // is replaced as a whole rather than updated.
                        findViewById<RecyclerView>(R.id.matchlist)?.layoutManager =
                            LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)

                        // The empty-state text follows the size of MatchDetail: zero entries show
                        // it, and any other count hides it.
                        if (matchdetail.length() == 0) {
                            findViewById<TextView>(R.id.nolist)?.visibility = View.VISIBLE
                        } else
                            findViewById<TextView>(R.id.nolist)?.visibility = View.GONE
                        val length = matchdetail.length()
                        for (j in 0 until length) {
                            val c = matchdetail.getJSONObject(j)
                            val matchid = c.getString("MatchID")
                            val matchname = c.getString("Match")
                            val status = c.getString("Status")
                            val cid = c.getString("CID")
                            val channel = c.getString("Channel")


                            // Each row carries CID, MatchID, Match, Status and Channel, in that
                            // order, for CameraMatchlistadapter.
                            matchlist.add(
                                Model_class_one(
                                    cid,
                                    matchid,
                                    matchname,
                                    status,
                                    channel
                                )
                            )

                        }
                        findViewById<RecyclerView>(R.id.matchlist)?.adapter =
                            CameraMatchlistadapter(this, matchlist)
                    }else{
                        toast(obj.getString("Message"))
                    }


                } catch (e: JSONException) {
                    e.printStackTrace()
                    applicationContext

                }
            }, Response.ErrorListener { applicationContext })

        requestQueue.add(stringRequeststring)
    }
    /**
     * Shows a short toast on this activity's context; it is used for server Result strings and
     * validation messages.
     */
    fun toast(data:String){
        Toast.makeText(this,data,Toast.LENGTH_SHORT).show()
    }

}
