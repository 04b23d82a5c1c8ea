/*
 * Runs the live scoring screen of one match. Button taps and popup menus turn each ball, extra,
 * wicket, bowler change or innings action into a POST through one Volley queue. Almost every
 * successful reply ends in get_sb_data, which reloads the scoreboard and, through recyclerview,
 * the balls of the current over. State lives in plain activity fields, many of them "yes"/"no"
 * strings, and the match id comes from the shared Constant_sc.match_id. Wicket entry runs in
 * steps: a dialog stores the dismissed batsman and runs in fields, a fielder picker may follow,
 * and the new-batsman panel comes last. Panels and spinners are switched only through small
 * string-flag helpers such as progress_lay and fail_lay.
 */
package belnolix.com.nextcricketscoring.scorer

import android.app.Dialog
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.RelativeLayout
import android.widget.Switch
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.floatingactionbutton.FloatingActionButton

import java.util.ArrayList
import belnolix.com.nextcricketscoring.admin.models.Model_class_one
import belnolix.com.nextcricketscoring.java_classes.SquareButton
import belnolix.com.nextcricketscoring.scorer.constant_scorer.Mini_model
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import belnolix.com.nextcricketscoring.R
import android.content.Intent
import android.util.Log
import android.widget.CompoundButton
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.Response
import com.android.volley.VolleyError
import com.android.volley.toolbox.Volley
import org.json.JSONException
import org.json.JSONObject
import belnolix.com.nextcricketscoring.java_classes.RecyclerItemClickListener
import belnolix.com.nextcricketscoring.scorer.constant_scorer.Constant_sc
import android.app.AlertDialog
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.ViewGroup
import android.widget.PopupMenu
import android.widget.PopupWindow
import com.android.volley.AuthFailureError
import com.android.volley.toolbox.StringRequest
import org.json.JSONArray
import belnolix.com.nextcricketscoring.scorer.adapter_scorer.This_over_adapter
import android.content.DialogInterface
import android.view.Window
import android.widget.EditText
import kotlin.jvm.internal.Ref
import belnolix.com.nextcricketscoring.scorer.adapter_scorer.Select_Player_dialog
import android.os.Build
import android.text.Html
import android.widget.NumberPicker
import androidx.fragment.app.FragmentActivity
import belnolix.com.nextcricketscoring.LoginActivity
import belnolix.com.nextcricketscoring.admin.admin_constant.Constant
import belnolix.com.nextcricketscoring.organiser.MainActivityOrganiser
import android.widget.Toast
import java.util.regex.Pattern
import android.text.Editable
import android.text.TextWatcher
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.tabs.TabLayout
import java.net.URLEncoder
import belnolix.com.nextcricketscoring.admin.admin_adapters.PlayerSearchDialog

/**
 * Scoring screen of a match. Holds the view references and the scoring
 * state fields kept during a match, such as teams, batsmen, bowler,
 * run counts and buttons.
 */
class ScoringScreen : AppCompatActivity(){

    /**
     * Current over limit of the innings. EditOverdialog rounds it with "%.0f" to set the starting
     * value of its picker, so 20.0 becomes 20, and also prints the unrounded value in the dialog
     * label.
     */
    var totalOver : Double = 0.0
    /**
     * Read only by moreoptions. In a Test Match a value above 0 offers Declare Innings. At 0 or
     * below, Finish Innings is offered instead in innings 1 or 2.
     */
    var leadRun : Int = 0
    var defictRun : Int = 0
    var superOver : Boolean = false



    lateinit var team1_name: TextView
    lateinit var team2_name: TextView
    lateinit var currentscore: TextView
    lateinit var currentovers: TextView
    lateinit var totalovers: TextView
    lateinit var selectimage: ImageView
    lateinit var progress_lay: RelativeLayout
    lateinit var progress: ProgressBar
    lateinit var error: TextView
    lateinit var select_batsman_lay: RelativeLayout
    lateinit var fail_lay: RelativeLayout
    lateinit var recycler_list: RecyclerView
    lateinit var sharelay: LinearLayout
    lateinit var batsman1_name: TextView
    lateinit var batsman1_str: TextView
    lateinit var batsman1_score: TextView
    lateinit var batsman2_name: TextView
    lateinit var batsman2_str: TextView
    lateinit var batsman2_score: TextView
    lateinit var bowler_name: TextView
    lateinit var bowler_score: TextView
    lateinit var bowler_overs: TextView
    lateinit var rotate: ImageView
    lateinit var this_over_rv: RecyclerView

    lateinit var current_run_rate: TextView
    lateinit var req_run_rate: TextView
    lateinit var rqrr_lay: LinearLayout
    lateinit var score_to_win: TextView

    /**
     * Replaced by a fresh Dialog on every addcomment call, so undo's dismiss reaches only the most
     * recent comment dialog. onCreate gives it an initial empty Dialog, so dismiss has an object
     * to act on before any comment was ever asked for.
     */
    public lateinit var addcommentdialog: Dialog

    /**
     * Set by each wagon-wheel region click just before getscorefield runs. getscorefield unchecks
     * all six regions and then re-checks this box, so it must be assigned first or that last step
     * would reach an uninitialised lateinit.
     */
    lateinit var checkedbox: CheckBox
    lateinit var batsman1_check: RadioButton
    lateinit var batsman2_check: RadioButton
    lateinit var tosswinner: TextView
    lateinit var currentscore_m: TextView
    lateinit var currentovers_m: TextView
    lateinit var finish_inning: Button

    lateinit var coments_switch: Switch
    lateinit var no_ball: SquareButton
    lateinit var wide_ball: SquareButton
    lateinit var one_scr: SquareButton
    lateinit var two_scr: SquareButton
    lateinit var three_scr: SquareButton
    lateinit var four_scr: SquareButton
    lateinit var five_scr: SquareButton
    lateinit var six_scr: SquareButton
    lateinit var seven_scr: SquareButton
    lateinit var wicket: SquareButton
    lateinit var bye_runs: SquareButton
    lateinit var leg_bye: SquareButton
    lateinit var dot_scr: SquareButton
    lateinit var undo_ball: SquareButton
    lateinit var extra_runs: TextView
    lateinit var inning_number: TextView
    lateinit var team2_score: TextView
    lateinit var select_bowler_lay: RelativeLayout
    lateinit var more_options_sb: SquareButton
    lateinit var fail_batting_lay: RelativeLayout
    lateinit var fail_bowler_lay: RelativeLayout
    lateinit var finish_inning_f_lay: RelativeLayout
    lateinit var finishteam_name_score: TextView
    lateinit var header: ImageView
    lateinit var logout: FloatingActionButton
    lateinit var noplayer: TextView
    lateinit var processing_batsman: ProgressBar
    lateinit var processing_bowler: ProgressBar
    lateinit var swiperefresh: SwipeRefreshLayout
    lateinit var try_again: Button
    lateinit var try_again_batting: Button
    lateinit var try_again_bowler: Button
    /**
     * Backing lists for the new-batsman and new-bowler panels. Each load clears and refills them
     * in place. The non-loading paths of selctnewbatsman and selectbowler clear them to empty the
     * panels without a request.
     */
    internal var list_batting: ArrayList<Model_class_one> = ArrayList()
    internal var list_bowling: ArrayList<Model_class_one> = ArrayList()
    var MatchID: String = ""
    var bowlingTeamID: String = ""
    var battingTeamID: String = ""
    /**
     * Innings number as a string; "1" and "2" are the values moreoptions tests. It is sent as
     * InngID by undo and as InningID by finishInnigDirect, and passed on as the inningid extra
     * when the match ends.
     */
    var inning: String = ""
    var commentaryStatus: String = ""
    /**
     * Compared against the exact text "Test Match" in moreoptions, while overLimit below is
     * compared against "Unlimited". Any other spelling counts as a limited-overs match.
     */
    var matchType: String = ""
    var overLimit: String = ""
    /**
     * Ids of the two batsmen at the crease. The strike radio buttons pass one of them to
     * changestrik, and the run-out and retire dialogs copy one into wicktbatid as the dismissed
     * batsman.
     */
    var batsman1ID: String = ""
    var batsman2ID: String = ""
    var Bowler_id: String = ""
    /**
     * Used only to name the batsman who will take strike in the changestrik confirmation message.
     */
    var batsman1Name: String = ""
    var batsman2Name: String = ""
    var battingTeam: String = ""
    var team2Name: String = ""
    var run: String = ""
    /**
     * Kind of dismissal being entered. getcatchbyid picks its title by whether this equals
     * "Caught", and dorunoutwicket adds one run to the count when it equals "NBWK".
     */
    var wicktype: String = ""
    /**
     * "Yes" or "No" flag. doretirehurt sets it from its count-ball box, and when the ball is not
     * counted it also forces the stored runs to "0".
     */
    var isballcount: String = "Yes"

    /**
     * Id of the batsman being dismissed. The run-out and retire dialogs set it before the
     * new-batsman panel opens. WicketScore and ExtraWicket clear it again after a Success reply,
     * so it never carries over to the next dismissal.
     */
    var wicktbatid: String = ""
    /**
     * Runs taken on the dismissal ball, as a string. For example, a run out after three runs
     * stores "3", and after a no-ball (wicktype NBWK) the same pick stores "4".
     */
    var runwithwick: String = ""
    /**
     * Fielder chosen in getrunoutbyid's picker. It is written when a row is tapped, just before
     * the new-batsman panel opens.
     */
    var runOutFielderID: String = ""
    /**
     * Fielder chosen in getcatchbyid's picker for a catch or stumping. It is taken from the ID of
     * the tapped row.
     */
    var catchby_id: String = ""
    var nb_runs_type: String = ""
    /**
     * Holds "yes" or "no" and decides whether the comment dialog opens after a scored ball or
     * wicket. A click on the switch toggles it, and commentscheck mirrors it back onto the switch.
     */
    var coments_active: String = "no"
    var ftimeplay: String = "yes"
    var canundo: String = "no"
    /**
     * "yes" once a half-entered wicket is being resumed.
     */
    var change_baltsman_before: String = ""
    lateinit var scorecard: Button
    internal var list_main: ArrayList<Model_class_one> = ArrayList()
    internal var list_this_over: ArrayList<Mini_model> = ArrayList()
    lateinit var new_batsman_rv: RecyclerView
    lateinit var new_bowler_rv: RecyclerView
    /**
     * Image string sent as imagestring when adding a player. While empty, addplayer fills it with
     * the demoplayerimage string resource on the next add, and that value is then kept for every
     * later add.
     */
    internal var encoded: String = ""
    /**
     * Results of the player search in org_data1. There the fourth and fifth model fields hold
     * phone and team, not the style and status that the other player lists put in those places.
     */
    var list: ArrayList<Model_class_one> = ArrayList()
    /**
     * Created lazily by sharedQueue, so every request of the screen goes through one queue.
     * onDestroy stops it, so no further queued requests are processed after the screen ends.
     */
    private var screenRequestQueue: RequestQueue? = null

    /** The one request queue of this screen, stopped at onDestroy. */
    private fun sharedQueue() = screenRequestQueue ?: Volley.newRequestQueue(this).also { screenRequestQueue = it }

    /**
     * Stops and drops the queue before the superclass teardown. A sharedQueue call made after this
     * point would build a new queue.
     */
    override fun onDestroy() {
        screenRequestQueue?.stop()
        screenRequestQueue = null
        super.onDestroy()
    }


    /**
     * Order matters. Views must be bound by assignids before clicks wires listeners to them and
     * before get_sb_data touches the progress and fail panels. commentscheck then aligns the
     * switch with coments_active, which starts as "no". If that changes the switch state, its
     * checked-change toast fires.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_scoring_screen)
        assignids()
        clicks()
        get_sb_data("")
        commentscheck()
        addcommentdialog= Dialog(this)

    }

    /**
     * Binds every view field to activity_scoring_screen. The three lists also get their layout
     * managers here: the this-over strip scrolls horizontally, and the bowler and batsman panels
     * scroll vertically.
     */
    private fun assignids() {
         tosswinner = findViewById(R.id.tosswinner)
         totalovers = findViewById(R.id.totalovers)
         currentscore = findViewById(R.id.currentscore)
        currentovers = findViewById(R.id.currentovers)
        team1_name= findViewById(R.id.team1_name)
         currentscore_m = findViewById(R.id.currentscore_m)
         currentovers_m = findViewById(R.id.currentovers_m)
         team2_name = findViewById(R.id.team2_name)
         team2_score = findViewById(R.id.team2_score)
         score_to_win = findViewById(R.id.score_to_win)
         batsman1_name = findViewById(R.id.batsman1_name)
         batsman1_score = findViewById(R.id.batsman1_score)
         batsman1_str = findViewById(R.id.batsman1_str)
         batsman2_name = findViewById(R.id.batsman2_name)
         batsman2_score = findViewById(R.id.batsman2_score)
         batsman2_str = findViewById(R.id.batsman2_str)
         bowler_name = findViewById(R.id.bowler_name)
         bowler_score = findViewById(R.id.bowler_score)
         bowler_overs = findViewById(R.id.bowler_overs)
         extra_runs = findViewById(R.id.extra_runs)
          current_run_rate = findViewById(R.id.current_run_rate)
         req_run_rate = findViewById(R.id.req_run_rate)
        this_over_rv = findViewById(R.id.this_over_rv)
         one_scr = findViewById(R.id.one_scr)
         two_scr = findViewById(R.id.two_scr)
         three_scr = findViewById(R.id.three_scr)
         four_scr = findViewById(R.id.four_scr)
         five_scr = findViewById(R.id.five_scr)
         six_scr = findViewById(R.id.six_scr)
         wicket = findViewById(R.id.wicket)
         dot_scr = findViewById(R.id.dot_scr)
         seven_scr = findViewById(R.id.seven_scr)
         more_options_sb = findViewById(R.id.more_options_sb)
         no_ball = findViewById(R.id.no_ball)
         leg_bye = findViewById(R.id.leg_bye)
         bye_runs = findViewById(R.id.bye_runs)
         wide_ball = findViewById(R.id.wide_ball)
         undo_ball = findViewById(R.id.undo_ball)
          batsman1_check = findViewById(R.id.batsman1_check)
        batsman2_check = findViewById(R.id.batsman2_check)
        rqrr_lay= findViewById(R.id.rqrr_lay)
        sharelay= findViewById(R.id.sharelay)
        coments_switch= findViewById(R.id.coments_switch)
        logout= findViewById(R.id.logout)
        inning_number =findViewById(R.id.inning_number)

        fail_lay= findViewById(R.id.fail_lay)
        try_again= findViewById(R.id.try_again)
        progress_lay= findViewById(R.id.progress_lay)
        this_over_rv.layoutManager= LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false)
        error= findViewById(R.id.error)


