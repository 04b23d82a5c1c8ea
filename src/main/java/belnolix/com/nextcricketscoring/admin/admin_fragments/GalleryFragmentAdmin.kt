/*
 * Shows an admin gallery as a two-column grid and reloads it from the server whenever the fragment
 * resumes or the user swipes to refresh. onAttach stores the host activity first, because
 * onCreateView, assignids and the request callbacks all use it. org_data posts a Volley request
 * for page 1, clears listMain, parses the JSON into Model_class_one items and installs a
 * GalleryAdmAdp over that shared list. It also toggles the empty-state label and the refresh
 * spinner. The floating button opens AddGalleryActivity in add mode.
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
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.google.android.material.floatingactionbutton.FloatingActionButton

import org.json.JSONException
import org.json.JSONObject

import belnolix.com.nextcricketscoring.R
import belnolix.com.nextcricketscoring.admin.MainActivityAdmin
import belnolix.com.nextcricketscoring.admin.admin_adapters.GalleryAdmAdp
import belnolix.com.nextcricketscoring.admin.admin_constant.Constant
import belnolix.com.nextcricketscoring.admin.amin_edit_activities.AddGalleryActivity
import belnolix.com.nextcricketscoring.admin.models.Model_class_one

class GalleryFragmentAdmin : Fragment(), SwipeRefreshLayout.OnRefreshListener {

    /**
     * Assigned in onAttach. Later casts to MainActivityAdmin throw ClassCastException if the host
     * is any other activity.
     */
    lateinit var fragmentActivity: FragmentActivity


    /**
     * The adapter receives this same list object, and every load clears and refills it.
     */
    internal var listMain = ArrayList<Model_class_one>()

    lateinit var noData: TextView
    internal lateinit var recycleOrganiser: RecyclerView
    lateinit var swipeRefresh: SwipeRefreshLayout
    lateinit var addNew: FloatingActionButton

    override fun onRefresh() {
        org_data()
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.organiser_fragment, container, false)
        (fragmentActivity as MainActivityAdmin).settital("Gallery")
        assignids(view)
        addNew.setOnClickListener {
            val intent = Intent(fragmentActivity, AddGalleryActivity::class.java)
            // The add flow sends an empty updateId alongside workingType "addNew".
            intent.putExtra("updateId", "")
            intent.putExtra("workingType", "addNew")
            fragmentActivity.startActivity(intent)
        }
        // Swipe gestures call onRefresh, which reruns org_data.
        swipeRefresh.setOnRefreshListener(this)
        return view
    }

    private fun assignids(view: View) {
        noData=view.findViewById(com.belnolix.nextcricketscoring.R.id.nodata)
        recycleOrganiser = view.findViewById(R.id.recycle_organiser)
        swipeRefresh = view.findViewById(R.id.swiperefresh)
        addNew = view.findViewById(R.id.add_new)
        recycleOrganiser.layoutManager = GridLayoutManager(fragmentActivity, 2, GridLayoutManager.VERTICAL, false)
    }

    override fun onAttach(activity: Activity) {
        // This runs before onCreateView, so the activity reference is ready when the views are
        // built.
        this.fragmentActivity = activity as FragmentActivity
        super.onAttach(activity)
    }

    internal fun org_data() {
        // The spinner is shown here, and each exit path clears it: success, JSON failure and
        // network error.
        swipeRefresh.isRefreshing = true
        // A new request queue is created on every load.
        val queue = Volley.newRequestQueue(fragmentActivity)
        // always requests the first page
        val url=Constant.gallery+"1"
        val stringRequest = object : StringRequest(Request.Method.POST,
                url,
                Response.Listener { response ->
                    Log.i("VOLLEY_res", "my responce>>$response")
                    var nop=0
                    try {
                        // The list is cleared and the adapter notified before parsing, so no stale
                        // rows remain. If parsing then fails, the grid stays empty.
                        listMain.clear()
                        recycleOrganiser.adapter?.notifyDataSetChanged()
                        val root = JSONObject(response)

                        // TotalPage is handed to the adapter together with the base gallery URL.
                        val totalPages=root.getJSONObject("Detail").getInt("TotalPage")
                        nop =totalPages

                        val jsonArray=root.getJSONArray("ListDetails")
                        val array_size=jsonArray.length()
                        // An empty array shows the noData label. The adapter is not replaced then,
                        // so the previous one stays bound to the now-empty list.
                        if (array_size==0)
                        {
                            noData.visibility=View.VISIBLE
                        }else{
                            noData.visibility=View.GONE
                        }
                        for (i in 0 until array_size) {

                            val jsonObject=jsonArray.getJSONObject(i)

                            val id = jsonObject.getString("ID")
                            val Title = jsonObject.getString("UserName")
                            val ImgUrl = jsonObject.getString("Image")
                            val Description = jsonObject.getString("Description")
                            // The Source field is stored in the slot named pdate.
                            val pdate = jsonObject.getString("Source")

                            Log.i("List_check", "my listsize>> " + listMain.size+" || Nuber of pages>> "+nop)
                            listMain.add(Model_class_one(id, Title, ImgUrl, Description, pdate))
                            // A new adapter is built and attached once per item. With 3 items, 3
                            // adapters are created, and the last one, over the full list, is the
                            // one that remains.
                            val adp = GalleryAdmAdp(listMain, fragmentActivity,nop,Constant.gallery)

                            recycleOrganiser.adapter = adp
                        }

                        swipeRefresh.isRefreshing = false

                    } catch (e: JSONException) {
                        e.printStackTrace()
                        Log.i("VOLLEY_res", "error>>$e")
                        // An unparseable response only stops the spinner, which leaves the list
                        // cleared.
                        swipeRefresh.isRefreshing = false
                    }
                },
                Response.ErrorListener { error ->
                    Log.i("VOLLEY_res", "eerr2>>$error")
                    // On a network error the list is left as it was, and the user gets a
                    // connectivity toast.
                    swipeRefresh.isRefreshing = false
                    (fragmentActivity as MainActivityAdmin).customtoast("Check you Internet Connection And try again")
                }) {
        }
        queue.add(stringRequest)
    }

    override fun onResume() {
        super.onResume()
        // Reloading on every resume makes items added in AddGalleryActivity appear after
        // returning.
        org_data()
        Log.i("onronResumeeume","onresume called")
    }

}
