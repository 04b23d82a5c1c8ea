/*
 * Shows the first team's player list for adding extra players: it loads the list from the server,
 * lets the user search it, and adds new or existing players to the team. getteams and searchteams
 * fill list_main and rebuild Choose_player_adapter. That adapter calls back through myvalues,
 * process and refresing to update the count label, toggle the loading overlay and trigger reloads.
 * The dialog opened by addplayer shares its views with the fragment through fields such as
 * selectimage, rotate, progress and recycler_list, so onActivityResult, org_data1 and addplayerapi
 * act on the most recently opened dialog. A picked or captured photo is scaled, compressed to JPEG
 * and kept Base64-encoded in encoded until addplayerapi posts it. onAttach must set
 * fragmentActivity before any of this runs, since every request queue, dialog and toast uses it.
 */
package belnolix.com.nextcricketscoring.scorer.extraplayers

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Matrix
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.provider.MediaStore
import android.text.Editable
import android.text.Html
import android.text.TextWatcher
import android.util.Base64
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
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
import androidx.appcompat.widget.SearchView
import androidx.core.content.FileProvider
import androidx.core.view.MenuItemCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.tabs.TabLayout

import java.io.ByteArrayOutputStream
import java.io.File
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

import belnolix.com.nextcricketscoring.R
import belnolix.com.nextcricketscoring.admin.admin_adapters.PlayerSearchDialog
import belnolix.com.nextcricketscoring.admin.admin_constant.Constant
import belnolix.com.nextcricketscoring.admin.models.Model_class_one
import belnolix.com.nextcricketscoring.java_classes.RecyclerItemClickListener
import belnolix.com.nextcricketscoring.scorer.AddPlayersActivity
import belnolix.com.nextcricketscoring.scorer.adapter_scorer.Choose_player_adapter
import belnolix.com.nextcricketscoring.scorer.constant_scorer.Constant_sc
import java.net.URLEncoder

/**
 * Implements the three adapter callbacks, so each adapter built in getteams or searchteams can
 * report the selected count, toggle the loading overlay and ask for a reload.
 */
class Add_Teamone_extraplayer : Fragment(), Choose_player_adapter.Valuechange , Choose_player_adapter.Processing, Choose_player_adapter.Refresh{

    lateinit var progress : ProgressBar
    lateinit var fragmentActivity: FragmentActivity
    lateinit var recycler_list : RecyclerView
    lateinit var noplayer  : TextView
    lateinit var rotate : ImageView
    lateinit var players_select_rv: RecyclerView
    lateinit var submit_teams: TextView
    lateinit var add_new: FloatingActionButton
    lateinit var adapter: Choose_player_adapter
    lateinit var swiperefresh: SwipeRefreshLayout
    lateinit var process_lay : RelativeLayout
    lateinit var player_added : TextView
    lateinit var selectimage : ImageView
    lateinit var header : ImageView
    /**
     * Rows of the team list. Both getteams and searchteams clear and refill it before building a
     * new adapter on it.
     */
    internal var  list_main : java.util.ArrayList<Model_class_one> = ArrayList()
    /**
     * Passed as a whole to requestPermissions with request code 1112 when the image button lacks a
     * needed permission.
     */
    private val permissions =  arrayOf<String>(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.CAMERA,Manifest.permission.CAMERA)
    /**
     * Last image picked or captured. onActivityResult scales it and rotatedemo replaces it.
     */
    var bitmap: Bitmap? = null
    /**
     * Base64 JPEG of the chosen photo, sent as the image field by addplayerapi. An empty string
     * means no photo, and addplayer resets it to empty each time the dialog opens.
     */
    internal var encoded = ""
    /**
     * Set by the camera branch of requestmethod, so onActivityResult can read the captured file
     * back for request code 112.
     */
    internal var initialURI: Uri? = null
    internal var path: File? = null
    /**
     * Team the dialog links players to. The add button sets it from Constant_sc.team1id, and
     * addplayerapi uses it in the addRemovePlayer URL.
     */
    internal var teamid = ""
    /**
     * Selected-player count. It comes from the server's SelectedPlayer on each list load, or from
     * the adapter through myvalues.
     */
    var players : Int = 0
    /**
     * Search results for the dialog's existing-player pane, filled by org_data1.
     */
    var list: ArrayList<Model_class_one> = ArrayList()
    private var requestQueue: RequestQueue? = null
    /**
     * Shared by getteams and searchteams, so either one cancels a pending request of the other
     * before queuing its own.
     */
    private val listRequestTag = "player_list"

