/*
 * Fetches the organiser's gallery entries from a server with Volley and shows them in a two-column
 * grid, with a floating button that opens the add-gallery screen. onCreateView binds the widgets
 * through assignids, and org_data then runs on every resume and every swipe refresh. org_data
 * posts one request, parses the JSON reply into a new list of Model_class_one, toggles the
 * empty-data label and gives a new GalleryAdmAdp the list, the total page count and the request
 * URL without its page number. The spinner is cleared on success, on a parse failure and on a
 * network error, and the queue is stopped in onDestroy.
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
import belnolix.com.nextcricketscoring.admin.admin_constant.Constant
import belnolix.com.nextcricketscoring.admin.amin_edit_activities.AddGalleryActivity
import belnolix.com.nextcricketscoring.admin.models.Model_class_one
import belnolix.com.nextcricketscoring.organiser.MainActivityOrganiser
import belnolix.com.nextcricketscoring.organiser.constant_organiser.Constant_org

/**
 * Serves as its own swipe listener, registered in onCreateView.
 */
class Gallery_fragment_org : Fragment(), SwipeRefreshLayout.OnRefreshListener {
    lateinit var swiperefresh: SwipeRefreshLayout
    lateinit var nodata: TextView
    internal lateinit var recycle_organiser: RecyclerView
    internal var list_main = ArrayList<Model_class_one>()
    lateinit var add_new: FloatingActionButton
    /**
     * Set in onAttach before onCreateView reads it; the casts to MainActivityOrganiser throw if
     * the fragment is hosted by any other activity.
     */
    lateinit var fragmentActivity: FragmentActivity
    /**
     * Stays null until the first org_data call and is null again after onDestroy.
     */
    private var requestQueue: RequestQueue? = null

    /**
     * A swipe reloads everything and replaces the adapter; it does not add entries to the current
     * one.
     */
    override fun onRefresh() {
        org_data()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.organiser_fragment, container, false)
        (fragmentActivity as MainActivityOrganiser).settital("Gallery")
        assignids(view)


        add_new.setOnClickListener({
            val intent = Intent(fragmentActivity, AddGalleryActivity::class.java)
            intent.putExtra("updateId", "")
            intent.putExtra("workingType", "addNew")
            // When the user returns from the add screen, onResume reloads the list, so a newly
            // added entry shows up without a manual refresh.
            fragmentActivity.startActivity(intent)
        })

        swiperefresh.setOnRefreshListener(this)
        return view
    }

    private fun assignids(view: View) {
        nodata = view.findViewById<View>(com.belnolix.nextcricketscoring.R.id.nodata) as TextView
        recycle_organiser = view.findViewById(R.id.recycle_organiser)
        swiperefresh = view.findViewById(R.id.swiperefresh)
        add_new = view.findViewById(R.id.add_new)
        // Two columns, scrolling vertically, in normal order.
        recycle_organiser.layoutManager = androidx.recyclerview.widget.GridLayoutManager(fragmentActivity, 2, androidx.recyclerview.widget.RecyclerView.VERTICAL, false)

    }

    override fun onAttach(activity: Activity) {
        fragmentActivity = activity as FragmentActivity
        super.onAttach(activity)
    }

    internal fun org_data() {
        swiperefresh.isRefreshing = true
        // One request queue is created on the first load and reused by each swipe refresh and
        // each resume.
        val queue = requestQueue ?: Volley.newRequestQueue(fragmentActivity).also { requestQueue = it }
        // Asks only for page 1, so "&PID=1" follows the gallery path and access id.
        val URL = Constant_org.orgGallery + Constant.access_id + "&PID=1"
        val stringRequest = object : StringRequest(Request.Method.POST, URL, object : Response.Listener<String> {
            override fun onResponse(s: String) {
                Log.i("VOLLEY_res", "my responce>>" + s)
                try {
                    // A fresh list is filled while parsing, so a response that fails partway leaves
                    // the old adapter and the list it shows untouched.
                    list_main = ArrayList()
                    val `object` = JSONObject(s)

                    val pages = `object`.getJSONObject("Detail")
                    // A missing Detail or TotalPage throws a JSONException, and the whole reply is
                    // dropped in the catch below.
                    val total = pages.getInt("TotalPage")
                    val jsonArray = `object`.getJSONArray("ListDetails")
                    val l = jsonArray.length()
                    // An empty array still reaches the adapter step, so the grid is cleared and
                    // the label is shown.
                    if (l == 0) {
                        nodata.visibility = View.VISIBLE
                    } else {
                        nodata.visibility = View.GONE
                    }
                    for (i in 0 until l) {
                        val json = jsonArray.getJSONObject(i)
                        // Every field is read with getString, so one item without any of these
                        // keys discards the entire response, including items already parsed.
                        val ID = json.getString("ID")
                        val UserName = json.getString("UserName")
                        val imag = json.getString("Image")
                        val descrip = json.getString("Description")
                        val source = json.getString("Source")
                        Log.i("List_check", "my listsize>> " + list_main.size + " || Nuber of pages>> " + imag)

                        list_main.add(Model_class_one(ID, UserName, imag, descrip, source))
                    }
                    // Gets the same URL prefix as the request, ending at "&PID=" with no page
                    // number.
                    val adp = belnolix.com.nextcricketscoring.admin.admin_adapters.GalleryAdmAdp(list_main, fragmentActivity, total, Constant_org.orgGallery + Constant.access_id + "&PID=")

                    recycle_organiser.adapter = adp
                    // The spinner is stopped only after the new adapter is in place.
                    swiperefresh.isRefreshing = false
                } catch (e: JSONException) {
                    e.printStackTrace()
                    Log.i("VOLLEY_res", "error>>" + e)
                    swiperefresh.isRefreshing = false
                }

            }
        }, object : Response.ErrorListener {
            // On a network or server error, the old grid stays as it is, the spinner stops and a
            // toast is shown.
            override fun onErrorResponse(volleyError: VolleyError) {
                Log.i("VOLLEY_res", "eerr2>>" + volleyError)
                swiperefresh.isRefreshing = false
                (fragmentActivity as MainActivityOrganiser).customtoast("Check you Internet Connection And try again")
            }
        }) {}
        // Volley runs the request off the main thread and posts both callbacks back to the main
        // thread, so they can update views.
        queue.add(stringRequest)
    }

    override fun onResume() {
        super.onResume()
        org_data()
        Log.i("onronResumeeume","onresume called")
    }

    override fun onDestroy() {
        // The next org_data call after this would build a new queue.
        requestQueue?.stop()
        requestQueue = null
        super.onDestroy()
    }
}
