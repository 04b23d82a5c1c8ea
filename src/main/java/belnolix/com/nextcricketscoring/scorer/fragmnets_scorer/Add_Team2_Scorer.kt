/*
 * Lets the scorer pick and manage team 2's roster inside MainActivityScorer, the screen that
 * follows team 1's. getteams and searchteams fetch the roster as JSON, refill the shared list_main
 * and bind a new Choose_player_adapter, which calls back into this fragment to update the selected
 * count, show or hide the progress overlay, or request a reload. The add dialog from addplayer
 * either posts a new player, with a photo from gallery or camera held as Base64 in encoded, or
 * broadcasts a tapped existing player to listsearched, which links that player to team 2. onAttach
 * must set fragmentActivity before any other method runs, and the submit button moves on only once
 * players reaches 11.
 */
package belnolix.com.nextcricketscoring.scorer.fragmnets_scorer

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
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

import com.android.volley.AuthFailureError
import com.android.volley.DefaultRetryPolicy
import com.android.volley.RequestQueue
import com.android.volley.Response
import com.android.volley.VolleyError
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.tabs.TabLayout

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.UnsupportedEncodingException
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
 * Implements the three callback interfaces of Choose_player_adapter, so each adapter built in
 * getteams or searchteams can report back here through myvalues, process and refresing.
 */
class Add_Team2_Scorer : Fragment(), Choose_player_adapter.Valuechange, Choose_player_adapter.Processing, Choose_player_adapter.Refresh {

    /**
     * Reloads the roster from the server only when the adapter passes exactly "yes"; any other
     * value is ignored.
     */
    override fun refresing(visibile: String, view: View) {
        if(visibile=="yes"){
            getteams()
        }
    }



    /**
     * Lets the adapter drive the same progress overlay as the fetches, using progress_lay's "yes"
     * and other-value rule.
     */
    override fun process(visibile: String, view: View) {
        progress_lay(visibile)
    }

    /**
     * The adapter passes the selected count as a string, for example "9", which shows "9 Player
     * Added" and sets players to 9. Kotlin's toInt throws NumberFormatException on non-numeric
     * text.
     */
    override fun myvalues(id: String, view: View) {
            player_added.text = "$id Player Added"
        players=id.toInt()
    }

    /**
     * A new adapter replaces this one on every roster load or search response.
     */
    lateinit var adapter: Choose_player_adapter
    lateinit var players_select_rv: RecyclerView
    lateinit var submit_teams: TextView
    lateinit var process_lay: RelativeLayout
    lateinit var player_added: TextView
    lateinit var add_new: FloatingActionButton



    /**
     * The number of selected players. The server's SelectedPlayer and the adapter's myvalues
     * callback both overwrite it, and the submit button reads it.
     */
    var players=0
    /**
     * Assigned in onAttach. Every request, dialog, toast and receiver registration in this class
     * uses it.
     */
    lateinit var fragmentActivity: FragmentActivity
    /**
     * Created on first use by getteams, searchteams or org_data1 and shared by them. onDestroy
     * stops it and sets it to null, so a later call builds a fresh queue.
     */
    private var requestQueue: RequestQueue? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Views must be bound by assignids before progress_lay or any click listener touches them.
        val view = inflater.inflate(R.layout.fragment_add__team__scorer, container, false)
        (fragmentActivity as MainActivityScorer).setttwo()
        assignids(view)
        // The overlay stays up until getteams' response, parse failure or error hides it.
        progress_lay("yes")
        (fragmentActivity as MainActivityScorer).backclick("chooset2")
        (fragmentActivity as MainActivityScorer).backbutton("yes")
        // The first load runs 200 ms after the view is created. onResume also calls getteams, so
        // two roster fetches run when the screen first opens.
        Handler().postDelayed(Runnable {
            getteams()
        }, 200)
        submit_teams.setOnClickListener {
            // With 10 selected, the list and the add button shake and a toast asks for more. With
            // 11 or more, MainActivityScorer is started afresh with the "addtwo" extra and this
            // activity finishes.
            if(players>=11){
                val intent = Intent(fragmentActivity, MainActivityScorer::class.java)
                intent.putExtra("addtwo", "addtwo")
                startActivity(intent)
                fragmentActivity.finish()
                // The custom transition is applied after finish, so it animates the swap between
                // the two activities.
                fragmentActivity.overridePendingTransition(R.anim.animation, R.anim.animation2);
                (fragmentActivity as MainActivityScorer).backclick("onteamstwo")

            }else{
                // Feedback is delayed 200 ms, and any exception from the animations or toast is
                // caught and dropped.
                Handler().postDelayed(Runnable {
                try {
                    YoYo.with(Techniques.Shake).duration(800).playOn(players_select_rv)
                    Toast.makeText(fragmentActivity, "Select at least 11 Players", Toast.LENGTH_SHORT).show()
                    YoYo.with(Techniques.Shake).duration(800).playOn(add_new)
                }catch (e:Exception){}
                }, 200)
            }
        }
        // Without this call onCreateOptionsMenu is not invoked, and the search box never appears.
        setHasOptionsMenu(true)

