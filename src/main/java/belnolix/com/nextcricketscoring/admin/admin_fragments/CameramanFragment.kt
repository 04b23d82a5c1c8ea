/*
 * Shows a list of cameramen fetched from the server in a RecyclerView, with pull-to-refresh, a
 * search box in the options menu and a button that opens the add form. onAttach stores the host
 * activity, onCreateView inflates and binds the views, and onResume loads the full list through
 * org_data. Typing in the search box calls searchapi, and clearing the box reloads the full list.
 * Both requests go through one lazily created Volley queue, which is stopped in onDestroy. Both
 * responses refill the same listMain before the adapter is rebuilt.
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

import org.json.JSONException
import org.json.JSONObject

import belnolix.com.nextcricketscoring.R
import belnolix.com.nextcricketscoring.admin.MainActivityAdmin
import belnolix.com.nextcricketscoring.admin.admin_adapters.OrganiserAdmAdp
import belnolix.com.nextcricketscoring.admin.admin_constant.Constant
import belnolix.com.nextcricketscoring.admin.amin_edit_activities.AddScorer
import belnolix.com.nextcricketscoring.admin.models.Model_class_one

class CameramanFragment : Fragment(), SwipeRefreshLayout.OnRefreshListener{

    /**
     * Set in onAttach, before onCreateView runs, and used as the context for intents, adapters and
     * the queue; reading it before attach throws because it is lateinit.
     */
    lateinit var fragmentActivity: FragmentActivity
    lateinit var addNew: FloatingActionButton
    lateinit var swiperefresh: SwipeRefreshLayout

    internal lateinit var recycleOrganiser: RecyclerView
    /**
     * Cleared and refilled by every response; each adapter built in the loops holds a reference to
     * this same list, so clearing it also empties the adapter already on screen.
     */
    internal var listMain = ArrayList<Model_class_one>()
    lateinit var nodata : TextView
    /**
     * Null until the first request and reset to null in onDestroy.
     */
    private var requestQueue: RequestQueue? = null

    /**
     * Creates the queue on first use from the application context rather than the activity, then
     * returns the same instance on every later call.
     */
    private fun sharedQueue(): RequestQueue {
        return requestQueue ?: Volley.newRequestQueue(fragmentActivity.applicationContext).also { requestQueue = it }
    }
    /**
     * A swipe always reloads the unfiltered list, even while a search query is typed.
     */
    override fun onRefresh() {
        org_data()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The cast on the next line throws ClassCastException if this fragment is hosted by any
        // activity other than MainActivityAdmin.
        val view: View = inflater.inflate(R.layout.organiser_fragment, container, false)
        (fragmentActivity as MainActivityAdmin).settital("Cameraman")

        // Must run before the listeners below, because it assigns the lateinit views they use.
        assignids(view);

        swiperefresh.setOnRefreshListener(this);



        // Opens AddScorer in add mode with an empty updateId and type "Camera"; when the user
        // returns, onResume reloads the list.
        addNew.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val intent = Intent(fragmentActivity, AddScorer::class.java)
                intent.putExtra("updateId", "")
                intent.putExtra("workingType", "addNew")
                intent.putExtra("type", "Camera")
                fragmentActivity.startActivity(intent)
            }
        })

        // Without this call onCreateOptionsMenu is never invoked and the search box never appears.
        setHasOptionsMenu(true)

        return view;
    }

    private fun assignids(view: View) {
        nodata = view.findViewById(com.belnolix.nextcricketscoring.R.id.nodata)
        swiperefresh = view.findViewById(R.id.swiperefresh)
        addNew = view.findViewById(R.id.add_new)
        recycleOrganiser = view.findViewById(R.id.recycle_organiser)
        recycleOrganiser.layoutManager = LinearLayoutManager(fragmentActivity, LinearLayoutManager.VERTICAL, false)

    }

    override fun onAttach(activity: Activity) {
        fragmentActivity = activity as FragmentActivity
        super.onAttach(activity)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.search, menu)

        val item = menu.findItem(R.id.action_search)
        // getContext()!! throws if the fragment is detached; the menu is only built while it is
        // attached.
        val searchView = SearchView(getContext()!!)
        searchView.queryHint = "Search"
        MenuItemCompat.setShowAsAction(
            item,
            MenuItemCompat.SHOW_AS_ACTION_IF_ROOM or MenuItemCompat.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW
        )
        MenuItemCompat.setActionView(item, searchView)
        changeSearchViewTextColor(searchView)
        // Replaces the plain hint set above with the string resource wrapped in white HTML font.
        searchView.queryHint = Html.fromHtml("<font color = #FFFFFF>" + resources.getString(R.string.Search_Stations) + "</font>")
        // Reads back the SearchView that was just attached to the item, so the listener goes on
        // the view that is shown.
        val mSearchView = MenuItemCompat.getActionView(item) as SearchView
        search(mSearchView)
    }

    private fun search(searchView: SearchView) {
        try {
            searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                // Returning false leaves submit to the SearchView's default handling; results come
                // only from text changes.
                override fun onQueryTextSubmit(query: String): Boolean {
                    return false
                }

                // Every change sends a request. Whitespace-only input such as "  " trims to "" and
                // reloads the full list instead of searching.
                override fun onQueryTextChange(newText: String): Boolean {
                    Log.d("textchanges", newText)
                    if (newText.trim().toString() == "") {
                        org_data()
                    } else {
                        searchapi(newText)
                    }
                    return true
                }
            })
        } catch (e: Exception) {
        }

    }

    /**
     * Finds the SearchView's internal text field by the appcompat id search_src_text; the cast
     * fails if that child is missing.
     */
    private fun changeSearchViewTextColor(viewGroup: ViewGroup) {
        val autoCompleteTextView =
            viewGroup.findViewById<View>(R.id.search_src_text) as SearchView.SearchAutoComplete
        autoCompleteTextView.setHintTextColor(
            ContextCompat.getColor(
                fragmentActivity,
                android.R.color.white
            )
        )
        autoCompleteTextView.textSize = 16F
        autoCompleteTextView.setTextColor(Color.WHITE)
    }

    internal fun org_data() {
        swiperefresh.isRefreshing = true
        // One RequestQueue is shared by all calls of this fragment.
        val queue = sharedQueue()
        // The request URL is the camera endpoint with "1" appended.
        val aa = Constant.cameraDetail + "1"
        val postRequest = object : StringRequest(Request.Method.POST, aa,
            Response.Listener<String> { response ->
                Log.i("VOLLEY_res", "my responce>>" + response)
                try {
                    // Cleared before parsing so that rows from an earlier response never mix with
                    // the new ones.
                    listMain.clear()
                    val jRoot = JSONObject(response)
                    val jObjectDetail = jRoot.getJSONObject("Detail")
                    val TotalPage = jObjectDetail.getInt("TotalPage")
                    val jArrMatch = jRoot.getJSONArray("ListDetails")

                    var length = jArrMatch.length()
                    // An empty ListDetails array shows the nodata label and adds no rows.
                    if (length==0){
                        nodata.visibility=View.VISIBLE
                    }else{
                        nodata.visibility=View.GONE
                    }
                    for (i in 0 until length) {
                        val jObjectPlayerRoot = jArrMatch.getJSONObject(i)

                        // getString throws JSONException when a key is missing; the catch then
                        // drops the rest of the response, leaving only the rows added so far.
                        val id = jObjectPlayerRoot.getString("ID")
                        val name = jObjectPlayerRoot.getString("Name")
                        val textEmail = jObjectPlayerRoot.getString("Email")
                        val textPhone = jObjectPlayerRoot.getString("Phone")
                        val scoringActive = jObjectPlayerRoot.getString("ScoringActive")
                        val loginActive = jObjectPlayerRoot.getString("LoginActive")

                        listMain.add(Model_class_one(id, name, textEmail, textPhone, scoringActive, loginActive))
                        // A new adapter is set for each item, and after the last one it shows
                        // every row because it wraps the whole listMain.
                        val organiserAdmAdp = OrganiserAdmAdp(listMain, fragmentActivity,TotalPage, Constant.cameraDetail)
                        recycleOrganiser.adapter = organiserAdmAdp
                    }
                    // The spinner is stopped on all three paths: success, parse error and network
                    // error.
                    swiperefresh.isRefreshing = false
                } catch (e: JSONException) {
                    e.printStackTrace()
                    Log.i("VOLLEY_res", "error>>$e")
                    swiperefresh.isRefreshing = false
                }
            },
            Response.ErrorListener { error ->
                Log.i("VOLLEY_res", "eerr2>>$error")
                swiperefresh.isRefreshing = false
            }) {
        }
        queue.add(postRequest)
    }


    internal fun searchapi(text: String) {
        swiperefresh.isRefreshing = true
        val queue = sharedQueue()
        // The query is URL-encoded as UTF-8, so "ravi kumar" becomes "ravi+kumar". bb keeps the
        // URL without the trailing "1" and is handed to the adapter in that form.
        val bb = Constant.searchCamera + URLEncoder.encode(text, "UTF-8") + "&PID="
        val postRequest = object : StringRequest(Request.Method.POST, bb + "1",
            Response.Listener<String> { response ->
                Log.i("VOLLEY_res", "my responce>>" + response)
                try {
                    listMain.clear()
                    val jRoot = JSONObject(response)
                    val jObjectDetail = jRoot.getJSONObject("Detail")
                    val TotalPage = jObjectDetail.getInt("TotalPage")
                    val jArrMatch = jRoot.getJSONArray("ListDetails")

                    var length = jArrMatch.length()
                    if (length==0){
                        nodata.visibility=View.VISIBLE
                    }else{
                        nodata.visibility=View.GONE
                    }
                    for (i in 0 until length) {
                        val jObjectPlayerRoot = jArrMatch.getJSONObject(i)

                        val id = jObjectPlayerRoot.getString("ID")
                        val name = jObjectPlayerRoot.getString("Name")
                        val textEmail = jObjectPlayerRoot.getString("Email")
                        val textPhone = jObjectPlayerRoot.getString("Phone")
                        val scoringActive = jObjectPlayerRoot.getString("ScoringActive")
                        val loginActive = jObjectPlayerRoot.getString("LoginActive")

                        listMain.add(Model_class_one(id, name, textEmail, textPhone, scoringActive, loginActive))
                        val organiserAdmAdp = OrganiserAdmAdp(listMain, fragmentActivity,TotalPage, bb)
                        recycleOrganiser.adapter = organiserAdmAdp
                    }
                    // Needed when the search returns no rows: the loop then sets no new adapter,
                    // and this redraws the old one, which shares the now empty listMain.
                    recycleOrganiser.adapter?.notifyDataSetChanged()
                    swiperefresh.isRefreshing = false
                } catch (e: JSONException) {
                    e.printStackTrace()
                    Log.i("VOLLEY_res", "error>>$e")
                    swiperefresh.isRefreshing = false
                }
            },
            Response.ErrorListener { error ->
                Log.i("VOLLEY_res", "eerr2>>$error")
                swiperefresh.isRefreshing = false
            }) {
        }
        queue.add(postRequest)
    }

    /**
     * Reloading on every resume covers both the first display and the return from AddScorer.
     */
    override fun onResume() {
        super.onResume()
        org_data()
    }

    /**
     * Stopping the queue halts dispatch of pending requests, and clearing the field makes
     * sharedQueue create a new queue if one is needed later.
     */
    override fun onDestroy() {
        requestQueue?.stop()
        requestQueue = null
        super.onDestroy()
    }
}
