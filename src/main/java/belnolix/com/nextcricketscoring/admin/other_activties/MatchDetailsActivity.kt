/*
 * Shows one cricket match fetched from the server by id and offers the actions that fit its state:
 * start or resume, edit, delete, cancel, view the scorecard, edit commentary, offline setup and
 * changing the man of the match. onCreate reads the match and tournament ids from the launching
 * Intent, binds views, and then getdata loads the detail JSON. That response decides which buttons
 * and panels are visible from the status string and the shared roleName. For a "Past" match it
 * also fetches both team rosters and the current man-of-the-match player into fields that the
 * change dialog later reads. The ids are handed to other screens through Intent extras or the
 * shared match_id companion field, and shared flags such as refresh and tofinsihmatch link this
 * screen to others.
 */
package belnolix.com.nextcricketscoring.admin.other_activties

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.android.volley.DefaultRetryPolicy
import com.android.volley.RequestQueue
import com.android.volley.Response
import com.android.volley.VolleyError
import com.android.volley.toolbox.Volley
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

import java.util.ArrayList

import org.json.JSONException
import org.json.JSONObject

import belnolix.com.nextcricketscoring.R
import belnolix.com.nextcricketscoring.admin.admin_constant.Constant.Companion.changeManMatchPlayer
import belnolix.com.nextcricketscoring.admin.admin_constant.Constant.Companion.manMatchPlayer
import belnolix.com.nextcricketscoring.admin.admin_constant.Constant.Companion.matchDetail
import belnolix.com.nextcricketscoring.admin.admin_constant.Constant.Companion.refresh
import belnolix.com.nextcricketscoring.admin.admin_constant.Constant.Companion.roleName
import belnolix.com.nextcricketscoring.admin.admin_constant.Constant.Companion.tofinsihmatch
import belnolix.com.nextcricketscoring.admin.amin_edit_activities.AddMatchGroups
import belnolix.com.nextcricketscoring.admin.models.Model_class_one
import belnolix.com.nextcricketscoring.java_classes.RecyclerItemClickListener
import belnolix.com.nextcricketscoring.java_classes.api.RootClass
import belnolix.com.nextcricketscoring.offline.activities.Offline_Setup_Activity
import belnolix.com.nextcricketscoring.organiser.constant_organiser.Constant_org.Companion.orgStartMatch
import belnolix.com.nextcricketscoring.scorer.BattingScoreboard
import belnolix.com.nextcricketscoring.scorer.CommentryEditActivity
import belnolix.com.nextcricketscoring.scorer.MainActivityScorer
import belnolix.com.nextcricketscoring.scorer.adapter_scorer.Select_Player_dialog
import belnolix.com.nextcricketscoring.scorer.constant_scorer.Constant_sc.Companion.manMatchTeamList
import belnolix.com.nextcricketscoring.scorer.constant_scorer.Constant_sc.Companion.match_id
import belnolix.com.nextcricketscoring.scorer.constant_scorer.Constant_sc.Companion.scheduleCancelMatch

/**
 * Implements OnRefreshListener so that a swipe on refreshlay (registered in assignids) calls
 * onRefresh, which re-runs getdata.
 */
class MatchDetailsActivity : AppCompatActivity(), SwipeRefreshLayout.OnRefreshListener {
    /**
     * Every lateinit view below is bound in assignids, which must run before any method here
     * touches them.
     */
    internal lateinit var team1_image:ImageView
    internal lateinit var team2_image:ImageView
    lateinit var matchresult:TextView
    lateinit var tournamnet:TextView
    lateinit var status:TextView
    lateinit var vanue_date:TextView
    lateinit var team1_name:TextView
    lateinit var team2_name:TextView
    lateinit var overs:TextView
    lateinit var start_match:Button
    lateinit var delete_match:Button
    private lateinit var edit_commentry:Button
    lateinit var edit_match:Button
    private lateinit var cancle_match:Button
    lateinit var live_past:LinearLayout
    lateinit var upcoming_lay:LinearLayout
    internal lateinit var refreshlay:SwipeRefreshLayout
    private lateinit var see_scorecard:Button

    /**
     * Stays empty until onCreate reads the "updateId" extra; each request URL appends it, so an
     * empty id sends the bare base URL.
     */
    internal var matchid = ""
    internal var tourid = ""