        // Sets teamid before the dialog opens, because addplayerapi reads it when building the
        // request body. The "new" type keeps the tabs visible and allows the fallback image.
        add_new.setOnClickListener {
            teamid=Constant_sc.team2id
            addplayer("new","", "", "")
        }
        return view
    }

    lateinit var header: ImageView
    lateinit var swiperefresh: SwipeRefreshLayout
    /**
     * Installs a SearchView built in code as the action view of the search item. The hint is set
     * twice; the later HTML-coloured hint, taken from a string resource, is the one left in place.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.search, menu)
        val searchItem = menu.findItem(R.id.action_search)
        val searchView = SearchView(this!!.context!!)
        searchView.queryHint="Search"
        MenuItemCompat.setShowAsAction(
            searchItem,
            MenuItemCompat.SHOW_AS_ACTION_IF_ROOM or MenuItemCompat.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW
        );
        MenuItemCompat.setActionView(searchItem, searchView)
        changeSearchViewTextColor(searchView)
        searchView.queryHint = Html.fromHtml("<font color = #FFFFFF>" + resources.getString(R.string.Search_Stations)+ "</font>")
        // The action view fetched here is the SearchView installed just above, so the listener
        // lands on the visible box.
        search(MenuItemCompat.getActionView(searchItem) as SearchView)
    }

    /**
     * On each keystroke, a blank or whitespace-only query reloads the full roster and any other
     * text runs a server search. Returning false on submit leaves the default submit behaviour in
     * place.
     */
    private fun search(searchView: SearchView) {
        try {
            searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                override fun onQueryTextSubmit(query: String): Boolean {
                    return false
                }

                override fun onQueryTextChange(newText: String): Boolean {
                    Log.d("textchanges", newText)
                    if (newText.trim() == "") {
                        getteams()
                    } else {
                        searchteams(newText)
                    }
                    return true
                }

            })
        } catch (e: Exception) {
        }

    }

    /**
     * Finds the SearchView's inner text field by the appcompat id search_src_text and casts it to
     * SearchAutoComplete. It then sets the hint and the text to white and the size to 16 sp, which
     * is TextView's default unit for setTextSize.
     */
    private fun changeSearchViewTextColor(viewGroup: ViewGroup) {
        val searchTextView = viewGroup.findViewById<View>(R.id.search_src_text)
        val search = searchTextView as SearchView.SearchAutoComplete
        search.setHintTextColor(resources.getColor(android.R.color.white))
        search.textSize = 16f
        search.setTextColor(Color.WHITE)

    }
    /**
     * POSTs team2id and the query to the search endpoint; URLEncoder turns "Raj Kumar" into
     * "Raj+Kumar". The response has the same shape as getteams' response: a Detail object with
     * SelectedPlayer and a ListDetail array.
     */
    private fun searchteams(newText: String) {
        progress_lay("yes")
        val queue = requestQueue ?: Volley.newRequestQueue(fragmentActivity).also { requestQueue = it }
        val url = Constant_sc.searchTeamPlayer + Constant_sc.team2id + "&search=" + URLEncoder.encode(newText, "UTF-8")
        val jsonobj = object : StringRequest(Method.POST, url, Response.Listener { response ->
            try {
                list_main.clear()
                Log.i("VOLLEY_res", "my responce>>" +response+"  >>>  "+ Constant_sc.team1id)
                val obj = JSONObject(response)
                val jsonObjectdetail=obj.getJSONObject("Detail")
                val selectedplayers=jsonObjectdetail.getString("SelectedPlayer")
                player_added.text="$selectedplayers Players Added"
                // The server's count replaces any count the adapter reported, so the submit gate
                // follows the server after each search.
                players=selectedplayers.toInt()
                val array = obj.getJSONArray("ListDetail")
                for (i in 0 until array.length()) {
                    val secondobject = array.getJSONObject(i)
                    val id = secondobject.getString("PID")
                    val name = secondobject.getString("PlayerName")
                    val role = secondobject.getString("PlayingRole")
                    val imga = secondobject.getString("Image")
                    val status = secondobject.getString("Status")
                    // Each row keeps PID, name, image, role and status in that order. org_data1
                    // passes phone and team in the last two positions of the same constructor.
                    list_main.add(Model_class_one(id,name,imga,role,status))
                }
                // One adapter is bound after the loop, so an empty ListDetail also clears the rows.
                adapter= Choose_player_adapter(fragmentActivity, list_main,Constant_sc.team2id)
                players_select_rv.adapter=adapter
                // Registers this fragment with the new adapter for all three callbacks, so the
                // adapter can call myvalues, process and refresing.
                adapter?.myclick(this@Add_Team2_Scorer)
                adapter?.visibile(this@Add_Team2_Scorer)
                adapter?.refresh(this@Add_Team2_Scorer)
                progress_lay("no")
            } catch (e: JSONException) {
                e.printStackTrace()
                progress_lay("no")
                Log.i("VOLLEY_res", "my responce>>" + e)
            }
        }, Response.ErrorListener { error ->
            progress_lay("no")
            Log.i("VOLLEY_res", "my responce>>" + error)
        }) {}
        // A timeout of 0 ms with one retry, as passed to Volley's DefaultRetryPolicy. Overlapping
        // searches are not cancelled, so their responses can arrive out of order.
        jsonobj.retryPolicy = DefaultRetryPolicy(0, 1, 1f)
        queue.add(jsonobj)
    }

    /**
     * One list object is reused. Each response clears it before refilling, and every adapter built
     * from it holds this same list.
     */
    internal var list_main = ArrayList<Model_class_one>()
    /**
     * GETs team 2's roster and rebuilds the list, adapter and count. It is called at start, on
     * every resume, on an empty search, after an add or link, and when the adapter asks for it.
     */
    internal fun getteams() {
        progress_lay("yes")
        val queue = requestQueue ?: Volley.newRequestQueue(fragmentActivity).also { requestQueue = it }
        val url = Constant_sc.getTeamPlayer + Constant_sc.team2id
        val jsonobj = object : StringRequest(Method.GET, url, Response.Listener { response ->
            try {
                list_main.clear()
                Log.i("VOLLEY_res", "my responce>>" +response)
                val obj = JSONObject(response)
                val jsonObjectdetail=obj.getJSONObject("Detail")
                    // For example, a SelectedPlayer of "7" shows "7 Players Added" and sets
                    // players to 7, which still blocks submit.
                    val selectedplayers=jsonObjectdetail.getString("SelectedPlayer")
                    player_added.text="$selectedplayers Players Added"
                    players=selectedplayers.toInt()
                val array = obj.getJSONArray("ListDetail")
                for (i in 0 until array.length()) {
                    val secondobject = array.getJSONObject(i)
                    val id = secondobject.getString("PID")
                    val name = secondobject.getString("PlayerName")
                    val role = secondobject.getString("PlayingRole")
                    val imga = secondobject.getString("Image")
                    val status = secondobject.getString("Status")
                    list_main.add(Model_class_one(id,name,imga,role,status))
                }
                // The adapter is keyed by team2id, as on the search path.
                adapter= Choose_player_adapter(fragmentActivity, list_main,Constant_sc.team2id)
                players_select_rv.adapter=adapter
                adapter?.myclick(this@Add_Team2_Scorer)
                adapter?.visibile(this@Add_Team2_Scorer)
                adapter?.refresh(this@Add_Team2_Scorer)
                progress_lay("no")
            } catch (e: JSONException) {
                e.printStackTrace()
                progress_lay("no")
                Log.i("VOLLEY_res", "my responce>>" + e)
            }
        }, Response.ErrorListener { error ->
            progress_lay("no")
            Log.i("VOLLEY_res", "my responce>>" + error)
        }) {}
        // Uses the same retry policy as searchteams.
        jsonobj.retryPolicy = DefaultRetryPolicy(0, 1, 1f)
        queue.add(jsonobj)
    }

    /**
     * Binds the fragment's own views. A GridLayoutManager with one column lays the players out as
     * a single vertical list.
     */
    private fun assignids(view: View) {
        players_select_rv = view.findViewById(R.id.players_select_rv)
        submit_teams = view.findViewById(R.id.submit_teams)
        process_lay = view.findViewById(R.id.process_lay)
        player_added = view.findViewById(R.id.player_added)
        add_new = view.findViewById(R.id.add_new)
        val linearLayoutManager = GridLayoutManager(context, 1)
        players_select_rv.layoutManager = linearLayoutManager
    }

    /**
     * Only the exact string "yes" shows the overlay. "no" or any other value hides it with GONE,
     * so it takes no layout space.
     */
    private fun progress_lay(visible: String) {
        if(visible.equals("yes")){
            process_lay.visibility=View.VISIBLE
        }else{
            process_lay.visibility=View.GONE
        }
    }


    /**
     * Stores the host before calling super. The cast throws ClassCastException if the host is not
     * a FragmentActivity.
     */
    override fun onAttach(activity: Activity) {
        this.fragmentActivity = activity as FragmentActivity
        super.onAttach(activity)
    }

    /**
     * Reloads the roster on every resume, including the return from the camera or gallery.
     */
    override fun onResume() {
        super.onResume()
        getteams()
        // The existing player tapped in the add dialog arrives as a broadcast while this screen shows.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // RECEIVER_NOT_EXPORTED on API 33 and up limits the receiver to this app's own
            // broadcasts.
            fragmentActivity.registerReceiver(listsearched, IntentFilter("belnolix.com.nextcricketscoring.scorer"), Context.RECEIVER_NOT_EXPORTED)
        } else {
            fragmentActivity.registerReceiver(listsearched, IntentFilter("belnolix.com.nextcricketscoring.scorer"))
        }
    }

    /**
     * Unregisters the same listsearched instance that onResume registered, so each resume–pause
     * pair registers it once and removes it once.
     */
    override fun onPause() {
        fragmentActivity.unregisterReceiver(listsearched)
        super.onPause()
    }

    /**
     * Stops pending requests on the shared queue. The per-call queues in listsearched and
     * addplayerapi are not covered.
     */
    override fun onDestroy() {
        requestQueue?.stop()
        requestQueue = null
        super.onDestroy()
    }

    /**
     * Links the tapped existing player to team 2, as team 1's tap does for team 1: on a Status of
     * "1" the roster is reloaded, and the dialog is closed for any parseable response.
     */
    private val listsearched = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Relies on addplayer having run, since progress and dialog are lateinit fields set
            // there. The broadcast is sent by that dialog's existing-player list.
            val model_class_one = intent.getSerializableExtra("listsearchedsc") as Model_class_one
            progress.visibility = View.VISIBLE
            // Uses a fresh request queue rather than the shared one and sends its fields as form
            // parameters.
            Volley.newRequestQueue(fragmentActivity).add(object : StringRequest(Method.POST, Constant.UpdatePlayer, Response.Listener { response ->
                progress.visibility = View.GONE
                Log.i("VOLLEY_res", "my responce>>" + response)
                try {
                    // Status is compared as a string, so "1" matches and a JSON number 1 read
                    // through getString also gives "1".
                    if (JSONObject(response).getString("Status").equals("1")) {
                        getteams()
                        toast("Success !!! ")
                    }
                    dialog.dismiss()
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }, Response.ErrorListener { error ->
                progress.visibility = View.GONE
                Log.i("VOLLEY_res", "eerr2>>$error")
            }) {
                // Sends the tapped player's ID, name, phone and image, together with the access id
                // and team2id, so the player is linked to team 2.
                override fun getParams(): Map<String, String> {
                    val params = HashMap<String, String>()
                    params["access_id"] = Constant.access_id
                    params["player_id"] = model_class_one.ID
                    params["team_id"] = Constant_sc.team2id
                    params["name"] = model_class_one.userName
                    params["phone"] = model_class_one.phone
                    params["image"] = model_class_one.image
                    return params
                }
            })
        }
    }


    /**
     * Base64 JPEG of the chosen photo, filled by onActivityResult and rotatedemo. addplayer clears
     * it each time the dialog opens.
     */
    internal var encoded = ""
    lateinit var rotate: ImageView
    /**
     * teamid is written by the add button's click handler before each dialog and read in
     * addplayerapi's getBody.
     */
    @SuppressLint("ClickableViewAccessibility")
    internal var teamid = ""
    /**
     * These dialog views are reassigned on every addplayer call, so they always point at the most
     * recently opened dialog.
     */
    lateinit var recycler_list: RecyclerView
    lateinit var noplayer: TextView
    /**
     * The last decoded photo after scaling and any rotation. rotatedemo reads it.
     */
    var bitmap: Bitmap? = null
    lateinit var selectimage: ImageView
    /**
     * Results of the existing-player search. A row position from the touch listener indexes into
     * it.
     */
    var list = ArrayList<Model_class_one>()
    lateinit var progress: ProgressBar
    lateinit var dialog: Dialog
    /**
     * Builds and shows the add/update player dialog. The type value "update" hides the tabs and
     * relabels the button; "new" allows the fallback image. nme and image prefill the name field
     * and the photo.
     */
    fun addplayer(type: String, updateid: String, nme:String, image: String) {
        encoded = ""

        // A new Dialog is created on each call and replaces the dialog field read by listsearched
        // and the OK button.
        dialog = Dialog(fragmentActivity)
        dialog.requestWindowFeature(Window.FEATURE_ACTION_BAR)
        dialog.setCanceledOnTouchOutside(false)
        dialog.setContentView(R.layout.addplayer_dialog)
        selectimage = dialog.findViewById(R.id.selectimage)
        val add_playerbutton: Button = dialog.findViewById(R.id.add_playerbutton)
        val edit_name: EditText = dialog.findViewById(R.id.edit_name)
        val edit_phone: EditText = dialog.findViewById(R.id.edit_phone)
        val tl: TabLayout = dialog.findViewById(R.id.tablay)
        val exiting_player: LinearLayout = dialog.findViewById(R.id.exiting_player)
        val new_player: LinearLayout = dialog.findViewById(R.id.new_player)
        val cross: ImageView =   dialog.findViewById(R.id.cross)
        recycler_list =  dialog.findViewById(R.id.recycler_list)
        val search_name: EditText =  dialog.findViewById(R.id.search_name)
        noplayer =  dialog.findViewById(R.id.noplayer)
        noplayer.setVisibility(View.GONE)
        recycler_list.setLayoutManager(LinearLayoutManager(fragmentActivity, LinearLayoutManager.VERTICAL, false))

        Glide.with(this).load(image).apply(RequestOptions().circleCrop()).into(selectimage)
        edit_name.setText(nme)
        // Tab 0 shows the new-player form and tab 1 the existing-player search. The listener is
        // added after both tabs, so the layout's own visibility decides what shows first.
        tl.addTab(tl.newTab().setText("New Player"))
        tl.addTab(tl.newTab().setText("Existing Player"))
        tl.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                when (tl.selectedTabPosition) {
                    0 -> {
                        exiting_player.visibility = View.GONE
                        new_player.visibility = View.VISIBLE
                    }
                    1 -> {
                        exiting_player.visibility = View.VISIBLE
                        new_player.visibility = View.GONE
                    }
                }
            }


            override fun onTabUnselected(tab: TabLayout.Tab) {

            }

            override fun onTabReselected(tab: TabLayout.Tab) {

            }
        })
        cross.setOnClickListener { dialog.dismiss() }
        if (type.equals("update")) {
            tl.visibility=View.GONE
        }
        // Every text change fires an org_data1 request, one per keystroke.
        search_name.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                org_data1(s.toString())
            }

            override fun afterTextChanged(s: Editable) {}
        })
        // The rotate control stays hidden until onActivityResult has shown a picked image.
        rotate = dialog.findViewById(R.id.rotate)
        progress =  dialog.findViewById(com.belnolix.nextcricketscoring.R.id.progress)
        rotate.visibility = View.GONE
        selectimage.setOnClickListener {
            // Storage is checked before camera, except from API 33, where storage is never granted.
            // The image-source chooser only opens once the needed ones are granted, or on API
            // levels below M, where runtime grants do not exist.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU || checkWriteExternalPermission()) {
                if (checkCameraPermission()) {
                    requestmethod()
                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ) {
                        val permissionCheck: Int
                        permissionCheck = fragmentActivity.checkSelfPermission(
                            permissions.toString()
                        )
                        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                            requestPermissions( permissions, 1112)
                        }
                    } else {
                        requestmethod()
                    }
                }
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ) {
                    val permissionCheck: Int
                    permissionCheck = fragmentActivity.checkSelfPermission(
                        permissions.toString()
                    )
                    if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                        requestPermissions( permissions, 1112)
                    }
                } else {
                    requestmethod()
                }
            }

        }

        // Each tap turns the current image 90° after a 200 ms delay.
        rotate.setOnClickListener {
            Handler().postDelayed(Runnable {
                rotatedemo(90f)
            }, 200)
        }
        if (type.equals("update")) {
            add_playerbutton.text = "Update"
        }

        // A name is required. A new player with no photo gets the demoplayerimage string resource
        // as its image, while an update with no new photo sends encoded as it is.
        add_playerbutton.setOnClickListener {
            if (edit_name.text.toString() != "" && edit_name.text.toString().length != 0) {
                if (encoded.isEmpty() && type.equals("new")) {
                    encoded = resources.getString(R.string.demoplayerimage)
                }
                val nam = edit_name.text.toString()
                val phon = edit_phone.text.toString()
                addplayerapi(nam,phon,dialog)
            } else {
                edit_name.setError("Please Enter Name")
            }
        }
        // Tapping a search result broadcasts that Model_class_one to listsearched. An out-of-range
        // position or any other exception here is caught and dropped.
        recycler_list.addOnItemTouchListener(RecyclerItemClickListener(fragmentActivity, RecyclerItemClickListener.OnItemClickListener { view, position ->
            try {
                val intent = Intent("belnolix.com.nextcricketscoring.scorer")
                intent.putExtra("fromscorer", "hello, I received your message and I am sending you reply")
                intent.putExtra("listsearchedsc", list[position])
                fragmentActivity.sendBroadcast(intent)
            } catch (e: Exception) {
            }
        }))

        dialog.show()
    }

    /**
     * POSTs the access id and URL-encoded text to the player search. The response is a bare JSON
     * array; an empty array shows the "No player" notice, and each response binds a new
     * PlayerSearchDialog adapter over the refilled list.
     */
    internal fun org_data1(searchstring: String) {
        val queue = requestQueue ?: Volley.newRequestQueue(fragmentActivity).also { requestQueue = it }
        val url1 = Constant.searchPlayerList + Constant.access_id + "&search=" + URLEncoder.encode(searchstring, "UTF-8")
        queue.add(object : StringRequest(Method.POST, url1, Response.Listener { response ->
            Log.i("VOLLEY_res", "my responce>>" + response)
            try {
                list.clear()
                val array = JSONArray(response)
                if(array.length()==0){
                    noplayer.visibility=View.VISIBLE
                    noplayer.text="No player with this name"
                }else{
                    noplayer.visibility=View.GONE
                    noplayer.text="No player with this name"
                }
                for (i in 0 until array.length()) {
                    val secondobject = array.getJSONObject(i)
                    val id = secondobject.getString("ID")
                    val name = secondobject.getString("Name")
                    val imga = secondobject.getString("Image")
                    val phone = secondobject.getString("Phone")
                    val team = secondobject.getString("Team")
                    list.add(Model_class_one(id,name,imga,phone,team))
                }
                recycler_list.adapter = PlayerSearchDialog(fragmentActivity, list)

            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }, object : Response.ErrorListener {
            override fun onErrorResponse(error: VolleyError) {
                Log.i("VOLLEY_res", "eerr1>>$error")
            }
        }) {})
    }

    /**
     * checkCallingOrSelfPermission reports whether this app holds CAMERA.
     */
    private fun checkCameraPermission(): Boolean {
        val res = fragmentActivity.checkCallingOrSelfPermission(Manifest.permission.CAMERA)
        return res == PackageManager.PERMISSION_GRANTED
    }
    /**
     * Reports whether WRITE_EXTERNAL_STORAGE is held. The click handler skips this check on API 33
     * and up.
     */
    private fun checkWriteExternalPermission(): Boolean {
        val res1 = fragmentActivity.checkCallingOrSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        return res1 == PackageManager.PERMISSION_GRANTED
    }
    /**
     * The permissions asked for together, under request code 1112.
     */
    private val permissions : Array<String> = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.CAMERA,Manifest.permission.CAMERA)
    /**
     * Offers two sources: item 0 opens the gallery with request code 121, and item 1 opens the
     * camera with request code 112.
     */
    private fun requestmethod() {
        val dialogBuilder = androidx.appcompat.app.AlertDialog.Builder(fragmentActivity)
        val animals = arrayOf<CharSequence>("Gallery", "Camera")
        dialogBuilder.setTitle("Choose Image Source")
        dialogBuilder.setItems(animals) { dialog, which ->
            when (which) {
                0->{
                    val pickPhoto = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
                    startActivityForResult(pickPhoto, 121)
                }
                1->{
                    val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                    var mediaStorageDir: File? = null
                    if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
                        // The folder is "nextcricket" under external storage when it is mounted,
                        // otherwise the app's cache directory; it is created if missing.
                        mediaStorageDir = File(Environment.getExternalStorageDirectory().absolutePath, "nextcricket/")

                    } else {
                        mediaStorageDir = fragmentActivity.cacheDir
                    }
                    if (!mediaStorageDir!!.exists()) {
                        mediaStorageDir.mkdirs()
                    }
                    // The pattern yyyyMMdd'T'HHmmss gives names of the form
                    // picture_<date>T<time>.jpg, so pictures taken in different seconds get
                    // different names.
                    val timeStamp = SimpleDateFormat("yyyyMMdd'T'HHmmss").format(Date())
                    val fileName = "picture_$timeStamp.jpg"
                    val filePath = File(Environment.getExternalStorageDirectory().absolutePath, "nextcricket/$fileName")
                    // The authority must match a FileProvider declared for the app. The URI is
                    // kept in initialURI because onActivityResult reads the camera's picture from
                    // there, not from the returned intent.
                    initialURI = FileProvider.getUriForFile(fragmentActivity, "belnolix.com.nextcricketscoring.fileprovider", filePath)
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, initialURI)
                    path = filePath
                    // Lets the camera app access the content URI.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    startActivityForResult(intent, 112)
                }
            }
        }
        dialogBuilder.show()
    }
    internal var initialURI: Uri? = null
    internal var path: File? = null
    /**
     * Request 112 decodes the camera file from initialURI, and request 121 decodes the gallery
     * item from the returned data. Both then scale, encode, show the image and reveal the rotate
     * control.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, imageReturnedIntent: Intent?) {
        super.onActivityResult(requestCode, resultCode, imageReturnedIntent)
        when (requestCode) {
            112 -> if (resultCode == Activity.RESULT_OK) {
                try {
                    bitmap = MediaStore.Images.Media.getBitmap(fragmentActivity.contentResolver, initialURI)
                    // If getBitmap failed, the image is dropped and the user is asked for another.
                    bitmap = scalebitmap(bitmap)
                    encoded = getStringImage(bitmap!!)
                } catch (e: Exception) {
                    e.printStackTrace()
                    encoded = ""
                    Toast.makeText(fragmentActivity, "Error in file\n Please choose another one",Toast.LENGTH_LONG).show()
                }
                Glide.with(this).load(bitmap).apply(RequestOptions().circleCrop()).into(selectimage)
                rotate.visibility=View.VISIBLE
            } else {
                Toast.makeText(fragmentActivity, "You haven't picked Image",Toast.LENGTH_LONG).show()
            }
            121 -> if (resultCode == Activity.RESULT_OK) {
                // The gallery result must carry data; a null intent here throws before the try
                // block.
                val selectedImage = imageReturnedIntent!!.getData()
                try {
                    bitmap = MediaStore.Images.Media.getBitmap(fragmentActivity.contentResolver, selectedImage)
                    bitmap = scalebitmap(bitmap)
                    encoded = getStringImage(bitmap!!)

                } catch (e: Exception) {
                    e.printStackTrace()
                    encoded = ""
                    Toast.makeText(fragmentActivity, "Error in file\n Please choose another one",Toast.LENGTH_LONG).show()
                }

                Glide.with(this).load(bitmap).apply(RequestOptions().circleCrop()).into(selectimage)
                rotate.visibility=View.VISIBLE
            } else {
                Toast.makeText(fragmentActivity, "You haven't picked Image",Toast.LENGTH_LONG).show()
            }
            else -> Toast.makeText(fragmentActivity, "You haven't picked Image",Toast.LENGTH_LONG).show()

        }
        // Runs after every result, including cancels. rotatedemo does nothing when encoded is
        // empty.
        Handler().postDelayed(Runnable {
            rotatedemo()
        }, 500)
    }

    /**
     * Rotates the current bitmap by the given degrees, refreshes the preview and re-encodes it,
     * and only acts when a photo has been encoded and the bitmap exists. Every path sets rotate
     * clickable again, the success path after 500 ms.
     */
    private fun rotatedemo(degrees: Float = 360f) {
        Log.d("clickedbutten", "rotate")
        rotate.isClickable = false
        if (!encoded.equals("")) {
            if (bitmap != null) {
                // The rotate button turns it 90°; after a pick, 360° leaves the orientation
                // unchanged and only re-encodes it. Clicks are blocked for 500 ms meanwhile.
                bitmap = rotate(bitmap!!, degrees)
                Glide.with(this).load(bitmap).apply(RequestOptions().circleCrop()).into(selectimage)
                encoded = getStringImage(bitmap!!)
                Handler().postDelayed(Runnable {
                    Log.d("clickedbutten", "done")
                    rotate.isClickable = true
                }, 500)
            } else {
                rotate.isClickable =true
            }
        }else{
            rotate.isClickable = true
        }

    }

    /**
     * Integer division picks the divisor, and scaling happens only when it exceeds 1, that is, for
     * widths of 2000 or more. 4000×3000 gives 4 and becomes 1000×750, 3500×2625 gives 3 and
     * becomes 1166×875, and 1999 wide is left as is. A null bitmap makes the NullPointerException
     * here be caught and null be returned.
     */
    private fun scalebitmap(bitmap: Bitmap?): Bitmap? {
        var bitmap = bitmap
        try {
            if (bitmap == null) {
                throw NullPointerException()
            }
            val height = bitmap.height
            val width = bitmap.width
            var nowwidth = width
            val dividwidth = nowwidth / 1000
            if (dividwidth > 1) {
                nowwidth = nowwidth / dividwidth
                bitmap = Bitmap.createScaledBitmap(bitmap, nowwidth, height / dividwidth, false)

            }
        } catch (e: Exception) {

        }

        return bitmap

    }

    /**
     * Compresses to JPEG at quality 90 and Base64-encodes the bytes. Base64.DEFAULT wraps output
     * lines at 76 characters, and the full string is written to the log.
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
     * createBitmap with a rotation matrix returns a bitmap sized to the rotated bounds, so
     * 1000×750 turned 90° becomes 750×1000. Filtering is turned on.
     */
    fun rotate(source: Bitmap, angle: Float): Bitmap {
        val matrix = Matrix()
        matrix.postRotate(angle)
        return Bitmap.createBitmap(source, 0, 0, source.width, source.height,
            matrix, true)
    }
    /**
     * Short toast on the host activity.
     */
    internal fun toast(response: String) {
        Toast.makeText(fragmentActivity, response,Toast.LENGTH_SHORT).show()
    }

    /**
     * Posts the new player as JSON to team 2. Success shows a confirmation, closes the dialog on OK
     * and reloads the roster. It does not hide progress.
     */
    private fun addplayerapi(nam: String, phon: String, dialog: Dialog) {
        progress.visibility = View.VISIBLE
        // Uses its own request queue rather than the shared requestQueue.
        val queue = Volley.newRequestQueue(fragmentActivity)
        val url = Constant.addPlayer
        val postRequest: StringRequest = object : StringRequest(Method.POST, url,
            Response.Listener { response ->
                    AlertDialog.Builder(fragmentActivity)
                        .setMessage("Player Added")
                        .setPositiveButton("OK") { dialogInterface, i ->
                            dialogInterface.cancel()
                            dialog.dismiss()
                        }
                        .setCancelable(false)
                        .setNegativeButton("", null)
                        .show()
                    // The roster reloads as soon as any response arrives, before the user presses
                    // OK.
                    getteams()
            }, Response.ErrorListener { error ->
                Log.i("VOLLEY_res", "eerr2>>$error")
                progress!!.visibility = View.GONE
            }) {
            // With a JSON content type, Volley sends getBody's bytes as the request body.
            override fun getBodyContentType(): String {
                return "application/json; charset=utf-8"
            }

            @Throws(AuthFailureError::class)
            override fun getBody(): ByteArray? {
                val jsonBody = JSONObject()
                try {
                    jsonBody.put("TeamID", teamid)
                    jsonBody.put("Name", nam)
                    jsonBody.put("Mobile", phon)
                    // Every added player is sent with Role "0".
                    jsonBody.put("Role", "0")
                    jsonBody.put("Image", encoded)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }

                val mRequestBody = jsonBody.toString()
                return try {
                    // Encodes the JSON as UTF-8, so non-ASCII names keep their characters.
                    mRequestBody.toByteArray(charset("utf-8"));
                } catch (uee: UnsupportedEncodingException) {
                    null
                }

            }
        }
        postRequest.retryPolicy = DefaultRetryPolicy(0, 1, 1f)
        queue.add(postRequest)
    }
}
