/*
 * Loads the organiser's matches from the server with Volley and shows them in a vertical
 * RecyclerView inside a pull-to-refresh layout. onAttach stores the host activity, which
 * onCreateView and assignids need for the title and the layout manager. onResume and every swipe
 * call org_data. org_data posts one request, rebuilds list_main from the reply's "ListDetail"
 * array and sets a new Matches_org_adp built from that list, the page count and fragtype. The
 * request queue lives across refreshes and is stopped in onDestroy.
 */
package belnolix.com.nextcricketscoring.organiser.org_fragments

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
import com.android.volley.RequestQueue
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.google.android.material.floatingactionbutton.FloatingActionButton

import java.util.ArrayList

import org.json.JSONException
import org.json.JSONObject

import belnolix.com.nextcricketscoring.R
import belnolix.com.nextcricketscoring.admin.admin_constant.Constant
import belnolix.com.nextcricketscoring.admin.models.Model_class_one
import belnolix.com.nextcricketscoring.organiser.MainActivityOrganiser
import belnolix.com.nextcricketscoring.organiser.constant_organiser.Constant_org
import belnolix.com.nextcricketscoring.organiser.org_adapters.Matches_org_adp

/**
 * The organiser's matches: the commentary list ("Comments", scheduled matches left out) or, built
 * with "Matches" by the match list, every match with its scoring menus.
 */
class Edit_Comment_fragment_org(val fragtype: String = "Comments") : Fragment(), SwipeRefreshLayout.OnRefreshListener {

    /**
     * Shown only when the server's "ListDetail" array is empty, and hidden otherwise.
     */
    lateinit var nodata: TextView
    internal lateinit var recycle_organiser: RecyclerView
    lateinit var swiperefresh: SwipeRefreshLayout
    lateinit var add_new: FloatingActionButton
    lateinit var fragmentActivity: FragmentActivity
    private var queue: RequestQueue? = null
    /**
     * The same list instance is cleared and refilled on each successful reply and handed to every
     * new adapter.
     */
    internal var list_main: ArrayList<Model_class_one> = ArrayList()


