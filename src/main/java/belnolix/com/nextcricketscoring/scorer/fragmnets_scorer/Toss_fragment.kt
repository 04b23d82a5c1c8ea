/*
 * Records the toss for the match in Constant_sc.match_id. It fetches both team names and logos,
 * lets the scorer pick the toss winner, bat or bowl, the commentary mode and the wagon-wheel flag,
 * then posts these choices with a start timestamp. Each choice is held in a field that getParams
 * reads at send time, and several are also copied into Constant_sc for other code to read.
 * onAttach must set fragmentActivity before onCreateView runs, because both requests and every
 * activity cast use it. A successful save opens SelectPlaying_players; any failure shows fail_lay,
 * whose buttons retry the fetch or go back.
 */
package belnolix.com.nextcricketscoring.scorer.fragmnets_scorer

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.Switch
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import org.json.JSONException
import org.json.JSONObject
import belnolix.com.nextcricketscoring.R
import belnolix.com.nextcricketscoring.admin.admin_constant.Constant
import belnolix.com.nextcricketscoring.scorer.MainActivityScorer
import belnolix.com.nextcricketscoring.scorer.constant_scorer.Constant_sc
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class Toss_fragment : Fragment() {
    lateinit var fragmentActivity: FragmentActivity
    lateinit var progress_lay: RelativeLayout
    lateinit var exit: Button
    lateinit var fail_lay: RelativeLayout
    lateinit var try_again: Button
    lateinit var t1image: ImageView
    lateinit var t2image: ImageView
    lateinit var t1name: TextView
    lateinit var t2name: TextView
    lateinit var team1_check: CheckBox
    lateinit var team2_check: CheckBox
    lateinit var selecteam1: RelativeLayout
    lateinit var selecteam2: RelativeLayout
    lateinit var battingselect: RelativeLayout
    lateinit var bowlingselect: RelativeLayout
    lateinit var autocomm: RelativeLayout
    lateinit var manualcomm: RelativeLayout
    lateinit var batting_check: CheckBox
    lateinit var bowling_check: CheckBox
    lateinit var auto_check: CheckBox
    lateinit var manual_check: CheckBox
    lateinit var submit: Button
    /**
     * These defaults match team 1 winning the toss, which is the checkbox state onCreateView sets;
     * selectteam swaps the two IDs together so they always name different teams.
     */
    var WinTeamID: String=Constant_sc.team1id
    var SecondTeamID: String=Constant_sc.team2id
    /**
     * Sent to the server as it stands, so only "Batting" or "Bowling" is written here.
     */
    var TeamStatus :String ="Batting"
    var CommentaryStatus :String ="Auto"
    var showWagonweel :String ="false"
    /**
     * Read once when the fragment is built, so a later change to Constant_sc.match_id is not
     * picked up by this instance.
     */
    var MID :String =Constant_sc.match_id
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_toss_fragment, container, false)
        // Must run before anything else here, since every lateinit view is used afterwards and
        // reading one unset throws UninitializedPropertyAccessException.
        assignids(view)
        (fragmentActivity as MainActivityScorer).settitle("Toss")
        getmatchdata()
        // The boxes are checked directly rather than through selectteam, choosed and comstyle, so
        // Constant_sc.choosed and commetrytype stay unwritten until the user taps a row; the
        // fields already hold matching defaults.
        team1_check.isChecked=true
        batting_check.isChecked=true
        auto_check.isChecked=true
        (fragmentActivity as MainActivityScorer).backclick("tossfrag")
        (fragmentActivity as MainActivityScorer).backbutton("yes")
        // Each pair of rows acts as a radio group: the handler checks one box and unchecks its
        // partner, so exactly one of each pair stays checked.
        selecteam1.setOnClickListener {
            selectteam("one")
        }
        selecteam2.setOnClickListener {
            selectteam("two")
        }
        battingselect.setOnClickListener {
            choosed("bat")
        }
        bowlingselect.setOnClickListener {
            choosed("ball")
        }
        autocomm.setOnClickListener {
            comstyle("auto")
        }
        manualcomm.setOnClickListener {
            comstyle("manual")
        }
        submit.setOnClickListener {
            val date = Date()

            // HH is the 24-hour clock, so 9:30 and 21:30 format as 09:30:00 and 21:30:00, for
            // example 05-03-2024 21:30:00. The default locale can also
            // change the digits.
            val formatter = SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.getDefault())
            val dateAsStr = formatter.format(date)
            Log.d("dateToStr", ">> $dateAsStr")
            submitdata(dateAsStr)
        }
        try_again.setOnClickListener {
            getmatchdata()
        }
        exit.setOnClickListener {
            fragmentActivity.onBackPressed()
        }
        // The toggle is driven by the string field, not the switch's own state, and the handler
        // rewrites isChecked to match. Example: the field is "false", a tap sets checked to true
        // and the field to "true". If the layout has no showwheel view, no listener is set and the
        // flag stays "false".
        view.findViewById<Switch>(R.id.showwheel)?.setOnClickListener {
             when(showWagonweel){
                 "true"->{
                     view.findViewById<Switch>(R.id.showwheel).isChecked=false
                     showWagonweel="false"
                 }
                 else ->{
                     view.findViewById<Switch>(R.id.showwheel).isChecked=true
                     showWagonweel="true"
                 }
             }
        }
        return view
    }

    private fun submitdata(date:String) {
        // Nothing blocks a second tap on submit while a request is in flight; each call builds its
        // own queue and request.
        progress_lay("yes")
        val queue = Volley.newRequestQueue(fragmentActivity)
        val strRequest = object : StringRequest(
            Request.Method.POST,
            Constant_sc.saveTossDetails,
            Response.Listener { response ->
                Log.i("VOLLEY_res", "my responce>>" + response)
                try {
                    val job = JSONObject(response)
                    val Resultstr =job.getString("Result")
                    // The comparison is exact and case-sensitive; a missing "Result" key throws
                    // JSONException and ends in the catch below.
                    if (Resultstr.equals("Success")){
                        // SaveInning sends the toss winner and the team batting first.
                        Constant_sc.TossWinTeamID = WinTeamID
                        // Example: team 2 won (WinTeamID is team2id, SecondTeamID is team1id) and
                        // chose bowling, so team1id bats first.
                        Constant_sc.tosswinteamid_firstbat = if (TeamStatus == "Batting") WinTeamID else SecondTeamID
                        (fragmentActivity as MainActivityScorer).openfragment(SelectPlaying_players() as Fragment)
                    }else{
                        fail_lay("yes")
                    }

                    // On success the next fragment has already been opened before the spinner is
                    // hidden.
                    progress_lay("no")
                } catch (e: JSONException) {
                    e.printStackTrace()
                    progress_lay("no")
                    fail_lay("yes")
                    Log.i("VOLLEY_res", "error>>" + e)
                }

            },
            Response.ErrorListener {
                progress_lay("no")

                fail_lay("yes")
                Log.i("VOLLEY_res", "eerr2>>" + it)
            }) {
            // WagonWheel is the string "true" or "false".
            override fun getParams(): MutableMap<String, String> {
                val params = HashMap<String, String>()
                params["MID"] = MID
                params["WinTeamID"] = WinTeamID
                params["SecondTeamID"] = SecondTeamID
                params["TeamStatus"] = TeamStatus
                params["CommentaryStatus"] = CommentaryStatus
                params["MatchStartDateTime"] = date
                params["WagonWheel"] = showWagonweel.trim().toString()
                return params
            }

        }
        // Initial timeout of 0 ms, at most one retry, backoff multiplier 1.
        strRequest.retryPolicy = DefaultRetryPolicy(0, 1, 1f)
        queue.add(strRequest)
    }

    private fun assignids(view: View) {
        progress_lay=view.findViewById(R.id.progress_lay)
        exit=view.findViewById(R.id.exit)
        try_again=view.findViewById(R.id.try_again)
        fail_lay=view.findViewById(R.id.fail_lay)
        t1image=view.findViewById(R.id.t1image)
        t2image=view.findViewById(R.id.t2image)
        t1name=view.findViewById(R.id.t1name)
        t2name=view.findViewById(R.id.t2name)
        team1_check=view.findViewById(R.id.team1_check)
        team2_check=view.findViewById(R.id.team2_check)
        selecteam1=view.findViewById(R.id.selecteam1)
        selecteam2=view.findViewById(R.id.selecteam2)
        battingselect=view.findViewById(R.id.battingselect)
        bowlingselect=view.findViewById(R.id.bowlingselect)
        autocomm=view.findViewById(R.id.autocomm)
        manualcomm=view.findViewById(R.id.manualcomm)
        batting_check=view.findViewById(R.id.batting_check)
        bowling_check=view.findViewById(R.id.bowling_check)
        auto_check=view.findViewById(R.id.auto_check)
        manual_check=view.findViewById(R.id.manual_check)
        submit=view.findViewById(com.belnolix.nextcricketscoring.R.id.submit)
    }

    /**
     * Only the exact string "yes" shows the overlay; any other value hides it.
     */
    private fun progress_lay(visible :String){
        if (visible=="yes"){
            progress_lay.visibility=View.VISIBLE
        }else{
            progress_lay.visibility=View.GONE
        }
    }
    private fun fail_lay(visible :String){
        if (visible=="yes"){
            fail_lay.visibility=View.VISIBLE
        }else{
            fail_lay.visibility=View.GONE
        }
    }
    /**
     * Besides swapping the IDs, it copies the name currently shown for that team into
     * Constant_sc.tosswinteamname, so it relies on getmatchdata having filled t1name and t2name
     * first.
     */
    private fun selectteam(team: String) {
        if (team=="one"){
            team1_check.isChecked=true
            team2_check.isChecked=false
            WinTeamID= Constant_sc.team1id
            SecondTeamID= Constant_sc.team2id
            Constant_sc.tosswinteamname=t1name.text.toString()
        }else{
            team2_check.isChecked=true
            team1_check.isChecked=false
            WinTeamID= Constant_sc.team2id
            SecondTeamID= Constant_sc.team1id
            Constant_sc.tosswinteamname=t2name.text.toString()
        }
    }
    /**
     * Two encodings are kept: TeamStatus ("Batting"/"Bowling") is sent to the server, while
     * Constant_sc.choosed gets "Bat"/"Bowl".
     */
    private fun choosed(team: String) {
        if (team=="bat"){
            batting_check.isChecked=true
            bowling_check.isChecked=false
            TeamStatus= "Batting"
            Constant_sc.choosed="Bat"
        }else{
            bowling_check.isChecked=true
            batting_check.isChecked=false
            TeamStatus= "Bowling"
            Constant_sc.choosed="Bowl"
        }
    }
    /**
     * CommentaryStatus is posted with the toss, and the same value goes into
     * Constant_sc.commetrytype.
     */
    private fun comstyle(team: String) {
        if (team=="auto"){
            auto_check.isChecked=true
            manual_check.isChecked=false
            CommentaryStatus="Auto"
            Constant_sc.commetrytype="Auto"
        }else{
            manual_check.isChecked=true
            auto_check.isChecked=false
            CommentaryStatus="Manual"
            Constant_sc.commetrytype="Manual"
        }
    }
    /**
     * Hides any earlier failure before fetching, which lets try_again reuse it. The access id is
     * appended to the URL and no params are overridden, so the POST body is empty.
     */
    private fun getmatchdata() {
        progress_lay("yes")
        fail_lay("no")
        val queue = Volley.newRequestQueue(fragmentActivity)
        val strRequest = object : StringRequest(
            Request.Method.POST,
            Constant_sc.getScorerMatch+ Constant.access_id,
            Response.Listener { response ->
                try {
                    Log.i("VOLLEY_res", "my responce>>" + response)
                    val job = JSONObject(response)
                    // All four keys are read before any view changes, so a missing key leaves the
                    // screen untouched and shows fail_lay instead.
                    val Team1Name = job.getString("Team1Name")
                    val Team2Name = job.getString("Team2Name")
                    val Team1Image = job.getString("Team1Image")
                    val Team2Image = job.getString("Team2Image")
                    Glide.with(fragmentActivity).load(Team1Image)
                            .apply(RequestOptions().circleCrop())
                        .into(t1image)
                    Glide.with(fragmentActivity).load(Team2Image)
                        .apply(RequestOptions().circleCrop())
                        .into(t2image)
                    t1name.text=Team1Name
                    t2name.text=Team2Name
                    // Matches the default team 1 selection, so the name is set even if the user
                    // never taps a team row.
                    Constant_sc.tosswinteamname=Team1Name
                    progress_lay("no")
                } catch (e: JSONException) {
                    e.printStackTrace()
                    progress_lay("no")
                    fail_lay("yes")
                }

            },
            Response.ErrorListener {
                progress_lay("no")
                fail_lay("yes")
            }) {
        }
        strRequest.retryPolicy = DefaultRetryPolicy(0, 1, 1f)
        queue.add(strRequest)
    }
    override fun onAttach(context: Context) {
        // Throws ClassCastException if the host is not a FragmentActivity; the other methods go
        // further and cast it to MainActivityScorer.
        fragmentActivity = context as FragmentActivity
        super.onAttach(context as Activity)
    }

}
