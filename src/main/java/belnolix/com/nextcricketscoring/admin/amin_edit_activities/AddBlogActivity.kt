/*
 * Lets an admin or organiser write a blog entry, or edit an existing one, and post it to the
 * server as form fields, with the picture sent as Base64 JPEG text. onCreate picks the match and
 * tournament list URLs by role and reads the "updateId" and "workingType" extras. It then wires
 * the clicks and starts the match and tournament loads, plus the entry load when the working type
 * is "update". The pickers, the date and time dialogs and the image capture write into shared
 * fields (TournamentID, Match_id, mdate, matchTime, encoded), and the submit handler reads them
 * later. mainpage shows or hides the loader, and doneapi shows the success or failure panel when a
 * send answers; the open members let a subclass swap endpoints and requests without changing this
 * flow.
 */
package belnolix.com.nextcricketscoring.admin.amin_edit_activities

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.Matrix
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.text.TextUtils
import android.util.Base64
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
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.TimePicker
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.bumptech.glide.Glide
import com.google.android.material.snackbar.Snackbar

import java.io.ByteArrayOutputStream
import java.io.File
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

import belnolix.com.nextcricketscoring.R
import belnolix.com.nextcricketscoring.admin.admin_adapters.TeamsListAdapterDialog
import belnolix.com.nextcricketscoring.admin.admin_adapters.TournamentListAdapterDialog
import belnolix.com.nextcricketscoring.admin.admin_constant.Constant
import belnolix.com.nextcricketscoring.admin.models.Model_class_one
import belnolix.com.nextcricketscoring.java_classes.RecyclerItemClickListener
import belnolix.com.nextcricketscoring.organiser.constant_organiser.Constant_org

open class AddBlogActivity : AppCompatActivity() {
    /* ------------------------ file permission code start------------------------------*/

