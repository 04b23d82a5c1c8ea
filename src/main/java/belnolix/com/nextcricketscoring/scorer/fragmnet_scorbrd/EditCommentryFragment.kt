/*
 * Shows the ball-by-ball commentary of one innings of the current match, next to a horizontal
 * strip of over numbers that picks which over to load. Each load posts the match id, the chosen
 * over and an innings number (taken from the "team" argument) to Constant_sc.CCDetails. The
 * reply's TeamDetails rebuilds the over strip and the header showing team name and score, and its
 * CCDetails fills the commentary list. The list adapter gets this fragment as its callback, and
 * its onevent reloads the current over. One Volley queue is created on first use and stopped in
 * onDestroy, and fragmentActivity must be set in onAttach before any view or request code runs.
 */
package belnolix.com.nextcricketscoring.scorer.fragmnet_scorbrd

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.Response
import com.android.volley.VolleyError
import com.android.volley.toolbox.JsonArrayRequest
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley

import java.util.ArrayList
import java.util.HashMap

import org.json.JSONException
import org.json.JSONObject

import belnolix.com.nextcricketscoring.R
import belnolix.com.nextcricketscoring.java_classes.RecyclerItemClickListener
import belnolix.com.nextcricketscoring.scorer.adapter_scorer.Edit_CC_Adapter
import belnolix.com.nextcricketscoring.scorer.adapter_scorer.Overs_adapter
import belnolix.com.nextcricketscoring.scorer.constant_scorer.Constant_sc
import belnolix.com.nextcricketscoring.scorer.constant_scorer.Mini_model

/**
 * The constructor values are only kept in the arguments bundle, and teamnum and apiurl read them
 * back from there.
 */
class EditCommentryFragment(api: String = "", team: String = "") : Fragment(), Edit_CC_Adapter.Refreshapi {



    lateinit var recyler_over: RecyclerView
    lateinit var activity_list: RecyclerView
    /**
     * Over number sent as OVID on the next load; it starts at the first over and changes when an
     * over in the strip is tapped.
     */
    var currentover:String="1"
    /**
     * Read from the arguments on each access; the !! throws if the "team" key is missing.
     */
    val teamnum get() = requireArguments().getString("team")!!
    val apiurl get() = requireArguments().getString("api")!!
    lateinit var fragmentActivity: FragmentActivity
    /**
     * Parse state for numbering overs while the commentary is read: "yes" means the next ball
     * opens a new over. getoverdata resets it before each request.
     */
    var firstball2:String =""
    lateinit var fail_lay:RelativeLayout
    lateinit var proccess_lay:LinearLayout
    lateinit var try_again:Button
    lateinit var teamname:TextView
    lateinit var score:TextView
    lateinit var adaptercom2: Edit_CC_Adapter
    /**
     * Strip position of the last tapped over, scrolled back into view after each successful load,
     * because the strip's adapter is replaced on every load.
     */
    var posit:Int=0
    var inning:String=""
    /**
     * Over number given to each commentary entry during parsing; it restarts at 0 on each load.
     */
    internal var overnumber2:Int=0

    /**
     * Stores the constructor values as fragment arguments so the getters above can read them
     * through requireArguments.
     */
    init {
        arguments = Bundle().apply { putString("api", api); putString("team", team) }
    }
    /**
     * Callback from Edit_CC_Adapter; it reloads whichever over is currently selected, not the one
     * the event came from.
     */
    override fun onevent(view: View, value: String) {
            getoverdata(currentover)

    }

    /**
     * Rebuilt from scratch on each successful response, and handed to every adapter created during
     * parsing.
     */
    internal var comentry_list = ArrayList<Mini_model>()
    /**
     * Over labels "1", "2", … shown in the strip. The tap handler maps a tapped position back to
     * an over number through this list.
     */
    private val teamover = ArrayList<String>()
    private var requestQueue: RequestQueue? = null

