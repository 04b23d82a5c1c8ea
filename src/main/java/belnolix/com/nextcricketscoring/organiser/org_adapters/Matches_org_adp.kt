/*
 * A RecyclerView adapter that shows an organiser's matches as cards and drives the actions on
 * them. Each row is bound from a Model_class_one, and its popup menu depends on the tab type
 * (fragtype) and the match status. From that menu the organiser can start, edit, delete or resume
 * a match, or open the scorecard and commentary screens. Delete and start are Volley POSTs whose
 * responses update mylist or open the scorer screen. Binding the last row calls callnextapi, which
 * fetches page currentpage, appends the parsed rows to mylist and advances the counter, while the
 * loading flag keeps only one page request in flight. Match ids reach some screens through the
 * shared static fields Constant_sc.match_id and Constant_sc.commetrytype, which are set before
 * each activity launch.
 */
package belnolix.com.nextcricketscoring.organiser.org_adapters

import android.app.AlertDialog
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
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.android.volley.AuthFailureError
import com.android.volley.DefaultRetryPolicy
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import org.json.JSONException
import org.json.JSONObject
import belnolix.com.nextcricketscoring.R
import belnolix.com.nextcricketscoring.admin.admin_constant.Constant
import belnolix.com.nextcricketscoring.admin.amin_edit_activities.AddMatchGroups
import belnolix.com.nextcricketscoring.admin.models.Model_class_one
import belnolix.com.nextcricketscoring.admin.other_activties.MatchDetailsActivity
import belnolix.com.nextcricketscoring.offline.activities.OffMatchdetail
import belnolix.com.nextcricketscoring.organiser.MainActivityOrganiser
import belnolix.com.nextcricketscoring.organiser.constant_organiser.Constant_org
import belnolix.com.nextcricketscoring.scorer.BattingScoreboard
import belnolix.com.nextcricketscoring.scorer.CommentryEditActivity
import belnolix.com.nextcricketscoring.scorer.MainActivityScorer
import belnolix.com.nextcricketscoring.scorer.constant_scorer.Constant_sc

@Suppress("NAME_SHADOWING")
class Matches_org_adp(val mylist: ArrayList<Model_class_one>, val fragmentActivity: FragmentActivity, val pages:Int, val fragtype:String) : RecyclerView.Adapter<Matches_org_adp.Viewholder>() {
    /**
     * These view fields belong to the adapter, not the holder, and are reassigned on every mydata
     * call, so they always point at the views of the most recently bound row.
     */
    lateinit var loadmore:RelativeLayout
    lateinit var tournamnet:TextView
    lateinit var status:TextView
    lateinit var vanue_date:TextView
    lateinit var team1_name:TextView
    lateinit var team2_name:TextView
    lateinit var overs:TextView
    internal lateinit var edit_menu:ImageView

    internal lateinit var team1_image : ImageView
    internal lateinit var team2_image : ImageView

    /**
     * Next page number to request. It starts at 2 because callnextapi fetches PID=currentpage and
     * rows already in mylist count as page 1. It is incremented only after a page parses
     * successfully.
     */
    var currentpage=2

    // True while a page request is waiting for its response.
    private var loading = false

