/*
 * Shows a list of news items fetched from the server and lets the user refresh it or open the add
 * screen. org_data posts one Volley request, parses the JSON reply into Model_class_one items in
 * list_main, and gives them to a new NewsAdmAdp with the total page count and base link. Loading
 * runs on each resume and on each swipe refresh. onAttach must store the host activity before
 * onCreateView and org_data use it. onDestroy stops the lazily created request queue.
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
import com.android.volley.VolleyError
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.google.android.material.floatingactionbutton.FloatingActionButton

import java.util.ArrayList

import org.json.JSONException
import org.json.JSONObject

import belnolix.com.nextcricketscoring.R
import belnolix.com.nextcricketscoring.admin.admin_adapters.NewsAdmAdp
import belnolix.com.nextcricketscoring.admin.admin_constant.Constant
import belnolix.com.nextcricketscoring.admin.amin_edit_activities.EditNewsActivity
import belnolix.com.nextcricketscoring.admin.models.Model_class_one
import belnolix.com.nextcricketscoring.organiser.MainActivityOrganiser
import belnolix.com.nextcricketscoring.organiser.constant_organiser.Constant_org

/**
 * The fragment is its own swipe listener, so onRefresh runs when the user pulls down.
 */
class News_fragment_organiser : Fragment(),SwipeRefreshLayout.OnRefreshListener  {


    lateinit var nodata: TextView
    /**
     * One list object is reused for every load and handed to each new adapter.
     */
    internal var list_main = ArrayList<Model_class_one>()
    internal lateinit var recycle_organiser: RecyclerView
    /**
     * Set in onAttach; every later use casts or passes it, so the host must already be attached.
     */
    lateinit var fragmentActivity: FragmentActivity
    lateinit var add_new: FloatingActionButton
    lateinit var swiperefresh: SwipeRefreshLayout
    /**
     * Null until the first org_data call; onDestroy resets it to null.
     */
    private var requestQueue: RequestQueue? = null

    override fun onRefresh() {
        org_data()
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        val view = inflater.inflate(R.layout.organiser_fragment, container, false)
        (fragmentActivity as MainActivityOrganiser).settital("News")

        // The lateinit views must be bound before the listeners below touch them.
        assignids(view)

        add_new.setOnClickListener {

            val i = Intent(fragmentActivity, EditNewsActivity::class.java)

            // Sends an empty updateId with workingType "addNew" instead of the id of an existing
            // item.
            i.putExtra("updateId", "")
            i.putExtra("workingType","addNew")

            fragmentActivity.startActivity(i)
        }

        swiperefresh.setOnRefreshListener(this)
        return view


    }

    private fun assignids(view: View) {
        nodata = view.findViewById(com.belnolix.nextcricketscoring.R.id.nodata)
        recycle_organiser = view.findViewById(R.id.recycle_organiser)
        swiperefresh=view.findViewById(R.id.swiperefresh)
        add_new = view.findViewById(R.id.add_new)
        recycle_organiser.layoutManager = LinearLayoutManager(fragmentActivity, RecyclerView.VERTICAL, false)
    }

    override fun onAttach(activity: Activity) {
        // Stored before super so the view and request code can use it.
        fragmentActivity = activity as FragmentActivity
        super.onAttach(activity)
    }

    internal fun org_data() {
        // The spinner starts here; the success, JSON-failure and network-error paths all stop it
        // again.
        swiperefresh.isRefreshing = true
        // One request queue is created on the first load and reused by each swipe refresh and
        // each resume.
        val queue = requestQueue ?: Volley.newRequestQueue(fragmentActivity).also { requestQueue = it }

        // The page number is appended after "&PID="; this call always asks for page 1.
        val orgAllScore_link = Constant_org.orgAllNews + Constant.access_id + "&PID="

        val stringRequest = object : StringRequest(Request.Method.POST, orgAllScore_link + "1",
                Response.Listener { response ->
                    Log.i("VOLLEY_res", "my responce>>$response")
                    try {

                        // Clearing first stops items from piling up when resume and refresh both
                        // reload.
                        list_main.clear()

                        val obj = JSONObject(response)
                        // A missing "Detail", "TotalPage" or "ListDetails" key throws
                        // JSONException, which the catch below handles by only stopping the
                        // spinner.
                        val noOfPage = obj.getJSONObject("Detail").getInt("TotalPage")
                        val jsn_array_get = obj.getJSONArray("ListDetails")

                        val jsn_to_array = jsn_array_get.length()
                        // For example, an empty ListDetails array gives a length of 0, so the
                        // no-data text shows; one or more items hide it.
                        if (jsn_to_array == 0) {
                            nodata.visibility = View.VISIBLE
                        } else {
                            nodata.visibility = View.GONE
                        }

                        for (i in 0 until jsn_to_array) {
                            val jsn_arrayobj_get = jsn_array_get.getJSONObject(i)

                            // A missing key in any item throws and skips the remaining items and
                            // the adapter assignment.
                            val newId = jsn_arrayobj_get.getString("ID")
                            val newTournament= jsn_arrayobj_get.getString("TournamentName")
                            val newHeading = jsn_arrayobj_get.getString("Heading")
                            val newDescription= jsn_arrayobj_get.getString("Text")
                            val newUserId= jsn_arrayobj_get.getString("UserID")
                            val newUserName= jsn_arrayobj_get.getString("UserName")
                            val newImage= jsn_arrayobj_get.getString("Image")
                            val newVideo= jsn_arrayobj_get.getString("VedioKey")
                            val getdate = jsn_arrayobj_get.getString("Date")
                            // drop the midnight time part from the date
                            val formatedate = getdate.replace("12:00:00 AM", "")


                            Log.i("List_check", "my listsize>> ${list_main.size} || Nuber of pages>> $noOfPage")
                            val model = Model_class_one(newId,newTournament,newHeading,newDescription,newUserId,newUserName,newImage,newVideo,formatedate)
                            list_main.add(model)
                        }
                        val edit_page_link = Constant_org.orgAllNews + Constant.access_id + "&PID="
                        // Builds a fresh adapter on each load, passing TotalPage and the same base
                        // link without a page number.
                        val newsadp = NewsAdmAdp(list_main, fragmentActivity, noOfPage, edit_page_link)
                        recycle_organiser.adapter = newsadp
                        swiperefresh.isRefreshing = false
                    } catch (e: JSONException) {
                        e.printStackTrace()
                        Log.i("VOLLEY_res", "error>>$e")
                        swiperefresh.isRefreshing = false
                    }
                }, Response.ErrorListener { error: VolleyError ->
            Log.i("VOLLEY_res", "eerr2>>$error")
            swiperefresh.isRefreshing = false
            (fragmentActivity as MainActivityOrganiser).customtoast("Check you Internet Connection And try again")

        }) {

        }
        // Volley sends the request asynchronously and delivers both listeners on the main thread.
        queue.add(stringRequest)

    }

    override fun onResume() {
        super.onResume()
        // This runs on first display and again after returning from EditNewsActivity, so the list
        // reloads each time.
        org_data()
        Log.i("onronResumeeume", "onresume called")
    }

    override fun onDestroy() {
        // Stopping and clearing the queue means a later org_data call would build a new one.
        requestQueue?.stop()
        requestQueue = null
        super.onDestroy()
    }


}
