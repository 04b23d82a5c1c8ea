/*
 * Manages one team's squad as a scorer screen: it loads the team's players from the server, lists
 * them in a selectable grid and lets the user search that list or add, update and reuse players
 * through a dialog. All network calls go through one lazily created Volley queue, and each
 * response rebuilds the list and its adapter. The adapter reports back through three callbacks
 * that toggle the busy overlay, reload the team or update the player count. The add-player dialog
 * reassigns several view fields each time it opens, so image-pick results and search results
 * always land in the most recently opened dialog. A chosen picture is scaled, JPEG-compressed and
 * kept as a Base64 string until the player is submitted.
 */
package belnolix.com.nextcricketscoring.scorer.fragmnets_scorer

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Context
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
import java.net.URLEncoder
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
import belnolix.com.nextcricketscoring.scorer.MainActivityScorer
import belnolix.com.nextcricketscoring.scorer.adapter_scorer.Choose_player_adapter
import belnolix.com.nextcricketscoring.scorer.constant_scorer.Constant_sc

/**
 * Receives three adapter callbacks: process shows or hides the overlay, refresing reloads the
 * team, and myvalues updates the selected-player count.
 */
class Add_Team_Scorer : Fragment(), Choose_player_adapter.Valuechange,
        Choose_player_adapter.Processing, Choose_player_adapter.Refresh {

    lateinit var players_select_rv: RecyclerView
    lateinit var submit_teams: TextView
    lateinit var recycler_list: RecyclerView
    lateinit var add_new: FloatingActionButton
    lateinit var adapter: Choose_player_adapter
    lateinit var player_added: TextView

    lateinit var process_lay: RelativeLayout
    lateinit var progress: ProgressBar
    lateinit var rotate: ImageView
    lateinit var selectimage: ImageView
    /**
     * Last decoded picture from the camera or gallery. rotatedemo reads it later, so it must
     * survive until that delayed call runs.
     */
    var bitmap: Bitmap? = null
    lateinit var noplayer: TextView

    /**
     * Request codes that onActivityResult uses to tell a camera capture from a gallery pick.
     */
    private val PICK_FROM_CAMERA = 112
    private val PICK_FROM_FILE = 121
    /**
     * Set just before the camera is launched. The capture is written to this URI, and
     * onActivityResult reads it back from here.
     */
    internal var initialURI: Uri? = null
    internal var path: File? = null

    /**
     * Current number of selected players, parsed from the server's SelectedPlayer value or from
     * the adapter's myvalues callback.
     */
    var players: Int = 0
    lateinit var swiperefresh: SwipeRefreshLayout
    /**
     * Results of the existing-player search inside the dialog. A tapped row's position indexes
     * into this list, so it must match the adapter last set on recycler_list.
     */
    var list: ArrayList<Model_class_one> = ArrayList()
    /**
     * The team's players as shown in players_select_rv. It is cleared and refilled by each
     * getteams or searchteams response.
     */
    internal var list_main: ArrayList<Model_class_one> = ArrayList()

    /**
     * Passed as a whole to requestPermissions from the image picker's click handler.
     */
    private val permissions = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.CAMERA)
    lateinit var header: ImageView
    /**
     * Base64 JPEG of the chosen image, or "" when none is chosen. addplayer resets it, and submit
     * falls back to a demo image string for new players.
     */
    internal var encoded = ""
    lateinit var fragmentActivity: FragmentActivity
    /**
     * Team sent as team_id when an existing player is attached. The add button sets it to
     * Constant_sc.team1id before opening the dialog.
     */
    internal var teamid = ""
    private var requestQueue: RequestQueue? = null

    /**
     * Creates the Volley queue on first use with the application context and caches it. After
     * onDestroy clears it, the next call builds a new queue.
     */
    private fun sharedQueue(): RequestQueue {
        val current = requestQueue ?: Volley.newRequestQueue(fragmentActivity.applicationContext)
        requestQueue = current
        return current
    }

    /**
     * Adapter callback. It passes the flag to progress_lay, so only "yes" shows the overlay.
     */
    override fun process(visibile: String, view: View) {
        progress_lay(visibile)
    }

    /**
     * Adapter callback. It reloads the full team from the server only when the flag is exactly
     * "yes" and ignores any other value.
     */
    override fun refresing(visibile: String, view: View) {
        if (visibile.equals("yes")) {
            getteams()
        }
    }

    /**
     * Adapter callback. It shows the count and stores it in players; a non-numeric id makes
     * Integer.parseInt throw NumberFormatException here.
     */
    override fun myvalues(id: String, view: View) {
        player_added!!.setText(id + " Player Added")
        players = Integer.parseInt(id)
        Log.d("myvalyes", "id =   $id")
    }

    /**
     * fragmentActivity is already set here because onAttach runs before onCreateView. The overlay
     * is shown at once, and the team list itself is fetched again in onResume.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_add__team__scorer, container, false)
        (fragmentActivity as MainActivityScorer).settone()
        assignids(view)
        progress_lay("yes")

        // Posts RefreshRunnable to run on the main thread 200 ms after the view is built.
        Handler().postDelayed(RefreshRunnable(this), 200)
        setHasOptionsMenu(true)

        (fragmentActivity as MainActivityScorer).backclick("chooset1")
        (fragmentActivity as MainActivityScorer).backbutton("yes")

        // The add button captures teamid at click time, so an existing player picked in the dialog
        // is attached to team1id.
        submit_teams.setOnClickListener(ContinueClickListener(this))




        add_new.setOnClickListener(object : View.OnClickListener {

            override fun onClick(v: View) {
                teamid = Constant_sc.team1id
                addplayer("new", "", "", "")
            }
        })
        return view
    }

    /**
     * Builds a SearchView in code and installs it as the search item's collapsible action view. It
     * then reads it back through getActionView to attach the query listener.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.search, menu)
        val item = menu.findItem(R.id.action_search)
        val searchView = SearchView(context!!)
        searchView.queryHint = "Search"
        MenuItemCompat.setShowAsAction(item, MenuItem.SHOW_AS_ACTION_IF_ROOM or MenuItemCompat.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW)
        MenuItemCompat.setActionView(item, searchView)
        changeSearchViewTextColor(searchView)
        // Replaces the plain hint set above with a white, HTML-formatted hint taken from a string
        // resource.
        searchView.queryHint = Html.fromHtml("<font color = #FFFFFF>" + resources.getString(R.string.Search_Stations) + "</font>")
        val item1 = MenuItemCompat.getActionView(item)
        search(item1 as SearchView)
    }

    /**
     * Any exception while attaching the listener is swallowed, leaving the search box without a
     * listener.
     */
    private fun search(searchView: SearchView) {
        try {
            searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                override fun onQueryTextSubmit(query: String): Boolean {
                    return false
                }

                // Runs on every keystroke. A blank or whitespace-only query, such as "  ", reloads
                // the whole team through getteams, while any other text sends a server-side search
                // through searchteams.
                override fun onQueryTextChange(newText: String): Boolean {
                    Log.d("textchanges", newText)
                    if (newText.trim().toString() == "") {
                        getteams()
                    } else {
                        searchteams(newText)
                    }
                    return true
                }
            })
        } catch (ex: Exception) {
        }
    }

    /**
     * Finds the SearchView's inner text field by the AppCompat id and sets white hint and text at
     * 16sp.
     */
    private fun changeSearchViewTextColor(view: ViewGroup) {
        val searchView = view.findViewById<SearchView.SearchAutoComplete>(R.id.search_src_text)
        searchView.setHintTextColor(resources.getColor(android.R.color.white))
        searchView.textSize = 16f
        searchView.setTextColor(Color.WHITE)
    }

    /**
     * Server-side search within team1id. Like getteams, it shows the overlay, then replaces
     * list_main and the adapter from the response and hides the overlay on success, on a JSON
     * error and on a network error.
     */
    private fun searchteams(searchText: String) {
        progress_lay("yes")
        val queue = sharedQueue()
        // The search text is URL-encoded as UTF-8, so a query such as "a b" is sent as "a+b".
        val org_url = Constant_sc.searchTeamPlayer + Constant_sc.team1id + "&search=" + URLEncoder.encode(searchText, "UTF-8")
        val SCode: StringRequest = TeamSearchRequest(this, org_url, Request.Method.POST, org_url,
                Response.Listener { response ->
                    try {
                        // The list is cleared before parsing. If parsing then fails partway,
                        // list_main keeps only the rows read so far, but the adapter is not
                        // rebuilt.
                        list_main.clear()
                        Log.i("VOLLEY_res", "my responce>>$response  >>>  ${Constant_sc.team1id}")
                        val obj = JSONObject(response)
                        val detail = obj.getJSONObject("Detail")
                        val selectedplayers = detail.getString("SelectedPlayer")
                        player_added!!.text = "$selectedplayers Players Added"
                        // The same count drives both the label and the players field, so both stay
                        // in step after each load.
                        players = Integer.parseInt(selectedplayers)
                        val listt = obj.getJSONArray("ListDetail")
                        for (i in 0 until listt.length()) {
                            val jo = listt.getJSONObject(i)
                            val pid = jo.getString("PID")

                            val name = jo.getString("PlayerName")
                            val role = jo.getString("PlayingRole")
                            val color = jo.getString("Image")
                            val duc = jo.getString("Status")

                            list_main.add(Model_class_one(pid, name, color, role, duc))
                        }
                        // One adapter is built and attached after all rows are parsed, so an
                        // empty ListDetail also replaces the previous list.
                        adapter = Choose_player_adapter(fragmentActivity, list_main, Constant_sc.team1id)
                        players_select_rv!!.adapter = adapter
                        adapter.myclick(this@Add_Team_Scorer)
                        adapter.visibile(this@Add_Team_Scorer)
                        adapter.refresh(this@Add_Team_Scorer)
                        this@Add_Team_Scorer.progress_lay("no")
                    } catch (e: JSONException) {
                        e.printStackTrace()
                        this@Add_Team_Scorer.progress_lay("no")
                        Log.i("VOLLEY_res", "my responce>>$e")
                    }
                },
                Response.ErrorListener { error ->
                    this@Add_Team_Scorer.progress_lay("no")
                    Log.i("VOLLEY_res", "my responce>>$error")
                })
        // Timeout 0 ms with one retry and backoff multiplier 1.0, so a retry uses the same timeout
        // as the first attempt; the other requests in this screen use the same policy.
        val socketTimeout = 0
        val policy = DefaultRetryPolicy(socketTimeout, 1, 1.0f)
        SCode.retryPolicy = policy
        queue.add(SCode)
    }

    /**
     * Loads every player of team1id with a GET request. It is called from onResume, from the
     * refresh callback, when the search box is cleared and after a successful existing-player
     * update.
     */
    internal fun getteams() {
        progress_lay("yes")
        val queue = sharedQueue()
        val org_url = Constant_sc.getTeamPlayer + Constant_sc.team1id
        val SCode: StringRequest = TeamsRequest(this, org_url, Request.Method.GET, org_url,
                Response.Listener { response ->
                    try {
                        // Each response replaces rather than appends, so repeated reloads never
                        // duplicate rows.
                        list_main.clear()
                        Log.i("VOLLEY_res", "my responce>>$response  >>>  ${Constant_sc.team1id}")
                        val obj = JSONObject(response)
                        val detail = obj.getJSONObject("Detail")
                        val selectedplayers = detail.getString("SelectedPlayer")
                        player_added.text = "$selectedplayers Players Added"
                        players = Integer.parseInt(selectedplayers)
                        val listt = obj.getJSONArray("ListDetail")
                        for (i in 0 until listt.length()) {
                            val jo = listt.getJSONObject(i)
                            val pid = jo.getString("PID")

                            val name = jo.getString("PlayerName")
                            val role = jo.getString("PlayingRole")
                            val color = jo.getString("Image")
                            val duc = jo.getString("Status")

                            list_main.add(Model_class_one(pid, name, color, role, duc))
                        }
                        adapter = Choose_player_adapter(fragmentActivity!!, list_main, Constant_sc.team1id)
                        players_select_rv!!.adapter = adapter
                        adapter.myclick(this@Add_Team_Scorer)
                        adapter.visibile(this@Add_Team_Scorer)
                        adapter.refresh(this@Add_Team_Scorer)
                        this@Add_Team_Scorer.progress_lay("no")
                    } catch (e: JSONException) {
                        e.printStackTrace()
                        this@Add_Team_Scorer.progress_lay("no")
                        Log.i("VOLLEY_res", "my responce>>$e")
                    }
                },
                Response.ErrorListener { error ->
                    this@Add_Team_Scorer.progress_lay("no")
                    Log.i("VOLLEY_res", "my responce>>$error")
                })
        val socketTimeout = 0
        val policy = DefaultRetryPolicy(socketTimeout, 1, 1.0f)
        SCode.retryPolicy = policy
        queue.add(SCode)
    }

    /**
     * Must run before progress_lay or any network response, because those use the lateinit views
     * bound here.
     */
    private fun assignids(view: View?) {
        players_select_rv = view!!.findViewById(R.id.players_select_rv)
        submit_teams = view.findViewById(R.id.submit_teams)
        add_new = view.findViewById(R.id.add_new)
        process_lay = view.findViewById(R.id.process_lay)
        player_added = view.findViewById(R.id.player_added)
        // A one-column grid, so rows are laid out as in a vertical list.
        players_select_rv.setLayoutManager(GridLayoutManager(context, 1))
    }

    /**
     * Only the exact string "yes" shows the overlay; "no" or any other value hides it.
     */
    private fun progress_lay(visibile: String) {
        if (visibile.equals("yes")) {
            process_lay.visibility = View.VISIBLE
        } else {
            process_lay.visibility = View.GONE
        }
    }

    /**
     * Stores the host before super.onAttach, so every later lifecycle call and network callback
     * can cast it to MainActivityScorer or use it as a Context.
     */
    override fun onAttach(activity: Activity) {
        fragmentActivity = activity as FragmentActivity
        super.onAttach(activity)
    }

    /**
     * Reloads the team each time the fragment returns to the foreground, so changes made elsewhere
     * show up.
     */
    override fun onResume() {
        super.onResume()
        getteams()
    }

    /**
     * Stopping the queue and clearing the reference lets sharedQueue start fresh if the fragment
     * is used again.
     */
    override fun onDestroy() {
        requestQueue?.stop()
        requestQueue = null
        super.onDestroy()
    }

    /**
     * Opens the player dialog. type "new" shows both tabs, while "update" hides the tabs and
     * relabels the button; nme and image prefill the name and picture.
     */
    fun addplayer(type: String, updateid: String, nme: String, image: String) {
        // Cleared so that a picture chosen in an earlier dialog is not submitted with this one.
        encoded = ""
        val dialog = Dialog(fragmentActivity as Context)
        dialog.requestWindowFeature(Window.FEATURE_ACTION_BAR)
        dialog.setCanceledOnTouchOutside(false)
        dialog.setContentView(R.layout.addplayer_dialog)
        // Fields, not locals: onActivityResult, rotatedemo and org_data1 reach the dialog through
        // them, so opening another dialog redirects them to the new one.
        selectimage = dialog.findViewById(R.id.selectimage)
        val addplayer = dialog.findViewById<Button>(R.id.add_playerbutton)
        val edit_name = dialog.findViewById<EditText>(R.id.edit_name)
        val place = dialog.findViewById<EditText>(R.id.edit_phone)
        val tablay = dialog.findViewById<TabLayout>(R.id.tablay)
        val exiting_player = dialog.findViewById<LinearLayout>(R.id.exiting_player)
        val new_player = dialog.findViewById<LinearLayout>(R.id.new_player)
        val cross = dialog.findViewById<ImageView>(R.id.cross)
        recycler_list = dialog.findViewById(R.id.recycler_list)
        val search_name = dialog.findViewById<EditText>(R.id.search_name)
        noplayer = dialog.findViewById(R.id.noplayer)
        noplayer.visibility = View.GONE
        recycler_list!!.layoutManager = LinearLayoutManager(fragmentActivity, LinearLayout.VERTICAL, false)

        Glide.with(this).load(image)
                .apply(RequestOptions().circleCrop())
                .into(selectimage)
        edit_name.setText(nme)
        tablay.addTab(tablay.newTab().setText("New Player"))
        tablay.addTab(tablay.newTab().setText("Existing Player"))
        tablay.addOnTabSelectedListener(AddPlayerTabListener(tablay, new_player, exiting_player))
        cross.setOnClickListener(AddPlayerCancelListener(dialog))

        // An update edits one known player, so the new/existing switch is hidden.
        if (type == "update") {
            tablay.visibility = View.GONE
        }
        search_name.addTextChangedListener(object : TextWatcher {

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Every text change, including deletions, sends a new existing-player search.
                org_data1(s.toString())
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
        rotate = dialog.findViewById(R.id.rotate)
        progress = dialog.findViewById(com.belnolix.nextcricketscoring.R.id.progress)
        rotate.visibility = View.GONE
        selectimage.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Storage is checked first (except from API 33, where it is never granted) and camera
                // second. The image source chooser opens only when the needed ones are granted, or
                // directly on devices older than API 23, where runtime grants do not exist.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU || checkWriteExternalPermission()) {
                    if (checkCameraPermission()) {
                        requestmethod()
                    } else {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            if (fragmentActivity!!.checkSelfPermission(permissions.toString()) !=
                                    PackageManager.PERMISSION_GRANTED) {
                                requestPermissions(permissions, 1112)
                            }
                        } else {
                            requestmethod()
                        }
                    }
                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (fragmentActivity!!.checkSelfPermission(permissions.toString()) !=
                                PackageManager.PERMISSION_GRANTED) {
                            requestPermissions(permissions, 1112)
                        }
                    } else {
                        requestmethod()
                    }
                }
            }

        })





        // Both buttons share encoded. The rotate control is shown only after an image result, and
        // addplayerapi sends whatever encoded holds at submit time.
        rotate.setOnClickListener(RotateClickListener(this))
        if (type == "update") {
            addplayer.text = "Update"
        }
        addplayer.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {


                // A name is required. An empty name only sets an error on the field, and the phone
                // field may stay blank.
                if (edit_name.text.toString() != "" && edit_name.text.toString().length != 0) {
                    // Only new players get the demo image. An update with no new picture sends
                    // encoded as "".
                    if (encoded.length == 0 && type == "new") {
                        encoded = resources.getString(R.string.demoplayerimage)
                    }
                    addplayerapi(edit_name.text.toString(), place.text.toString(), dialog!!)
                } else {
                    edit_name.setError("Please Enter Name")
                }


            }
        })

        // Tapping a search result attaches that existing player to teamid. On Status "1" it
        // reloads the team and shows a toast, and the dialog is closed on any parsable response.
        recycler_list!!.addOnItemTouchListener(RecyclerItemClickListener(fragmentActivity as Context, object : RecyclerItemClickListener.OnItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                progress.setVisibility(View.VISIBLE)
                // position refers to the rows of list as set by the most recent org_data1
                // response.
                val model_class_one = list?.get(position)
                val queue = sharedQueue()
                val org_url = Constant.UpdatePlayer


                val SCode: StringRequest = object : StringRequest(Request.Method.POST, org_url,
                        Response.Listener { response ->
                            progress.setVisibility(View.GONE)
                            Log.i("VOLLEY_res", "my responce>>$response")
                            try {
                                val obj = JSONObject(response)

                                // Only Status "1" counts as success. Any other status still closes
                                // the dialog but does not reload the team.
                                if (obj.getString("Status").equals("1")) {
                                    getteams()
                                    Toast.makeText(fragmentActivity, "Success !!! ", Toast.LENGTH_SHORT).show()
                                }

                                // A network error keeps the dialog open and only hides the
                                // spinner; a JSON error also keeps it open.
                                dialog!!.dismiss()
                            } catch (e: JSONException) {
                                e.printStackTrace()
                            }
                        },
                        Response.ErrorListener { error ->
                            progress.setVisibility(View.GONE)

                            Log.i("VOLLEY_res", "eerr2>>$error")


                        }) {
                    override// the POST parameters:
                    // Volley calls this when it builds the body. The !! operators throw if the
                    // tapped row has a null ID, name, phone or image.
                    fun getParams(): Map<String, String> {
                        val params = HashMap<String, String>()
                        params["access_id"] = Constant.access_id
                        params["player_id"] = model_class_one?.ID!!
                        params["team_id"] = teamid
                        params["name"] =model_class_one?.userName!!
                        params["phone"] =model_class_one?.phone!!
                        params["image"] =model_class_one?.image!!
                        return params
                    }

                }
                // Same retry policy as the other requests: a 0 ms timeout and one retry.
                val socketTimeout = 0
                val policy = DefaultRetryPolicy(socketTimeout, 1, 1.0f)
                SCode.retryPolicy = policy
                queue.add(SCode)

            }
        }))




        dialog.show()
    }

    ////////////////////////////////////////get search players
    internal fun org_data1(text: String) {
        // Searches existing players by name for the dialog, on each keystroke. It replaces list
        // and sets a new PlayerSearchDialog adapter from the JSON array response, and failures are
        // passed to OrgDataErrorListener.
        val queue = sharedQueue()
        val org_url = Constant.searchPlayerList + Constant.access_id + "&search=" + URLEncoder.encode(text, "UTF-8")
        val SCode: StringRequest = PlayerSearchRequest(this, org_url, Request.Method.POST, org_url,
                Response.Listener { response ->
                    Log.i("VOLLEY_res", "my responce>>$response")
                    try {
                        list.clear()
                        val listt = JSONArray(response)
                        // An empty array shows the "No player with this name" label, and any
                        // results hide it.
                        if (listt.length() == 0) {
                            noplayer.visibility = View.VISIBLE
                            noplayer.text = "No player with this name"
                        } else {
                            noplayer.visibility = View.GONE
                            noplayer.text = "No player with this name"
                        }

                        for (i in 0 until listt.length()) {
                            val jo = listt.getJSONObject(i)
                            val name = jo.getString("Name")
                            val image = jo.getString("Image")
                            val place = jo.getString("Team")
                            val duc = jo.getString("Phone")


                            val follower = jo.getString("ID")
                            // Each result is stored in list in response order, which is the order
                            // the dialog shows and the order tap positions refer to.
                            list.add(Model_class_one(follower, name, image, duc, place))

                        }
                        recycler_list!!.adapter = PlayerSearchDialog(fragmentActivity!!, list)


                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                },
             OrgDataErrorListener)
        queue.add(SCode)
    }


    /********************************************** pic update  */
    private fun checkCameraPermission(): Boolean {
        // Uses checkCallingOrSelfPermission, so it reports whether this app currently holds the
        // camera permission.
        val permission = "android.permission.CAMERA"
        val res = fragmentActivity.checkCallingOrSelfPermission(permission)
        return res == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Same check for storage write access. The image click handler skips it from API 33 on.
     */
    private fun checkWriteExternalPermission(): Boolean {
        val permission = "android.permission.WRITE_EXTERNAL_STORAGE"
        val res = fragmentActivity!!.checkCallingOrSelfPermission(permission)
        return res == PackageManager.PERMISSION_GRANTED
    }


    /**
     * Offers two sources. The chosen one is launched for a result, which onActivityResult decodes,
     * scales and encodes.
     */
    private fun requestmethod() {
        val builder = AlertDialog.Builder(fragmentActivity as Context)
        builder.setTitle("Choose Image Source")
        builder.setItems(arrayOf<CharSequence>("Gallery", "Camera"), object : DialogInterface.OnClickListener {
            override fun onClick(dialog: DialogInterface, item: Int) {
                // Item 0 is the gallery, item 1 the camera. The indexes follow the order of the
                // array passed to setItems.
                if (item == 0) {
                    val pickPhoto = Intent(Intent.ACTION_PICK,
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
                    startActivityForResult(pickPhoto, PICK_FROM_FILE)
                } else if (item == 1) {
                    // Camera captures are written to a file whose URI is passed in EXTRA_OUTPUT,
                    // so onActivityResult reads the picture from initialURI rather than from the
                    // returned Intent.
                    val takePicture = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                    var mediaStorageDir: File? = null
                    // Uses an external-storage folder when media is mounted and the app cache
                    // otherwise, creating the folder if it is absent.
                    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                        mediaStorageDir = File(Environment.getExternalStorageDirectory()
                                .absolutePath, "nextcricket/")
                    } else {
                        mediaStorageDir = fragmentActivity!!.cacheDir
                    }

                    if (!mediaStorageDir!!.exists()) {
                        mediaStorageDir.mkdirs()
                    }

                    // A timestamp down to the second in the pattern yyyyMMdd'T'HHmmss, so captures
                    // taken in different seconds get distinct names.
                    val imageFileName = "picture_" + SimpleDateFormat("yyyyMMdd'T'HHmmss").format(Date()) + ".jpg"

                    val file = File(Environment.getExternalStorageDirectory().absolutePath, "nextcricket/" + imageFileName)

                    // The file is exposed through the FileProvider authority named here, and the
                    // grant flag lets the camera app use the URI.
                    val appUri = FileProvider.getUriForFile(fragmentActivity as Context,
                            "belnolix.com.nextcricketscoring.fileprovider", file)


                    takePicture.putExtra(MediaStore.EXTRA_OUTPUT, appUri)
                    initialURI = appUri
                    path = file
                    takePicture.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    startActivityForResult(takePicture, PICK_FROM_CAMERA)
                }
            }

        })
        builder.show()
    }


    /**
     * Handles both image sources the same way: decode, scale to about 1000 px wide, Base64-encode,
     * then show a circular preview and the rotate control. Any other result, such as a cancel,
     * only shows a toast.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == PICK_FROM_CAMERA && resultCode == Activity.RESULT_OK) {
            try {
                // If decoding fails, encoded is cleared and the user is asked to choose another
                // image.
                bitmap = MediaStore.Images.Media.getBitmap(fragmentActivity!!.contentResolver, initialURI)
                // Scaling happens before encoding, so a large photo is sent at reduced size.
                bitmap = scalebitmap(bitmap)
                encoded = getStringImage(bitmap!!)
            } catch (e: Exception) {
                e.printStackTrace()
                encoded = ""
                Toast.makeText(fragmentActivity, "Error in file\n Please choose another one", Toast.LENGTH_LONG).show()
            }

            Glide.with(this).load(bitmap).
                    apply(RequestOptions().circleCrop())
                    .into(selectimage)
            rotate.visibility = View.VISIBLE
        } else if (requestCode == PICK_FROM_FILE && resultCode == Activity.RESULT_OK) {
            // Gallery picks return the image URI in the Intent's data, unlike camera captures.
            val selectedImage = data!!.data
            try {
                bitmap = MediaStore.Images.Media.getBitmap(fragmentActivity!!.contentResolver, selectedImage)
                bitmap = scalebitmap(bitmap)
                encoded = getStringImage(bitmap!!)
            } catch (e: Exception) {
                e.printStackTrace()
                encoded = ""
                Toast.makeText(fragmentActivity, "Error in file\n Please choose another one", Toast.LENGTH_LONG).show()
            }

            Glide.with(this).load(bitmap).
                    apply(RequestOptions().circleCrop())
                    .into(selectimage)


            rotate.visibility = View.VISIBLE
        } else {
            // Also reached for request codes this fragment did not start and for cancelled picks.
            Toast.makeText(fragmentActivity, "You haven't picked Image", Toast.LENGTH_LONG).show()
        }
        // Runs 500 ms after every result, including cancels; rotatedemo itself does nothing when
        // encoded is empty.
        Handler().postDelayed(object : Runnable {
            override fun run() {

                rotatedemo()
            }

        }, 500)

    }

    /**
     * Rotates the current bitmap by 360 degrees, refreshes the preview and re-encodes it. The
     * rotate control is disabled during the work and re-enabled on every path.
     */
    private fun rotatedemo() {
        Log.d("clickedbutten", "rotate")

        // Disabling the control prevents a second tap while the bitmap is being rebuilt.
        rotate.isClickable = false
        // Acts only when an image was encoded and the bitmap exists; otherwise it just restores
        // clickability.
        if (!encoded.equals("")) {
            if (bitmap != null) {
                // A 360-degree turn keeps the original orientation, and the result is still a new
                // bitmap that is re-encoded below.
                bitmap = rotate(bitmap!!, 360f)

                Glide.with(this).load(bitmap)
                        .apply(RequestOptions().circleCrop())
                        .into(selectimage)

                encoded = getStringImage(bitmap!!)
                // Re-enables the control 500 ms after the rebuild.
                Handler().postDelayed(object : Runnable {
                    override fun run() {
                        Log.d("clickedbutten", "done")
                        rotate.isClickable = true
                    }

                }, 500)
            } else {
                rotate.isClickable = true
            }
        } else {
            rotate.isClickable = true
        }


    }

    /**
     * Shrinks wide images by an integer factor. Any exception, including a null input, returns the
     * input unchanged.
     */
    private fun scalebitmap(bitmap: Bitmap?): Bitmap? {
        var bitmapp: Bitmap? = bitmap
        try {
            val height = bitmapp!!.height
            val width = bitmapp.width
            // Integer division: a width of 3000 gives ratio 3 and a 1000 px result, 2500 gives
            // ratio 2 and 1250 px, and anything under 2000 px gives 0 or 1 and is not scaled.
            val ratio = width / 1000
            if (ratio > 1) {
                bitmapp = Bitmap.createScaledBitmap(bitmapp, width / ratio, height / ratio, false)
            }
        } catch (e: Exception) {

        }

        return bitmapp
    }


    /**
     * Turns a bitmap into the string stored in encoded and sent to the server.
     */
    fun getStringImage(bmp: Bitmap): String {

        val baos = ByteArrayOutputStream()
        // JPEG at quality 90 into memory. Any alpha channel is lost in this format.
        bmp.compress(Bitmap.CompressFormat.JPEG, 90, baos)
        val imageBytes = baos.toByteArray()

        // Base64.DEFAULT wraps its output with line breaks every 76 characters, so the string
        // contains newlines.
        val encodedImage = Base64.encodeToString(imageBytes, Base64.DEFAULT)
        Log.e("encodedImage", encodedImage)

        return encodedImage
    }

    /**
     * Returns a new bitmap rotated by the given degrees, leaving the input untouched.
     */
    fun rotate(bitmap: Bitmap, degrees: Float): Bitmap {
        val matrix = Matrix()
        matrix.postRotate(degrees)
        // The matrix is applied over the full bitmap with filtering on, so turns other than
        // multiples of 90 are smoothed.
        val rotatedImg = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)

        return rotatedImg
    }


    /**
     * Short toast helper attached to the host activity.
     */
    internal fun toast(response: String) {
        Toast.makeText(fragmentActivity, response, Toast.LENGTH_SHORT).show()
    }

    /**
     * Sends the new or updated player through AddPlayerRequest, which receives the name, phone and
     * dialog.
     */
    private fun addplayerapi(nam: String, phone: String, dialog: Dialog) {
        // The spinner is hidden in the error listener here. On success, AddPlayerApiResponseListener
        // handles the spinner and the dialog.
        progress.setVisibility(View.VISIBLE)

        val queue = sharedQueue()
        var org_url = Constant.addPlayer
        // The response listener gets the fragment and the dialog, so it can reach both after the
        // request returns.
        val SCode: StringRequest = AddPlayerRequest(this, nam, phone, org_url, dialog, Request.Method.POST, org_url,
                AddPlayerApiResponseListener(this, dialog), Response.ErrorListener { error ->
            Log.i("VOLLEY_res", "eerr2>>$error")
            progress.setVisibility(View.GONE)

        })
        // The same 0 ms timeout and single retry as the other requests in this screen.
        var socketTimeout = 0
        var policy = DefaultRetryPolicy(socketTimeout, 1, 1.0f)
        SCode.retryPolicy = policy
        queue.add(SCode)
    }


}
