/*
 * Fetches a list of how-to-use videos and shows it for both admin and organiser roles. On every
 * resume and on each pull-to-refresh, org_data posts to Constant.howToUseVideo, parses the JSON
 * array reply into Model_class_two rows in listMain and binds them through HowToUseAdap. onAttach
 * must run before onCreateView, because the layout manager and the Volley queue both need
 * fragmentActivity. One queue is kept in requestQueue across loads and is stopped in onDestroy.
 */
package belnolix.com.nextcricketscoring.admin.admin_fragments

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
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import belnolix.com.nextcricketscoring.R
import belnolix.com.nextcricketscoring.admin.MainActivityAdmin
import belnolix.com.nextcricketscoring.admin.admin_adapters.HowToUseAdap
import belnolix.com.nextcricketscoring.admin.admin_constant.Constant
import belnolix.com.nextcricketscoring.admin.amin_edit_activities.AddDescriptionVideos
import belnolix.com.nextcricketscoring.admin.models.Model_class_two
import belnolix.com.nextcricketscoring.organiser.MainActivityOrganiser

class HowtouseFrag : Fragment(), SwipeRefreshLayout.OnRefreshListener {

    override fun onRefresh() {
        org_data()
    }

    internal lateinit var recycleOrganiser: RecyclerView
    lateinit var fragmentActivity: FragmentActivity
    lateinit var addNew: FloatingActionButton
    lateinit var swiperefresh: SwipeRefreshLayout
    lateinit var nodata: TextView
    internal var listMain: ArrayList<Model_class_two> = ArrayList()
    private var requestQueue: RequestQueue? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.organiser_fragment, container, false)
        assignids(view)

        // A non-Admin role hides the add button and expects the host to be MainActivityOrganiser;
        // Admin expects MainActivityAdmin. A host of the other type makes the cast throw
        // ClassCastException.
        if (Constant.roleName!="Admin"){
            addNew.visibility = View.GONE
            (fragmentActivity as MainActivityOrganiser).settital("How to use")


        }else{
            (fragmentActivity as MainActivityAdmin).settital("How to use")
        }


        // Opens the screen for adding a video; the new entry appears once onResume reloads the
        // list after that screen closes.
        addNew.setOnClickListener {



            startActivity(Intent(fragmentActivity, AddDescriptionVideos::class.java))


        }
        // Pull-to-refresh calls onRefresh, which runs the same org_data load as onResume.
        swiperefresh.setOnRefreshListener(this)
        return view
    }

    private fun assignids(view: View) {
        nodata = view.findViewById(com.belnolix.nextcricketscoring.R.id.nodata)
        recycleOrganiser = view.findViewById(R.id.recycle_organiser)
        swiperefresh = view.findViewById(R.id.swiperefresh)
        addNew = view.findViewById(R.id.add_new)
        recycleOrganiser.layoutManager = LinearLayoutManager(fragmentActivity, RecyclerView.VERTICAL, false)
    }





    /**
     * Stores the host before any view work, since assignids and org_data both use fragmentActivity
     * and this callback runs before onCreateView.
     */
    override fun onAttach(activity: Activity) {
        fragmentActivity = activity as FragmentActivity
        super.onAttach(activity)
    }

    internal fun org_data() {
        swiperefresh.setRefreshing(true)
        // Builds the queue on the first load and reuses it after that; onDestroy clears it, so a
        // later load would build a new one.
        val queue = requestQueue ?: Volley.newRequestQueue(fragmentActivity).also { requestQueue = it }

        val stringaliasrequest: StringRequest = object : StringRequest(Request.Method.POST, Constant.howToUseVideo,
            Response.Listener { response ->
                Log.i("VOLLEY_res", "my responce>>" + response)
                try {
                    // Empties the old rows first so that a refresh replaces the list rather than
                    // adding to it.
                    listMain.clear()
                    // Notifies any adapter set by an earlier load, since the list it was given has
                    // just been emptied.
                    recycleOrganiser.adapter?.notifyDataSetChanged()
                    val jsonArray = JSONArray(response)
                    // An empty array shows the nodata text, and the loop below then adds nothing.
                    if (jsonArray.length() == 0) {
                        nodata.visibility = View.VISIBLE
                    } else {
                        nodata.visibility = View.GONE
                    }
                    for (i in 0 until jsonArray.length()) {

                        val jsonObject: JSONObject = jsonArray.getJSONObject(i)
                        // getString throws JSONException when a key is missing. The catch below
                        // then stops the spinner, and the rows added before that item stay shown.
                        val videoKey: String = jsonObject.getString("VideoKey")
                        val heading: String = jsonObject.getString("Heading")
                        val id: String = jsonObject.getString("ID")


                        listMain.add(Model_class_two(id, heading, videoKey))
                        val adap = HowToUseAdap(fragmentActivity, listMain)
                        recycleOrganiser.adapter = adap

                    }

                    swiperefresh.setRefreshing(false)

                } catch (e: JSONException) {
                    e.printStackTrace()
                    Log.i("VOLLEY_res", "error>>" + e)
                    swiperefresh.setRefreshing(false)
                }
            },
            Response.ErrorListener { error ->
                Log.i("VOLLEY_res", "eerr2>>" + error)
                // Network or server errors only stop the spinner, so the rows from the last
                // successful load stay on screen.
                swiperefresh.setRefreshing(false)
            }) {
        }
        queue.add(stringaliasrequest)
    }

    override fun onResume() {
        super.onResume()
        // Runs a load on every resume, including the first display, so the list is current after
        // returning from AddDescriptionVideos.
        org_data()
        Log.i("onronResumeeume", "onresume called");
    }

    override fun onDestroy() {
        requestQueue?.stop()
        requestQueue = null
        super.onDestroy()
    }


}
