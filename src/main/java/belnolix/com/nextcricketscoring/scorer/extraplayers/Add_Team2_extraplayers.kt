/*
 * Shows the players of team 2 for the current match, lets the scorer search them and pick them
 * through Choose_player_adapter, and closes the activity once at least two are selected. Team
 * lists come from the server over Volley. Each response clears list_main, rebuilds the adapter and
 * registers this fragment for the adapter's callbacks, which update the selected count, the
 * progress overlay and trigger reloads. A dialog adds brand-new players, with a photo from gallery
 * or camera that is scaled, optionally rotated and Base64-encoded into encoded, or links existing
 * players found by name. The dialog's views are stored in fields, so image results and searches
 * always act on the most recently opened dialog.
 */
package belnolix.com.nextcricketscoring.scorer.extraplayers

import android.Manifest
import android.annotation.SuppressLint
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
import android.os.Looper
import android.provider.MediaStore
import android.text.Editable
import android.text.Html
import android.text.TextWatcher
import android.util.Base64
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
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
import java.util.HashMap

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

class Add_Team2_extraplayers : Fragment(), Choose_player_adapter.Valuechange, Choose_player_adapter.Processing, Choose_player_adapter.Refresh {
    /**
     * Called back by the adapter; only "yes" triggers a reload of the team list, any other value
     * is ignored.
     */
    override fun refresing(visibile: String, view: View) {
        if (visibile == "yes") {
            getteams()
        }
    }

    lateinit var player_added: TextView
    lateinit var players_select_rv: RecyclerView
    lateinit var submit_teams: TextView
    lateinit var fragmentActivity: FragmentActivity
    private var requestQueue: RequestQueue? = null
    lateinit var adapter: Choose_player_adapter
    lateinit var process_lay: RelativeLayout
    lateinit var add_new: FloatingActionButton
    /**
     * Number of selected players, set from the server's SelectedPlayer value and from adapter
     * callbacks; submit_teams refuses to finish while it is below 2.
     */
    var players = 0
    override fun process(visibile: String, view: View) {
        progress_lay(visibile)
    }

    /**
     * The adapter reports the new selected count as a string, e.g. "5" shows "5 Player Added" and
     * sets players to 5; toInt throws NumberFormatException if the string is not a whole number.
     */
    override fun myvalues(id: String, view: View) {
        player_added.text = "$id Player Added"
        players = id.toInt()
    }

    /**
     * Last picked or captured image after scaling, kept so the rotate button can turn it again and
     * re-encode it.
     */
    var bitmap: Bitmap? = null
    lateinit var selectimage: ImageView
    lateinit var rotate: ImageView
    lateinit var progress: ProgressBar

    @SuppressLint("InlinedApi")
    private val permissions = arrayOf(
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
            Manifest.permission.CAMERA)

    /**
     * Base64 JPEG of the current dialog image, sent as the Image form field; addplayer resets it
     * so a photo from an earlier dialog is not reused.
     */
    internal var encoded = ""
    internal var path: File? = null
    /**
     * Content URI handed to the camera as EXTRA_OUTPUT; onActivityResult reads the captured photo
     * from here because the camera result carries no image data.
     */
    internal var initialURI: Uri? = null

    lateinit var recycler_list: RecyclerView
    lateinit var noplayer: TextView
    /**
     * Team the add-player requests post to; set from Constant_sc.team2id when the add button is
     * pressed and kept when the success dialog reopens addplayer.
     */
    internal var teamid = ""
    /**
     * Rows for the main list; cleared and refilled by each getteams or searchteams response before
     * a new adapter is built on it.
     */
    internal var list_main: ArrayList<Model_class_one> = ArrayList()

