/*
 * Shows the admin list of news items fetched from a server, lets the admin filter them by heading,
 * and opens an editor for adding an item. onAttach stores the host activity, and onCreateView and
 * every later step use it, so onAttach must run first. Loading happens in org_data, which is
 * called from onResume, from a swipe, and when the search text is cleared. It posts to the news
 * address for page 1, parses the JSON reply into list_main and installs a NewsAdmAdp over it. The
 * search box filters list_main in memory, and onDestroy stops the shared request queue.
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

import java.util.ArrayList

import org.json.JSONException
import org.json.JSONObject

import belnolix.com.nextcricketscoring.admin.MainActivityAdmin
import belnolix.com.nextcricketscoring.admin.admin_adapters.NewsAdmAdp
import belnolix.com.nextcricketscoring.admin.admin_constant.Constant
import belnolix.com.nextcricketscoring.admin.amin_edit_activities.EditNewsActivity
import belnolix.com.nextcricketscoring.admin.models.Model_class_one

class NewsFragmentAdmin : Fragment(), SwipeRefreshLayout.OnRefreshListener {

    internal lateinit var recycle_organiser: RecyclerView
    /**
     * Holds the rows of the last load; org_data clears and refills it, and the search filter reads
     * it without changing it.
     */
    internal var list_main = ArrayList<Model_class_one>()
    /**
     * Null until the first load and again after onDestroy; org_data creates it on demand.
     */
    private var requestQueue: RequestQueue? = null
    lateinit var swiperefresh: SwipeRefreshLayout
    lateinit var add_new: FloatingActionButton
    lateinit var nodata: TextView
    /**
     * Set in onAttach and used as the context for views, adapters and Intents.
     */
    lateinit var fragmentActivity: FragmentActivity


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(belnolix.com.nextcricketscoring.R.layout.organiser_fragment, container, false)

        (fragmentActivity as MainActivityAdmin).settital("News")
        assignids(view)
        add_new.setOnClickListener {
            // The editor gets an empty updateId and workingType "addNew"; on return, onResume
            // reloads the list so the new item can appear.
            val intent = Intent(fragmentActivity, EditNewsActivity::class.java)
            intent.putExtra("updateId", "")
            intent.putExtra("workingType", "addNew")
            fragmentActivity.startActivity(intent)
        }

        swiperefresh.setOnRefreshListener(this);
        // Without this, onCreateOptionsMenu is not called and no search item appears.
        setHasOptionsMenu(true);
        return view
    }

    private fun assignids(view: View) {
        recycle_organiser = view.findViewById(belnolix.com.nextcricketscoring.R.id.recycle_organiser)
        swiperefresh = view.findViewById(belnolix.com.nextcricketscoring.R.id.swiperefresh)
        add_new = view.findViewById(belnolix.com.nextcricketscoring.R.id.add_new)
        nodata =view.findViewById(com.belnolix.nextcricketscoring.R.id.nodata)
        recycle_organiser.layoutManager = LinearLayoutManager(fragmentActivity, LinearLayoutManager.VERTICAL, false)
    }

    override fun onAttach(activity: Activity) {
        // Stored before super, so the field is ready for onCreateView, which runs after
        // attachment.
        fragmentActivity = activity as FragmentActivity
        super.onAttach(activity)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(belnolix.com.nextcricketscoring.R.menu.search, menu)
        val item: MenuItem = menu.findItem(belnolix.com.nextcricketscoring.R.id.action_search)
        // Without a context this throws instead of building the view.
        val searchView = SearchView(context ?: throw NullPointerException())
        searchView.queryHint = "Search"
        MenuItemCompat.setShowAsAction(item, MenuItem.SHOW_AS_ACTION_ALWAYS or MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW)
        MenuItemCompat.setActionView(item, searchView)
        changeSearchViewTextColor(searchView)
        // Replaces the plain hint set above with a white, HTML-formatted string resource.
        searchView.queryHint = Html.fromHtml("<font color = #FFFFFF>" + resources.getString(belnolix.com.nextcricketscoring.R.string.Search_Stations) + "</font>")
        search(MenuItemCompat.getActionView(item) as SearchView)
    }

    private fun search(searchView: SearchView) {
        try {
            searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                override fun onQueryTextSubmit(query: String): Boolean {
                    return false
                }

                // No news search endpoint exists: the loaded rows are filtered by heading, and
                // clearing the query reloads the first page.
                override fun onQueryTextChange(newText: String): Boolean {
                    Log.d("textchanges", newText)
                    if (newText.trim() == "") {
                        org_data()
                    } else {
                        // Matching ignores case, so "cup" matches "World Cup Final". Matches are
                        // copied into a new list so list_main stays whole, and 0 is passed where a
                        // full load passes the page count.
                        recycle_organiser.adapter = NewsAdmAdp(ArrayList(list_main.filter { it.heading.contains(newText.trim(), true) }), fragmentActivity, 0, Constant.admin_News)
                    }
                    return true
                }
            })
        } catch (e: Exception) {
        }

    }

    private fun changeSearchViewTextColor(view: ViewGroup) {
        // The cast fails if the inner text view found by this id is not a SearchAutoComplete.
        val searchTextView = view.findViewById<View>(belnolix.com.nextcricketscoring.R.id.search_src_text) as SearchView.SearchAutoComplete
        searchTextView.setHintTextColor(ContextCompat.getColor(fragmentActivity, android.R.color.white))
        searchTextView.textSize = 16f
        searchTextView.setTextColor(Color.WHITE)

    }


    internal fun org_data() {
        // The spinner shows for the whole request, and each outcome below turns it off.
        swiperefresh.isRefreshing = true
        // The request queue is built on the first call and reused by every later refresh.
        val requestQueue = this.requestQueue ?: Volley.newRequestQueue(fragmentActivity).also { this.requestQueue = it }
        // Appending "1" always asks for the first page.
        val newsUrl = Constant.admin_News + "1"

        val stringRequest = object : StringRequest(Request.Method.POST, newsUrl,
                Response.Listener { response ->
                    Log.i("VOLLEY_res", "my responce>>$response")
                    try {

                        // Clearing before parsing means a malformed reply leaves an empty list in
                        // memory, and the adapter is told of the change.
                        list_main.clear()
                        recycle_organiser.adapter?.notifyDataSetChanged()
                        val jsonObj = JSONObject(response)

                        // The reply must hold a "Detail" object with an int "TotalPage" and a
                        // "ListDetails" array. A missing key or a non-JSON body throws
                        // JSONException, which the catch below handles.
                        val jsonObject = jsonObj.getJSONObject("Detail")
                        val total_page = jsonObject.getInt("TotalPage")
                        val jsonArray = jsonObj.getJSONArray("ListDetails")

                        var size = jsonArray.length()
                        // An empty "ListDetails" array shows the nodata label; the loop then sets
                        // no adapter, so the adapter keeps the list cleared above.
                        if (size == 0) {
                            nodata.visibility = View.VISIBLE
                        } else {
                            nodata.visibility = View.GONE
                        }
                        for (i in 0 until size) {
                            val `object` = jsonArray.getJSONObject(i)

                            // getString throws if any of these keys is missing, which stops the
                            // loop and leaves the rows parsed so far in list_main.
                            val ID = `object`.getString("ID")
                            val TournamentName = `object`.getString("TournamentName")
                            val Heading = `object`.getString("Heading")
                            val Text = `object`.getString("Text")
                            val UserID = `object`.getString("UserID")
                            val UserName = `object`.getString("UserName")
                            val Image = `object`.getString("Image")
                            val VedioKey = `object`.getString("VedioKey")
                            val Date = `object`.getString("Date")
                            // Removes the midnight time text wherever it occurs, so such a value
                            // keeps only the date part and its trailing space.
                            val finaldate = Date.replace("12:00:00 AM", "")

                            Log.i("List_check", "my listsize>> " + list_main.size + " || Nuber of pages>> " + total_page)

                            list_main.add(Model_class_one(ID, TournamentName, Heading, Text, UserID, UserName, Image, VedioKey, finaldate))
                            // Each pass builds a new adapter over the shared list_main, so after
                            // the last pass the shown adapter covers all rows and carries
                            // total_page.
                            val adp = NewsAdmAdp(list_main, fragmentActivity, total_page, Constant.admin_News)
                            recycle_organiser.adapter = adp
                        }

                        swiperefresh.isRefreshing = false

                    } catch (e: JSONException) {
                        e.printStackTrace()
                        Log.i("VOLLEY_res", "error>>$e")
                        // The spinner also ends on a bad reply, so it does not keep spinning.
                        swiperefresh.isRefreshing = false
                    }
                },
                Response.ErrorListener { error ->
                    Log.i("VOLLEY_res", "eerr2>>$error")
                    // Network or server failures end the spinner and show a toast through the host
                    // activity.
                    swiperefresh.isRefreshing = false
                    (fragmentActivity as MainActivityAdmin).customtoast("Check you Internet Connection And try again")
                }) {}
        requestQueue.add(stringRequest)
    }

    override fun onRefresh() {
        org_data()
    }

    override fun onResume() {
        super.onResume()
        // Runs on first display and on every return to this screen, so the list reloads each time.
        org_data()
        Log.i("onronResumeeume", "onresume called")
    }

    override fun onDestroy() {
        // After the queue is stopped and dropped, a later org_data call would build a fresh one.
        requestQueue?.stop()
        requestQueue = null
        super.onDestroy()
    }

}
