/*
 * Shows the admin list of organisers in a RecyclerView, loaded with Volley either as the
 * unfiltered first page or as a search on the typed text. Resume, swipe-to-refresh and clearing
 * the search box all go through org_data, while typing in the toolbar SearchView goes through
 * searchapi. Both paths parse the same JSON shape into list_main and put a new OrganiserAdmAdp on
 * the list. One lazily created queue serves both, and every request is tagged with the fragment,
 * so starting one cancels any pending request of either kind. onAttach must set fragmentActivity
 * before onCreateView, because the view setup uses it.
 */
package belnolix.com.nextcricketscoring.admin.admin_fragments

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.text.Html
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.core.view.MenuItemCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.android.volley.RequestQueue
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.google.android.material.floatingactionbutton.FloatingActionButton

import java.net.URLEncoder

import org.json.JSONException
import org.json.JSONObject

import belnolix.com.nextcricketscoring.R
import belnolix.com.nextcricketscoring.admin.MainActivityAdmin
import belnolix.com.nextcricketscoring.admin.admin_adapters.OrganiserAdmAdp
import belnolix.com.nextcricketscoring.admin.admin_constant.Constant
import belnolix.com.nextcricketscoring.admin.models.Model_class_one

class OrganiserFragment : Fragment(), SwipeRefreshLayout.OnRefreshListener{

    lateinit var swiperefresh: SwipeRefreshLayout
    lateinit var add_new: FloatingActionButton
    /**
     * Set in onAttach, which the framework calls before onCreateView, so assignids and sharedQueue
     * can rely on it.
     */
    lateinit var fragmentActivity: FragmentActivity
    internal lateinit var recycle_organiser: RecyclerView

    /**
     * A pull-down reloads the unfiltered first page and drops any search results being shown.
     */
    override fun onRefresh() {
        org_data()
    }

    /**
     * Both response handlers refill this list in place by clearing it and then appending row by
     * row. Each new adapter is given this same list instance.
     */
    internal var list_main = ArrayList<Model_class_one>()

    /**
     * This stays null until the first request, and again after onDestroy stops it. sharedQueue
     * rebuilds it on demand.
     */
    private var requestQueue: RequestQueue? = null

    private fun sharedQueue(): RequestQueue {
        return requestQueue ?: Volley.newRequestQueue(fragmentActivity).also { requestQueue = it }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.organiser_fragment, container, false)
        // The title call only works when the host is MainActivityAdmin. Under any other host the
        // cast throws, the exception is ignored, and the fragment still shows.
        try {
            (fragmentActivity as MainActivityAdmin).settital("Organisers")
        } catch (e: Exception) {
        }
        assignids(view)
        swiperefresh.setOnRefreshListener(this)
        // Without this, onCreateOptionsMenu is not called and no search box appears.
        setHasOptionsMenu(true)

