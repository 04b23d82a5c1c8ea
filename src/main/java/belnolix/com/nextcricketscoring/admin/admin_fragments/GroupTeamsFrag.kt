/*
 * Shows the teams of one tournament group as a vertical list, fetched by a POST request that sends
 * the tournament id and group name held in Constant. onAttach stores the host activity, which must
 * be MainActivityAdmin when Constant.roleName is "Admin" and MainActivityOrganiser otherwise,
 * since both title and error toast go through that cast. onCreateView sets the title, binds views
 * and wires the button and swipe gesture. Every onResume and every swipe calls org_data, which
 * clears listMain, refills it from the JSON array response and shows it through GroupsTeamsAdp,
 * toggling the empty-state text.
 */
package belnolix.com.nextcricketscoring.admin.admin_fragments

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
import com.android.volley.Response
import com.android.volley.VolleyError
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.google.android.material.floatingactionbutton.FloatingActionButton

import org.json.JSONArray
import org.json.JSONException

import belnolix.com.nextcricketscoring.R
import belnolix.com.nextcricketscoring.admin.MainActivityAdmin
import belnolix.com.nextcricketscoring.admin.admin_adapters.GroupsTeamsAdp
import belnolix.com.nextcricketscoring.admin.admin_constant.Constant
import belnolix.com.nextcricketscoring.admin.amin_edit_activities.AddGroup
import belnolix.com.nextcricketscoring.admin.models.Model_class_two
import belnolix.com.nextcricketscoring.organiser.MainActivityOrganiser

/**
 * Implementing OnRefreshListener lets btndata register the fragment itself as the swipe listener.
 */
class GroupTeamsFrag : Fragment(), SwipeRefreshLayout.OnRefreshListener {
    internal lateinit var recycleOrganiser: RecyclerView
    lateinit var swiperefresh: SwipeRefreshLayout
    lateinit var fragmentActivity: FragmentActivity
    lateinit var addNew: FloatingActionButton
    /**
     * Shared with the adapter; it is cleared before each refill, so rows never pile up across
     * refreshes.
     */
    internal var listMain = ArrayList<Model_class_two>()
    lateinit var nodata: TextView

    override fun onRefresh() {
        org_data()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.organiser_fragment, container, false)

        // The comparison ignores case, so "admin" also takes the admin branch; any other role is
        // cast to MainActivityOrganiser.
        if ((Constant.roleName.equals("Admin",true))) {
            (fragmentActivity as MainActivityAdmin).settital(Constant.groupname)
        }else{
            (fragmentActivity as MainActivityOrganiser).settital(Constant.groupname)
        }
        // assignids must run first, because btndata uses addNew and swiperefresh, which it binds.
        assignids(view)
        btndata()

        return view

    }

    private fun btndata() {

        addNew.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {

                // Opens AddGroup with an empty updateId and workingType "update".
                val intent = Intent(fragmentActivity, AddGroup::class.java)
                intent.putExtra("updateId","")
                intent.putExtra("workingType","update")
                fragmentActivity.startActivity(intent)
            }
        })

        swiperefresh.setOnRefreshListener(this)


    }



    private fun assignids(view: View) {
        nodata=view.findViewById(com.belnolix.nextcricketscoring.R.id.nodata)

        recycleOrganiser = view.findViewById(R.id.recycle_organiser) as RecyclerView
        swiperefresh=view.findViewById(R.id.swiperefresh) as SwipeRefreshLayout
        addNew=view.findViewById(R.id.add_new) as FloatingActionButton
        recycleOrganiser.layoutManager = LinearLayoutManager(fragmentActivity as Context, LinearLayoutManager.VERTICAL, false)

    }

    override fun onAttach(activity: Activity) {
        // Set before onCreateView runs, so every later cast and Context use relies on it.
        fragmentActivity = activity as FragmentActivity
        super.onAttach(activity)
    }

    internal fun org_data() {


        // The spinner stays on until the success, parse-failure or network-error path turns it
        // off.
        swiperefresh.isRefreshing = true

        val queue = Volley.newRequestQueue(fragmentActivity as Context)

        val url = Constant.groupTeams

        var stringRequest = object : StringRequest(Request.Method.POST, url,
                Response.Listener<String> { s ->
                    Log.i("VOLLEY_res", "my responce>>" + s)
                    try {
                        // Clearing and notifying the current adapter first keeps stale rows off
                        // screen, and leaves the list empty if parsing then fails.
                        listMain.clear()
                        recycleOrganiser.adapter?.notifyDataSetChanged()
                        var arr = JSONArray(s.toString())

                        var size=arr.length()

                        // A response of "[]" gives size 0: nodata becomes visible, the loop never
                        // runs and no new adapter is set.
                        if (size==0)
                            nodata.visibility =View.VISIBLE
                        else
                            nodata.visibility = View.GONE


                        for (i in 0 until size) {
                            val obj2 = arr.getJSONObject(i)


                            // getString throws JSONException when a key is absent, jumping to the
                            // catch; rows added before that stay in listMain.
                            val teamId = obj2.getString("TeamID")
                            val teamName = obj2.getString("Name")
                            val groupId = obj2.getString("GroupID")
                            val teamImage = obj2.getString("TeamImage")

                            listMain.add(Model_class_two(teamId,teamName, groupId, teamImage))

                            // Each pass wraps the same listMain, so the adapter left after the
                            // loop shows every parsed row.
                            val adp = GroupsTeamsAdp(listMain,fragmentActivity)
                            recycleOrganiser.adapter = adp
                        }
                        swiperefresh.isRefreshing = false
                    } catch (e: JSONException) {
                        e.printStackTrace()
                        Log.i("VOLLEY_res", "error>>" + e)
                        swiperefresh.isRefreshing = false
                    }
                },
                Response.ErrorListener { e: VolleyError ->
                    Log.i("VOLLEY_res", "eerr2>>" + e)
                    swiperefresh.isRefreshing = false


                    // The same role-based cast as in onCreateView, here used to reach the host's
                    // customtoast.
                    if ((Constant.roleName.equals("Admin",true))) {
                        (fragmentActivity as MainActivityAdmin).customtoast("Check you Internet Connection And try again")
                    }else{
                        (fragmentActivity as MainActivityOrganiser).customtoast("Check you Internet Connection And try again")
                    }


                })
        {


            // Sent as form fields in the POST body; Constant.tourid and Constant.groupname must
            // already be set when the request runs.
            override fun getParams(): MutableMap<String, String> {
                val param = HashMap<String, String>()
                param.put("TID", Constant.tourid)
                param.put("GroupName", Constant.groupname)

                return param
            }

        }

        queue.add(stringRequest)
    }

    override fun onResume() {
        super.onResume()
        // Reloading here means returning from AddGroup fetches the list again.
        org_data()
        Log.i("onronResumeeume","onresume called")
    }

}