    /**
     * attachToRoot is false because RecyclerView attaches the row itself. The view type p1 is
     * ignored, since every row uses the same layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, p1: Int): Viewholder {
        val view:View=LayoutInflater.from(fragmentActivity).inflate(R.layout.matches_adp_admin,parent,false)

        return Viewholder(view)

    }

    /**
     * Menu for scheduled matches in the Matches tab. The click listener compares item titles as
     * strings, so each label added here must match its comparison exactly. Start and Delete go
     * through a confirmation dialog, while Edit opens the form straight away.
     */
    private fun popup(itemView: View, idr:String, position: Int){

        val button = PopupMenu(fragmentActivity, itemView.findViewById<ImageView>(R.id.editmenu))
        button.menu.add("Start Match")
        button.menu.add("Edit Match")
        button.menu.add("Delete Match")
        button.setOnMenuItemClickListener { item:MenuItem ->
            val title = item.title
            if (title == "Edit Match"){
                // AddMatchGroups receives the match id plus workingType "update", so it opens on
                // the existing match instead of creating a new one.
                val intent= Intent(fragmentActivity, AddMatchGroups::class.java)
                intent.putExtra("updateId",idr)
                intent.putExtra("workingType","update")
                fragmentActivity.startActivity(intent)
            }
            else if (title == "Start Match"){
                val builder = AlertDialog.Builder(fragmentActivity)
                builder.setTitle("Start Scoring with organiser Account")
                builder.setCancelable(true)
                builder.setPositiveButton("Yes"
                ) { dialog, which ->
                    dialog.cancel()
                    // startmatch is asynchronous, so the toast shows before the server answers.
                    startmatch(idr)
                    toast("Please Wait a Moment")
                }
                builder.setNegativeButton("No"
                ) { dialog, which ->
                    dialog.cancel()
                }
                val alert = builder.create()
                alert.show()

            }
            else if (title == "Delete Match"){
                val builder = AlertDialog.Builder(fragmentActivity)
                // The team names are read from mylist[position] when the menu item is picked,
                // using the position captured at bind time.
                builder.setTitle("Do you want to delete ${mylist[position].team1} vs ${mylist[position].team2} match")
                builder.setCancelable(true)
                builder.setPositiveButton("Yes"
                ) { dialog, which ->
                    dialog.cancel()
                    removematch(idr,position)
                    toast("Please Wait a Moment")
                }
                builder.setNegativeButton("No"
                ) { dialog, which ->
                    dialog.cancel()
                }
                val alert = builder.create()
                alert.show()

            }
            false
        }
        button.show()
    }

    /**
     * Sends a POST with the match id appended to Constant.removeMatch and no body parameters. Any
     * successful response is taken as a completed delete, because the body is only logged and
     * never parsed.
     */
    fun removematch(idr: String, position: Int) {
        val requestQueue =Volley.newRequestQueue(fragmentActivity)
        // idr is concatenated into the URL as-is, without encoding.
        val url = Constant.removeMatch+"$idr"
        val stringRequest2 = object : StringRequest(com.android.volley.Request.Method.POST, url, com.android.volley.Response.Listener<String> { response ->

            Log.i("VOLLEY_res", "my responce>>$response")
            try {
                // The match is looked up again by its id, since rows may have shifted since the
                // menu was built.
                val index = mylist.indexOfFirst { it.MID == idr }
                if (index >= 0) {
                mylist.removeAt(index)
                notifyItemRemoved(index)
                }
                // After the targeted removal, a full refresh rebinds every row, so click listeners
                // capture their new positions. It also runs when the id was not found.
                notifyDataSetChanged()
                toast("Match Deleted Successfully")
                // Sets the shared refresh flag to "yes". The row click handler sets it back to
                // "no" before opening match details.
                Constant.refresh = "yes"
            } catch (e: JSONException) {
                e.printStackTrace()
                Log.i("VOLLEY_res", "error>>$e")
            }

        }, com.android.volley.Response.ErrorListener { error -> Log.i("VOLLEY_res", "eerr2>>$error") }) {
        }

        // Initial timeout of 0 ms, one retry, and the default backoff multiplier.
        stringRequest2.retryPolicy = DefaultRetryPolicy(
                0,
                1,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)
        requestQueue.add(stringRequest2)

    }

