/*
 * Shows a list of cameraman records fetched from the server and lets the user open a screen to add
 * a new one. onAttach stores the host activity, and onCreateView uses it to set the title, bind
 * the views, register pull-to-refresh and wire the add button. onResume and every swipe refresh
 * call org_data. That method posts a request, parses the JSON reply into list_main and installs a
 * new CameramanAdapter. onDestroy stops the shared Volley queue.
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

import org.json.JSONException
import org.json.JSONObject

import belnolix.com.nextcricketscoring.R
import belnolix.com.nextcricketscoring.admin.admin_adapters.CameramanAdapter
import belnolix.com.nextcricketscoring.admin.admin_constant.Constant
import belnolix.com.nextcricketscoring.admin.amin_edit_activities.AddScorer
import belnolix.com.nextcricketscoring.admin.models.Model_class_one
import belnolix.com.nextcricketscoring.organiser.MainActivityOrganiser
import belnolix.com.nextcricketscoring.organiser.constant_organiser.Constant_org

class Cameraman_fragment_org : Fragment(), SwipeRefreshLayout.OnRefreshListener {
    /**
     * Set in onAttach, which runs before onCreateView; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var fragmentActivity: FragmentActivity
    private var requestQueue: RequestQueue? = null
    lateinit var nodata : TextView
    lateinit var swiperefresh : SwipeRefreshLayout
    lateinit var add_new : FloatingActionButton
    internal lateinit var recycle_organiser : RecyclerView
    /**
     * The same list is reused on every load and handed to each new adapter, so clearing it also
     * empties what the current adapter holds.
     */
    internal var list_main = ArrayList<Model_class_one>()

    /**
     * Follows the same path as onResume, so a pull-to-refresh always reloads from the first page.
     */
    override fun onRefresh() {
        org_data()
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
                             ): View? {
        // The host is cast to MainActivityOrganiser to set the title, so this fragment throws
        // ClassCastException in any other activity.
        val view = inflater.inflate(R.layout.organiser_fragment, container, false)
        (fragmentActivity as MainActivityOrganiser).settital("Cameraman")
        assignids(view)

        // The fragment itself acts as the listener, which is why it implements OnRefreshListener.
        swiperefresh.setOnRefreshListener(this)


        add_new.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val intent1 = Intent(fragmentActivity, AddScorer::class.java)
                // No result is requested back; the list still updates after the add screen closes,
                // because onResume calls org_data again.
                intent1.putExtra("updateId", "")
                intent1.putExtra("workingType", "addNew")
                intent1.putExtra("type", "Camera")
                fragmentActivity.startActivity(intent1)
            }
        })

        return view
    }

    private fun assignids(view: View) {
        nodata = view.findViewById(com.belnolix.nextcricketscoring.R.id.nodata)
        swiperefresh = view.findViewById(R.id.swiperefresh)
        add_new = view.findViewById(R.id.add_new)
        recycle_organiser = view.findViewById(R.id.recycle_organiser)
        recycle_organiser.layoutManager = LinearLayoutManager(fragmentActivity, LinearLayoutManager.VERTICAL, false)
    }

    override fun onAttach(activity: Activity) {
        this.fragmentActivity = activity as FragmentActivity
        super.onAttach(activity)
    }

    internal fun org_data() {
        // Every outcome (success, JSON error, network error) turns the spinner off again.
        swiperefresh.isRefreshing = true
        // One request queue is created on the first load and shared across refreshes.
        val queue = requestQueue ?: Volley.newRequestQueue(fragmentActivity).also { requestQueue = it }
        // The page is fixed at 1, so each load starts over from the first page regardless of what
        // was shown before.
        val url: String =Constant_org.orgCameraDetail + Constant.access_id + "&PID=1"
        Log.i("VOLLEY_res","my url>>$url")
        val postRequest = object : StringRequest(Request.Method.POST, url, Response.Listener { response ->
            Log.i("VOLLEY_res","my responce>>$response")
            try {
                // Clearing before parsing makes a reload replace the entries rather than append to
                // them.
                list_main.clear()

                val json1 = JSONObject(response)
                val detail = json1.getJSONObject("Detail")
                // getInt and getJSONArray throw JSONException when a key is missing, which lands
                // in the catch below.
                val totalPage = detail.getInt("TotalPage")
                val jarr1 = json1.getJSONArray("ListDetails")
                // With an empty array, the no-data label shows and an adapter with an empty list
                // is still installed.
                if (jarr1.length()==0){
                    nodata.visibility = View.VISIBLE
                }
                else{
                    nodata.visibility = View.GONE
                }
                for (i in 0 until jarr1.length()) {
                    val iterSton = jarr1.getJSONObject(i)
                    // A missing key on any entry aborts the whole parse; earlier entries stay in
                    // list_main, but no new adapter is set.
                    val ID =iterSton.getString("ID")
                    val Name =iterSton.getString("Name")
                    val Email =iterSton.getString("Email")
                    val Phone =iterSton.getString("Phone")
                    val ScoringActive =iterSton.getString("ScoringActive")
                    val LoginActive =iterSton.getString("LoginActive")
                    list_main.add(Model_class_one(ID, Name, Email, Phone, ScoringActive, LoginActive))
                }

                // The adapter appends the page number to this base URL when loading further pages
                recycle_organiser.adapter = CameramanAdapter(list_main, fragmentActivity, totalPage, Constant_org.orgCameraDetail + Constant.access_id + "&PID=")
                swiperefresh.isRefreshing = false

            } catch (e: JSONException) {
                e.printStackTrace()
                Log.i("VOLLEY_res","error>>$e")
                swiperefresh.isRefreshing = false
            }
        }, Response.ErrorListener { error ->
            Log.i("VOLLEY_res","eerr2>>$error")
            // Network or HTTP failures change neither the list nor the no-data label.
            swiperefresh.isRefreshing = false
        })
        {

        }
        // The request runs asynchronously, and Volley delivers both listeners on the main thread,
        // so they can touch views directly.
        queue.add(postRequest)
    }

    override fun onResume() {
        super.onResume()
        // Runs on first display and on every return to this fragment.
        org_data()
    }

    override fun onDestroy() {
        requestQueue?.stop()
        // Clearing the field lets a later org_data build a fresh queue instead of reusing the
        // stopped one.
        requestQueue = null
        super.onDestroy()
    }
}
