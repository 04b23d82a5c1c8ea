/*
 * Shows a swipe-to-refresh list of blog entries on the organiser screen. The list is loaded with a
 * Volley POST on every resume and on every swipe. onAttach keeps the host activity. onCreateView
 * casts that activity to MainActivityOrganiser to set the title, then binds the views. org_data
 * builds the request, turns the JSON reply into list_main and installs a new BlogAdmAdp. The
 * request queue is created lazily and stopped in onDestroy, and every cast assumes the host is a
 * MainActivityOrganiser.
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
import belnolix.com.nextcricketscoring.admin.admin_adapters.BlogAdmAdp
import belnolix.com.nextcricketscoring.admin.admin_constant.Constant
import belnolix.com.nextcricketscoring.admin.amin_edit_activities.AddBlogActivity
import belnolix.com.nextcricketscoring.admin.models.Model_class_one
import belnolix.com.nextcricketscoring.organiser.MainActivityOrganiser
import belnolix.com.nextcricketscoring.organiser.constant_organiser.Constant_org

/**
 * As the OnRefreshListener, a pull-down gesture calls onRefresh on this fragment.
 */
class Blog_fragment_org : Fragment(), SwipeRefreshLayout.OnRefreshListener {


    internal lateinit var recycle_organiser: RecyclerView
    lateinit var swiperefresh: SwipeRefreshLayout
    lateinit var add_new: FloatingActionButton

    /**
     * One list is reused across loads: each successful reply clears it and refills it in place,
     * and the adapter gets this same instance.
     */
    internal var list_main = ArrayList<Model_class_one>()
    /**
     * Set in onAttach, which runs before onCreateView, so it is ready when the views are built.
     */
    lateinit var fragmentActivity: FragmentActivity
    lateinit var nodata: TextView
    private var requestQueue: RequestQueue? = null

    override fun onRefresh() {
        org_data()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.organiser_fragment, container, false)
        (fragmentActivity as MainActivityOrganiser).settital("Blog")
        assignids(view)

        add_new.setOnClickListener {
            val i = Intent(fragmentActivity, AddBlogActivity::class.java)
            i.putExtra("updateId", "")
            i.putExtra("workingType", "addNew")
            fragmentActivity.startActivity(i)
        }
        // The listener is registered after assignids, because swiperefresh is only bound there.
        swiperefresh.setOnRefreshListener(this)
        return view
    }

    private fun assignids(view: View) {
        nodata = view.findViewById(com.belnolix.nextcricketscoring.R.id.nodata)
        recycle_organiser = view.findViewById(R.id.recycle_organiser)
        swiperefresh = view.findViewById(R.id.swiperefresh)
        add_new = view.findViewById(R.id.add_new)
        recycle_organiser.layoutManager = LinearLayoutManager(fragmentActivity, RecyclerView.VERTICAL, false)
    }


    override fun onAttach(activity: Activity) {
        // The value is stored before super.onAttach, so later lifecycle calls can rely on it.
        fragmentActivity = activity as FragmentActivity
        super.onAttach(activity)
    }

    internal fun org_data() {
        // The spinner is switched on here, and the success, parse-failure and network-error paths
        // each switch it off.
        swiperefresh.isRefreshing = true
        // One request queue is created on the first load and reused by each resume and swipe.
        val queue = requestQueue ?: Volley.newRequestQueue(fragmentActivity).also { requestQueue = it }
        // The page is always 1, so the URL is orgAllBlogContent + access_id + "&PID=1".
        val freshurl = Constant_org.orgAllBlogContent + Constant.access_id + "&PID=" + 1
        val stringRequest = object : StringRequest(Request.Method.POST, freshurl, Response.Listener { response ->
            Log.i("VOLLEY_res","my responce>>"+response)
            try {
                // Clearing happens before parsing, so a reply that fails to parse leaves the list
                // empty or only partly filled, while the previous adapter stays attached.
                list_main.clear()
                val obj = JSONObject(response)
                val deet = obj.getJSONObject("Detail")
                // getInt, getJSONArray and getString throw a JSONException when a key is missing,
                // which ends the whole load in the catch below.
                val totalpage = deet.getInt("TotalPage")

                val jsonArray = obj.getJSONArray("ListDetails")
                val size = jsonArray.length()
                if (size==0){
                    nodata.visibility=View.VISIBLE
                }else{
                    nodata.visibility=View.GONE
                }

                for (i in 0 until size) {
                    val jsonObject = jsonArray.getJSONObject(i)
                    var Id = jsonObject.getString("ID")
                    var TournamentName = jsonObject.getString("TournamentName")
                    var heading = jsonObject.getString("Heading")
                    var Text = jsonObject.getString("Text")
                    var UserID = jsonObject.getString("UserID")
                    var UserName = jsonObject.getString("UserName")
                    var Image = jsonObject.getString("Image")
                    var VedioKey = jsonObject.getString("VedioKey")
                    var Date = jsonObject.getString("Date")

                    // drop the midnight time part from the date
                    val Date2 = Date.replace("12:00:00 AM", "")
                    Log.i("List_check","my listsize>> "+list_main.size+" || Nuber of pages>> "+totalpage)
                    list_main.add(Model_class_one(Id,TournamentName, heading, Text, UserID, UserName, Image, VedioKey, Date2))
                }
                // A new adapter is built on every load. It gets the total page count and the URL
                // prefix that ends at "&PID=", without a page number.
                val adp = BlogAdmAdp(list_main, fragmentActivity, totalpage, Constant_org.orgAllBlogContent + Constant.access_id + "&PID=")
                recycle_organiser.adapter = adp
                swiperefresh.isRefreshing = false
            } catch (e: JSONException) {
                e.printStackTrace()
                Log.i("VOLLEY_res","error>>"+e)
                swiperefresh.isRefreshing = false
            }
        }, Response.ErrorListener { error ->
            Log.i("VOLLEY_res","eerr2>>"+error)
            swiperefresh.isRefreshing = false
            (fragmentActivity as MainActivityOrganiser).customtoast("Check you Internet Connection And try again")
        }) {
        }
        queue.add(stringRequest)
    }

    override fun onResume() {
        super.onResume()
        // Because the list reloads on every resume, a blog added in AddBlogActivity appears when
        // the user returns here.
        org_data()
        Log.i("onronResumeeume","onresume called")
    }

    override fun onDestroy() {
        requestQueue?.stop()
        // Setting the queue to null makes any later org_data call create a fresh queue instead of
        // using the stopped one.
        requestQueue = null
        super.onDestroy()
    }
}