    /**
     * Serves both "Start Match" and "Resume Match". The POST carries the organiser's access id and
     * the match id as form fields. Any successful response opens the scorer's main screen.
     */
    private fun startmatch(s: String){
        val requestQueue =Volley.newRequestQueue(fragmentActivity)
        val url = Constant_org.orgStartMatch
        val stringRequest2 = object : StringRequest(com.android.volley.Request.Method.POST, url, com.android.volley.Response.Listener<String> { response ->

            Log.i("VOLLEY_res", "my responce>>$response")
            try {
                fragmentActivity.startActivity(Intent(fragmentActivity, MainActivityScorer::class.java))
                // Finishing the host activity removes the organiser screen from the back stack
                // once scoring begins.
                fragmentActivity.finish()
            } catch (e: JSONException) {
                e.printStackTrace()
                Log.i("VOLLEY_res", "error>>$e")
            }

        }, com.android.volley.Response.ErrorListener { error -> Log.i("VOLLEY_res", "eerr2>>$error") }) {
            @Throws(AuthFailureError::class)
            protected override fun getParams(): Map<String, String> {

                val MyData = HashMap<String, String>()
                MyData["id"] = Constant.access_id
                MyData["MID"] = s

                return MyData
            }
        }
        stringRequest2.retryPolicy = DefaultRetryPolicy(
                0,
                1,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)
        requestQueue.add(stringRequest2)

    }

    /**
     * Menu for live matches in the Matches tab. Resume reuses the start-match confirmation and
     * request. The scorecard and commentary screens get the match id only through
     * Constant_sc.match_id, so it must be assigned before startActivity.
     */
    private fun popuplive(itemView: View,id:String, position: Int){

        val button = PopupMenu(fragmentActivity, itemView.findViewById<ImageView>(R.id.editmenu))
        button.menu.add("Resume Match")
        button.menu.add("See ScoreCard")
        button.menu.add("Edit Commentary")
        button.setOnMenuItemClickListener { item:MenuItem ->
            val title = item.title
            if (title=="Resume Match"){
                val builder = AlertDialog.Builder(fragmentActivity)
                builder.setTitle("Start Scoring with organiser Account")
                builder.setCancelable(true)
                builder.setPositiveButton("Yes"
                ) { dialog, which ->
                    dialog.cancel()
                    startmatch(id)
                    toast("Please Wait a Moment")
                }
                builder.setNegativeButton("No"
                ) { dialog, which ->
                    dialog.cancel()
                }
                val alert = builder.create()
                alert.show()
            }
            else if (title=="Edit Commentary"){
                Constant_sc.match_id = id
                fragmentActivity.startActivity(Intent(fragmentActivity, CommentryEditActivity::class.java))
            }
            else if (title=="See ScoreCard"){

                Constant_sc.match_id = id
                fragmentActivity.startActivity(Intent(fragmentActivity, BattingScoreboard::class.java))
            }
            false
        }
        button.show()
    }
    /**
     * Menu for rows outside the Matches tab, offering only commentary editing. The commentary type
     * is stored in Constant_sc.commetrytype by the caller just before this runs.
     */
    private fun popupcomments(itemView: View,id:String, position: Int){

        val button = PopupMenu(fragmentActivity, itemView.findViewById<ImageView>(R.id.editmenu))
        button.menu.add("Edit Commentary")
        button.setOnMenuItemClickListener { item:MenuItem ->
            val title = item.title
             if (title=="Edit Commentary"){
                Constant_sc.match_id = id
                fragmentActivity.startActivity(Intent(fragmentActivity, CommentryEditActivity::class.java))
            }
            false
        }
        button.show()
    }

    override fun getItemCount(): Int {
        return mylist.size
    }

