/*
 * Activity that creates or edits either a team or a tournament and posts it with Volley; the mode
 * comes from the shared Constant.common_api value. onCreate copies the matching add, update and
 * edit URLs into Constant.tt_add_api, tt_up_api and tt_edit_api and reads the optional updateId
 * and workingType extras. It then wires the clicks and, in update mode, fills the form through
 * setdemodata. Entered values live in fields (name, sdate, edate, PurposeTournament). The picture
 * lives in the bitmap and encoded pair, which image picking, rotating and the demo runnables keep
 * in step. The submit click validates and calls submitdata or update, and their replies switch
 * between the loader, success and failure panels through mainpage and doneapi.
 */
package belnolix.com.nextcricketscoring.admin.amin_edit_activities

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.os.Handler
import android.provider.MediaStore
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
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.core.text.HtmlCompat

import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.snackbar.Snackbar

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import org.json.JSONException
import org.json.JSONObject

import belnolix.com.nextcricketscoring.R
import belnolix.com.nextcricketscoring.admin.admin_constant.Constant
import belnolix.com.nextcricketscoring.admin.other_activties.TeamPlyerList
import belnolix.com.nextcricketscoring.organiser.constant_organiser.Constant_org

/**
 * bitmap holds the picture on screen and encoded the string posted as Image; the demo, pick and
 * rotate paths set both of them.
 */
class AddTour : AppCompatActivityForPhoto() {

    /**
     * Tapping it turns the current bitmap by 90 degrees.
     */
    internal lateinit var rotate: TextView
    lateinit var choose_image: Button
    lateinit var submit: Button
    lateinit var image: ImageView
    /**
     * Toggled only through mainpage.
     */
    lateinit var loader_page: RelativeLayout

    internal lateinit var start_date: TextView
    internal lateinit var end_date: TextView
    internal lateinit var name: EditText
    private lateinit var tourtype: TextView
    /**
     * Hidden for teams and once update mode is entered.
     */
    private lateinit var laytour: LinearLayout

    internal lateinit var exit: Button
    internal lateinit var add_new: Button
    internal lateinit var exit2: Button
    internal lateinit var try_again: Button

    internal lateinit var sucess_imag: ImageView

    /**
     * Result panels: doneapi shows one of them, and mainpage hides both.
     */
    internal lateinit var onfailer: LinearLayout
    internal lateinit var onsucess: LinearLayout
    /**
     * Visible only in tournament mode.
     */
    private lateinit var datestourlay: LinearLayout

    /**
     * Record ID from the updateId extra. update sends it as ID, setdemodata appends it to the edit
     * URL, and add_new clears it.
     */
    internal var update_id = ""
    internal var update_name = ""
    /**
     * "update" switches the screen to editing; any other value, including the default empty
     * string, means adding.
     */
    private var workingType = ""
    /**
     * Either "Team" or "Tournament", set once in onCreate; it picks the title text, the fields
     * that submit validates and the demo image.
     */
    internal var heading = ""

