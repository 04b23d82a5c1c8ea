/*
 * Shows a paged list of admin match rows in a RecyclerView, and fetches more pages over HTTP as
 * the user reaches the end. onBindViewHolder hands each Model_class_one to Viewholder.mydata. That
 * method fills the row's views and wires row and edit-menu clicks to activities. On the last row
 * it calls callnextapi when more pages remain. callnextapi posts to allMatchDetails with
 * currentPage appended, parses the ListDetail array into mylist, then refreshes the adapter and
 * advances currentPage, while the loading flag keeps a second request from starting while one is
 * out.
 */
package belnolix.com.nextcricketscoring.admin.admin_adapters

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

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.bumptech.glide.Glide

import java.util.ArrayList

import org.json.JSONException
import org.json.JSONObject

import belnolix.com.nextcricketscoring.R
import belnolix.com.nextcricketscoring.admin.admin_constant.Constant
import belnolix.com.nextcricketscoring.admin.amin_edit_activities.AddMatchGroups
import belnolix.com.nextcricketscoring.admin.models.Model_class_one
import belnolix.com.nextcricketscoring.admin.other_activties.MatchDetailsActivity

/**
 * mylist is appended to in place by callnextapi, so the caller's list grows with each page; pages
 * is the highest page number that will be requested.
 */
class MatchesAdmAdp(val mylist: ArrayList<Model_class_one>, val fragmentActivity: FragmentActivity, val pages: Int, private val allMatchDetails: String) : RecyclerView.Adapter<MatchesAdmAdp.Viewholder>() {
    /**
     * Next page to request; it starts at 2 and only increases after a response parses without
     * error, so a failed page is asked for again the next time the last row is bound.
     */
    var currentPage = 2
    /**
     * True from the moment a request is queued until its success or error listener runs; while
     * true, binding the last row shows loadMore but sends nothing.
     */
    private var loading = false
    /**
     * These views are held by the adapter, not the holder, and each bind overwrites them with the
     * views of the row being bound, so outside mydata they point at whichever row was bound last.
     */
    lateinit var loadMore: RelativeLayout
    lateinit var tournament: TextView
    lateinit var status: TextView
    lateinit var venueDate: TextView
    lateinit var team1Name: TextView

    lateinit var team2Name: TextView

    lateinit var overs: TextView
    internal lateinit var team1Image: ImageView
    internal lateinit var team2Image: ImageView
    internal lateinit var editMenu: ImageView
    fun popup(itemView: View, id: String) {

        // The anchor is looked up from the given row instead of the editMenu field, because that
        // field may hold another row's view by the time the menu opens.
        val popup = PopupMenu(fragmentActivity, itemView.findViewById<ImageView>(R.id.editmenu))
        popup.inflate(R.menu.menu_edit_only)

        popup.setOnMenuItemClickListener(object : PopupMenu.OnMenuItemClickListener {
            override fun onMenuItemClick(item: MenuItem): Boolean {
                // Only the edit item is handled; it opens AddMatchGroups in update mode for this
                // match id.
                if (item.itemId == R.id.edit) {
                    var intent = Intent(fragmentActivity, AddMatchGroups::class.java)
                    intent.putExtra("updateId", id)
                    intent.putExtra("workingType", "update")
                    fragmentActivity.startActivity(intent)
                }
                return false
            }


        })


        popup.show()
    }

