/*
 * Shows the admin's list of matches in a swipe-refreshable RecyclerView, loaded from the server
 * with Volley POST requests, and lets the admin filter it from a toolbar search field or open
 * AddMatchGroups to add a match. Data goes through orgData (first page of all matches) or
 * searchapi (first page for a query) into the shared listMain, which is cleared, refilled from the
 * JSON "ListDetail" array and handed to a new MatchesAdmAdp with the "TotalPage" count and a base
 * URL. Swipe refresh, onResume and a blank search all call orgData. fragmentActivity must be set
 * in onAttach before onCreateView runs, because view setup, the queue and the toasts all use it.
 */
package belnolix.com.nextcricketscoring.admin.admin_fragments

import android.app.Activity
import android.content.Intent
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
import belnolix.com.nextcricketscoring.admin.admin_adapters.MatchesAdmAdp
import belnolix.com.nextcricketscoring.admin.admin_constant.Constant
import belnolix.com.nextcricketscoring.admin.amin_edit_activities.AddMatchGroups
import belnolix.com.nextcricketscoring.admin.models.Model_class_one

class MatchesFragmentAdmin : Fragment(), SwipeRefreshLayout.OnRefreshListener {


    /**
     * Backing list for the adapter, shared by orgData and searchapi; each response clears it
     * before refilling, so it never mixes results of two requests.
     */
    internal var listMain = ArrayList<Model_class_one>()

    lateinit var addNew:FloatingActionButton
    internal lateinit var recycleOrganiser: RecyclerView
    lateinit var swiperefresh:SwipeRefreshLayout
    lateinit var fragmentActivity :FragmentActivity
    lateinit var nodata:TextView
    /**
     * The Lazy object is kept apart from the delegated property so onDestroy can ask
     * isInitialized() without creating a queue just to stop it.
     */
    private val queueDelegate = lazy { Volley.newRequestQueue(fragmentActivity.applicationContext) }
    private val requestQueue: RequestQueue by queueDelegate

    override fun onRefresh() {

        // Swipe refresh always reloads the unfiltered list, even while a search query is shown.
        orgData()

    }


    /*Override onCreateView Method*/
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        // Views are bound before any listener or request below touches them; assignids must run
        // before orgData, which uses swiperefresh and recycleOrganiser.
        val view= inflater.inflate(R.layout.organiser_fragment,container,false)
      (fragmentActivity as MainActivityAdmin).settital("Matches")
        assignids(view)