    private val permissions = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.INTERNET, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.CAMERA)

    /* ------------------------ file permission code end------------------------------*/
    lateinit var heading: EditText
    lateinit var description: EditText
    lateinit var submit: Button
    lateinit var image: ImageView
    lateinit var choose_image: Button
    /**
     * Base64 JPEG text of the picked picture. Empty means no picture: a new entry is then refused
     * at submit, while an update sends "0" in its place.
     */
    internal var encoded = ""
    /**
     * Server id of the entry being edited, taken from the "updateId" extra; setdemodata appends it
     * to editUrl and updatenews sends it as "ID".
     */
    internal var update_id = ""
    /**
     * "update" makes onCreate load the entry and makes submit call updatenews; any other value,
     * including "" when the extras are missing, goes through submitdata. add_new sets it to
     * "addnew".
     */
    private var working_type = ""
    var bitmap: Bitmap? = null
    /**
     * Set by the tournament picker or by the loaded entry; if neither has run it is sent as "".
     */
    internal var TournamentID = ""
    lateinit var loader_page: RelativeLayout
    /**
     * Filled by tournamnt_list and read by row index in the tournament picker, so its order must
     * match what the adapter shows.
     */
    internal var list_tourna: ArrayList<Model_class_one> = ArrayList()
    lateinit var choose_match: TextView
    lateinit var date: TextView
    lateinit var time: TextView
    /**
     * Match list URL chosen by role in onCreate; for organisers the access id is appended to their
     * own endpoint.
     */
    internal var GetAllMatches = ""
    lateinit var  source: EditText
    /**
     * Match id picked in the match dialog or loaded with the entry; both send paths post it as
     * "Match".
     */
    internal var Match_id = ""
    /**
     * Reread from the source field at submit, before getParams reads it.
     */
    internal var ssource = ""
    internal lateinit  var exit: Button
    internal lateinit var add_new: Button
    internal lateinit  var exit2: Button
    internal lateinit var try_again: Button
    internal lateinit var sucess_imag: ImageView
    internal lateinit var tournamnet_select: TextView
    /**
     * Matches loaded by team_list; the match picker reads them by row index, taking ID for
     * Match_id and name for the label.
     */
    internal var listteams: ArrayList<Model_class_one> = ArrayList()
    internal lateinit var onfailer: LinearLayout
    internal lateinit var onsucess: LinearLayout
    /**
     * initialURI and path are set just before the camera starts; the code-112 result reads the
     * photo back through initialURI rather than through the returned intent.
     */
    internal var initialURI: Uri? = null
    internal var path: File? = null
    lateinit var rotate: TextView
    internal var TournamentList: String = ""
    /** Where setdemodata loads the entry; EditNewsActivity loads news. */
    internal open val editUrl get() = Constant.editBlogContent
    /**
     * Text in "dd/MM/yyyy" form, from the calendar dialog or the loaded entry. If both it and
     * matchTime are empty, submit uses the current moment; if only one is empty, submit refuses.
     */
    internal var mdate = ""
    /**
     * Text in "h:mm AM" or "h:mm PM" form from the time dialog, or the stored value of the loaded
     * entry.
     */
    internal var matchTime = ""
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_blog)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.title = "Add Blog"
        assignids()
        // Organisers get their own match and tournament endpoints with their access id appended;
        // every other role gets the shared lists.
        GetAllMatches = if (Constant.roleName == "Organiser"){
            Constant_org.orgGetAllMatches + Constant.access_id
        }else
        {
            Constant.getAllMatches
        }
        TournamentList= if (Constant.roleName == "Organiser"){
            Constant_org.orgTournamentList +Constant.access_id
        }else
        {
            Constant.tournamentList
        }
        // If either extra is missing, the !! throws and the catch leaves the remaining fields
        // empty. With update_id set but no "workingType", the screen still behaves as add-new.
        try {
            val string_value = this.intent
            val extras = string_value.extras
            update_id = extras!!.getString("updateId")!!
            val string_value_work = this.intent
            val extras_work = string_value_work.extras
            working_type = extras_work!!.getString("workingType")!!
        } catch (ignored: Exception) {

        }

        // Clicks are wired before the loads start. Each load calls mainpage("yes"), and team_list
        // and tournamnt_list hide the loader when they finish, whether they succeed or fail.
        clicks()
        team_list()
        tournamnt_list()
        // In update mode the stored entry is fetched, and the title changes so the same form reads
        // as an edit.
        if (working_type == "update") {
            setdemodata()
            supportActionBar!!.title = "Update Blog"
        }

    }

    /**
     * Loads matches for the match picker. The loader is hidden once the request finishes, whether
     * or not the response parses.
     */
    private fun team_list() {

        mainpage("yes")
        val requestQueue = Volley.newRequestQueue(this)
        val url = GetAllMatches
        val stringRequest = loadRequest(Request.Method.GET, url, Response.Listener { response ->
            Log.i("VOLLEY_res", "my responce>>$response")
            try {
                // Cleared before parsing, so a reload replaces the matches instead of appending to
                // them.
                listteams.clear()
                val jsonarray = JSONArray(response)

                // Each element needs MatchID, MatchDate and MatchTeam. A missing key throws
                // JSONException, and rows added before that element stay in the list.
                for (i in 0 until jsonarray.length()) {
                    val json_obj = jsonarray.getJSONObject(i)
                    val matchID = json_obj.getString("MatchID")
                    val matchDate = json_obj.getString("MatchDate")
                    val matchTeam = json_obj.getString("MatchTeam")

                    listteams.add(Model_class_one(matchTeam, matchDate, matchID))
                }
                mainpage("no")

            } catch (ignored: JSONException) {
                ignored.printStackTrace()
                Log.i("VOLLEY_res", "error>>$ignored")
                mainpage("no")
            }
        }, Response.ErrorListener { error ->

            Log.i("VOLLEY_res", "error>>$error")
            mainpage("no")
        })

        requestQueue.add(stringRequest)
    }


    /**
     * Posts to editUrl plus update_id and expects one JSON object, which fills both the visible
     * fields and the shared state. Because of that, a submit without touching the pickers resends
     * the stored tournament, match, date and time. The loader is hidden only when every key
     * parses.
     */
    private fun setdemodata() {

        mainpage("yes")
        val requestQueue = Volley.newRequestQueue(this)
        val url = editUrl + update_id
        val stringRequest = loadRequest(Request.Method.POST, url, Response.Listener { response ->
            Log.i("VOLLEY_res", "my url EditBlogContent>>$url\n\n")
            Log.i("VOLLEY_res", "my responce>>$response")
            try {
                val json_obj = JSONObject(response)
                val id = json_obj.getString("ID")
                val userid = json_obj.getString("UserID")
                // TournamentID, Match_id, mdate and matchTime are copied into the same fields the
                // pickers write, so the submit handler cannot tell loaded values from picked ones.
                TournamentID = json_obj.getString("TournamentID")
                val heading = json_obj.getString("Heading")
                val text = json_obj.getString("Text")
                var image = json_obj.getString("Image")
                val vediomid = json_obj.getString("VedioKey")
                val blogDate = json_obj.getString("Date")
                val blogTime = json_obj.getString("Time")
                val mid = json_obj.getString("MID")
                val match = json_obj.getString("Match")
                mdate = blogDate
                choose_match.text = match
                Match_id = mid
                matchTime = blogTime
                ssource = json_obj.getString("Source")
                // Source, Heading and Text arrive as HTML. fromHtml renders them as styled text in
                // the editors, and submit later sends the editors' plain text.
                source.setText(HtmlCompat.fromHtml(ssource, HtmlCompat.FROM_HTML_MODE_LEGACY))
                Match_id = json_obj.getString("MID")
                choose_match.text = match
                val tourname = json_obj.getString("TournamentName")
                tournamnet_select.text = tourname
                this.heading.setText(HtmlCompat.fromHtml(heading, HtmlCompat.FROM_HTML_MODE_LEGACY))
                // The stored image is only displayed; encoded stays "", so an update without a
                // newly picked picture sends "0".
                Glide.with(this@AddBlogActivity).load(image).into(this.image)
                this.description.setText(HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_LEGACY))
                mainpage("no")
            } catch (ignored: JSONException) {
                ignored.printStackTrace()

            }
        }, Response.ErrorListener { error ->

        })

        requestQueue.add(stringRequest)
    }

    /**
     * Loads tournaments for the tournament picker; the loader is hidden once the request finishes,
     * whether or not the JSON array parses.
     */
    private fun tournamnt_list() {

        mainpage("yes")
        val requestQueue = Volley.newRequestQueue(this)
        val url = TournamentList
        // Posts with no form fields and expects a JSON array whose objects carry TournamentID and
        // Name.
        val stringRequest = loadRequest(Request.Method.POST, url, Response.Listener { response ->
            Log.i("VOLLEY_res", "my responce>>$response")
            try {
                list_tourna.clear()
                val jsonarray = JSONArray(response)

                for (i in 0 until jsonarray.length()) {
                    val json_obj = jsonarray.getJSONObject(i)
                    val tournamentID = json_obj.getString("TournamentID")
                    val userID = json_obj.getString("Name")
                    list_tourna.add(Model_class_one(userID, tournamentID))
                }
                mainpage("no")
            } catch (ignored: JSONException) {
                ignored.printStackTrace()
                mainpage("no")
            }
        }, Response.ErrorListener { error ->
            mainpage("no")
        })

        requestQueue.add(stringRequest)
    }


    /**
     * Must run before clicks, the loaders or mainpage touch any view, because every lateinit view
     * throws until it is assigned here.
     */
    private fun assignids() {

        heading = findViewById(R.id.heading)
        description = findViewById(R.id.description)
        source = findViewById(R.id.source)
        image = findViewById(R.id.image)
        choose_image = findViewById(R.id.choose_image)
        submit = findViewById(R.id.submit)
        loader_page = findViewById(R.id.loader_page)
        choose_match = findViewById(R.id.choose_match)
        date = findViewById(R.id.date)
        time = findViewById(R.id.time)
        exit = findViewById(R.id.exit)
        add_new = findViewById(R.id.add_new)
        exit2 = findViewById(R.id.exit2)
        try_again = findViewById(R.id.try_again)
        sucess_imag = findViewById(R.id.sucess_imag)
        tournamnet_select = findViewById(R.id.tournamnet_select)
        onfailer = findViewById(R.id.onfailer)
        onsucess = findViewById(R.id.onsucess)
        rotate = findViewById(R.id.rotate)
        // The rotate control stays hidden until onActivityResult has shown a picture.
        rotate.visibility=View.GONE
    }

    private fun clicks() {
        date.setOnClickListener { calanderdialog() }
        time.setOnClickListener { timedialog() }

        choose_match.setOnClickListener { Showteamdialoge() }
        rotate.setOnClickListener ( RotateClickListener(this))


        tournamnet_select.setOnClickListener { Showdialoge() }

        // The camera permission, and below API 33 the storage write permission, must be granted
        // before the source chooser opens; otherwise permissions are requested under code 1112.
        choose_image.setOnClickListener {
            // From API 33 the storage write check is skipped and only the camera permission
            // decides. Otherwise both must be granted before requestmethod opens the source
            // chooser; if not, the whole permissions array is requested under code 1112.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU || checkWriteExternalPermission()) {

                if (checkCameraPermission()) {
                    requestmethod()
                } else {
                    // Below API 23 permissions are granted at install time, so the chooser opens
                    // directly.
                    if (Build.VERSION.SDK_INT >= 23) {
                        if (checkSelfPermission(permissions.toString()) != PackageManager.PERMISSION_GRANTED) {
                            requestPermissions(permissions, 1112)
                        }
                    } else {
                        requestmethod()
                    }
                }
            } else {

                if (Build.VERSION.SDK_INT >= 23) {
                    if (checkSelfPermission(permissions.toString()) != PackageManager.PERMISSION_GRANTED) {
                        requestPermissions(permissions, 1112)
                    }
                } else {
                    requestmethod()
                }
            }


        }


        submit.setOnClickListener {


            hideKeyboard(this@AddBlogActivity)
            //RESET ERRORS
            heading.error = null
            description.error = null

            val mheading = heading.text.toString()
            val mdescription = description.text.toString()
            ssource = source.text.toString()
            var haserror = false
            var focusview: View? = null
            var cur_date = mdate
            var cur_time = matchTime
            // Date and time must be both set or both empty. For example, a picked date with no
            // time shows the toast and sends nothing.
            if (mdate == "" && matchTime != "" || matchTime == "" && mdate != "") {
                Toast.makeText(this@AddBlogActivity, "Select both date and time", Toast.LENGTH_SHORT).show()
            } else {

                // With neither picked, the current moment is used. This time pattern keeps a
                // leading zero ("02:05 PM"), while the time dialog writes "2:05 PM".
                if (cur_date == "") {
                    val date_current = Date()
                    val dateFormat = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())/////////get date and time.
                    cur_date = dateFormat.format(date_current)

                    val dateFormat2 = SimpleDateFormat("hh:mm aaa", Locale.getDefault())/////////get date and time.
                    cur_time = dateFormat2.format(date_current)

                }
                // Both checks run, so both fields can show errors; focus goes to the last one that
                // failed, which is description when both are empty.
                if (TextUtils.isEmpty(mheading)) {
                    heading.error = getString(R.string.empty_textview)
                    focusview = heading
                    haserror = true
                }
                if (TextUtils.isEmpty(mdescription)) {
                    description.error = getString(R.string.empty_textview)
                    focusview = description
                    haserror = true
                }


                // Updates skip the picture check because updatenews sends "0" when no new picture
                // was chosen.
                if (working_type == "update") {

                    if (haserror) {
                        if (focusview != null)
                            focusview.requestFocus()
                    } else {
                        mainpage("yes")

                        Log.d("allvalues", cur_date)
                        updatenews(mheading, mdescription, cur_date, cur_time)
                    }

                } else {


                    // A new entry needs a picture: an empty encoded shows the snackbar and sets
                    // haserror, so nothing is sent.
                    if (TextUtils.isEmpty(encoded)) {
                        customtoast("You Haven't Selected Any Image")
                        haserror = true
                    }
                    if (haserror) {
                        if (focusview != null)
                            focusview.requestFocus()
                    } else {
                        // The loader stays up while the send runs; the send's listener later shows
                        // the success or failure panel through doneapi.
                        mainpage("yes")

                        Log.d("allvalues", cur_date)
                        submitdata(mheading, mdescription, cur_date, cur_time)
                    }
                }

            }
        }
        exit.setOnClickListener { onBackPressed() }

        exit2.setOnClickListener { onBackPressed() }

        // Resets every field the submit handler reads and sets working_type to "addnew", so the
        // next submit creates an entry. update_id is kept, but submitdata does not send it.
        add_new.setOnClickListener {
            mainpage("no")
            heading.setText("")
            description.setText("")
            encoded = ""
            TournamentID = ""
            working_type = "addnew"
            choose_match.text = ""
            Match_id = ""
            ssource = ""
            source.setText("")
            tournamnet_select.text = "Select Tournament"
            tournamnet_select.visibility = View.VISIBLE
            image.setImageResource(R.drawable.ic_demo_img)
            supportActionBar!!.title = "Add Blog"
            date.text = "Select Date"
            mdate = ""
            matchTime = ""
            time.text = "Select Match Time"
            Match_id = ""
            choose_match.text = "Choose match"

        }

        // Only hides the panels and the loader; the form keeps its values, so the user can submit
        // again.
        try_again.setOnClickListener {
            mainpage("no")

        }


    }

    /**
     * Each change of the picker writes matchTime and the time label at once. The dialog's button
     * only displays the choice, and closing without moving the picker leaves matchTime as it was.
     */
    private fun timedialog() {
        val dialog = Dialog(this@AddBlogActivity)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCanceledOnTouchOutside(false)
        dialog.setContentView(R.layout.choose_time_dialog)

        val timePicker: TimePicker = dialog.findViewById(R.id.time)
        val submit:Button = dialog.findViewById(R.id.submit)
        submit.text = "time not selected"
        timePicker.setOnTimeChangedListener { view, hour, minute ->

            var hours:Int = hour
            var AM_PM: String
            var minutes = minute.toString()

            // Minutes are padded to two digits, so 5 becomes "05".
            if (minute < 10) {
                minutes = "0$minute"
            }
            // Converts the picker's 24-hour value: hour 14 with minute 5 gives "2:05 PM", hour 12
            // stays "12" with PM, and hours 1 to 11 stay as they are with AM.
            if (hours>=13){
                hours-=12
                AM_PM="PM"
            }else if (hours==12){
                AM_PM="PM"
            }else if(hours==0){
                AM_PM="AM"
            }else
            AM_PM="AM"
            matchTime = "$hours:$minutes $AM_PM"
            Log.d("timechooser", matchTime)
            time.text = matchTime
            submit.text = "Submit time ($matchTime)"
        }
        submit.setOnClickListener (TimedialogDismissListener(dialog))
        dialog.show()

    }

    /**
     * Choosing a day writes mdate and the date label and closes the dialog; closing it any other
     * way leaves mdate unchanged.
     */
    private fun calanderdialog() {
        val dialog = Dialog(this@AddBlogActivity)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCanceledOnTouchOutside(false)
        dialog.setContentView(R.layout.calander_lay)

        val calander:CalendarView = dialog.findViewById(R.id.calander)

        calander.setOnDateChangeListener { view, year, month, dayOfMonth ->
            var dayOfMonthS = ""
            var monthM = ""
            dayOfMonthS = dayOfMonthS + dayOfMonth.toString()
            if (dayOfMonth < 10) {
                dayOfMonthS = "0$dayOfMonth"
            }

            // CalendarView months start at 0, so the value is shifted by one; day 7 of month index
            // 2 gives "07/03/" followed by the year.
            monthM = monthM + (month + 1).toString()

            if (month + 1 < 10) {
                monthM = "0" + (month + 1)
            }
            val date = "$dayOfMonthS/$monthM/$year"
            mdate = date.trim { it <= ' ' }
            this@AddBlogActivity.date.text = mdate
            dialog.dismiss()
        }

        dialog.show()

    }




    /**
     * Posts the new entry as form fields to addBlogContent. The response body is only logged:
     * every response leads to doneapi("success"), and a Volley error leads to doneapi("error").
     */
    internal open fun submitdata(hhheading: String, hhdescrip: String, HHdate: String, Time: String) {
        var offlineOrNot = "no"
        val requestQueue = Volley.newRequestQueue(this@AddBlogActivity)
        val uRl = Constant.addBlogContent
        val stringRequest = object : StringRequest(Request.Method.POST, uRl, Response.Listener { response ->
            Log.i("VOLLEY_res", "my responce>>$response")
            try {

                doneapi("success")

            } catch (ignored: JSONException) {
                ignored.printStackTrace()
                doneapi("error")
                Log.i("VOLLEY_res", "error>>$ignored")
            }
        }, Response.ErrorListener { error ->

            Log.i("VOLLEY_res", "eerr2>>$error")
            doneapi("error")
        }) {
            // Volley calls getParams when it builds the request body, so the shared fields are
            // read at send time, not when submitdata is called.
            override fun getParams(): Map<String, String> {
                val params = HashMap<String, String>()

                params.put("UserID", Constant.access_id)
                params.put("TournamentID", TournamentID)
                params.put("Heading", hhheading)
                params.put("Description", hhdescrip)
                params.put("Date", HHdate)
                params.put("Time", Time)
                params.put("Source", ssource)
                params.put("Match", Match_id)
                if (offlineOrNot == "yes") {
                    params.put("Image", "0")
                } else {
                    params.put("Image", encoded)
                }
                return params
            }
        }

        // Replaces the default retry policy for this upload with an initial timeout of 0 and the
        // default retry count and backoff multiplier.
        stringRequest.retryPolicy = DefaultRetryPolicy(
                0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)
        requestQueue.add(stringRequest)
    }

    /**
     * Shows the tournaments already in list_tourna without reloading them; the empty-list panel
     * with its refresh button appears only when the list has no rows.
     */
    private fun Showdialoge() {


        val dialog: Dialog = Dialog(this@AddBlogActivity)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCanceledOnTouchOutside(false)
        dialog.setContentView(R.layout.tournament_list_lay)

        val process: RelativeLayout? = dialog.findViewById(R.id.process)
        val no_list: LinearLayout= dialog.findViewById(R.id.nolist)
        val nobutten: Button= dialog.findViewById(R.id.butten_no)
        val yesbutten: Button= dialog.findViewById(R.id.butten_yes)
        val recycle_list: androidx.recyclerview.widget.RecyclerView= dialog.findViewById(R.id.recycle_list)

        recycle_list.layoutManager = LinearLayoutManager(this@AddBlogActivity, androidx.recyclerview.widget.LinearLayoutManager.VERTICAL, false)
        val adapter = TournamentListAdapterDialog(this@AddBlogActivity, list_tourna)
        recycle_list.adapter = adapter

        nobutten.setOnClickListener (ShowdialogeDismissListener(dialog))

        yesbutten.setOnClickListener (tournamentRefresh(process, no_list, recycle_list))

        recycle_list.addOnItemTouchListener(RecyclerItemClickListener(this@AddBlogActivity, object : RecyclerItemClickListener.OnItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                // Picking a row stores its ID for the send and its name for the label, then closes
                // the dialog.
                TournamentID = list_tourna[position].ID
                tournamnet_select.text = list_tourna[position].tournamentName
                dialog.dismiss()
            }
        })
        )

        if (list_tourna.size == 0) {
            no_list.visibility = View.VISIBLE
        } else {
            no_list.visibility = View.GONE
        }

        dialog.show()

    }

    /**
     * Works like submitdata, but posts to updateBlogContent, adds "ID" from update_id and keeps
     * Volley's default retry policy.
     */
    internal open fun updatenews(mheading: String, mdescription: String, HHdate: String, hour: String) {


        val requestQueue = Volley.newRequestQueue(this@AddBlogActivity)
        val url = Constant.updateBlogContent
        val stringRequest = object : StringRequest(Request.Method.POST, url, Response.Listener { response ->
            Log.i("VOLLEY_res", "my responce>>$response")

            try {

                doneapi("success")

            } catch (ignored: JSONException) {
                ignored.printStackTrace()
                Log.i("VOLLEY_res", "error>>$ignored")
                doneapi("error")

            }
        }, Response.ErrorListener { error ->
            Log.i("VOLLEY_res", "eerr2>>$error")
            doneapi("error")
        }) {
            override fun getParams(): Map<String, String> {
                val params = HashMap<String, String>()
                // With no new picture, encoded itself becomes "0" and stays so until another
                // picture is picked or add_new resets it.
                if (encoded == "") {
                    encoded = "0"
                }

                params.put("ID", update_id)

                params.put("UserID", Constant.access_id)
                params.put("TournamentID", TournamentID)
                params.put("Heading", mheading)
                params.put("Description", mdescription)
                params.put("Date", HHdate)
                params.put("Time", hour)
                params.put("Image", encoded)
                params.put("Source", ssource)
                params.put("Match", Match_id)
                return params
            }
        }

        requestQueue.add(stringRequest)
    }

    /**
     * Gallery starts ACTION_PICK under code 121; Camera starts ACTION_IMAGE_CAPTURE under code 112
     * with an output file. onActivityResult tells the two apart by those codes.
     */
    private fun requestmethod() {
        val alertDialog = AlertDialog.Builder(this@AddBlogActivity)
        alertDialog.setTitle("Choose Image Source")
        val types = arrayOf<CharSequence>("Gallery", "Camera")
        alertDialog.setItems(types, object:DialogInterface.OnClickListener{
            override fun onClick(di: DialogInterface, i: Int) {
                when (i) {

                    0 -> {
                        val intent = Intent(Intent.ACTION_PICK,
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
                        startActivityForResult(intent, 121)
                    }

                    1 -> {
                        val intent2 = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                        val externalStorageDirectory: File
                        if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
                            externalStorageDirectory = File(Environment.getExternalStorageDirectory().absolutePath, "nextcricket/")
                        } else {
                            externalStorageDirectory = this@AddBlogActivity.cacheDir
                        }
                        if (!externalStorageDirectory.exists()) {
                            externalStorageDirectory.mkdirs()
                        }
                        // The timestamp in the file name gives each capture its own file.
                        val timeStamp = SimpleDateFormat("yyyyMMdd'T'HHmmss").format(Date())
                        val imageFileName = "picture_$timeStamp.jpg"
                        val pictureFile = File(Environment.getExternalStorageDirectory().absolutePath, "nextcricket/" + imageFileName)
                        // getUriForFile turns the file into a content URI under the given provider
                        // authority, so the camera app can write the photo there.
                        val pictureUri = FileProvider.getUriForFile(
                                this@AddBlogActivity,
                                "belnolix.com.nextcricketscoring.fileprovider",
                                pictureFile)
                        intent2.putExtra(MediaStore.EXTRA_OUTPUT, pictureUri)
                        initialURI = pictureUri
                        path = pictureFile

                        // Lets the receiving camera app use the content URI passed as the output.
                        intent2.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                        startActivityForResult(intent2, 112)

                    }
                }
            }
        })
        alertDialog.show()
    }

    /**
     * Both codes load the full bitmap, scale it with scalebitmap and encode it with
     * getStringImage, in that order. The preview and rotate control are shown only after that, and
     * a failure clears encoded.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 112 && resultCode == Activity.RESULT_OK) {


            Log.d("requestCode", "$initialURI>1<$path")

            Log.d("requestCode", "path>>>>> " + path)
            try {
                bitmap = MediaStore.Images.Media.getBitmap(contentResolver, initialURI)
                bitmap = scalebitmap(bitmap!!)
                encoded = getStringImage(bitmap!!)
                Log.d("requestCode", "requestCode>  $encoded")
            }catch (e: Exception){
                 Log.d("requestCode", "$e>1")
                 e.printStackTrace()
                 encoded = ""
                 Toast.makeText(this@AddBlogActivity,"Error in file\n Please choose another one",Toast.LENGTH_LONG).show()
                 // Returning here keeps the previous preview and leaves the rotate control as it
                 // was.
                 return
            }
            image.setImageBitmap(bitmap)
            rotate.visibility=View.VISIBLE

        }
        else if (requestCode == 121 && resultCode == Activity.RESULT_OK) {

            // The gallery result carries the picked image's URI in the returned intent.
            val uri = data!!.data

            Log.d("requestCode_path", "" + uri!!.toString() + ">2")

            Log.d("requestCode", "path>>>>> " + getRealPathFromURI(this@AddBlogActivity, uri))
            try {
                bitmap = MediaStore.Images.Media.getBitmap(contentResolver, uri)
                bitmap = scalebitmap(bitmap!!)
                encoded = getStringImage(bitmap!!)
                Log.d("requestCode", "requestCode>  $encoded")
            } catch (e: Exception) {
                e.printStackTrace()
                encoded = ""
                Toast.makeText(this@AddBlogActivity,"Error in file\n Please choose another one",Toast.LENGTH_LONG).show()
                Log.d("requestCode", "$e>2")
            }
            image.setImageBitmap(bitmap)
            rotate.visibility=View.VISIBLE

        } else {
            // Any other code or result, including a cancelled pick or capture, shows this toast.
            Toast.makeText(this@AddBlogActivity, "You haven't picked Image", Toast.LENGTH_LONG).show()
        }

    }

    /**
     * Shows the matches already in listteams without reloading them; closedialog and the no button
     * both close it, and the yes button refreshes through teamRefresh.
     */
    private fun Showteamdialoge() {

        val dialog: Dialog = Dialog(this@AddBlogActivity)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCanceledOnTouchOutside(false)
        dialog.setContentView(R.layout.team_list_lay_multi)

        val closedialog: Button= dialog.findViewById(R.id.closedialog)
        closedialog.setOnClickListener(ShowteamdialogeDismissListener(dialog))

        val process: RelativeLayout?= dialog.findViewById(R.id.process)
        val error:TextView = dialog.findViewById(R.id.error)
        val nolist:LinearLayout= dialog.findViewById(R.id.nolist)
        val nobutten: Button= dialog.findViewById(R.id.butten_no)
        val yesbutten: Button= dialog.findViewById(R.id.butten_yes)
        val recycle_list: androidx.recyclerview.widget.RecyclerView? = dialog.findViewById(R.id.recycle_list)
        val recyclerview_team: androidx.recyclerview.widget.RecyclerView= dialog.findViewById(R.id.list_team)
        recycle_list!!.layoutManager = androidx.recyclerview.widget.LinearLayoutManager(this@AddBlogActivity, androidx.recyclerview.widget.LinearLayoutManager.VERTICAL, false)
        // The second list gets a two-column grid layout but no adapter here.
        recyclerview_team.layoutManager = androidx.recyclerview.widget.GridLayoutManager(this@AddBlogActivity, 2, androidx.recyclerview.widget.GridLayoutManager.VERTICAL, false)
        error.text = "No teams Found At The moment. Do you Want" + " to Refresh the list"

        val adapter = TeamsListAdapterDialog(this@AddBlogActivity, listteams)
        recycle_list.adapter = adapter

        nobutten.setOnClickListener(ShowteamdialogeCancelListener(dialog) )

        yesbutten.setOnClickListener(teamRefresh(process, nolist, recycle_list) )


        recycle_list.addOnItemTouchListener(RecyclerItemClickListener(this@AddBlogActivity, object : RecyclerItemClickListener.OnItemClickListener {
            override fun onItemClick(view: View, position: Int) {

                // Picking a row stores its ID as the match to send and shows its name on the match
                // label.
                Match_id = listteams[position].ID
                choose_match.text = listteams[position].name
                dialog.dismiss()

            }
        }))
        if (listteams.size == 0) {
            nolist.visibility = View.VISIBLE
        } else {
            nolist.visibility = View.GONE
        }
        dialog.show()

    }

    /** The request each loader sends (team_list, tournamnt_list, setdemodata); EditNewsActivity sends its own. */
    internal open fun loadRequest(method: Int, url: String, listener: Response.Listener<String>, error: Response.ErrorListener): StringRequest =
            StringRequest(method, url, listener, error)

    /** The refresh buttons of the tournament and match pickers; EditNewsActivity refreshes through its own listeners. */
    internal open fun tournamentRefresh(process: RelativeLayout?, nolist: LinearLayout, list: RecyclerView): View.OnClickListener =
            ShowdialogeClickListener(this, ref(process), ref(nolist), ref(list))

    internal open fun teamRefresh(process: RelativeLayout?, nolist: LinearLayout, list: RecyclerView): View.OnClickListener =
            ShowteamdialogeClickListener(this, ref(process), ref(nolist), ref(list))

    /**
     * Uses integer division, so only images at least 1800 pixels wide shrink. For example,
     * 2000x1500 gives factor 2 and becomes 1000x750, while 1700 wide gives factor 1 and is
     * returned unchanged.
     */
    private fun scalebitmap(bitmap: Bitmap): Bitmap {
        val height = bitmap.height
        val width = bitmap.width
        val sizeToFit = 900
        // Both sides are divided by the same whole factor, so the aspect ratio is kept apart from
        // rounding.
        val factor = width / sizeToFit
        if (factor > 1) {
            return Bitmap.createScaledBitmap(bitmap, width / factor, height / factor, false)
        }
        return bitmap
    }

    /**
     * Queries the DATA column for the URI and returns the value in the first row; its only caller
     * uses the result for a log line.
     */
    private fun getRealPathFromURI(context: Context, contentUri: Uri): String {
        var cursor: Cursor? = null
        try {
            val proj = arrayOf(MediaStore.Images.Media.DATA)
            cursor = context.contentResolver.query(contentUri, proj, null, null, null)
            val column_index = cursor!!.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)
            cursor.moveToFirst()
            return cursor.getString(column_index)
        } finally {
            cursor?.close()
        }
    }
    /**
     * Compresses at JPEG quality 90. Base64.DEFAULT wraps the text with line breaks, and that text
     * is what both send paths post as "Image".
     */
    fun getStringImage(bmp: Bitmap): String {
        val baos = ByteArrayOutputStream()
        bmp.compress(Bitmap.CompressFormat.JPEG, 90, baos)
        val imageBytes = baos.toByteArray()
        val encodedImage = Base64.encodeToString(imageBytes, Base64.DEFAULT)
        Log.e("encodedImage", encodedImage)
        return encodedImage
    }

    /**
     * Returns a new bitmap turned by the given degrees; createBitmap fits the bounds to the turned
     * image, so a 90-degree turn of 1000x750 gives 750x1000.
     */
    fun rotate(bitmap: Bitmap, degrees: Float): Bitmap {
        val matrix = Matrix()
        matrix.postRotate(degrees)
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height,
                matrix, true)
    }


    /**
     * Every menu item is reported as handled; only the home arrow does anything, and it acts as
     * back.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> onBackPressed()
        }
        return true
    }

    /**
     * Uses the focused view's window token; when nothing has focus, a new View is used so the call
     * still has a view to take it from.
     */
    fun hideKeyboard(activity: Activity) {
        val imm = activity.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
        var view = activity.currentFocus
        if (view == null) {
            view = View(activity)

        }
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /**
     * Shows a short Snackbar on the R.id.mainlayout view.
     */
    internal fun customtoast(message: String) {
        val snackbar = Snackbar
                .make(findViewById(R.id.mainlayout), message, Snackbar.LENGTH_SHORT)
        snackbar.show()
    }


    private fun checkWriteExternalPermission(): Boolean {
        val res = checkCallingOrSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        return res == PackageManager.PERMISSION_GRANTED
    }


    private fun checkCameraPermission(): Boolean {
        val res2 = checkCallingOrSelfPermission(Manifest.permission.CAMERA)
        return res2 == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Only the exact string "success" shows the success panel; any other value shows the failure
     * panel. loader_page is left as it is.
     */
    internal fun doneapi(type: String) {
        if (type == "success") {
            Glide.with(this@AddBlogActivity).load(R.drawable.tick_animated).into(sucess_imag)
            onsucess.visibility = View.VISIBLE
            onfailer.visibility = View.GONE
        } else {
            onsucess.visibility = View.GONE
            onfailer.visibility = View.VISIBLE
        }
    }

    /**
     * Always hides both result panels; only "yes" shows the loader and any other value hides it.
     * That is why add_new and try_again call it with "no".
     */
    internal fun mainpage(visi: String) {
        onsucess.visibility = View.GONE
        onfailer.visibility = View.GONE


        if (visi == "yes") {
            loader_page.visibility = View.VISIBLE
        } else {
            loader_page.visibility = View.GONE
        }

    }

}
