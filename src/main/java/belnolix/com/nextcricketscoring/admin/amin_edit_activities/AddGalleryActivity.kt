/*
 * Lets a user build one gallery entry: a chosen match, one or more images from the gallery or
 * camera, a description and a source, which it posts to the server as a new entry or as an edit of
 * an existing one. onCreate binds the views, reads the optional "updateId" and "workingType"
 * extras, preloads the match list and shows a placeholder tile in the image grid. Each picked
 * image is scaled, JPEG-compressed and Base64-encoded into Constant.encoded_imagelist, while its
 * URI goes into Constant.list_select_images for the grid preview. Submitting first posts the
 * entry's fields, then posts each encoded image against the entry ID and counts the responses to
 * drive the progress bar and the success panel. The selected match is kept in Match_id, which the
 * chooser dialog, the edit load and the reset button all write.
 */
package belnolix.com.nextcricketscoring.admin.amin_edit_activities

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager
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
import android.widget.EditText
import android.widget.GridLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.android.volley.DefaultRetryPolicy
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.bumptech.glide.Glide
import com.google.android.material.snackbar.Snackbar

import java.io.ByteArrayOutputStream
import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

import belnolix.com.nextcricketscoring.R
import belnolix.com.nextcricketscoring.admin.admin_adapters.GalleryChooseImagesAdapter
import belnolix.com.nextcricketscoring.admin.admin_adapters.TeamsListAdapterDialog
import belnolix.com.nextcricketscoring.admin.admin_constant.Constant
import belnolix.com.nextcricketscoring.admin.models.Model_class_one
import belnolix.com.nextcricketscoring.admin.models.Model_class_two
import belnolix.com.nextcricketscoring.java_classes.RecyclerItemClickListener
import belnolix.com.nextcricketscoring.organiser.constant_organiser.Constant_org

/**
 * Keeps the form state for one entry in mutable fields; the add-new button resets these fields in
 * place instead of recreating the activity.
 */
class AddGalleryActivity : AppCompatActivity() {
    private lateinit var recyclerImages: RecyclerView