    private fun callnextapi() {
        // A new Volley queue is made for each page request, and the URL is allMatchDetails with
        // the page number appended, e.g. page 3 gives allMatchDetails + "3".
        val queue = Volley.newRequestQueue(fragmentActivity)

        // on below line we are creating a new string request
        // to send a request to the url.
        val allmatches= StringRequest(Request.Method.POST , allMatchDetails+currentPage,
                Response.Listener {
                    Log.i("VOLLEY_res", "my responce>>" +it)
                    // Cleared before parsing, so a response with bad JSON still lets the last row
                    // trigger another request.
                    loading = false

                    try {
                        // on below line we are getting our data array.
                        val dataArray = JSONObject(it).getJSONArray("ListDetail")

                        // getString throws if any listed key is missing, which ends the loop: rows
                        // added before that point stay in mylist, but the refresh and page
                        // increment below are skipped.
                        for (i in 0 until dataArray.length()) {

                            val dataobj = dataArray.getJSONObject(i)

                            val MID = dataobj.getString("MID")
                            val tournamnetName = dataobj.getString("TournamentName")
                            val team1 = dataobj.getString("Team1")
                            val team2 = dataobj.getString("Team2")
                            val Matchstatus = dataobj.getString("Matchstatus")
                            val TossWin = dataobj.getString("TossWin")
                            val Date = dataobj.getString("Date")
                            val Venue = dataobj.getString("Venue")
                            val MatchType = dataobj.getString("MatchType")
                            val Overs = dataobj.getString("Overs")
                            val MatchFinish = dataobj.getString("MatchFinish")
                            val OverLimit = dataobj.getString("OverLimit")
                            val CommentaryStatus = dataobj.getString("CommentaryStatus")
                            val UserID = dataobj.getString("UserID")
                            val UserName = dataobj.getString("UserName")
                            val Team1Image = dataobj.getString("Team1Image")
                            val Team2Image = dataobj.getString("Team2Image")
                            mylist?.add(Model_class_one(MID,tournamnetName,team1,team2,Matchstatus,TossWin,Date,Venue,MatchType,Overs,MatchFinish,OverLimit,CommentaryStatus,UserID,UserName,Team1Image,Team2Image))
                            Log.i("List_check", "current page>> "+ mylist.size)


                        }
                        // The adapter is notified once per page, after all of that page's rows are
                        // appended.
                        notifyDataSetChanged()
                        // Example: with pages = 3, the first fetch asks for page 2 and sets
                        // currentPage to 3; the next asks for page 3 and sets it to 4, after which
                        // the last row hides loadMore and no further request is made.
                        currentPage++

                    } catch (e: JSONException) {
                        e.printStackTrace()
                        Log.i("VOLLEY_res", "error>>" + e)

                    }
                }, Response.ErrorListener {
            // method to handle errors.
            Log.i("VOLLEY_res", "eerr2>>" + it)
            // On a network error currentPage is unchanged, so the same page is requested again
            // when the last row is next bound.
            loading = false

        })
        // Set before queuing so the flag is already up if the last row is bound again before the
        // response arrives.
        loading = true
        queue.add(allmatches)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Viewholder {
        val vi = LayoutInflater.from(fragmentActivity)
        val v = vi.inflate(R.layout.matches_adp_admin, parent, false)
        return Viewholder(v)

    }

    override fun getItemCount(): Int {
        return mylist.size

    }

    override fun onBindViewHolder(holder: Viewholder, position: Int) {
        holder.mydata(mylist!!.get(position),position)

    }

    override fun getItemViewType(position: Int): Int {
        // Every position is its own view type, so a holder inflated for one row is only reused for
        // that same position.
        return position
    }


    inner class Viewholder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun mydata(list: Model_class_one?, position: Int) {
            // The adapter-wide fields are re-pointed at this row's views before anything is set on
            // them.
            loadMore = this.itemView.findViewById(R.id.loadmore)
            tournament = this.itemView.findViewById(R.id.tournamnet)
            status = this.itemView.findViewById(R.id.status)
            venueDate = this.itemView.findViewById(R.id.vanue_date)
            team1Name = this.itemView.findViewById(R.id.team1_name)
            team2Name = this.itemView.findViewById(R.id.team2_name)
            overs = this.itemView.findViewById(R.id.overs)
            team1Image = this.itemView.findViewById(R.id.team1_image)
            team2Image = this.itemView.findViewById(R.id.team2_image)
            editMenu = this.itemView.findViewById(R.id.editmenu)


            // Hidden first; the paging check near the end of this method shows it again only on
            // the last row when more pages remain.
            loadMore.visibility=View.GONE
            Glide.with(fragmentActivity).load(list!!.team1image).into(team1Image)
            Glide.with(fragmentActivity).load(list?.team2image).into(team2Image)




            tournament?.setText(list?.tournamentName)
            val matchstatus= list?.matchstatus
            status?.setText(matchstatus)
            // The edit menu is offered only for matches whose status is exactly "Schedule";
            // INVISIBLE keeps its space in the layout for other rows.
            if(matchstatus == "Schedule"){
                editMenu.visibility=View.VISIBLE
            }else{
                editMenu.visibility=View.INVISIBLE
            }
            team1Name?.setText(list?.team1)
            team2Name?.setText(list?.team2)
            venueDate?.setText("Venue at " + list?.venue + " (" + list?.date + ")")
            // For example, overLimit "Limited", overs "20" and matchType "T20" give "Match of 20
            // overs (T20)"; any other overLimit shows only the match type.
            if(list?.overLimit == "Limited"){
                overs?.setText("Match of " + list?.overs + " overs (" + list?.matchType + ")")
            }else{
                overs?.setText("No Over Limit (" + list?.matchType + ")")
            }
            // The listener captures this row's list and matchstatus locals rather than the shared
            // view fields, so it opens the match that was bound here.
            itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(p0: View?) {
                    // Cancelled and Offline matches do nothing when tapped; for others the refresh
                    // flag is set to "no" before MatchDetailsActivity opens with an empty tourid.
                    if (matchstatus != "Cancelled" && matchstatus != "Offline") {
                        Constant.setRefresh("no")

                        val intent =
                            Intent(fragmentActivity, MatchDetailsActivity::class.java)
                        intent.putExtra("updateId", list.MID)
                        intent.putExtra("tourid", "")
                        fragmentActivity.startActivity(intent)
                    }
                }
            })
            // Reaching the last row fetches the next page when pages >= currentPage. The page
            // number only advances after a successful parse, so no new request is sent while one
            // is still pending.
            if (position == mylist.size - 1) {
                if (pages >= currentPage) {

                    loadMore.visibility = View.VISIBLE

                    Log.i("List_check", "current page>> "+ currentPage +" "+position+" <<?>> "+(mylist.size-1))
                    // While a request is out, loading stays true, so repeated binds of the last
                    // row only show loadMore.
                    if (!loading) {
                        callnextapi()
                    }
                } else {
                    loadMore.visibility = View.GONE
                }
            } else {
                loadMore.visibility = View.GONE

            }

            editMenu?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // The match id comes from the captured model, so the update screen opens for
                    // this row even after the shared fields have moved on to other rows.
                    var Mid=list.MID
                    popup(this@Viewholder.itemView,Mid)
                    Log.d("clicks", "position" + position)

                }
            })


        }

    }
}
