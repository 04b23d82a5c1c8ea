/*
 * Lets a scorer view and build the player list of one team, `team2ID`, for a match. It loads the
 * roster from the server into a single-column list, and a floating button opens a dialog that
 * either creates a new player or adds an existing one found by name search. The roster adapter
 * calls back into the fragment through three interfaces to update the added-player count, toggle
 * the progress overlay and ask for a reload. Image handling shares state through fields:
 * `requestmethod` starts the gallery or camera, `onActivityResult` decodes, scales and
 * Base64-encodes the picture into `encoded`, and `addplayerapi` sends that string with the name
 * and phone. Each successful add, new or existing, ends by calling `getteams` to reload the
 * roster.
 */
package belnolix.com.nextcricketscoring.offline.fragments

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.Activity.RESULT_OK
import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Matrix
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.provider.MediaStore
import android.provider.MediaStore.Images
import android.text.Editable
import android.text.TextWatcher
import android.util.Base64
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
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
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.tabs.TabLayout

import java.io.ByteArrayOutputStream
import java.io.File
import java.net.URLEncoder
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.HashMap

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

import belnolix.com.nextcricketscoring.R
import belnolix.com.nextcricketscoring.admin.admin_adapters.PlayerSearchDialog
import belnolix.com.nextcricketscoring.admin.admin_constant.Constant
import belnolix.com.nextcricketscoring.admin.models.Model_class_one
import belnolix.com.nextcricketscoring.java_classes.RecyclerItemClickListener
import belnolix.com.nextcricketscoring.scorer.adapter_scorer.Choose_player_adapter
import belnolix.com.nextcricketscoring.scorer.constant_scorer.Constant_sc

/**
 * Fragment bound to one match and one team by its constructor arguments, and registered with each
 * roster adapter as its value-change, processing and refresh listener.
 */
