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

/**
 * Scoring screen of a match. Holds the view references and the scoring
 * state fields kept during a match, such as teams, batsmen, bowler,
 * run counts and buttons.
 */
class ScoringScreen : AppCompatActivity(){

    /**
     * A Double, unlike the other counters here, which are Ints.
     */
    private var TotalOver : Double = 0.0
    private var LeadRun : Int = 0
    private var DefictRun : Int = 0
    /**
     * False by default, so a new screen starts in the normal state.
     */
    private var SuperOver : Boolean = false



    /**
     * Every lateinit view below must be assigned before its first read. Reading one earlier throws
     * UninitializedPropertyAccessException instead of returning null.
     */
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
     * Public, unlike the other fields, so it can be reached from outside this class. It is still
     * lateinit and must be assigned before use.
     */
    public lateinit var addcommentdialog: Dialog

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
     * These lists are created empty when the activity is built, so reading them before any data
     * arrives gives an empty list, not null.
     */
    private var list_batting: ArrayList<Model_class_one> = ArrayList()
    private var list_bowling: ArrayList<Model_class_one> = ArrayList()
    /**
     * The IDs and names below start as empty strings, not null, so code that needs a real value
     * must check for emptiness itself.
     */
    private var MatchID: String = ""
    private var BowlingTeamID: String = ""
    private var BattingTeamID: String = ""
    private var Inning: String = ""
    private var CommentaryStatus: String = ""
    private var MatchType: String = ""
    private var OverLimit: String = ""
    private var Batsman1ID: String = ""
    private var Batsman2ID: String = ""
    private var Bowler_id: String = ""
    private var Batsman1Name: String = ""
    private var Batsman2Name: String = ""
    private var BattingTeam: String = ""
    private var Team2Name: String = ""
    private var Run: String = ""
    private var wicktype: String = ""
    /**
     * Flags here are plain strings rather than Booleans, so any check against them is
     * case-sensitive. This one starts as "Yes" with a capital letter, while the flags below start
     * in lowercase.
     */
    private var isballcount: String = "Yes"

    private var wicktbatid: String = ""
    private var runwithwick: String = ""
    private var RunOutFielderID: String = ""
    private var catchby_id: String = ""
    private var nb_runs_type: String = ""
    /**
     * Starts as "no", so the comments state is off until it is set otherwise.
     */
    private var coments_active: String = "no"
    /**
     * Starts as "yes" before anything has been played in this activity instance.
     */
    private var ftimeplay: String = "yes"
    /**
     * Starts as "no", so the undo state is off until it is set otherwise.
     */
    private var canundo: String = "no"
    lateinit var scorecard: Button
    private var list_main: ArrayList<Model_class_one> = ArrayList()
    /**
     * Holds Mini_model entries, unlike the other lists, which hold Model_class_one.
     */
    private var list_this_over: ArrayList<Mini_model> = ArrayList()
    lateinit var new_batsman_rv: RecyclerView
    lateinit var new_bowler_rv: RecyclerView
    /**
     * Starts empty. Code that reads it must handle the empty value itself.
     */
    private var encoded: String = ""
    private var list: ArrayList<Model_class_one> = ArrayList()

}
