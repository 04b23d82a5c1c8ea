/*
 * Shows the organiser's list of all players in a RecyclerView, loading it over Volley on resume,
 * on swipe-to-refresh and when the search box is emptied, and loading filtered results from a
 * search endpoint as the query text changes. Both loaders share one lazily created request queue
 * and the same list_main, which each successful parse clears and refills before a new
 * AllPlayerAdmAdp is set on the list. fragmentActivity must be set in onAttach before onCreateView
 * or either loader runs, since the title, queue, toasts and adapters all use it. The scroll
 * listener only records a loading flag and starts no request itself.
 */
package belnolix.com.nextcricketscoring.organiser.org_fragments

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.text.Html
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.core.view.MenuItemCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.Response
import com.android.volley.toolbox.Volley
import com.google.android.material.floatingactionbutton.FloatingActionButton
import org.json.JSONException
import org.json.JSONObject
import belnolix.com.nextcricketscoring.R
import belnolix.com.nextcricketscoring.admin.admin_adapters.AllPlayerAdmAdp
import belnolix.com.nextcricketscoring.admin.admin_constant.Constant
import belnolix.com.nextcricketscoring.admin.models.Model_class_one
import belnolix.com.nextcricketscoring.java_classes.PaginationScrollListener
import belnolix.com.nextcricketscoring.organiser.MainActivityOrganiser
import belnolix.com.nextcricketscoring.organiser.constant_organiser.Constant_org

class AllPlayerDetail_fragment_org : Fragment(), SwipeRefreshLayout.OnRefreshListener {
    /**
     * Set in onAttach and later cast to MainActivityOrganiser for the title and toasts, so those
     * calls throw a ClassCastException under any other host activity.
     */
    lateinit var fragmentActivity: FragmentActivity
    lateinit var swiperefresh: SwipeRefreshLayout
    lateinit var layoutManager: LinearLayoutManager
    lateinit var nodata: TextView

    lateinit var add_new: FloatingActionButton
    internal lateinit var recycle_organiser: RecyclerView
    /**
     * One list instance is shared by both loaders and handed to every adapter they create, so
     * clearing it also empties whatever adapter currently holds it.
     */
    internal var list_main= ArrayList<Model_class_one>()
    /**
     * Nullable so onDestroy can stop and drop it; sharedQueue then builds a fresh one on the next
     * request.
     */
    private var requestQueue: RequestQueue? = null

    private fun sharedQueue(): RequestQueue {
        // The Elvis branch creates the queue only on first use and stores it through also, so
        // later calls reuse the same queue.
        return requestQueue ?: Volley.newRequestQueue(fragmentActivity).also { requestQueue = it }
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.organiser_fragment, container, false)
        (fragmentActivity as MainActivityOrganiser).settital("All Players")
        assignids(view)
        add_new.setVisibility(View.GONE)
        swiperefresh.setOnRefreshListener(this)
        // Without this flag onCreateOptionsMenu is never called and the search box never appears.
        setHasOptionsMenu(true)


