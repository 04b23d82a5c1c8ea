/*
 * Lists scorers for the admin screen by loading them from a server with Volley, and offers
 * pull-to-refresh, a toolbar search box and a button that opens AddScorer. onAttach stores the
 * host activity, which the views, the intent and the queue all use later. onResume and onRefresh
 * reload page one through org_data. Typing in the search view calls searchapi, or calls org_data
 * once the text is blank. Both request paths share one lazily built queue and one tag, clear and
 * refill list_main on success, attach a new adapter and toggle the nodata label. onDestroy stops
 * the queue.
 */
package belnolix.com.nextcricketscoring.admin.admin_fragments

import android.app.Activity
import android.content.Intent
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
import org.json.JSONException
import org.json.JSONObject
import belnolix.com.nextcricketscoring.R
import belnolix.com.nextcricketscoring.admin.MainActivityAdmin
import belnolix.com.nextcricketscoring.admin.admin_adapters.OrganiserAdmAdp
import belnolix.com.nextcricketscoring.admin.admin_constant.Constant
import belnolix.com.nextcricketscoring.admin.amin_edit_activities.AddScorer
import belnolix.com.nextcricketscoring.admin.models.Model_class_one
import java.net.URLEncoder

class ScorerFragment : Fragment(), SwipeRefreshLayout.OnRefreshListener {
    internal lateinit var recycle_organiser: RecyclerView
    /**
     * This one list object is handed to every adapter built below, so clearing or refilling it
     * changes what the current adapter shows.
     */
    internal var list_main = ArrayList<Model_class_one>()
    lateinit var swiperefresh: SwipeRefreshLayout
    lateinit var add_new: FloatingActionButton
    lateinit var nodata: TextView
    /**
     * Set in onAttach, which runs before onCreateView, so every later use finds it initialised.
     */
    lateinit var fragmentActivity: FragmentActivity
    /**
     * Stays null until the first request and again after onDestroy, and is built on demand in both
     * request methods.
     */
    private var sharedQueue: RequestQueue? = null

