/*
 * Shows an admin list of blog posts fetched from the server, with a button that opens
 * AddBlogActivity to add a new one. org_data posts to Constant.allBlogContent with Volley, parses
 * the JSON reply into listMain as Model_class_one rows and hands them to a BlogAdmAdp on the
 * RecyclerView. A reload runs on every resume and on each swipe-to-refresh, and the spinner is
 * turned off on success, bad JSON and network failure alike. onAttach must store the activity
 * before onCreateView uses it, and the views bound in assignids must exist before any reload
 * touches them.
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

import java.util.ArrayList

import org.json.JSONException
import org.json.JSONObject

import belnolix.com.nextcricketscoring.R
import belnolix.com.nextcricketscoring.admin.MainActivityAdmin
import belnolix.com.nextcricketscoring.admin.admin_adapters.BlogAdmAdp
import belnolix.com.nextcricketscoring.admin.admin_constant.Constant
import belnolix.com.nextcricketscoring.admin.amin_edit_activities.AddBlogActivity
import belnolix.com.nextcricketscoring.admin.models.Model_class_one

class Blogfragmentadmin : Fragment(), SwipeRefreshLayout.OnRefreshListener {

    /**
     * Shared by every reload and passed into each new adapter; it is cleared at the start of each
     * successful response.
     */
    internal var listMain: ArrayList<Model_class_one> = ArrayList()
    private lateinit var fragmentActivity : FragmentActivity
    /**
     * Created lazily on the first reload and cached so later reloads reuse one queue until
     * onDestroy stops it.
     */
    private var requestQueue: RequestQueue? = null

    internal lateinit var recycleOrganiser: RecyclerView
    lateinit var swipeRefresh: SwipeRefreshLayout

    lateinit var addNew: FloatingActionButton
    lateinit var noData: TextView

    override fun onRefresh() {

        org_data()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val view=inflater.inflate(R.layout.organiser_fragment, container, false)

        (fragmentActivity as MainActivityAdmin).settital("Blog")
        // Must run before the listeners below, since they use the lateinit views it assigns.
        assignids(view)
        addNew.setOnClickListener {
            val intent=Intent(fragmentActivity,AddBlogActivity::class.java)
            // An empty updateId with workingType "addNew" is what this screen sends to ask
            // AddBlogActivity for a fresh post.
            intent.putExtra("updateId","")
            intent.putExtra("workingType","addNew")
            fragmentActivity.startActivity(intent)

        }

        swipeRefresh.setOnRefreshListener(this)

        return view
    }

    private fun assignids(view: View) {

            recycleOrganiser=view.findViewById(R.id.recycle_organiser)
            swipeRefresh=view.findViewById(R.id.swiperefresh)

            addNew=view.findViewById(R.id.add_new)
            noData=view.findViewById(com.belnolix.nextcricketscoring.R.id.nodata)

            recycleOrganiser.layoutManager= LinearLayoutManager(fragmentActivity,
                LinearLayoutManager.VERTICAL,false)
    }

    override fun onAttach(activity: Activity) {
        // Stored before super runs so onCreateView and org_data can cast it to MainActivityAdmin.
        fragmentActivity= activity as FragmentActivity
        super.onAttach(activity)
    }

    internal fun org_data() {
        swipeRefresh.isRefreshing =true
        val queue= requestQueue ?: Volley.newRequestQueue(fragmentActivity).also { requestQueue = it }
        // The string "1" is appended to the base blog URL; the same base URL goes to the adapter
        // below.
        val url=Constant.allBlogContent +"1"

        val stringRequest:StringRequest=object : StringRequest(
            Request.Method.POST,
            url,
            Response.Listener { s->
                Log.i("VOLLEY_res", "my responce>>$s")
                try {

                    // Clearing first keeps rows from piling up when onResume and swipe-to-refresh
                    // reload repeatedly.
                    listMain.clear()
                    var root=JSONObject(s)
                    val detail=root.getJSONObject("Detail")
                    // TotalPage is read here only to be handed to the adapter.
                    val totalPage=detail.getInt("TotalPage")
                    val jsonArray=root.getJSONArray("ListDetails")
                    var length=jsonArray.length()

                    if (length==0){
                        noData.visibility=View.VISIBLE
                        // With zero rows the loop sets no new adapter, so any adapter from an
                        // earlier load is only notified to redraw.
                        recycleOrganiser.adapter?.notifyDataSetChanged()
                    }else{
                        noData.visibility=View.GONE
                    }

                    for (i in 0 until length){
                        var jsonObject=jsonArray.getJSONObject(i)
                        val id=jsonObject.getString("ID")
                        val tournamentName=jsonObject.getString("TournamentName")
                        val heading=jsonObject.getString("Heading")
                        val text=jsonObject.getString("Text")
                        val userID=jsonObject.getString("UserID")
                        val userName=jsonObject.getString("UserName")
                        val image=jsonObject.getString("Image")
                        val vedioKey=jsonObject.getString("VedioKey")
                        val date=jsonObject.getString("Date")
                        // Drops the midnight time text from the date, so a value ending in
                        // "12:00:00 AM" keeps only its date part and the space before it.
                        val date1: String =date.replace("12:00:00 AM", "")

                        listMain.add(Model_class_one(id,tournamentName,heading,text,userID,userName,image,vedioKey,date1))
                        // The adapter is rebuilt with the growing list on each pass, so after the
                        // loop it holds every parsed row.
                        val adp = BlogAdmAdp(listMain,fragmentActivity,totalPage,Constant.allBlogContent)
                        recycleOrganiser.adapter= adp
                    }

                    swipeRefresh.isRefreshing =false

                } catch (e:JSONException) {
                    e.printStackTrace()
                    Log.i("VOLLEY_res", "error>>$e")
                    // A missing key or malformed reply ends up here, which stops the spinner but
                    // leaves listMain empty or partly filled.
                    swipeRefresh.isRefreshing =false
                }
            },
            Response.ErrorListener {e->
                Log.i("VOLLEY_res", "eerr2>>$e")
                swipeRefresh.isRefreshing =false
                (fragmentActivity as MainActivityAdmin).customtoast("Check you Internet Connection And try again")
            })
            {
            }


        queue.add(stringRequest)

    }

    override fun onResume() {
        super.onResume()

        // Reloading on every resume picks up posts added or edited in AddBlogActivity, reusing
        // the fragment's request queue.
        org_data()
    }

    override fun onDestroy() {
        // Stopping and clearing the queue means a reload after this point would build a new one.
        requestQueue?.stop()
        requestQueue = null
        super.onDestroy()
    }
}