        return view
    }

    private fun assignids(view: View) {
        nodata=view.findViewById<TextView>(com.belnolix.nextcricketscoring.R.id.nodata)
        recycle_organiser=view.findViewById<RecyclerView>(R.id.recycle_organiser)
        swiperefresh=view.findViewById<SwipeRefreshLayout>(R.id.swiperefresh)
        add_new=view.findViewById<FloatingActionButton>(R.id.add_new)
        layoutManager = LinearLayoutManager(fragmentActivity, RecyclerView.VERTICAL, false)
        recycle_organiser.setLayoutManager(layoutManager)
        // Set once more items are requested and never cleared, so paging triggers only once
        var isLoading=false
        // isLastPage always answers false and loadMoreItems only sets the flag, so scrolling to
        // the end fetches nothing.
        recycle_organiser.addOnScrollListener(object : PaginationScrollListener(layoutManager) {
            override fun isLastPage(): Boolean {
                Log.i("recylerscroll","lastpage")
                return false
            }

            override fun isLoading(): Boolean {
                Log.i("recylerscroll","loadingdata")
                return isLoading
            }

            override fun loadMoreItems() {
                Log.i("recylerscroll","loading next data")
                isLoading = true

            }

        })

    }

    override fun onAttach(activity: Activity) {
        // Stored before super.onAttach so fragmentActivity is ready by the time onCreateView runs.
        fragmentActivity= activity as FragmentActivity
        super.onAttach(activity)
    }
    internal fun org_data() {
        // Turned off again in every branch of both listeners below, so the spinner stops on
        // success, parse error or network error.
        swiperefresh.isRefreshing = true

        val queue = sharedQueue()
        // For an access id of "42" this gives orgPlayerDetails followed by "42&PID=1", always
        // asking for page 1.
        val url = Constant_org.orgPlayerDetails+Constant.access_id+"&PID="+1
        Log.i("VOLLEY_resurl", "my responce>>$url")

        // A POST, though the parameters here travel in the url query string.
        val stringRequest = AllPlayerDetailOrgDataRequest(
            Request.Method.POST, url, Response.Listener { response ->
            Log.i("VOLLEY_res", "my responce>>$response")
            try {
                // Cleared only once a response arrives, so old rows stay visible during the
                // request; if parsing then fails, the list stays emptied.
                list_main.clear()
                val jsonResponse = JSONObject(response)
                // For {"Detail":{"TotalPage":3},"ListDetail":[]} this reads 3 pages and an empty
                // array, so nodata is shown and the new adapter gets no rows.
                val Totalpages = jsonResponse.getJSONObject("Detail").getInt("TotalPage")
                val jsonArray = jsonResponse.getJSONArray("ListDetail")
                val countlist = jsonArray.length()
                if(countlist==0)
                {
                    nodata.setVisibility(View.VISIBLE)
                }
                else{
                    nodata.setVisibility(View.GONE)
                }
                for (i in 0 until countlist) {
                    val jsonObject = jsonArray.getJSONObject(i)

                    // getString throws JSONException for any missing key, which ends the loop at
                    // that row and keeps only the rows added before it.
                    val ID=jsonObject.getString("ID")
                    val TeamName =jsonObject.getString("TeamName")
                    val PlayerName =jsonObject.getString("PlayerName")
                    val Location =jsonObject.getString("Location")
                    val DOB =jsonObject.getString("DOB")
                    val PlayingRole =jsonObject.getString("PlayingRole")
                    val BattingStyle =jsonObject.getString("BattingStyle")
                    val BowlingStyle =jsonObject.getString("BowlingStyle")
                    val UserID =jsonObject.getString("UserID")
                    val UserName =jsonObject.getString("UserName")
                    val Image =jsonObject.getString("Image")

                    Log.i("List_check", "my listsize>> " +list_main.size+" || "+"Nuber of pages>> " +Totalpages)
                    list_main.add(Model_class_one(ID,TeamName,PlayerName,Location,DOB,PlayingRole,BattingStyle,BowlingStyle,UserID,UserName,Image))
                }
                // The adapter gets the server's page count and the same base url but ending in
                // "&PID=" with no page number, unlike the request above.
                val caradp = AllPlayerAdmAdp(list_main,fragmentActivity, Totalpages,Constant_org.orgPlayerDetails+Constant.access_id+"&PID=")
                recycle_organiser.setAdapter(caradp)

                swiperefresh.isRefreshing = false

            } catch (e: JSONException) {
                e.printStackTrace()
                Log.i("VOLLEY_res", "error>>$e")

                swiperefresh.isRefreshing = false

            }
        }, Response.ErrorListener { error ->
            Log.i("VOLLEY_res", "eerr2>>$error")
            // Network or HTTP errors never reach the JSON code, so list_main and the current
            // adapter are left as they were.
            swiperefresh.isRefreshing = false
            (fragmentActivity as MainActivityOrganiser).customtoast("Check you Internet Connection And try again")
        })


        queue.add(stringRequest)
    }

    override fun onResume() {
        super.onResume()
         // Reloads on every resume, including the first display and any return from another
         // screen.
         org_data()
        Log.i("onronResumeeume", "onresume called")
    }

    override fun onDestroy() {
        // Stopping the queue before nulling it keeps requests already queued from being
        // dispatched.
        requestQueue?.stop()
        requestQueue = null
        super.onDestroy()
    }
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.search, menu)
        val item = menu.findItem(R.id.action_search)
        val mSearchView = SearchView(getContext()!!)
        mSearchView.queryHint = "Search"
        // The item stays collapsed as an icon until tapped and is shown in the action bar only
        // when there is room.
        MenuItemCompat.setShowAsAction(item, MenuItemCompat.SHOW_AS_ACTION_IF_ROOM or MenuItemCompat.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW)
        MenuItemCompat.setActionView(item, mSearchView)


        changeSearchViewTextColor(mSearchView)
        // Overrides the plain hint set above with a white hint from the string resource, rendered
        // through Html.fromHtml.
        mSearchView.queryHint = Html.fromHtml("<font color = #FFFFFF>" + resources.getString(R.string.Search_Stations) + "</font>")
        // Fetches back the same SearchView set as the action view above and attaches the query
        // listener to it.
        search(MenuItemCompat.getActionView(item) as SearchView)


    }

    private fun search(searchView: SearchView) {
        try {
            searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                override fun onQueryTextChange(newText: String): Boolean {
                    Log.d("textchanges", newText)
                    // Blank or whitespace-only text such as "   " reloads the full list instead of
                    // searching; every other change sends a search request.
                    if (newText.trim() == "") {
                       org_data()
                    } else {
                        searchapi(newText)

                    }
                    return true
                }

                override fun onQueryTextSubmit(query: String): Boolean {
                    // Returning false leaves submit handling to the SearchView; searching already
                    // happens on each text change.
                    return false
                }
            })
        } catch (e: Exception) {
        }

    }

   internal fun searchapi(text: String) {
        swiperefresh.isRefreshing = true

        val queue = sharedQueue()
        val url =Constant_org.orgSearchPlayer
        // The query text travels in the POST body through AllPlayerDetailSearchRequest.getParams,
        // not in the url.
        val stringReq = AllPlayerDetailSearchRequest(text, Request.Method.POST, url,
                Response.Listener { response ->
                    Log.i("VOLLEY_res", "my responce>>$response")
                    try {
                        list_main.clear()
                        val jsonResponse = JSONObject(response)
                        val Totalpages = jsonResponse.getJSONObject("Detail").getInt("TotalPage")
                        var jsonArray = jsonResponse.getJSONArray("ListDetail")
                        val countlist = jsonArray.length()
                        if(countlist==0)
                        {
                            nodata.setVisibility(View.VISIBLE)
                        }
                        else{
                            nodata.setVisibility(View.GONE)
                        }
                        for (i in 0 until countlist) {
                            val jsonObject = jsonArray.getJSONObject(i)

                            val ID=jsonObject.getString("ID")
                            val TeamName =jsonObject.getString("TeamName")
                            val PlayerName =jsonObject.getString("PlayerName")
                            val Location =jsonObject.getString("Location")
                            val DOB =jsonObject.getString("DOB")
                            val PlayingRole =jsonObject.getString("PlayingRole")
                            val BattingStyle =jsonObject.getString("BattingStyle")
                            val BowlingStyle =jsonObject.getString("BowlingStyle")
                            val UserID =jsonObject.getString("UserID")
                            val UserName =jsonObject.getString("UserName")
                            val Image =jsonObject.getString("Image")

                            Log.i("List_check", "my listsize>> " +list_main.size+" || "+"Nuber of pages>> " +Totalpages)
                            list_main.add(Model_class_one(ID,TeamName,PlayerName,Location,DOB,PlayingRole,BattingStyle,BowlingStyle,UserID,UserName,Image))
                        }
                        // Search results are given a fixed page count of 1 and the search url,
                        // where the full list passes the server's page count and the list url.
                        val caradp = AllPlayerAdmAdp(list_main,fragmentActivity, 1,url)
                        recycle_organiser.setAdapter(caradp)
                        swiperefresh.isRefreshing = false

                    } catch (e: JSONException) {
                        e.printStackTrace()
                        Log.i("VOLLEY_res", "error>>$e")
                        swiperefresh.isRefreshing = false

                    }
                }, Response.ErrorListener { error ->
            Log.i("VOLLEY_res", "eerr2>>$error")
            swiperefresh.isRefreshing = false
            (fragmentActivity as MainActivityOrganiser).customtoast("Check you Internet Connection And try again")
        })


        queue.add(stringReq)
    }

    private fun changeSearchViewTextColor(view: ViewGroup) {
        // The cast assumes the view contains the androidx search text field; without it this call
        // throws.
        val searchText = view.findViewById<View>(R.id.search_src_text) as SearchView.SearchAutoComplete
        searchText.setHintTextColor(resources.getColor(android.R.color.white))
        searchText.textSize = 16F
        searchText.setTextColor(Color.WHITE)
    }

    override fun onRefresh() {

        // Pull-to-refresh always reloads the full list, even while a search query is typed.
        org_data()
    }
}