    lateinit var chooseMatch: TextView
    lateinit var chooseImage: Button
    lateinit var submit: Button
    lateinit var source: EditText
    lateinit var description: EditText
    lateinit var loaderPage:RelativeLayout
    lateinit var progressseek:SeekBar
    lateinit var progressText:TextView
    /**
     * Request code passed to requestPermissions when the choose-image button finds a permission
     * missing.
     */
    private val READIMAGE2 = 1112
    /**
     * The whole array is requested in a single prompt from the choose-image button.
     */
    private val permissions = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.INTERNET,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA, Manifest.permission.CAMERA)
     /**
      * Holds the most recently decoded image and is overwritten by each pick.
      */
     var bitmap: Bitmap?=null

    /**
     * Base64 text of the last picked image; set back to empty when decoding a gallery image fails.
     */
    internal var encoded =""
    /**
     * FileProvider URI the camera app is told to write to; onActivityResult reads it back for
     * request code 112, because the camera result carries no image data when EXTRA_OUTPUT is set.
     */
    internal var initialURI: Uri? = null
     /**
      * Number of image-upload responses received during the current submission; submitdata and
      * updatedata set it to 0 before firing the uploads.
      */
     var count=0
    /**
     * File behind initialURI, set at the same moment as initialURI when the camera is launched.
     */
    internal var path: File?=null
     internal lateinit var exit:Button
    internal lateinit var addNew:Button
    internal lateinit var sucessImag: ImageView
    internal lateinit var onsucess: LinearLayout
     internal lateinit var onfailer: LinearLayout
    internal lateinit var exit2:Button
    internal lateinit var tryAgain:Button
    /**
     * ID of the entry being edited, taken from the "updateId" extra. In update mode it is also the
     * ID that images are uploaded against. It stays empty when the extra is absent.
     */
    internal  var updateId=""
    /**
     * "update" puts the screen in edit mode; any other value, including empty or "new", adds a new
     * entry.
     */
    internal var workingType=""
      val  context: AddGalleryActivity = this@AddGalleryActivity
    /**
     * "yes" while the grid still shows only the placeholder tile, so the next successful pick
     * clears list_select_images before adding to it; each pick path then sets it to "no".
     */
    var firsttime="yes"

    @SuppressLint("SimpleDateFormat")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_gallery)

        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.title = "Add Image"
        // Both shared lists are emptied so that nothing left over from an earlier form is shown or
        // uploaded.
        Constant.encoded_imagelist.clear()
        Constant.list_select_images.clear()

        assignids()

        // Organisers get the organiser endpoint with their access_id appended. Every other role
        // uses Constant.getAllMatches.
        GetAllMatches = if (Constant.roleName == "Organiser") {
            Constant_org.orgGetAllMatches + Constant.access_id
        } else {
            Constant.getAllMatches
        }

        // Both extras are read inside one try block. If either is missing, the !! throws, the
        // exception is swallowed and the field keeps "". For example, updateId present with no
        // workingType leaves the screen in add mode.
        try {
            val intent = intent
            val extras = intent.extras
            updateId = extras!!.getString("updateId")!!
            val intent1 = intent
            val extras1 = intent1.extras
            workingType = extras1!!.getString("workingType")!!
        } catch (ex: Exception) {
        }
        chooseMatch.text = "Choose Match"


        // In edit mode the existing fields are fetched from the server. Both branches then add the
        // placeholder tile to the grid.
        if (workingType== "update"){
            setdemodata()
            supportActionBar!!.title = "Update Match"
            firsttime="yes"
            sedemomain()
        }
        else{
            firsttime="yes"
               sedemomain()
        }

        clicks()
        team_list()

    }
    /**
     * POSTs to Constant.editGallery followed by updateId, and fills the source, description,
     * Match_id and match label from the returned JSON object. The "Image" value is only logged and
     * is not put into the grid. The loader is hidden after success, after a parse error and after
     * a network error.
     */
    private fun setdemodata() {
        mainpage("yes")
        val queue = Volley.newRequestQueue(this)
        val stringRequest = object : StringRequest(Method.POST, Constant.editGallery +updateId,
                Response.Listener<String> { response ->
                    Log.i("VOLLEY_res", "my responce>>" + response)
                    try {
                        val obj = JSONObject(response)
                        val id=obj.getString("ID")
                        val des=obj.getString("Description")
                        val image=obj.getString("Image")
                        val matchName=obj.getString("Match")
                        val matchid=obj.getString("MatchID")
                        val source1=obj.getString("Source")

                        Log.i("VOLLEY_res", "$id $image")
                        source.setText(source1)
                        description.setText(des)
                        Match_id = matchid
                        chooseMatch.text=matchName
                        mainpage("no")

                    } catch (e: JSONException) {
                        e.printStackTrace()
                        mainpage("no")
                    }
                }, Response.ErrorListener { error ->

            mainpage("no")
        }) {

        }

        queue.add(stringRequest)
    }
    /**
     * Adds one empty entry as the placeholder tile and binds a new adapter with "no", where
     * onActivityResult passes "yes" once real images exist.
     */
    private fun sedemomain() {
        Constant.list_select_images.add(Model_class_two(""))
        recyclerImages.adapter = GalleryChooseImagesAdapter(this, Constant.list_select_images,"no")
    }
    private fun assignids() {
        chooseImage=findViewById(R.id.choose_image)
        submit=findViewById(R.id.submit)
        loaderPage=findViewById(R.id.loader_page)
         recyclerImages = findViewById(R.id.recycler_images)
        description=findViewById(R.id.description)
        progressseek=findViewById(R.id.progressseek)
        progressText=findViewById(R.id.progress_text)
        source=findViewById(R.id.source)
        chooseMatch=findViewById(R.id.choose_match)
        // Shows the picked images in three columns.
        recyclerImages.layoutManager=GridLayoutManager(this,3)
        exit = findViewById<Button>(R.id.exit)
        addNew = findViewById<Button>(R.id.add_new)
        exit2 = findViewById<Button>(R.id.exit2)
        tryAgain =findViewById(R.id.try_again)
        sucessImag = findViewById(R.id.sucess_imag)
        onfailer = findViewById(R.id.onfailer)
        onsucess = findViewById(R.id.onsucess)
        // to disable seek bar move
        progressseek.setOnTouchListener { v, event -> true }
    }

    /**
     * Wires every button once. All of these handlers read and write the shared fields, not local
     * copies.
     */
    private fun clicks() {
        chooseMatch.setOnClickListener {
            Showteamdialoge() }
        chooseImage.setOnClickListener {
            // The picker opens only when camera and, below API 33, storage write permissions are
            // already granted. Otherwise the permissions are requested on API 23 and up.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU && !checkWriteExternalPermission()) {
                if (Build.VERSION.SDK_INT >= 23) {
                    if (checkSelfPermission(permissions.toString()) != PackageManager.PERMISSION_GRANTED) {

                        requestPermissions(permissions, READIMAGE2)

                    }
                } else {
                    // Below API 23 permissions are granted at install time, so the source chooser
                    // opens directly.
                    requestmethod()
                }
            } else {
                if (!checkCameraPermission()) {

                    if (Build.VERSION.SDK_INT >= 23) {
                        if (checkSelfPermission(permissions.toString()) != PackageManager.PERMISSION_GRANTED) {

                            requestPermissions(permissions, READIMAGE2)

                        }
                    } else {
                        requestmethod()
                    }
                } else {
                    requestmethod()
                }
            }

        }

        // In update mode only the description is required and new images are optional. A new entry
        // also needs at least one picked image before the description check can lead to a submit.
        submit.setOnClickListener {
           hideKeyboard(this@AddGalleryActivity)
            var cancel = false
            var focusView: View? = null

            // Reset errors.

            description.error = null


           val descripton = description.text.toString()

            // tempimage becomes "yes" when at least one new image is encoded. updatedata uses it
            // to decide whether to upload images after the fields are saved.
            val tempimages = Constant.encoded_imagelist.size
            var tempimage:String
            tempimage=  if (tempimages==0){
                      "no"
                }
                else{
                      "yes"
                }

            // The description is required.
            if (TextUtils.isEmpty(descripton)) {
                description.error = getString(R.string.empty_textview)
                focusView = description
                cancel = true
            }
            // Edit mode skips the date and the image check and goes straight to updatedata.
            if (workingType=="update") {
                if (cancel) {
                    // There was an error; focus the first
                    // form field with an error.
                    focusView?.requestFocus()
                }
                else{
                    mainpage("yes")
                    updatedata(tempimage,descripton)

                }

            }
            else{
                // The image check comes before the focus step. With no images, the description
                // error set above stays on the field, but focus is not moved and only the snackbar
                // message appears.
                if (Constant.encoded_imagelist.size==0){
                    customtoast("No Image selected, Please select at least one image")
                }

                else {


                    if (cancel) {
                        // There was an error; focus the first
                        // form field with an error.
                        focusView?.requestFocus()
                    } else {

                        // The date has no leading zeros on month or day (pattern M/d/yyyy), and a
                        // fixed midnight time string is appended to it.
                        val cal = Calendar.getInstance()
                        val dateFormat = SimpleDateFormat("M/d/yyyy")
                        val formattedDate = dateFormat.format(cal.time) + " 12:00:00 AM"


                        mainpage("yes")
                        submitdata(formattedDate,descripton)

                    }


                }

        }


        }
        exit.setOnClickListener {

            onBackPressed()

        }
        exit2.setOnClickListener {

            onBackPressed()

        }
        // Resets the screen to a fresh add: it clears both shared lists and the selected match,
        // leaves edit mode by setting workingType to "new", and restores the placeholder tile so
        // the next pick clears it again.
        addNew.setOnClickListener {
            mainpage("no")
            Constant.list_select_images.clear()
            Constant.encoded_imagelist.clear()
            supportActionBar!!.title = "Add Image"
            Match_id = ""
            workingType = "new"
            chooseMatch.text="Choose Match"
            description.setText("")
            source.setText("")
            firsttime="yes"
            sedemomain()
        }
        // Hides only the loader and result panels. The form fields and picked images stay as they
        // are, so submit can be pressed again.
        tryAgain.setOnClickListener {
            mainpage("no")
        }
    }
    /**
     * Match list shared by the team_list preload and the dialog's refresh. Dialog rows index
     * straight into it, so the adapter must be built from this same list.
     */
    internal var listteams: ArrayList<Model_class_one> = ArrayList()
    /**
     * Match ID sent as "MatchID" on add and update. It is empty until a match is picked in the
     * dialog or loaded in edit mode.
     */
    internal var Match_id = ""
    /**
     * Set once in onCreate according to the role, before any fetch uses it.
     */
    private var GetAllMatches = ""
    /**
     * Builds a new dialog on every call. If the preloaded match list is empty, the "no list" panel
     * is shown with yes/no buttons, and yes fetches the list again. Tapping a row stores that
     * match's ID and name and closes the dialog.
     */
    fun Showteamdialoge() {
        val dialog = Dialog(this@AddGalleryActivity)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCanceledOnTouchOutside(false)
        dialog.setContentView(R.layout.team_list_lay_multi)
        val closedialog = dialog.findViewById(R.id.closedialog) as Button
        closedialog.setOnClickListener {
            dialog.dismiss()
        }

        val process = dialog.findViewById(R.id.process) as RelativeLayout
        val error = dialog.findViewById(R.id.error) as TextView
        val nolist = dialog.findViewById(R.id.nolist) as LinearLayout
        val buttenNo = dialog.findViewById(R.id.butten_no) as Button
        val buttenYes = dialog.findViewById(R.id.butten_yes) as Button
        val recycleList = dialog.findViewById(R.id.recycle_list) as RecyclerView
        val list_team = dialog.findViewById(R.id.list_team) as RecyclerView

        recycleList.layoutManager = LinearLayoutManager(this@AddGalleryActivity, LinearLayout.VERTICAL, false)
        list_team.layoutManager = GridLayoutManager(this@AddGalleryActivity, 2, GridLayout.VERTICAL,
                false)
        // This text is shown in the "no list" panel that offers the refresh.
        error.text = "No teams Found At The moment. Do you Want to Refresh the list"
        val teamsListAdapterDialog = TeamsListAdapterDialog(this@AddGalleryActivity, listteams)
        recycleList.adapter = teamsListAdapterDialog
        buttenNo.setOnClickListener { dialog.dismiss() }
        // Refetches the matches from the same URL as the preload and rebuilds the dialog's adapter
        // when the array is not empty.
        buttenYes.setOnClickListener {
            process.visibility = View.VISIBLE
            val queue = Volley.newRequestQueue(this@AddGalleryActivity)

            val stringRequest = object : StringRequest(Method.GET, GetAllMatches,
                    Response.Listener<String> { response ->
                        Log.i("VOLLEY_res", "my responce>>" + response)
                        try {
                            // The list is cleared first so that a refresh replaces the old entries
                            // instead of appending to them.
                            listteams.clear()

                            val json2 = JSONArray(response)
                            if (json2.length() == 0) {

                                nolist.visibility = View.VISIBLE
                            } else {

                                for (k in 0 until json2.length()) {
                                    val jsonobj = json2.getJSONObject(k)
                                    val id = jsonobj.getString("MatchID")
                                    val dateandtime = jsonobj.getString("MatchDate")
                                    val matchName = jsonobj.getString("MatchTeam")
                                    listteams.add(Model_class_one(matchName, dateandtime,
                                            id))

                                }
                                val teamsListAdapterDialog = TeamsListAdapterDialog(this@AddGalleryActivity,
                                        listteams)
                                recycleList.adapter = teamsListAdapterDialog
                                nolist.visibility = View.GONE
                                process.visibility = View.GONE
                            }
                        } catch (e: JSONException) {
                            e.printStackTrace()

                            if (applicationContext != null) {

                                nolist.visibility = View.VISIBLE
                                process.visibility = View.GONE
                            }

                        }
                    }, Response.ErrorListener { error ->
                if (applicationContext != null) {
                    nolist.visibility = View.VISIBLE
                    process.visibility = View.GONE
                }
            }) {


            }

            queue.add(stringRequest)

        }


        // position indexes listteams directly. That works because the adapter on recycleList is
        // always built from listteams.
        recycleList.addOnItemTouchListener(
                RecyclerItemClickListener(context, object : RecyclerItemClickListener.OnItemClickListener {
                    override fun onItemClick(view: View, position: Int) {

                        Match_id = listteams[position].ID
                        chooseMatch.text=listteams[position].name
                        dialog.dismiss()


                    }
                })
        )

        // The first panel shown depends only on whether the preload filled listteams.
        if (listteams.size == 0) {
            nolist.visibility = View.VISIBLE



        } else {

            nolist.visibility = View.GONE



        }



        dialog.show()


    }

    /**
     * Preloads matches so the chooser dialog can open with data already present. The loader is
     * hidden once the request finishes, whether or not the parse succeeds.
     */
    private fun team_list() {

        mainpage("yes")
        val queue = Volley.newRequestQueue(this)
        val stringRequest = object : StringRequest(Method.GET, GetAllMatches,
                Response.Listener<String> { response ->
                    Log.i("VOLLEY_res", "my responce>>" + response)
                    try {
                        // The list is cleared so a repeated load replaces the old entries instead
                        // of duplicating them.
                        listteams.clear()


                        val json2 = JSONArray(response)

                        // Each array element becomes Model_class_one(name, date, id). getString
                        // throws for a missing key, which jumps to the catch and leaves the
                        // entries parsed before it in the list.
                        for (k in 0 until json2.length()) {
                            val jsonobj = json2.getJSONObject(k)
                            val id = jsonobj.getString("MatchID")
                            val dateandtime = jsonobj.getString("MatchDate")
                            val matchName = jsonobj.getString("MatchTeam")
                            listteams.add(Model_class_one(matchName, dateandtime, id))

                        }


                        mainpage("no")


                    } catch (e: JSONException) {
                        e.printStackTrace()
                        Log.i("VOLLEY_res", "error>>$e")
                        mainpage("no")
                    }
                }, Response.ErrorListener { error ->
            Log.i("VOLLEY_res", "error>>$error")
            mainpage("no")
        }) {


        }

        queue.add(stringRequest)



    }


    /**
     * Creates the entry first with its text fields. When "Result" is "Success", the returned "ID"
     * is used to fire one uploadimages call per encoded image, all started in the same loop
     * without waiting for each other. A non-Success result, a parse error or a network error shows
     * the failure panel.
     */
    private fun submitdata(date:String,descripton:String) {

        progressseek.visibility= View.VISIBLE
        progressText.text = "Initializing, Please wait...."
        // The bar's range equals the image count, so each upload response moves it one step.
        progressseek.max= Constant.encoded_imagelist.size
        progressseek.progress=0
        var loading = "no"
        val queue = Volley.newRequestQueue(this)
        val stringRequest = object : StringRequest(Method.POST, Constant.addGalleryImage,
                Response.Listener<String> { response ->
                    Log.i("VOLLEY_res", "my responce>>" + response)
                    try {
                        val json = JSONObject(response)
                       val dot= json.getString("Result")
                        if (dot=="Success"){
                            count=0
                            val id= json.getString("ID")

                            progressText.text = "Uploading Images...."

                            var n =0
                            while (n< Constant.encoded_imagelist.size){
                                val  size=Constant.encoded_imagelist.size

                                val image=Constant.encoded_imagelist[n].images
                                val position=n +1
                                uploadimages(image,id,position,size)

                                n++
                            }
                        }
                        else {
                            doneapi("error")
                        }


                    } catch (e: JSONException) {
                        e.printStackTrace()

                        doneapi("error")
                        Log.i("VOLLEY_res", "error>>$e")
                    }
                }, Response.ErrorListener { error ->
            Log.i("VOLLEY_res", "eerr2>>$error")
            doneapi("error")

        }) {
            override fun getParams(): Map<String, String> {
                // Parameters are only sent on the first call; later calls get an empty map
                var params: MutableMap<String, String>?=null
                if (loading=="no") {
                    loading = "yes"
                    params = HashMap<String, String>(Constant.encoded_imagelist.size)
                    params["UserId"] = Constant.access_id
                    params["Date"] = date
                    params["Description"] = descripton
                    params["Source"] = source.text.toString()
                    params["MatchID"] = Match_id

                }

                return params ?: HashMap<String, String>()

            }
        }
        // With the HurlStack that Volley.newRequestQueue uses by default, a 0 ms timeout means
        // connect and read wait without limit. Volley's default retry count and backoff multiplier
        // still apply.
        stringRequest.retryPolicy = DefaultRetryPolicy(0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)
        queue.add(stringRequest)
    }

    /**
     * POSTs "Description", "ID", "Source" and "MatchID" to Constant.updateGallery. The caller has
     * already shown the loader. After "Success", new images are uploaded against updateId; with no
     * new images the success panel is shown at once.
     */
    private fun updatedata(imges:String,descripton:String) {
        var loading = "no"
        if (imges=="yes") {
            progressseek.visibility = View.VISIBLE
            progressText.text = "Initializing, Please wait...."
            progressseek.max = Constant.encoded_imagelist.size
            progressseek.progress = 0
        }
        else {
            progressText.text = "Please wait...."
            // With no images to send there is nothing to count, so the bar is hidden and only the
            // text is shown.
            progressseek.visibility = View.GONE
        }
        val queue = Volley.newRequestQueue(this)
        val stringRequest = object : StringRequest(Method.POST, Constant.updateGallery,
                Response.Listener<String> { response ->
                    Log.i("VOLLEY_res", "my responce>>" + response)
                    try {
                        val json = JSONObject(response)
                        val dot= json.getString("Result")
                        if (dot=="Success"){
                            if (imges=="yes") {
                                count = 0
                                val id = updateId


                                progressText.text = "Uploading Images...."

                                var n = 0
                                while (n < Constant.encoded_imagelist.size) {
                                    val size = Constant.encoded_imagelist.size

                                    val image = Constant.encoded_imagelist[n].images
                                    val position = n + 1
                                    uploadimages(image, id, position, size)

                                    n++
                                }
                            }
                            else{
                                doneapi("success")
                            }
                        }
                        else {
                            doneapi("error")
                        }


                    } catch (e: JSONException) {
                        e.printStackTrace()

                        doneapi("error")
                        Log.i("VOLLEY_res", "error>>$e")
                    }
                }, Response.ErrorListener { error ->
            Log.i("VOLLEY_res", "eerr2>>$error")
            doneapi("error")

        }) {
            override fun getParams(): Map<String, String> {
                // Parameters are only sent on the first call; later calls get an empty map
                var params: MutableMap<String, String>?=null
                if (loading=="no") {
                    loading = "yes"
                    params = HashMap<String, String>()
                    params["Description"] = descripton
                    params["ID"] = updateId
                    params["Source"] = source.text.toString()
                    params["MatchID"] = Match_id

                }

                return params ?: HashMap<String, String>()

            }
        }
        // Same timeout and retry setup as in submitdata.
        stringRequest.retryPolicy = DefaultRetryPolicy(0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)
        queue.add(stringRequest)
    }


    /**
     * Posts one Base64 image as "Image" together with the entry "ID", on its own new RequestQueue.
     * Several of these calls run at once, so count goes up in the order the responses arrive, not
     * in image order. With 3 images the text shows 1/3, then 2/3, then 3/3, and success is shown
     * on the third response.
     */
    private fun uploadimages(imagesstring:String, id:String, posi:Int, size:Int) {

        val queue = Volley.newRequestQueue(this)
        val stringRequest = object : StringRequest(Method.POST, Constant.addNewGallery,
                Response.Listener<String> { response ->
                    Log.i("VOLLEY_res", "my responce>>$response")

                    try {
                        // Volley delivers responses on the main thread, so these increments from
                        // concurrent uploads do not race.
                        count++

                        progressText.text = "Uploaded Images ($count/$size)"
                        progressseek.progress=count
                        // size is the same for every call in one batch, so setting the max again
                        // here does not change the scale.
                        progressseek.max=size
                        // Success is shown only when every upload has returned a response; a
                        // failed upload never increments the counter.
                        if (count==size){
                            doneapi("success")
                        }


                    } catch (e: JSONException) {
                        e.printStackTrace()

                        doneapi("error")
                        Log.i("VOLLEY_res", "error>>$e")
                    }
                }, Response.ErrorListener { error ->
            Log.i("VOLLEY_res", "eerr2>>$error")
            doneapi("error")
        }) {
            override fun getParams(): Map<String, String> {
                val params = HashMap<String, String>(Constant.encoded_imagelist.size)
                params["Image"] = imagesstring
                params["ID"] = id

                return params
            }
        }
        // Same timeout and retry setup as the other posts.
        stringRequest.retryPolicy = DefaultRetryPolicy(0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)
        queue.add(stringRequest)
    }




    private fun requestmethod() {
        val items = arrayOf<CharSequence>("Gallery", "Camera")
        val builder = AlertDialog.Builder(this)
        builder.setTitle("Choose Image Source")
        builder.setItems(items, { dialog, item ->
            when (item) {
                0 -> {
                    var intent = Intent()
                    intent.type = "image/*"
                    // With several images chosen, the result arrives in clipData instead of
                    // data.data. onActivityResult handles both forms.
                    intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)

                    intent.action = Intent.ACTION_GET_CONTENT
                    startActivityForResult(Intent.createChooser(intent, "Select Multiple Pictures"),121)

                }
                1 -> {
                    val inte = Intent("android.media.action.IMAGE_CAPTURE")
                    var storageDir: File

                    // The directory is created when missing so the camera app has somewhere to
                    // write.
                    if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
                        storageDir = File(Environment.getExternalStorageDirectory()
                                .absolutePath, "nextcricket/")
                    } else {
                        storageDir = cacheDir
                    }

                    if (!storageDir.exists()) {
                        storageDir.mkdirs()
                    }
                    // The pattern yyyyMMdd'T'HHmmss gives names such as picture_ followed by 8
                    // digits, a T and 6 digits, so names are unique per second.
                    val timeStamp = SimpleDateFormat("yyyyMMdd'T'HHmmss").format(Date())
                    val nameOfFile = "picture_$timeStamp.jpg"
                    val photo = File(Environment.getExternalStorageDirectory(),
                            "nextcricket/" + nameOfFile)


                    // FileProvider.getUriForFile throws IllegalArgumentException when the file is
                    // not under a path configured for this authority.
                    val photoURI = FileProvider.getUriForFile(context,
                            "belnolix.com.nextcricketscoring.fileprovider",
                            photo)

                    inte.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)

                    initialURI = photoURI
                    path = photo
                    // Lets the camera app write through the content URI without needing storage
                    // access of its own.
                    inte.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)

                    startActivityForResult(inte, 112)
                }


            }


        })

        // Show the alert dialog
        builder.show()


    }
    /**
     * For each accepted image, the code decodes it, scales it, encodes it and then adds it to both
     * shared lists at the same position. A cancelled result or an unknown request code only shows
     * a toast. The grid adapter is rebuilt after every result.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // onActivityResult already runs on the main thread, so this block runs straight away.
        runOnUiThread {
            if (requestCode == 112 && resultCode == Activity.RESULT_OK) {
                // The first real pick replaces the placeholder tile instead of being added next to
                // it.
                if (firsttime=="yes"){
                    Constant.list_select_images.clear()
                    firsttime="no"
                }
                if (initialURI != null) {
                    try {
                        bitmap = MediaStore.Images.Media.getBitmap(contentResolver, initialURI)
                        bitmap = scalebitmap(bitmap!!)


                        // Both lists get their entry only after decoding and encoding succeed, so
                        // an image that fails is added to neither and the two lists stay the same
                        // length.
                        encoded = getStringImage(bitmap!!)
                        Constant.encoded_imagelist.add(Model_class_two(encoded))
                        Constant.list_select_images.add(Model_class_two(initialURI!!.toString()))

                    } catch (e: Exception) {
                        e.printStackTrace()

                        Toast.makeText(this@AddGalleryActivity,
                                "Error in file\n Please choose another one",
                                Toast.LENGTH_LONG).show()

                    }

                }
            } else if (requestCode == 121 && resultCode == Activity.RESULT_OK) {

                // A single gallery pick comes in data.data. Several picks leave data.data null and
                // arrive in clipData.
                if (data!!.data!= null) {
                    if (firsttime=="yes"){
                        Constant.list_select_images.clear()
                        firsttime="no"
                    }
                    try {
                        val uri = data.data
                        bitmap = MediaStore.Images.Media.getBitmap(contentResolver, uri)
                        bitmap = scalebitmap(bitmap!!)

                        encoded = getStringImage(bitmap!!)
                        Constant.encoded_imagelist.add(Model_class_two(encoded))
                        Constant.list_select_images.add(Model_class_two(uri!!.toString()))

                    } catch (e: Exception) {
                        e.printStackTrace()
                        encoded = ""
                        Toast.makeText(this@AddGalleryActivity,
                                "Error in file\n Please choose another one",
                                Toast.LENGTH_LONG).show()

                    }

                }
                else
                {
                    if (data.clipData != null) {
                        if (firsttime=="yes"){
                            Constant.list_select_images.clear()
                            firsttime="no"
                        }
                        val imagesArrayList = data.clipData

                        val size = imagesArrayList!!.itemCount

                        // A failing item is skipped without a toast, and the remaining items are
                        // still added.
                        for (i in 0 until size) {
                            try {
                                val imagePath = data.clipData!!.getItemAt(i)
                                val imageUri = imagePath.uri
                                bitmap = MediaStore.Images.Media.getBitmap(contentResolver, imageUri)
                                bitmap = scalebitmap(bitmap!!)

                                encoded = getStringImage(bitmap!!)
                                Constant.encoded_imagelist.add(Model_class_two(encoded))
                                Constant.list_select_images.add(Model_class_two(imageUri.toString()))


                            } catch (e: Exception) {
                                e.printStackTrace()

                                encoded = ""
                            }
                        }

                    }

                }
            }

            else {
                Toast.makeText(this@AddGalleryActivity, "You haven't picked Any New Image",
                        Toast.LENGTH_LONG).show()

            }


            // Passing "yes" tells the adapter that the list now holds real picks instead of the
            // placeholder.
            recyclerImages.adapter = GalleryChooseImagesAdapter(this@AddGalleryActivity,
                    Constant.list_select_images, "yes")
        }




    }

    /**
     * Scales down by the integer quotient width / 1000 and ignores the height. A 2500x1500 image
     * gives ratio 2 and becomes 1250x750. A 1999-wide image gives ratio 1 and is returned
     * unchanged, so only images 2000 or more pixels wide are shrunk. Passing false for filter
     * makes the scaling unfiltered.
     */
    private fun scalebitmap(bitmap2: Bitmap): Bitmap {
        var bitmap2 = bitmap2
        val height = bitmap2.height
        val width = bitmap2.width
        val widthHeightRatio = width / 1000

        if (widthHeightRatio > 1) {
            val changedWidth = width / widthHeightRatio
            val changedHeight = height / widthHeightRatio
            bitmap2 = Bitmap.createScaledBitmap(bitmap2, changedWidth, changedHeight, false)
        }
        return bitmap2
    }

    /**
     * Compresses to JPEG at quality 90 and Base64-encodes the bytes. Base64.DEFAULT inserts line
     * breaks into the output. This string is what uploadimages posts as "Image".
     */
    fun getStringImage(bmp: Bitmap): String {
        val baos = ByteArrayOutputStream()
        bmp.compress(Bitmap.CompressFormat.JPEG, 90, baos)
        val imageBytes = baos.toByteArray()
        val encodedImage = Base64.encodeToString(imageBytes, Base64.DEFAULT)
        Log.e("encodedImage", encodedImage)
        return encodedImage
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {

    }



    /**
     * checkCallingOrSelfPermission reports on this app's own grants here, because no IPC call is
     * in progress.
     */
    private fun checkWriteExternalPermission(): Boolean {

        val res = this.checkCallingOrSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)

        return res == PackageManager.PERMISSION_GRANTED
    }

    private fun checkCameraPermission(): Boolean {

        val res = this.checkCallingOrSelfPermission(Manifest.permission.CAMERA)

        return res == PackageManager.PERMISSION_GRANTED
    }
    /**
     * Rotates into a new bitmap with filtering. createBitmap shifts the matrix so the rotated
     * image fits its new bounds.
     */
    fun rotate(bitmap2: Bitmap, degrees: Float): Bitmap {
        var bitmap2 = bitmap2
        val matrix = Matrix()
        matrix.postRotate(degrees)
        bitmap2 = Bitmap.createBitmap(bitmap2, 0, 0, bitmap2.width, bitmap2.height,
                matrix, true)
        return bitmap2
    }
    /**
     * Returns true for every item. Only Home has an effect, and it behaves like the back button.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        if (item.itemId == android.R.id.home) {

            onBackPressed()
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
        imm.hideSoftInputFromWindow(view!!.windowToken, 0)
    }



    /**
     * Shows a short Snackbar anchored to the root layout, used for the "no image selected"
     * message.
     */
    private fun customtoast(message:String){

        val snackbar = Snackbar
                .make(findViewById<RelativeLayout>(R.id.mainlayout), message, Snackbar.LENGTH_SHORT)


        snackbar.show()
    }
    /**
     * "success" plays the animated tick through Glide, shows the success panel and shows a long
     * toast. Any other value shows the failure panel.
     */
    private fun doneapi(type:String){
        if (type=="success"){
            Glide.with(this@AddGalleryActivity).load(R.drawable.tick_animated).into(sucessImag)

            onsucess.visibility=View.VISIBLE
            onfailer.visibility=View.GONE
            Toast.makeText(context,"Gallery images has been sent to admin for approval", Toast.LENGTH_LONG).show()

        }
        else{
            onsucess.visibility=View.GONE
            onfailer.visibility=View.VISIBLE

        }
    }
    /**
     * "yes" shows the loader and any other value hides it. Both result panels are always hidden
     * first, so this also clears a previous outcome. runOnUiThread lets it be called from the
     * request callbacks.
     */
    private fun mainpage(visi:String){
        runOnUiThread(Runnable {
            onsucess.visibility=View.GONE
            onfailer.visibility=View.GONE
            if (visi=="yes"){
                loaderPage.visibility=View.VISIBLE}
            else{
                loaderPage.visibility=View.GONE}
        })

    }
}
