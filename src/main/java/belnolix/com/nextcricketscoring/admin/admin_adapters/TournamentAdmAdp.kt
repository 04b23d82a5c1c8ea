/*
 * Shows a paged list of tournaments or teams in a RecyclerView for the admin and organiser
 * screens, and lets each row be opened, edited or deleted. Which of the two it acts as is read at
 * bind time from the host activity's action bar title: "Tournaments" selects tournament mode, and
 * any other title selects team mode. Binding the last row fetches the next page with Volley from
 * api plus the page number, appends the parsed rows to mylist and refreshes. Edit and delete go
 * through a popup menu and a confirm dialog. A delete posts to the server and removes the row by
 * id only when the reply's Result is success.
 */
package belnolix.com.nextcricketscoring.admin.admin_adapters

import android.content.DialogInterface
import android.content.Intent
import android.util.Log
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupMenu
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import com.android.volley.Response
import com.android.volley.VolleyError
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

import org.json.JSONException
import org.json.JSONObject

import belnolix.com.nextcricketscoring.R
import belnolix.com.nextcricketscoring.admin.MainActivityAdmin
import belnolix.com.nextcricketscoring.admin.admin_constant.Constant
import belnolix.com.nextcricketscoring.admin.amin_edit_activities.AddTour
import belnolix.com.nextcricketscoring.admin.models.Model_class_one
import belnolix.com.nextcricketscoring.admin.other_activties.TeamPlyerList
import belnolix.com.nextcricketscoring.admin.other_activties.TournamnetMatches
import belnolix.com.nextcricketscoring.organiser.MainActivityOrganiser

/**
 * mylist is shared and changed in place: pages append to it and deletes remove from it, each
 * followed by notifyDataSetChanged. pages is the highest page number that may be requested, and
 * api is a URL prefix to which the page number is appended.
 */
