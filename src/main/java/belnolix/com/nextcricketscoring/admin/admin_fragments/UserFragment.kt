/*
 * Shows a list of user records fetched over HTTP with Volley, with a search box in the options
 * menu that filters them on the server. onAttach stores the host activity and onCreateView binds
 * the views and wires swipe-to-refresh. onResume starts the first load through org_data. A
 * non-blank query goes to searchapi and a blank one goes back to org_data; both parse the same
 * JSON shape into list_main and rebuild the OrganiserAdmAdp adapter. Both share one RequestQueue,
 * which is created on the first request and stopped in onDestroy.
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
import belnolix.com.nextcricketscoring.admin.admin_adapters.OrganiserAdmAdp
import belnolix.com.nextcricketscoring.admin.admin_constant.Constant
import belnolix.com.nextcricketscoring.admin.models.Model_class_one

/**
 * Implementing OnRefreshListener lets the swipe gesture call onRefresh on this fragment directly.
 */
class UserFragment : Fragment(), SwipeRefreshLayout.OnRefreshListener{

    lateinit var nodata: TextView
    /**
     * Set in onAttach, before onCreateView runs. It is the context for the layout manager,
     * colours, the Volley queue and each adapter.
     */
    lateinit var fragmentActivity: FragmentActivity
    /**
     * The one list handed to every adapter; each successful response clears it and refills it in
     * place.
     */
    internal var list_main: ArrayList<Model_class_one> = ArrayList()

    lateinit var swiperefresh: SwipeRefreshLayout
    lateinit var add_new : FloatingActionButton
    internal lateinit var recycle_organiser: RecyclerView
    /**
     * Null until the first request. onDestroy sets it back to null, so any later request builds a
     * fresh queue.
     */
    private var sharedQueue: RequestQueue? = null

    /**
     * A swipe always reloads the unfiltered list, even while a search query is showing.
     */
    override fun onRefresh() {
        org_data()
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.organiser_fragment, container, false)

