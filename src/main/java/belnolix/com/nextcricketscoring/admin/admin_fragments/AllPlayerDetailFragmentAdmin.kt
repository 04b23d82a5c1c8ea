/*
 * Shows an admin list of every player returned by the server, fetched with Volley POST requests
 * and shown in a RecyclerView. Loading starts in onCreateView, on swipe-to-refresh, when the
 * search text becomes blank, and in onResume while Constant.refresh is "yes". Typing non-blank
 * text in the toolbar SearchView switches to the search endpoint. Both load paths share listMain
 * and the loadSeq counter, so only the most recently started request may fill the list. Each
 * accepted response builds a fresh AllPlayerAdmAdp from the page-1 rows, the total page count and
 * a base URL that has no page number.
 */
package belnolix.com.nextcricketscoring.admin.admin_fragments

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.core.view.MenuItemCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.google.android.material.floatingactionbutton.FloatingActionButton

import java.net.URLEncoder
import java.util.ArrayList

import org.json.JSONException
import org.json.JSONObject

import belnolix.com.nextcricketscoring.R
import belnolix.com.nextcricketscoring.admin.MainActivityAdmin
import belnolix.com.nextcricketscoring.admin.admin_adapters.AllPlayerAdmAdp
import belnolix.com.nextcricketscoring.admin.admin_constant.Constant
import belnolix.com.nextcricketscoring.admin.models.Model_class_one

/**
 * Implements SwipeRefreshLayout.OnRefreshListener itself, so onCreateView can register this
 * fragment as the pull-to-refresh listener.
 */