    /**
     * Creates the queue on first use and reuses it afterwards. onDestroy stops it and clears the
     * field, so a later call would build a fresh one.
     */
    private fun sharedQueue(): RequestQueue {
        return requestQueue ?: Volley.newRequestQueue(fragmentActivity).also { requestQueue = it }
    }

    /**
     * Adapter callback that passes its flag to progress_lay, so "yes" shows the overlay and
     * anything else hides it.
     */
    override fun process(visibile: String, view: View) {

        progress_lay(visibile)

    }

    /**
     * Adapter callback where only "yes" reloads the full team list; any other value is ignored.
     */
    override fun refresing(visibile: String, view: View) {
        if(visibile.equals("yes")){
            getteams()
        }
    }
    /**
     * Adapter callback carrying the new selected count as text. The label is set first, so if the
     * value is not numeric, toInt throws after the label has already changed.
     */
    override fun myvalues(id: String, view: View) {
        player_added.setText(id+" Player Added")
        players = id.toInt()
        Log.d("myvalyes","id =   "+id)


    }

    /**
     * Inflates the layout, binds the views and sets the title before loading. The first load is
     * posted 200 ms later, and onResume also calls getteams. Because both requests carry
     * listRequestTag, the later call cancels the earlier one if it is still pending.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view =  inflater.inflate(R.layout.fragment_add__team__scorer, container, false)
        assignids(view)
        (fragmentActivity as AddPlayersActivity).settitle(AddPlayersActivity.team1name)
        progress_lay("yes")
        Handler().postDelayed({
            getteams()
        },200)
        setHasOptionsMenu(true)
        submit_teams.setOnClickListener(PlayerCountClickListener(this))
        add_new.setOnClickListener(object: View.OnClickListener{
            override fun onClick(v: View?) {
                // teamid is set here, before the dialog opens, because addplayerapi reads it when
                // it builds the link URL.
                teamid = Constant_sc.team1id
                addplayer("new","","","")
            }
        })
        return view
    }
    /**
     * Builds a SearchView in code and installs it as the action view of the search item, so the
     * getActionView call below returns that same view.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.search, menu)
        val menuItem = menu.findItem(R.id.action_search)
        val searchView = SearchView(context!!)
        searchView.setQueryHint("Search")
        MenuItemCompat.setShowAsAction(
            menuItem, MenuItemCompat.SHOW_AS_ACTION_IF_ROOM or MenuItemCompat.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW
        )
        MenuItemCompat.setActionView(menuItem, searchView)
        changeSearchViewTextColor(searchView)
        // This hint replaces the plain "Search" hint set above.
        searchView.setQueryHint(Html.fromHtml("<font color = #FFFFFF>"
                + resources.getString(R.string.Search_Stations) + "</font>"))
        val mSearchView = MenuItemCompat.getActionView(menuItem) as SearchView
        search(mSearchView)
    }

    /**
     * Any exception while attaching the listener is swallowed, which leaves the search box without
     * a listener.
     */
    private fun search(searchView: SearchView) {
        try {
            searchView.setOnQueryTextListener(object :  SearchView.OnQueryTextListener {

                // Each keystroke starts a new request and cancels the earlier list request, so
                // only the latest query decides the list.
                override fun onQueryTextChange(newText:  String ) :  Boolean  {
                    Log.d("textchanges",newText)
                    // A blank or whitespace-only query restores the full list instead of searching
                    // for an empty string.
                    if(newText.trim().toString() == ""){
                        getteams()
                    }else{
                        searchteams(newText)
                    }
                    return true
                }
                // Returning false leaves submit handling to the SearchView, since results already
                // update on every keystroke.
                override fun onQueryTextSubmit(query : String): Boolean{
                    return false
                }
            } )
        } catch (e: Exception) {

        }

    }
    /**
     * Looks up the inner SearchAutoComplete by the appcompat id search_src_text. If that view is
     * missing the cast throws, and onCreateOptionsMenu does not catch it.
     */
    private fun changeSearchViewTextColor(view: ViewGroup) {
        val searchEditId = view.findViewById<View>(R.id.search_src_text) as SearchView.SearchAutoComplete
        val sview = searchEditId
        sview.setHintTextColor(resources.getColor(android.R.color.white))
        searchEditId.textSize = 16f
        sview.setTextColor(Color.WHITE)
    }