        (fragmentActivity as MainActivityAdmin).settital("User")
        // Must run before the next line, because swiperefresh is lateinit and is only assigned
        // inside assignids.
        assignids(view)
        swiperefresh.setOnRefreshListener(this)
        // Without this call, onCreateOptionsMenu and so the search box would never be set up.
        setHasOptionsMenu(true)
        return view
    }

    private fun assignids(view: View) {

        nodata = view.findViewById(com.belnolix.nextcricketscoring.R.id.nodata)
        swiperefresh = view.findViewById(R.id.swiperefresh)
        add_new = view.findViewById(R.id.add_new)
        recycle_organiser = view.findViewById(R.id.recycle_organiser)

        // The add button in the shared layout is hidden on this screen.
        add_new.visibility = View.GONE
        recycle_organiser.layoutManager = LinearLayoutManager(fragmentActivity, LinearLayoutManager.VERTICAL, false)
    }

    override fun onAttach(activity: Activity) {
        fragmentActivity = activity as FragmentActivity
        super.onAttach(activity)
    }
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.search, menu)
        val item = menu.findItem(R.id.action_search)
        // context!! throws if the fragment is no longer attached when the menu is built.
        val searchView = SearchView(context!!)
        searchView.queryHint = "Search"
        MenuItemCompat.setShowAsAction(item, MenuItem.SHOW_AS_ACTION_IF_ROOM or MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW)
        MenuItemCompat.setActionView(item, searchView)
        changeSearchViewTextColor(searchView)

        // Replaces the plain hint set above with a white-font HTML version taken from a string
        // resource.
        searchView.queryHint = Html.fromHtml("<font color = #FFFFFF>" + resources.getString(R.string.Search_Stations) + "</font>")
        val actionView = MenuItemCompat.getActionView(item)
        // The action view read back is the SearchView set just above, so this cast holds.
        search(actionView as SearchView)
    }

    private fun search(searchView: SearchView) {
        try {
            searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                override fun onQueryTextChange(newText: String): Boolean {
                    Log.d("textchanges",newText)
                    // A blank or all-whitespace query reloads the full list. Every other keystroke
                    // sends a new search request, so several can be in flight, and whichever
                    // response arrives last fills the list.
                    if(newText.trim().toString().equals("")){
                        org_data()
                    }else{
                        searchapi(newText)
                    }
                    return true
                }

                override fun onQueryTextSubmit(query: String): Boolean {
                    // Returning false leaves submit to SearchView's default handling; the search
                    // has already run on each text change.
                    return false
                }
            })
        } catch (ig: Exception) {

        }

    }

    private fun changeSearchViewTextColor(ngView: ViewGroup) {
        // Looks up the SearchView's inner text field by its appcompat id and casts it to
        // SearchAutoComplete.
        val mSearchSrcTextView = ngView.findViewById<View>(R.id.search_src_text) as SearchView.SearchAutoComplete
        mSearchSrcTextView.setHintTextColor(ContextCompat.getColor(fragmentActivity, android.R.color.white))
        mSearchSrcTextView.textSize = 16f
        mSearchSrcTextView.setTextColor(Color.WHITE)

    }

    internal fun org_data() {
        // Every response path below turns the spinner back off.
        swiperefresh.isRefreshing = true
        val requestQueue = sharedQueue ?: Volley.newRequestQueue(fragmentActivity).also { sharedQueue = it }

        // The URL is Constant.userDetail with the digit 1 appended, the same value searchapi puts
        // after PID=.
        val stringRequest = object : StringRequest(Request.Method.POST, Constant.userDetail +1.toString(),
                Response.Listener { response ->
                    Log.i("VOLLEY_res","my responce>>"+response)
                    try {
                        // The old rows are cleared before parsing. If the JSON is malformed, the
                        // list stays empty instead of showing stale rows.
                        list_main.clear()
                        recycle_organiser.adapter?.notifyDataSetChanged()

                        val jsonObject_main = JSONObject(response)
                        var PageInfo = jsonObject_main.getJSONObject("Detail")
                        // A missing Detail object or TotalPage field throws JSONException, which
                        // the catch below handles.
                        var Totalpage = PageInfo.getInt("TotalPage")

                        val string_String = jsonObject_main.getJSONArray("ListDetails")
                        val Response_arry_data = string_String.length()
                        // For example, an empty ListDetails array shows nodata, and no new adapter
                        // is built. The existing adapter then shows the just-cleared list.
                        if (Response_arry_data == 0) {
                            nodata.visibility =View.VISIBLE
                        } else {
                            nodata.visibility =View.GONE
                        }

                        for (j in 0 until Response_arry_data) {
                            val c1 = string_String.getJSONObject(j)

                            val 	ID = c1.getString("ID")
                            val 	Name = c1.getString("Name")
                            val 	Email = c1.getString("Email")
                            val 	Phone = c1.getString("Phone")
                            val 	ScoringActive = c1.getString("ScoringActive")
                            val 	LoginActive = c1.getString("LoginActive")

                            list_main.add(Model_class_one(ID, Name,Email,Phone,ScoringActive,LoginActive))

                            // A new adapter is built on every iteration. With three entries, three
                            // adapters are made, and the last one, which holds all three rows
                            // through the shared list, stays attached.
                            val adp = OrganiserAdmAdp(list_main, fragmentActivity, Totalpage,Constant.userDetail)
                            recycle_organiser!!.adapter = adp
                        }
                        swiperefresh.isRefreshing = false
                    } catch (e: JSONException) {
                        e.printStackTrace()
                        Log.i("VOLLEY_res","error>>"+e)
                        swiperefresh.isRefreshing = false
                    }
                }, Response.ErrorListener {s ->
                                Log.i("VOLLEY_res","eerr2>>"+s)
                // On a network error the list stays as it was and only the spinner is stopped.
                swiperefresh.isRefreshing = false
            }) {

        }
        requestQueue.add(stringRequest)
    }

    internal fun searchapi(searchtext:String) {
        swiperefresh.isRefreshing = true
        val requestQueue = sharedQueue ?: Volley.newRequestQueue(fragmentActivity).also { sharedQueue = it }
        // the search text is URL-encoded so it cannot alter the query
        val apinew =Constant.searchUser +URLEncoder.encode(searchtext, "UTF-8")+ "&PID="
        // The query "a b" becomes Constant.searchUser + "a+b&PID=1". The adapter later gets apinew
        // without the trailing 1.
        val stringRequest = object : StringRequest(Request.Method.POST, apinew+1.toString(),
                Response.Listener { response ->
                    Log.i("VOLLEY_res","my responce>>"+response)
                    try {
                        // Parsing and display follow org_data exactly; only the URL handed to the
                        // adapter differs.
                        list_main.clear()
                        recycle_organiser.adapter?.notifyDataSetChanged()

                        val jsonObject_main = JSONObject(response)
                        var PageInfo = jsonObject_main.getJSONObject("Detail")
                        var Totalpage = PageInfo.getInt("TotalPage")

                        val string_String = jsonObject_main.getJSONArray("ListDetails")
                        val Response_arry_data = string_String.length()
                        if (Response_arry_data == 0) {
                            nodata.visibility =View.VISIBLE
                        } else {
                            nodata.visibility =View.GONE
                        }

                        for (j in 0 until Response_arry_data) {
                            val c1 = string_String.getJSONObject(j)

                            val 	ID = c1.getString("ID")
                            val 	Name = c1.getString("Name")
                            val 	Email = c1.getString("Email")
                            val 	Phone = c1.getString("Phone")
                            val 	ScoringActive = c1.getString("ScoringActive")
                            val 	LoginActive = c1.getString("LoginActive")
                            list_main.add(Model_class_one(ID, Name,Email,Phone,ScoringActive,LoginActive))

                            // The adapter receives the search URL ending in PID= instead of
                            // Constant.userDetail.
                            val adp = OrganiserAdmAdp(list_main, fragmentActivity, Totalpage,apinew)
                            recycle_organiser!!.adapter = adp
                        }
                        swiperefresh.isRefreshing = false
                    } catch (e: JSONException) {
                        e.printStackTrace()
                        Log.i("VOLLEY_res","error>>"+e)
                        swiperefresh.isRefreshing = false
                    }
                }, Response.ErrorListener {s ->
                                Log.i("VOLLEY_res","eerr2>>"+s)
                swiperefresh.isRefreshing = false
            }) {

        }
        requestQueue.add(stringRequest)
    }

    override fun onResume() {
        super.onResume()
        // The list is reloaded on every resume, which drops any search results on screen. This is
        // also where the first load happens.
        org_data()
    }

    override fun onDestroy() {
        // Stopping the queue halts its dispatch of pending requests. Clearing the reference means
        // a request made after this point builds a new queue.
        sharedQueue?.stop()
        sharedQueue = null
        super.onDestroy()
    }

}
