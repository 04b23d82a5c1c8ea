/*
 * Shows a list fetched from the server in a RecyclerView with pull-to-refresh, titled "Teams" or
 * "Tournaments" depending on the shared Constant.common_api URL. onAttach stores the host
 * activity, which onCreateView then uses to set the title, bind views and wire the refresh gesture
 * and add button. Both onResume and a swipe call org_data, which POSTs to common_api plus "1",
 * parses the JSON reply into list_main and installs a fresh TournamentAdmAdp. The Volley queue is
 * created on first load and stopped in onDestroy.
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

import org.json.JSONException
import org.json.JSONObject

import belnolix.com.nextcricketscoring.R
import belnolix.com.nextcricketscoring.admin.admin_adapters.TournamentAdmAdp
import belnolix.com.nextcricketscoring.admin.admin_constant.Constant
import belnolix.com.nextcricketscoring.admin.amin_edit_activities.AddTour
import belnolix.com.nextcricketscoring.admin.models.Model_class_one
import belnolix.com.nextcricketscoring.organiser.MainActivityOrganiser
import belnolix.com.nextcricketscoring.organiser.constant_organiser.Constant_org

class Tournament_fragment_org : Fragment(),SwipeRefreshLayout.OnRefreshListener {
    lateinit var swiperefresh:SwipeRefreshLayout
    lateinit var add_new:FloatingActionButton
    internal lateinit var recycle_organiser:RecyclerView
    lateinit var fragmentActivity:FragmentActivity
    lateinit var nodata:TextView
    private var requestQueue: RequestQueue? = null

    internal var list_main=ArrayList<Model_class_one>()


    override fun onRefresh() {
          org_data()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        var viewv:View=inflater.inflate(R.layout.organiser_fragment,container,false)
        // The title comes from exact string equality between the shared URL and the team-details
        // URL built from access_id and "&PID="; any other value of common_api gives "Tournaments".
        if (Constant.common_api == Constant_org.orgTeamDetails + Constant.access_id + "&PID=") {
            (fragmentActivity as MainActivityOrganiser).settital("Teams")
        } else {
            (fragmentActivity as MainActivityOrganiser).settital("Tournaments")
        }
        // Must run before the two listener calls below, because those lateinit views are only
        // assigned inside assignids.
        assignids(viewv)
        swiperefresh.setOnRefreshListener(this)
        add_new.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                var intent= Intent(fragmentActivity, AddTour::class.java)
                // The add button always sends an empty updateId together with workingType "addNew"
                // to AddTour.
                intent.putExtra("updateId","")
                intent.putExtra("workingType","addNew")
                fragmentActivity.startActivity(intent)
            }
        })
    return viewv
    }


    private fun assignids(view:View) {
        nodata=view.findViewById(com.belnolix.nextcricketscoring.R.id.nodata)
        swiperefresh=view.findViewById(R.id.swiperefresh)
        add_new=view.findViewById(R.id.add_new)
        recycle_organiser=view.findViewById(R.id.recycle_organiser)
        // Vertical, non-reversed layout, using the activity stored in onAttach.
        recycle_organiser.layoutManager= LinearLayoutManager(fragmentActivity,LinearLayoutManager.VERTICAL,false)

    }

    override fun onAttach(activity: Activity) {
        // Assigned here because onAttach runs before onCreateView, and the title cast and layout
        // manager both read fragmentActivity.
        fragmentActivity=activity as FragmentActivity
        super.onAttach(activity)
    }

       internal fun org_data(){
           // The spinner is shown for every load, including the automatic one from onResume, and
           // each callback path below turns it off again.
           swiperefresh.isRefreshing=true
           // One request queue is built on the first refresh and shared across calls.
           var rq= requestQueue ?: Volley.newRequestQueue(fragmentActivity).also { requestQueue = it }
           // Page "1" is always requested; only the TotalPage value from the reply is handed on to
           // the adapter.
           var urll = Constant.common_api+"1"
           Log.i("VOLLEY_res","my url>>"+urll)

           var stringReq=object : StringRequest(Request.Method.POST, urll, object : Response.Listener<String> {
               override fun onResponse(response: String?) {
                   Log.i("VOLLEY_res","my responce>>"+response)
                   try {
                       // Clearing first keeps repeated refreshes from appending duplicates of the
                       // same rows.
                       list_main.clear()
                       val res_object= JSONObject(response)
                       val Detail_obj=res_object.getJSONObject("Detail")
                       var totalpages=Detail_obj.getInt("TotalPage")
                       var listDetail=res_object.getJSONArray("ListDetail")
                       var size_listdetail=listDetail.length()
                       // An empty ListDetail array shows the no-data label but still falls through
                       // to install an empty adapter.
                       if (size_listdetail==0){
                           nodata.visibility=View.VISIBLE
                       }else{
                           nodata.visibility=View.GONE
                       }
                       for ( i in 0 until size_listdetail){
                           var obj_item:JSONObject=listDetail.getJSONObject(i)
                           // getString throws JSONException when a key is missing, which skips the
                           // remaining items and the adapter update and lands in the catch block.
                           var id=obj_item.getString("ID")
                           var username=obj_item.getString("UserName")
                            var image=obj_item.getString("Image")
                            var UserID=obj_item.getString("UserID")
                           var Name=obj_item.getString("Name")
                           var StartDate=obj_item.getString("StartDate")
                           var EndDate=obj_item.getString("EndDate")
                            list_main.add(Model_class_one(id,username,image,UserID,Name,StartDate,EndDate))
                       }
                       // A new adapter is built on every successful reply and receives the page
                       // count and current common_api URL.
                       var tourAdapter= TournamentAdmAdp(list_main,fragmentActivity,totalpages,Constant.common_api)
                       recycle_organiser.adapter = tourAdapter
                       swiperefresh.isRefreshing=false

                   }  catch (e:JSONException){
                       e.printStackTrace()
                       Log.i("VOLLEY_res","error>>"+e)
                       swiperefresh.isRefreshing=false

                   }
               }
           }, object : Response.ErrorListener {
               // Network or server errors likewise only stop the spinner and log the error.
               override fun onErrorResponse(error: VolleyError?) {
                   Log.i("VOLLEY_res", "eerr2>>"+error)
                   swiperefresh.isRefreshing=false
               }
           })
           {
           }
           // The request runs asynchronously, and Volley delivers both listeners on the main
           // thread, so they can touch views directly.
           rq.add(stringReq)
       }

    override fun onResume() {
        super.onResume()
        // Reloads whenever the fragment resumes, which also supplies the first data after
        // onCreateView.
        org_data()
    }

    override fun onDestroy() {
        requestQueue?.stop()
        // Clearing the reference makes a later org_data build a new queue instead of adding to a
        // stopped one.
        requestQueue = null
        super.onDestroy()
    }

}
