/*
 * Shows the admin list of videos and reloads it from the server. Each resume and each
 * swipe-to-refresh calls org_data, which posts to Constant.videos + "1" and parses the reply. The
 * reply is a JSON object carrying Detail.TotalPage and a ListDetails array. org_data rebuilds
 * list_main from that array and binds a VideosAdmAdp to the RecyclerView. The framework calls
 * onAttach before onCreateView, so fragmentActivity is set before the view code casts and uses it.
 * Every outcome (success, parse failure or network error) ends by hiding the refresh spinner.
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

import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.google.android.material.floatingactionbutton.FloatingActionButton

import org.json.JSONException
import org.json.JSONObject

import belnolix.com.nextcricketscoring.R
import belnolix.com.nextcricketscoring.admin.MainActivityAdmin
import belnolix.com.nextcricketscoring.admin.admin_adapters.VideosAdmAdp
import belnolix.com.nextcricketscoring.admin.admin_constant.Constant
import belnolix.com.nextcricketscoring.admin.amin_edit_activities.AddVideo
import belnolix.com.nextcricketscoring.admin.models.Model_class_one

/**
 * Implementing OnRefreshListener lets the fragment register itself, so the swipe gesture calls
 * onRefresh.
 */
class VideosFragmentAdmin : Fragment(), SwipeRefreshLayout.OnRefreshListener {
    internal lateinit var recycle_organiser: RecyclerView
    lateinit var add_new: FloatingActionButton

    /**
     * Cleared and refilled on every load, and passed to each adapter built in org_data.
     */
    internal var list_main = ArrayList<Model_class_one>()
    lateinit var fragmentActivity: FragmentActivity
    lateinit var swiperefresh: SwipeRefreshLayout
    lateinit var nodata: TextView

    override fun onRefresh() {
        org_data()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.organiser_fragment, container, false);
        (fragmentActivity as MainActivityAdmin).settital("Videos")
        assignids(view)
        add_new.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                val intent = Intent(fragmentActivity, AddVideo::class.java)
                // An empty updateId with workingType "addNew" opens AddVideo with no existing
                // record.
                intent.putExtra("updateId", "")
                intent.putExtra("workingType", "addNew")
                fragmentActivity.startActivity(intent)
            }
        })
        // Without this registration the swipe gesture would never reach onRefresh.
        swiperefresh.setOnRefreshListener(this)
        return view
    }

    private fun assignids(view: View) {
        // This id is resolved through a different R class from the other views in this method.
        nodata = view.findViewById(com.belnolix.nextcricketscoring.R.id.nodata);
        recycle_organiser = view.findViewById(R.id.recycle_organiser)
        swiperefresh = view.findViewById(R.id.swiperefresh)
        add_new = view.findViewById<FloatingActionButton>(R.id.add_new);
        recycle_organiser.layoutManager = LinearLayoutManager(fragmentActivity, LinearLayoutManager.VERTICAL, false);
    }

    override fun onAttach(activity: Activity) {
        // Stored before super so every later lifecycle step can use it; the cast fails if the host
        // is not a FragmentActivity.
        fragmentActivity = activity as FragmentActivity
        super.onAttach(activity)
    }

    internal fun org_data() {
        // Each call turns the spinner on and builds a new request queue.
        swiperefresh.setRefreshing(true);
        val queue = Volley.newRequestQueue(fragmentActivity);
        val getOrg = StringRequest(com.android.volley.Request.Method.POST, Constant.videos + "1",
            Response.Listener { response ->
                Log.i("VOLLEY_res", "my responce>>$response")
                try {
                    // The list is emptied before parsing, so a reply that fails to parse leaves no
                    // rows from earlier loads.
                    list_main.clear()
                    recycle_organiser.adapter?.notifyDataSetChanged()
                    val jsonObject_main = JSONObject(response)
                    // A missing Detail or TotalPage throws JSONException, which the catch below
                    // handles.
                    val total_page = jsonObject_main.getJSONObject("Detail").getInt("TotalPage")
                    val ListDetails = jsonObject_main.getJSONArray("ListDetails")
                    val size_maine = ListDetails.length()
                    if (size_maine == 0) {
                        nodata.setVisibility(View.VISIBLE)
                    } else {
                        nodata.setVisibility(View.GONE)
                    }
                    // With zero items no adapter is set; an earlier adapter was told of the clear
                    // above, so it shows no rows.
                    for (i in 0 until size_maine) {
                        val jason = ListDetails.getJSONObject(i)
                        val ID = jason.getString("ID")
                        val TournamentName = jason.getString("TournamentName")
                        val Heading = jason.getString("Heading")
                        val Text = jason.getString("Text")
                        val UserID = jason.getString("UserID")
                        val UserName = jason.getString("UserName")
                        val VedioKey = jason.getString("VedioKey")
                        val Date = jason.getString("Date")
                        // drop the midnight time part the server appends to dates
                        val Date_main = Date.replace("12:00:00 AM", "")
                        Log.i(
                            "List_check",
                            "my listsize>> " + list_main.size + " || Nuber of pages>> " + total_page
                        )
                        // VedioKey fills two constructor slots.
                        list_main.add(
                            Model_class_one(
                                ID,
                                TournamentName,
                                Heading,
                                Text,
                                UserID,
                                UserName,
                                VedioKey,
                                VedioKey,
                                Date_main
                            )
                        )
                        // Each pass rebuilds the adapter over the list as filled so far. With 3
                        // items, the third adapter, holding all 3 rows, is the one left attached.
                        val adp =
                            VideosAdmAdp(list_main, fragmentActivity, total_page, Constant.videos);
                        recycle_organiser.adapter = adp


                    }
                    // Reached only when every item parsed; the catch stops the spinner otherwise.
                    swiperefresh.setRefreshing(false);

                } catch (e: JSONException) {
                    // A missing key in item i stops the loop, keeping the rows already added for
                    // items 0 to i-1.
                    e.printStackTrace()
                    Log.i("VOLLEY_res", "error>>$e")
                    swiperefresh.setRefreshing(false);
                }
            },
            Response.ErrorListener { error ->
                Log.i("VOLLEY_res", "eerr2>>$error")
                // Network or server failures land here, so the spinner stops and a toast asks the
                // user to retry.
                swiperefresh.setRefreshing(false);
                (fragmentActivity as MainActivityAdmin).customtoast("Check you Internet Connection And try again")
            })
        // Volley delivers both listeners on the main thread, so they can touch the views directly.
        queue.add(getOrg);
    }

    override fun onResume() {
        super.onResume()
        // Reloading on every resume means that returning from AddVideo shows the new entry.
        org_data()
        Log.i("onronResumeeume", "onresume called")

    }


}