    override fun onRefresh() {
        org_data()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.organiser_fragment, container, false)
        (fragmentActivity as MainActivityAdmin).settital("Scorer")
        // Must run before the two listeners below, because they use the lateinit views that
        // assignids fills in.
        assignids(view)
        swiperefresh.setOnRefreshListener(this)
        add_new.setOnClickListener {
            val intent = Intent(fragmentActivity, AddScorer::class.java)
            // The list is not reloaded here. It refreshes through onResume when the user comes
            // back from AddScorer.
            intent.putExtra("updateId", "")
            intent.putExtra("workingType", "addNew")
            intent.putExtra("type", "Scorer")
            fragmentActivity.startActivity(intent)
        }
        // Without this call onCreateOptionsMenu is never called, and the search box never appears.
        setHasOptionsMenu(true)
        return view
    }

    private fun assignids(view: View) {
        nodata = view.findViewById(com.belnolix.nextcricketscoring.R.id.nodata)
        swiperefresh = view.findViewById(R.id.swiperefresh)
        add_new = view.findViewById(R.id.add_new)
        recycle_organiser = view.findViewById(R.id.recycle_organiser)
        // Vertical and not reversed, so the first row the server returns is drawn at the top.
        recycle_organiser.setLayoutManager(LinearLayoutManager(fragmentActivity, LinearLayoutManager.VERTICAL, false))
    }

    override fun onAttach(activity: Activity) {
        // Stored before super.onAttach so the field is ready for every later lifecycle step.
        fragmentActivity = activity as FragmentActivity
        super.onAttach(activity)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.search, menu)
        val item = menu.findItem(R.id.action_search)
        val searchView = SearchView(context!!)
        searchView.queryHint = "Search"
        // SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW keeps the search box folded into its icon until it
        // is tapped.
        MenuItemCompat.setShowAsAction(item, MenuItem.SHOW_AS_ACTION_IF_ROOM or MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW)
        MenuItemCompat.setActionView(item, searchView)
        changeSearchViewTextColor(searchView)
        // Replaces the plain hint set a few lines above with the string resource rendered in
        // white.
        searchView.queryHint = Html.fromHtml("<font color = #FFFFFF>" + resources.getString(R.string.Search_Stations) + "</font>")
        // Reads back the action view set above, which is the same SearchView, and attaches the
        // query listener to it.
        val searchView1 = MenuItemCompat.getActionView(item) as SearchView
        search(searchView1)
    }

    private fun search(searchView: SearchView) {
        try {
            searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                override fun onQueryTextSubmit(query: String): Boolean {
                    return false
                }

                override fun onQueryTextChange(newText: String): Boolean {
                    Log.d("textchanges", newText)
                    // Trimming treats a whitespace-only query like an empty one, so typing "  "
                    // reloads the full first page instead of searching.
                    if (newText.trim() == "") {
                        org_data()
                    } else {
                        searchapi(newText)
                    }
                    // Returning true marks the change as handled. Each keystroke starts its own
                    // request and cancels the earlier ones, so only the latest answer is shown.
                    return true
                }
            })
        } catch (e: Exception) {
        }

    }

    private fun changeSearchViewTextColor(viewGroup: ViewGroup) {
        // Looks up the inner text field by the AppCompat id search_src_text. The cast throws if
        // that id is missing from the view tree.
        val searchAutoComplete = viewGroup.findViewById<View>(R.id.search_src_text) as SearchView.SearchAutoComplete
        searchAutoComplete.setHintTextColor(ContextCompat.getColor(fragmentActivity, android.R.color.white))
        searchAutoComplete.textSize = 16f
        searchAutoComplete.setTextColor(-0x1)
    }

    internal fun org_data() {
        // Each exit path below (success, JSON error, network error) turns the spinner off again.
        swiperefresh.isRefreshing = true
        // One request queue is shared by every call of this fragment.
        val requestQueue = sharedQueue ?: Volley.newRequestQueue(fragmentActivity).also { sharedQueue = it }
        // first page
        val url = Constant.scorerDetail + "1"

        val stringRequest = object : StringRequest(Request.Method.POST, url,
                Response.Listener { response ->
                    Log.i("VOLLEY_res", "my responce>>$response")
                    try {
                        // The list is emptied before parsing. If parsing then fails, the list
                        // stays empty and nodata keeps its previous state.
                        list_main.clear()
                        recycle_organiser.adapter?.notifyDataSetChanged()
                        val obj = JSONObject(response)
                        val organiserDetails = obj.getJSONObject("Detail")
                        // The adapter gets this page count together with scorerDetail without the
                        // page number, while the request itself asked for page "1".
                        val totalPage = organiserDetails.getInt("TotalPage")
                        val array = obj.getJSONArray("ListDetails")
                        val lengthJsonary = array.length()
                        // The empty-state label is shown only when the server sends zero rows.
                        if (lengthJsonary == 0) {
                            nodata.visibility = View.VISIBLE
                        } else {
                            nodata.visibility = View.GONE
                        }
                        for (i in 0 until lengthJsonary) {
                            val `object` = array.getJSONObject(i)
                            // getString throws JSONException on a missing key. The catch below
                            // then stops the loop, and the rows added before the bad entry stay on
                            // screen.
                            val ID = `object`.getString("ID")
                            val Name = `object`.getString("Name")
                            val Email = `object`.getString("Email")
                            val Phone = `object`.getString("Phone")
                            val ScoringActive = `object`.getString("ScoringActive")
                            // The LoginActive value becomes the model's sixth argument, held here
                            // under the name type.
                            val type = `object`.getString("LoginActive")
                            val model_class_one = Model_class_one(ID, Name, Email, Phone, ScoringActive, type)
                            list_main.add(model_class_one)
                            // The adapter is rebuilt and reattached on every loop pass, so only
                            // the last one built, holding the full list, remains. With an empty
                            // ListDetails the loop never runs and the previous adapter stays, now
                            // showing the cleared list.
                            val adapter = OrganiserAdmAdp(list_main, fragmentActivity, totalPage, Constant.scorerDetail)
                            recycle_organiser.adapter = adapter
                        }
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

        // Both org_data and searchapi tag their requests with this fragment, so a new search
        // cancels a pending reload and the reverse. The cancel runs before the add, so the new
        // request is never cancelled by it.
        requestQueue.cancelAll(this)
        stringRequest.setTag(this)
        requestQueue.add(stringRequest)
    }

    internal fun searchapi(keyword: String) {
        swiperefresh.isRefreshing = true
        val requestQueue = sharedQueue ?: Volley.newRequestQueue(fragmentActivity).also { sharedQueue = it }
        // URLEncoder form-encodes the keyword, so "ravi kumar" becomes "ravi+kumar" and an "&"
        // becomes "%26" and cannot split the query. "&PID=" is appended next, and then "1" for the
        // first page.
        val url = Constant.searchScorer + URLEncoder.encode(keyword, "UTF-8") + "&PID="
        // first page
        val url2 = url + "1"
        val stringRequest = object : StringRequest(Request.Method.POST, url2,
                Response.Listener { response ->
                    Log.i("VOLLEY_res", "my responce>>$response")
                    try {
                        list_main.clear()
                        recycle_organiser.adapter?.notifyDataSetChanged()
                        val obj = JSONObject(response)
                        val organiserDetails = obj.getJSONObject("Detail")
                        val totalPage = organiserDetails.getInt("TotalPage")
                        val array = obj.getJSONArray("ListDetails")
                        val lengthJsonary = array.length()
                        if (lengthJsonary == 0) {
                            nodata.visibility = View.VISIBLE
                        } else {
                            nodata.visibility = View.GONE
                        }
                        for (i in 0 until lengthJsonary) {
                            val `object` = array.getJSONObject(i)
                            val ID = `object`.getString("ID")
                            val Name = `object`.getString("Name")
                            val Email = `object`.getString("Email")
                            val Phone = `object`.getString("Phone")
                            val ScoringActive = `object`.getString("ScoringActive")
                            val type = `object`.getString("LoginActive")
                            val model_class_one = Model_class_one(ID, Name, Email, Phone, ScoringActive, type)
                            list_main.add(model_class_one)
                            // Unlike org_data, the adapter here gets the search URL, which
                            // includes the keyword and "&PID=" but no page number.
                            val adapter = OrganiserAdmAdp(list_main, fragmentActivity, totalPage, url)
                            recycle_organiser.adapter = adapter
                        }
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

        requestQueue.cancelAll(this)
        stringRequest.setTag(this)
        requestQueue.add(stringRequest)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the first one after onCreateView, so the views are
        // already assigned when the request starts.
        org_data()
    }

    override fun onDestroy() {
        // Stops the queue's dispatchers. Setting the field to null means any later request call
        // builds a fresh queue.
        sharedQueue?.stop()
        sharedQueue = null
        super.onDestroy()
    }

}