    override fun onCreateView(
        inflater: LayoutInflater,container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        val view = inflater.inflate(R.layout.fragment_edit_commentry, container, false)

        // Maps "one"/"two"/"three" to innings "1"/"2"/"3". Any other value, including an empty
        // one, falls through to innings "4".
        if (teamnum.equals("one")){inning="1"}
        else if (teamnum.equals("two")){inning="2"}
        else if (teamnum.equals("three")){inning="3"}
        else {inning="4"}


        assignids(view)


        // Loads over "1" first, so the list is not empty before the user taps an over.
        getoverdata(currentover)

        recyler_over.addOnItemTouchListener(
            RecyclerItemClickListener(
                fragmentActivity,
                object : RecyclerItemClickListener.OnItemClickListener {
                    override fun onItemClick(view: View, position: Int) {
                        // The position indexes teamover, so the label tapped is the over number
                        // sent as OVID.
                        var overvalue: String = teamover.get(position)
                        currentover = overvalue
                        posit = position
                        getoverdata(overvalue)
                    }

                })
        )

        // Retries the same over after a failed load.
        try_again.setOnClickListener {
            getoverdata(currentover)
        }

        return view
    }

    /**
     * Binds the views, then gives the over strip a horizontal layout and the commentary list a
     * vertical one.
     */
    private fun assignids(view: View) {

        recyler_over = view.findViewById(R.id.recyler_over)
        activity_list = view.findViewById(R.id.activity_list)
        fail_lay = view.findViewById(R.id.fail_lay)
        proccess_lay = view.findViewById(R.id.proccess_lay)
        try_again= view.findViewById(R.id.try_again)
        teamname=view.findViewById(R.id.teamname)
        score=view.findViewById(R.id.score)
        recyler_over.setLayoutManager(LinearLayoutManager(fragmentActivity, LinearLayoutManager.HORIZONTAL, false))
        activity_list.setLayoutManager(LinearLayoutManager(fragmentActivity, LinearLayoutManager.VERTICAL, false))
    }

    /**
     * The cast throws ClassCastException if the host is not a FragmentActivity. The stored
     * activity is used as the Context for views, adapters and the Volley queue.
     */
    override fun onAttach(context: Context) {
        fragmentActivity= context as FragmentActivity
        super.onAttach(context as Activity)
    }