    /**
     * Handles the response the same way as getteams, but sends a POST to searchTeamPlayer with the
     * URL-encoded query appended; for example, "ab c" becomes ab+c.
     */
    private fun searchteams(textsearch: String) {
        progress_lay("yes")
        val queue =
            sharedQueue()

        val url: String = Constant_sc.searchTeamPlayer+ AddPlayersActivity.team1id+"&search="+URLEncoder.encode(textsearch, "UTF-8")
        val req: StringRequest = object : StringRequest(Request.Method.POST, url,
            Response.Listener { response -> //In this method we will get the response from WebServer
                try {
                    list_main.clear()
                    Log.i("VOLLEY_res", "my responce>>$response" +"  >>>  "+Constant_sc.team1id);
                    val obj = JSONObject(response)
                    val detail = obj.getJSONObject("Detail")
                    // SelectedPlayer is stored in players as well as shown. If Detail or
                    // ListDetail is missing, JSONException is thrown, and the catch hides the
                    // overlay without rebuilding the adapter.
                    val selected = detail.getString("SelectedPlayer")
                    player_added.setText(selected + " Players Added")
                    players = selected.toInt()
                    val datarray = obj.getJSONArray("ListDetail")
                    for (i in 0 until datarray.length()) {
                        val category_dict = datarray.getJSONObject(i)
                        val id = category_dict.getString("PID")
                        val name = category_dict.getString("PlayerName")
                        val role = category_dict.getString("PlayingRole")
                        val imae = category_dict.getString("Image")
                        val team = category_dict.getString("Status")
                        // Here the fourth slot of Model_class_one holds PlayingRole, while
                        // org_data1 puts Phone in the same position.
                        list_main.add(Model_class_one(id, name, imae, role,team))
                    }
                    // The adapter is rebuilt once the list is filled, so an empty ListDetail also
                    // clears the rows on screen.
                    adapter = Choose_player_adapter(fragmentActivity, list_main,Constant_sc.team1id)
                    players_select_rv.adapter =  adapter
                    // The adapter is rebuilt on every response, so all three of its callbacks must
                    // be pointed back at this fragment each time.
                    adapter.myclick(this)
                    adapter.visibile(this)
                    adapter.refresh(this)
                    progress_lay("no")

                } catch (e: JSONException) {
                    e.printStackTrace()
                    progress_lay("no")

                    Log.i("VOLLEY_res", "my responce>>$e");
                }
            }, Response.ErrorListener { error -> //THis code is executed when any error occurred
                progress_lay("no")

                Log.i("VOLLEY_res", "my responce>>$error");
            }){

            // The body is an empty JSON object encoded as Base64 and declared as application/json;
            // the search text travels only in the URL.
            override fun getBody(): ByteArray {
                val params2: MutableMap<String, String> = HashMap()
                val requestBody = JSONObject(params2).toString()
                Log.d("myrequestMain", " :${requestBody}")
                return  Base64.encode(requestBody.toByteArray(), Base64.DEFAULT)

            }

            override fun getBodyContentType(): String {
                return "application/json";
            }
        }
        // The arguments are initial timeout 0, one retry and backoff multiplier 1. Every request
        // in this class uses this policy except org_data1.
        req.retryPolicy = DefaultRetryPolicy(
            0,
            1,
            1f
        )
        req.tag = listRequestTag
        // Because both list loaders share listRequestTag, starting a search also cancels a pending
        // full reload, and the reverse.
        queue.cancelAll(listRequestTag)
        queue.add(req)
    }

    /**
     * Loads the full player list of AddPlayersActivity.team1id with a GET and rebuilds the
     * adapter. It is called after view creation, on resume, on an empty search, on an adapter
     * refresh and after a player is linked.
     */
    fun getteams() {
        progress_lay("yes")
        val queue =
            sharedQueue()

        // The URL uses AddPlayersActivity.team1id, while the adapter below is given
        // Constant_sc.team1id.
        val url: String = Constant_sc.getTeamPlayer+ AddPlayersActivity.team1id
        val req: StringRequest = object : StringRequest(Request.Method.GET, url,
            Response.Listener { response -> //In this method we will get the response from WebServer
                try {
                    list_main.clear()
                    Log.i("VOLLEY_res", "my responce>>$response" +"  >>>  "+Constant_sc.team1id);
                    val obj = JSONObject(response)
                    val detail = obj.getJSONObject("Detail")
                    val selected = detail.getString("SelectedPlayer")
                    player_added.setText(selected + " Players Added")
                    players = selected.toInt()
                    val datarray = obj.getJSONArray("ListDetail")
                    for (i in 0 until datarray.length()) {
                        val category_dict = datarray.getJSONObject(i)
                        val id = category_dict.getString("PID")
                        val name = category_dict.getString("PlayerName")
                        val role = category_dict.getString("PlayingRole")
                        val imae = category_dict.getString("Image")
                        val team = category_dict.getString("Status")
                        list_main.add(Model_class_one(id, name, imae, role,team))
                    }
                    adapter = Choose_player_adapter(fragmentActivity, list_main,Constant_sc.team1id)
                    players_select_rv.adapter =  adapter
                    adapter.myclick(this)
                    adapter.visibile(this)
                    adapter.refresh(this)
                    progress_lay("no")

                } catch (e: JSONException) {
                    e.printStackTrace()
                    progress_lay("no")

                    Log.i("VOLLEY_res", "my responce>>$e");
                }
            }, Response.ErrorListener { error -> //THis code is executed when any error occurred
                progress_lay("no")

                Log.i("VOLLEY_res", "my responce>>$error");
            }) {
        }
        req.retryPolicy = DefaultRetryPolicy(
            0,
            1,
            1f
        )
        req.tag = listRequestTag
        queue.cancelAll(listRequestTag)
        queue.add(req)
    }

