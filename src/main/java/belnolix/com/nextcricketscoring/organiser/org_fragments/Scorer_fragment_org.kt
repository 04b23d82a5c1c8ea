/*
 * Shows the organiser's list of scorers, fetched from a server with a Volley POST and drawn in a
 * vertical RecyclerView. onAttach stores the host activity, onCreateView binds the views and wires
 * the add button, and every onResume or pull-to-refresh calls org_data. org_data parses the JSON
 * reply into list_main and hands that list to a fresh OrganiserAdmAdp. One request queue is shared
 * across fetches until onDestroy stops it.
 */
package belnolix.com.nextcricketscoring.organiser.org_fragments

import android.app.Activity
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

import org.json.JSONException
import org.json.JSONObject

import belnolix.com.nextcricketscoring.R
import belnolix.com.nextcricketscoring.admin.admin_adapters.OrganiserAdmAdp
import belnolix.com.nextcricketscoring.admin.admin_constant.Constant
import belnolix.com.nextcricketscoring.admin.amin_edit_activities.AddScorer
import belnolix.com.nextcricketscoring.admin.models.Model_class_one
import belnolix.com.nextcricketscoring.organiser.MainActivityOrganiser
import belnolix.com.nextcricketscoring.organiser.constant_organiser.Constant_org

class Scorer_fragment_org : Fragment(), SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        org_data()
    }

    /**
     * Set in onAttach, which the fragment lifecycle runs before onCreateView, so the cast and the
     * Intent and Volley contexts below can rely on it.
     */
    lateinit var fragmentActivity: FragmentActivity
    lateinit var add_new: FloatingActionButton
    internal lateinit  var recycle_organiser: RecyclerView
    lateinit  var swiperefresh: SwipeRefreshLayout
    lateinit  var nodata: TextView
    /**
     * The same list instance is cleared and refilled on each successful response, then passed to
     * the new adapter.
     */
    internal var list_main = ArrayList<Model_class_one>()
    /**
     * Created on the first fetch and reused by later refreshes; onDestroy stops and nulls it.
     */
    private var requestQueue: RequestQueue? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view: View = inflater.inflate(R.layout.organiser_fragment, container, false)
        (fragmentActivity as MainActivityOrganiser).settital("Scorer")
        // Must run before the listeners below, since these lateinit fields throw if read before
        // assignment.
        assignids(view)
        swiperefresh.setOnRefreshListener ( this)
        add_new.setOnClickListener(object : View.OnClickListener{
            override fun onClick(clickedView: View?) {
                val intent = Intent(fragmentActivity, AddScorer::class.java)
                // These extras are all AddScorer receives; when the user returns, onResume reloads
                // the list.
                intent.putExtra("updateId", "")
                intent.putExtra("workingType", "addNew")
                intent.putExtra("type", "Scorer")
                fragmentActivity.startActivity(intent)
            }

        })
        return view
    }
    private fun assignids(view: View) {
        nodata = view.findViewById(com.belnolix.nextcricketscoring.R.id.nodata)
        swiperefresh = view.findViewById(R.id.swiperefresh)

        add_new = view.findViewById(R.id.add_new)

        recycle_organiser = view.findViewById(R.id.recycle_organiser)
        // Vertical and not reversed, so the first item from the server is at the top.
        recycle_organiser.layoutManager = LinearLayoutManager(fragmentActivity, RecyclerView.VERTICAL, false)
    }

    override fun onAttach(activity: Activity) {
        // Stored before super.onAttach so the activity is available to everything that follows.
        fragmentActivity = activity as FragmentActivity
        super.onAttach(activity)
    }
    internal fun org_data() {
        // The spinner is shown here, and each exit path below clears it.
        swiperefresh.isRefreshing = true
        // Reuses the stored queue, or builds one and keeps it for later calls.
        val queue = requestQueue ?: Volley.newRequestQueue(fragmentActivity).also { requestQueue = it }
        // The page parameter is always "1", so each refresh loads only the first page.
        val url: String = Constant_org.orgScorerDetail + Constant.access_id + "&PID="+ "1"
        Log.i("VOLLEY_res", "my url>>$url")

        queue.add<String>(object : StringRequest(Request.Method.POST, url,
            Response.Listener<String> { response ->
                Log.i("VOLLEY_res", "my responce>>$response")
                try {
                    // Cleared first so that a refresh replaces the rows instead of appending; a
                    // missing key anywhere below throws JSONException and jumps to the catch.
                    list_main.clear()
                    val jobj = JSONObject(response)
                    val detail = jobj.getJSONObject("Detail")
                    val pages = detail.getInt("TotalPage")
                    val listdetail = jobj.getJSONArray("ListDetails")
                    val length = listdetail.length()
                    // With zero rows the "no data" label is shown, but an adapter is still set,
                    // with an empty list.
                    if (length==0){
                        nodata.visibility= View.VISIBLE
                    }else{
                        nodata.visibility= View.GONE
                    }
                    for (i in 0 until length) {
                        val json = listdetail.getJSONObject(i)
                        val id = json.getString("ID")
                        val name = json.getString("Name")
                        val email = json.getString("Email")
                        val mobile = json.getString("Phone")
                        // Both flags are read as strings and passed as the fifth and sixth
                        // constructor arguments.
                        val auth = json.getString("ScoringActive")
                        val login = json.getString("LoginActive")
                        list_main.add(
                            Model_class_one(
                                id,
                                name,
                                email,
                                mobile,
                                auth,
                                login))
                    }
                    // A new adapter is built on every load, with the total page count and the URL
                    // prefix ending at "PID=" without a page number.
                    recycle_organiser.adapter =
                        OrganiserAdmAdp(
                            list_main,
                            fragmentActivity,
                            pages,
                            Constant_org.orgScorerDetail + Constant.access_id + "&PID="
                        )
                    swiperefresh.isRefreshing = false
                } catch (e: JSONException) {
                    e.printStackTrace()
                    Log.i("VOLLEY_res", "error>>$e")
                    swiperefresh.isRefreshing = false
                }
            },
            Response.ErrorListener { error ->
                Log.i("VOLLEY_res", "eerr2>>$error")
                // Network and HTTP failures end here, leaving the list and adapter as they were.
                swiperefresh.isRefreshing = false
            }) {

        })
    }

    override fun onResume() {
        super.onResume()
        // Runs on first display and again each time the fragment resumes, such as after returning
        // from AddScorer.
        org_data()
    }

    override fun onDestroy() {
        // Stops the queue's dispatching; nulling it means any later fetch builds a new queue.
        requestQueue?.stop()
        requestQueue = null
        super.onDestroy()
    }
}
