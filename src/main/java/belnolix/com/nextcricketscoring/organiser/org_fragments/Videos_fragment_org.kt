/*
 * Loads a list of videos for the organiser screen over HTTP and shows them in a RecyclerView. Both
 * onResume and each swipe-to-refresh call org_data, which posts a Volley request for page 1. The
 * reply is parsed into Model_class_one rows, and a new VideosAdmAdp is installed with the page
 * count and a URL prefix for later pages. fragmentActivity is set in onAttach, and onCreateView
 * and every request depend on it. One request queue is kept across refreshes and stopped in
 * onDestroy.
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

import org.json.JSONException
import org.json.JSONObject

import belnolix.com.nextcricketscoring.R
import belnolix.com.nextcricketscoring.admin.admin_adapters.VideosAdmAdp
import belnolix.com.nextcricketscoring.admin.admin_constant.Constant
import belnolix.com.nextcricketscoring.admin.amin_edit_activities.AddVideo
import belnolix.com.nextcricketscoring.admin.models.Model_class_one
import belnolix.com.nextcricketscoring.organiser.MainActivityOrganiser
import belnolix.com.nextcricketscoring.organiser.constant_organiser.Constant_org

class Videos_fragment_org : Fragment(), SwipeRefreshLayout.OnRefreshListener {

    /**
     * Cleared and refilled on each parsed reply; the same list object is handed to every new
     * adapter.
     */
    internal var list_main: ArrayList<Model_class_one> = ArrayList()
    lateinit var nodata: TextView
    lateinit var add_new: FloatingActionButton
    /**
     * Assigned in onAttach; reading it before attach throws UninitializedPropertyAccessException.
     */
    lateinit var fragmentActivity: FragmentActivity
    private var requestQueue: RequestQueue? = null
    internal lateinit var recycle_organiser: RecyclerView
    lateinit var swiperefresh: SwipeRefreshLayout

    override fun onRefresh() {
        org_data()
    }

    /**
     * The host is cast to MainActivityOrganiser for the title, so any other host activity throws
     * ClassCastException.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        var view = inflater.inflate(R.layout.organiser_fragment, container, false)

        (fragmentActivity as MainActivityOrganiser).settital("Videos" )

        // Must run before the listener calls below, since add_new and swiperefresh are lateinit
        // and only assigned there.
        assignids(view)


        add_new.setOnClickListener {

            var intent = Intent(fragmentActivity, AddVideo::class.java)

            // AddVideo gets an empty updateId and workingType "addNew"; no result comes back here,
            // but returning triggers onResume, which reloads the list.
            intent.putExtra("updateId", "")
            intent.putExtra("workingType","addNew")

            fragmentActivity.startActivity(intent)

        }
        swiperefresh.setOnRefreshListener(this)

        return view
    }

    private fun assignids(view: View) {

        // this id comes from the com.belnolix.nextcricketscoring resources, not the app's own R
        nodata = view.findViewById(com.belnolix.nextcricketscoring.R.id.nodata)
        recycle_organiser = view.findViewById(R.id.recycle_organiser)
        swiperefresh = view.findViewById(R.id.swiperefresh)
        add_new = view.findViewById(R.id.add_new)
        recycle_organiser.layoutManager = LinearLayoutManager(fragmentActivity, LinearLayoutManager.VERTICAL, false)
    }

    override fun onAttach(activity: Activity) {
        // The cast throws ClassCastException if the host is not a FragmentActivity.
        fragmentActivity = activity as FragmentActivity
        super.onAttach(activity)
    }

    internal fun org_data() {

        // Each exit path below (success, JSONException, network error) sets this back to false.
        swiperefresh.isRefreshing = true

        // One request queue is created on the first call and reused by each refresh.
        val queue = requestQueue ?: Volley.newRequestQueue(fragmentActivity).also { requestQueue = it }

        // Always asks for page 1; the same prefix without the page number is given to the adapter
        // at 153.
        val url: String = Constant_org.orgVideos + Constant.access_id + "&PID=1"

        val string_raq: StringRequest = object : StringRequest(Request.Method.POST, url,

                Response.Listener<String> { response ->

                    Log.i("VOLLEY_res", "my responce>>" + response)
                    try {

                        list_main.clear()

                        val `object` = JSONObject(response)
                        val obj = `object`.getJSONObject("Detail")
                        // getJSONObject and getInt throw JSONException if "Detail" or "TotalPage"
                        // is missing, which lands in the catch.
                        val numpage = obj.getInt("TotalPage")

                        val array = `object`.getJSONArray("ListDetails")
                        val list_size = array.length()
                        // With an empty ListDetails the loop runs zero times, and an empty adapter
                        // is still installed over the old one.
                        if (list_size == 0) {
                            nodata.visibility = View.VISIBLE

                        } else {
                            nodata.visibility = View.GONE
                        }

                        var id = ""
                        var name = ""
                        var venu = ""
                        var stadium = ""
                        var winner = ""
                        var loser = ""
                        var date = ""
                        var team1 = ""

                        // Each getString throws JSONException on a missing key, ending the loop
                        // with only the rows read so far in list_main.
                        for (x in 0 until list_size) {

                            val ob1 = array.getJSONObject(x)

                            id = ob1.getString("ID")
                            name = ob1.getString("TournamentName")
                            venu = ob1.getString("Heading")
                            stadium = ob1.getString("Text")


                            winner = ob1.getString("UserID")
                            loser = ob1.getString("UserName")
                            team1 = ob1.getString("VedioKey")

                            date = ob1.getString("Date")

                            // Only the exact text "12:00:00 AM" is removed; the space before it
                            // stays, and any other time of day is kept unchanged.
                            date = date.replace("12:00:00 AM", "")



                            Log.i("List_check", "my listsize>> " + list_main.size + " || Nuber of pages>> " + numpage)
                            list_main.add(Model_class_one(id, name, venu, stadium, winner, loser, team1, team1, date))
                        }

                        // A fresh adapter replaces the old one on every load; it receives numpage
                        // and a URL ending in "&PID=" so that a page number can be appended to it.
                        val adp = VideosAdmAdp(list_main, fragmentActivity, numpage, Constant_org.orgVideos + Constant.access_id + "&PID=")
                        recycle_organiser.adapter = adp
                        swiperefresh.isRefreshing = false

                    } catch (e: JSONException) {
                        // Only parse errors are caught here; the previously installed adapter
                        // stays on screen.
                        e.printStackTrace()
                        Log.i("VOLLEY_res", "error>>$e")
                        swiperefresh.isRefreshing = false
                    }

                }, Response.ErrorListener { error ->
            Log.i("VOLLEY_res", "eerr2>>$error")
            // Network or server failures end the spinner and show a toast through the host
            // activity, which must be a MainActivityOrganiser.
            swiperefresh.isRefreshing = false

            (fragmentActivity as MainActivityOrganiser).customtoast("Check you Internet Connection And try again")

        }) {
        }

        // The request runs asynchronously, and Volley delivers both listeners on the main thread,
        // so they can touch the views directly.
        queue.add(string_raq)
    }


    override fun onResume() {
        super.onResume()
        // Runs on first display and on every return to the fragment, so the list is reloaded each
        // time.
        org_data()
        Log.i("onronResumeeume", "onresume called")
    }

    override fun onDestroy() {
        requestQueue?.stop()
        // Clearing the field makes the next org_data call build a new queue instead of reusing the
        // stopped one.
        requestQueue = null
        super.onDestroy()
    }
}