    override fun onBindViewHolder(holder: Viewholder, position: Int) {
        val model_class_one: Model_class_one =mylist.get(position)
        Log.d("running", "in bind holder $position")

        holder.mydata(model_class_one,position)



    }
    /**
     * Returning the position gives every row its own view type, so a holder created for one
     * position is never reused for another.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    inner class Viewholder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * All view lookups, images, texts, listeners and paging checks happen here on every bind.
         */
        fun mydata(list: Model_class_one?, position: Int) {

            loadmore=itemView.findViewById(R.id.loadmore)
            tournamnet=itemView.findViewById(R.id.tournamnet)
            status=itemView.findViewById(R.id.status)
            vanue_date=itemView.findViewById(R.id.vanue_date)
            team1_name=itemView.findViewById(R.id.team1_name)
            team2_name=itemView.findViewById(R.id.team2_name)
            overs=itemView.findViewById(R.id.overs)
            team1_image=itemView.findViewById(R.id.team1_image)
            team2_image=itemView.findViewById(R.id.team2_image)
            edit_menu=itemView.findViewById(R.id.editmenu)

            // Hidden first, then shown again below only on the last row while pages remain.
            loadmore.visibility=View.GONE
            val manager:RequestManager=Glide.with(fragmentActivity)
            manager
                .load(list!!.team1image)
                .into(team1_image)
            Glide.with(fragmentActivity).load(list.team2image).into(team2_image)

            tournamnet.text = list.tournamentName

            val matchstatus = list.matchstatus
            status.text=matchstatus

            // In the Matches tab the menu icon appears only for Live and Schedule, the two
            // statuses the edit_menu click handler reacts to. In the other tab every status except
            // Schedule shows it. For example, "Completed" is hidden in the Matches tab but visible
            // in the other tab.
            if (fragtype == "Matches"){
                when(matchstatus){
                    "Live"->{
                        edit_menu.visibility=View.VISIBLE
                    }
                    "Schedule"->{
                        edit_menu.visibility=View.VISIBLE
                    }
                    else->{
                        edit_menu.visibility=View.INVISIBLE
                    }
                }
            }
            else{
                if (matchstatus=="Schedule"){
                    edit_menu.visibility=View.INVISIBLE
                }
                else{
                    edit_menu.visibility=View.VISIBLE
                }
            }

            team1_name.text = list.team1
            team2_name.text = list.team2

            vanue_date.text = "Venue at ${list.venue} (${list.date})"
            // Example: overLimit "Limited" with overs "20" and matchType "T20" gives "Match of 20
            // overs (T20)". Any other overLimit value prints "No Over Limit (T20)".
            if (list.overLimit=="Limited"){
                overs.text = "Match of ${list.overs} overs (${list.matchType})"
            }
            else{
                overs.text = "No Over Limit (${list.matchType})"
            }

            // Reaching the last item loads the next page while pages remain
            if (position==mylist.size-1){
                // Example: with pages = 3, binding the last row while currentpage = 2 shows the
                // spinner and requests page 2. Once page 3 has loaded, currentpage becomes 4, and
                // the last row then hides the spinner.
                if (pages>=currentpage){
                    loadmore.visibility=View.VISIBLE
                    Log.i("List_check", "current page>> $currentpage ${position} <<?>> ${mylist.size-1}")
                    // callnextapi sends nothing while a page request is still waiting for its
                    // response.
                    callnextapi()
                }
                else{
                    loadmore.visibility=View.GONE
                }
            }
            else {
                loadmore.visibility=View.GONE
            }

            // Trace by status: "Cancelled" fails the first test and passes the second, so it only
            // shows a toast. "Offline" fails both and reaches the third branch, which opens
            // OffMatchdetail. Every other status opens MatchDetailsActivity with an empty tourid.
            itemView.setOnClickListener {

                if (matchstatus !="Cancelled" && matchstatus !="Offline") {
                    Constant.refresh = "no"
                    val intent = Intent(fragmentActivity, MatchDetailsActivity::class.java)
                    intent.putExtra("updateId", list.MID)
                    intent.putExtra("tourid", "")
                    fragmentActivity.startActivity(intent)
                }

                else if (matchstatus !="Offline" ){
                    toast("This Match is set for offline scoring and still in the way of scoring")
                }

                if (matchstatus =="Offline"){
                    val intent = Intent(fragmentActivity, OffMatchdetail::class.java)
                    intent.putExtra("matchid", list.MID)
                    fragmentActivity.startActivity(intent)
                }

            }

            // In the Matches tab, statuses other than Live and Schedule fall through the when with
            // no action. In the other tab, the commentary status is stored in Constant_sc before
            // the menu opens.
            edit_menu.setOnClickListener {

                if (fragtype =="Matches"){
                    when(list.matchstatus){
                        "Live"->{
                        val myidststus= list.MID

                            popuplive(itemView,myidststus, position)
                            Log.d("myidststus",myidststus)
                        }
                        "Schedule"->{
                            val myidststus= list.MID

                            popup(itemView,myidststus, position)
                            Log.d("myidststus",myidststus)
                        }
                    }
                }
                else{
                    val myidststus= list.MID
                    Constant_sc.commetrytype = list.commentaryStatus
                    popupcomments(itemView,myidststus, position)
                }

            }
        }
    }

    /**
     * Requires the host activity to be MainActivityOrganiser, or the cast throws. The message is
     * shown both through the host's custom toast and as a standard Toast.
     */
    private fun toast(s: String) {
        (fragmentActivity as MainActivityOrganiser).customtoast(s)
        Toast.makeText(fragmentActivity, s, Toast.LENGTH_SHORT).show()
    }

    /**
     * Fetches page currentpage for the organiser and appends its rows to mylist.
     */
    private fun callnextapi(){
        // Scrolling can bind the last row several times before the response arrives. Without this
        // guard, each bind would send another request for the same page.
        if (loading) return
        loading = true
        val queue = Volley.newRequestQueue(fragmentActivity)
        // The access id and page number go in the query string, even though the method is POST.
        val mUrl = Constant_org.orgMatchDetails+ Constant.access_id+"&PID=$currentpage"
        val myRequesst: com.android.volley.toolbox.StringRequest = object : com.android.volley.toolbox.StringRequest(com.android.volley.Request.Method.POST, mUrl,
                com.android.volley.Response.Listener { response ->
                    loading = false
                    Log.i("VOLLEY_res", "my responce>>$response")
                    try {

                        val mainObject = JSONObject(response)
                        val listDetail = mainObject.getJSONArray("ListDetail")




                        // getString throws JSONException if any listed key is missing. That skips
                        // the remaining rows, the refresh and the page increment, so the next
                        // last-row bind requests the same page again.
                        for(n in 0 until listDetail.length()) {

                            var pmd = listDetail.getJSONObject(n)

                            val mid = pmd.getString("MID")
                            val tournamentName = pmd.getString("TournamentName")
                            val team1 = pmd.getString("Team1")
                            val team2 = pmd.getString("Team2")
                            val Matchstatus = pmd.getString("Matchstatus")
                            val TossWin = pmd.getString("TossWin")
                            val Date = pmd.getString("Date")
                            val Venue = pmd.getString("Venue")
                            val MatchType = pmd.getString("MatchType")
                            val Overs = pmd.getString("Overs")
                            val MatchFinish = pmd.getString("MatchFinish")
                            val OverLimit = pmd.getString("OverLimit")
                            val CommentaryStatus = pmd.getString("CommentaryStatus")

                            val userID = pmd.getString("UserID")
                            val userName = pmd.getString("UserName")
                            val team1Image = pmd.getString("Team1Image")
                            val team2Image = pmd.getString("Team2Image")


                            val list= Model_class_one(mid,tournamentName,team1,team2,Matchstatus,TossWin,Date,Venue,MatchType,Overs,MatchFinish,OverLimit,CommentaryStatus,userID,userName,team1Image,team2Image
                            )
                            // The commentary list leaves scheduled matches out on every page
                            if (fragtype == "Matches" || Matchstatus != "Schedule") mylist.add(list)
                            Log.i("List_check", "current page>> ${mylist.size}")

                        }

                        // The full refresh comes before currentpage is incremented, so the rebound
                        // last row still compares against the old page number. The loading flag
                        // has already been cleared at that point.
                        notifyDataSetChanged()
                        currentpage+=1


                    } catch (e: JSONException) {
                        e.printStackTrace()
                        Log.i("VOLLEY_res", "error>>$e")
                    }
                },
                com.android.volley.Response.ErrorListener { error -> loading = false; Log.i("VOLLEY_res", "eerr2>>$error") }) {
        }
        queue.add(myRequesst)
    }

}