    /**
     * Chosen dates as yyyy-MM-dd strings. They are kept apart from the TextViews so calanderDialog
     * can compare them and the requests can post them; empty means not chosen.
     */
    internal var sdate = ""
    internal var edate = ""
    /**
     * Sent only by submitdata; the radio group switches it between "Normal" and "Group".
     */
    internal var PurposeTournament = "Group"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add__tour)

        supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        assignids()

        // Team mode is chosen when common_api equals either the admin team detail URL or the
        // organiser team detail URL built for the current access_id; every other value gives
        // tournament mode. The tt_* URLs written here are global, and setdemodata, submitdata and
        // update read them, so they must be set before those run.
        if (Constant.common_api == Constant.teamDetail || Constant.common_api == Constant_org.orgTeamDetails + Constant.access_id + "&PID=") {
            Constant.tt_add_api = Constant.addTeam
            Constant.tt_up_api = Constant.updateTeam
            Constant.tt_edit_api = Constant.editTeam
            heading = "Team"
            datestourlay.visibility = View.GONE
            laytour.visibility = View.GONE
            findViewById<EditText>(R.id.shortname)?.let {
                it.visibility = View.VISIBLE
            }
            // A placeholder for encoded until the demo runnable below replaces it.
            encoded = resources.getString(R.string.demotourimage)
            name.hint = "Name eg:- INDIA"
        } else {
            Constant.tt_add_api = Constant.addTournament
            Constant.tt_up_api = Constant.updateTournament
            Constant.tt_edit_api = Constant.editTournament
            heading = "Tournament"
            datestourlay.visibility = View.VISIBLE
            laytour.visibility = View.VISIBLE
            findViewById<EditText>(R.id.shortname)?.let {
                it.visibility = View.GONE
            }
            encoded = resources.getString(R.string.demotourimage)
        }

        supportActionBar!!.title = "Add $heading"


        // Both extras are optional: a missing one makes !! throw, the catch swallows it and the
        // field keeps its default. If updateId is present but workingType is missing, update_id is
        // set but the screen still adds.
        try {
            update_id = intent.extras?.getString("updateId")!!
            workingType = intent.extras?.getString("workingType")!!
        } catch (e: Exception) {
        }

        // The listeners read heading and workingType when tapped, not when wired, so wiring them
        // before the update check below doesn't change what they do.
        clicks()

        // The purpose group is hidden in update mode because update never sends PurposeTournament.
        if (workingType == "update") {
            setdemodata()
            supportActionBar!!.title = "Update $heading"
            laytour.visibility = View.GONE
        }

        // This runs after setdemodata has only queued its request, so the demo image shows until
        // the Glide load in the response replaces it, and the response's image replaces encoded.
        // The team demo sends a fixed resource string, while the tournament demo sends the encoded
        // bitmap.
        if (heading == "Team") {
            val demoteam = Runnable {
                bitmap = BitmapFactory.decodeResource(resources, R.drawable.teamdemologo)
                bitmap = scalebitmap(bitmap)
                encoded = resources.getString(R.string.demoteamimage)
                image!!.setImageBitmap(bitmap)
            }
            runOnUiThread(demoteam)
        } else {
            val demotour = Runnable {
                bitmap = BitmapFactory.decodeResource(resources, R.drawable.tournamentdemologo)
                bitmap = scalebitmap(bitmap)
                encoded = getStringImage(bitmap!!)
                image!!.setImageBitmap(bitmap)
            }
            runOnUiThread(demotour)
        }
    }

    /**
     * Shows a calendar dialog that writes the picked date into the given TextView and into sdate
     * or edate, depending on type. The dialog stays open while the chosen day is rejected and
     * closes on an accepted one. Start dates may be today or later. End dates may equal or follow
     * sdate, which the end_date click makes sure is set first.
     */
    private fun calanderDialog(date: TextView, type: String) {
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCanceledOnTouchOutside(false)
        dialog.setContentView(R.layout.calander_lay)
        val view = dialog.findViewById<CalendarView>(R.id.calander)
        val layout = dialog.findViewById<RelativeLayout>(R.id.osdcfjidjfojo)


        // In update mode the calendar opens on the date already in the TextView, parsed with the
        // same yyyy-MM-dd pattern this dialog writes.
        if (workingType == "update") {
            val dd = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
            val d = dd.parse(date.text.toString())
            view.date = d.time
        }

        view.setOnDateChangeListener { _, year, monthOfYear, dayOfMonth ->

            var shour = "" + dayOfMonth
            if (dayOfMonth < 10) shour = "0$dayOfMonth"
            var smin = "" + (monthOfYear + 1)
            if (monthOfYear + 1 < 10) smin = "0" + (monthOfYear + 1)
            val formattedDateddmmyy = "$year-$smin-$shour"
            if (type == "start") {
                val currentDate = Date()
                val date2 = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                val formattedDate = date2.format(currentDate)
                sdate = formattedDateddmmyy.trim { it <= ' ' }
                val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                val startDate = dateFormat.parse(sdate)
                // The equality check must come first. parse gives midnight of the chosen day, so
                // today's midnight is already earlier than currentTimeMillis and the next branch
                // would reject it.
                if (formattedDate.equals(sdate, ignoreCase = true)) {
                    Log.d("formattedDate", " today >>>  $sdate")
                    date.text = sdate
                    dialog.dismiss()
                } else if (System.currentTimeMillis() > startDate.time) {
                    Log.d("formattedDate", " invalid >>>  $startDate")
                    Snackbar.make(layout, "Can't schedule Tournament for this date", Snackbar.LENGTH_SHORT)
                        .show()
                } else {
                    Log.d("formattedDate", "  >>>  $sdate")
                    dialog.dismiss()
                    date.text = sdate
                }
            } else {
                edate = formattedDateddmmyy.trim { it <= ' ' }
                val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                val endDate = dateFormat.parse(edate)
                val startDate = dateFormat.parse(sdate)
                // Equal strings accept a one-day event. Otherwise the parsed midnights are
                // compared, and an end before the start keeps the dialog open with a Snackbar.
                if (sdate.equals(edate, ignoreCase = true)) {
                    Log.d("formattedDate", " today >>>  $edate")
                    date.text = edate
                    dialog.dismiss()
                } else if (startDate.time > endDate.time) {
                    Log.d("formattedDate", " invalid >>>  $endDate")
                    Snackbar.make(layout, "Tournament Can't End before It start", Snackbar.LENGTH_SHORT)
                        .show()
                } else {
                    Log.d("formattedDate", "  >>>  $edate")
                    dialog.dismiss()
                    date.text = edate
                }
            }
        }
        dialog.show()
    }

    /**
     * Posts to the edit URL with update_id appended and fills the form from the reply's Name,
     * Image, StartDate, EndDate and SortName. It shows the loader first, and only a reply that
     * parses hides it, so a JSON or network error leaves the loader up and is only logged.
     */
    private fun setdemodata() {
        mainpage("yes")
        val queue = Volley.newRequestQueue(this)
        val sr = StringRequest(Request.Method.POST, Constant.tt_edit_api + update_id,
            Response.Listener { response ->
                Log.i("VOLLEY_res", "my responce>>$response")
                try {
                    val json = JSONObject(response)
                    val Name = json.getString("Name")
                    val Image = json.getString("Image")
                    val StartDate = json.getString("StartDate")
                    val EndDate = json.getString("EndDate")
                    val SortName = json.getString("SortName")

                    start_date!!.text = StartDate
                    edate = EndDate
                    sdate = StartDate
                    end_date!!.text = EndDate
                    // Name is decoded as HTML for display, while update_name keeps the raw string.
                    name.setText(HtmlCompat.fromHtml(Name, HtmlCompat.FROM_HTML_MODE_LEGACY))
                    update_name = Name
                    // Until another image is chosen, an update sends back the record's own image.
                    encoded = Image
                    findViewById<EditText>(R.id.shortname)?.let {
                        it.setText(SortName)
                    }
                    // Glide fills the view only; the bitmap field still holds whatever onCreate
                    // decoded.
                    Glide.with(this)
                        .load(Image)
                        .apply(RequestOptions.noTransformation().placeholder(R.drawable.ic_demo_img))
                        .into(image!!)
                    mainpage("no")
                } catch (e: JSONException) {
                    e.printStackTrace()
                    if (this.applicationContext != null) {
                        Log.i("VOLLEY_res", "my responce>>$e")
                    }
                }
            },
            Response.ErrorListener { e ->
                if (this@AddTour.applicationContext != null) {
                    Log.i("VOLLEY_res", "my responce>>$e")
                }
            })
        queue.add(sr)
    }

    /**
     * Binds every view field. It must run before clicks and before the mode branch in onCreate,
     * which read these lateinit fields.
     */
    private fun assignids() {
        image = findViewById(R.id.image)
        datestourlay = findViewById(R.id.datestourlay)
        choose_image = findViewById(R.id.choose_image)
        submit = findViewById(R.id.submit)
        loader_page = findViewById(R.id.loader_page)
        rotate = findViewById(R.id.rotate)

        start_date = findViewById(R.id.start_date)
        end_date = findViewById(R.id.end_date)
        name = findViewById(R.id.name)
        tourtype = findViewById(R.id.tourtype)
        laytour = findViewById(R.id.laytour)

        exit = findViewById(R.id.exit)
        add_new = findViewById(R.id.add_new)
        exit2 = findViewById(R.id.exit2)
        try_again = findViewById(R.id.try_again)

        sucess_imag = findViewById(R.id.sucess_imag)

        onfailer = findViewById(R.id.onfailer)
        onsucess = findViewById(R.id.onsucess)
    }

    private fun clicks() {
        start_date!!.setOnClickListener { calanderDialog(start_date!!, "start") }

        // The purpose flag follows the radio selection; any checked ID other than normalTour
        // counts as Group.
        findViewById<RadioGroup>(R.id.radioTourGroup).setOnCheckedChangeListener { _, checkedId ->
            PurposeTournament =
                if (checkedId == R.id.normalTour) {
                    Log.d("radiocheckgroup", "normalTour")
                    "Normal"
                } else {
                    Log.d("radiocheckgroup", "group")
                    "Group"
                }
        }

        // The end dialog needs sdate to compare against, so it opens only once a start date is
        // chosen.
        end_date!!.setOnClickListener {
            if (sdate == "")
                customToast("Please Select Start Date first")
            else
                calanderDialog(end_date!!, "end")
        }

        // Turns the current bitmap 90 degrees and re-encodes it, so the posted Image matches the
        // screen. After a turn the button is disabled and the loader shown for 2000 ms. With no
        // encoded string or no bitmap, both are restored at once and a Snackbar is shown.
        rotate!!.setOnClickListener {
            rotate!!.isClickable = false
            mainpage("yes")
            if (encoded != "") {
                if (bitmap != null) {
                    bitmap = rotate(bitmap!!, 90f)
                    image!!.setImageBitmap(bitmap)
                    encoded = getStringImage(bitmap!!)
                    Handler().postDelayed({
                        Log.d("clickedbutten", "done")
                        rotate!!.isClickable = true
                        mainpage("no")
                    }, 2000)
                } else {
                    mainpage("no")
                    rotate!!.isClickable = true
                    customToast("You Haven't Selected Any Image")
                }
            } else {
                mainpage("no")
                rotate!!.isClickable = true
                customToast("You Haven't Selected Any Image")
            }
        }

        choose_image!!.setOnClickListener { startimage() }

        // Validates the form by mode and then posts. Each failed check marks its field, and the
        // last failing field gets focus. Tournaments need name, sdate and edate; teams need name
        // and short name. Adding also needs a non-empty encoded, which update skips because it
        // resends the loaded image.
        submit!!.setOnClickListener {
            Log.d("submitclicked", "clicked")
            hideKeyboard(this)
            val xname = name!!.text.toString().trim { it <= ' ' }
            // The safe call turns a missing view into the string "null", so shortNmame is empty
            // only when the view exists and is blank.
            val shortNmame = findViewById<EditText>(R.id.shortname)?.text.toString().trim { it <= ' ' }
            var cancel = false
            var focusView: View? = null
            if (TextUtils.isEmpty(xname)) {
                name!!.error = getString(R.string.empty_textview)
                focusView = name
                cancel = true
            }
            if (heading == "Tournament") {
                if (TextUtils.isEmpty(sdate)) {
                    start_date!!.error = getString(R.string.empty_textview)
                    focusView = start_date
                    cancel = true
                }
                if (TextUtils.isEmpty(edate)) {
                    end_date!!.error = getString(R.string.empty_textview)
                    focusView = end_date
                    cancel = true
                }
                if (cancel) {
                    focusView?.requestFocus()
                } else {
                    if (workingType == "update") {
                        mainpage("yes")
                        update(xname)
                    } else {
                        if (TextUtils.isEmpty(encoded)) {
                            customToast("You Haven't Selected Any Image")
                            mainpage("no")
                            cancel = true
                        }
                        if (cancel) {
                            focusView?.requestFocus()
                        } else {
                            mainpage("yes")
                            submitdata(xname)
                        }
                    }
                }
            } else {
                if (TextUtils.isEmpty(shortNmame)) {
                    findViewById<EditText>(R.id.shortname)?.error = getString(R.string.empty_textview)
                    focusView = findViewById<EditText>(R.id.shortname)
                    cancel = true
                }
                if (cancel) {
                    focusView?.requestFocus()
                } else {
                    if (workingType == "update") {
                        mainpage("yes")
                        update(xname)
                    } else {
                        if (TextUtils.isEmpty(encoded)) {
                            customToast("You Haven't Selected Any Image")
                            mainpage("no")
                            cancel = true
                        }
                        if (cancel) {
                            focusView?.requestFocus()
                        } else {
                            mainpage("yes")
                            submitdata(xname)
                        }
                    }
                }
            }
            // refresh is set on every tap, whether or not a request was sent.
            Constant.refresh = "yes"
        }
        exit!!.setOnClickListener { onBackPressed() }
        exit2!!.setOnClickListener { onBackPressed() }
        // Resets the form to add mode for the same heading: it clears the ID, dates and name and
        // restores the demo image, while the short name and PurposeTournament keep their values.
        add_new!!.setOnClickListener {
            mainpage("no")
            workingType = ""
            update_id = ""
            sdate = ""
            edate = ""
            start_date!!.text = ""
            end_date!!.text = ""
            name!!.setText("")
            supportActionBar!!.title = "Add $heading"
            if (heading == "Team") {
                val demoteam = Runnable {
                    bitmap = BitmapFactory.decodeResource(resources, R.drawable.teamdemologo)
                    bitmap = scalebitmap(bitmap)
                    encoded = resources.getString(R.string.demoteamimage)
                    image!!.setImageBitmap(bitmap)
                }
                runOnUiThread(demoteam)
            } else {
                val demotour = Runnable {
                    bitmap = BitmapFactory.decodeResource(resources, R.drawable.tournamentdemologo)
                    bitmap = scalebitmap(bitmap)
                    encoded = getStringImage(bitmap!!)
                    image!!.setImageBitmap(bitmap)
                }
                runOnUiThread(demotour)
            }
        }
        // Hides both result panels and the loader, going back to the filled form.
        try_again!!.setOnClickListener { mainpage("no") }
    }

    /**
     * Posts a new record to tt_add_api. The reply is read in one of two shapes, chosen by which
     * URL was used. The team shape has Success, Message, Status and Result.TeamDetail. The
     * tournament shape has a Result string that equals "Success" on success.
     */
    private fun submitdata(xname: String) {
        // check is shared by the listener and getParams. getParams fills the map only while check
        // is "no" and then sets it to "yes", so any later call returns an empty map until the
        // listener sets "no" again.
        var check = "no"
        val queue = Volley.newRequestQueue(this)
        val sr = object : StringRequest(Request.Method.POST, Constant.tt_add_api,
            Response.Listener { response ->
                Log.i("VOLLEY_res", "my responce>>$response")
                try {
                    if (Constant.tt_add_api == Constant.addTeam) {
                        val json = JSONObject(response)
                        val success = json.getString("Success")
                        val messageio = json.getString("Message")
                        val jobj = json.getJSONObject("Result")
                        val teamdetail = jobj.getJSONObject("TeamDetail")
                        val ID = teamdetail.getString("ID")
                        val Name = teamdetail.getString("Name")
                        val Image = teamdetail.getString("Image")

                        // The add_players button is revealed for every parsed team reply, before
                        // Success is checked. Tapping it first resets the form through add_new and
                        // then opens TeamPlyerList with the returned ID, Image and Name.
                        findViewById<Button>(R.id.add_players)?.let {
                            it.visibility = View.VISIBLE
                        }

                        findViewById<Button>(R.id.add_players)?.let {
                            it.setOnClickListener {
                                add_new!!.callOnClick()
                                val intent = Intent(this, TeamPlyerList::class.java)
                                intent.putExtra("teamid", ID)
                                intent.putExtra("image", Image)
                                intent.putExtra("name", Name)
                                startActivity(intent)

                            }
                        }
                        // A false Success splits in two. Status true means the team name is taken,
                        // and the rename dialog is shown. Any other Status shows the readdteam
                        // panel with the existing team, offering either a rename or linking that
                        // ID through readdteam.
                        if (success == "false") {
                            if (json.getString("Status") == "true") {
                                Toast.makeText(this, messageio, Toast.LENGTH_SHORT).show()

                                findViewById<RelativeLayout>(R.id.readdteam)?.let {
                                    it.visibility = View.GONE
                                }

                                check = "no"
                                mainpage(check)
                                this.showreditdialog()
                            } else {
                                Toast.makeText(this, messageio, Toast.LENGTH_SHORT).show()

                                findViewById<RelativeLayout>(R.id.readdteam)?.let {
                                    it.visibility = View.VISIBLE
                                }

                                Glide.with(this)
                                    .load(Image)
                                    .apply(RequestOptions().circleCrop())
                                    .into(findViewById<ImageView>(R.id.team_image))
                                findViewById<TextView>(R.id.team_name)?.let { it.text = Name }

                                findViewById<Button>(R.id.rename_team).setOnClickListener {
                                    findViewById<RelativeLayout>(R.id.readdteam)?.let { it.visibility = View.GONE }
                                    check = "no"
                                    mainpage(check)
                                    this.showreditdialog()
                                }
                                findViewById<Button>(R.id.submit_team).setOnClickListener {
                                    findViewById<RelativeLayout>(R.id.readdteam)?.let { it.visibility = View.GONE }
                                    this.readdteam(ID)
                                }
                            }

                        } else {
                            doneapi("success")
                            check = "no"
                            Toast.makeText(this, messageio, Toast.LENGTH_SHORT).show()
                        }
                    } else {
                        val json = JSONObject(response)
                        val Result = json.getString("Result")
                        if (Result == "Success") {
                            findViewById<Button>(R.id.add_players)?.let {
                                it.visibility = View.GONE
                            }
                            doneapi("success")
                            check = "no"
                        } else {
                            check = "no"
                            mainpage("no")
                            customToast(Result)
                        }
                    }

                } catch (e: JSONException) {
                    // A reply that is not the expected JSON counts as a failure.
                    e.printStackTrace()
                    doneapi("error")
                    Log.i("VOLLEY_res", "error>>$e")
                }
            },
            Response.ErrorListener { e ->
                Log.i("VOLLEY_res", "eerr2>>$e")
                doneapi("error")
            }) {

            // The dates and SortName are sent in both modes, so the ones a mode doesn't use go as
            // whatever those fields hold.
            override fun getParams(): Map<String, String> {
                val params = HashMap<String, String>()
                if (check == "no") {
                    check = "yes"
                    params["UserId"] = Constant.access_id
                    params["Name"] = xname
                    params["Image"] = encoded
                    params["EndDate"] = edate
                    params["StartDate"] = sdate
                    params["PurposeTournament"] = PurposeTournament
                    params["SortName"] = findViewById<EditText>(R.id.shortname)?.text.toString()
                }
                return params
            }
        }
        // Initial timeout 0 ms, at most one retry, backoff multiplier 1.
        sr.retryPolicy = DefaultRetryPolicy(0, 1, 1f)
        queue.add(sr)
    }

    /**
     * Alert with a single ok button that only dismisses it. The form stays as it was, so the name
     * can be edited and submitted again.
     */
    internal fun showreditdialog() {
        val negativeButtonClick = { dialog: DialogInterface, _: Int ->
            dialog.dismiss()
        }
        val builder = AlertDialog.Builder(this)
        builder.setMessage("Team name already exists.Please change team name and try again")
        builder.setPositiveButton("ok", DialogInterface.OnClickListener(function = negativeButtonClick))
        builder.create()
        builder.show()
    }

    /**
     * Sends the edited record for update_id. A Result other than "Success" is shown as the message.
     */
    private fun update(xname: String) {
        var check = "no"
        val queue = Volley.newRequestQueue(this)
        val sr = object : StringRequest(Request.Method.POST, Constant.tt_up_api,
            Response.Listener { response ->
                Log.i("VOLLEY_res", "my responce>>$response")
                try {
                    // Only a Result of "Success" reaches the success panel; any other Result hides
                    // the loader and is shown as text.
                    val Result = JSONObject(response).getString("Result")
                    if (Result == "Success") {
                        findViewById<Button>(R.id.add_players)?.visibility = View.GONE
                        doneapi("success")
                    } else {
                        mainpage("no")
                        customToast(Result)
                    }
                    check = "no"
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

            override fun getParams(): Map<String, String> {
                val params = HashMap<String, String>()
                if (check == "no") {
                    check = "yes"
                    params["ID"] = update_id
                    params["Name"] = xname
                    params["Image"] = encoded
                    params["EndDate"] = edate
                    params["StartDate"] = sdate
                    params["SortName"] = findViewById<EditText>(R.id.shortname)?.text.toString()
                }
                return params
            }
        }
        sr.retryPolicy = DefaultRetryPolicy(0, 1, 1f)
        queue.add(sr)
    }

    /**
     * Links the already existing team ID to the current user. Any response counts as success.
     */
    internal fun readdteam(ID: String) {
        // As in submitdata, check lets getParams send TeamID and UserID only on its first call.
        var check = "no"
        val queue = Volley.newRequestQueue(this)
        val sr = object : StringRequest(Request.Method.POST, Constant.addExistTeam,
            Response.Listener { response ->
                Log.i("VOLLEY_res", "my responce>>$response")
                try {
                    doneapi("success")
                    check = "no"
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

            override fun getParams(): Map<String, String> {
                val params = HashMap<String, String>()
                if (check == "no") {
                    check = "yes"
                    params["TeamID"] = ID
                    params["UserID"] = Constant.access_id

                }
                return params
            }
        }
        sr.retryPolicy = DefaultRetryPolicy(0, 1, 1f)
        queue.add(sr)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 112 reads the photo from initialURI. Request code 121 reads the Uri
        // returned in data. If either can't be read, the user is asked to choose another one.
        if (requestCode == 112 && resultCode == Activity.RESULT_OK) {
            try {
                // If the read fails, bitmap keeps its earlier value, so the view below shows the
                // previous picture while encoded becomes the demo string.
                bitmap = MediaStore.Images.Media.getBitmap(this.contentResolver, initialURI)
                bitmap = scalebitmap(bitmap)
                encoded = getStringImage(bitmap!!)
            } catch (e: Exception) {
                e.printStackTrace()
                encoded = resources.getString(R.string.demotourimage)
                Toast.makeText(this, "Error in file\n Please choose another one", Toast.LENGTH_LONG)
                    .show()
            }
            image!!.setImageBitmap(bitmap)
        } else if (requestCode == 121 && resultCode == Activity.RESULT_OK) {
            val selectedImage = data!!.data
            try {
                bitmap = MediaStore.Images.Media.getBitmap(contentResolver, selectedImage)
                bitmap = scalebitmap(bitmap)
                encoded = getStringImage(bitmap!!)
            } catch (e: Exception) {
                e.printStackTrace()
                encoded = if (heading == "Team") {
                    resources.getString(R.string.demotourimage)
                } else {
                    resources.getString(R.string.demotourimage)
                }
                Toast.makeText(this, "Error in file\n Please choose another one", Toast.LENGTH_LONG)
                    .show()
            }

            image!!.setImageBitmap(bitmap)
        } else {
            Toast.makeText(this, "You haven't picked Image", Toast.LENGTH_LONG).show()
        }
        // Runs half a second later for every result, including a cancel.
        Handler().postDelayed({ rotatedemo() }, 500)
    }

    /**
     * Turns the bitmap by a full 360 degrees and re-encodes it, so encoded is rebuilt from
     * whatever bitmap now holds, and shows the loader for 500 ms. With no encoded string or no
     * bitmap, it restores the button and shows a Snackbar.
     */
    private fun rotatedemo() {
        Log.d("clickedbutten", "rotate")

        rotate!!.isClickable = false
        mainpage("yes")
        if (encoded != "") {
            if (bitmap != null) {

                bitmap = rotate(bitmap!!, 360f)
                image!!.setImageBitmap(bitmap)
                encoded = getStringImage(bitmap!!)
                Handler().postDelayed({
                    rotate!!.isClickable = true
                    mainpage("no")
                }, 500)
            } else {
                mainpage("no")
                rotate!!.isClickable = true
                customToast("You Haven't Selected Any Image")
            }
        } else {
            mainpage("no")
            rotate!!.isClickable = true
            customToast("You Haven't Selected Any Image")
        }
    }

    /**
     * Shrinks wide images by an integer factor of width / 1000, applied to both sides so the
     * aspect is kept. The factor uses integer division and must exceed 1, so widths under 2000 are
     * returned as they are. Width 3000 by height 2000 gives factor 3 and a 1000 by 666 result. A
     * null input makes the !! throw, the catch swallows it and null is returned.
     */
    internal fun scalebitmap(bitmap: Bitmap?): Bitmap? {
        var bitmap = bitmap
        try {
            val baseh = bitmap!!.height
            val basew = bitmap.width
            val percentage = basew / 1000
            if (percentage > 1) {
                bitmap = Bitmap.createScaledBitmap(bitmap, basew / percentage, baseh / percentage, false)
            }
        } catch (e: Exception) {
        }

        return bitmap
    }

    /**
     * Returns true for every item; only the home arrow acts, by going back.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> onBackPressed()
        }
        return true
    }

    fun hideKeyboard(activity: Activity) {
        val imm = activity.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
        //Find the currently focused view, so we can grab the correct window token from it.
        var view = activity.currentFocus
        //If no view currently has focus, create a new one, just so we can grab a window token from it
        if (view == null) {
            view = View(activity)
        }
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }


    /**
     * Shows the message as a short Snackbar anchored on mainlayout rather than as a Toast.
     */
    internal fun customToast(str: String) {
        Snackbar.make(findViewById<RelativeLayout>(R.id.mainlayout), str, Snackbar.LENGTH_SHORT).show()
    }

    /**
     * Any value other than "success" shows the failure panel. The loader is left as it is.
     */
    internal fun doneapi(str: String) {
        if (str == "success") {
            Glide.with(this).load(R.drawable.tick_animated).into(sucess_imag!!)
            onsucess!!.visibility = View.VISIBLE
            onfailer!!.visibility = View.GONE
        } else {
            onsucess!!.visibility = View.GONE
            onfailer!!.visibility = View.VISIBLE
        }
    }

    /**
     * "yes" shows the loader and any other value hides it; both result panels are hidden either
     * way. It goes through runOnUiThread, so it runs at once on the main thread and is queued when
     * called from any other thread.
     */
    internal fun mainpage(status: String) {
        val show = Runnable {
            onsucess!!.visibility = View.GONE
            onfailer!!.visibility = View.GONE
            if (status == "yes") {
                loader_page!!.visibility = View.VISIBLE
            } else {
                loader_page!!.visibility = View.GONE
            }
        }
        runOnUiThread(show)
    }
}