class TournamentAdmAdp(
    val mylist: ArrayList<Model_class_one>,
    val fragmentActivity: FragmentActivity,
    val pages: Int,
    val api: String
) :
    RecyclerView.Adapter<TournamentAdmAdp.Viewholder>() {
    /**
     * Next page number to request. The first load-more call asks for page 2, and the number rises
     * by one after each fully parsed page.
     */
    var currentpage = 2
    /**
     * True from the moment a page request is queued until its response or error arrives, so a
     * rebind of the last row cannot queue the same page twice.
     */
    private var loadingPage = false
    /**
     * These view fields belong to the adapter, not the holder. Each bind overwrites them with the
     * views of the row being bound, and mydata uses them only within that same call.
     */
    lateinit var loadMore: RelativeLayout
    lateinit var name: TextView
    lateinit var dates: TextView
    lateinit var image: ImageView
    lateinit var menuEdit: ImageView

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Viewholder {
        val view =
            LayoutInflater.from(fragmentActivity)
                .inflate(R.layout.tournament_adp_admin, parent, false)
        return Viewholder(view)
    }

    override fun getItemCount(): Int {
        return mylist.size
    }

    override fun onBindViewHolder(holder: Viewholder, position: Int) {
        val current = mylist.get(position)
        Log.d("running", "in bind holder ${position}")


        holder.mydata(current, position)

    }

    /**
     * Returning the position gives every row its own view type, so RecyclerView reuses a holder
     * only for the same position. For example, a holder made for row 3 is never rebound to row 4.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }


    inner class Viewholder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun mydata(list: Model_class_one?, position: Int) {
            loadMore = itemView.findViewById(R.id.loadmore)
            name = itemView.findViewById(R.id.name)
            dates = itemView.findViewById(R.id.dates)
            image = itemView.findViewById(R.id.image)
            menuEdit = itemView.findViewById(R.id.menu_edit)
            // The spinner is hidden first, and it is shown again at the end only on the last row,
            // so a holder never keeps a spinner from an earlier bind.
            loadMore.setVisibility(View.GONE)
            name.text = list!!.name
            // Joins both dates with two spaces, To and two spaces, e.g. start A and end B give "A
            // To  B".
            dates.text = list.startDate + "  To  " + list.endDate

            // The role decides the cast: Admin (any letter case) requires a MainActivityAdmin
            // host, and any other role requires MainActivityOrganiser. A host of the other class
            // throws ClassCastException. Both branches then apply the same title test.
            if (Constant.roleName.equals("Admin", true)) {
                // Tournament mode shows the dates, and a tap opens TournamnetMatches for this row.
                if ((fragmentActivity as MainActivityAdmin).supportActionBar!!.title == "Tournaments") {
                    dates.visibility = View.VISIBLE
                    itemView.setOnClickListener {
                        Constant.refresh = "no"
                        // The row's ID goes out under the key teamid in both modes, along with its
                        // image and name.
                        var intent = Intent(fragmentActivity, TournamnetMatches::class.java)
                        intent.putExtra("teamid", list.ID)
                        intent.putExtra("image", list.image)
                        intent.putExtra("name", list.name)
                        fragmentActivity.startActivity(intent)
                    }
                } else {
                    // Team mode hides the dates, and a tap opens TeamPlyerList for this row.
                    dates.visibility = View.GONE
                    Constant.refresh = "no"
                    itemView.setOnClickListener {
                        var intent = Intent(fragmentActivity, TeamPlyerList::class.java)
                        intent.putExtra("teamid", list.ID)
                        intent.putExtra("image", list.image)
                        intent.putExtra("name", list.name)
                        fragmentActivity.startActivity(intent)
                    }
                }
            } else {
                if ((fragmentActivity as MainActivityOrganiser).supportActionBar!!.title == "Tournaments") {
                    dates.visibility = View.VISIBLE
                    itemView.setOnClickListener {
                        Constant.refresh = "no"
                        var intent = Intent(fragmentActivity, TournamnetMatches::class.java)
                        intent.putExtra("teamid", list.ID)
                        intent.putExtra("image", list.image)
                        intent.putExtra("name", list.name)
                        fragmentActivity.startActivity(intent)
                    }
                } else {
                    dates.visibility = View.GONE

                    itemView.setOnClickListener {
                        Constant.refresh = "no"

                        var intent = Intent(fragmentActivity, TeamPlyerList::class.java)
                        intent.putExtra("teamid", list.ID)
                        intent.putExtra("image", list.image)
                        intent.putExtra("name", list.name)
                        fragmentActivity.startActivity(intent)
                    }
                }

            }
            // Glide loads the row image cropped to a circle into the row's ImageView.
            Glide.with(fragmentActivity)
                .load(list.image).apply(RequestOptions().circleCrop()).into(image)
            // The title is read again when the icon is tapped, not at bind time, so the menu
            // follows the title current at the tap: popup2 for tournaments, popup for teams.
            menuEdit.setOnClickListener {
                if (Constant.roleName.equals("Admin", true)) {
                    if ((fragmentActivity as MainActivityAdmin).supportActionBar!!.title == "Tournaments")
                        popup2(itemView, list.ID, position)
                    else
                        popup(itemView, list.ID, position)
                } else {
                    if ((fragmentActivity as MainActivityOrganiser).supportActionBar!!.title == "Tournaments")
                        popup2(itemView, list.ID, position)
                    else
                        popup(itemView, list.ID, position)
                }
            }
            // Paging is driven from binding: when the last row is bound and pages >= currentpage,
            // the next page is requested. Example: with pages = 3, binding the last row requests
            // page 2, then page 3, and after currentpage becomes 4 the spinner stays hidden. A
            // rebind of the last row while a page request is pending sends no new request.
            if (position == mylist.size - 1) {
                if (pages >= currentpage) {
                    loadMore.visibility = View.VISIBLE
                    if (!loadingPage) callnextapi()
                } else {
                    loadMore.visibility = View.GONE
                }
            } else {
                // Any other row hides it, which also clears a spinner left on a row that was last
                // before a page was appended.
                loadMore.visibility = View.GONE
            }
        }
    }

    /**
     * Team menu: Edit opens AddTour in update mode with the id under updateId, and Delete asks for
     * confirmation, with only Yes calling deleteplayer. Items are matched by their titles, so the
     * strings added here and tested below must stay equal.
     */
    fun popup(itemView: View, ids: String, position: Int) {

        val menu =
            PopupMenu(fragmentActivity, itemView.findViewById<View>(R.id.menu_edit))
        menu.menu.add("Edit")
        menu.menu.add("Delete")
        menu.setOnMenuItemClickListener(object : PopupMenu.OnMenuItemClickListener {
            override fun onMenuItemClick(item: MenuItem): Boolean {
                if (item.title.equals("Edit")) {
                    var intent = Intent(fragmentActivity, AddTour::class.java)
                    intent.putExtra("updateId", ids)
                    intent.putExtra("workingType", "update")
                    fragmentActivity.startActivity(intent)
                } else if (item.title.equals("Delete")) {
                    var builder = AlertDialog.Builder(fragmentActivity)
                    // The dialog is not cancelable, so it closes only through Yes or No, and No
                    // does nothing.
                    builder.setTitle("Delete")
                        .setMessage("Do You Want to delete this Team")
                        .setCancelable(false)
                        .setPositiveButton("Yes", DialogInterface.OnClickListener { dialog, which ->
                            deleteplayer(ids, position)
                        })
                        .setNegativeButton("No", DialogInterface.OnClickListener { dialog, which ->
                        })

                    var alertdialog: AlertDialog = builder.create()
                    alertdialog.show()
                }
                return false
            }
        })
        menu.show()
    }

    /**
     * Tournament counterpart of popup: it takes the same Edit path to AddTour, but Yes in the
     * dialog calls deleteitem, which posts to removeTournament.
     */
    fun popup2(itemView: View, myid: String, position: Int) {

        val menu =
            PopupMenu(fragmentActivity, itemView.findViewById<View>(R.id.menu_edit))
        menu.menu.add("Edit")
        menu.menu.add("Delete")
        menu.setOnMenuItemClickListener(object : PopupMenu.OnMenuItemClickListener {
            override fun onMenuItemClick(item: MenuItem): Boolean {
                if (item.title.equals("Edit")) {
                    var intent = Intent(fragmentActivity, AddTour::class.java)
                    intent.putExtra("updateId", myid)
                    intent.putExtra("workingType", "update")
                    fragmentActivity.startActivity(intent)
                } else if (item.title.equals("Delete")) {

                    var builder = AlertDialog.Builder(fragmentActivity)
                    builder.setTitle("Delete")
                        .setMessage("Do You Want to delete this Tournamnet")
                        .setCancelable(false)
                        .setPositiveButton("Yes", DialogInterface.OnClickListener { dialog, which ->
                            deleteitem(myid, position)

                        })
                        .setNegativeButton("No", DialogInterface.OnClickListener { dialog, which ->
                        })

                    var alertdialog: AlertDialog = builder.create()
                    alertdialog.show()

                }
                return false
            }
        })
        menu.show()
    }

    /**
     * Posts to removeTournament with the id appended to the URL and no body, building a new
     * request queue on each call. The string under Result is shown as a toast whatever it says. A
     * reply that isn't JSON or lacks Result ends in the catch with a retry message, and a network
     * failure ends in the error listener.
     */
    fun deleteitem(id: String, position: Int) {

        var queue = Volley.newRequestQueue(fragmentActivity)
        var url = Constant.removeTournament + id
        var stringreq = object : StringRequest(
            Method.POST,
            url,
            object : Response.Listener<String> {
                override fun onResponse(response: String) {
                    Log.i("VOLLEY_res", "my responce>>" + response)

                    try {
                        var myObj = JSONObject(response)
                        val responce = myObj.getString("Result")
                        // The comparison ignores case, so Success or SUCCESS also removes the row.
                        // Any other result leaves mylist as it was but is still shown in the
                        // toast.
                        if (responce.equals("success", true)) {

                            // The row is looked up again by its id, since the list may have
                            // changed since it was bound.
                            val index = mylist.indexOfFirst { it.ID == id }
                            if (index >= 0) mylist.removeAt(index)
                            notifyDataSetChanged()
                        }
                        Toast.makeText(fragmentActivity, responce, Toast.LENGTH_SHORT).show()
                    } catch (es: JSONException) {
                        es.printStackTrace()
                        Log.i("VOLLEY_res", "my error>>" + es)
                        Toast.makeText(
                            fragmentActivity,
                            "Can't Delete .. Please Try Again",
                            Toast.LENGTH_SHORT
                        )
                            .show()
                    }
                }

            },
            object : Response.ErrorListener {
                override fun onErrorResponse(error: VolleyError) {
                    Toast.makeText(
                        fragmentActivity,
                        "Check Internet Connection and Try Again",
                        Toast.LENGTH_SHORT
                    ).show()

                    Log.i("VOLLEY_res", "my error 2>>" + error)
                }
            }) {
        }

        queue.add(stringreq)
    }

    /**
     * Same flow as deleteitem, but it posts to removeTeam, and popup uses it for team rows.
     */
    fun deleteplayer(id: String, position: Int) {

        var queue = Volley.newRequestQueue(fragmentActivity)
        var url = Constant.removeTeam + id
        var stringreq = object : StringRequest(
            Method.POST,
            url,
            object : Response.Listener<String> {
                override fun onResponse(response: String) {
                    Log.i("VOLLEY_res", "my responce>>" + response)
                    try {
                        var myObj = JSONObject(response)
                        val responce = myObj.getString("Result")
                        if (responce.equals("success", true)) {

                            // Looked up by id, as in deleteitem.
                            val index = mylist.indexOfFirst { it.ID == id }
                            if (index >= 0) mylist.removeAt(index)
                            notifyDataSetChanged()
                        }
                        Toast.makeText(fragmentActivity, responce, Toast.LENGTH_SHORT).show()
                    } catch (es: JSONException) {
                        es.printStackTrace()
                        Log.i("VOLLEY_res", "my error>>" + es)
                        Toast.makeText(
                            fragmentActivity,
                            "Can't Delete .. Please Try Again",
                            Toast.LENGTH_SHORT
                        )
                            .show()
                    }
                }

            },
            object : Response.ErrorListener {
                override fun onErrorResponse(error: VolleyError) {
                    Toast.makeText(
                        fragmentActivity,
                        "Check Internet Connection and Try Again",
                        Toast.LENGTH_SHORT
                    ).show()
                    Log.i("VOLLEY_res", "my error 2>>" + error)
                }
            }) {
        }

        queue.add(stringreq)
    }
// for load more

    private fun callnextapi() {
        // Builds the URL by appending currentpage to api, e.g. page 2 gives api followed by 2, and
        // posts with no body on a new queue.
        var queue = Volley.newRequestQueue(fragmentActivity)
        var url = api + currentpage
        // Set before queuing so that a rebind during the request sees it. Both listeners clear it.
        loadingPage = true
        var stringreq = object : StringRequest(
            Method.POST,
            url,
            object : Response.Listener<String> {
                override fun onResponse(response: String) {
                    Log.i("VOLLEY_res", "my responce>>" + response)
                    // Cleared before parsing, so even a malformed reply lets a later bind of the
                    // last row try again.
                    loadingPage = false
                    try {
                        var myObj = JSONObject(response)
                        // The value is not kept, but a reply without a Detail object throws here,
                        // and then no rows are added.
                        myObj.getJSONObject("Detail")

                        // Each entry must carry all seven string keys read below, or getString
                        // throws and the loop stops. Rows added before that entry stay in mylist,
                        // but no refresh or page increment follows.
                        var listArray = myObj.getJSONArray("ListDetail")
                        var size = listArray.length()
                        // 0..size - 1 is an empty range when size is 0, so an empty page adds
                        // nothing but still counts as read.
                        for (i in 0..size - 1) {
                            var items = listArray.getJSONObject(i)
                            var IDss = items.getString("ID")
                            var UserNames = items.getString("UserName")
                            var Images = items.getString("Image")
                            var UserIDss = items.getString("UserID")
                            var Namses = items.getString("Name")
                            var StartDatess = items.getString("StartDate")
                            var EndDates = items.getString("EndDate")
                            mylist.add(
                                Model_class_one(
                                    IDss,
                                    UserNames,
                                    Images,
                                    UserIDss,
                                    Namses,
                                    StartDatess,
                                    EndDates
                                )
                            )
                        }

                        notifyDataSetChanged()
                        // Only a fully parsed reply reaches this line, so a page that failed to
                        // parse is requested again on the next bind of the last row.
                        currentpage = currentpage + 1
                    } catch (es: JSONException) {
                        es.printStackTrace()
                        Log.i("VOLLEY_res", "error>>" + es)

                    }
                }

            },
            object : Response.ErrorListener {
                override fun onErrorResponse(error: VolleyError) {
                    // On a network or server error the page number stays the same, so the spinner
                    // remains on the last row and its next bind retries that page.
                    loadingPage = false
                    Log.i("VOLLEY_res", "eerr2>>" + error)

                }
            }) {
        }
        queue.add(stringreq)

    }
}