    /**
     * Binds only the fragment's own views; addplayer binds the dialog's views separately. The grid
     * has one column, so it lays out like a vertical list.
     */
    private fun assignids(view: View?) {
        players_select_rv = view!!.findViewById(R.id.players_select_rv)
        submit_teams = view.findViewById(R.id.submit_teams)
        add_new = view.findViewById(R.id.add_new)
        process_lay = view.findViewById(R.id.process_lay)
        player_added = view.findViewById(R.id.player_added)
        players_select_rv.layoutManager = GridLayoutManager(context, 1)
    }
    /**
     * Only the exact string "yes" shows the overlay; every other value hides it.
     */
    private fun progress_lay(visible: String) {
        if (visible.equals("yes")) {
            process_lay.visibility = View.VISIBLE
        } else {
            process_lay.visibility = View.GONE
        }

    }
    /**
     * Stores the host as fragmentActivity before anything else runs. The cast fails if the host is
     * not a FragmentActivity.
     */
    override fun onAttach(activity: Activity) {
        fragmentActivity = activity as FragmentActivity
        super.onAttach(activity)
    }
    /**
     * Reloads on every resume, so returning from the camera or the gallery also refreshes the team
     * list.
     */
    override fun onResume() {
        super.onResume()
        getteams()
    }
    /**
     * Stops only the shared queue. The queues created inside addplayerapi are separate and are not
     * stopped here.
     */
    override fun onDestroy() {
        requestQueue?.stop()
        requestQueue = null
        super.onDestroy()
    }
    /**
     * Opens the add-player dialog. With type "new", both tabs are shown and a default image is
     * used when no photo was chosen. With "update", the tabs are hidden and the button is
     * relabelled. nme and image prefill the name field and the picture.
     */
    fun addplayer(type : String, updateid : String, nme : String, image : String) {
        encoded = ""
        val dialog = Dialog(fragmentActivity)
        dialog.requestWindowFeature(Window.FEATURE_ACTION_BAR)
        dialog.setCanceledOnTouchOutside(false)
        dialog.setContentView(R.layout.addplayer_dialog)
        // selectimage, recycler_list, noplayer, rotate and progress are fragment fields reassigned
        // on every open, so callbacks always act on the newest dialog. They must be set before
        // onActivityResult or org_data1 touch them.
        selectimage = dialog.findViewById(R.id.selectimage)
        val add_playerbutton = dialog.findViewById<Button>(R.id.add_playerbutton)
        val edit_name = dialog.findViewById<EditText>(R.id.edit_name)
        val edit_phone = dialog.findViewById<EditText>(R.id.edit_phone)
        val tablay = dialog.findViewById<TabLayout>(R.id.tablay)
        val exiting_player = dialog.findViewById<LinearLayout>(R.id.exiting_player)
        val new_player = dialog.findViewById<LinearLayout>(R.id.new_player)
        val cross = dialog.findViewById<ImageView>(R.id.cross)
        recycler_list = dialog.findViewById(R.id.recycler_list)
        val search_name = dialog.findViewById<EditText>(R.id.search_name)
        noplayer = dialog.findViewById(R.id.noplayer)
        noplayer.visibility = View.GONE

        recycler_list.layoutManager =
            LinearLayoutManager(fragmentActivity, RecyclerView.VERTICAL, false)
        Glide.with(this)
            .load(image)
            .apply(RequestOptions().circleCrop()).into(selectimage)
        edit_name.setText(nme)

        // Tab position 0 is the new-player pane and any other position is the existing-player
        // pane. The listener is attached after both tabs are added, so the starting visibility
        // comes from the layout.
        tablay.addTab(tablay.newTab().setText("New Player"))
        tablay.addTab(tablay.newTab().setText("Existing Player"))
        tablay.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                if (tablay.getSelectedTabPosition() == 0) {
                    new_player.setVisibility(View.VISIBLE)
                    exiting_player.setVisibility(View.GONE)

                } else {
                    new_player.setVisibility(View.GONE)
                    exiting_player.setVisibility(View.VISIBLE)

                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {

            }

            override fun onTabReselected(tab: TabLayout.Tab?) {

            }
        })