        return view
    }

    private fun assignids(view: View) {
        swiperefresh = view.findViewById(R.id.swiperefresh)
        add_new = view.findViewById(R.id.add_new)
        recycle_organiser = view.findViewById(R.id.recycle_organiser)
        // The add button is hidden on this screen.
        add_new.visibility = View.GONE
        recycle_organiser.layoutManager = LinearLayoutManager(fragmentActivity, RecyclerView.VERTICAL, false)
    }

    override fun onAttach(activity: Activity) {
        fragmentActivity = activity as FragmentActivity
        super.onAttach(activity)
    }

    //Create search for searching the organisers in the list.
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.search, menu)
        val searchItem = menu.findItem(R.id.action_search)
        val searchView = SearchView(context!!)
        searchView.setQueryHint("Search")
        MenuItemCompat.setShowAsAction(searchItem, MenuItem.SHOW_AS_ACTION_IF_ROOM or MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW)
        MenuItemCompat.setActionView(searchItem, searchView)
        changeSearchViewTextColor(searchView)
        // This hint replaces the plain "Search" hint set above, and it is drawn in white through
        // HTML font markup.
        searchView.queryHint = Html.fromHtml("<font color = #FFFFFF>" + resources.getString(R.string.Search_Stations) + "</font>")
        // This reads back the same SearchView that was set as the action view, so the listener is
        // wired to the visible box.
        val searchView1 = MenuItemCompat.getActionView(searchItem) as SearchView
        search(searchView1)
    }

    private fun search(searchView1: SearchView) {
        try {
            // Reload the full list when the query is cleared, otherwise search
            searchView1.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                // Every keystroke starts a new request and cancels the earlier ones, so only
                // the latest response updates the list.
                override fun onQueryTextChange(newText: String): Boolean {
                    Log.d("textchanges", newText)
                    // A blank or whitespace-only query such as "  " trims to empty, so it reloads
                    // the unfiltered list instead of searching.
                    if (newText.trim() == "") {
                        org_data()
                    } else {
                        searchapi(newText)
                    }
                    return true
                }

                // Returning false leaves submit handling to the SearchView. The results are
                // already on screen from the text changes.
                override fun onQueryTextSubmit(query: String): Boolean {
                    return false
                }
            })
        } catch (e: Exception) {
        }

    }

    private fun changeSearchViewTextColor(view: ViewGroup) {
        // Styles the edit field inside the SearchView with a white hint, white text and a 16sp
        // text size.
        val searchTextView = view.findViewById<View>(R.id.search_src_text) as SearchView.SearchAutoComplete
        searchTextView.setHintTextColor(ContextCompat.getColor(fragmentActivity, android.R.color.white))
        searchTextView.textSize = 16f
        searchTextView.setTextColor(Color.WHITE)
    }

    internal fun searchapi(text: String){
        swiperefresh.isRefreshing = true
        // One Volley queue is shared by every search and refresh of this fragment.
        val queue = sharedQueue()
        // The query text is URL-encoded, so spaces or '&' in the search cannot break the query
        // string.
        val url = Constant.searchOrganiser+URLEncoder.encode(text, "UTF-8")+"&PID="
        val stringRequest = object : StringRequest(Method.POST,"$url${"1"}",
                Response.Listener { response ->
                    Log.i("VOLLEY_res", "my responce>>$response")
                    try {
                        // The list is emptied before parsing, so new results never mix with an
                        // earlier load.
                        list_main.clear()
                        val jObj = JSONObject(response)
                        // TotalPage is handed to the adapter together with the base URL.
                        val total_page = jObj.getJSONObject("Detail").getInt("TotalPage")
                        val array = jObj.getJSONArray("ListDetails")
                        val count = array.length()
                        // An empty ListDetails array shows the nodata message. The safe call does
                        // nothing if the layout has no such view.
                        if (count == 0) {
                            (requireView().findViewById(R.id.nodata) as TextView?)?.visibility = View.VISIBLE
                        } else {
                            (requireView().findViewById(R.id.nodata) as TextView?)?.visibility = View.GONE
                        }
                        for (i in 0 until count) {
                            val json = array.getJSONObject(i)
                            val id = json.getString("ID")
                            val name = json.getString("Name")
                            val email = json.getString("Email")
                            val Phone = json.getString("Phone")
                            val ScoringActive = json.getString("ScoringActive")
                            val LoginActive = json.getString("LoginActive")
                            list_main.add(Model_class_one(id,name,email,Phone,ScoringActive,LoginActive))
                        }
                        val adapter = OrganiserAdmAdp(list_main, fragmentActivity, total_page,url)
                        recycle_organiser.adapter = adapter
                        swiperefresh.isRefreshing = false
                    } catch (e: JSONException) {
                        e.printStackTrace()
                        Log.i("VOLLEY_res", "error>>$e")
                        swiperefresh.isRefreshing = false
                    }

                }, Response.ErrorListener { error ->
            Log.i("VOLLEY_res", "eerr2>>$error")
            swiperefresh.isRefreshing = false
        }) {

        }
        // The tag is the fragment itself, so this also cancels a pending org_data request. It also
        // lets onDestroyView cancel everything with one call.
        queue.cancelAll(this)
        stringRequest.setTag(this)
        queue.add(stringRequest)
    }

    internal fun org_data(){
        swiperefresh.isRefreshing = true
        val queue = sharedQueue()
        // Page "1" is appended here, while the adapter receives the URL without it, the same as in
        // searchapi.
        val url = Constant.admin_Organisers+"1"
        val stringRequest = object : StringRequest(Method.POST,url, Response.Listener { response ->
            Log.i("VOLLEY_res", "my responce>>$response")
            try {
                list_main.clear()
                val jObj = JSONObject(response)
                val total_page = jObj.getJSONObject("Detail").getInt("TotalPage")
                val array = jObj.getJSONArray("ListDetails")
                val count = array.length()
                if (count==0) {
                    (requireView().findViewById(R.id.nodata) as TextView?)?.visibility = View.VISIBLE
                } else {
                    (requireView().findViewById(R.id.nodata) as TextView?)?.visibility = View.GONE
                }
                for (i in 0 until count) {
                    val json = array.getJSONObject(i)
                    val id = json.getString("ID")
                    val name = json.getString("Name")
                    val email = json.getString("Email")
                    val Phone = json.getString("Phone")
                    val ScoringActive = json.getString("ScoringActive")
                    val LoginActive = json.getString("LoginActive")
                    list_main.add(Model_class_one(id,name,email,Phone,ScoringActive,LoginActive))
                }
                // The adapter gets the bare organisers URL and the page count from this response.
                val adapter = OrganiserAdmAdp(list_main, fragmentActivity, total_page,Constant.admin_Organisers)
                recycle_organiser.adapter = adapter

                swiperefresh.isRefreshing = false
            } catch (e: JSONException) {
                e.printStackTrace()
                Log.i("VOLLEY_res", "error>>$e")
                swiperefresh.isRefreshing = false
            }

        }, Response.ErrorListener { error ->
            Log.i("VOLLEY_res", "eerr2>>$error")
            swiperefresh.isRefreshing = false
        }) {

        }
        queue.cancelAll(this)
        stringRequest.setTag(this)
        queue.add(stringRequest)
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, so returning to the screen reloads the first page and
        // replaces any search results.
        org_data()
    }

    override fun onDestroyView() {
        // Cancelled Volley requests deliver no callback, so no handler reaches requireView after
        // the view is gone.
        requestQueue?.cancelAll(this)
        super.onDestroyView()
    }

    override fun onDestroy() {
        // Stopping and dropping the queue means a later sharedQueue call builds a fresh queue.
        requestQueue?.stop()
        requestQueue = null
        super.onDestroy()
    }

}