class AllPlayerDetailFragmentAdmin : Fragment(),SwipeRefreshLayout.OnRefreshListener {
    /**
     * Assigned in onAttach and used afterwards for the title, layout manager, request queues and
     * toasts, so it must not be read before the fragment is attached.
     */
    lateinit var fragmentActivity: FragmentActivity
    internal lateinit var recycleOrganiser: RecyclerView
    lateinit var layoutManager: LinearLayoutManager
    /**
     * Shared by both load paths: it is cleared when each accepted response is parsed and then
     * handed, as the same list object, to the newly built adapter.
     */
    internal var listMain: ArrayList<Model_class_one> = ArrayList()
    lateinit var nodata: TextView
    lateinit var addNew: FloatingActionButton
    lateinit var swiperefresh: SwipeRefreshLayout
    /**
     * Used only by searchapi. It is created on the first search, reused for later keystrokes, and
     * stopped and dropped in onDestroy.
     */
    private var searchQueue: RequestQueue? = null
    /**
     * Bumped by every load. For example, org_data takes seq 1, the user types and searchapi takes
     * seq 2, then the seq 1 response arrives: 1 != 2, so it is ignored and the search result wins.
     */
    private var loadSeq = 0
    override fun onRefresh() {
        org_data()
    }
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rootView = inflater.inflate(
            R.layout.organiser_fragment,
            container, false
        )
        (fragmentActivity as MainActivityAdmin).settital("All Players")
        // Must run before the next lines, which touch addNew and swiperefresh, both lateinit and
        // unset until assignids fills them.
        assignids(rootView)
        addNew.visibility = View.GONE
        swiperefresh.setOnRefreshListener(this)
        // Without this, onCreateOptionsMenu is never called and the search box is never wired to
        // searchapi.
        setHasOptionsMenu(true)
        org_data()
        return rootView
        }
        private fun assignids(view: View) {
            nodata =
                view.findViewById<View>(com.belnolix.nextcricketscoring.R.id.nodata) as TextView
            recycleOrganiser =
                view.findViewById(R.id.recycle_organiser) as RecyclerView
            swiperefresh = view.findViewById(R.id.swiperefresh)
            addNew = view.findViewById(R.id.add_new) as FloatingActionButton
            layoutManager = LinearLayoutManager(fragmentActivity, LinearLayoutManager.VERTICAL, false)
            recycleOrganiser.layoutManager = layoutManager
            }

        override fun onAttach(activity: Activity) {
            // onAttach runs before onCreateView, which is why fragmentActivity can be used there
            // without a check.
            fragmentActivity = activity as FragmentActivity
            super.onAttach(activity)
            }

        override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
            inflater.inflate(R.menu.search, menu)
            val item = menu.findItem(R.id.action_search)
            // context!! throws if the fragment is no longer attached when the menu is built.
            val searchView = SearchView(context!!)
            searchView.setQueryHint("Search")
            MenuItemCompat.setShowAsAction(
                item,
                MenuItemCompat.SHOW_AS_ACTION_IF_ROOM or MenuItemCompat.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW
            )
            MenuItemCompat.setActionView(item, searchView)
            changeSearchViewTextColor(searchView)
            // The HTML hint set next replaces the plain "Search" hint above, giving white hint
            // text taken from the Search_Stations string.
            val styledText =
                "<font color = #" + "FFFFFF" + ">" + resources.getString(R.string.Search_Stations) + "</font>"
            searchView.queryHint = HtmlCompat.fromHtml(styledText, HtmlCompat.FROM_HTML_MODE_LEGACY)
            val searchItem = MenuItemCompat.getActionView(item)
            // This is the same SearchView set as the action view a few lines up, read back through
            // MenuItemCompat.
            val mSearchView = searchItem as SearchView
            search(mSearchView)
        }
        private fun search(searchView: SearchView) {
            try {
                searchView.setOnQueryTextListener(object :
                    SearchView.OnQueryTextListener {
                    // Returning false leaves submit to SearchView's default handling; loading is
                    // already driven by text changes.
                    override fun onQueryTextSubmit(query: String): Boolean {
                        return false
                    }

                    // Fires a request on every keystroke and relies on loadSeq to drop replies to
                    // older text. Whitespace-only input such as "  " trims to "" and reloads the
                    // full list instead of searching.
                    override fun onQueryTextChange(newText: String): Boolean {
                        if (newText.trim() != "") {
                            searchapi(newText)
                        } else {
                            org_data()
                        }
                        return true
                    }
                })
            } catch (ignored: Exception) {
            }
        }
        private fun changeSearchViewTextColor(view: ViewGroup) {
            // Reaches the SearchView's inner edit text by the appcompat id search_src_text; the
            // cast throws if that view is missing.
            val searchEditText = (view.findViewById<View>(R.id.search_src_text) as SearchView.SearchAutoComplete)
            searchEditText.setHintTextColor(ContextCompat.getColor(fragmentActivity, android.R.color.white))
            searchEditText.textSize = 16f
            searchEditText.setTextColor(Color.WHITE)
            }
        internal fun org_data() {
            swiperefresh.isRefreshing = true
            // Captured by the response listener below, so this request can later tell whether a
            // newer load has started.
            val seq = ++loadSeq
            // A new RequestQueue is created on each call, unlike searchapi, which keeps one in
            // searchQueue.
            val requestQueue = Volley.newRequestQueue(fragmentActivity)
            // Only page 1 is requested here; the adapter receives the base URL and the page count
            // to load further pages.
            val url = Constant.allPlayerDetail + "1"
            val mMyStringRequest = object : StringRequest(Request.Method.POST, url,
                Response.Listener { response ->
                    Log.i("VOLLEY_res", "my responce>>$response")
                    // A stale reply returns without turning off the spinner, because the newer
                    // request will do that when it finishes.
                    if (seq != loadSeq) return@Listener
                    try {
                        // The list is emptied before parsing, so if any later step throws, the
                        // list is left empty or only partly filled.
                        listMain.clear()
                        val mainObject = JSONObject(response)
                        val detail = mainObject.getJSONObject("Detail")
                        // getInt and getJSONArray throw JSONException when a key is absent, which
                        // sends control to the catch below.
                        val totalpage = detail.getInt("TotalPage")
                        val listDetail = mainObject.getJSONArray("ListDetail")
                        val length = listDetail.length()
                        if (length == 0) {
                            nodata.visibility = View.VISIBLE
                            } else {
                            nodata.visibility = View.GONE
                            }
                        // Every field is read with getString, so one row missing any key aborts
                        // the loop at that row and falls through to the catch.
                        for (i in 0 until length) {
                            val jsonObject = listDetail.getJSONObject(i)
                            val id = jsonObject.getString("ID")
                            val teamName = jsonObject.getString("TeamName")
                            val playerName = jsonObject.getString("PlayerName")
                            val location = jsonObject.getString("Location")
                            val dob = jsonObject.getString("DOB")
                            val playingRole = jsonObject.getString("PlayingRole")
                            val battingStyle = jsonObject.getString("BattingStyle")
                            val bowlingStyle = jsonObject.getString("BowlingStyle")
                            val userId = jsonObject.getString("UserID")
                            val userName = jsonObject.getString("UserName")
                            val image = jsonObject.getString("Image")
                            listMain.add(
                                Model_class_one(
                                    id,
                                    teamName,
                                    playerName,
                                    location,
                                    dob,
                                    playingRole,
                                    battingStyle,
                                    bowlingStyle,
                                    userId,
                                    userName,
                                    image
                                )
                            )
                        }
                        // A new adapter is set on each load rather than updating the old one. It
                        // gets the base URL without a page number.
                        recycleOrganiser.adapter = AllPlayerAdmAdp(
                            listMain,
                            fragmentActivity,
                            totalpage,
                            Constant.allPlayerDetail
                        )
                        swiperefresh.isRefreshing = false
                    } catch (e: JSONException) {
                        e.printStackTrace()
                        Log.i("VOLLEY_res", "error>>$e")
                        swiperefresh.isRefreshing = false
                    }
                },
                Response.ErrorListener { e ->
                    Log.i("VOLLEY_res", "eerr2>>$e")
                    swiperefresh.isRefreshing = false
                    (fragmentActivity as MainActivityAdmin).customtoast("Check you Internet Connection And try again")
                }) {
            }
            requestQueue.add(mMyStringRequest)
            }
        internal fun searchapi(text: String) {
            swiperefresh.isRefreshing = true
            val seq = ++loadSeq
            // Builds searchQueue on first use and stores it through also, so later keystrokes
            // share one queue.
            val requestQueue = searchQueue ?: Volley.newRequestQueue(fragmentActivity).also { searchQueue = it }
            // Base url without page number; the adapter appends further pages to it
            val url = Constant.searchPlayer + URLEncoder.encode(text, "UTF-8") + "&PID="
            // For the text "ab c", URLEncoder gives "ab+c", so the request goes to
            // Constant.searchPlayer + "ab+c&PID=1" while url keeps the trailing "&PID=".
            val mMyStringRequest = object : StringRequest(Request.Method.POST, url + "1",
                Response.Listener { response ->
                    Log.i("VOLLEY_res", "my responce>>$response")
                    // The same guard means a page-1 reply from an earlier org_data call is dropped
                    // once a search has bumped loadSeq.
                    if (seq != loadSeq) return@Listener
                    try {
                        listMain.clear()
                        val mainObject = JSONObject(response)
                        val detail = mainObject.getJSONObject("Detail")
                        val totalpage = detail.getInt("TotalPage")
                        val listDetail = mainObject.getJSONArray("ListDetail")
                        val length = listDetail.length()
                        if (length == 0) {
                            nodata.visibility = View.VISIBLE
                            } else {
                            nodata.visibility = View.GONE
                            }
                        for (i in 0 until length) {
                            val jsonObject = listDetail.getJSONObject(i)
                            val id = jsonObject.getString("ID")
                            val teamName = jsonObject.getString("TeamName")
                            val playerName = jsonObject.getString("PlayerName")
                            val location = jsonObject.getString("Location")
                            val dob = jsonObject.getString("DOB")
                            val playingRole = jsonObject.getString("PlayingRole")
                            val battingStyle = jsonObject.getString("BattingStyle")
                            val bowlingStyle = jsonObject.getString("BowlingStyle")
                            val userId = jsonObject.getString("UserID")
                            val userName = jsonObject.getString("UserName")
                            val image = jsonObject.getString("Image")
                            listMain.add(
                                Model_class_one(
                                    id,
                                    teamName,
                                    playerName,
                                    location,
                                    dob,
                                    playingRole,
                                    battingStyle,
                                    bowlingStyle,
                                    userId,
                                    userName,
                                    image
                                )
                            )
                        }
                        // Unlike org_data, this passes the search url with its encoded query, so
                        // further pages stay within the same search.
                        recycleOrganiser.adapter = AllPlayerAdmAdp(
                            listMain,
                            fragmentActivity,
                            totalpage,
                            url
                        )
                        swiperefresh.isRefreshing = false
                    } catch (e: JSONException) {
                        e.printStackTrace()
                        Log.i("VOLLEY_res", "error>>$e")
                        swiperefresh.isRefreshing = false
                    }
                },
                Response.ErrorListener { e ->
                    Log.i("VOLLEY_res", "eerr2>>$e")
                    swiperefresh.isRefreshing = false
                    (fragmentActivity as MainActivityAdmin).customtoast("Check you Internet Connection And try again")
                }) {
            }
            requestQueue.add(mMyStringRequest)
        }

    override fun onResume() {
        super.onResume()

        // String comparison on a shared flag that is not reset here, so the list reloads on every
        // resume while it stays "yes".
        if(Constant.refresh == "yes"){
            org_data()
        }
    }

    override fun onDestroy() {
        // Only searchQueue is held by the fragment, so it is the one queue stopped here. Nulling
        // it makes any later searchapi call build a fresh queue.
        searchQueue?.stop()
        searchQueue = null
        super.onDestroy()
    }
}