        cross.setOnClickListener { dialog.dismiss() }
        if (type == "update") {
            tablay.setVisibility(View.GONE)
        }
       // Every keystroke in the existing-player search sends its own request through org_data1.
       search_name.addTextChangedListener(object : TextWatcher{
            override fun afterTextChanged(s: Editable?) {

            }
            override fun beforeTextChanged(s: CharSequence?, start: Int, co: Int, af: Int) {
            }
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                org_data1(s.toString())
            }
        })
        rotate = dialog.findViewById(R.id.rotate)
        progress = dialog.findViewById(R.id.progress)
        // The rotate button stays hidden until onActivityResult has a picture to show.
        rotate.visibility = View.GONE

        // The chooser opens directly only when camera and, below API 33, storage write are granted.
        // Otherwise, on API 23 and above, permissions are requested and the user must tap again
        // after granting.
        selectimage.setOnClickListener {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU || checkWriteExternalPermission()) {
                if (checkCameraPermission()) {
                    requestmethod()
                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (fragmentActivity.checkSelfPermission(permissions.toString()) != PackageManager.PERMISSION_GRANTED) {
                            requestPermissions(
                                permissions,
                                1112
                            )
                        }
                    } else {
                        requestmethod()
                    }
                }
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (fragmentActivity.checkSelfPermission(permissions.toString()) != PackageManager.PERMISSION_GRANTED) {
                        requestPermissions(
                            permissions,
                            1112
                        )
                    }
                } else {
                    requestmethod()
                }
            }
        }
        rotate.setOnClickListener(RotateClickListener(this))

        if (type == "update") {
            add_playerbutton.text = "Update"
        }
        add_playerbutton.setOnClickListener {

            // A blank name marks the field with an error instead of sending. The text is not
            // trimmed, so a name made only of spaces passes.
            if(edit_name.text.toString() != "" && edit_name.text.toString().length != 0){
                // Only new players without a photo get the default image resource; an update with
                // no new photo sends an empty image field.
                if(encoded.length == 0 && type.equals("new")){
                    encoded = resources.getString(R.string.demoplayerimage)
                }
                val name = edit_name.text.toString()
                val phone = edit_phone.text.toString()
                // The dialog stays open here. addplayerapi dismisses it once the server answers,
                // or when the reply cannot be parsed.
                addplayerapi(name, phone, dialog)
            }else{
                edit_name.setError("Please Enter Name")
            }



        }

        // Tapping a search result asks to link that player to the team (AddTeamPlayer).
        recycler_list.addOnItemTouchListener(
            RecyclerItemClickListener(fragmentActivity, PlayerItemClickListener(this, dialog))
        )

        dialog.show()
    }
    /**
     * Searches all players by name under Constant.access_id and shows the matches in the dialog's
     * list. This request has no tag and uses Volley's default retry policy, and its error listener
     * does nothing.
     */
    internal fun org_data1(text: String) {
        val queue = sharedQueue()
        var url: String? = null
        url = Constant.searchPlayerList + Constant.access_id + "&search=" + URLEncoder.encode(text, "UTF-8")
        val req = object : StringRequest(Request.Method.POST, url,
            Response.Listener<String> { response ->
                Log.i("VOLLEY_res", "my responce>>$response")
                try {
                    list.clear()
                    val array = JSONArray(response)
                    val size = array.length()
                    // noplayer is shown only for an empty array. Its text is set in both branches
                    // but is seen only while the view is visible.
                    if(size == 0){
                        noplayer.setVisibility(View.VISIBLE);
                        noplayer.setText("No player with this name");
                    }else {
                        noplayer.setVisibility(View.GONE);
                        noplayer.setText("No player with this name");
                    }
                    for (i in 0 until size) {
                        val `object` = array.getJSONObject(i)
                        val id = `object`.getString("ID")
                        val name = `object`.getString("Name")
                        val image = `object`.getString("Image")
                        val phone = `object`.getString("Phone")
                        val team = `object`.getString("Team")
                        // Here the fourth slot carries Phone rather than a playing role.
                        list.add(Model_class_one(id, name, image, phone,team))
                    }
                    // A new adapter is set on every response, so an empty array clears the
                    // previous results.
                    recycler_list.adapter = PlayerSearchDialog(fragmentActivity, list)

                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }, Response.ErrorListener { error ->
            })
        {
        }
        queue.add(req)
    }

    /**
     * When no IPC call is being handled, checkCallingOrSelfPermission reports this app's own
     * grant, so both helpers answer for the app itself.
     */
    private fun checkCameraPermission(): Boolean{
        val permission = "android.permission.CAMERA"
        val res = fragmentActivity.checkCallingOrSelfPermission(permission)
        return res == PackageManager.PERMISSION_GRANTED
    }
    /**
     * Consulted only below API 33, because the click handler skips it from TIRAMISU onwards.
     */
    private fun checkWriteExternalPermission(): Boolean {
        val permission = "android.permission.WRITE_EXTERNAL_STORAGE"
        val res = fragmentActivity.checkCallingOrSelfPermission(permission)
        return res == PackageManager.PERMISSION_GRANTED
    }
    /**
     * Offers Gallery (index 0, request code 121) or Camera (index 1, request code 112), and
     * onActivityResult tells the two apart by those codes.
     */
    private fun requestmethod() {
        val alertDialog: AlertDialog.Builder = AlertDialog.Builder(fragmentActivity)
        alertDialog.setTitle("Choose Image Source")
        alertDialog.setItems(arrayOf("Gallery", "Camera"),object :
            DialogInterface.OnClickListener {
            override fun onClick(arg0: DialogInterface, which: Int) {
                when (which) {
                    0 -> {
                        val mediaIntent = Intent(
                            Intent.ACTION_PICK,
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                        )
                        startActivityForResult(mediaIntent, 121)
                    }
                    1 -> {
                        val takePictureIntent =
                            Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        var mediaStorageDir: File? = null;
                        // The folder is created under external storage when that storage is
                        // mounted, and in the app cache otherwise.
                        if (Environment.getExternalStorageState() ==
                            Environment.MEDIA_MOUNTED
                        ) {
                            mediaStorageDir = File(
                                Environment.getExternalStorageDirectory()
                                    .absolutePath, "nextcricket/"
                            );
                        } else {
                            mediaStorageDir = fragmentActivity.cacheDir;
                        }
                        if (!mediaStorageDir!!.exists()) {
                            mediaStorageDir.mkdirs();
                        }
                        // Create a media file name
                        val timeStamp = SimpleDateFormat(
                            "yyyyMMdd'T'HHmmss"
                        ).format(Date());
                        val mediaFile =
                            "picture_" + timeStamp + ".jpg";

                        // The capture file itself is always placed under external storage in
                        // nextcricket/. The authority string must match a FileProvider declared
                        // for the app, or getUriForFile throws.
                        val file = File(
                            Environment
                                .getExternalStorageDirectory().getAbsolutePath(),
                            "nextcricket/" + mediaFile
                        );

                        val photoURI =
                            FileProvider.getUriForFile(
                                fragmentActivity,
                                "belnolix.com.nextcricketscoring.fileprovider",
                                file
                            );

                        takePictureIntent.putExtra(
                            MediaStore.EXTRA_OUTPUT,
                            photoURI
                        );
                        // Kept in fields because the camera writes to the EXTRA_OUTPUT file and
                        // returns no image data, so onActivityResult reads the file back through
                        // initialURI.
                        initialURI = photoURI;
                        path = file;
                        takePictureIntent.addFlags(
                            Intent.FLAG_GRANT_READ_URI_PERMISSION
                        );

                        startActivityForResult(
                            takePictureIntent,
                            112
                        );
                    }
                }
            }
        })
        alertDialog.show()
    }
    /**
     * Handles both image sources the same way: load through the content resolver, scale, encode,
     * show circle-cropped and reveal rotate. Any failure clears encoded and shows a toast, while
     * the previous bitmap is still drawn. Every other case, including a cancelled pick, shows the
     * not-picked toast. In every case, rotatedemo runs 500 ms later.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        if (requestCode == 112 && resultCode == Activity.RESULT_OK) {
            try {
                this.bitmap = MediaStore.Images.Media.getBitmap(
                    fragmentActivity.contentResolver,
                    initialURI
                );
                bitmap = scalebitmap(bitmap)
                encoded = getStringImage(bitmap!!)
            } catch (e: Exception) {
                encoded = ""
                e.printStackTrace();
                Toast.makeText(fragmentActivity,"Error in file\n Please choose another one",Toast.LENGTH_LONG).show()
            }

            Glide.with(this)
                .load(bitmap)
                .apply(RequestOptions().circleCrop()).into(selectimage)
            rotate.visibility = View.VISIBLE

        } else if (requestCode == 121 && resultCode == Activity.RESULT_OK) {

            // The gallery result carries the URI of the picked image in the intent's data.
            val imageUri = intent!!.data
            try {
                bitmap = MediaStore.Images.Media.getBitmap(
                    fragmentActivity.contentResolver,
                    imageUri
                )
                bitmap = scalebitmap(bitmap)
                encoded = getStringImage(bitmap!!)
            }catch (e : Exception){
                encoded = ""
                e.printStackTrace()
                Toast.makeText(fragmentActivity,"Error in file\n Please choose another one",Toast.LENGTH_LONG).show()

            }
            Glide.with(this)
                .load(bitmap)
                .apply(RequestOptions().circleCrop()).into(selectimage)
            rotate.visibility = View.VISIBLE
        } else {

            Toast.makeText(fragmentActivity, "You haven't picked Image", Toast.LENGTH_LONG)
                .show();
        }
        Handler().postDelayed(Runnable {
            rotatedemo()
        }, 500)

    }
    /**
     * With no encoded image it only re-enables rotate. Otherwise it passes the bitmap through
     * rotate with 360 degrees, redraws it, and re-encodes it so encoded matches the picture shown.
     * The button stays disabled for 500 ms before it is enabled again.
     */
    private fun rotatedemo() {
        Log.d("clickedbutten", "rotate")
        rotate.isClickable = false
        if (encoded.equals("")) {
            rotate.isClickable = true
        } else {
            if (bitmap != null) {
                bitmap = rotate(bitmap!!, 360f)
                Glide.with(this)
                    .load(bitmap)
                    .apply(RequestOptions().circleCrop()).into(selectimage)


                encoded = getStringImage(bitmap!!)
                Handler().postDelayed(Runnable {
                    Log.d("clickedbutten", "done")
                    rotate.isClickable = true

                }, 500)
            } else {
                rotate.isClickable = true
            }
        }


    }
    /**
     * Integer division drives the scaling. A 3000x4000 image gives ratio 3 and becomes 1000x1333.
     * A 1999 px wide image gives ratio 1 and is left unchanged. Anything under 1000 px gives 0 and
     * is also left alone, so there is no division by zero. A null input throws inside the try, and
     * the catch returns it as it is.
     */
    private fun scalebitmap(bitmap: Bitmap?): Bitmap? {
        return try {
            var copy_bitmap = bitmap
            val bHeight = copy_bitmap!!.height
            val bWidth = copy_bitmap.width
            // scale factor relative to a 1000 px width
            val ratio = bWidth / 1000
            if (ratio > 1) {
                copy_bitmap = Bitmap.createScaledBitmap(
                    copy_bitmap,
                    bWidth / ratio,
                    bHeight / ratio,
                    false
                )
            }
            copy_bitmap
        } catch (e: java.lang.Exception) {
            bitmap
        }
    }


    /**
     * Compresses to JPEG at quality 90 and Base64-encodes with DEFAULT flags, which insert line
     * breaks into the text. addplayerapi posts this string as the image field.
     */
    fun getStringImage(bmp: Bitmap): String {
        val baos = ByteArrayOutputStream()
        bmp.compress(Bitmap.CompressFormat.JPEG, 90, baos)
        val imageBytes: ByteArray = baos.toByteArray()
        val encodedImage = Base64.encodeToString(imageBytes, Base64.DEFAULT)
        Log.e("encodedImage", encodedImage)
        return encodedImage
    }
    /**
     * Returns a bitmap drawn through a rotation matrix with filtering. At 90 degrees the
     * dimensions swap, so a 1000x750 input comes back 750x1000.
     */
    fun rotate(bitmap: Bitmap, degrees: Float): Bitmap {
        val matrix = Matrix()
        matrix.postRotate(degrees)
        return Bitmap.createBitmap(
            bitmap,
            0,
            0,
            bitmap.width,
            bitmap.height,
            matrix,
            true
        )
    }

    fun toast(response: String) {
        Toast.makeText(fragmentActivity,response,Toast.LENGTH_SHORT).show()
    }

    /**
     * This runs in two steps. It first creates the player, then links the returned ID to
     * teamid through addRemovePlayer, and reloads the list only when the link succeeds.
     * Both requests use timeout 0 and one retry.
     */
    private fun addplayerapi(nam: String, phone: String, dialog: Dialog) {
        // The dialog's progress bar, not the fragment's overlay, marks this request.
        progress.visibility = View.VISIBLE
        // A fresh queue for each call, separate from sharedQueue, so tag cancellations in the list
        // loaders and the stop in onDestroy do not touch it.
        val queue = Volley.newRequestQueue(fragmentActivity)
        val url = Constant.addPlayer
        val req: StringRequest = object : StringRequest(Request.Method.POST, url,
            Response.Listener<String> { response ->
                try {
                    Log.i("VOLLEY_res", "my responce>>$response")

                    val jsonObject =JSONObject(response)
                    val status = jsonObject.getString("status")
                    val detail = jsonObject.getJSONObject("detail")
                    // A status of "success" links the newly created ID. If the returned ID is
                    // empty, the team id is sent as pid instead.
                    if(status == "success") {
                        val id = detail.getString("ID")
                        val name = detail.getString("Name")
                        val image = detail.getString("Image")
                        val phone = detail.getString("Phone")
                        val team = detail.getString("Team")
                        selectimage.setImageResource(R.drawable.edit_img_layer12)
                        val new_id = if(id != "") id else teamid
                        dialog.dismiss()

                        // Second step: the ID is appended to the addRemovePlayer URL. The reply
                        // body is not read, and any successful reply triggers getteams.
                        val url_vol = Constant_sc.addRemovePlayer+teamid+"&pid="+new_id
                        Log.i("VOLLEY_SCORER", "my responce>>$url_vol")
                        val linkRequest: StringRequest = object : StringRequest(Request.Method.POST, url_vol, Response.Listener<String?> { response ->
                            //In this method we will get the response from WebServer
                            progress.visibility = View.GONE
                            getteams()


                        }, Response.ErrorListener { error -> //THis code is executed when any error occurred
                            Log.i("VOLLEY_resver", "my responce>>$error");

                            progress.visibility = View.GONE
                        }) {
                        }
                        linkRequest.retryPolicy = DefaultRetryPolicy(
                            0,
                            1,
                            1f
                        )
                        Volley.newRequestQueue(fragmentActivity).add(linkRequest)
                    }else{
                        // A status of "duplicate" means the player already exists, and the ID the
                        // server returned is linked the same way.
                        if(status == "duplicate"){
                            val id = detail.getString("ID")
                            val name = detail.getString("Name")
                            val image = detail.getString("Image")
                            val phone = detail.getString("Phone")
                            val team = detail.getString("Team")
                            selectimage.setImageResource(R.drawable.edit_img_layer12)
                            val new_id = id
                            dialog.dismiss()

                            val url_vol = Constant_sc.addRemovePlayer+teamid+"&pid="+new_id
                            Log.i("VOLLEY_resdata", "my responce>>$url_vol")
                            val linkRequest: StringRequest = object : StringRequest(Request.Method.POST, url_vol, Response.Listener<String?> { response ->
                                //In this method we will get the response from WebServer
                                progress.visibility = View.GONE
                                getteams()


                            }, Response.ErrorListener { error -> //THis code is executed when any error occurred
                                Log.i("VOLLEY_resver", "my responce>>$error");

                                progress.visibility = View.GONE
                            }) {
                            }
                            linkRequest.retryPolicy = DefaultRetryPolicy(
                                0,
                                1,
                                1f
                            )
                            Volley.newRequestQueue(fragmentActivity).add(linkRequest)
                        }
                        // For every status other than success, the text of the detail object is
                        // shown as a toast and the dialog is closed; for a duplicate, this happens
                        // after the link request has been queued.
                        Toast.makeText(fragmentActivity,jsonObject.getString("detail"),
                            Toast.LENGTH_LONG).show()
                        dialog.dismiss()


                    }

                } catch (e: JSONException) {
                    // A reply that is not valid JSON, or that lacks status or detail, closes the
                    // dialog and hides the progress bar without reloading.
                    dialog.dismiss()

                    progress.visibility = View.GONE
                    e.printStackTrace()
                }

            }, Response.ErrorListener { error ->
                Log.i("VOLLEY_res", "eerr2>>$error")
                progress.visibility = View.GONE

            }) {
            // Sent as form fields. Only name, phone and image vary from call to call; the other
            // keys always carry the same fixed strings.
            override fun getParams(): MutableMap<String, String> {
                val params = HashMap<String, String>()
                params["ptype"] = "normal"
                params["team"] = "five"
                params["fixid"] = "five"
                params["pid"] = "five"
                params["name"] = nam
                params["phone"] = phone
                params["image"] = encoded

                params["date"] = "five"
                params["time"] = "five"
                params["status"] = "five"
                Log.i("params", params.toString())

                return params
            }
        }
        req.setRetryPolicy(
            DefaultRetryPolicy(
                0,
                1,
                1f
            )
        )
        queue.add(req)
    }

}