    /**
     * These six are bound only when mmdialog builds the change dialog; setmanodm writes to
     * mm_image and mm_name, so calling it before the dialog has been opened at least once throws
     * UninitializedPropertyAccessException.
     */
    lateinit var t1image: ImageView
    lateinit var t2image: ImageView
    private lateinit var t1_name: TextView
    lateinit var t2name: TextView
    private lateinit var mm_image: ImageView
    private lateinit var mm_name: TextView

    /**
     * Filled asynchronously by getteamslist and ManMatchPlayer (date by getdata) and read when
     * mmdialog opens; until those responses arrive the dialog shows empty names and images.
     * ManPlayerID is also overwritten locally by setmanodm.
     */
    var TeamOneImage=""
    var TeamTwoImage=""
    var TeamOne=""
    var TeamTwo=""
    var ManPlayerID=""
    var ManPlayername =""
    var ManPlayerimage =""
    var date =""

    /**
     * A single queue, created lazily by getdata and reused across refreshes; onDestroy stops its
     * dispatchers and drops the reference.
     */
    private var dataQueue: RequestQueue? = null

    override fun onRefresh() {getdata()}

    override fun onDestroy() {
        dataQueue?.stop()
        dataQueue = null
        super.onDestroy()
    }

    /**
     * tofinsihmatch is a shared flag; when another screen leaves it "yes" it is reset and this
     * screen closes. finish() does not return, so getdata below still runs. Because onResume
     * follows onCreate, the first launch sends the detail request twice, and returning from any
     * launched screen re-fetches so status changes show.
     */
    override fun onResume() {
        super.onResume()
        if (tofinsihmatch=="yes"){
            tofinsihmatch="no"
            finish()
        }
        getdata()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_match__details_activity)
        assignids()
        // The !! throws if the activity's theme provides no action bar.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.title = "Match"
        // Each !! throws a NullPointerException when its extra is missing, and the empty catch
        // swallows it. Because matchid is read first, a missing "updateId" leaves both ids empty,
        // while a missing "tourid" keeps matchid and leaves tourid empty.
        try {
            val intent = intent
            val extras = intent.extras
            matchid = extras?.getString("updateId")!!
            val intent1 = intent
            val extras1 = intent1.extras
            tourid = extras1?.getString("tourid")!!
        } catch (e: Exception) {
        }