        // Opens AddMatchGroups in add mode: an empty "updateId" plus "workingType" "addNew" mark
        // that no existing match is being edited.
        addNew.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val nIntent = Intent(fragmentActivity, AddMatchGroups::class.java)
                nIntent.putExtra("updateId","")
                nIntent.putExtra("workingType","addNew")
                fragmentActivity.startActivity(nIntent)

            }

        })
        swiperefresh.setOnRefreshListener(this)
         // Turns on onCreateOptionsMenu so the search action appears in the host toolbar.
         setHasOptionsMenu(true)
          // First load happens on every view creation; if Constant.refresh is "yes", onResume
          // fires a second identical request right after.
          orgData()
        return view
    }

    private fun assignids(view: View) {
        nodata=view.findViewById(com.belnolix.nextcricketscoring.R.id.nodata)
        recycleOrganiser=view.findViewById(R.id.recycle_organiser)
        swiperefresh=view.findViewById(R.id.swiperefresh)
        addNew=view.findViewById(R.id.add_new)
        // Vertical, non-reversed list; without a layout manager the RecyclerView would show
        // nothing.
        recycleOrganiser.layoutManager = LinearLayoutManager(fragmentActivity, RecyclerView.VERTICAL, false)
    }



    override fun onAttach(activity: Activity) {
        // Stored before super.onAttach and before onCreateView, which casts this value to
        // MainActivityAdmin; hosting the fragment in any other activity throws ClassCastException
        // there.
        fragmentActivity=activity as FragmentActivity
        super.onAttach(activity)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.search, menu)
        val menuItem = menu.findItem(R.id.action_search)
        // context!! throws if the fragment is no longer attached when the menu is built.
        val searchView = SearchView(context!!)
        searchView.setQueryHint("Search")
        // The icon shows when there is room and expands into the search field when tapped,
        // collapsing back afterwards.
        MenuItemCompat.setShowAsAction(menuItem, MenuItemCompat.SHOW_AS_ACTION_IF_ROOM or MenuItemCompat.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW)
        MenuItemCompat.setActionView(menuItem, searchView)
        changeSearchViewTextColor(searchView)
        // Replaces the plain "Search" hint set above with a white HTML-styled hint from resources.
        searchView.queryHint = Html.fromHtml("<font color = #FFFFFF>" + resources.getString(R.string.Search_Stations) + "</font>")
        // Reads back the action view just set, which is the same searchView instance, and wires
        // the query listener to it.
        val searchplate = MenuItemCompat.getActionView(menuItem) as SearchView

        search(searchplate)
    }
    private fun search(searchView: SearchView) {

        // Any exception while attaching the listener is swallowed, leaving the search field
        // without behaviour rather than crashing.
        try {
            searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {


                override fun onQueryTextChange(query: String): Boolean {

                    // Fires on every keystroke, so typing "ind" sends three search requests.
                    Log.d("textchanges", query)

                    // An empty query reloads the full list
                    if (query.trim() == "") {
                        orgData()
                    } else {

                        searchapi(query)
                    }
                    // Returning true marks the change as handled here.
                    return true
                }

                override fun onQueryTextSubmit(query: String): Boolean {
                    // Returning false leaves submit to the SearchView's default handling; results
                    // already come from onQueryTextChange.
                    return false
                }

            })
        } catch (e: Exception) {
        }

    }
    private fun changeSearchViewTextColor(viewGroup: ViewGroup) {
        // The cast fails with ClassCastException if the view found under search_src_text is not a
        // SearchAutoComplete.
        val searchText = viewGroup.findViewById<View>(R.id.search_src_text) as SearchView.SearchAutoComplete
        searchText.setHintTextColor(ContextCompat.getColor(fragmentActivity, R.color.white))
        searchText.setTextSize(16f)
        searchText.setTextColor(Color.WHITE)
    }




    /*Load the first page of all matches*/
    internal fun orgData() {
        // The spinner is switched on before the request and switched off on success, JSON error
        // and network error alike.
        swiperefresh.isRefreshing=true
        // Each call reuses the fragment's single request queue.
        val queue = requestQueue

        // The page number is appended as a literal "1", so only the first page is fetched here.
        val url = Constant.allMatchDetails +"1"
        val postRequest = object : StringRequest(Request.Method.POST, url,
                Response.Listener<String> { response ->
                    Log.i("VOLLEY_res", "my responce>>" + response)
                    try {


                        // Clearing and notifying before parsing means a malformed response leaves
                        // the list empty instead of showing stale rows.
                        listMain.clear()
                        recycleOrganiser.adapter?.notifyDataSetChanged()
                        val jobj=JSONObject(response)
                        val Detail=jobj.getJSONObject("Detail")
                        // getInt and getString throw JSONException when a key is missing, which
                        // sends the whole response to the catch block.
                        val TotalpageNum=Detail.getInt("TotalPage")
                        val mainarr=jobj.getJSONArray("ListDetail")
                        val netArrLength=mainarr.length()
                        // An empty "ListDetail" shows the no-data label; the loop then does not
                        // run, so the old adapter stays attached over the cleared list.
                        if(netArrLength==0){
                            nodata.visibility=View.VISIBLE
                                }else{
                            nodata.visibility=View.GONE


                            }
                        // Each item's 17 string fields are passed to Model_class_one in the same
                        // order they are read.
                        for (i in 0 until  netArrLength) {
                            val jobj_inside=mainarr.getJSONObject(i)
                            val Mid = jobj_inside.getString("MID")
                            val TournamentName = jobj_inside.getString("TournamentName")
                            val Team1 = jobj_inside.getString("Team1")
                            val Team2 = jobj_inside.getString("Team2")
                            val Matchstatus = jobj_inside.getString("Matchstatus")
                            val TossWin = jobj_inside.getString("TossWin")
                            val Date = jobj_inside.getString("Date")
                            val Venue = jobj_inside.getString("Venue")
                            val MatchType = jobj_inside.getString("MatchType")
                            val Overs = jobj_inside.getString("Overs")
                            val MatchFinish = jobj_inside.getString("MatchFinish")
                            val OverLimit = jobj_inside.getString("OverLimit")
                            val CommentaryStatus = jobj_inside.getString("CommentaryStatus")
                            val UserID = jobj_inside.getString("UserID")
                            val UserName = jobj_inside.getString("UserName")
                            val Team1Image= jobj_inside.getString("Team1Image")
                            val Team2Image = jobj_inside.getString("Team2Image")
                            Log.i("List_check", "my listsize>> " + listMain.size + " || Nuber of pages>> " +TotalpageNum )
                            listMain.add(Model_class_one(Mid, TournamentName, Team1, Team2, Matchstatus, TossWin, Date, Venue,MatchType, Overs, MatchFinish, OverLimit, CommentaryStatus, UserID, UserName,Team1Image,Team2Image))

                            // The adapter gets the base URL without the page number, together with
                            // TotalPage.
                            val adapter = MatchesAdmAdp(listMain,fragmentActivity,TotalpageNum,Constant.allMatchDetails)
                            recycleOrganiser.adapter = adapter


                        }
                        // Reached only after every item parsed.
                        swiperefresh.isRefreshing=false


                    } catch (e: JSONException) {

                        e.printStackTrace()
                        Log.i("VOLLEY_res", "error>>" + e)
                        swiperefresh.isRefreshing=false
                    }
                }, Response.ErrorListener { error ->
            Log.i("VOLLEY_res", "eerr2>>" + error)
            // Any Volley failure, not just a lost connection, ends in the same connection toast.
            swiperefresh.isRefreshing=false
            (fragmentActivity as MainActivityAdmin).customtoast("Check you Internet Connection And try again")

        }) {

        }
        queue.add(postRequest)
    }

    internal fun searchapi(text:String) {
        swiperefresh.isRefreshing=true
        val queue = requestQueue

        // The query is URL-encoded, so "a b" becomes "a+b", and the URL ends with "&PID=" waiting
        // for a page number.
        val  url=Constant.searchMatch+URLEncoder.encode(text, "UTF-8")+"&PID="
        // As in orgData, only page "1" is requested.
        val url2=url+"1"
        val postRequest = object : StringRequest(Request.Method.POST, url2,
                Response.Listener<String> { response ->
                    Log.i("VOLLEY_res", "my responce>>" + response)
                    try {


                        listMain.clear()
                        recycleOrganiser.adapter?.notifyDataSetChanged()
                        val jobj=JSONObject(response)
                        val Detail=jobj.getJSONObject("Detail")
                        val TotalpageNum=Detail.getInt("TotalPage")
                        val mainarr=jobj.getJSONArray("ListDetail")
                        val netArrLength=mainarr.length()
                        // Unlike orgData, the no-data label is not touched here, so it keeps
                        // whatever state the last orgData call set.
                        for (i in 0 until  netArrLength) {
                            val jobj_inside=mainarr.getJSONObject(i)
                            val Mid = jobj_inside.getString("MID")
                            val TournamentName = jobj_inside.getString("TournamentName")
                            val Team1 = jobj_inside.getString("Team1")
                            val Team2 = jobj_inside.getString("Team2")
                            val Matchstatus = jobj_inside.getString("Matchstatus")
                            val TossWin = jobj_inside.getString("TossWin")
                            val Date = jobj_inside.getString("Date")
                            val Venue = jobj_inside.getString("Venue")
                            val MatchType = jobj_inside.getString("MatchType")
                            val Overs = jobj_inside.getString("Overs")
                            val MatchFinish = jobj_inside.getString("MatchFinish")
                            val OverLimit = jobj_inside.getString("OverLimit")
                            val CommentaryStatus = jobj_inside.getString("CommentaryStatus")
                            val UserID = jobj_inside.getString("UserID")
                            val UserName = jobj_inside.getString("UserName")
                            val Team1Image= jobj_inside.getString("Team1Image")
                            val Team2Image = jobj_inside.getString("Team2Image")
                            Log.i("List_check", "my listsize>> " + listMain.size + " || Nuber of pages>> " +TotalpageNum )
                            listMain.add(Model_class_one(Mid, TournamentName, Team1, Team2, Matchstatus, TossWin, Date, Venue,MatchType, Overs, MatchFinish, OverLimit, CommentaryStatus, UserID, UserName,Team1Image,Team2Image))


                        }

                        // The adapter is built once after the loop, even for zero results, and
                        // gets the search URL without the page number, the way orgData passes
                        // Constant.allMatchDetails without its "1".
                        val adapter = MatchesAdmAdp(listMain,fragmentActivity,TotalpageNum,url)
                        recycleOrganiser.adapter = adapter
                        // Reached only if every item parsed; a JSONException skips the adapter
                        // swap and leaves the cleared list.
                        swiperefresh.isRefreshing=false


                    } catch (e: JSONException) {

                        e.printStackTrace()
                        Log.i("VOLLEY_res", "error>>" + e)
                        swiperefresh.isRefreshing=false
                    }
                }, Response.ErrorListener { error ->
            Log.i("VOLLEY_res", "eerr2>>" + error)
            swiperefresh.isRefreshing=false
            (fragmentActivity as MainActivityAdmin).customtoast("Check you Internet Connection And try again")

        }) {

        }
        // Both loaders share one queue, so a search and a full reload can be in flight together;
        // each success clears listMain first.
        queue.add(postRequest)
    }
    override fun onResume() {
        super.onResume()

        // Constant.refresh is a shared flag; this fragment only reads it and never resets it, so
        // every resume reloads while it stays "yes".
        if (Constant.refresh == "yes") {

            orgData()
        }
        Log.i("onronResumeeume", "onresume called")
    }

    override fun onDestroy() {
        // Stops the queue only if a request ever created it.
        if (queueDelegate.isInitialized()) {
            requestQueue.stop()
        }
        super.onDestroy()
    }

}
