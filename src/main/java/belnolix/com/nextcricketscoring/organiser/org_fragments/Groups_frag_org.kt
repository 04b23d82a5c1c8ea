/*
 * Loads the tournament groups for the current access id from a server with Volley and lists them
 * in a vertical RecyclerView with swipe-to-refresh. The host activity is stored in onAttach and
 * then used to build the views, the request queue and the adapter, so onAttach must run before
 * onCreateView and before any load. Each load starts from onResume or from a pull gesture through
 * onRefresh. It shows the spinner and posts the request, and the response callback rebuilds
 * list_main and the adapter. Constant.roleName decides whether the host is treated as the admin or
 * the organiser activity, for both the title and the error toasts.
 */
package belnolix.com.nextcricketscoring.organiser.org_fragments

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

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

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

import belnolix.com.nextcricketscoring.R
import belnolix.com.nextcricketscoring.admin.MainActivityAdmin
import belnolix.com.nextcricketscoring.admin.admin_adapters.GroupsMainAdap
import belnolix.com.nextcricketscoring.admin.admin_constant.Constant
import belnolix.com.nextcricketscoring.admin.amin_edit_activities.AddGroup
import belnolix.com.nextcricketscoring.admin.models.Model_class_two
import belnolix.com.nextcricketscoring.organiser.MainActivityOrganiser
import belnolix.com.nextcricketscoring.organiser.constant_organiser.Constant_org

/**
 * The fragment is its own refresh listener, so the SwipeRefreshLayout calls back into onRefresh.
 */
class Groups_frag_org : Fragment(), SwipeRefreshLayout.OnRefreshListener {
    internal lateinit var recycle_organiser: RecyclerView
    /**
     * Shared by every load: each successful response clears and refills it, and every adapter
     * built from it holds this same list.
     */
    internal var list_main = ArrayList<Model_class_two>()
    lateinit var fragmentActivity: FragmentActivity
    private var queue: RequestQueue? = null
    lateinit var swiperefresh: SwipeRefreshLayout
    lateinit var nodata: TextView
    lateinit var add_new: FloatingActionButton

    override fun onRefresh() {
        org_data()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.organiser_fragment, container, false)
        // The match ignores case, so "admin" or "ADMIN" also picks the admin host; any other role
        // casts to the organiser host.
        if (Constant.roleName.equals("Admin", true)) {
            (fragmentActivity as MainActivityAdmin).settital("Groups")
        } else {
            (fragmentActivity as MainActivityOrganiser).settital("Groups")
        }
        assignids(view)
        // The button starts hidden; its handler opens AddGroup in add mode with an empty updateId.
        add_new.visibility = View.GONE
        add_new.setOnClickListener {
            val intent = Intent(fragmentActivity as Context, AddGroup::class.java)
            intent.putExtra("updateId", "")
            intent.putExtra("workingType", "addNew")
            fragmentActivity.startActivity(intent)
        }
        swiperefresh.setOnRefreshListener(this)
        return view
    }

    private fun assignids(view: View) {
        nodata = view.findViewById(com.belnolix.nextcricketscoring.R.id.nodata)
        recycle_organiser = view.findViewById(R.id.recycle_organiser)
        swiperefresh = view.findViewById(R.id.swiperefresh)
        add_new = view.findViewById(R.id.add_new)
        recycle_organiser.layoutManager =
            LinearLayoutManager(fragmentActivity, LinearLayoutManager.VERTICAL, false)
    }


    /**
     * The host is stored before super so that onCreateView, the adapter and the request queue all
     * have a context.
     */
    override fun onAttach(activity: Activity) {
        fragmentActivity = activity as FragmentActivity
        super.onAttach(activity)
    }

    internal fun org_data() {
        swiperefresh.isRefreshing = true
        // One request queue is created on the first load and reused by each refresh or resume.
        val requestQueue = queue ?: Volley.newRequestQueue(fragmentActivity).also { queue = it }
        // The access id is appended directly to the endpoint; the anonymous request subclass
        // overrides nothing, so the POST sends no parameters.
        val url: String = Constant_org.orgGroupTournament + Constant.access_id
        val stringRequest: StringRequest =
            object : StringRequest(Request.Method.POST, url, Response.Listener { response ->
                Log.i("VOLLEY_res", "my responce>>" + response)
                try {
                    // Clearing and notifying first makes stale rows disappear even when the
                    // response turns out empty or malformed.
                    list_main.clear()
                    recycle_organiser.adapter?.notifyDataSetChanged()
                    val jsonArray = JSONArray(response)
                    val length = jsonArray.length()
                    if (length == 0) {
                        nodata.visibility = View.VISIBLE
                    } else {
                        nodata.visibility = View.GONE
                    }
                    for (i in 0 until length) {
                        val jsonObject: JSONObject = jsonArray.getJSONObject(i)
                        // A missing TournamentID or Name throws JSONException, which leaves only
                        // the items read before it in the list.
                        val id: String = jsonObject.getString("TournamentID")
                        val teamname: String = jsonObject.getString("Name")
                        list_main.add(Model_class_two(id, teamname))
                        // The adapter is rebuilt and reattached on every item, so the final pass
                        // shows the full list; with zero items no adapter is set and the previous
                        // one, already told of the clear, shows the now-empty list.
                        val adapter = GroupsMainAdap(fragmentActivity, list_main)
                        recycle_organiser.adapter = adapter

                    }
                    swiperefresh.isRefreshing = false
                } catch (e: JSONException) {
                    e.printStackTrace()
                    Log.i("VOLLEY_res", "error>>" + e)
                    swiperefresh.isRefreshing = false
                }
            }, Response.ErrorListener { error ->
                Log.i("VOLLEY_res", "eerr2>>" + error)
                // Network or server errors never reach the clear above, so the previous list stays
                // on screen and the message goes through the host's own toast method.
                swiperefresh.isRefreshing = false
                if (Constant.roleName.equals("Admin", true)) {
                    (fragmentActivity as MainActivityAdmin).customtoast("Check you Internet Connection And try again")
                } else {
                    (fragmentActivity as MainActivityOrganiser).customtoast("Check you Internet Connection And try again")
                }
            }) {}
        requestQueue.add(stringRequest)
    }

    /**
     * Starts a fresh load each time the fragment comes to the foreground, including the first
     * display, when the views are already assigned.
     */
    override fun onResume() {
        super.onResume()
        org_data()
        Log.i("onronResumeeume", "onresume called")
    }

    override fun onDestroy() {
        // Stopping the queue halts its dispatchers, and clearing the field means a later load
        // would build a new queue.
        queue?.stop()
        queue = null
        super.onDestroy()
    }


}