        // getdata only enqueues a request, so clicks runs first and its Admin visibility settings
        // can later be overridden by the response; for a "Past" match the offline button is shown
        // again even for an Admin.
        getdata()
        clicks()
    }

    /**
     * POSTs to scheduleCancelMatch plus the id. A "Result" of exactly "Success" leaves the screen
     * through onBackPressed; any other value is shown as a toast. A body that is not JSON or lacks
     * "Result" is only logged.
     */
    fun ScheduleCancelMatch() {
        val queue = Volley.newRequestQueue(this)
        val url = scheduleCancelMatch + matchid
        val postRequest = MatchDetailsActivityScheduleCancelMatchStringRequest1(this,url,
                com.android.volley.Request.Method.POST, url,
                object : com.android.volley.Response.Listener<String> {
                    override fun onResponse(response: String) {
                        try {
                            Log.i("VOLLEY_res", "my responce>>$response")

                            val jsonObject = JSONObject(response)
                            val Result = jsonObject.getString("Result")
                           if (Result=="Success"){
                               onBackPressed()
                           }else{
                               Toast.makeText(this@MatchDetailsActivity, Result, Toast.LENGTH_SHORT).show()
                           }
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }
                    }
                }, MatchDetailsActivityScheduleCancelMatchStringRequest3)

        queue.add(postRequest)
    }

    private fun clicks() {
        // Hides the start and offline buttons for the "Admin" role before any handlers are
        // attached; the role is an exact, case-sensitive string compare.
        if (roleName=="Admin"){
            start_match.visibility= View.GONE
            // The safe call tolerates layouts that have no offline or changemom button.
            findViewById<Button>(R.id.offline)?.visibility= View.GONE
        }
        findViewById<Button>(R.id.offline)?.setOnClickListener {
            val intent = Intent(this,Offline_Setup_Activity::class.java)
            intent.putExtra("matchid",matchid)
            startActivity(intent)
        }
        cancle_match.setOnClickListener(MatchDetailsActivityClicks2(this))
        findViewById<Button>(R.id.changemom)?.setOnClickListener {
            mmdialog()
        }

        see_scorecard.setOnClickListener {
            // The id travels through the shared match_id companion field rather than an extra, so
            // it must be set before startActivity.
            match_id =matchid
            startActivity(Intent(this, BattingScoreboard::class.java))
        }
        edit_commentry.setOnClickListener {
            match_id =matchid
            startActivity(Intent(this, CommentryEditActivity::class.java))
        }
        start_match.setOnClickListener(MatchDetailsActivityClicks6(this))

        delete_match.setOnClickListener(MatchDetailsClickListener(this))
        // Reopens the match editor in update mode with the match and tournament ids, so both must
        // have been read in onCreate.
        edit_match.setOnClickListener {
            val intent = Intent(this, AddMatchGroups::class.java)
            intent.putExtra("updateId",matchid)
            intent.putExtra("workingType","update")
            intent.putExtra("screentype","tourlay")
            intent.putExtra("tourid", tourid)
            startActivity(intent)
        }
    }

    /**
     * Builds a fresh dialog on each call and rebinds the t1image to mm_name fields to its views,
     * so later setmanodm calls update the most recently opened dialog. It shows the team names,
     * logos and current man of the match cached from earlier responses, all circle-cropped by
     * Glide.
     */
    private fun mmdialog() {
        val dialog_mm = Dialog(this)
        dialog_mm.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog_mm.setContentView(R.layout.change_mom_dialog)
        t1image=dialog_mm.findViewById<ImageView>(R.id.t1image)
        t2image=dialog_mm.findViewById<ImageView>(R.id.t2image)
        t1_name=dialog_mm.findViewById<TextView>(R.id.t1_name)
        t2name=dialog_mm.findViewById<TextView>(R.id.t2name)
        mm_image=dialog_mm.findViewById<ImageView>(R.id.mm_image)
        mm_name=dialog_mm.findViewById<TextView>(R.id.mm_name)

        Glide.with(this).load(TeamOneImage).apply(RequestOptions().circleCrop()).into(t1image)
        Glide.with(this).load(TeamTwoImage).apply(RequestOptions().circleCrop()).into(t2image)
        Glide.with(this).load(ManPlayerimage).apply(RequestOptions().circleCrop()).into(mm_image)
        t1_name.text =TeamOne
        t2name.text =TeamTwo
        mm_name.text =ManPlayername

        val select_mm1=dialog_mm.findViewById<LinearLayout>(R.id.select_mm1)
        val select_mm2=dialog_mm.findViewById<LinearLayout>(R.id.select_mm2)
        val sumbit=dialog_mm.findViewById<Button>(R.id.sumbit)

        // The team lists are passed by reference, so the picker shows whatever getteamslist last
        // put into them, or its empty panel if nothing has arrived.
        select_mm1.setOnClickListener {
           Showdialogebatting(list_team1,"one")
        }
        select_mm2.setOnClickListener {
            Showdialogebatting(list_team2,"two")
        }
        // Submitting sends the change request but leaves this dialog open.
        sumbit.setOnClickListener {
            ChangeManMatchPlayer()
        }
        dialog_mm.show()
    }

    /**
     * Makes the start button unclickable until a response or error arrives, which blocks repeated
     * taps. Method 1 is Volley's POST.
     */
    fun startmatch(): Unit {
        start_match.isClickable = false
        val queue = Volley.newRequestQueue(this)
        val url = orgStartMatch
        val postRequest = MatchDetailsStartmatchRequest(this,url,
                1, url,
                object : com.android.volley.Response.Listener<String> {
                    override fun onResponse(response: String) {
                        Log.i("VOLLEY_res", "my responce>>$response")
                        try {

                            // The response body is not inspected; any delivered response opens the
                            // scorer screen. CLEAR_TASK together with NEW_TASK clears the current
                            // task, so back cannot return here, and finish closes this instance as
                            // well.
                            val intent = Intent(this@MatchDetailsActivity,MainActivityScorer::class.java)
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                            startActivity(intent)
                            finish()
                            start_match.isClickable = true
                        } catch (e: JSONException) {
                            e.printStackTrace()
                            Log.i("VOLLEY_res", "error>>$e")
                            start_match.isClickable = true
                        }
                    }
                }, object : com.android.volley.Response.ErrorListener {
            override fun onErrorResponse(error: VolleyError) {
                Log.i("VOLLEY_res", "eerr2>>$error")
                start_match.isClickable = true
            }
        })


        // The zero initial timeout is passed to the connect and read timeouts; with Volley's
        // default HttpURLConnection stack, zero means no limit. The same policy is used by every
        // request below that sets one.
        postRequest.setRetryPolicy(
                DefaultRetryPolicy(
                        0,
                        DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)
        )

        queue.add(postRequest)
    }

    fun toast(s: String?) {
        Toast.makeText(this, s, Toast.LENGTH_SHORT).show()
    }

    /**
     * The caller supplies the base URL and the match id is appended. Delete, start and edit are
     * disabled for the duration of the request so no other action can run against a match being
     * removed.
     */
    fun removematch(url1: String?) {
        delete_match.isClickable = false
        start_match.isClickable = false
        edit_match.isClickable = false
        val queue = Volley.newRequestQueue(this)
        val url = url1 + matchid
        val postRequest = MatchDetailsRemovematchRequest(this,url,
                com.android.volley.Request.Method.POST, url,
                object : com.android.volley.Response.Listener<String> {
                    override fun onResponse(response: String) {
                        Log.i("VOLLEY_res", "my responce>>$response")
                        try {

                            // Any delivered response counts as a deletion: the toast is shown, the
                            // shared refresh flag is raised, and the screen closes.
                            toast("Match Deleted Successfully")
                            refresh = "yes"
                            delete_match.isClickable = true
                            start_match.isClickable = true

                            edit_match.isClickable = true
                            finish()
                        } catch (e: JSONException) {
                            e.printStackTrace()
                            Log.i("VOLLEY_res", "error>>$e")

                            delete_match.isClickable = true
                            start_match.isClickable = true

                            edit_match.isClickable = true
                        }
                    }
                }, object : com.android.volley.Response.ErrorListener {
            // On a network or HTTP error the three buttons are re-enabled so the user can retry.
            override fun onErrorResponse(error: VolleyError) {
                Log.i("VOLLEY_res", "eerr2>>$error")

                delete_match.isClickable = true
                start_match.isClickable = true
                edit_match.isClickable = true
            }
        })

        postRequest.setRetryPolicy(
                DefaultRetryPolicy(
                        0,
                        DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)
        )
        queue.add(postRequest)
    }

    /**
     * Returns true for every item; only the up arrow has an effect, acting like the back button.
     */
    public override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        if (id == android.R.id.home) {
            onBackPressed()
        }

        return true
    }

    /**
     * Shows the refresh spinner, GETs matchDetail plus the id, and parses it through RootClass.
     * The status string then picks the layout. For "Live": the button reads "Resume Match",
     * offline, edit and changemom are hidden, and live_past is shown. For "Past": the button reads
     * "Start Match", edit, offline and changemom are shown, live_past is shown, and the rosters
     * and man of the match are re-fetched. For any other status, upcoming_lay is shown instead of
     * live_past. Every path clears the spinner.
     */
    private fun getdata() {
        refreshlay.isRefreshing = true
        // Reuses the queue across swipes and resumes instead of creating a new one per refresh.
        val queue = dataQueue ?: Volley.newRequestQueue(this).also { dataQueue = it }
        val url = matchDetail + matchid
        val postRequest = MatchDetailsGetdataRequest(this,url,
                com.android.volley.Request.Method.GET, url,
                object : com.android.volley.Response.Listener<String> {
                    override fun onResponse(response: String) {
                        try {
                            Log.i("VOLLEY_res", "$url my responce>>$response")
                            Log.i("VOLLEY_res", "$url my responce>>$url")

                            val jsonObject = JSONObject(response)
                            val rc = RootClass(jsonObject)
                            // When the server reports failure no view changes; the spinner is
                            // still cleared below.
                            if (rc.isSuccess) {
                                val `object` = rc.getResult()
                                val Result = `object`.getMatchDetail()
                                tournamnet.text = Result.getTornamentName()
                                status.text = Result.getMatchStatus()
                                vanue_date.text = "Vanue at " + Result.getVenue() + " (" + Result.getDate() + ")"
                                team1_name.text = Result.getTeam1Name()
                                team2_name.text = Result.getTeam2Name()
                                overs.text = "Match of " + Result.getOver() + " overs " + "(" + Result.getMatchType() + ")"
                                // Image loading failures are swallowed so the text fields above
                                // still count as a successful refresh.
                                try {

                                    Glide.with(this@MatchDetailsActivity).load(Result.getImageTeam1())
                                            .into(team1_image)
                                    Glide.with(this@MatchDetailsActivity).load(Result.getImageTeam2())
                                            .into(team2_image)
                                } catch (e: Exception) {
                                }
                                // A finished or "Live" match shows the server's match condition
                                // text; otherwise, for example with date "12-05", the text reads
                                // "Match will start on 12-05".
                                if (Result.isMatchFinish()){
                                    matchresult.text = Result.getMatchCondition()
                                }else{
                                    if(Result.getMatchStatus()=="Live"){
                                        matchresult.text = Result.getMatchCondition()
                                    }else{
                                        matchresult.text = "Match will start on "+Result.getDate()
                                    }
                                }
                                date =Result.getDate()
                              if(Result.getMatchStatus()=="Live"){
                                  start_match.text="Resume Match"
                                  findViewById<Button>(R.id.offline)?.visibility= View.GONE
                                  edit_match.visibility= View.GONE
                              }else{
                                  start_match.text="Start Match"
                                  edit_match.visibility= View.VISIBLE
                              }
                                // Each successful refresh of a "Past" match fires two more
                                // requests, so the rosters and the current man of the match are
                                // reloaded every time.
                                if(Result.getMatchStatus()=="Past"){
                                    findViewById<Button>(R.id.offline)?.visibility= View.VISIBLE
                                    findViewById<Button>(R.id.changemom)?.visibility= View.VISIBLE
                                    getteamslist()
                                    ManMatchPlayer()
                                }else{
                                    findViewById<Button>(R.id.changemom)?.visibility= View.GONE
                                }
                                // Exact, case-sensitive string compares, "Live" as above.
                                if (Result.getMatchStatus()=="Past" || Result.getMatchStatus()=="Live"){
                                    live_past.visibility= View.VISIBLE
                                    upcoming_lay.visibility= View.GONE

                                    // Delete is offered only to the "Admin" role, and only for
                                    // live or past matches.
                                    if (roleName=="Admin"){

                                        delete_match.visibility= View.VISIBLE
                                    }else{
                                        delete_match.visibility= View.GONE
                                    }
                                }else{
                                    live_past.visibility= View.GONE
                                    upcoming_lay.visibility= View.VISIBLE
                                }
                            }
                            refreshlay.isRefreshing = false

                        } catch (e: JSONException) {
                            e.printStackTrace()
                            Log.i("VOLLEY_res", "my responce>>$e")
                            refreshlay.isRefreshing = false

                        }
                    }
                }, object : com.android.volley.Response.ErrorListener {
            override fun onErrorResponse(error: VolleyError) {
                Log.i("VOLLEY_res", "my responce>>$error")
                refreshlay.isRefreshing = false

            }
        })

        postRequest.setRetryPolicy(
                DefaultRetryPolicy(
                        0,
                        DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)
        )
        queue.add(postRequest)
    }

    /**
     * POSTs to manMatchPlayer plus the id. When "Success" is true it copies PID, Name and Image
     * from Result.PlayerMatch into the fields used by mmdialog. On false, or a JSON error, the
     * previous values are kept, and no visible view is updated here.
     */
    private fun ManMatchPlayer() {
        val queue = Volley.newRequestQueue(this)
        val url = manMatchPlayer + matchid
        val postRequest = MatchDetailsActivityManMatchPlayerStringRequest1(this,url,
                1, url,
                object : com.android.volley.Response.Listener<String> {
                    override fun onResponse(response: String) {

                        try {
                            Log.i("VOLLEY_res", "$url my responce>>$response")

                            val jsonObject = JSONObject(response)

                            val success = jsonObject.getBoolean("Success")
                            if (success) {
                                val Message = jsonObject.getString("Message")
                                val object1 = jsonObject.getJSONObject("Result")
                                val object2 = object1.getJSONObject("PlayerMatch")
                                ManPlayerID=object2.getString("PID")
                                val MID = object2.getString("MID")
                                ManPlayername = object2.getString("Name")
                                ManPlayerimage = object2.getString("Image")
                            }

                        } catch (e: JSONException) {
                            e.printStackTrace()
                            Log.i("VOLLEY_res", "my responce>>$e")
                        }
                    }
                }, MatchDetailsActivityManMatchPlayerStringRequest3)


        postRequest.setRetryPolicy(
                DefaultRetryPolicy(
                        0,
                        DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)
        )

        queue.add(postRequest)
    }

    /**
     * Shows "Request Sent" before sending. The URL carries no match id, so whatever identifies the
     * match and player has to be in the request itself.
     */
    private fun ChangeManMatchPlayer() {
        toast("Request Sent")
        val queue = Volley.newRequestQueue(this)
        val url = changeManMatchPlayer
        val postRequest = MatchDetailsActivityChangeManMatchPlayerStringRequest1(this,url,
                1, url,
                object : Response.Listener<String> {
                    override fun onResponse(response: String?) {
                        try {
                            Log.i("VOLLEY_res", "$url my responce>>$response")
                            // Any delivered response, whatever its body, is reported as
                            // successful, and onRefresh reloads the details, which for a "Past"
                            // match re-fetches the stored man of the match.
                            toast("Update Successful")
                            onRefresh()
                        } catch (e: JSONException) {
                            e.printStackTrace()
                            Log.i("VOLLEY_res", "my responce>>$e")
                        }
                    }
                }, MatchDetailsActivityChangeManMatchPlayerStringRequest3)


        postRequest.setRetryPolicy(
                DefaultRetryPolicy(
                        0,
                        DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)
        )

        queue.add(postRequest)

    }


    /**
     * Must run right after setContentView and before getdata or clicks, since both use these
     * lateinit views; it also registers this activity as the swipe-refresh listener.
     */
    private fun assignids() {
        tournamnet=findViewById<TextView>(R.id.tournamnet)
        status=findViewById<TextView>(R.id.status)
        vanue_date=findViewById<TextView>(R.id.vanue_date)
        team1_name=findViewById<TextView>(R.id.team1_name)
        team2_name=findViewById<TextView>(R.id.team2_name)
        overs=findViewById<TextView>(R.id.overs)
        team1_image=findViewById<ImageView>(R.id.team1_image)
        team2_image=findViewById<ImageView>(R.id.team2_image)
        matchresult=findViewById<TextView>(R.id.matchresult)
        start_match=findViewById<Button>(R.id.start_match)
        see_scorecard=findViewById<Button>(R.id.see_scorecard)
        edit_commentry=findViewById<Button>(R.id.edit_commentry)
        delete_match=findViewById<Button>(R.id.delete_match)
        edit_match=findViewById<Button>(R.id.edit_match)
        cancle_match=findViewById<Button>(R.id.cancle_match)
        live_past=findViewById<LinearLayout>(R.id.live_past)
        upcoming_lay=findViewById<LinearLayout>(R.id.upcoming_lay)
        refreshlay=findViewById<SwipeRefreshLayout>(R.id.refreshlay)
        refreshlay.setOnRefreshListener(this)
    }

    /**
     * Shared with the player picker in Showdialogebatting and filled only by getteamslist.
     */
    internal var list_team1 = ArrayList<Model_class_one>()
    internal var list_team2 = ArrayList<Model_class_one>()

    /**
     * POSTs to manMatchTeamList plus the id and "&InngID=2", then rebuilds both rosters and stores
     * the team names and logos for the change dialog.
     */
    private fun getteamslist() {
        val queue = Volley.newRequestQueue(this)
        val url = manMatchTeamList + matchid + "&InngID=2"
        val postRequest = MatchDetailsGetteamslistRequest(this, url,
                1, url,
                object : com.android.volley.Response.Listener<String> {
                    override fun onResponse(response: String) {
                        Log.i("VOLLEY_res", "my responce>>$response")
                        try {
                            // Clearing first keeps repeated refreshes from duplicating players.
                            // Both arrays are fetched before any field is set, so a response
                            // missing "TeamTwoPlayer" leaves both lists empty and the old team
                            // names unchanged.
                            list_team1.clear()
                            list_team2.clear()

                            val jsonObject = JSONObject(response)
                            val obj_name = jsonObject.getJSONObject("TeamName")
                            val arr1 = jsonObject.getJSONArray("TeamOnePlayer")
                            val arr2 = jsonObject.getJSONArray("TeamTwoPlayer")
                            TeamOne = obj_name.getString("TeamOne")
                           TeamTwo = obj_name.getString("TeamTwo")
                            TeamOneImage = obj_name.getString("TeamOneImage")
                           TeamTwoImage = obj_name.getString("TeamTwoImage")
                            for (i in 0 until arr1.length()) {
                                val `object` = arr1.getJSONObject(i)
                                val ID = `object`.getString("PID")
                                val PlayerName = `object`.getString("PlayerName")
                                val PlayerStyle = `object`.getString("PlayerStyle")
                                val PlayingRole = `object`.getString("PlayingRole")
                                val Image = `object`.getString("Image")
                                val Status = `object`.getString("Status")

                                // Model_class_one takes id, name, image, role and status in that
                                // order; setmanodm later reads its ID, image and userName.
                                list_team1.add(Model_class_one(ID, PlayerName, Image, PlayingRole, Status))
                            }

                            for (i in 0 until arr2.length()) {
                                val `object` = arr2.getJSONObject(i)
                                val ID = `object`.getString("PID")
                                val PlayerName = `object`.getString("PlayerName")
                                val PlayerStyle = `object`.getString("PlayerStyle")
                                val PlayingRole = `object`.getString("PlayingRole")
                                val Image = `object`.getString("Image")
                                val Status = `object`.getString("Status")

                                list_team2.add(Model_class_one(ID, PlayerName, Image, PlayingRole, Status))
                            }

                        } catch (e: JSONException) {
                            e.printStackTrace()
                            applicationContext
                        }
                    }
                }, object : com.android.volley.Response.ErrorListener {
            override fun onErrorResponse(error: VolleyError) {
                applicationContext
            }
        })

        postRequest.setRetryPolicy(
                DefaultRetryPolicy(
                        0,
                        DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)
        )

        queue.add(postRequest)
    }

    /**
     * Opens a player picker that outside taps cannot dismiss, backed by a Select_Player_dialog
     * adapter over the given list. Tapping row n passes list[n] to setmanodm and closes the
     * picker; the no button only closes it.
     */
    private fun Showdialogebatting(list: java.util.ArrayList<Model_class_one>, team: String) {
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCanceledOnTouchOutside(false)
        dialog.setContentView(R.layout.tournament_list_lay)

        val process=dialog.findViewById<RelativeLayout>(R.id.process)
        val nolist=dialog.findViewById<LinearLayout>(R.id.nolist)
        val butten_no=dialog.findViewById<Button>(R.id.butten_no)
        val butten_yes=dialog.findViewById<Button>(R.id.butten_yes)
        val recycle_list=dialog.findViewById<RecyclerView>(R.id.recycle_list)
        recycle_list.layoutManager= LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        val adapter=Select_Player_dialog(this@MatchDetailsActivity,list)
        recycle_list.adapter=adapter
        butten_no.setOnClickListener {
            dialog.dismiss()
        }
        butten_yes.setOnClickListener {
        }
        recycle_list.addOnItemTouchListener(RecyclerItemClickListener(this, object : RecyclerItemClickListener.OnItemClickListener{
            override fun onItemClick(view: View, position: Int) {
                if(team=="one"){
                    val get=list[position]
                    setmanodm(get)

                }else{
                    val get=list[position]
                    setmanodm(get)
                }
                dialog.dismiss()
            }
        }))
        // An empty roster, for example before getteamslist has answered, shows the nolist panel
        // over an empty recycler.
        if(list.size==0){
            nolist.visibility= View.VISIBLE
        }else{
            nolist.visibility= View.GONE
        }
        dialog.show()
    }

    /**
     * Changes only local state and the open change dialog: the chosen player's ID goes into
     * ManPlayerID and their image and name replace the displayed ones. Nothing is sent until the
     * dialog's submit button is pressed.
     */
    private fun setmanodm(get: Model_class_one) {
        ManPlayerID =get.ID
        Glide.with(this@MatchDetailsActivity).load(get.image).apply(RequestOptions().circleCrop()).into(mm_image)
        mm_name.text =get.userName
    }
}
