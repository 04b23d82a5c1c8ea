/*
 * Shows one team's innings scorecard for a match kept in the local Database: the team totals, a
 * batting list and a bowling list. The fragment keeps its two constructor values in its arguments
 * bundle and takes its FragmentActivity in onAttach. onCreateView then binds the views and runs
 * getdata once. getdata fills the header text from the team score cursor, builds list_batting and
 * list_bowling from two more cursors, and hands them to the two RecyclerView adapters. All of this
 * loading runs synchronously inside onCreateView.
 */
package belnolix.com.nextcricketscoring.offline.fragmnets

import android.app.Activity
import android.content.Context
import android.os.Bundle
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

import java.util.ArrayList

import belnolix.com.nextcricketscoring.R
import belnolix.com.nextcricketscoring.offline.Database
import belnolix.com.nextcricketscoring.offline.adapters.Batting_score_adapteroff
import belnolix.com.nextcricketscoring.offline.adapters.Bowling_score_adapteroff
import belnolix.com.nextcricketscoring.scorer.constant_scorer.Sb_model

/**
 * The default empty strings give the class a no-argument constructor, which Android needs in order
 * to recreate a fragment.
 */
class Teamscoreboardoffline(teamOneScoreboard: String = "", matid: String = "") : Fragment() {
    /**
     * The values go into the arguments bundle instead of plain fields, so the getters below read
     * them from the bundle the fragment keeps when it is recreated.
     */
    init { arguments = Bundle().apply { putString("teamOneScoreboard", teamOneScoreboard); putString("matid", matid) } }
    /**
     * Read again on each access; requireArguments and !! throw if the bundle or the key is absent.
     */
    private val teamOneScoreboard get() = requireArguments().getString("teamOneScoreboard")!!
    private val matid get() = requireArguments().getString("matid")!!
    lateinit var batsman_score: RecyclerView
    lateinit var bowler_rv:RecyclerView
    lateinit var teamname:TextView
    lateinit var score:TextView
    lateinit var extras:TextView
    lateinit var total:TextView
    lateinit var didnotbatlist:TextView
    lateinit var fall_ofwickets:TextView
    lateinit var yetto_status:TextView
    lateinit var process_lay:LinearLayout
    lateinit var yetto_lay:LinearLayout
    lateinit var fail_lay:RelativeLayout
    lateinit var try_again:Button
    /**
     * Set from the team2_id and Team_ID columns of the score row; if the cursor has several rows,
     * the last one wins.
     */
    var ballingteamid: String=""
    var battingteamid:String=""
    /**
     * These lists are cleared and refilled on every getdata() call, so recreating the view on
     * the same fragment instance shows each row once.
     */
    internal var list_batting = ArrayList<Sb_model>()
    internal var list_bowling = ArrayList<Sb_model>()
    /**
     * Set in onAttach, which runs before onCreateView, so assignid can build the Database with it.
     */
    lateinit var fragmentActivity: FragmentActivity
    lateinit var dbHelper: Database


    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        var viewofLayout=inflater.inflate(R.layout.fragment_team1scoreboard, container, false)
        // assignid must run before getdata, because getdata writes to the bound views and queries
        // through dbHelper.
        assignid(viewofLayout)
        getdata()
        return viewofLayout
    }

    private fun assignid(view: View){
        batsman_score=view.findViewById(R.id.batsman_score)
        bowler_rv=view.findViewById(R.id.bowler_rv)
        teamname=view.findViewById(R.id.teamname)
        score=view.findViewById(R.id.score)
        extras=view.findViewById(R.id.extras)
        total=view.findViewById(R.id.total)
        didnotbatlist=view.findViewById(R.id.didnotbatlist)
        fall_ofwickets=view.findViewById(R.id.fall_ofwickets)
        yetto_status=view.findViewById(R.id.yetto_status)
        process_lay=view.findViewById(R.id.process_lay)
        yetto_lay=view.findViewById(R.id.yetto_lay)
        fail_lay=view.findViewById(R.id.fail_lay)
        try_again=view.findViewById(R.id.try_again)
        dbHelper= Database(fragmentActivity)
        batsman_score?.setLayoutManager(LinearLayoutManager(fragmentActivity, LinearLayoutManager.VERTICAL, false))
        bowler_rv?.setLayoutManager(LinearLayoutManager(fragmentActivity, LinearLayoutManager.VERTICAL, false))
    }

    /**
     * Shows the progress layout and hides the failure layout, then reads three cursors in order:
     * team score, batting rows, bowling rows.
     */
    private fun getdata(){
        progress_lay("yes")
        faillay("no")
        list_batting.clear()
        list_bowling.clear()
        var res=dbHelper.getmatchscorebyid(matid,teamOneScoreboard)
        // Each row overwrites the same TextViews and team ids, so only the last row is shown. With
        // no rows, yetto_lay and the header keep whatever the layout gives them.
        while (res.moveToNext()){
            var teamname_R=res.getString(res.getColumnIndex("team_name"))
            var score_R=res.getString(res.getColumnIndex("team_score"))
            var wickets=res.getString(res.getColumnIndex("team_wicket"))
            var balls=res.getString(res.getColumnIndex("team_overs"))
            var extras_=res.getString(res.getColumnIndex("team_extras"))
            var team2id=res.getString(res.getColumnIndex("team2_id"))
            ballingteamid= team2id
            var team_id=res.getString(res.getColumnIndex("Team_ID"))
            battingteamid= team_id
            yetto_lay.visibility=View.GONE
            teamname.text=teamname_R
            extras.text=extras_
            // Example: team_score 120, team_wicket 3 and team_overs 92 give "120-3 (15.2)" here
            // and "120 (3 wkts, 15.2 ovs)" on the next line.
            score.text= "$score_R-${wickets} (${getovers(balls.toInt())})"
            total.text="${score_R} (${wickets} wkts, ${getovers(balls.toInt())} ovs)"
        }
        var res1=dbHelper.battingplayerlistbyid(matid,teamOneScoreboard)
        while (res1.moveToNext()){
            var runs=res1.getString(res1.getColumnIndex("batsman_runs"))
            var playerid1=res1.getString(res1.getColumnIndex("batsman_id"))
            var balls1=res1.getString(res1.getColumnIndex("batsman_balls"))
            var fours=res1.getString(res1.getColumnIndex("batsman_4s"))
            var sixers=res1.getString(res1.getColumnIndex("batsman_6s"))
            var wicket=res1.getString(res1.getColumnIndex("batsman_wicket"))
            var fielder=res1.getString(res1.getColumnIndex("batsman_fielder"))
            var playername=res1.getString(res1.getColumnIndex("batsman_name"))
            var status=res1.getString(res1.getColumnIndex("batsman_status"))
            // Rows whose batsman_id is the string "0" are left out of the batting list.
            if(playerid1 != "0") {
                list_batting.add(Sb_model(runs, balls1.toInt(), fours, sixers, wicket, fielder, playername, status))
            }
        }
        var res2=dbHelper.bowlingplayers(matid,teamOneScoreboard)
        while (res2.moveToNext()){
            var w_playerid=res2.getString(res2.getColumnIndex("bowler_id"))
            var w_runs=res2.getString(res2.getColumnIndex("bowler_runs"))
            var w_balls=res2.getString(res2.getColumnIndex("bowler_balls"))
            var w_wicket=res2.getString(res2.getColumnIndex("bowler_wickets"))
            var w_nbs=res2.getString(res2.getColumnIndex("bowler_nb_extras"))
            var w_wides=res2.getString(res2.getColumnIndex("bowler_wd_extras"))
            var w_dots=res2.getString(res2.getColumnIndex("bowler_dots"))
            var w_maidens=res2.getString(res2.getColumnIndex("bowler_midens"))
            // Bowler rows use the ten-argument Sb_model form, with fixed "0" strings in its sixth
            // and seventh places.
            list_bowling.add(Sb_model(w_playerid,w_runs,w_balls.toInt(),w_wicket,w_nbs,"0","0",w_wides,w_dots,w_maidens))
        }
        // These two views always get fixed values here, not data from the database.
        fall_ofwickets.visibility=View.GONE
        didnotbatlist.text="N/A"
        // Each adapter also receives dbHelper and matid along with its list.
        val batsman_adapter = Batting_score_adapteroff(fragmentActivity, list_batting,dbHelper, matid)
        batsman_score.setAdapter(batsman_adapter)
        val bowler_adapter = Bowling_score_adapteroff(fragmentActivity, list_bowling,dbHelper, matid)
        bowler_rv.setAdapter(bowler_adapter)
        // The progress layout is hidden again at the end of the same synchronous call that showed
        // it.
        progress_lay("no")
    }

    // Converts a ball count into overs notation, e.g. 14 balls -> "2.2"
    private fun getovers(bawl:Int):String{
        // The remainder is the balls bowled into the current over. Subtracting it makes the
        // division exact: 6 balls give "1.0" and 5 give "0.5".
        var bawl1=bawl%6
        return "${(bawl-bawl1)/6}.${bawl1}"
    }

    override fun onAttach(context: Context) {
        // The cast throws a ClassCastException if the host context is not a FragmentActivity.
        fragmentActivity=context as FragmentActivity
        super.onAttach(context as Activity)
    }

    /**
     * Only the exact string "yes" shows the layout; any other value hides it.
     */
    private fun progress_lay(Visible:String){
        if(Visible=="yes"){
            process_lay.visibility=View.VISIBLE
        }else{
            process_lay.visibility=View.GONE
        }
    }

    /**
     * Follows the same "yes"-only rule as progress_lay, applied to the failure layout.
     */
    private fun faillay(Visible:String){
        if(Visible=="yes"){
            fail_lay.visibility=View.VISIBLE
        }else{
            fail_lay.visibility=View.GONE
        }
    }
}
