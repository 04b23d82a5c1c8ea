/*
 * Shows one page of matches from the endpoint URL given to the constructor, in a one-column grid
 * with pull-to-refresh. The URL is kept in the arguments bundle, copied into Api in onCreateView,
 * and then used by getdata for a form POST with page size, page ID and the user's access_id. A
 * successful reply replaces the adapter with a fresh AllMatchListAdapter that receives the rows,
 * the returned PageNumber and the same URL. The Volley queue is created lazily, shared across
 * refreshes and stopped in onDestroy.
 */
package belnolix.com.nextcricketscoring.admin.admin_fragments

import android.app.Activity
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import org.json.JSONException
import org.json.JSONObject
import belnolix.com.nextcricketscoring.R
import belnolix.com.nextcricketscoring.admin.admin_adapters.AllMatchListAdapter
import belnolix.com.nextcricketscoring.admin.admin_constant.Constant
import belnolix.com.nextcricketscoring.admin.models.MatchList
import java.util.HashMap

class MatchesAllFragment(liveMatch: String = "") : Fragment(), SwipeRefreshLayout.OnRefreshListener {
    /**
     * Puts the constructor argument into the arguments bundle, which the liveMatch getter reads
     * back.
     */
    init { arguments = Bundle().apply { putString("liveMatch", liveMatch) } }
    /**
     * The non-null assertion relies on init always putting the key; arguments without it would
     * throw here.
     */
    private val liveMatch get() = requireArguments().getString("liveMatch")!!


    override fun onRefresh() {
        getdata()
    }

    lateinit var feedRecyclerView: RecyclerView
    lateinit var fragmentActivity: FragmentActivity
    lateinit var swipeRefreshLayout: SwipeRefreshLayout
    private var sharedQueue: RequestQueue? = null
    /**
     * This default is overwritten with the constructor URL in onCreateView before the first
     * getdata call.
     */
    var Api = Constant.liveMatch
    var type = "other"


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_feedfragment, container, false)
        assignid(view)
        Api = liveMatch
        getdata()
        return view
    }

    private fun assignid(view: View?) {
        swipeRefreshLayout = view!!.findViewById(R.id.SwipeRefreshLayout)
        feedRecyclerView = view.findViewById(R.id.feed_recylerview)
        feedRecyclerView.layoutManager = GridLayoutManager(fragmentActivity, 1)
        swipeRefreshLayout.setOnRefreshListener(this)
    }

    /**
     * Takes the host from context rather than the parameter; a null context would make the
     * non-null assertion throw.
     */
    override fun onAttach(activity: Activity) {
        fragmentActivity = (context as FragmentActivity?)!!
        super.onAttach(activity)
    }

    private fun getdata() {
        swipeRefreshLayout.isRefreshing = true
        val queue = sharedQueue ?: Volley.newRequestQueue(fragmentActivity).also { sharedQueue = it }
        val url = Api
        val stringaliasrequest = object : StringRequest(Request.Method.POST, url,
                Response.Listener { response ->
                    try {
                        // A new list for each reply means the adapter set at the end is always
                        // built from this response alone.
                        val liveMaches: ArrayList<MatchList> = ArrayList()
                        Log.i("VOLLEY_resapimatch", "${url} my responce>>" + response)
                        val jsonObject = JSONObject(response)
                        // When Success is false, nothing is bound and the previous adapter stays
                        // in place; only the spinner is stopped.
                        if (jsonObject.getBoolean("Success")) {
                            val PageNumber = jsonObject.getInt("PageNumber")
                            val matchlist = jsonObject.getJSONObject("Result")
                            val matchListArray = matchlist.getJSONArray("MatchList")
                            // The empty-list message toggles on the MatchList array length, but
                            // the adapter is still replaced, so an empty reply clears the old
                            // rows.
                            if (matchListArray.length() == 0) {
                                // The safe calls leave visibility untouched if the view is gone or
                                // the layout has no no_list view.
                                view?.findViewById<TextView>(R.id.no_list)?.visibility = View.VISIBLE
                            } else {
                                view?.findViewById<TextView>(R.id.no_list)?.visibility = View.GONE

                            }

                            for (j in 0 until matchListArray.length()) {
                                // optJSONObject gives null for a non-object entry, and that null
                                // is passed into MatchList unchanged.
                                val match_list_obj = matchListArray.optJSONObject(j)
                                liveMaches.add(MatchList(match_list_obj))
                            }
                            // PageNumber and Api go to the adapter with the rows. For example, a
                            // reply with PageNumber 1 and three entries binds three MatchList
                            // items along with page 1.
                            feedRecyclerView.adapter = AllMatchListAdapter(fragmentActivity, liveMaches, PageNumber, Api)
                            // put the data in array of model class of live match and create adapter of live match list
                        }
                        swipeRefreshLayout.isRefreshing = false
                    } catch (e: JSONException) {
                        e.printStackTrace()
                        Log.i("VOLLEY_res", "my responce>>" + e)
                        swipeRefreshLayout.isRefreshing = false
                    }
                },
                Response.ErrorListener { error -> //displaying the error in toast if occurrsed

                    Log.i("VOLLEY_res", "my responce>>" + error)
                    // Only a no-connection error, found by its class name in the error text, shows
                    // a toast; every other failure is only logged.
                    if (error.toString().contains("com.android.volley.NoConnectionError")) {
                        Toast.makeText(fragmentActivity, "No Internet Connection", Toast.LENGTH_SHORT).show()
                    }
                    swipeRefreshLayout.isRefreshing = false
                }) {
            // Sent as POST form fields. Each load asks for page 1 with a page limit of 10 for the
            // current access_id, so a refresh always reloads the first page.
            override fun getParams(): Map<String, String> {
                val params: MutableMap<String, String> = HashMap()
                params["PageLimit"] = "10"
                params["PID"] = "1"
                params["UserID"] = Constant.access_id
                return params
            }
        }
        queue.add(stringaliasrequest)
    }

    /**
     * Stops the shared queue's dispatchers and drops the reference, so a later getdata would build
     * a new queue.
     */
    override fun onDestroy() {
        sharedQueue?.stop()
        sharedQueue = null
        super.onDestroy()
    }
}