        select_bowler_lay= findViewById(R.id.select_bowler_lay)
        new_bowler_rv= findViewById(R.id.new_bowler_rv)
         processing_bowler= findViewById(R.id.processing_bowler)
        fail_bowler_lay= findViewById(R.id.fail_bowler_lay)
        fail_batting_lay= findViewById(R.id.fail_batting_lay)
        try_again_bowler= findViewById(R.id.try_again_bowler)
        try_again_batting= findViewById(R.id.try_again_batting)
        new_bowler_rv.layoutManager= LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false)

        select_batsman_lay= findViewById(R.id.select_batsman_lay)
        new_batsman_rv= findViewById(R.id.new_batsman_rv)
        processing_batsman= findViewById(R.id.processing_batsman)
        new_batsman_rv.layoutManager= LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false)


        finish_inning_f_lay= findViewById(R.id.finish_inning_f_lay)
        finish_inning= findViewById(R.id.finish_inning)
        finishteam_name_score= findViewById(R.id.finishteam_name_score)
        scorecard= findViewById(R.id.scorecard)
    }



    /**
     * Wires every control once, from onCreate. Each run button passes its count as a string to
     * score_run with an empty type, which selects the plain scoring endpoint.
     */
    private fun clicks() {

        // Retry from the main failure panel repeats a full scoreboard load with no draw flag.
        try_again.setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
                get_sb_data("")
            }
        } )

        scorecard.setOnClickListener {
                val ithome = Intent(this, BattingScoreboard::class.java)
                startActivity(ithome)
        }

        finish_inning.setOnClickListener(  MatchActionClickListener(this));

        logout.setOnClickListener (LogoutClickListener(this));

        // A Switch toggles its own checked state before this click runs. Flipping coments_active
        // and then calling commentscheck sets the switch from the flag, so the two end up in step
        // after every click.
        coments_switch.setOnClickListener (object :View.OnClickListener{
            override fun onClick(p0: View?) {
                coments_active = if (coments_active=="yes"){
                    "no"
                }else{
                    "yes"
                }
                commentscheck()
            }

        } )

        // Only shows a toast. It fires on every checked change, including changes made by
        // commentscheck.
        coments_switch.setOnCheckedChangeListener(object :CompoundButton.OnCheckedChangeListener{
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                if (isChecked) {
                    Toasting("Comments and Commentary is enable")
                } else {
                    Toasting("Comments and Commentary is disable")
                }
            }
        } )

        // Looked up with a nullable call, so the code runs even if the layout has no wagon-wheel
        // switch. A click asks the server to stop the wheel, and stopwheel then sets the switch
        // from the reply.
        findViewById<Switch>(R.id.wegan_switch)?.setOnClickListener(object :View.OnClickListener{
            override fun onClick(p0: View?) {
                stopwheel()
            }

        } )

        one_scr.setOnClickListener(object :View.OnClickListener{
            override fun onClick(p0: View?) {
                score_run("1","")
            }
        } )

        dot_scr.setOnClickListener(object :View.OnClickListener{
            override fun onClick(p0: View?) {
                score_run("0","")
            }
        } )

        // "7" is sent like any other run count, so the button row covers 0 to 7 runs.
        seven_scr.setOnClickListener(object :View.OnClickListener{
            override fun onClick(p0: View?) {
                score_run("7","")
            }
        } )

        two_scr.setOnClickListener(object :View.OnClickListener{
            override fun onClick(p0: View?) {
                score_run("2","")
            }
        } )

        three_scr.setOnClickListener(object :View.OnClickListener{
            override fun onClick(p0: View?) {
                score_run("3","")
            }
        } )

        four_scr.setOnClickListener(object :View.OnClickListener{
            override fun onClick(p0: View?) {
                score_run("4","")
            }
        } )

        five_scr.setOnClickListener(object :View.OnClickListener{
            override fun onClick(p0: View?) {
                score_run("5","")
            }
        } )

        six_scr.setOnClickListener(object :View.OnClickListener{
            override fun onClick(p0: View?) {
                score_run("6","")
            }
        } )

        // Opens the dismissal-type menu, whose choice goes to WicketDoneListener.
        wicket.setOnClickListener(object :View.OnClickListener{
            override fun onClick(p0: View?) {
                wicketdone()
            }

        } )

        no_ball.setOnClickListener(object :View.OnClickListener{
            override fun onClick(p0: View?) {
                noballhappen()
            }
        } )

        wide_ball.setOnClickListener(object :View.OnClickListener{
            override fun onClick(p0: View?) {
                wideballhappen()
            }
        } )

        undo_ball.setOnClickListener (UndoClickListener(this));

        // An empty load makes addplayerapi follow a successful add with selectbowler, which
        // reloads the bowler panel for the bowling team.
        findViewById<Button>(R.id.addPlayerBowler).setOnClickListener (object: View.OnClickListener {
            override fun onClick(v: View?) {
                addplayer("",bowlingTeamID )
            }
        } );


        more_options_sb.setOnClickListener(object :View.OnClickListener{
            override fun onClick(p0: View?) {
               moreoptions()
            }
        } )

        // Leg byes and byes share bye_score. "LB" or "B" becomes the suffix of each menu title,
        // for example "3LB" or "B+Wkt".
        leg_bye.setOnClickListener(object :View.OnClickListener{
            override fun onClick(p0: View?) {
                bye_score("LB",leg_bye)
            }
        } )

        bye_runs.setOnClickListener(object :View.OnClickListener{
            override fun onClick(p0: View?) {
                bye_score("B",bye_runs)
            }
        } )

        batsman1_check.setOnCheckedChangeListener (IsCheckedOneListener);

        batsman2_check.setOnCheckedChangeListener   (IsCheckedTwoListener);

        // Clicking the second batsman while the first is on strike asks to hand strike to
        // batsman2ID. The first box is unchecked at once, and changestrik's No button restores
        // both boxes. Clicking the batsman already on strike does nothing here.
        batsman2_check.setOnClickListener (object : View.OnClickListener{
            override fun onClick(p0: View?) {
                if (batsman1_check.isChecked){
                    changestrik(batsman2ID,"1")
                    batsman1_check.setChecked(false)
                }
                Log.i("isCheckedcheck", "clicked>>")
            }
        });

        batsman1_check.setOnClickListener (object : View.OnClickListener{
            override fun onClick(p0: View?) {
                if (batsman2_check.isChecked){
                    changestrik(batsman1ID,"2")
                    batsman2_check.setChecked(false)
                }

            }
        });

        try_again_bowler.setOnClickListener (object : View.OnClickListener{
            override fun onClick(p0: View?) {
                selectbowler("yes")
            }
        } );

        // Empties the new-batsman list first, then reloads the scoreboard rather than the player
        // list.
        try_again_batting.setOnClickListener (object : View.OnClickListener{
            override fun onClick(p0: View?) {
                selctnewbatsman("no")
                get_sb_data("")
            }
        } );


        // Taps in the bowler panel and in the batsman panel go to separate listener objects, each
        // of which receives the activity.
        new_bowler_rv.addOnItemTouchListener(RecyclerItemClickListener(this, NewBowlerItemClickListener(this)));
        new_batsman_rv.addOnItemTouchListener(RecyclerItemClickListener(this,ChangeBatsmanItemClickListener(this)));

        findViewById<ImageView>(R.id.closeBattingDialog).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View?) {
                batsman_lay("no", "no")
            }
        })



    }


    /**
     * Central refresh after every successful action. It first fires recyclerview for the this-over
     * strip, using Bowler_id as it stands at call time. It then shows the spinner and posts to the
     * scoreboard URL built from Constant_sc.match_id plus "&Draw=" and draw, which is "D" after a
     * draw and otherwise empty. On error it hides the spinner and shows the Volley error text in
     * the fail panel.
     */
    fun get_sb_data(draw: String) {
        recyclerview()
        progress_lay("yes")
        fail_lay("no","")
        val queue = sharedQueue()
        val get_sb_data_url: String = Constant_sc.getScoreBoardData + Constant_sc.match_id + "&Draw=" + draw

        Log.i("get_sb_dataurl", "my responce>>" + get_sb_data_url)
        val sbDataRequest = object:GetSbDataRequest(this ,get_sb_data_url, Request.Method.POST,get_sb_data_url, ScoringScreenDataListener(this), object :Response.ErrorListener{
            override fun onErrorResponse(p0: VolleyError?) {
                    progress_lay("no")
                    fail_lay("yes",p0.toString())
                    Log.i("VOLLEY_res", "my error scoring>>" + p0)
            }
        }){}
        queue.add(sbDataRequest)
    }


    /**
     * Asks for the last ball's activity. The region popup opens with that activity text only when
     * ShowWagonWheel is true. The spinner is hidden after any parsable reply, whichever way the
     * flag goes; a JSON error leaves the spinner as it was.
     */
    fun checkweganwheel(){
        val queuee = sharedQueue()
        val Checkwheeldata: String = Constant_sc.lastBowlActivity

        val stringRequest3 = object : WeganWheelStringRequest(this,Checkwheeldata,Request.Method.POST,Checkwheeldata, object :Response.Listener<String>{
            override fun onResponse(response: String?) {
                try {
                    val jsonObject = JSONObject(response)
                    val activity = jsonObject.getString("Activity")
                    if (jsonObject.getBoolean("ShowWagonWheel")) {
                        showweganwheel(activity)
                    }
                    progress_lay("no")
                } catch ( e: JSONException) {
                    e.printStackTrace()
                }
            }
        }, WeganWheelErrorListener){}

        // An initial timeout of 0 ms with Volley's default retry count and backoff multiplier. The
        // same policy recurs on most requests of this screen.
        stringRequest3.retryPolicy = DefaultRetryPolicy(
            0,
            DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
            DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)
        queuee.add(stringRequest3)
    }

    /**
     * Posts the chosen region code as side and the last-ball activity text as runs. Replies go to
     * the shared listener objects, so nothing in this method updates the screen.
     */
    private fun AddScorePointwheel(side: String, runs: String) {
        val queueee = sharedQueue()
        val AddScorePointwheeldata: String = Constant_sc.addScorePoint

        val stringRequest10 = object : AddScorePointwheelStringRequest(this,side, runs,AddScorePointwheeldata,Request.Method.POST,AddScorePointwheeldata, AddScorePointwheelResponseListener,AddScorePointwheelErrorListener){}

        stringRequest10.retryPolicy = DefaultRetryPolicy(
            0,
            DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
            DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)
        queueee.add(stringRequest10)
    }
    /**
     * Tells the server that the region prompt was skipped for this match; the match id is appended
     * straight to the endpoint text.
     */
    private fun skipwheel() {
        val queueee = sharedQueue()
        val AddScorePointwheeldata: String = Constant_sc.skipWagonWheel + Constant_sc.match_id

        val stringRequest10 = object : SkipWheelStringRequest(AddScorePointwheeldata,Request.Method.POST,AddScorePointwheeldata,SkipWheelResponseListener(),SkipWheelErrorListener()){}

        stringRequest10.retryPolicy = DefaultRetryPolicy(
            0,
            DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
            DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)
        queueee.add(stringRequest10)
    }
    /**
     * Posts the stop request for this match. The reply's Status decides the switch state, while a
     * reply without Status is caught and leaves the switch as the user's click set it.
     */
    private fun stopwheel() {
        val queueee = sharedQueue()
        val AddScorePointwheeldata: String = Constant_sc.stopWagonWheel + Constant_sc.match_id

        val stringRequest10 = object : StopWheelStringRequest(this,AddScorePointwheeldata,Request.Method.POST,AddScorePointwheeldata, object :Response.Listener<String>{
            override fun onResponse(response: String?) {
                try {
                    val status = JSONObject(response).getBoolean("Status")
                    // The switch shows the opposite of the returned stop status
                    findViewById<Switch>(R.id.wegan_switch)?.setChecked(!status)
                } catch ( e: JSONException) {
                    e.printStackTrace()
                }
            }
        }, StopWheelErrorListener()){}

        stringRequest10.retryPolicy = DefaultRetryPolicy(
            0,
            DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
            DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)
        queueee.add(stringRequest10)
    }

    // Applies the given visibility to the batsman and bowler figures and the this-over views
    fun superoverlays(gone: Int) {
        batsman1_score.setVisibility(gone);
        batsman1_str.setVisibility(gone);
        batsman2_score.setVisibility(gone);
        batsman2_str.setVisibility(gone);
        bowler_score.setVisibility(gone);
        bowler_overs.setVisibility(gone);
        findViewById<LinearLayout>(R.id.thisoverrvlay).setVisibility(gone);
        findViewById<RelativeLayout>(R.id.thisoverrvlay2).setVisibility(gone);
        findViewById<LinearLayout>(R.id.commentrystatuslay).setVisibility(gone);

    }

    /**
     * Builds a full-screen popup of six fielding regions. Each region click records the tapped box
     * in checkedbox, updates the label through getscorefield and sets selected to its code: Third
     * Man 1, Long Leg 2, Cover 3, Mid Wicket 4, the midoff box 5 (shown as Long Off) and the midon
     * box 6 (Long On). Submit sends that code, or 0 if no region was tapped, together with the
     * activity text.
     */
    private fun showweganwheel(activity: String) {
        // Declared before the listeners so the submit and skip lambdas can dismiss it. It is
        // assigned below, before the popup is shown, so it is set by the time any click can run.
        lateinit var select_category: PopupWindow
        var selected = 0
        val inflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val itemlist = inflater.inflate(
            R.layout.layout_weganwheel,
            findViewById<View>(R.id.popup) as ViewGroup?
        )
        val btn_company_ok = itemlist.findViewById<Button>(R.id.skip)
        val lastactivity=itemlist.findViewById<TextView>(R.id.lastactivity)
        lastactivity.text="Last Ball Activity : "+activity+" "

        // Each region box is looked up as nullable and wired only if the inflated layout has it,
        // so the layout may leave some regions out.
        val thirdman = itemlist.findViewById<CheckBox?>(R.id.thirdman)
        if (thirdman != null) {
            thirdman.setOnClickListener {
                val thirdman = itemlist.findViewById<CheckBox>(R.id.thirdman)
                checkedbox = thirdman
                getscorefield("Third Man", itemlist)
                selected = 1
            }
        }
        val longleg = itemlist.findViewById<CheckBox?>(R.id.longleg)
        if (longleg != null) {
            longleg.setOnClickListener {
                val longleg = itemlist.findViewById<CheckBox>(R.id.longleg)
                checkedbox = longleg
                getscorefield("Long Leg", itemlist)
                selected = 2
            }
        }
        val cover = itemlist.findViewById<CheckBox?>(R.id.cover)
        if (cover != null) {
            cover.setOnClickListener {
                val cover = itemlist.findViewById<CheckBox>(R.id.cover)
                checkedbox = cover
                getscorefield("Cover", itemlist)
                selected = 3
            }
        }
        val midwicket = itemlist.findViewById<CheckBox?>(R.id.midwicket)
        if (midwicket != null) {
            midwicket.setOnClickListener {
                val midwicket = itemlist.findViewById<CheckBox>(R.id.midwicket)
                checkedbox = midwicket
                getscorefield("Mid Wicket", itemlist)
                selected = 4
            }
        }
        val midoff = itemlist.findViewById<CheckBox?>(R.id.midoff)
        if (midoff != null) {
            midoff.setOnClickListener {
                val midoff = itemlist.findViewById<CheckBox>(R.id.midoff)
                checkedbox = midoff
                getscorefield("Long Off", itemlist)
                selected = 5
            }
        }
        val midon = itemlist.findViewById<CheckBox?>(R.id.midon)
        if (midon != null) {
            midon.setOnClickListener {
                val midon = itemlist.findViewById<CheckBox>(R.id.midon)
                checkedbox = midon
                getscorefield("Long On", itemlist)
                selected = 6
            }
        }
        val submit = itemlist.findViewById<Button?>(R.id.submit)
        if (submit != null) {
            submit.setOnClickListener {
                AddScorePointwheel(selected.toString(), activity)
                select_category.dismiss()
            }
        }
        btn_company_ok.setOnClickListener { skipwheel()
            select_category.dismiss() }
        // -1 by -1 is MATCH_PARENT for both width and height, 17 is Gravity.CENTER, and focusable
        // true lets the popup take key and touch input.
        select_category = PopupWindow(itemlist, -1, -1, true)
        select_category.showAtLocation(itemlist, 17, 0, 0)
    }

    /**
     * Makes the region boxes behave as a single choice. It shows submit, writes "Run Scored On"
     * plus the region to the label, unchecks all six boxes and re-checks checkedbox. Because
     * checkedbox is cleared along with the rest, re-checking it must come last.
     */
    private fun getscorefield(msg: String, view: View) {
        val btn_company_ok = view.findViewById<Button?>(R.id.submit)
        btn_company_ok?.visibility=View.VISIBLE
        val medvieevent = view.findViewById<TextView>(R.id.selected)
        medvieevent.text="Run Scored On "+msg+""
        val midon = view.findViewById<CheckBox?>(R.id.midon)
        if (midon != null) {
            midon.isChecked = false
        }
        val midoff = view.findViewById<CheckBox?>(R.id.midoff)
        if (midoff != null) {
            midoff.isChecked = false

        }
        val midwicket = view.findViewById<CheckBox?>(R.id.midwicket)
        if (midwicket != null) {
            midwicket.isChecked = false
        }
        val cover = view.findViewById<CheckBox?>(R.id.cover)
        if (cover != null) {
            cover.isChecked = false
        }
        val longleg = view.findViewById<CheckBox?>(R.id.longleg)
        if (longleg != null) {
            longleg.isChecked = false
        }
        val thirdman = view.findViewById<CheckBox?>(R.id.thirdman)
        if (thirdman != null) {
            thirdman.isChecked = false

        }
        checkedbox.isChecked=true
    }
    /**
     * Reloads the balls of the current over for Bowler_id. Each array entry becomes a Mini_model
     * built from its ID, Activity and Type. A fresh adapter is set on every reply, and errors are
     * ignored, leaving the strip as it was.
     */
    internal fun recyclerview() {
        // ===================Show Recycler===============================
        val requestQueue = sharedQueue()
        val BowlingLinkFinal =
            Constant_sc.bowlingActivityStatus + Constant_sc.match_id + "&BID=" + Bowler_id

        val stringRequest = object : StringRequest(
            Request.Method.POST,
            BowlingLinkFinal,
            Response.Listener<String> { response ->
                try {
                    list_this_over.clear()
                    val array = JSONArray(response)
                    val l = array.length()
                    for (i in 0 until l) {
                        val `object` = array.getJSONObject(i)
                        val ID = `object`.getString("ID")
                        val Activity = `object`.getString("Activity")
                        val Type = `object`.getString("Type")
                        list_this_over.add(
                            Mini_model(
                                ID,
                                Activity,
                                Type
                            )
                        )
                    }
                    // Reversing moves the server's first entry to the end. That end entry is the
                    // one the strip scrolls to and the one addcomment attaches a comment to.
                    list_this_over.reverse()
                    val this_over_adapter = This_over_adapter(this@ScoringScreen, list_this_over)
                    this_over_rv.adapter = this_over_adapter
                    this_over_rv.scrollToPosition(list_this_over.size - 1)

                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            },
            Response.ErrorListener { }
        ) {
            // Only a header is declared. The request sends no body params, so the match and bowler
            // travel in the URL.
            @Throws(AuthFailureError::class)
            override fun getHeaders(): Map<String, String> {
                val headers: MutableMap<String, String> = HashMap()
                headers["Content-Type"] = "application/x-www-form-urlencoded"
                return headers
            }
        }
        val policy =
            DefaultRetryPolicy(0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)
        stringRequest.retryPolicy = policy
        requestQueue.add(stringRequest)
    }
    /**
     * Records one ball. An empty type goes to buttonScoring and any non-empty type to extraScore,
     * with runs and type handed to ScoreRunRequest. On a Success result the comment dialog opens
     * first when comments are on, then the scoreboard reloads. Any other result, a parse error or
     * a network error hides the spinner and shows a message. The ChangeOver flag is only logged.
     */
    internal fun score_run(runs: String, type: String) {
        progress_lay("yes")
        fail_lay("no", "")
        val requestQueue = sharedQueue()
        var finalLink: String? = ""
        if (type == "") {
            finalLink = Constant_sc.buttonScoring
        } else {
            finalLink = Constant_sc.extraScore
        }
        val stringRequest: StringRequest = object : ScoreRunRequest(this, runs, type, finalLink,
            Request.Method.POST,
            finalLink,
            Response.Listener { response ->
                try {
                    Log.i("VOLLEY_res", "my responce>>$response")
                    val obj = JSONObject(response)
                    val msg = obj.getString("Result")
                    if (msg == "Success") {
                        if (coments_active == "yes") {
                            addcomment()
                        }
                        get_sb_data("")
                        Log.i("VOLLEY_res", "ChangeOver >>" + obj.getBoolean("ChangeOver"))
                    } else {
                        progress_lay("no")
                        fail_lay("yes", "Something went wrong")
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                    progress_lay("no")
                    fail_lay("yes", "$e")
                    Log.i("VOLLEY_res", "my error score>>$e")
                }
            },
            Response.ErrorListener { error ->
                progress_lay("no")
                fail_lay("yes", "$error")
                Log.i("VOLLEY_res", "my error score >>$error")
            }
        ) {
        }
        val policy =
            DefaultRetryPolicy(0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)
        stringRequest.retryPolicy = policy
        requestQueue.add(stringRequest)
    }

    /**
     * Asks the server to remove the last ball of innings inning. The try block swallows a failing
     * dismiss of the comment dialog, so undo still goes ahead. On Success the bowler panel and the
     * finish-innings panel are closed before the reload, so neither stays on screen over the
     * restored state.
     */
    internal fun undo() {
        try {
            addcommentdialog.dismiss()
        } catch (e: Exception) {
        }

        progress_lay("yes")
        fail_lay("no", "")

        val requestQueue = sharedQueue()
        val Link =
            Constant_sc.undoScore + Constant_sc.match_id + "&InngID=" + inning
        val stringRequest: StringRequest = object : StringRequest(
            Request.Method.POST,
            Link,
            Response.Listener { response ->
                try {
                    Log.i("VOLLEY_res", "my responce>>$response")
                    val obj = JSONObject(response)
                    val msg = obj.getString("Result")
                    if (msg == "Success") {
                        bowler_lay("no", "no")
                        finish_inning("no")
                        get_sb_data("")
                    } else {
                        progress_lay("no")
                        fail_lay("yes", "Something went wrong")
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                    progress_lay("no")
                    fail_lay("yes", "$e")
                    Log.i("VOLLEY_res", "my error>>$e")
                }
            },
            Response.ErrorListener { error ->
                progress_lay("no")
                fail_lay("yes", "$error")
                Log.i("VOLLEY_res", "my error>>$error")
            }) {

        }
        val policy =
            DefaultRetryPolicy(0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)
        stringRequest.retryPolicy = policy
        requestQueue.add(stringRequest)
    }


    internal fun learn_more(name:String,msg:String)
    {
        val builder = AlertDialog.Builder(this)
        builder.setTitle("Learn More About $name")
        builder.setMessage(msg)
        builder.setCancelable(true)
        builder.setPositiveButton(
            "ok") { dialog, _ -> dialog.dismiss() }
        val alert = builder.create()
        alert.show()
    }

    /**
     * Items carry no ids, only titles, so the title text is all that tells them apart. When the
     * toss label reads "Super Over", only the last five entries appear. Otherwise a limited-overs
     * first innings gets Edit Overs and Finish Innings, and a second innings gets DLS Method. A
     * Test Match gets Declare Innings while leadRun is above 0, and otherwise Finish Innings in
     * innings 1 or 2.
     */
    private fun moreoptions() {
        val popup = PopupMenu(this, more_options_sb)
        if (tosswinner.text.toString() != "Super Over") {
            if (inning == "1") {
                if (matchType != "Test Match") {
                    popup.menu.add("Edit Overs")
                    popup.menu.add("Finish Innings")
                }

                // Innings 1 of a Test Match gets Edit Overs only when overLimit is not
                // "Unlimited". Its Finish Innings entry comes from the Test Match block further
                // down.
                if (matchType == "Test Match") {
                    if (overLimit != "Unlimited") {
                        popup.menu.add("Edit Overs")
                    }
                }
            }
            if (inning == "2") {
                if (matchType != "Test Match") {
                    popup.menu.add("DLS Method")
                }
            }
            popup.menu.add("Edit Comments/Commentary")
            popup.menu.add("Change Commentary Status")
            popup.menu.add("Score Graph")
            popup.menu.add("Change Bowler")
            popup.menu.add("ScoreCard")
            popup.menu.add("Add Penalty/Bonus Runs")

            if (matchType == "Test Match") {
                if (leadRun > 0) {
                    popup.menu.add("Declare Innings")
                } else if (inning == "1" || inning == "2") {
                    popup.menu.add("Finish Innings")
                }
            }
        }
        popup.menu.add("All Players")
        popup.menu.add("Declare Match")
        popup.menu.add("Share Match")
        popup.menu.add("Add Players")
        popup.menu.add("Suggestions/Report An Issue")
        popup.setOnMenuItemClickListener(MoreOptionsClickListener(this))
        popup.show()
    }

    /**
     * Builds titles from type. For "LB" the menu holds "1LB" to "7LB" and then "LB+Wkt". The
     * listener receives type alongside the chosen title.
     */
    private fun bye_score(type: String, bye: SquareButton) {
        val popup = PopupMenu(this, bye)
        popup.menu.add("1$type")
        popup.menu.add("2$type")
        popup.menu.add("3$type")
        popup.menu.add("4$type")
        popup.menu.add("5$type")
        popup.menu.add("6$type")
        popup.menu.add("7$type")
        popup.menu.add("$type+Wkt")
        popup.setOnMenuItemClickListener(ByeScoreMenuItemListener(this, type))
        popup.show()
    }

    /**
     * Wide choices run from "Wd+0" to "Wd+7" plus "Wd+Wkt". The listener receives only the menu
     * item, so the run count travels in the title text.
     */
    private fun wideballhappen() {
        val popup = PopupMenu(this, wide_ball)
        popup.menu.add("Wd+0")
        popup.menu.add("Wd+1")
        popup.menu.add("Wd+2")
        popup.menu.add("Wd+3")
        popup.menu.add("Wd+4")
        popup.menu.add("Wd+5")
        popup.menu.add("Wd+6")
        popup.menu.add("Wd+7")
        popup.menu.add("Wd+Wkt")
        popup.setOnMenuItemClickListener(WideBallMenuListener(this))
        popup.show()
    }

    /**
     * Ends innings inning. Every path reloads the scoreboard, whether a reply arrives, parsing
     * throws or the network fails, so the screen is refreshed after the call in each case.
     */
    internal fun finishInnigDirect() {
        val requestQueue = sharedQueue()
        val BowlingLinkFinal = Constant_sc.finishInning + Constant_sc.match_id + "&InningID=" + inning

        val stringRequest = object : StringRequest(
            Request.Method.POST,
            BowlingLinkFinal,
            Response.Listener<String> { response ->
                try {
                    get_sb_data("")
                } catch (e: JSONException) {
                    e.printStackTrace()
                    get_sb_data("")
                }
            },
            Response.ErrorListener {
                get_sb_data("")
            }
        ) {
            @Throws(AuthFailureError::class)
            override fun getHeaders(): Map<String, String> {
                val headers: MutableMap<String, String> = HashMap()
                headers["Content-Type"] = "application/x-www-form-urlencoded"
                return headers
            }
        }
        val policy =
            DefaultRetryPolicy(0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)
        stringRequest.retryPolicy = policy
        requestQueue.add(stringRequest)
    }

    /**
     * Outside touches do not close the dialog, and a cancel goes to DeclearMatchCancelListener
     * with type. The winner picker and the submit listener receive the same two holders, whoWON
     * and des, which both start empty.
     */
    internal fun declear_match_dialog(type:String){
        var dialog= Dialog(this@ScoringScreen)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog!!.setCanceledOnTouchOutside(false)
        dialog!!.setOnCancelListener(DeclearMatchCancelListener(this@ScoringScreen,type))
        dialog!!.setContentView(R.layout.declear_match_dialog)
        var select_winteam=dialog!!.findViewById<TextView>(R.id.select_winteam)
        var declear_des=dialog.findViewById<EditText>(R.id.declear_des)
        var submit=dialog.findViewById<Button>(com.belnolix.nextcricketscoring.R.id.submit)
        // Shared holders so the winner picker and the submit button see the same values
        var whoWON=Ref.ObjectRef<String>()
        whoWON.element=""
        var des=Ref.ObjectRef<String>()
        des.element=""
        select_winteam.setOnClickListener(DeclearWinTeamClickListener(this@ScoringScreen,select_winteam,whoWON, des))
        submit.setOnClickListener(DeclearMatchConfirmClickListener(this@ScoringScreen,des,select_winteam,whoWON,dialog,declear_des))
        dialog!!.show()
    }


    /**
     * Confirmation step: only the yes button sends the new status through changecommentry.
     */
    internal fun changeccstatus(status:String){
        var builder = AlertDialog.Builder(this@ScoringScreen)
        builder.setTitle("Change Commentary Status?")
        builder.setMessage("Do you want to change your commentary status to "+status)
        builder.setCancelable(true)
        builder.setPositiveButton("yes", object : DialogInterface.OnClickListener {
            override fun onClick(dialog: DialogInterface, id: Int) {
                dialog.cancel()
                changecommentry(status)
            }
        })

        builder.setNegativeButton("no", ChangeCcStatusCancelListener)
        val alert = builder.create()
        alert.show()
    }


    /**
     * Same shape as the wide menu, with titles from "Nb+0" to "Nb+7" plus "Nb+Wkt".
     */
    private fun noballhappen(){
        var popupMenu=PopupMenu(this@ScoringScreen, no_ball)
        popupMenu.menu.add("Nb+0")
        popupMenu.menu.add("Nb+1")
        popupMenu.menu.add("Nb+2")
        popupMenu.menu.add("Nb+3")
        popupMenu.menu.add("Nb+4")
        popupMenu.menu.add("Nb+5")
        popupMenu.menu.add("Nb+6")
        popupMenu.menu.add("Nb+7")
        popupMenu.menu.add("Nb+Wkt")
        popupMenu.setOnMenuItemClickListener(NoBallMenuItemClickListener(this@ScoringScreen))
        popupMenu.show()
    }

   /**
    * load is compared ignoring case, so the "Yes" sent by addplayerapi also triggers a load. A
    * load shows the bowler panel with its spinner, posts for the bowler list and fills
    * list_bowling from PID, PlayerName, Image, PlayerStyle and Status. The adapter is rebuilt
    * after each row. Any other load value just clears list_bowling and sets an empty adapter.
    */
   internal  fun selectbowler(load:String) {
        if(load.equals("yes",true)){
            bowler_lay("yes","yes")
            fail_lay_bowl("no")
            var queue = sharedQueue()
            var URL=Constant_sc.bolwerList
            var RequestList = SelectBowlerStringRequest(this@ScoringScreen,URL, Request.Method.POST, URL,
               object:Response.Listener<String> {
                   override fun onResponse(Response: String?) {
                       try {
                           Log.i("VOLLEY_res", "my responce>>" + Response)
                           list_bowling.clear()
                           val array = JSONArray(Response)
                           for (i in 0 until array.length()) {
                               val jsonObject = array.getJSONObject(i)
                               val pid = jsonObject.getString("PID")
                               val playerName = jsonObject.getString("PlayerName")
                               val playingRole = jsonObject.getString("PlayerStyle")
                               val image = jsonObject.getString("Image")
                               val status = jsonObject.getString("Status")
                               list_bowling.add(Model_class_one(pid, playerName, image, playingRole, status))
                               var adapter = Select_Player_dialog(this@ScoringScreen, list_bowling)
                               new_bowler_rv.adapter = adapter
                           }
                           bowler_lay("yes","no")
                       } catch (e: JSONException) {
                           e.printStackTrace()
                           bowler_lay("yes","no")
                           fail_lay_bowl("yes")
                           Log.i("VOLLEY_res", "my responce>>" + e)
                       }
                   }

               },Response.ErrorListener { error ->
                   bowler_lay("yes","no")
                   fail_lay_bowl("yes")
                   Log.i("VOLLEY_res", "my responce>>" + error)})
            // Volley policy: 0 ms initial timeout, one retry, backoff multiplier 1.
            RequestList.setRetryPolicy(DefaultRetryPolicy(0, 1, 1.0f))
            queue.add(RequestList)
        }else{
            list_bowling.clear()
            var adapter= Select_Player_dialog(this@ScoringScreen,list_bowling)
            new_bowler_rv.adapter=adapter
        }

    }

    /**
     * Re-wires the add-player button on each call, so the add dialog receives this call's load;
     * addplayerapi later calls selctnewbatsman again with that value. Here load must be exactly
     * "yes", case included, to fetch the batting list, whose reply goes to
     * SelectNewBatsmanResponseListener. Any other value clears list_batting and empties the panel.
     */
    internal fun selctnewbatsman(load:String) {
        var add = findViewById<TextView>(R.id.addPlayerBatting)
        add.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                addplayer(load,battingTeamID)
            }
        })
        if(load=="yes"){
            batsman_lay("yes","yes")
            fail_lay_bat("no")
            var queue = sharedQueue()
            var URL=Constant_sc.playBatsmanList
            var RequestList = SelectNewBatsmanRequest(this@ScoringScreen,URL, Request.Method.POST, URL,
               SelectNewBatsmanResponseListener(this@ScoringScreen),
               Response.ErrorListener { error ->
                   batsman_lay("yes","no")
                   fail_lay_bat("yes")
                   Log.i("VOLLEY_res", "my responce>>" + error)})
            RequestList.setRetryPolicy(DefaultRetryPolicy(0, 1, 1.0f))
            queue.add(RequestList)
        }else{
            list_batting.clear()
            var adapter=Select_Player_dialog(this@ScoringScreen,list_batting)
            new_batsman_rv.adapter=adapter

        }

    }

    /**
     * The flag helpers here and below treat "yes" as shown. Every other string, including an empty
     * one, hides the view.
     */
    internal fun progress_lay(visible:String){
        if(visible=="yes"){
            progress_lay.visibility=View.VISIBLE
        }else{
            progress_lay.visibility=View.GONE
        }

    }


  /**
   * mainlay toggles the whole bowler panel and process toggles its spinner, independently. So
   * ("yes","no") keeps the list on screen after a load, while ("no","no") closes the panel.
   */
  private  fun bowler_lay(mainlay:String,process:String){
        if(mainlay=="yes"){
            select_bowler_lay.visibility=View.VISIBLE

        }else{
            select_bowler_lay.visibility=View.GONE
        }
        if(process=="yes"){
            processing_bowler.visibility=View.VISIBLE
        }else{
            processing_bowler.visibility=View.GONE
        }

    }


  internal fun batsman_lay(mainlay:String,process:String){
        if(mainlay=="yes"){
            select_batsman_lay.visibility=View.VISIBLE

        }else{
            select_batsman_lay.visibility=View.GONE
        }
        if(process=="yes"){
            processing_batsman.visibility=View.VISIBLE
        }else{
            processing_batsman.visibility=View.GONE
        }

    }

   /**
    * Shows or hides the finish-innings panel. undo hides it, and dialogShow shows it after writing
    * the team and score line.
    */
   internal fun finish_inning(mainlay: String){
       if(mainlay=="yes"){
           finish_inning_f_lay.visibility=View.VISIBLE

       }else{
           finish_inning_f_lay.visibility=View.GONE
       }

   }

    /**
     * eror is written only when the panel is shown. Hiding leaves the last message in the text
     * view.
     */
    internal fun fail_lay(visible: String, eror:String) {
        if(visible=="yes"){
            fail_lay.visibility=View.VISIBLE;
            error.text=eror
        }else{
            fail_lay.visibility=View.GONE;
        }


    }

    /**
     * The bowler panel's message is fixed text. The text view is looked up on each call, and the
     * safe call skips it if the layout lacks it.
     */
    private fun fail_lay_bowl(visible: String){
        if(visible=="yes"){
            fail_bowler_lay.visibility=View.VISIBLE;
            var error = findViewById<TextView>(R.id.fail_textbowler)


            error?.text="Something went wrong"
        }else{
            fail_bowler_lay.visibility=View.GONE;
        }
    }

    internal fun fail_lay_bat(visible: String){
        if(visible=="yes"){
            fail_batting_lay.visibility=View.VISIBLE;

        }else{
            fail_batting_lay.visibility=View.GONE;
        }


    }

    /**
     * pid is the batsman who should take strike. who says which box was on strike: "1" means the
     * first batsman, so the message names batsman2Name. No sends nothing and puts the boxes back
     * to how they were before the click.
     */
    private fun changestrik(pid:String, who:String){
        var builder = AlertDialog.Builder(this@ScoringScreen)
        builder.setTitle("Change Strike")
        if(who=="1") {
            builder.setMessage("Do you want to change strike? Now " + batsman2Name + " will be on strike")
        }else{
            builder.setMessage("Do you want to change strike? Now " + batsman1Name + " will be on strike")
        }
        builder.setCancelable(true)
        builder.setPositiveButton("Yes", object : DialogInterface.OnClickListener {
            override fun onClick(dialog: DialogInterface, id: Int) {
                dialog.cancel()
               changestrike(pid)
            }
        })

        builder.setNegativeButton("No", object : DialogInterface.OnClickListener {
            override fun onClick(dialog: DialogInterface, id: Int) {
                dialog.cancel()
                if(who=="1") {
                    batsman1_check.isChecked=true
                    batsman2_check.isChecked=false
                }else{
                    batsman1_check.isChecked=false
                    batsman2_check.isChecked=true
                }

            }
        })
        val alert = builder.create()
        alert.show()
    }

    /**
     * The parameter named runs carries a player id from changestrik and is passed to
     * StrikeStringRequest. On Success only the scoreboard reload follows. A failed result, a parse
     * error or a network error shows the reason in the fail panel.
     */
    private fun changestrike(runs:String){
        progress_lay("yes")
        fail_lay("no","")
        var queue = sharedQueue()
        var URL=Constant_sc.changeStrike
        var RequestList =
         StrikeStringRequest(this@ScoringScreen,runs,URL, Request.Method.POST, URL,object:Response.Listener<String> {
             override fun onResponse(Response: String?) {
                 try {
                     Log.i("VOLLEY_res", "my responce>>" + Response)
                     val mainObject = JSONObject(Response);

                     var result = mainObject.getString("Result")

                     if ((result == "Success")) {
                         get_sb_data("")
                     }
                     else {
                         fail_lay("yes","Something went wrong please try again")
                         // On success the spinner stays until the scoreboard it reloads is in.
                         progress_lay("no")
                     }
                 } catch (e: JSONException) {
                     e.printStackTrace()
                     progress_lay("no")
                     fail_lay("yes",e.toString())
                     Log.i("VOLLEY_res", "my error>>" + e)
                 }
             }

         },Response.ErrorListener { error ->
             progress_lay("no")
             fail_lay("yes",error.toString())
             Log.i("VOLLEY_res", "my error>>" + error)})

        RequestList.setRetryPolicy(DefaultRetryPolicy(0, 1, 1.0f))
        queue.add(RequestList)
    }


   /**
    * s and msg are passed to DeclearMatchStringRequest. On Success the man-of-the-match screen
    * opens with inningid set to inning, and this screen finishes. The spinner is hidden after
    * either result.
    */
   internal fun declear_match_api(s:String,msg:String){
       progress_lay("yes")
       fail_lay("no","")
        var queue = sharedQueue()
        var URL=Constant_sc.declaredMatch
        var RequestList =
         DeclearMatchStringRequest(this@ScoringScreen,s,msg,URL, Request.Method.POST, URL,object:Response.Listener<String> {
             override fun onResponse(Response: String?) {
               try {
                  Log.i("VOLLEY_resdd", "my responce>>" + Response)
                  val mainObject = JSONObject(Response);

                  var result = mainObject.getString("Result")

                  if ((result == "Success")) {

                      val intent = Intent(this@ScoringScreen, S_Manofmatch_Activty::class.java)
                      intent.putExtra("inningid",inning)
                      startActivity(intent)
                      finish()
                  }
                  else {
                      fail_lay("yes","Something went wrong please try again")
                  }
                  progress_lay("no")
              } catch (e: JSONException) {
                  e.printStackTrace()
                  progress_lay("no")
                  fail_lay("yes",e.toString())
                  Log.i("VOLLEY_resdd", "my error>>" + e)
              }
             }

         },Response.ErrorListener { error ->
             progress_lay("no")
             fail_lay("yes",error.toString())
             Log.i("VOLLEY_resdd", "my error>>" + error)})

        RequestList.setRetryPolicy(DefaultRetryPolicy(0, 1, 1.0f))
        queue.add(RequestList)
    }

    /**
     * Posts a match status with a message. After Success, "Abended" opens the man-of-the-match
     * screen with inningid "pastmatchabon" and closes this one, while "Draw" reloads the
     * scoreboard with Draw=D. For any other status nothing further runs here. Failures hide the
     * spinner and show the reason.
     */
    internal fun abendedapi(status:String,msg:String){
        progress_lay("yes")
        fail_lay("no","")
        var queue = sharedQueue()
        var URL=Constant.api("http://scorer-service.example/api/ScorerApi/CancelMatch")
        var RequestList =
         AbendedapiStringRequest(this@ScoringScreen,status,msg,Request.Method.POST, URL,object:Response.Listener<String> {
             override fun onResponse(Response: String?) {
                 try {
                     Log.i("VOLLEY_res", "my responce>>" + Response)
                     val mainObject = JSONObject(Response);

                     var result = mainObject.getString("Result")

                     if ((result == "Success")) {
                         if(status=="Abended") {
                             var intent =
                                 Intent(
                                     this@ScoringScreen,
                                     S_Manofmatch_Activty::class.java
                                 )
                             intent.putExtra("inningid", "pastmatchabon")
                             startActivity(intent)
                             finish()
                         }else if(status=="Draw"){
                             get_sb_data("D")

                         }
                     }
                     else {
                         progress_lay("no")
                         fail_lay("yes","Something went wrong")
                     }
                 } catch (e: JSONException) {
                     e.printStackTrace()
                     progress_lay("no")
                     fail_lay("yes",e.toString())
                     Log.i("VOLLEY_res", "my error>>" + e)
                 }
             }

         },Response.ErrorListener { error ->
             progress_lay("no")
             fail_lay("yes",error.toString())
             Log.i("VOLLEY_res", "my error>>" + error)})

        RequestList.setRetryPolicy(DefaultRetryPolicy(0, 1, 1.0f))
        queue.add(RequestList)
    }



    /**
     * Saves the bowler tapped in the panel by posting the match ID and the model's ID as RID to
     * saveBowler. On Success the panel closes and the scoreboard reloads. Failures keep the panel
     * open with its fail message, so try_again_bowler can reload the list.
     */
    internal fun changebowler(mGet:Model_class_one){

        val mRID=mGet.getID()

        bowler_lay("yes","yes")
        fail_lay_bowl("no")

        val requestQueue = sharedQueue()
        val stringRequest =
            object : StringRequest(Request.Method.POST, Constant_sc.saveBowler, Response.Listener {
                Log.i("VOLLEY_res", "my responce>>$it")

                try {
                    val jsonObject = JSONObject(it)
                    val result = jsonObject.getString("Result")


                    if (result== "Success") {


                        bowler_lay("no","no")
                        get_sb_data("")

                    } else {
                        fail_lay_bowl("yes")
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                    bowler_lay("yes","no")
                    fail_lay_bowl("yes")
                    Log.i("VOLLEY_res", "error>>$e")

                }
            }, Response.ErrorListener { error ->
                Log.i("VOLLEY_res", "eerr2>>$error")
                bowler_lay("yes","no")
                fail_lay_bowl("yes")


            }) {


                override fun getParams(): Map<String, String> {

                    val requestbody = HashMap<String, String>()
                    requestbody["ID"] = Constant_sc.match_id
                    requestbody["RID"] = mRID


                    return requestbody
                }
            }
        stringRequest.retryPolicy = DefaultRetryPolicy(
            0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
            DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
        )
        requestQueue.add(stringRequest)



    }

    /**
     * A popup route to a bowler change, separate from the panel. It loads the list with only the
     * match ID, and a tap sends that player to changebowlerdialog and closes the popup. The cast
     * to FragmentActivity holds because mContext is this AppCompatActivity.
     */
    internal fun selectbowlerdialog(){
        val mContext:Context=this
        val dialog = Dialog(mContext)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCanceledOnTouchOutside(false)
        dialog.setContentView(R.layout.simple_recyclerview_with_tag_dialog)

        val title_rv = dialog.findViewById<TextView>(R.id.title_recyclerview)
        val rv = dialog.findViewById<RecyclerView>(R.id.new_batsman_rv)
        val progressBar = dialog.findViewById<ProgressBar>(R.id.processing)
        rv.layoutManager =  LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
        title_rv.text="Select New bowler"

         val list =ArrayList<Model_class_one>()

        rv.addOnItemTouchListener(RecyclerItemClickListener(mContext, object : RecyclerItemClickListener.OnItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                changebowlerdialog(list[position])
                dialog.dismiss()
            }
        }))

        progressBar.visibility=View.VISIBLE


        val requestQueue = sharedQueue()
        val stringRequest =
            object : StringRequest(Request.Method.POST, Constant_sc.bolwerList, Response.Listener {
                try {

                    Log.i("VOLLEY_res", "my responce>>$it")
                    list.clear()

                    val jsonarray = JSONArray(it)
                    val jsonarray_length = jsonarray.length()

                    for (i in 0 until jsonarray_length) {
                        val jsonobject = jsonarray.getJSONObject(i)
                        val PID = jsonobject.getString("PID")
                        val PlayerName = jsonobject.getString("PlayerName")
                        val PlayerStyle = jsonobject.getString("PlayerStyle")
                        val Image = jsonobject.getString("Image")
                        val Status = jsonobject.getString("Status")
                        list.add(Model_class_one(PID, PlayerName, Image, PlayerStyle, Status))
                        val adapter =Select_Player_dialog(mContext as FragmentActivity, list)
                        rv.adapter = adapter

                    }
                    progressBar.visibility=View.GONE



                } catch (e: JSONException) {
                    e.printStackTrace()
                    progressBar.visibility=View.GONE
                }

            }, Response.ErrorListener { error ->

                progressBar.visibility=View.GONE

            }) {


                override fun getParams(): Map<String, String> {

                    val Params = HashMap<String, String>()
                    Params["ID"] = Constant_sc.match_id
                    return Params
                }
            }
        stringRequest.retryPolicy = DefaultRetryPolicy(
            0,
            DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
            DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
        )
        requestQueue.add(stringRequest)
        dialog.show()
    }

    /**
     * Posts ID and RID to changeBowler, not to the saveBowler endpoint that changebowler uses. On
     * Success it starts the scoreboard reload and hides the spinner right away. Other outcomes
     * show a fixed retry message.
     */
    internal fun changebowlerdialog(mget: Model_class_one){
        progress_lay("yes")

        val bowlerId=mget.getID()
        val requestQueue = sharedQueue()
        val stringRequest =
            object : StringRequest(Request.Method.POST, Constant_sc.changeBowler, Response.Listener {
                Log.i("VOLLEY_res", "my responce>>$it")

                try {
                    val jsonObject = JSONObject(it)
                    val result = jsonObject.getString("Result")


                    if (result== "Success") {

                       get_sb_data("")

                        progress_lay("no")
                    }else{
                        progress_lay("no")
                        fail_lay("yes","Something went wrong.Please try again later")
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                    progress_lay("no")

                    fail_lay("yes","Something went wrong.Please try again later")
                    Log.i("VOLLEY_res", "error>>$e")

                }
            }, Response.ErrorListener { error ->
                progress_lay("no")
                fail_lay("yes","Something went wrong.Please try again later")


            }) {


                override fun getParams(): Map<String, String> {

                    val requestbody = HashMap<String, String>()
                    requestbody["ID"] = Constant_sc.match_id
                    requestbody["RID"] = bowlerId


                    return requestbody
                }
            }
        stringRequest.retryPolicy = DefaultRetryPolicy(
            0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
            DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
        )
        requestQueue.add(stringRequest)
    }

    /**
     * get is passed to WicketScoreStringRequest, and the URL chosen below depends on whether it is
     * empty. The panel spinner runs during the call. On Success the panel closes, wicktbatid is
     * cleared, the scoreboard reloads and, if comments are on, the comment dialog opens. Any other
     * outcome leaves the panel open with its fail view.
     */
    internal fun WicketScore(get: String){
        val mBID=get
        Log.i("VOLLEY_res", "my id>>$get")

        batsman_lay("yes","yes")
        fail_lay_bat("no")

        val requestQueue = sharedQueue()
        // An empty batsman id finishes the innings instead of recording a wicket
        val stringRequest =
            object : WicketScoreStringRequest(this, mBID, Constant_sc.WicketScore, Request.Method.POST, if(get=="") Constant_sc.WicketInningFinish else Constant_sc.WicketScore, Response.Listener {
                Log.i("VOLLEY_res", "my responce>>$it")

                try {
                    val jsonObject = JSONObject(it)
                    val result = jsonObject.getString("Result")


                    if (result== "Success") {




                        batsman_lay("no","no")
                        wicktbatid=""
                        get_sb_data("")
                        if(coments_active=="yes"){
                            addcomment()
                        }


                    } else {
                        fail_lay_bat("yes")
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                    batsman_lay("yes","no")
                    fail_lay_bat("yes")
                    Log.i("VOLLEY_res", "error>>$e")

                }
            }, Response.ErrorListener { error ->
                Log.i("VOLLEY_res", "eerr2>>$error")
                batsman_lay("yes","no")
                fail_lay_bat("yes")


            }) {
            }
        stringRequest.retryPolicy = DefaultRetryPolicy(
            0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
            DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
        )
        requestQueue.add(stringRequest)

    }

    /**
     * Same flow as WicketScore, but always against the ExtraWicket endpoint, with no empty-id
     * branch.
     */
    internal fun ExtraWicket(get: String){
        val mBID=get
        Log.i("VOLLEY_res", "my id>>$get")

        batsman_lay("yes","yes")
        fail_lay_bat("no")

        val requestQueue = sharedQueue()
        val stringRequest =
            object : ExtraWicketStringRequest(this, mBID, Constant_sc.ExtraWicket, Request.Method.POST, Constant_sc.ExtraWicket, Response.Listener {
                Log.i("VOLLEY_res", "my responce>>$it")

                try {
                    val jsonObject = JSONObject(it)
                    val result = jsonObject.getString("Result")


                    if (result== "Success") {

                        batsman_lay("no","no")
                        wicktbatid=""
                        get_sb_data("")
                        if(coments_active.equals("yes")){
                            addcomment()
                        }



                    } else {
                        fail_lay_bat("yes")
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                    batsman_lay("yes","no")
                    fail_lay_bat("yes")
                    Log.i("VOLLEY_res", "error>>$e")

                }
            }, Response.ErrorListener { error ->
                Log.i("VOLLEY_res", "eerr2>>$error")
                batsman_lay("yes","no")
                fail_lay_bat("yes")


            }) {
            }
        stringRequest.retryPolicy = DefaultRetryPolicy(
            0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
            DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
        )
        requestQueue.add(stringRequest)
    }





    /**
     * The picker covers 1 to 50 overs and starts at totalOver rounded by "%.0f", so 20.0 gives 20.
     * Each change rewrites the label through Html.fromHtml, using the FROM_HTML_MODE_LEGACY
     * overload on API 24 and later and the older overload below that. Only the OK button sends the
     * picked value to update_overs.
     */
    internal fun EditOverdialog() {
        val d = Dialog(this)
        d.setTitle("NumberPicker")
        d.setContentView(R.layout.editovers_dilog)
        val b1 = d.findViewById<Button>(R.id.button1) as Button
        val b2 = d.findViewById<Button>(R.id.button2) as Button
        val value = d.findViewById<View>(R.id.change_value_text) as TextView
        val np = d.findViewById(R.id.numberPicker1) as NumberPicker
        np.maxValue = 50
        np.minValue = 1
        val str = String.format("%.0f", totalOver)
        np.value = Integer.parseInt(str)



        np.wrapSelectorWheel = true
        value.text="Current Over Limit is "+totalOver
        np.setOnValueChangedListener({ picker, oldVal, newVal ->  Log.d("valuechange", "" + newVal)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                value.text= Html.fromHtml("Change Overs limit from "+totalOver+" to "+newVal, Html.FROM_HTML_MODE_LEGACY);
            } else {
                value.text=  Html.fromHtml("Change Overs limit from "+totalOver+" to "+newVal)
            }

            })
        b1.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                update_overs(""+np.value)
                d.dismiss()

                Log.d("valuechange", "" +np.value)
            }
        })
        b2.setOnClickListener { d.dismiss() }
        d.show()
    }

       /**
        * Lists both teams' players in one dialog. progress_lay, fail_lay and try_again_button here
        * are the dialog's own views and shadow the screen's members of the same names. An adapter
        * over the still-empty playersgot is set before the reply, which replaces it with the
        * batting list. Try again closes the dialog and opens a fresh one instead of repeating the
        * request.
        */
       internal fun playerlist(){

        val mContext:Context=this
        val d = Dialog(mContext)
        d.setTitle("NumberPicker")
        d.setContentView(R.layout.players_list_dialog)

        val teamname_tv = d.findViewById<View>(R.id.teamname) as TextView
        val switch_team_button = d.findViewById<View>(R.id.switch_team) as Button
        val try_again_button = d.findViewById<View>(R.id.try_again) as Button


        val team_list_rv = d.findViewById(R.id.team_list) as RecyclerView
        val fail_lay = d.findViewById(R.id.fail_lay) as RelativeLayout
        val progress_lay = d.findViewById(R.id.progress_lay) as RelativeLayout
        val playersgot = ArrayList<Model_class_one>()




        team_list_rv.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)



        val bowlingteamlist_list = ArrayList<Model_class_one>()


        teamname_tv.text=battingTeam




        try_again_button.setOnClickListener {
            d.dismiss()
            playerlist()
        }

        // Swaps the shown team name with the button text and shows the other team's players
        switch_team_button.setOnClickListener {
            // The name label decides which list shows next: while it equals battingTeam, the
            // bowling list is shown after the swap.
            if (teamname_tv.text.toString() == battingTeam) {
                teamname_tv.text = switch_team_button.text
                switch_team_button.text = battingTeam
                team_list_rv.adapter = Select_Player_dialog(this, bowlingteamlist_list)
            } else {
                switch_team_button.text = teamname_tv.text
                teamname_tv.text = battingTeam
                team_list_rv.adapter = Select_Player_dialog(this, playersgot)
            }
        }

        progress_lay.visibility=View.VISIBLE
        fail_lay.visibility=View.GONE

        val requestQueue = sharedQueue()
        val stringRequest =
            object : StringRequest(Request.Method.POST, Constant_sc.finishInningPlayer, Response.Listener {
                Log.i("VOLLEY_res", "my responce>>$it")

                try {

                    playersgot.clear()
                    bowlingteamlist_list.clear()

                    val jsonObject = JSONObject(it)
                    // Entries from "BattingTeamList" go into playersgot, and entries from
                    // "BowlingTeamList" go into bowlingteamlist_list. The switch button relies on
                    // this pairing.
                    val batting_team_list = jsonObject.getJSONArray("BattingTeamList")

                    val list_all_rec_length = batting_team_list.length()

                    for (i in 0 until list_all_rec_length) {
                        val jsonobject = batting_team_list.getJSONObject(i)
                        val PID = jsonobject.getString("PID")
                        val PlayerName = jsonobject.getString("PlayerName")
                        val PlayerStyle = jsonobject.getString("PlayerStyle")
                        val Image = jsonobject.getString("Image")
                        val Status = jsonobject.getString("Status")
                        playersgot.add(Model_class_one(PID, PlayerName, Image, PlayerStyle, Status))
                    }

                    val bowling_team_list = jsonObject.getJSONArray("BowlingTeamList")

                    val bowling_team_list_length = bowling_team_list.length()

                    for (i in 0 until bowling_team_list_length) {
                        val jsonobject = bowling_team_list.getJSONObject(i)
                        val PID = jsonobject.getString("PID")
                        val PlayerName = jsonobject.getString("PlayerName")
                        val PlayerStyle = jsonobject.getString("PlayerStyle")
                        val Image = jsonobject.getString("Image")
                        val Status = jsonobject.getString("Status")
                        bowlingteamlist_list.add(Model_class_one(PID, PlayerName, Image, PlayerStyle, Status))
                    }

                    val adapter =Select_Player_dialog(mContext as FragmentActivity, playersgot)
                    team_list_rv.adapter = adapter
                    progress_lay.visibility=View.GONE



                } catch (e: JSONException) {
                    e.printStackTrace()

                    progress_lay.visibility=View.GONE
                    fail_lay.visibility=View.VISIBLE
                    Log.i("VOLLEY_res", "my responce>>"+e)
                }

            }, Response.ErrorListener { error ->
                Log.i("VOLLEY_res", "VOLLEY>>$error")

                progress_lay.visibility=View.GONE
                fail_lay.visibility=View.VISIBLE

            }) {


                override fun getParams(): Map<String, String> {

                    val Params = HashMap<String, String>()
                    Params["ID"] = Constant_sc.match_id
                    return Params
                }
            }
        stringRequest.retryPolicy = DefaultRetryPolicy(
            0,
            DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
            DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
        )
        requestQueue.add(stringRequest)
           val adapter =Select_Player_dialog(mContext as FragmentActivity, playersgot)
           team_list_rv.adapter = adapter
           d.show()
    }



    /**
     * Sends the new limit as query parameters appended to updateOver. For example, newover "25"
     * ends the URL with "&over=25" after the match id. On Success only a reload follows; otherwise
     * the spinner is hidden and a retry message appears.
     */
    private fun update_overs(newover: String) {

        progress_lay("yes")
        val queue = sharedQueue()
        val url: String =
                Constant_sc.updateOver + "?" + "id=" + Constant_sc.match_id + "&" + "over=" + newover

        val stringRequest: StringRequest = object : StringRequest(Method.POST, url, Response.Listener<String> {
            try {

                val jsonObject = JSONObject(it!!)
                if (jsonObject.getString("Result") == "Success") {

                    get_sb_data("")
                } else {
                    progress_lay("no")
                    fail_lay("yes", "Something Went Wrong\nPlease try again")
                }
            } catch (e: JSONException) {
                e.printStackTrace()
                progress_lay("no")
                fail_lay("yes", "Something Went Wrong\nPlease try again")
            }

        },

                Response.ErrorListener { error -> progress_lay("no")
                fail_lay("yes", "Something Went Wrong\nPlease try again")}) {


        }

        stringRequest.retryPolicy = DefaultRetryPolicy(0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)
//Adding the request to the queue
        queue.add<String>(stringRequest)
    }

    /**
     * Sends MID and status as form params. The raw reply body is shown as a toast, then the
     * spinner is hidden and the scoreboard reloaded.
     */
    private fun changecommentry(status:String) {
        progress_lay("yes")
        val queue = sharedQueue()
        val url_match = Constant_sc.changeCCStatus

        val stringRequest: StringRequest = object : StringRequest(Method.POST, url_match, Response.Listener<String> {
            try {
                Toasting(it)
                progress_lay("no")
                get_sb_data("")
        } catch (e: JSONException) {e.printStackTrace()
                progress_lay("no")
                fail_lay("yes","Something Went Wrong\nPlease try again")
            }

        },

            Response.ErrorListener { progress_lay("no")
                fail_lay("yes","Something Went Wrong\nPlease try again") }) {

            @Throws(AuthFailureError::class)
            override fun getParams(): Map<String, String> {
                val map = HashMap<String, String>()
                map["MID"] = Constant_sc.match_id
                map["status"] = status
                return map
            }
        }
        stringRequest.retryPolicy = DefaultRetryPolicy(0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)
//Adding the request to the queue
        queue.add<String>(stringRequest)
    }

    /**
     * Runs per over: run divided by overs, where overs is balls/6.0. For example, 12 runs off 9
     * balls gives 12 / 1.5 = 8.0, shown as "8.0". 0 runs off 0 balls is 0/0, which formats as
     * "NaN" and is replaced by "0.00". run must parse as an Int.
     */
    internal fun acconomy(balls: Int, run: String): String {
        val eco_f = ((run.toInt() / (balls / 6.0).toFloat()))
        val d = String.format("%.1f", eco_f)
        return if (d.equals("NaN", ignoreCase = true)) {
            "0.00"
        } else {
            d
        }

    }

    /**
     * Strike rate is run / balls × 100, with one decimal: "15" off "10" gives "150.0". "0" off "0"
     * is NaN and returns "0.00". Both arguments are force-unwrapped, so a null input throws.
     */
    internal fun calculate_str(run: String?, balls: String?): String {
        var strik_rate = run!!.toFloat() / balls!!.toFloat() * 100
        val d = String.format("%.1f", strik_rate)
        return if (d.equals("NaN", ignoreCase = true)) {
            "0.00"
        } else {
            d

        }
    }


    /**
     * Turns a ball count into overs notation. For 14 balls, 14 % 6 = 2 and (14 - 2) / 6 = 2,
     * giving "2.2". 6 balls give "1.0" and 0 balls give "0.0".
     */
    internal fun getovers(bawl: Int): String {
        var balls_eco: String
        val bal = bawl % 6
        val ovr = (bawl - bal) / 6

        balls_eco = ovr.toString() + "." + bal.toString()

        return balls_eco
    }


    /**
     * Posts to goToDasboard with the access id appended. Success opens the organiser home and
     * finishes this screen; any other Result text is shown as a toast.
     */
    internal fun dashboard() {


        val queue = sharedQueue()
        val url_match = Constant_sc.goToDasboard + Constant.access_id
        //Creating a string request
        val stringRequest: StringRequest = object : StringRequest(Method.POST, url_match, Response.Listener<String> {

            Log.i("VOLLEY_res", "my responce>>" + it)
            try {

                val jsonObject = JSONObject(it!!)
                val Result = jsonObject.getString("Result")
                if (Result == "Success") {
                    val i = Intent(this@ScoringScreen, MainActivityOrganiser::class.java)
                    startActivity(i)
                    finish()
                } else {
                    Toasting(Result)
                }

            } catch (e: JSONException)
            {
                e.printStackTrace()
                Toasting("Something went wrong")
                if (applicationContext != null) {

                }
            }
        },

                Response.ErrorListener {

                    if (applicationContext != null) {
                        Toasting("Something went wrong")
                    }
                })
        {
        }
        queue.add<String>(stringRequest)
    }

    /**
     * The reply body is not inspected. Any successful reply clears the four Constant login fields,
     * saves them with islogin "no" and moves to the login screen. A network error shows nothing.
     * onResume reads the same preference keys back.
     */
    internal fun logout() {
        val queue = sharedQueue()
        val url_match = Constant.logout + Constant.access_id

        val stringRequest: StringRequest = object : StringRequest(Method.POST, url_match, Response.Listener<String> {
            Log.i("VOLLEY_res", "my responce>>" + it)
            try {

                Toasting("Logout Successfully")
                Constant.roleName = ""
                Constant.userName = ""
                Constant.role = ""
                Constant.access_id = ""

                val myPreferences = getSharedPreferences("loginstatus", Context.MODE_PRIVATE)
                val editor = myPreferences.edit()
                editor.putString("Rolename", Constant.roleName)
                editor.putString("islogin", "no")
                editor.putString("User_Name", Constant.userName)
                editor.putString("role", Constant.role)
                editor.putString("access_id", Constant.access_id)
                editor.apply()
                val i = Intent(this@ScoringScreen, LoginActivity::class.java)
                startActivity(i)
                finish()


            } catch (e: JSONException)
            {
                e.printStackTrace()

                if (applicationContext != null) {
                }
            }
        },

                Response.ErrorListener { if (applicationContext != null) {
                } })
        { }
        queue.add<String>(stringRequest)
    }

    /**
     * Setting isChecked fires the switch's checked-change toast whenever the state actually
     * changes.
     */
    private fun commentscheck()
    {

        coments_switch.isChecked = coments_active == "yes"



    }

    /**
     * Creates a fresh dialog on each call and stores it in addcommentdialog, so undo can dismiss
     * it. The commentary field is shown only when commentaryStatus is "Manual"; otherwise it is
     * hidden, but its text is still sent with the comment.
     */
    private fun addcomment() {

        addcommentdialog = Dialog(this)
        addcommentdialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        addcommentdialog.setCanceledOnTouchOutside(false)
        addcommentdialog.setContentView(R.layout.add_comment_dialog_lay)

        val comentid: EditText = addcommentdialog.findViewById(R.id.comment)
        val comtryid: EditText = addcommentdialog.findViewById(R.id.commentry)
        val back: Button = addcommentdialog.findViewById(R.id.discart)
        val submit: Button = addcommentdialog.findViewById(com.belnolix.nextcricketscoring.R.id.submit)
        val comentrylay: LinearLayout = addcommentdialog.findViewById(R.id.comntrylay)

        if (commentaryStatus == "Manual") {
            comentrylay.visibility = View.VISIBLE
        } else {
            comentrylay.visibility = View.GONE
        }

        back.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                addcommentdialog.dismiss()
            }

        })

        submit.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {

                // The comment is attached to the latest ball of the current over
                val Ball_id: String
                if (list_this_over.size != 0) {
                    Ball_id = list_this_over[list_this_over.size - 1].ballid
                } else {
                    Ball_id = ""
                }
                submit_comments(comentid.text.toString(), comtryid.text.toString(), Ball_id)
                addcommentdialog.dismiss()
            }
        })

        addcommentdialog.show()

    }

    /**
     * Penalty dialog. The picker offers 0 to 10 runs, and run stays "0" until the picker moves. A
     * scorer-match request fills the team ids and names, and the last entry of Match_Details wins;
     * both ids stay empty until that reply arrives. progress_lay, error_lay and try_again here are
     * the dialog's views, shadowing the screen's members. Submit sends team2ID whenever the first
     * team's button is not checked.
     */
    internal fun panaltyruns() {
        val runsdialog: Dialog = Dialog(this)
        runsdialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        runsdialog.setCanceledOnTouchOutside(false)
        runsdialog.setContentView(R.layout.panality_rundialog)

        val np: NumberPicker = runsdialog.findViewById(R.id.numberPicker1)
        val team1check: RadioButton = runsdialog.findViewById(R.id.team1check)
        val team1name: TextView = runsdialog.findViewById(com.belnolix.nextcricketscoring.R.id.team1name)
        val team2check: RadioButton = runsdialog.findViewById(R.id.team2check)
        val team2name: TextView = runsdialog.findViewById(com.belnolix.nextcricketscoring.R.id.team2name)
        val progress_lay:LinearLayout=runsdialog.findViewById(R.id.progress_lay)
        val error_lay:RelativeLayout=runsdialog.findViewById(R.id.error_lay)
        val try_again:Button=runsdialog.findViewById(R.id.try_again)


        val submit: Button = runsdialog.findViewById(com.belnolix.nextcricketscoring.R.id.submit)
        np.maxValue = 10
        np.minValue = 0
        np.wrapSelectorWheel = true



        var team1ID = ""
        var team2ID = ""
        var run = "0"
        // Try again reopens a new dialog, which repeats the team-data request.
        try_again.setOnClickListener {

            runsdialog.dismiss()
            panaltyruns()
        }

        progress_lay.visibility=View.VISIBLE
        error_lay.visibility=View.GONE

        val queue = sharedQueue()
        val url_match = Constant_sc.getScorerMatch + Constant.access_id
        val stringRequest: StringRequest = object : StringRequest(Method.POST, url_match, Response.Listener<String> {
            progress_lay.visibility=View.GONE
            Log.i("VOLLEY_res", "my responce>>" + it)
            try {

                val jsonObject = JSONObject(it!!)
                val Match_Details = jsonObject.getJSONArray("Match_Details")
                if (Match_Details.length() != 0) {
                    for (i in 0 until Match_Details.length())
                    {
                        val obj = Match_Details.getJSONObject(i)
                        team1ID = obj.getString("first_team_id")
                        team2ID = obj.getString("second_team_id")
                        team1name.text = obj.getString("team1_name")
                        team2name.text = obj.getString("team2_name")
                    }

                }
            } catch (e: JSONException) {

                e.printStackTrace()
                progress_lay.visibility=View.GONE
                error_lay.visibility=View.VISIBLE
            }

        },

                Response.ErrorListener {
                    progress_lay.visibility=View.GONE
                    error_lay.visibility=View.VISIBLE
                })
        {
        }
        queue.add<String>(stringRequest)

        submit.setOnClickListener {

            val ID:String
            if(team1check.isChecked){

                ID = team1ID


            } else {
                ID = team2ID
            }
            submit_panaltyruns(ID, run)
            runsdialog.dismiss()
        }

        np.setOnValueChangedListener { picker, oldVal, newVal -> run = "" + newVal }
        team1check.setOnClickListener {
            if (team1check.isChecked) {
                team2check.isChecked = true
            }
            if (team1check.isChecked) {
                team2check.isChecked = false
            }
        }

        team2check.setOnClickListener {
            if (team2check.isChecked) {
                team1check.isChecked = true
            }
            if (team2check.isChecked) {
                team1check.isChecked = false
            }
        }
        runsdialog.show()

    }

    /**
     * Any reply, whatever it says, hides the spinner and reloads the scoreboard. An error only
     * hides the spinner.
     */
    internal fun submit_panaltyruns(team1ID: String, runs: String) {
        progress_lay("yes")
        val queue = sharedQueue()
        val url_match = Constant_sc.penaltyRun

        val stringRequest: StringRequest = object : StringRequest(Method.POST, url_match, Response.Listener<String> {
            Log.i("VOLLEY_res", "my responce>>" + it)
            try {
                progress_lay("no")
                get_sb_data("")
        } catch (e: JSONException) {e.printStackTrace()
                progress_lay("no")
                if (applicationContext != null) {

                }
            }

        },

                Response.ErrorListener { if (applicationContext != null) {
                    progress_lay("no")
                } })
        {

            @Throws(AuthFailureError::class)
            override fun getParams(): Map<String, String> {
                val map = HashMap<String, String>()
                map["MatchID"] = Constant_sc.match_id
                map["TeamID"] = team1ID
                map["PenaltyRuns"] = runs
                return map
            }
        }

        queue.add<String>(stringRequest)
    }

    /**
     * The reply only hides the spinner; nothing is reloaded. ball_id is empty when the current
     * over had no entries when the comment was submitted.
     */
    private fun submit_comments(comment: String, comtry: String, ball_id: String) {
        progress_lay("yes")

        val queue = sharedQueue()
        val url = Constant_sc.saveCommentsCommentary

        val stringRequest: StringRequest = object : StringRequest(Method.POST, url, Response.Listener<String> {
            Log.i("VOLLEY_res", "my responce>>" + it)
            try {

                progress_lay("no")
            } catch (e: JSONException) {
                e.printStackTrace()
                progress_lay("no")

                if (applicationContext != null) {

                }
            }

        },

                Response.ErrorListener {
                    if (applicationContext != null) {
                        progress_lay("no")
                    }
                })
        {

            @Throws(AuthFailureError::class)
            override fun getParams(): Map<String, String> {
                val map = HashMap<String, String>()
                map["ball_id"] = ball_id
                map["commentary"] = comtry
                map["comment"] = comment
                return map
            }
        }
        queue.add<String>(stringRequest)
    }


    /**
     * Retire-hurt entry reuses the wicket layout with its count-ball box made visible. Submit
     * stores the choice in fields rather than sending it: isballcount, runwithwick ("0" if the
     * ball is not counted) and wicktbatid. It then opens the new-batsman panel. If neither batsman
     * is chosen, only an alert appears and the dialog stays open.
     */
    fun doretirehurt(){


      val retire_dialog:Dialog=Dialog(this)
        retire_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        retire_dialog.setCanceledOnTouchOutside(false)
        retire_dialog.setContentView(R.layout.wicket_done_layout)
        // Runs taken on the ball; reset to 0 when the ball is not counted
        var runStr: String ="0"
        val b1_check =retire_dialog.findViewById<RadioButton>(R.id.b1_check)
        val b2_check=retire_dialog.findViewById<RadioButton>(R.id.b2_check)
        val b1name=retire_dialog.findViewById<TextView>(R.id.b1_name)
        val b1score=retire_dialog.findViewById<TextView>(R.id.b1_score)
        val b1str=retire_dialog.findViewById<TextView>(R.id.b1_str)
        val b2name=retire_dialog.findViewById<TextView>(R.id.b2_name)
        val b2score=retire_dialog.findViewById<TextView>(R.id.b2_score)
        val b2str=retire_dialog.findViewById<TextView>(R.id.b2_str)
        val runs=retire_dialog.findViewById<TextView>(R.id.runs)
        val run_np=retire_dialog.findViewById<NumberPicker>(R.id.run_np)
        val submit=retire_dialog.findViewById<Button>(com.belnolix.nextcricketscoring.R.id.submit)
        val countball=retire_dialog.findViewById<CheckBox>(R.id.countball)
        countball.visibility=View.VISIBLE
        countball.setOnCheckedChangeListener(RetireHurtCheckedListener(run_np,runs))

        b1name.text=batsman1_name.text
        b1score.text=batsman1_score.text
        b1str.text=batsman1_str.text
        b2name.text=batsman2_name.text
        b2score.text=batsman2_score.text
        b2str.text=batsman2_str.text
        runs.text="0 Runs"
        run_np.maxValue=7
        run_np.minValue=0
        run_np.wrapSelectorWheel=true
        run_np.setOnValueChangedListener { _, _, newVal ->
            runs.text = "$newVal Runs"
            runStr = newVal.toString()
        }
        b1_check.setOnClickListener(RetireHurtSwapToB1Listener(b2_check,b1_check))
        b2_check.setOnClickListener(RetireHurtSwapToB2Listener(b1_check,b2_check))
        submit.setOnClickListener(object :View.OnClickListener{
            override fun onClick(view: View) {
                if(countball.isChecked)
                {
                    isballcount="Yes"
                }
                else
                {
                    isballcount="No"
                    runStr="0"
                }
                if(b1_check.isChecked)
                {

                    runwithwick=runStr
                    wicktbatid=batsman1ID
                    selctnewbatsman("yes")
                    retire_dialog.dismiss()
                }
                else if(b2_check.isChecked)
                {
                    runwithwick = runStr
                    wicktbatid = batsman2ID
                    selctnewbatsman("yes")
                    retire_dialog.dismiss()

                }
                else
                {
                    val alertDialogBuilder = AlertDialog.Builder(this@ScoringScreen)
                    alertDialogBuilder.setMessage("Please select a batsman")
                    alertDialogBuilder.setCancelable(true)

                    alertDialogBuilder.setPositiveButton(
                        "ok"
                    ) { dialog, id ->
                    }

                    val alertDialog = alertDialogBuilder.create()
                    alertDialog.show()
                }
            }

        })

        retire_dialog.show()


     }

    override fun onBackPressed() {
        Log.d("ondestroycalled","tru")
        super.onBackPressed()
    }

    fun Toasting(title:String)
    {
        Toast.makeText(this,title,Toast.LENGTH_SHORT).show()
    }

    /**
     * Copies the stored login values back into Constant each time the screen resumes, but only
     * when islogin is "yes" in any case. The non-null defaults mean each getString returns a
     * value.
     */
    override fun onResume() {
       super.onResume()

        val loginstatus= this.getSharedPreferences("loginstatus", Context.MODE_PRIVATE)
        val islogin=loginstatus.getString("islogin","no")!!


        if(islogin.equals("yes",true)) {

            val rolename =loginstatus.getString("Rolename","")
            val user_name =loginstatus.getString("User_Name","")
            val role =loginstatus.getString("role","")
            val access_id =loginstatus.getString("access_id","")

            Constant.roleName=rolename!!
            Constant.userName=user_name!!
            Constant.role=role!!
            Constant.access_id=access_id!!
        }

    }

    /**
     * Pre-fills the name with Constant.userName and hands the four fields, the progress view and
     * the dialog to FeedbackSubmitListener.
     */
    fun feedbackdialog(){
        val feedback_dialog:Dialog=Dialog(this)
        feedback_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        feedback_dialog.setCanceledOnTouchOutside(false)
        feedback_dialog.setContentView(R.layout.feedback)
        val submit=feedback_dialog.findViewById<Button>(com.belnolix.nextcricketscoring.R.id.submit)

        val feed=feedback_dialog.findViewById<TextView>(R.id.feed)
        val phone=feedback_dialog.findViewById<TextView>(com.belnolix.nextcricketscoring.R.id.phone)
        val email=feedback_dialog.findViewById<TextView>(com.belnolix.nextcricketscoring.R.id.email)
        val name=feedback_dialog.findViewById<TextView>(R.id.name)
        val progres_camera=feedback_dialog.findViewById<RelativeLayout>(com.belnolix.nextcricketscoring.R.id.progress)
        name.text=Constant.userName
        feed.setHint("Please briefly explain your problem.So that we can understand and work on it")
        submit.setOnClickListener(FeedbackSubmitListener(this,name,feed,phone,email,progres_camera,feedback_dialog))
        feedback_dialog.show()
    }
    fun isEmailValid(email: String): Boolean {
        return Pattern.compile(
            "^[\\w\\.-]+@([\\w\\-]+\\.)+[A-Z]{2,4}$",
            Pattern.CASE_INSENSITIVE
        ).matcher(email).matches()
    }
  /**
   * Twelve dismissal kinds, each passed to WicketDoneListener as a plain menu title.
   */
  fun wicketdone() {
      val popup = PopupMenu(this,wicket)

      popup.menu.add("Bowled")
      popup.menu.add("Caught")
      popup.menu.add("LBW")
      popup.menu.add("Stumped")
      popup.menu.add("Hit Wicket")
      popup.menu.add("Run Out")
      popup.menu.add("Caught and Bowled")
      popup.menu.add("Retired Out")
      popup.menu.add("Retired Hurt")
      popup.menu.add("Obstructing the field")
      popup.menu.add("Handling the ball")
      popup.menu.add("Mankad Rule")
      popup.setOnMenuItemClickListener(WicketDoneListener(this))
      popup.show() //showing popup menu




  }


    /**
     * Fielder picker for a catch or a stumping: the title depends on wicktype being "Caught", and
     * any other value gets the stumping title. The reply fills list1 from the fielder list,
     * rebuilding the adapter per row. A tap stores that player's ID in catchby_id, opens the
     * new-batsman panel and closes this dialog.
     */
    fun getcatchbyid(){

        val list_dialog1: Dialog
        list_dialog1 = Dialog(this)
        list_dialog1.setCanceledOnTouchOutside(false)
        list_dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE)
        list_dialog1.setContentView(R.layout.simple_recyclerview_with_tag_dialog)

        val list1 = ArrayList<Model_class_one>()
        val text_select = list_dialog1.findViewById<TextView>(R.id.title_recyclerview)
        val new_batsman_rv = list_dialog1.findViewById<RecyclerView>(R.id.new_batsman_rv)

        val processing = list_dialog1.findViewById<ProgressBar>(R.id.processing)
        if (wicktype.equals("Caught")) {
            text_select.text="Select Player who catch the ball"

        } else {
            text_select.text="Select Player did stump"

        }

        new_batsman_rv.setLayoutManager(
            LinearLayoutManager(
                this,
                RecyclerView.VERTICAL,
                false
            )
        );
        val MyRequestQue = sharedQueue()
        val bowlername= Constant_sc.wicketFielderList


        val MyStringRequest = CatchByIdRequest(this,bowlername,
            processing,list1,new_batsman_rv,
            Request.Method.POST,
            Constant_sc.wicketFielderList,
            object : Response.Listener<String> {
                override fun onResponse(response: String?) {
                    try {
                        // The spinner is switched on at the start of reply handling and off after
                        // the loop, so it is hidden once the rows are in or parsing fails.
                        processing.visibility = View.VISIBLE
                        Log.i("VOLLEY_res", "my responce>>" + response)
                        list1.clear()
                        val array = JSONArray(response)
                        for (i in 0 until array.length()) {
                            val jsonObject = array.getJSONObject(i)
                            val pid = jsonObject.getString("PID")
                            val playerName = jsonObject.getString("PlayerName")
                            val playingRole = jsonObject.getString("PlayerStyle")
                            val image = jsonObject.getString("Image")
                            val status = jsonObject.getString("Status")
                            list1.add(Model_class_one(pid, playerName, image, playingRole, status))
                            val adapter = Select_Player_dialog(this@ScoringScreen, list1)
                            new_batsman_rv.adapter = adapter
                        }
                        processing.visibility = View.GONE
                    } catch (e: JSONException) {
                        e.printStackTrace()
                        processing.visibility = View.GONE
                    }
                }
            },
            CatchByIdErrorListener(processing))
        MyStringRequest.retryPolicy = DefaultRetryPolicy(
            0,
            DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
            DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
        )
        MyRequestQue.add(MyStringRequest)

        new_batsman_rv.addOnItemTouchListener(
            RecyclerItemClickListener(
                this,
                object : RecyclerItemClickListener.OnItemClickListener{
                    override fun onItemClick(view: View?, position: Int) {
                        catchby_id = list1.get(position).ID
                        selctnewbatsman("yes")
                        list_dialog1.dismiss()
                    }
                }

            )
        )
        list_dialog1.show()
    }
    /**
     * Run-out counterpart of getcatchbyid with a fixed title. A tap stores the fielder in
     * runOutFielderID, closes the dialog and then opens the new-batsman panel.
     */
    private fun getrunoutbyid() {
        val list_dialog: Dialog
        list_dialog = Dialog(this)
        list_dialog.setCanceledOnTouchOutside(false)
        list_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        list_dialog.setContentView(R.layout.simple_recyclerview_with_tag_dialog)

       val list1 = ArrayList<Model_class_one>()
        val text_select = list_dialog.findViewById<TextView>(R.id.title_recyclerview)
        val new_batsman_rv = list_dialog.findViewById<RecyclerView>(R.id.new_batsman_rv)
        val processing = list_dialog.findViewById<ProgressBar>(R.id.processing)

        text_select.text="Select Player who did Wicket"


        new_batsman_rv.setLayoutManager(
            LinearLayoutManager(
                this,
                RecyclerView.VERTICAL,
                false
            )
        );
        val MyRequestQue = sharedQueue()
        val bowlername=Constant_sc.wicketFielderList


        val MyStringRequest = RunOutByIdRequest(this,bowlername,
            processing,list1,new_batsman_rv,
                Request.Method.POST,
                Constant_sc.wicketFielderList,
                object : Response.Listener<String> {
                    override fun onResponse(response: String?) {
                        try {
                            processing.visibility = View.VISIBLE
                            Log.i("VOLLEY_res", "my responce>>" + response)
                            list1.clear()
                            val array = JSONArray(response)
                            for (i in 0 until array.length()) {
                                val jsonObject = array.getJSONObject(i)
                                val pid = jsonObject.getString("PID")
                                val playerName = jsonObject.getString("PlayerName")
                                val playingRole = jsonObject.getString("PlayerStyle")
                                val image = jsonObject.getString("Image")
                                val status = jsonObject.getString("Status")
                                list1.add(Model_class_one(pid, playerName, image, playingRole, status))
                                val adapter = Select_Player_dialog(this@ScoringScreen, list1)
                                new_batsman_rv.adapter = adapter
                            }
                            processing.visibility = View.GONE
                        } catch (e: JSONException) {
                            e.printStackTrace()
                            processing.visibility = View.GONE
                        }
                    }
                },
            RunOutByIdErrorListener(processing))
        MyStringRequest.retryPolicy = DefaultRetryPolicy(
            0,
            DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
            DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
        )
        MyRequestQue.add(MyStringRequest)
        new_batsman_rv.addOnItemTouchListener(
            RecyclerItemClickListener(
                this,
                object : RecyclerItemClickListener.OnItemClickListener{
                    override fun onItemClick(view: View?, position: Int) {

                       runOutFielderID = list1[position].ID
                        list_dialog.dismiss()
                        selctnewbatsman("yes")
                    }
                }

            )
        )

        list_dialog.show()

    }




    /**
     * Opens the scorecard; the scoreboard reply passes 1 when the toss winner is batting, else 2.
     */
    internal fun first_innin_scorecard(inning: Int) {
        startActivity(Intent(this, BattingScoreboard::class.java))
    }

    /**
     * Resumes a half-entered wicket by asking for the new batsman.
     */
    internal fun batting_dialog(load: Int) {
        selctnewbatsman("yes")
    }

    /**
     * Tied match, super over chosen: the finish-innings panel leads to the super over's openers.
     */
    internal fun dialogShow(status: String) {
        // For example, battingTeam "Lions" and score "145/6" give "Lions (145/6)" on the
        // finish-innings panel.
        finishteam_name_score.text = battingTeam + " (" + currentscore.text + ")"
        finish_inning("yes")
    }

    /**
     * Passes the current inning as inningid, the same extra declear_match_api sets, then closes
     * this screen.
     */
    internal fun match_finished() {
        val intent = Intent(this, S_Manofmatch_Activty::class.java)
        intent.putExtra("inningid", inning)
        startActivity(intent)
        finish()
    }

    internal fun match_finished_self() {
        match_finished()
    }

    internal fun proceed_to_finish_match() {
        match_finished()
    }

    internal fun toast(title: String) {
        Toasting(title)
    }

    /**
     * Run-out entry. runsstring starts at "1" for a no-ball wicket (wicktype "NBWK") and "0"
     * otherwise, and each picker move adds that extra run again, so 2 on the picker gives "3"
     * after a no-ball. The label shows the picker value without that extra run. Submit stores the
     * runs and the dismissed batsman, then opens the fielder picker, which leads on to the
     * new-batsman panel.
     */
    internal fun dorunoutwicket() {

        var runsstring = if (wicktype == "NBWK") "1" else "0"
        val dialog = Dialog(this@ScoringScreen)
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)

            dialog.setCanceledOnTouchOutside(false)
            dialog.setContentView(R.layout.wicket_done_layout)
            val b1_check = dialog.findViewById<View>(R.id.b1_check) as RadioButton
            val b2_check = dialog.findViewById<View>(R.id.b2_check) as RadioButton
            val b1_name = dialog.findViewById<View>(R.id.b1_name) as TextView
            val b1_score = dialog.findViewById<View>(R.id.b1_score) as TextView
            val b1_str = dialog.findViewById<View>(R.id.b1_str) as TextView
            val b2_name = dialog.findViewById<View>(R.id.b2_name) as TextView
            val b2_score = dialog.findViewById<View>(R.id.b2_score) as TextView
            val b2_str = dialog.findViewById<View>(R.id.b2_str) as TextView
            val submit = dialog.findViewById<View>(com.belnolix.nextcricketscoring.R.id.submit) as Button
            val run_np = dialog.findViewById<View>(R.id.run_np) as NumberPicker
            val runs = dialog.findViewById<View>(R.id.runs) as TextView

            b1_name.text = batsman1_name.text
            b1_score.text = batsman1_score.text
            b1_str.text = batsman1_str.text

            b2_name.text = batsman2_name.text
            b2_score.text = batsman2_score.text
            b2_str.text = batsman2_str.text
            runs.text = "Runout + " + 0 + " Runs"
            run_np.maxValue = 7
            run_np.minValue = 0
            run_np.wrapSelectorWheel = true
            run_np.setOnValueChangedListener { picker, oldVal, newVal ->
                runs.text = "Runout +" + newVal + " Runs"
                runsstring = "" + newVal
                if (wicktype == "NBWK"){
                    runsstring = "" + (newVal+1)
                }
            }
            // Only one of the two batsmen can be selected at a time
            b1_check.setOnClickListener {
                b2_check.isChecked = false
                b1_check.isChecked = true
            }
            b2_check.setOnClickListener {
                b1_check.isChecked = false
                b2_check.isChecked = true
            }
            submit.setOnClickListener {
                if (b1_check.isChecked) {
                    runwithwick = runsstring
                    wicktbatid  = batsman1ID
                    getrunoutbyid()
                    dialog.dismiss()
                } else if (b2_check.isChecked) {
                    runwithwick = runsstring
                    wicktbatid  = batsman2ID
                    getrunoutbyid()
                    dialog.dismiss()
                } else {
                    val final_dialog = AlertDialog.Builder(this@ScoringScreen)
                    final_dialog.setTitle("Run out")
                    final_dialog.setMessage("Please select a batsman")
                    final_dialog.setCancelable(true)
                    final_dialog.setPositiveButton("ok") { dialog, which -> }
                    final_dialog.create().show()
                }
            }
            dialog.show()

    }

    /**
     * Add-player dialog with New Player and Existing Player tabs. It stores its search list,
     * no-player label, progress bar and image view in screen fields, so org_data1 and addplayerapi
     * act on the views of the latest dialog opened. Each keystroke in the search box sends a new
     * search, and load and TeamID are passed on to addplayerapi.
     */
    fun addplayer(load: String, TeamID: String) {
        val dialog = Dialog(this@ScoringScreen)
        dialog.requestWindowFeature(Window.FEATURE_ACTION_BAR)

        dialog.setCanceledOnTouchOutside(false)
        dialog.setContentView(R.layout.addplayer_dialog)

        selectimage = dialog.findViewById<View>(R.id.selectimage) as ImageView


        Glide.with(this@ScoringScreen)
                .load(R.drawable.player)
                .apply(RequestOptions.circleCropTransform()).into(selectimage)


        val addplayerbutton = dialog.findViewById<View>(R.id.add_playerbutton) as Button
        val edit_name = dialog.findViewById<View>(R.id.edit_name) as EditText
        val edit_phone = dialog.findViewById<View>(R.id.edit_phone) as EditText
        val tabLayout = dialog.findViewById<View>(R.id.tablay) as TabLayout
        val exiting_player = dialog.findViewById<View>(R.id.exiting_player) as LinearLayout
        val new_player = dialog.findViewById<View>(R.id.new_player) as LinearLayout
        val cross = dialog.findViewById<View>(R.id.cross) as ImageView
        recycler_list = dialog.findViewById<View>(R.id.recycler_list) as RecyclerView
        val search_name = dialog.findViewById<View>(R.id.search_name) as EditText
        noplayer = dialog.findViewById<View>(R.id.noplayer) as TextView
        noplayer.visibility = View.GONE
        recycler_list.layoutManager = LinearLayoutManager(this@ScoringScreen, LinearLayoutManager.VERTICAL, false)

        edit_name.setText("")

        tabLayout.addTab(tabLayout.newTab().setText("New Player"))
        tabLayout.addTab(tabLayout.newTab().setText("Existing Player"))
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                tabLayout.selectedTabPosition
                when (tab.position) {
                    0 -> {
                        new_player.visibility = View.VISIBLE
                        exiting_player.visibility = View.GONE
                    }
                    1 -> {
                        new_player.visibility = View.GONE
                        exiting_player.visibility = View.VISIBLE
                    }
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {

            }

            override fun onTabReselected(tab: TabLayout.Tab) {

            }
        })
        cross.setOnClickListener { dialog.dismiss() }





        search_name.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                org_data1(s.toString(), load)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun afterTextChanged(s: Editable?) {

            }
        })

        val rotatefullscreenImg = dialog.findViewById<View>(R.id.rotate) as ImageView
        progress= dialog.findViewById<View>(com.belnolix.nextcricketscoring.R.id.progress) as ProgressBar
        rotatefullscreenImg.visibility = View.GONE

        addplayerbutton.setOnClickListener {
            // The name is required, while the phone is sent as typed, even when empty.
            if (edit_name.text.toString() == "" || edit_name.text.toString().isEmpty()) {
                edit_name.error = "Please Enter Name"
            } else {
                // Empty encoded means no image was chosen, so the demo player image resource is
                // sent instead.
                if(encoded.isEmpty())
                    encoded = resources.getString(R.string.demoplayerimage)

               addplayerapi(edit_name.text.toString(),edit_phone.text.toString(),dialog,load,TeamID)
            }
        }

        //recycle view
        recycler_list.addOnItemTouchListener(RecyclerItemClickListener(this@ScoringScreen, object : RecyclerItemClickListener.OnItemClickListener {
            override fun onItemClick(view: View, position: Int) {

            }

        }))
        dialog.show()

    }
    /**
     * Posts teamID, playername, phone and imagestring. After a Success, an empty newbatsman, as
     * sent by the bowler panel's add button, reloads the bowler list with "Yes". Any other value
     * goes back to selctnewbatsman unchanged.
     */
    private fun addplayerapi(nam: String, phon: String,dialog: Dialog,newbatsman: String,teamID: String) {
        progress.visibility =View.VISIBLE
        val queue = sharedQueue()
        val url = Constant_sc.addPlayerDirectly

        val stringRequest = object : StringRequest(Method.POST, url, Response.Listener { response ->
            Log.i("VOLLEY_res", "my responce>>" + response)
            try {
                // The dialog closes and the follow-up selection starts only after the server
                // replies "Success"; otherwise the dialog stays open with the progress bar hidden.
                val result = JSONObject(response).getString("Result")
                if (result != "Success") {
                    progress.visibility =View.GONE
                    Toasting(result)
                    return@Listener
                }
                dialog.dismiss()
                Toasting("Player Added Successfully")
                if(newbatsman =="") {
                    val newplayer = "Yes"
                    selectbowler(newplayer)
                }else{
                    selctnewbatsman(newbatsman)
                }
            } catch (e:JSONException) {
                e.printStackTrace()
                Log.i("VOLLEY_res", "error>>$e")
                progress.visibility =View.GONE
            }
        }, Response.ErrorListener { error ->
            Log.i("VOLLEY_res", "eerr2>>$error")
            progress.visibility =View.GONE

        }) {


            @Throws(AuthFailureError::class)
            override fun getParams(): Map<String, String> {
                val params = HashMap<String, String>()
                params["teamID"] = teamID
                params["playername"] = nam
                params["phone"] = phon
                params["imagestring"] = encoded
                return params
            }
        }
        stringRequest.retryPolicy = DefaultRetryPolicy(0, 1, 1.0f)
        queue.add(stringRequest)


    }
    /**
     * Searches players by the typed text, URL-encoded as UTF-8, so "a b" becomes "a+b", and
     * refills list for PlayerSearchDialog. An empty array shows the no-player label. Each
     * keystroke issues its own request, and replies are applied in whatever order they arrive.
     */
    internal fun org_data1(text: String, load: String) {

        val queue = sharedQueue()
        val url = Constant.searchPlayerList + Constant.access_id + "&search=" + URLEncoder.encode(text, "UTF-8")

        val player_request: StringRequest = object : StringRequest(Method.POST, url, Response.Listener { response ->
            Log.i("VOLLEY_res", "my responce>>$response")
            try {
                  list.clear();
                val jsonArray = JSONArray(response)
                if (jsonArray.length() == 0) {
                    noplayer.visibility = View.VISIBLE
                    noplayer.text = "No player with this name"
                } else {
                    noplayer.visibility = View.GONE
                    noplayer.text = "No player with this name"
                }
                for (i in 0 until jsonArray.length()) {
                    val jsonObject =  jsonArray.getJSONObject(i);
                    var id = jsonObject.getString("ID");
                    var name = jsonObject.getString("Name");
                    var image = jsonObject.getString("Image");
                    var phone = jsonObject.getString("Phone");
                    var team = jsonObject.getString("Team");
                    list.add( Model_class_one(id,name,image,phone,team))
                }
                recycler_list.adapter =  PlayerSearchDialog(this@ScoringScreen,list)


            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }, Response.ErrorListener { error ->
            Log.i("VOLLEY_res", "eerr2>>$error")

        })
        {
            // Empty headers and params: everything the search needs is in the URL.
            override fun getHeaders(): Map<String, String> {
                val params = HashMap<String, String>()
                return params
            }

            @Throws(AuthFailureError::class)
            override fun getParams(): Map<String, String> {
                val params = HashMap<String, String>()
                return params
            }
        }
        queue.add(player_request)
    }

}