    /**
     * Shows the progress layout for "yes" and hides it for anything else. Any exception is
     * swallowed, including one from touching the layout before it is bound.
     */
    private fun progress_lay(s: String) {
        try {
            if (s.equals("yes")){
                proccess_lay.visibility= View.VISIBLE

            }
            else{  proccess_lay.visibility= View.GONE}
        } catch (e: Exception) {
        }

    }
    /**
     * Same "yes"/other switch for the failure layout, but without the try, so it needs the views
     * bound first.
     */
    private fun faillay(s: String) {
        if (s.equals("yes")){
            fail_lay.visibility= View.VISIBLE

        }
        else{  fail_lay.visibility= View.GONE}

    }
    /**
     * Resets the parse state and UI flags, then posts the request. On success it rebuilds the
     * header, the over strip and the commentary list. A JSON error or a network error hides the
     * progress layout and shows the failure layout.
     */
    private fun getoverdata(oID: String){

        firstball2="yes"
        overnumber2=0
        progress_lay("yes")
        faillay("no")
        // Reuses the queue if one exists, otherwise creates it and stores it so later loads and
        // onDestroy share it.
        val queue = requestQueue ?: Volley.newRequestQueue(fragmentActivity).also { requestQueue = it }

        val postRequest = object : StringRequest(Request.Method.POST, Constant_sc.CCDetails,
            Response.Listener { mresponce ->
                Log.i("VOLLEY_res", "my responce>>" + mresponce)
                try {
                    var jobj = JSONObject(mresponce)
                    val temparray = jobj.getJSONObject("TeamDetails")
                    // If Status is anything but "Success", only the progress layout is hidden and
                    // the previous list stays on screen.
                    if (temparray.getString("Status").equals("Success")) {
                        var teamname2 = temparray.getString("TeamName")
                        var teamwicket = temparray.getString("TeamWicket")
                        var teamscore = temparray.getString("TeamScore")
                        var team1bawl = temparray.getInt("TeamBowl")
                        var TeamExtra = temparray.getString("TeamExtra")
                        teamname.setText(teamname2)
                        // Example: TeamBowl 14 gives "2.2" here and 2 spare balls from etra, so
                        // overhead becomes (14-2)/6+1 = 3 and the strip shows 1, 2, 3. With 12
                        // balls the overs text is "2.0" and overhead is 2.
                        var overstext=getovers(team1bawl)
                        var overhead=0
                        if (etra(team1bawl)>=1){overhead=((team1bawl-(team1bawl%6))/6)+1}
                        else { overhead=(team1bawl-(team1bawl%6))/6}

                        getoversovers(overhead)
                        score.setText(teamscore + "-" + teamwicket + "("
                               +overstext+")"

                        )
                        val jsonarray = jobj.getJSONArray("CCDetails")
                        comentry_list.clear()
                        val len = jsonarray.length()
                        for (i in 0..len - 1) {

                            var mdata: JSONObject? = null
                            try {
                                mdata = jsonarray.getJSONObject(i)
                                var activity_id = mdata.getString("ActivityID")
                                var bowlername = mdata.getString("BowlerName")
                                var batsmanname = mdata.getString("BatsmanName")
                                var activity = mdata.getString("Activity")
                                var bowlcount = mdata.getString("BowlCount")
                                var totalover = mdata.getString("TotalOvers")
                                var finishover = mdata.getString("FinsihOver")
                                var manucomentry = mdata.getString("ManualCommentary")
                                var teamover = mdata.getInt("TeamOver")
                                var scoretype = mdata.getString("ScoreType")
                                var comment = mdata.getString("Comment")

                                // A new over starts on the ball after a finished one
                                if (firstball2.equals("yes",true)){
                                    overnumber2 = overnumber2 + 1
                                }
                                // Keeps the flag as it was before this ball, so the model records
                                // whether this entry opened an over.
                                var x=firstball2
                                // A ball that finishes an over resets numbering to the server's
                                // TeamOver, so the next ball gets TeamOver+1. Example: finish with
                                // TeamOver 3, the next ball is labelled 4 and its x is "yes".
                                if (finishover.equals("true",true)){
                                    firstball2="yes"
                                    overnumber2=teamover
                                }
                                else{firstball2="no"
                                }

                                // Before the first finishing ball, entries are numbered from 1 in
                                // order of arrival, not from OVID.
                                var overview: String = "" + overnumber2
                                comentry_list.add(
                                    Mini_model(
                                        activity_id,
                                        bowlername,
                                        batsmanname, activity, bowlcount, overview,
                                        totalover, finishover, manucomentry, teamover, scoretype,x,comment
                                    )
                                )

                                // The adapter is replaced after each entry, so after the loop the
                                // list shows an adapter holding every parsed entry.
                                adaptercom2 = Edit_CC_Adapter(
                                    fragmentActivity,
                                    comentry_list,
                                    teamnum,
                                    view
                                )
                                activity_list.setAdapter(adaptercom2)
                                // Registers this fragment as Refreshapi, which routes the
                                // adapter's events to onevent.
                                adaptercom2.onclick(this)

                            } catch (e: JSONException) {
                                // Rethrown so the outer catch handles a malformed entry: the
                                // progress layout is hidden and the failure layout is shown.
                                throw e
                            }
                        }
                    }

                    progress_lay("no")
                    // Brings the tapped over back into view in the newly built strip; posit is 0
                    // until a tap happens.
                    recyler_over.scrollToPosition(posit)
            }

                    catch (e: JSONException) {
                    e.printStackTrace()
                        progress_lay("no")
                        faillay("yes")

                } },
            object: Response.ErrorListener {
                // Network or server errors only log and show the retry layout; the list and header
                // keep their last values.
                override fun onErrorResponse (error :VolleyError ) {
                    Log.i ("VOLLEY_res", "my responce>>" +error)
                    faillay("yes")
                    progress_lay("no")
                } }
        ) {
            // Volley sends these as form fields in the POST body. match_id comes from Constant_sc,
            // so it must be set before this fragment loads.
            override fun getParams (): MutableMap<String, String> {
                val params = HashMap<String, String>()
                params.put("id", Constant_sc.match_id)
                params.put("OVID", oID)
                params.put("InngID", inning)
                return params
            }
        }
        queue.add(postRequest)
    }
    /**
     * Fetches the match summary and, for every object in the array, rebuilds the over strip and
     * sets the header. Team 1 figures are used when teamnum is "one", and team 2 figures for any
     * other value.
     */
    private fun apiheader() {
        val queue = requestQueue ?: Volley.newRequestQueue(fragmentActivity).also { requestQueue = it }

        queue.add( JsonArrayRequest(Request.Method.GET, Constant_sc.matchDetail+ Constant_sc.match_id,null,
            Response.Listener { response ->
                try {

                    for (i in 0..response.length() - 1) {
                        var object1 = response.getJSONObject(i)
                        var team1name = object1.getString("Team1Name")
                        var team2name = object1.getString("Team2Name")
                        var team1score = object1.getString("Team1Run")
                        var team2score = object1.getString("Team2Run")
                        var team1wicket = object1.getString("Team1Wicket")
                        var team2wicket = object1.getString("Team2Wicket")
                        var team1bawl = object1.getInt("Team1Bowl")
                        var team2bawl = object1.getInt("Team2Bowl")
                        var team1overs=getovers(team1bawl)
                        var team2overs=getovers(team2bawl)
                        var extratime1=etra(team1bawl)
                        var extratime2=etra(team2bawl)


                        var overhead1=0
                        var overhead2=0
                        // Same ball-to-over conversion as in getoverdata: a partly bowled over
                        // counts as one more entry in the strip.
                        if (extratime1>=1){overhead1=((team1bawl-(team1bawl%6))/6)+1}
                        else { overhead1=(team1bawl-(team1bawl%6))/6}
                        if (extratime2>=1){overhead2=((team2bawl-(team2bawl%6))/6)+1}
                        else { overhead2=(team2bawl-(team2bawl%6))/6}


                        apiovers(overhead1,overhead2)
                        if (teamnum.equals("one")) {
                            teamname.setText(team1name)
                            score.setText(team1score+"-"+team1wicket+"("+team1overs+")")
                        }
                        else{ teamname.setText(team2name)
                            score.setText(team2score+"-"+team2wicket+"("+team2overs+")")

                        } } }
                catch (e: JSONException) {
                    Log.d("dataonapi", "error>>>>> Json>>>" + e)
                    e.printStackTrace()
                }
            }, Response.ErrorListener { error ->
                Log.d("dataonapi","error>>>>> VolleyError>>>"+error)
            }
        ))



    }

