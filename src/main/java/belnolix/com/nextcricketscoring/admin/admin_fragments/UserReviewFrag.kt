/*
 * Shows an admin list of user feedback fetched over HTTP with Volley. The host activity is
 * captured in onAttach, views are bound in onCreateView, and org_data runs on each onResume and on
 * each swipe-to-refresh. org_data sends a GET to Constant.getUserFeedback and parses the body as a
 * JSON array. Each object becomes a Model_class_two row in list_main, which backs a
 * UserReviewAdapter on the RecyclerView. The refresh spinner is switched on before the request and
 * off on success, on a parse failure or on a network error.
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
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.google.android.material.floatingactionbutton.FloatingActionButton

import org.json.JSONArray
import org.json.JSONException

import belnolix.com.nextcricketscoring.R
import belnolix.com.nextcricketscoring.admin.MainActivityAdmin
import belnolix.com.nextcricketscoring.admin.admin_adapters.UserReviewAdapter
import belnolix.com.nextcricketscoring.admin.admin_constant.Constant
import belnolix.com.nextcricketscoring.admin.models.Model_class_two

/**
 * The fragment is its own refresh listener, so it can pass itself to setOnRefreshListener.
 */
class UserReviewFrag : Fragment(),SwipeRefreshLayout.OnRefreshListener{
    override fun onRefresh(){
        org_data()
    }

    /**
     * Assigned in onAttach, which runs before onCreateView; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var fragmentActivity: FragmentActivity
    internal lateinit var recycle_organiser: RecyclerView
    lateinit var swiperefresh: SwipeRefreshLayout
    lateinit var add_new: FloatingActionButton
    lateinit var nodata: TextView

    /**
     * The title call casts the host to MainActivityAdmin, so any other host activity throws
     * ClassCastException.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        var view:View=inflater.inflate(R.layout.organiser_fragment,container,false)

        (fragmentActivity as MainActivityAdmin).settital("User Review")

        assignids(view)
        // The shared organiser_fragment layout includes an add button, which this screen hides.
        add_new.visibility=View.GONE


        swiperefresh.setOnRefreshListener(this)
        return view
    }

    /**
     * Fills the lateinit view fields, so it must run before add_new or swiperefresh is touched.
     */
    private fun assignids(view: View) {
        nodata= view.findViewById(com.belnolix.nextcricketscoring.R.id.nodata)
        recycle_organiser=view.findViewById(R.id.recycle_organiser)
        swiperefresh= view.findViewById(R.id.swiperefresh)

        add_new= view.findViewById(R.id.add_new)

        recycle_organiser.layoutManager=LinearLayoutManager(fragmentActivity,LinearLayoutManager.VERTICAL,false)
    }

    override fun onAttach(activity: Activity) {
        fragmentActivity=activity as FragmentActivity

        super.onAttach(activity)

    }

    /**
     * One list instance is reused across requests and is what every adapter built in org_data
     * receives.
     */
    internal var list_main:ArrayList<Model_class_two> = ArrayList()

    internal  fun org_data(){
        swiperefresh.isRefreshing=true
        // A new RequestQueue is created on every call.
        val requestQueue = Volley.newRequestQueue(fragmentActivity)
        val stringRequest = object : StringRequest(Request.Method.GET, Constant.getUserFeedback,
                com.android.volley.Response.Listener { s ->
                    Log.i("VOLLEY_res", "my responce>>" + s)
                    try {

                        // Cleared before parsing, so a body that is not a JSON array leaves the
                        // list empty.
                        list_main.clear()
                        recycle_organiser.adapter?.notifyDataSetChanged()
                        val jsonArray = JSONArray(s)

                        val count = jsonArray.length()

                        // A body of "[]" gives count 0 and shows the nodata label.
                        if(count == 0){
                            nodata.visibility = View.VISIBLE
                        }else{
                            nodata.visibility = View.GONE
                        }

                        for (i in 0 until count) {
                            val jsonObject = jsonArray.getJSONObject(i)
                            // getString throws JSONException for a missing key, which jumps to the
                            // catch and keeps only the rows added before it.
                            val ID = jsonObject.getString("ID")
                            val Name = jsonObject.getString("Name")
                            val Email = jsonObject.getString("Email")
                            val Phone = jsonObject.getString("Phone")
                            val Message = jsonObject.getString("Message")


                            list_main.add(Model_class_two(ID,Name,Email,Phone,Message))

                            // A new adapter is built and attached on every loop pass, so with N
                            // rows N adapters are created; with an empty array no adapter is set
                            // and the old one is told that the list was cleared.
                            var teamadapter= UserReviewAdapter(fragmentActivity,list_main)
                            recycle_organiser.adapter=teamadapter
                        }

                            swiperefresh.isRefreshing=false
                    } catch (e: JSONException) {
                        e.printStackTrace()
                        Log.i("VOLLEY_res", "error>>$e")
                        swiperefresh.isRefreshing=false

                    }
                },
                com.android.volley.Response.ErrorListener { volleyError ->
                    Log.i("VOLLEY_res", "eerr2>>$volleyError")
                    swiperefresh.isRefreshing=false
                    (fragmentActivity as MainActivityAdmin).customtoast("Check you Internet Connection And try again")
                }
        ) {
        }
        // Volley runs the request off the main thread and delivers both callbacks on the main
        // thread, so they can update views directly.
        requestQueue.add(stringRequest)

    }

    /**
     * onResume also runs right after the view is first created, so the list is fetched on first
     * display as well.
     */
    override fun onResume() {
        super.onResume()
        // Reload the review list every time the fragment becomes visible
        org_data()
        Log.i("onronResumeeume","onresume called")
    }

}