    /**
     * A pull-to-refresh gesture reloads the whole list from the server.
     */
    override fun onRefresh() {
        org_data()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.organiser_fragment, container, false)
        (fragmentActivity as MainActivityOrganiser).settital(if (fragtype == "Matches") "Matches" else "Edit Commentary")
        assignids(view)
        // The add button from the shared layout is hidden, so this screen offers no way to create
        // a match.
        add_new.visibility = View.GONE
        swiperefresh.setOnRefreshListener(this)
        return view

    }


    private fun assignids(view: View) {
        nodata = view.findViewById(com.belnolix.nextcricketscoring.R.id.nodata)
        recycle_organiser = view.findViewById(R.id.recycle_organiser)
        swiperefresh = view.findViewById(R.id.swiperefresh)
        add_new = view.findViewById(R.id.add_new)
        // Items are stacked vertically, top to bottom, not reversed.
        recycle_organiser!!.setLayoutManager(LinearLayoutManager(fragmentActivity, LinearLayoutManager.VERTICAL, false))
    }


    override fun onAttach(activity: Activity) {
        // Stored before super so every later lifecycle step can use the activity.
        fragmentActivity = activity as FragmentActivity
        super.onAttach(activity)
    }

    internal fun org_data() {
        // The spinner stays on until the success listener, the JSON catch or the error listener
        // turns it off.
        swiperefresh!!.setRefreshing(true)
        // One Volley queue is created on the first call and reused by each refresh or resume.
        val requestQueue = queue ?: Volley.newRequestQueue(fragmentActivity).also { queue = it }
        // PID is fixed at 1, so each refresh asks for the first page only; the reply's TotalPage
        // is passed on to the adapter.
        val url = Constant_org.orgMatchDetails + Constant.access_id + "&PID=1"
        requestQueue.add(object : StringRequest(Request.Method.POST, url, Response.Listener<String> { response ->
            Log.i("VOLLEY_res", "my responce>>" + response)
            try {
                // The list is emptied and the current adapter, which holds this same list, is told
                // at once, so it never keeps positions past the cleared list.
                list_main.clear()
                recycle_organiser.adapter?.notifyDataSetChanged()
                val jsonObject = JSONObject(response)
                val jsonObject1 = jsonObject.getJSONObject("Detail")
                val totalpage1 = jsonObject1.getInt("TotalPage")
                val jsonArray = jsonObject.getJSONArray("ListDetail")
                val size = jsonArray.length()
                // The check uses the raw array before the schedule filter. For example, in
                // "Comments" mode a reply with three scheduled matches gives size 3, so nodata
                // stays hidden while list_main ends up empty.
                if (size == 0) {
                    nodata!!.visibility = View.VISIBLE
                } else {
                    nodata!!.visibility = View.GONE
                }
                for (i in 0 until size) {

                    val jsonObjectlist = jsonArray.getJSONObject(i)
                    val mtatchid = jsonObjectlist.getString("MID")
                    val tournament_name = jsonObjectlist.getString("TournamentName")
                    val teamaname = jsonObjectlist.getString("Team1")
                    val teambname = jsonObjectlist.getString("Team2")
                    val matchstatus = jsonObjectlist.getString("Matchstatus")
                    val tosswin = jsonObjectlist.getString("TossWin")
                    val match_date = jsonObjectlist.getString("Date")
                    val venue = jsonObjectlist.getString("Venue")
                    val matchtype = jsonObjectlist.getString("MatchType")
                    val overs = jsonObjectlist.getString("Overs")
                    val matchfinish = jsonObjectlist.getString("MatchFinish")
                    val overlimit = jsonObjectlist.getString("OverLimit")
                    val commentorystatus = jsonObjectlist.getString("CommentaryStatus")
                    val USerid = jsonObjectlist.getString("UserID")
                    val UserName = jsonObjectlist.getString("UserName")
                    val team1_image = jsonObjectlist.getString("Team1Image")
                    val team2_image = jsonObjectlist.getString("Team2Image")
                    Log.i("List_check", "my listsize>> " + list_main.size + " || Nuber of pages>> " + totalpage1)
                    // Scheduled matches are left out of the commentary list
                    if (fragtype == "Matches" || matchstatus != "Schedule") {
                        // The field order here must match the Model_class_one constructor, because
                        // every value is passed as a string by position.
                        list_main.add(Model_class_one(mtatchid, tournament_name, teamaname, teambname, matchstatus, tosswin, match_date, venue, matchtype, overs, matchfinish, overlimit, commentorystatus, USerid, UserName, team1_image, team2_image))

                    }

                }
                // A new adapter is created on every successful reply rather than reusing the
                // existing one.
                val comment_org_adp = Matches_org_adp(list_main, fragmentActivity, totalpage1, fragtype)
                recycle_organiser!!.setAdapter(comment_org_adp)
                swiperefresh!!.setRefreshing(false)
            } catch (e: JSONException) {
                e.printStackTrace()
                Log.i("VOLLEY_res", "error>>" + e)
                swiperefresh!!.setRefreshing(false)
            }
        }, Response.ErrorListener { error ->
            Log.i("VOLLEY_res", "eerr2>>" + error)
            swiperefresh!!.setRefreshing(false)
            (fragmentActivity as MainActivityOrganiser).customtoast("Check you Internet Connection And try again")
        }) {

        })
    }

    override fun onResume() {
        super.onResume()
        // Runs on the first display as well, since onResume follows onCreateView, and again each
        // time the fragment comes back to the front.
        org_data()
        Log.i("onronResumeeume", "onresume called")
    }

    override fun onDestroy() {
        // The queue is stopped and cleared, so a later org_data call would build a fresh one.
        queue?.stop()
        queue = null
        super.onDestroy()
    }
}