    /**
     * Clears and refills the shared teamover list with "1" to the count for the chosen team. The
     * adapter is only reset inside the loop, so a count of 0 clears the list without attaching a
     * new adapter.
     */
    private fun apiovers(tottalplayed1: Int, tottalplayed2: Int) {
        teamover.clear()
        if (teamnum.equals("one"))
        {  for (totaloverlist in 0 until tottalplayed1 ) {
            teamover.add("" + (totaloverlist + 1).toString())

            val adapter1 = Overs_adapter(fragmentActivity, teamover)
            recyler_over.setAdapter(adapter1)
        }}
        else{
            for (totaloverlist in 0 until tottalplayed2 ) {
                teamover.add("" + (totaloverlist + 1).toString())

                val adapter1 = Overs_adapter(fragmentActivity, this.teamover)
                recyler_over.setAdapter(adapter1)
            }
        }


    }
    /**
     * Stops pending requests and drops the queue, so a later load would build a new one.
     */
    override fun onDestroy() {
        requestQueue?.stop()
        requestQueue = null
        super.onDestroy()
    }

    /**
     * Builds the strip labels 1 to the given count, e.g. 3 gives "1", "2", "3". It shares the
     * zero-count behaviour of apiovers.
     */
    private fun getoversovers(tottalplayed1: Int) {
        teamover.clear()
        for (totaloverlist in 0 until tottalplayed1) {
            teamover.add("" + (totaloverlist + 1).toString())

            val adapter1 = Overs_adapter(fragmentActivity, teamover)
            recyler_over.setAdapter(adapter1)
        }
    }

    // Formats a ball count as "overs.balls"
    private fun getovers(team1bawl: Int): String {
       // Example: 20 balls gives (20-2)/6 = 3 and 20%6 = 2, so "3.2". A negative count gives
       // negative parts, since % keeps the sign.
       return ((team1bawl-(team1bawl%6))/6).toString()+"."+(team1bawl%6).toString()
    } private fun etra(team1bawl: Int): Int {
      // Balls bowled in the current unfinished over. Callers treat a result of at least 1 as one
      // more over in the strip.
      return  (team1bawl%6)
    }

}
