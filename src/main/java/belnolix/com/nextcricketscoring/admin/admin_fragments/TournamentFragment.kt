/*
 * Shows an admin list of either teams or tournaments, fetched over HTTP with Volley and shown in a
 * RecyclerView; the mode is chosen by comparing Constant.common_api with Constant.teamDetail.
 * onCreateView sets the title and the search base url, wires the views, and calls org_data, which
 * POSTs for page 1 and rebuilds list_main from the "ListDetail" array. Text typed in the
 * options-menu SearchView resets url and calls searchapi, or calls org_data again when the text is
 * blank. Both loaders share list_main, the refresh spinner and the nodata label. onAttach must run
 * first, because every later step uses fragmentActivity.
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
import com.android.volley.VolleyError
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.google.android.material.floatingactionbutton.FloatingActionButton

import java.net.URLEncoder

import org.json.JSONException
import org.json.JSONObject

import belnolix.com.nextcricketscoring.R
import belnolix.com.nextcricketscoring.admin.MainActivityAdmin
import belnolix.com.nextcricketscoring.admin.admin_adapters.TournamentAdmAdp
import belnolix.com.nextcricketscoring.admin.admin_constant.Constant
import belnolix.com.nextcricketscoring.admin.amin_edit_activities.AddTour
import belnolix.com.nextcricketscoring.admin.models.Model_class_one

class TournamentFragment : Fragment(), SwipeRefreshLayout.OnRefreshListener {
    lateinit var fragmentActivity: FragmentActivity
    /**
     * Base search address. searchapi appends the encoded query and "&PID=" to it, so it must be
     * reset to a base constant before each search.
     */
    var url = Constant.searchTour
    lateinit var swiperefresh: SwipeRefreshLayout
    lateinit var add_new: FloatingActionButton
    lateinit var nodata: TextView
    /**
     * Shared by both loaders and handed to every adapter they build; each successful response
     * clears it before refilling.
     */
    internal var list_main = ArrayList<Model_class_one>()
    internal lateinit var recycle_organiser: RecyclerView
    /**
     * Created lazily by the first search and reused by later ones; org_data builds a fresh queue
     * on each call instead.
     */
    private var searchQueue: RequestQueue? = null

    /**
     * Pull-to-refresh always reloads the unfiltered first page, even while a search query is
     * showing.
     */
    override fun onRefresh() {
        org_data()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.organiser_fragment, container, false)

        // Team mode is chosen only when common_api equals teamDetail exactly; any other value
        // falls through to tournaments.
        if (Constant.common_api == Constant.teamDetail) {
            (fragmentActivity as MainActivityAdmin).settital("Teams")
            url = Constant.searchTeam
        } else {
            (fragmentActivity as MainActivityAdmin).settital("Tournaments")
            url = Constant.searchTour
        }

        assignids(view)
        swiperefresh.setOnRefreshListener(this)
        add_new.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // onResume reloads only when refresh reads "yes", so setting "no" here means
                // returning from AddTour skips the reload unless something else sets it back to
                // "yes".
                Constant.refresh = "no"
                val intent = Intent(fragmentActivity, AddTour::class.java)
                // An empty updateId together with workingType "addNew" opens the editor for a new
                // entry rather than an update.
                intent.putExtra("updateId", "")
                intent.putExtra("workingType", "addNew")
                fragmentActivity!!.startActivity(intent)
            }
        })

        // Without this call onCreateOptionsMenu is never invoked and the search field never
        // appears.
        setHasOptionsMenu(true)
        // assignids must run before this, because org_data sets swiperefresh at once.
        org_data()
        return view
    }

    private fun assignids(view: View) {
        nodata = view.findViewById(com.belnolix.nextcricketscoring.R.id.nodata)
        swiperefresh = view.findViewById(R.id.swiperefresh)
        add_new = view.findViewById(R.id.add_new)
        recycle_organiser = view.findViewById(R.id.recycle_organiser)
        recycle_organiser.setLayoutManager(LinearLayoutManager(fragmentActivity, LinearLayoutManager.VERTICAL, false))
    }

    override fun onAttach(activity: Activity) {
        // Runs before onCreateView, which relies on this field. The cast throws if the host is not
        // a FragmentActivity, and onCreateView further casts it to MainActivityAdmin.
        fragmentActivity = activity as FragmentActivity
        super.onAttach(activity)
    }

    /**
     * Loads the first page of the unfiltered list and rebuilds the adapter from it.
     */
    internal fun org_data() {
        swiperefresh.isRefreshing = true
        val queue = Volley.newRequestQueue(fragmentActivity)!!
        // The page number is appended as text, so common_api must end where a page value belongs.
        val url1 = Constant.common_api + "1"
        queue.add(object : StringRequest(Request.Method.POST, url1,
                object : Response.Listener<String> {
                    override fun onResponse(response: String) {
                        Log.i("VOLLEY_res", "my responce>>" + response)
                        try {
                            list_main!!.clear()
                            val ob = JSONObject(response)
                            val totalpage = ob.getJSONObject("Detail").getInt("TotalPage")
                            val jarray = ob.getJSONArray("ListDetail")
                            val size = jarray.length()

                            // The full-list load and searchapi both toggle the "no data" label.
                            if (size == 0) {
                                nodata!!.visibility = View.VISIBLE
                            } else {
                                nodata!!.visibility = View.GONE
                            }
                            // Each key is read with getString, which throws JSONException if it is
                            // missing; the catch below then ends the loop with only the earlier
                            // rows added.
                            for (i in 0 until size) {
                                val jab = jarray.getJSONObject(i)
                                val id = jab.getString("ID")
                                val username = jab.getString("UserName")
                                val image = jab.getString("Image")
                                val user = jab.getString("UserID")
                                val name = jab.getString("Name")
                                val start = jab.getString("StartDate")
                                val enddate = jab.getString("EndDate")
                                list_main!!.add(Model_class_one(id, username, image, user, name, start, enddate))
                                // A new adapter is set after every row, so the last one built
                                // covers the whole list; when the array is empty no new adapter is
                                // set at all.
                                val adp_notification = TournamentAdmAdp(list_main!!, fragmentActivity!!, totalpage, Constant.common_api)
                                recycle_organiser!!.setAdapter(adp_notification)
                            }
                            // The spinner is cleared on success, in the JSON catch and in the
                            // Volley error listener, so every ending path stops it.
                            swiperefresh.isRefreshing = false
                        } catch (e: JSONException) {
                            e.printStackTrace()
                            Log.i("VOLLEY_res", "error>>" + e)
                            swiperefresh.isRefreshing = false
                        }

                    }
                },
                object : Response.ErrorListener {
                    override fun onErrorResponse(error: VolleyError) {
                        Log.i("VOLLEY_res", "eerr2>>" + error)
                        swiperefresh.isRefreshing = false
                    }
                }) {
        })
    }

    override fun onResume() {
        // Reloads only when Constant.refresh is exactly "yes"; any other value keeps the current
        // list.
        if (Constant.refresh == "yes") {
            org_data()
        }
        super.onResume()
    }

    override fun onDestroy() {
        // Stops the shared search queue's dispatchers and drops the reference; the per-call queues
        // made by org_data are not tracked here.
        searchQueue?.stop()
        searchQueue = null
        super.onDestroy()
    }


    /**
     * Runs a filtered search for charsq and rebuilds the list from page 1 of the results.
     */
    internal fun searchapi(charsq: String) {
        swiperefresh.isRefreshing = true
        val queue = searchQueue ?: Volley.newRequestQueue(fragmentActivity)!!.also { searchQueue = it }
        // Example: with base S and query "u 19", url becomes S + "u+19&PID=" and the request goes
        // to that plus "1", since URLEncoder turns a space into "+".
        url = url + URLEncoder.encode(charsq, "UTF-8") + "&PID="
        val url1 = url + "1"
        queue.add(object : StringRequest(Request.Method.POST, url1,
                object : Response.Listener<String> {
                    override fun onResponse(response: String) {
                        Log.i("VOLLEY_res", "my responce>>" + response)
                        try {
                            list_main!!.clear()
                            val ob = JSONObject(response)
                            val totalpage = ob.getJSONObject("Detail").getInt("TotalPage")
                            val jarray = ob.getJSONArray("ListDetail")
                            val size = jarray.length()
                            for (i in 0 until size) {
                                val jab = jarray.getJSONObject(i)
                                val id = jab.getString("ID")
                                val username = jab.getString("UserName")
                                val image = jab.getString("Image")
                                val user = jab.getString("UserID")
                                val name = jab.getString("Name")
                                val start = jab.getString("StartDate")
                                val enddate = jab.getString("EndDate")
                                list_main!!.add(Model_class_one(id, username, image, user, name, start, enddate))
                                // Unlike org_data, the adapter gets the search url with the query
                                // and "&PID=" attached, not common_api.
                                val adp_notification = TournamentAdmAdp(list_main!!, fragmentActivity!!, totalpage, this@TournamentFragment.url)
                                recycle_organiser!!.setAdapter(adp_notification)
                            }
                            // With no results the loop sets no adapter, so the one already
                            // attached is told to redraw after list_main was cleared.
                            if (size == 0) {
                                recycle_organiser.adapter?.notifyDataSetChanged()
                            }
                            nodata.visibility = if (size == 0) View.VISIBLE else View.GONE

                            swiperefresh.isRefreshing = false
                        } catch (e: JSONException) {
                            e.printStackTrace()
                            Log.i("VOLLEY_res", "error>>" + e)
                            swiperefresh.isRefreshing = false
                        }

                    }
                },
                object : Response.ErrorListener {
                    override fun onErrorResponse(error: VolleyError) {
                        Log.i("VOLLEY_res", "eerr2>>" + error)
                        swiperefresh.isRefreshing = false
                    }
                }) {
        })
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.search, menu)
        val menuItem = menu.findItem(R.id.action_search)
        // The SearchView is built in code and attached as the item's action view, not taken from
        // the inflated menu.
        val searchView = SearchView(context!!)
        searchView.queryHint = "Search"
        MenuItemCompat.setShowAsAction(menuItem, MenuItemCompat.SHOW_AS_ACTION_IF_ROOM or MenuItemCompat.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW)
        MenuItemCompat.setActionView(menuItem, searchView)
        changeSearchViewTextColor(searchView)
        // Replaces the plain hint set above with the string resource wrapped in a white font tag.
        searchView.queryHint = Html.fromHtml("<font color = #FFFFFF>" + resources.getString(R.string.Search_Stations) + "</font>")
        // Reads back the action view set above, so this is the same SearchView instance.
        val more_menu = MenuItemCompat.getActionView(menuItem) as SearchView
        search(more_menu)
    }

    private fun search(searchView: SearchView) {
        try {
            searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                // Runs on every change to the text, so each keystroke starts a new request.
                override fun onQueryTextChange(newText: String): Boolean {
                    Log.d("textchanges", newText)

                    // Resets url to a clean base, because searchapi appends to whatever url holds.
                    if (Constant.common_api == Constant.teamDetail) {
                        url = Constant.searchTeam
                    } else {
                        url = Constant.searchTour
                    }

                    // Blank or whitespace-only text, such as "  ", trims to empty and reloads the
                    // full list.
                    if (newText.trim() == "") {
                        org_data()
                    } else {
                        searchapi(newText)
                    }
                    return true
                }

                override fun onQueryTextSubmit(query: String): Boolean {
                    // Returning false leaves submit handling to the SearchView's default
                    // behaviour.
                    return false
                }
            })
        } catch (e: Exception) {
        }

    }

    private fun changeSearchViewTextColor(viewGroup: ViewGroup) {
        // Finds the inner text field by the search_src_text id; the cast throws if that view is
        // missing.
        val searchAutoComplete = viewGroup.findViewById<View>(R.id.search_src_text) as SearchView.SearchAutoComplete
        searchAutoComplete.setHintTextColor(ContextCompat.getColor(fragmentActivity!!, android.R.color.white))
        searchAutoComplete.textSize = 16f
        searchAutoComplete.setTextColor(Color.WHITE)
    }

}
