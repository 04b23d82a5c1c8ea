/*
 * Fetches tournament groups from the server and shows them in a vertical RecyclerView with
 * pull-to-refresh. onAttach stores the host activity, which must happen before onCreateView
 * because assignids builds the layout manager from it and later code casts it to
 * MainActivityAdmin. onCreateView binds the views, hides the add button and registers the fragment
 * as refresh listener. org_data posts to Constant.groupTournament with Volley, turns the JSON
 * array into Model_class_two items in listMain and attaches an adapter over that list, and it runs
 * on every resume and every swipe.
 */
package belnolix.com.nextcricketscoring.admin.admin_fragments

import android.app.Activity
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
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.google.android.material.floatingactionbutton.FloatingActionButton

import org.json.JSONArray
import org.json.JSONException

import belnolix.com.nextcricketscoring.R
import belnolix.com.nextcricketscoring.admin.MainActivityAdmin
import belnolix.com.nextcricketscoring.admin.admin_adapters.GroupsMainAdap
import belnolix.com.nextcricketscoring.admin.admin_constant.Constant
import belnolix.com.nextcricketscoring.admin.models.Model_class_two

class GroupsFrag : Fragment(), SwipeRefreshLayout.OnRefreshListener {
    internal lateinit var recycleOrganiser: RecyclerView
    /**
     * Shared between loads: each successful response clears it and refills it, and the attached
     * adapter is built over this same list.
     */
    internal var listMain = ArrayList<Model_class_two>()

    lateinit var swiperefresh: SwipeRefreshLayout
    lateinit var fragmentActivity: FragmentActivity
    lateinit var nodata: TextView
    lateinit var addNew: FloatingActionButton


    override fun onRefresh() {

        org_data()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        val root = inflater.inflate(R.layout.organiser_fragment, container, false)
        (fragmentActivity as MainActivityAdmin).settital("Groups")

        assignids(root)
        addNew.visibility=View.GONE
        swiperefresh.setOnRefreshListener(this)

        return root
    }

    private fun assignids(root: View) {

        nodata = root.findViewById(com.belnolix.nextcricketscoring.R.id.nodata)
        recycleOrganiser = root.findViewById(R.id.recycle_organiser)
        swiperefresh = root.findViewById(R.id.swiperefresh)
        addNew = root.findViewById(R.id.add_new)

        recycleOrganiser.layoutManager =
            LinearLayoutManager(fragmentActivity, RecyclerView.VERTICAL, false)

    }

    override fun onAttach(activity: Activity) {
        // Stored before super so the lateinit field is set before onCreateView and assignids use
        // it.
        fragmentActivity = activity as FragmentActivity
        super.onAttach(activity)
    }

    internal fun org_data() {
        // The success, JSON-error and network-error paths each set this back to false.
        swiperefresh.isRefreshing = true
        // A new request queue is created on every call.
        val queue = Volley.newRequestQueue(fragmentActivity)
        val DataRequest = object : StringRequest(Request.Method.POST, Constant.groupTournament,
            Response.Listener { response ->

                Log.i("VOLLEY_res", "my responce>>$response")
                try {

                    // Cleared before parsing, so a failure partway leaves a partial list: with
                    // three objects where the third lacks "Name", getString throws JSONException
                    // after two are added, and the view keeps the adapter attached after the
                    // second item.
                    listMain.clear()
                    val ar1 = JSONArray(response)
                    val lengthJsonArr = ar1.length()

                    // An empty array such as "[]" shows the no-data text and adds no items.
                    if (lengthJsonArr == 0) {

                        nodata.visibility = View.VISIBLE
                        recycleOrganiser.adapter?.notifyDataSetChanged()

                    } else {

                        nodata.visibility = View.GONE

                    }

                    // The adapter is rebuilt and reattached on every pass, so the view ends up
                    // holding the full list only after the last item. If the array is empty, the
                    // adapter from an earlier load stays attached and is told that listMain is now
                    // empty.
                    for (i in 0 until lengthJsonArr) {
                        val jsonObject = ar1.getJSONObject(i)
                        // Each element must be an object with string-readable "TournamentID" and
                        // "Name" keys, or JSONException ends parsing.
                        val id = jsonObject.getString("TournamentID")
                        val nm = jsonObject.getString("Name")
                        listMain.add(Model_class_two(id, nm))
                        val adapter = GroupsMainAdap(fragmentActivity, listMain)

                        recycleOrganiser.adapter = adapter


                    }
                    swiperefresh.isRefreshing = false
                } catch (e: JSONException) {
                    e.printStackTrace()
                    Log.i("VOLLEY_res", "error>>$e")
                    swiperefresh.isRefreshing = false
                }
            }, Response.ErrorListener { error ->

                Log.i("VOLLEY_res", "eerr2>>$error")
                swiperefresh.isRefreshing = false
                (fragmentActivity as MainActivityAdmin).customtoast("Check you Internet Connection And try again")
            }) {


        }
        queue.add(DataRequest)

    }


    override fun onResume() {
        super.onResume()
        // Runs on the first display as well as later resumes, so the list loads without a swipe;
        // onCreateView has already set swiperefresh by then.
        org_data()
        Log.i("onronResumeeume", "onresume called")
    }


}