    /**
     * Results of the existing-player search; the item click listener reads it by position, so it
     * must match the adapter last set on recycler_list.
     */
    var list: ArrayList<Model_class_one> = ArrayList()
    lateinit var swiperefresh: SwipeRefreshLayout
    lateinit var header: ImageView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_add__team__scorer, container, false)
        assignids(view)
        setHasOptionsMenu(true)
        // The overlay stays visible until the first team response or error hides it.
        progress_lay("yes")
        (fragmentActivity as AddPlayersActivity).settitle(AddPlayersActivity.team2name)
        // The first load runs 200 ms later on the UI thread; onResume also calls getteams, so two
        // requests can be in flight, and whichever answers last rebuilds the adapter.
        val handler = Handler()
        handler.postDelayed({
            activity!!.runOnUiThread {
                getteams()
            }
        }, 200)
        // Needs at least two selected players; otherwise the hosting activity is finished, e.g.
        // players = 1 shows the toast and players = 2 closes it.
        submit_teams.setOnClickListener {
            if (players < 2) {
                Toast.makeText(fragmentActivity, "Please Select at least 2 players", Toast.LENGTH_SHORT).show()
            } else {
                (fragmentActivity as AddPlayersActivity).finish()
            }
        }
        // Opens the dialog in "new" mode with empty name and image, after pointing teamid at team
        // 2.
        add_new.setOnClickListener {
            teamid = Constant_sc.team2id
            addplayer("new", "", "", "")
        }
        return view
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.search, menu)
        val actionView = menu.findItem(R.id.action_search)
        // The SearchView is built in code and installed as the action view, so the menu layout
        // does not have to declare one.
        val searchView = SearchView(context!!)
        searchView.queryHint = "Search"
        MenuItemCompat.setShowAsAction(actionView, MenuItem.SHOW_AS_ACTION_IF_ROOM or MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW)
        MenuItemCompat.setActionView(actionView, searchView)
        changeSearchViewTextColor(searchView)
        // Replaces the plain hint set above with white HTML text taken from a string resource.
        searchView.queryHint = Html.fromHtml("<font color = #FFFFFF>" + resources.getString(R.string.Search_Stations) + "</font>")
        search(MenuItemCompat.getActionView(actionView) as SearchView)
    }

    /**
     * Every text change queries the server; a blank or whitespace-only query reloads the full team
     * list instead of searching. Returning false on submit leaves submit handling to the
     * SearchView.
     */
    private fun search(searchView: SearchView) {
        try {
            searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                override fun onQueryTextSubmit(query: String): Boolean {
                    return false
                }

                override fun onQueryTextChange(newText: String): Boolean {
                    Log.d("textchanges", newText)
                    if (newText.trim { it <= ' ' } == "") {
                        getteams()
                    } else {
                        searchteams(newText)
                    }
                    return true
                }
            })
        } catch (s: Exception) {

        }
    }

    /**
     * Reaches the SearchView's internal text field by its id; the cast throws if that view is
     * missing or of another type.
     */
    private fun changeSearchViewTextColor(viewGroup: ViewGroup) {
        val editText = viewGroup.findViewById(R.id.search_src_text) as SearchView.SearchAutoComplete
        editText.setHintTextColor(resources.getColor(android.R.color.white))
        editText.textSize = 16f
        editText.setTextColor(Color.WHITE)
    }

    /**
     * Same parsing as getteams but filtered on the server; the response must hold a Detail object
     * with SelectedPlayer and a ListDetail array.
     */
    private fun searchteams(searchtext: String) {
        progress_lay("yes")
        val queue = requestQueue ?: Volley.newRequestQueue(fragmentActivity).also { requestQueue = it }
        // Search text is URL-encoded as UTF-8 before going into the query string, e.g. "Ravi K"
        // becomes "Ravi+K".
        val url = Constant_sc.searchTeamPlayer + AddPlayersActivity.team2id + "&search=" + URLEncoder.encode(searchtext, "UTF-8")
        val request = object : StringRequest(Request.Method.POST, url, Response.Listener { s ->
            try {
                list_main.clear()
                Log.i("VOLLEY_res", "my responce>>$s  >>>  ${Constant_sc.team1id}")
                val jsonObject = JSONObject(s)
                val object3 = jsonObject.getJSONObject("Detail")
                val cricketValue1 = object3.getString("SelectedPlayer")
                player_added.text = cricketValue1 + " Players Added"
                players = cricketValue1.toInt()
                val jsonArray = jsonObject.getJSONArray("ListDetail")
                for (i in 0 until jsonArray.length()) {
                    val jsonObject2 = jsonArray.getJSONObject(i)
                    val pid = jsonObject2.getString("PID")
                    val PlayerName = jsonObject2.getString("PlayerName")
                    val tnme = jsonObject2.getString("PlayingRole")
                    val Image = jsonObject2.getString("Image")
                    val status = jsonObject2.getString("Status")
                    // Image is passed before PlayingRole, the same slot order org_data1 uses for
                    // its own fields.
                    list_main.add(Model_class_one(pid, PlayerName, Image, tnme, status))
                }
                // A new adapter is built for every response and this fragment registers for its
                // three callbacks, which lead back to myvalues, process and refresing.
                adapter = Choose_player_adapter(fragmentActivity, list_main, Constant_sc.team2id)
                players_select_rv.adapter = adapter
                adapter.myclick(this)
                adapter.visibile(this)
                adapter.refresh(this)
                progress_lay("no")
            } catch (s1: JSONException) {
                s1.printStackTrace()
                progress_lay("no")
                Log.i("VOLLEY_res", "my responce>>$s1")
            }
        }, Response.ErrorListener { s ->
            progress_lay("no")
            Log.i("VOLLEY_res", "my responce>>$s")
        }) {}
        // Volley retry policy with a 0 ms initial timeout, at most one retry and a backoff
        // multiplier of 1.0.
        request.retryPolicy = DefaultRetryPolicy(0, 1, 1.0f)
        queue.add(request)
    }

    /**
     * Only the exact string "yes" shows the overlay; any other value hides it.
     */
    private fun progress_lay(visible: String) {
        if (visible.equals("yes")) {
            process_lay.visibility = View.VISIBLE
        } else {
            process_lay.visibility = View.GONE
        }
    }

    private fun assignids(view: View) {
        players_select_rv = view.findViewById(R.id.players_select_rv)
        submit_teams = view.findViewById(R.id.submit_teams)
        process_lay = view.findViewById(R.id.process_lay)
        player_added = view.findViewById(R.id.player_added)
        add_new = view.findViewById(R.id.add_new)
        // A grid with a span count of 1 lays the players out as a single column.
        val llm = GridLayoutManager(context, 1)
        players_select_rv.layoutManager = llm
    }

    /**
     * The activity is cast and stored before super runs, so fragmentActivity is set before
     * onCreateView and every request that needs it.
     */
    override fun onAttach(activity: Activity) {
        this.fragmentActivity = activity as FragmentActivity
        super.onAttach(activity)
    }

    /**
     * Reloads whenever the fragment returns to the foreground, picking up changes made elsewhere.
     */
    override fun onResume() {
        super.onResume()
        getteams()
    }

    /**
     * Stops the shared queue and drops it, so a later call to getteams, searchteams or org_data1
     * creates a fresh queue.
     */
    override fun onDestroy() {
        requestQueue?.stop()
        requestQueue = null
        super.onDestroy()
    }

    /**
     * Loads the full team 2 list with a GET; the queue is created lazily and shared with
     * searchteams and org_data1.
     */
    private fun getteams() {
        progress_lay("yes")
        val queue = requestQueue ?: Volley.newRequestQueue(fragmentActivity).also { requestQueue = it }
        val url = Constant_sc.getTeamPlayer + Constant_sc.team2id
        val request = object : StringRequest(Request.Method.GET, url, Response.Listener { s ->
            Log.i("VOLLEY_res", "my responce>>$s")
            try {
                // Cleared first so a response replaces the rows rather than appending to them; a
                // JSONException after this point leaves the list partly filled and only hides the
                // overlay.
                list_main.clear()
                val jsonObject = JSONObject(s)
                val object3 = jsonObject.getJSONObject("Detail")
                val cricketValue1 = object3.getString("SelectedPlayer")
                player_added.text = cricketValue1 + " Players Added"
                players = cricketValue1.toInt()

                val jsonArray = jsonObject.getJSONArray("ListDetail")
                for (i in 0 until jsonArray.length()) {
                    val jsonObject2 = jsonArray.getJSONObject(i)
                    val pid = jsonObject2.getString("PID")
                    val PlayerName = jsonObject2.getString("PlayerName")
                    val tnme = jsonObject2.getString("PlayingRole")
                    val Image = jsonObject2.getString("Image")
                    val status = jsonObject2.getString("Status")
                    list_main.add(Model_class_one(pid, PlayerName, Image, tnme, status))
                }
                adapter = Choose_player_adapter(fragmentActivity, list_main, Constant_sc.team2id)
                players_select_rv.adapter = adapter
                adapter.myclick(this)
                adapter.visibile(this)
                adapter.refresh(this)
                progress_lay("no")
            } catch (s1: JSONException) {
                s1.printStackTrace()
                progress_lay("no")
                Log.i("VOLLEY_res", "my responce>>$s1")
            }
        }, Response.ErrorListener { s ->
            progress_lay("no")
            Log.i("VOLLEY_res", "my responce>>$s")
        }) {}
        request.retryPolicy = DefaultRetryPolicy(0, 1, 1.0f)
        queue.add(request)
    }

    /**
     * Builds the add-player dialog with a "New Player" tab for creating a player with name, phone
     * and photo and an "Existing Player" tab for linking a player found by name. type "update"
     * hides the tabs and relabels the button; image is shown as the starting picture.
     */
    fun addplayer(type: String, updateid: String, nme: String, image: String) {
        encoded = ""
        val dialog = Dialog(fragmentActivity)
        dialog.requestWindowFeature(Window.FEATURE_ACTION_BAR)
        dialog.setCanceledOnTouchOutside(false)
        dialog.setContentView(R.layout.addplayer_dialog)
        // These fields are reassigned on every call, so onActivityResult, org_data1 and
        // addplayerapi use the views of the dialog opened last.
        selectimage = dialog.findViewById(R.id.selectimage)
        val add_playerbutton = dialog.findViewById<Button>(R.id.add_playerbutton)
        val edit_name = dialog.findViewById<EditText>(R.id.edit_name)
        val edit_phone = dialog.findViewById<EditText>(R.id.edit_phone)
        val tablay = dialog.findViewById<TabLayout>(R.id.tablay)
        val exiting_player = dialog.findViewById<LinearLayout>(R.id.exiting_player)
        val new_player = dialog.findViewById<LinearLayout>(R.id.new_player)
        val cross = dialog.findViewById<ImageView>(R.id.cross)
        recycler_list = dialog.findViewById(R.id.recycler_list)
        val serch_playername = dialog.findViewById<EditText>(R.id.search_name)
        noplayer = dialog.findViewById(R.id.noplayer)
        noplayer.visibility = View.GONE
        val llm = LinearLayoutManager(fragmentActivity, LinearLayoutManager.VERTICAL, false)
        recycler_list.layoutManager = llm
        Glide.with(this).load(image).apply(RequestOptions().circleCrop()).into(selectimage)
        edit_name.setText(nme)
        // Tab 0 is new player and tab 1 is existing player; the listener below only switches the
        // two panels when a tab is selected.
        tablay.addTab(tablay.newTab().setText("New Player"))
        tablay.addTab(tablay.newTab().setText("Existing Player"))
        tablay.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                if (tablay.selectedTabPosition == 0) {
                    new_player.visibility = View.VISIBLE
                    exiting_player.visibility = View.GONE
                } else if (tablay.selectedTabPosition == 1) {
                    new_player.visibility = View.GONE
                    exiting_player.visibility = View.VISIBLE
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {

            }

            override fun onTabReselected(tab: TabLayout.Tab?) {

            }
        })
        cross.setOnClickListener { dialog.dismiss() }
        if (type == "update") {
            tablay.visibility = View.GONE
        }
        // Each keystroke in the search box sends a search request, including when the text becomes
        // empty.
        serch_playername.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                org_data1(s.toString())
            }

            override fun afterTextChanged(s: Editable) {

            }
        })
        rotate = dialog.findViewById(R.id.rotate)
        progress = dialog.findViewById(R.id.progress)
        rotate.visibility = View.GONE
        // From Android 13 the storage check is skipped and only the camera permission matters.
        // When a needed permission is missing on Android 6 or later, permissions are requested
        // under code 1112 instead of opening the image source chooser.
        selectimage.setOnClickListener {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU || checkWriteExternalPermission()) {
                if (checkCameraPermission()) {
                    requestmethod()
                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        val hasPermission = fragmentActivity!!.checkSelfPermission(permissions.toString())
                        if (hasPermission != PackageManager.PERMISSION_GRANTED) {
                            requestPermissions(permissions, 1112)
                        }
                    } else {
                        requestmethod()
                    }
                }
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    val hasPermission = fragmentActivity!!.checkSelfPermission(permissions.toString())
                    if (hasPermission != PackageManager.PERMISSION_GRANTED) {
                        requestPermissions(permissions, 1112)
                    }
                } else {
                    requestmethod()
                }
            }
        }
        // Turns the current image by 90 degrees, e.g. 1166x866 becomes 866x1166, then shows and
        // re-encodes it. The button is disabled while this runs and re-enabled 500 ms later, and
        // it does nothing unless an image was encoded and bitmap is set.
        rotate.setOnClickListener {
            Log.d("clickedbutten", "rotate")
            rotate.isClickable = false
            if (!encoded.equals("")) {
                if (bitmap != null) {
                    bitmap = rotate(bitmap!!, 90f)
                    Glide.with(this).load(bitmap).apply(RequestOptions().circleCrop()).into(selectimage)
                    encoded = getStringImage(bitmap!!)
                    Handler(Looper.getMainLooper()).postDelayed({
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
        // A name is required. A new player without a photo is sent with a string resource as the
        // image, while an update without a new photo sends an empty encoded value.
        add_playerbutton.setOnClickListener {
            if (edit_name.text.toString() == "" || edit_name.text.toString().length <= 0) {
                edit_name.error = "Please Enter Name"
            } else {
                if (encoded.isEmpty() && type == "new") {
                    encoded = resources.getString(R.string.demoplayerimage)
                }
                val nme = edit_name.text.toString()
                val phone = edit_phone.text.toString()
                addplayerapi(nme, phone, dialog)
            }
        }
        // Tapping a search result asks for confirmation, then posts that player's ID with teamid
        // to link the player to the team. Whatever the server answers is shown as a toast and the
        // team list is reloaded.
        val listener = object : RecyclerItemClickListener.OnItemClickListener {
            override fun onItemClick(view1: View?, position: Int) {
                val item = list.get(position)
                val dialog = AlertDialog.Builder(fragmentActivity)
                dialog.setTitle("Add Player").setMessage("Do You Want to add this player")
                        .setCancelable(false).setPositiveButton("Yes", object : DialogInterface.OnClickListener {
                            override fun onClick(dialog: DialogInterface, which: Int) {
                                val playerid = item.ID
                                progress.visibility = View.VISIBLE
                                // A fresh queue is made for each link request instead of the
                                // shared requestQueue, so onDestroy does not stop it.
                                val queue = Volley.newRequestQueue(fragmentActivity)
                                val url = Constant.addTeamPlayer
                                val request = object : StringRequest(Request.Method.POST, url, Response.Listener { s ->
                                    Log.i("VOLLEY_res", "my responce>>$s")
                                    try {
                                        toast(s)
                                        progress.visibility = View.GONE
                                        getteams()
                                    } catch (s1: JSONException) {
                                        s1.printStackTrace()
                                        Log.i("VOLLEY_res", "error>>$s1")
                                        toast("Something went wrong... Please try again later")
                                        progress.visibility = View.GONE
                                    }
                                }, Response.ErrorListener { s ->
                                    Log.i("VOLLEY_res", "eerr2>>$s")
                                    toast("Something went wrong... Please try again later")
                                    progress.visibility = View.GONE
                                }) {
                                    // Sent as form fields in the POST body: PID from the chosen
                                    // search result and the current teamid.
                                    override fun getParams(): Map<String, String> {
                                        val params = HashMap<String, String>()
                                        params["PID"] = playerid
                                        params["TeamID"] = teamid
                                        return params
                                    }
                                }
                                queue.add(request)
                            }
                        }).setNegativeButton("No", object : DialogInterface.OnClickListener {
                            override fun onClick(dialog: DialogInterface, which: Int) {

                            }
                        })
                val alertDialog = dialog.create()
                alertDialog.show()
            }

        }

        recycler_list.addOnItemTouchListener(RecyclerItemClickListener(fragmentActivity, listener))
        dialog.show()
    }

    /**
     * Searches all players by name for the Existing Player tab. The response must be a JSON array
     * of objects with ID, Name, Image, Phone and Team, and an empty array shows the "No player
     * with this name" text.
     */
    internal fun org_data1(txt: String) {
        val queue = requestQueue ?: Volley.newRequestQueue(fragmentActivity).also { requestQueue = it }
        val url = Constant.searchPlayerList + Constant.access_id + "&search=" + URLEncoder.encode(txt, "UTF-8")
        val request = object : StringRequest(Request.Method.POST, url, Response.Listener { s ->
            Log.i("VOLLEY_res", "my responce>>$s")
            try {
                // Cleared on each response, so list and the new PlayerSearchDialog adapter stay in
                // step for the click listener's positions.
                list.clear()
                val jsonArray = JSONArray(s)
                if (jsonArray.length() == 0) {
                    noplayer.visibility = View.VISIBLE
                    noplayer.text = "No player with this name"
                } else {
                    noplayer.visibility = View.GONE
                    noplayer.text = "No player with this name"
                }
                for (i in 0 until jsonArray.length()) {
                    val `object` = jsonArray.getJSONObject(i)
                    val id = `object`.getString("ID")
                    val team = `object`.getString("Name")
                    val storename = `object`.getString("Image")
                    val msg = `object`.getString("Phone")
                    val uid = `object`.getString("Team")
                    list.add(Model_class_one(id, team, storename, msg, uid))
                }
                recycler_list.adapter = PlayerSearchDialog(fragmentActivity, list)

            } catch (s1: JSONException) {
                s1.printStackTrace()
            }
        }, Response.ErrorListener { s -> Log.i("VOLLEY_res", "eerr2>>$s") }) {}
        queue.add(request)
    }

    /**
     * checkCallingOrSelfPermission returns PERMISSION_GRANTED only when this app holds the
     * permission.
     */
    private fun checkCameraPermission(): Boolean {
        val permission = Manifest.permission.CAMERA
        val res = fragmentActivity!!.checkCallingOrSelfPermission(permission)
        return res == PackageManager.PERMISSION_GRANTED
    }

    private fun checkWriteExternalPermission(): Boolean {
        val permission = Manifest.permission.WRITE_EXTERNAL_STORAGE
        val res = fragmentActivity!!.checkCallingOrSelfPermission(permission)
        return res == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Offers Gallery, which returns through request code 121, or Camera, which returns through
     * request code 112.
     */
    private fun requestmethod() {
        val alertDialog = AlertDialog.Builder(fragmentActivity!!)
        alertDialog.setTitle("Choose Image Source")
        val animals = arrayOf<CharSequence>("Gallery", "Camera")
        alertDialog.setItems(animals, DialogInterface.OnClickListener { dialog, which ->
            if (which == 0) {
                val intent = Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
                startActivityForResult(intent, 121)
            } else if (which == 1) {
                // The camera writes to a JPEG under the nextcricket folder named from the current
                // time to the second, exposed through the FileProvider authority. initialURI and
                // path are stored so onActivityResult can read the photo back.
                val i = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                var mediaStorage: File? = null
                // The folder is created if missing, on external storage when it is mounted and in
                // the app cache otherwise.
                if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
                    mediaStorage = File(Environment.getExternalStorageDirectory().absolutePath, "nextcricket/")
                } else {
                    mediaStorage = fragmentActivity!!.cacheDir
                }
                if (!mediaStorage!!.exists()) {
                    mediaStorage.mkdirs()
                }

                val timeStamp = SimpleDateFormat("yyyyMMdd'T'HHmmss").format(Date())
                val mImageName = "picture_$timeStamp.jpg"
                val file = File(Environment.getExternalStorageDirectory().absolutePath, "nextcricket/" + mImageName)
                val uri = FileProvider.getUriForFile(fragmentActivity!!, "belnolix.com.nextcricketscoring.fileprovider", file)
                i.putExtra(MediaStore.EXTRA_OUTPUT, uri)
                initialURI = uri
                path = file
                i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                startActivityForResult(i, 112)
            }
        })
        alertDialog.show()
    }

    /**
     * Both image sources go through the same steps: load the bitmap, scale it, encode it, show it
     * round-cropped and reveal the rotate button. A load failure clears encoded and asks for
     * another file, while a cancelled or failed pick only shows a toast.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 112 && resultCode == Activity.RESULT_OK) {
            try {
                bitmap = MediaStore.Images.Media.getBitmap(fragmentActivity!!.contentResolver, initialURI)
                bitmap = scalebitmap(bitmap)
                encoded = getStringImage(bitmap!!)
            } catch (e: Exception) {
                e.printStackTrace()
                encoded = ""
                Toast.makeText(fragmentActivity, "Error in file\n Please choose another one", Toast.LENGTH_LONG).show()
            }

            Glide.with(this).load(bitmap).apply(RequestOptions().circleCrop()).into(selectimage)
            rotate.visibility = View.VISIBLE
        } else if (requestCode == 121 && resultCode == Activity.RESULT_OK) {
            // The gallery result carries the picked image's URI in the Intent data.
            val selectedImageUri = data!!.data
            try {
                bitmap = MediaStore.Images.Media.getBitmap(fragmentActivity!!.contentResolver, selectedImageUri)
                bitmap = scalebitmap(bitmap)
                encoded = getStringImage(bitmap!!)
            } catch (c: Exception) {
                c.printStackTrace()
                encoded = ""
                Toast.makeText(fragmentActivity, "Error in file\n Please choose another one", Toast.LENGTH_LONG).show()
            }

            Glide.with(this).load(bitmap).apply(RequestOptions().circleCrop()).into(selectimage)
            rotate.visibility = View.VISIBLE
        } else {
            Toast.makeText(fragmentActivity!!, "You haven't picked Image", Toast.LENGTH_LONG).show()
        }

        // rotatedemo runs 500 ms after every result, including cancelled ones; with encoded empty
        // it only re-enables the rotate button.
        val handler = Handler()
        handler.postDelayed(Runnable { rotatedemo() }, 500)
    }

    // A full turn leaves the picture as it is but re-renders and re-encodes it
    private fun rotatedemo() {
        Log.d("clickedbutten", "rotate")
        rotate.isClickable = false
        // Same guards as the rotate button: without an encoded image or a bitmap the button is
        // simply made clickable again.
        if (!encoded.equals("")) {
            if (bitmap != null) {
                bitmap = rotate(bitmap!!, 360f)
                Glide.with(this).load(bitmap).apply(RequestOptions().circleCrop()).into(selectimage)
                encoded = getStringImage(bitmap!!)
                Handler(Looper.getMainLooper()).postDelayed({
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

    // Shrinks images wider than 2000 px by an integer factor
    private fun scalebitmap(mbitmap: Bitmap?): Bitmap? {
        // The factor is integer width / 1000, e.g. 3500x2600 gives 3 and becomes 1166x866, while
        // 1999 px wide gives 1 and is returned as is. A null input throws inside the try, is
        // swallowed, and null is returned.
        var bitmap = mbitmap
        try {
            val h = bitmap!!.height
            val w = bitmap.width
            val f = w / 1000
            if (f > 1) {
                bitmap = Bitmap.createScaledBitmap(bitmap, w / f, h / f, false)
            }
        } catch (s: Exception) {

        }
        return bitmap
    }

    /**
     * JPEG at quality 90; Base64.DEFAULT wraps the output with line breaks. The whole string is
     * also written to the log.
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
     * Rotates about the origin with filtering on; createBitmap sizes the result to the rotated
     * bounds, so 90 degrees swaps width and height and 360 keeps them.
     */
    fun rotate(originImage: Bitmap, degree: Float): Bitmap {
        val width = originImage.width
        val height = originImage.height
        val matrix = Matrix()
        matrix.postRotate(degree)
        val rotatedBitmap = Bitmap.createBitmap(originImage, 0, 0, width, height, matrix, true)
        return rotatedBitmap
    }

    private fun toast(response: String) {
        Toast.makeText(fragmentActivity, response, Toast.LENGTH_SHORT).show()
    }

    /**
     * Posts a new player as form fields: teamid, name, phone, the logged-in user's access id and
     * the Base64 image. Any response string counts as success, while a Volley error only hides the
     * progress bar.
     */
    private fun addplayerapi(nam: String, phone: String, dialog: Dialog) {
        progress.visibility = View.VISIBLE
        val queue = Volley.newRequestQueue(fragmentActivity)
        val url = Constant.addPlayer
        val request = object : StringRequest(Request.Method.POST, url, Response.Listener { s ->
            Log.i("VOLLEY_res", "my responce>>$s")
            try {
                // On success the add dialog, and the progress bar inside it, is dismissed. The
                // follow-up dialog can reopen addplayer for another new player, and the team list
                // is reloaded.
                dialog.dismiss()
                val dialog1 = AlertDialog.Builder(fragmentActivity)
                dialog1.setTitle("Add Player").setMessage("Player Added Successful")
                        .setCancelable(false).setPositiveButton("Add New", object : DialogInterface.OnClickListener {
                            override fun onClick(dialog: DialogInterface, which: Int) {
                                addplayer("new", "", "", "")
                            }
                        }).setNegativeButton("Dismiss", object : DialogInterface.OnClickListener {
                            override fun onClick(dialog: DialogInterface, which: Int) {
                            }
                        })
                val alertDialog = dialog1.create()
                alertDialog.show()
                getteams()
            } catch (s1: JSONException) {
                s1.printStackTrace()
                Log.i("VOLLEY_res", "error>>$s1")
                progress.visibility = View.GONE
            }
        }, Response.ErrorListener { s ->
            Log.i("VOLLEY_res", "eerr2>>$s")
            progress.visibility = View.GONE
        }) {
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
        // Same retry settings as the list requests: 0 ms initial timeout and at most one retry.
        request.retryPolicy = DefaultRetryPolicy(0, 1, 1.0f)
        queue.add(request)
    }
}