@SuppressLint("ValidFragment")
class Add_Team2_players(val matchid: String, val team2ID: String) : Fragment(), Choose_player_adapter.Valuechange
        ,Choose_player_adapter.Processing ,Choose_player_adapter.Refresh {

    // Adapter callback that reloads the whole roster only for the exact string "yes"; any other
    // value does nothing.
    override fun refresing(visibile: String,view:View) {
        if (visibile=="yes")
            getteams()
    }
    // Adapter callback forwarding its "yes"/"no" flag straight to the progress overlay.
    override fun process(visibile: String,view:View) {
        progress_lay(visibile)
    }

    // The adapter passes the new count as decimal text, so "7" sets the label to "7 Player Added"
    // and `players` to 7.
    override fun myvalues(id: String,view:View) {
        player_added.text= "$id Player Added"
        players= Integer.parseInt(id)
    }

    // Added-player count, set from the server's SelectedPlayer on each load and from adapter
    // callbacks in between.
    var players = 0
    // Roster of the team as last loaded by `getteams`; the adapter is built on this same list.
    internal var list_main = ArrayList<Model_class_one>()
    lateinit var players_select_rv: RecyclerView
    lateinit var submit_teams: TextView
    lateinit var player_added: TextView
    lateinit var add_new: FloatingActionButton
    lateinit var fragmentActivity: FragmentActivity
    lateinit var header: ImageView
    lateinit var adapter: Choose_player_adapter
    lateinit var process_lay: RelativeLayout
    lateinit var swiperefresh: SwipeRefreshLayout
    lateinit var progress: ProgressBar
    lateinit var selectimage: ImageView
    lateinit var rotate: ImageView
    // Requested all together under request code 1112 when the image picker lacks a permission.
    private val permissions = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.CAMERA)
    // Base64 JPEG of the chosen picture, or empty when none is chosen; it is cleared each time the
    // add dialog opens and read by `addplayerapi` when the request body is built.
    internal var encoded = ""
    lateinit var recycler_list: RecyclerView

    // Team the add-player requests target; it must be set before the dialog's requests run, since
    // both request bodies read it.
    internal var teamid: String = ""
    // Camera output file and its content URI, stored by `requestmethod` so `onActivityResult` can
    // read the full-size photo from `initialURI`.
    internal var path: File? = null
    internal var initialURI: Uri? = null
    // Current decoded and scaled picture, kept so the rotate button can turn it and re-encode it.
    var bitmap: Bitmap? = null
    // Latest name-search results; item clicks in the dialog index into this list, so it must match
    // what the search adapter shows.
    var list = ArrayList<Model_class_one>()
    lateinit var noplayer: TextView
    // One request queue created on first search and reused for every keystroke; it needs
    // `fragmentActivity`, which `onAttach` sets first.
    private val searchQueue by lazy { Volley.newRequestQueue(fragmentActivity) }


    // Shows the overlay and starts the first roster load 200 ms later on the UI thread, because
    // `onResume` also reloads, so the first display triggers two loads.
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_add__team__scorer, container, false)
        assignids(view)
        progress_lay("yes")
        Handler().postDelayed({ activity!!.runOnUiThread { getteams() } }, 200)
        submit_teams.visibility=View.GONE


        // The team is fixed to `team2ID` before the dialog opens, so both the create and the
        // add-existing requests go to this team.
        add_new.setOnClickListener {
            teamid = team2ID
            addplayer("new", "", "", "")
        }

        return view
    }


    // GETs the roster for `team2ID`, reads Detail.SelectedPlayer as the count and ListDetail as
    // the player entries, then rebuilds the adapter and hides the overlay.
    internal fun getteams() {
        progress_lay("yes")
        val queue = Volley.newRequestQueue(fragmentActivity)
        val addAns = object : StringRequest(Request.Method.GET, Constant_sc.getTeamPlayer + team2ID, Response.Listener { response ->
            try {
                // Cleared before parsing so a reload replaces the roster instead of appending to
                // it.
                list_main.clear()
                Log.i("VOLLEY_res", "my responce>>$response")
                val json = JSONObject(response)
                val detailobj = json.getJSONObject("Detail")
                val selected = detailobj.getString("SelectedPlayer")
                player_added.text = "$selected Players Added"
                players = Integer.parseInt(selected)
                val listarray = json.getJSONArray("ListDetail")
                val len = listarray.length()
                for (i in 0 until len) {
                    val islidetails = listarray.getJSONObject(i)
                    val id = islidetails.getString("PID")
                    val nme = islidetails.getString("PlayerName")
                    val odertyp = islidetails.getString("PlayingRole")
                    val image = islidetails.getString("Image")
                    val statusz = islidetails.getString("Status")
                    list_main.add(Model_class_one(id, nme, image, odertyp, statusz))
                }
                // A new adapter is made on every load, so the fragment has to register itself
                // again for all three callbacks each time.
                adapter = Choose_player_adapter(fragmentActivity, list_main,team2ID)
                players_select_rv.adapter = adapter
                adapter.myclick(this)
                adapter.visibile(this)
                adapter.refresh(this)
                progress_lay("no")
            } catch (e: JSONException) {
                e.printStackTrace()
                progress_lay("no")
                Log.i("VOLLEY_res", "my responce>>$e")
            }
        }, Response.ErrorListener { error ->
            progress_lay("no")
            Log.i("VOLLEY_res", "my responce>>$error")
        }) {

        }
        // No backoff growth and a single retry for this request.
        addAns.retryPolicy = DefaultRetryPolicy(
                0,
                1,
                1f)
        queue.add(addAns)
    }

    // Must run before any `progress_lay` call, because `process_lay` and the other views are
    // lateinit; a grid with span 1 gives a single column.
    private fun assignids(view: View?) {
        players_select_rv = view!!.findViewById(R.id.players_select_rv)
        submit_teams = view.findViewById(R.id.submit_teams)
        process_lay = view.findViewById(R.id.process_lay)
        player_added = view.findViewById(R.id.player_added)
        add_new = view.findViewById(R.id.add_new)
        players_select_rv.layoutManager = GridLayoutManager(context, 1)
    }

    // Only the exact string "yes" shows the overlay; every other value hides it.
    private fun progress_lay(visible: String) {
        if (visible == "yes") {
            process_lay.visibility = View.VISIBLE
        } else {
            process_lay.visibility = View.GONE

        }
    }

    // Stores the host activity before anything else runs; every request queue, dialog and toast in
    // this fragment uses it.
    override fun onAttach(activity: Activity) {
        fragmentActivity = activity as FragmentActivity
        super.onAttach(activity)
    }

    // Reloads on each resume, so the roster is refreshed after returning from the camera or
    // gallery.
    override fun onResume() {
        super.onResume()
        getteams()
    }



    // Builds and shows the add-player dialog; `type` "update" hides the tabs and relabels the
    // button, and `nme` and `image` prefill the name field and the avatar.
    fun addplayer(type: String, updateid: String, nme: String, image: String) {
        // Reset so a picture from an earlier dialog is not sent with this player.
        encoded = ""
        val dialog = Dialog(fragmentActivity)
        dialog.requestWindowFeature(Window.FEATURE_ACTION_BAR)
        dialog.setCanceledOnTouchOutside(false)
        dialog.setContentView(R.layout.addplayer_dialog)
        // These dialog views go into fields because `onActivityResult`, `org_data1` and
        // `addplayerapi` use them outside this method.
        selectimage = dialog.findViewById(R.id.selectimage)
        val add_playerbutton = dialog.findViewById<Button>(R.id.add_playerbutton)
        val edit_name = dialog.findViewById<EditText>(R.id.edit_name)
        val edit_phone = dialog.findViewById<EditText>(R.id.edit_phone)
        val tablayer = dialog.findViewById<TabLayout>(R.id.tablay)
        val llnew = dialog.findViewById<LinearLayout>(R.id.exiting_player)
        val llexiting = dialog.findViewById<LinearLayout>(R.id.new_player)
        val crossimp = dialog.findViewById<ImageView>(R.id.cross)
        recycler_list = dialog.findViewById(R.id.recycler_list)
        val searchname = dialog.findViewById<EditText>(R.id.search_name)
        noplayer = dialog.findViewById(R.id.noplayer)
        noplayer.visibility = View.GONE

        recycler_list.layoutManager = LinearLayoutManager(fragmentActivity, LinearLayout.VERTICAL, false)

        Glide.with(this).load(image).apply(RequestOptions().circleCrop())
                .into(selectimage)


        edit_name.setText(nme)


        // Tab 0 shows the layout with id `new_player` and hides `exiting_player`, and tab 1 does
        // the reverse.
        tablayer.addTab(tablayer.newTab().setText("New Player"))
        tablayer.addTab(tablayer.newTab().setText("Existing Player"))
        tablayer.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                if (tablayer.getSelectedTabPosition() == 0) {
                    llexiting.visibility = View.VISIBLE
                    llnew.visibility = View.GONE
                } else if (tablayer.getSelectedTabPosition() == 1) {
                    llexiting.visibility = View.GONE
                    llnew.visibility = View.VISIBLE
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {

            }

            override fun onTabReselected(tab: TabLayout.Tab?) {

            }
        })

        crossimp.setOnClickListener { dialog.dismiss() }

        // An update edits one player, so switching to the existing-player search is not offered.
        if (type == "update") {
            tablayer.visibility = View.GONE
        }
        searchname.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // Every change to the search text sends one search request with the full current text.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                org_data1(s.toString())
            }

            override fun afterTextChanged(s: Editable?) {}
        })

        rotate = dialog.findViewById(R.id.rotate);
        progress = dialog.findViewById(com.belnolix.nextcricketscoring.R.id.progress);
        rotate.visibility = View.GONE


        selectimage.setOnClickListener {
            // Write-storage is checked first (below API 33 only), then camera. Only when the needed
            // ones are granted does the source chooser open directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU || checkWriteExternalPermission()) {
                if (checkCameraPermission()) {
                    requestmethod()
                } else {
                    // From Android M the permissions are asked for at runtime under code 1112;
                    // below M they are granted at install, so the source chooser opens directly.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (fragmentActivity.checkSelfPermission(permissions.toString()) != PackageManager.PERMISSION_GRANTED) {
                            requestPermissions(permissions, 1112)
                        }
                    } else {
                        requestmethod()
                    }
                }
            } else {

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (fragmentActivity.checkSelfPermission(permissions.toString()) != PackageManager.PERMISSION_GRANTED) {
                        requestPermissions(permissions, 1112)
                    }
                } else {
                    requestmethod()
                }
            }
        }
        // The button is made unclickable while it works, so quick taps do not stack rotations.
        // Each tap turns the picture 90 degrees, shows and re-encodes it, and frees the button 500
        // ms later; with no image it is freed at once.
        rotate.setOnClickListener {
            Log.d("clickedbutten", "rotate")
            rotate.isClickable = false
            if (!encoded.equals("")) {
                if (bitmap != null) {
                    bitmap = rotate(bitmap!!, 90f)
                    Glide.with(this).load(bitmap).apply(RequestOptions().circleCrop())
                            .into(selectimage)
                    encoded = this.getStringImage(bitmap!!)
                    Handler().postDelayed({
                        Log.d("clickedbutten", "done")
                        rotate.isClickable = true
                    }, 500)
                } else {
                    rotate.isClickable = true
                }
            } else {
                rotate.isClickable = true

            }

        }
        if (type == "update") {
            add_playerbutton.text = "Update"
        }


        add_playerbutton.setOnClickListener {
            // An empty name sets an error on the field and stops the submit.
            if (edit_name.text.toString() == "") {
                edit_name.error = "Please Enter Name"
            } else if (edit_name.text.toString().length == 0) {
                edit_name.error = "Please Enter Name"
            } else {

                // A new player with no chosen picture is sent with the app's default image string;
                // an update with no new picture sends an empty image.
                if (encoded.length == 0 && type == "new") {
                    encoded = resources.getString(R.string.demoplayerimage)
                }
                val nam = edit_name.text.toString()
                val phone = edit_phone.text.toString()


                addplayerapi(nam, phone, dialog)

            }
        }


        // Tapping a search result asks for confirmation, then POSTs that player's ID with `teamid`
        // to add them to this team.
        recycler_list.addOnItemTouchListener(RecyclerItemClickListener(fragmentActivity, object : RecyclerItemClickListener.OnItemClickListener {

            override fun onItemClick(view: View?, position: Int) {
                val modelClassOne = list[position]
                val builder = AlertDialog.Builder(fragmentActivity)
                builder.setTitle("Add Player")
                builder.setMessage("Do You Want to add this player")
                        .setCancelable(false)
                        .setPositiveButton("Yes"
                        ) { dialog, id ->


                            val PlayerID = modelClassOne.ID
                            progress.visibility = View.VISIBLE
                            val queue = Volley.newRequestQueue(fragmentActivity)
                            queue.add(object : StringRequest(Request.Method.POST, Constant.addTeamPlayer,
                                    Response.Listener<String> { response ->
                                        Log.i("VOLLEY_res", "my responce>>$response")
                                        try {
                                            // The raw server reply is shown as a toast, then the
                                            // roster is reloaded to show the added player.
                                            toast(response)
                                            progress.visibility = View.GONE
                                            getteams()
                                        } catch (e: JSONException) {
                                            e.printStackTrace()
                                            Log.i("VOLLEY_res", "error>>$e")
                                            toast("Something went wrong... Please try again later")
                                            progress.visibility = View.GONE
                                        }
                                    }, Response.ErrorListener { error ->
                                Log.i("VOLLEY_res", "eerr2>>$error")
                                toast("Something went wrong... Please try again later")
                                progress.visibility = View.GONE
                            }) {
                                override fun getParams(): Map<String, String> {
                                    val params = HashMap<String, String>()
                                    params["PID"] = PlayerID
                                    params["TeamID"] = teamid
                                    return params
                                }
                            })

                        }
                        .setNegativeButton("No"
                        ) { dialog, id ->
                        }
                val alertdialog = builder.create()
                alertdialog.show()
            }
        }))

        dialog.show()
    }

    // POSTs a search with the access id and the URL-encoded text in the query string, then
    // rebuilds the result list and its adapter from the returned array.
    internal fun org_data1(text: String) {
        val queue = searchQueue
        queue.add(object : StringRequest(Request.Method.POST, Constant.searchPlayerList + Constant.access_id + "&search=" + URLEncoder.encode(text, "UTF-8"),
                Response.Listener<String> { response ->

                    Log.i("VOLLEY_res", "my responce>>$response")
                    try {
                        list.clear()
                        val jsonarray = JSONArray(response)
                        val arraylenth = jsonarray.length()
                        // An empty array shows the "No player with this name" notice; any result
                        // hides it.
                        if (arraylenth == 0) {
                            noplayer.visibility = View.VISIBLE
                            noplayer.text = "No player with this name"
                        } else {
                            noplayer.visibility = View.GONE
                            noplayer.text = "No player with this name"
                        }

                        for (i in 0 until arraylenth) {
                            val eventdata = jsonarray.getJSONObject(i)
                            val idz = eventdata.getString("ID")
                            val name = eventdata.getString("Name")
                            val image = eventdata.getString("Image")
                            val Phone = eventdata.getString("Phone")
                            val teamname = eventdata.getString("Team")
                            // Fills the same model type with phone and team in the slots that
                            // `getteams` uses for role and status.
                            list.add(Model_class_one(idz, name, image, Phone, teamname))
                        }
                        recycler_list.adapter = PlayerSearchDialog(fragmentActivity, list)


                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                }, Response.ErrorListener { error ->
            Log.i("VOLLEY_res", "eerr2>>$error") }) {
        })


    }


    // Uses `checkCallingOrSelfPermission`, so the result reflects this app's own grant for the
    // camera.
    private fun checkCameraPermission(): Boolean {
        val permissionenm = Manifest.permission.CAMERA
        val res = fragmentActivity.checkCallingOrSelfPermission(permissionenm)
        return res == PackageManager.PERMISSION_GRANTED
    }

    private fun checkWriteExternalPermission(): Boolean {

        val permissionenm = Manifest.permission.WRITE_EXTERNAL_STORAGE
        val res = fragmentActivity.checkCallingOrSelfPermission(permissionenm)
        return res == PackageManager.PERMISSION_GRANTED
    }

    // Offers Gallery (request code 121) or Camera (request code 112); `onActivityResult` branches
    // on these codes.
    private fun requestmethod() {
        val alertDialog = AlertDialog.Builder(fragmentActivity)
        alertDialog.setTitle("Choose Image Source")
        val list = arrayOf<CharSequence>("Gallery", "Camera")
        alertDialog.setItems(list) { dialog, which ->
            when (which) {
                0 -> {
                    val intentgallery = Intent(Intent.ACTION_PICK, Images.Media.EXTERNAL_CONTENT_URI)
                    startActivityForResult(intentgallery, 121)
                }
                1 -> {


                    val cameraIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                    val myDir: File
                    if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
                        myDir = File(Environment.getExternalStorageDirectory().absolutePath, "nextcricket/")
                    } else {
                        myDir = fragmentActivity.cacheDir
                    }

                    if (!myDir.exists()) {
                        myDir.mkdirs()
                    }
                    // The file name carries a timestamp to the second, so each photo gets its own
                    // file.
                    val imageFileName = "picture_" + SimpleDateFormat("yyyyMMdd'T'HHmmss").format(Date()) + ".jpg"

                    val newfile = File(Environment.getExternalStorageDirectory().absolutePath, "nextcricket/" + imageFileName)
                    // The authority string must match the FileProvider declared in the app
                    // manifest, or this call throws.
                    val initialURI = FileProvider.getUriForFile(fragmentActivity,
                            "belnolix.com.nextcricketscoring.fileprovider",
                            newfile)

                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, initialURI)

                    // The camera app writes to this URI and returns no bitmap, so the URI is kept
                    // in a field for `onActivityResult`.
                    this@Add_Team2_players.initialURI = initialURI
                    path = newfile
                    // Lets the camera app use the content URI.
                    cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    startActivityForResult(cameraIntent, 112)
                }
            }
        }
        alertDialog.show()
    }


    // Decodes the photo (code 112, from `initialURI`) or the picked image (code 121, from the
    // returned URI), scales and encodes it, shows it circle-cropped and reveals the rotate button.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode === 112 && resultCode === RESULT_OK) {
            try {
                bitmap = Images.Media.getBitmap(fragmentActivity.contentResolver, initialURI)
                bitmap = scalebitmap(bitmap)
                encoded = this.getStringImage(bitmap!!)
            } catch (e: Exception) {
                e.printStackTrace()
            }

            Glide.with(this).load(bitmap).apply(RequestOptions().circleCrop())
                    .into(selectimage)
            rotate.visibility = View.VISIBLE

        } else if (requestCode === 121 && resultCode === RESULT_OK) {
            val chosenImageUri = data!!.data
            try {
                bitmap = Images.Media.getBitmap(fragmentActivity.contentResolver, chosenImageUri)
                bitmap = scalebitmap(bitmap)
                encoded = this.getStringImage(bitmap!!)
            } catch (e: Exception) {
                e.printStackTrace()
                encoded = ""
                // A gallery decode failure clears `encoded`, so the default image or nothing is
                // sent instead.
                Toast.makeText(fragmentActivity, "Error in file\n Please choose another one", Toast.LENGTH_LONG)
                        .show()
            }


            Glide.with(this).load(bitmap).apply(RequestOptions().circleCrop())
                    .into(selectimage)
            rotate.visibility = View.VISIBLE
        } else {
            // This branch covers cancelled picks and any other request code.
            Toast.makeText(fragmentActivity, "You haven't picked Image", Toast.LENGTH_LONG).show()
        }
        // Runs 500 ms later in every case; it only re-encodes when there is both an encoded image
        // and a bitmap.
        Handler().postDelayed({ rotatedemo() }, 500)
    }

    // Re-renders and re-encodes the current image through a full-turn rotation
    private fun rotatedemo() {
        Log.d("clickedbutten", "rotate")
        rotate.isClickable = false
        if (!encoded.equals("")) {
            if (bitmap != null) {
                bitmap = rotate(bitmap!!, 360f)
                Glide.with(this).load(bitmap).apply(RequestOptions().circleCrop())
                        .into(selectimage)
                encoded = this.getStringImage(bitmap!!)
                Handler().postDelayed({
                    Log.d("clickedbutten", "done")
                    rotate.isClickable = true
                }, 500)
            } else {
                rotate.isClickable = true
            }
        } else {
            rotate.isClickable = true

        }

    }

    // Integer division gives the factor: width 3000 by height 4000 gives 3 and a 1000 by 1333
    // result, and width 2500 gives 2 and 1250 wide. Any width under 2000 gives 0 or 1 and is
    // returned unscaled; a null input throws inside the try and comes back as null.
    private fun scalebitmap(bitmap: Bitmap?): Bitmap? {
        return try {

            val h = bitmap!!.height
            val w = bitmap.width
            val scalebyint = w / 1000

            if (scalebyint > 1) {
                Bitmap.createScaledBitmap(bitmap, w / scalebyint, h / scalebyint, false)
            } else {
                bitmap
            }
        } catch (e: Exception) {
            bitmap
        }

    }

    // JPEG at quality 90, Base64 with DEFAULT flags, so the text includes line breaks; the result
    // is what `addplayerapi` sends as the image.
    fun getStringImage(bmp: Bitmap): String {
        val byteArrayOutputStream = ByteArrayOutputStream()
        bmp.compress(Bitmap.CompressFormat.JPEG, 90, byteArrayOutputStream)
        val encodedImage = Base64.encodeToString(byteArrayOutputStream.toByteArray(), Base64.DEFAULT)

        Log.e("encodedImage", encodedImage)

        return encodedImage
    }

    // Rotates about the origin through a matrix with filtering; for 90 degrees the result swaps
    // width and height.
    fun rotate(bitmap: Bitmap, degrees: Float): Bitmap {
        val matrix = Matrix()
        matrix.postRotate(degrees)
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height,
                matrix, true)
    }

    internal fun toast(response: String) {
        Toast.makeText(fragmentActivity, response, Toast.LENGTH_SHORT).show()
    }

    // POSTs team id, name, phone, user id and the current `encoded` image. On success it closes
    // the dialog, offers "Add New" to reopen a fresh dialog, and reloads the roster.
    private fun addplayerapi(nam: String, phone: String, dialog: Dialog) {
        progress.visibility = View.VISIBLE
        val queue = Volley.newRequestQueue(fragmentActivity)
        val addPlayer = object : StringRequest(Request.Method.POST, Constant.addPlayer,
                com.android.volley.Response.Listener { response ->
                    Log.i("VOLLEY_res", "my responce>>$response")
                    try {
                        dialog.dismiss()
                        val builder = AlertDialog.Builder(fragmentActivity)
                        builder.setTitle("Add Player")
                        builder.setMessage("Player Added Successful")
                                .setCancelable(false)
                                .setPositiveButton("Add New"
                                ) { dialog, id ->
                                    addplayer("new", "", "", "")
                                }
                                .setNegativeButton("Dismiss"
                                ) { dialog, id ->
                                }
                        val alertdialog = builder.create()
                        alertdialog.show()
                        getteams()

                    } catch (e: JSONException) {
                        e.printStackTrace()
                        Log.i("VOLLEY_res", "error>>$e")
                        progress.visibility = View.GONE

                    }
                }, com.android.volley.Response.ErrorListener { error ->
            Log.i("VOLLEY_res", "eerr2>>$error")
            progress.visibility = View.GONE
        }) {
            // Volley calls this when it builds the body, so it reads `teamid` and `encoded` at
            // send time.
            override fun getParams(): Map<String, String> {
                val params = HashMap<String, String>()
                params["TeamID"] = teamid
                params["PlayerName"] = nam
                params["Phone"] = phone
                params["UserID"] = Constant.access_id
                params["Image"] = encoded

                return params
            }
        }
        addPlayer.retryPolicy = DefaultRetryPolicy(
                0,
                1,
                1f)
        queue.add(addPlayer)
    }













}
