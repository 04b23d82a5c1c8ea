package belnolix.com.nextcricketscoring.scorer

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.RelativeLayout
import android.widget.Switch
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.floatingactionbutton.FloatingActionButton
import java.util.ArrayList
import belnolix.com.nextcricketscoring.R
import belnolix.com.nextcricketscoring.admin.models.Model_class_one
import belnolix.com.nextcricketscoring.java_classes.SquareButton

/**
 * Scoring screen for a live innings, where the layouts for progress, failure, batsman selection,
 * bowler selection and finishing an innings all live in one layout and are shown or hidden in
 * place.
 */
class ScoringScreen : AppCompatActivity() {

    lateinit var sharelay:LinearLayout
    lateinit var rqrr_lay:LinearLayout

    //i.scoring screen
    lateinit var tosswinner: TextView
    lateinit var totalovers: TextView
    lateinit var currentscore: TextView
    lateinit var currentovers: TextView
    lateinit var team1_name:TextView
    lateinit var currentscore_m: TextView
    lateinit var currentovers_m: TextView
     lateinit var team2_name: TextView
    lateinit var team2_score: TextView
     lateinit var score_to_win: TextView
     lateinit var batsman1_name: TextView
     lateinit var batsman1_score: TextView
     lateinit var batsman1_str: TextView
     lateinit var batsman2_name: TextView
     lateinit var batsman2_score: TextView
     lateinit var batsman2_str: TextView
     lateinit var bowler_name: TextView
     lateinit var bowler_score: TextView
     lateinit var bowler_overs: TextView
     lateinit var extra_runs: TextView
   lateinit var current_run_rate: TextView
   lateinit var req_run_rate: TextView
   lateinit var this_over_rv: RecyclerView
   lateinit var one_scr: SquareButton
   lateinit var two_scr: SquareButton
   lateinit var three_scr: SquareButton
    lateinit var four_scr: SquareButton
    lateinit var five_scr: SquareButton
    lateinit var six_scr: SquareButton
    lateinit var wicket: SquareButton
    lateinit var dot_scr: SquareButton
    lateinit var seven_scr: SquareButton
    lateinit var more_options_sb: SquareButton
    lateinit var no_ball: SquareButton
    lateinit var leg_bye: SquareButton
    lateinit var bye_runs: SquareButton
    lateinit var wide_ball: SquareButton
    lateinit var undo_ball: SquareButton
    lateinit var batsman1_check: RadioButton
    lateinit var batsman2_check:RadioButton
    lateinit var coments_switch: Switch


    /**
     * Bound like the other views; its handler is attached in clicks().
     */
    lateinit var logout: FloatingActionButton

    //error_screen
    lateinit var fail_lay: RelativeLayout
    lateinit var try_again: Button


    //processing layout assignment
    lateinit var progress_lay: RelativeLayout


    //select batsman
    lateinit var select_batsman_lay: RelativeLayout
    lateinit var new_batsman_rv: RecyclerView
    lateinit var processing_batsman: ProgressBar



    // get bowler details
    lateinit var select_bowler_lay: RelativeLayout
    lateinit var new_bowler_rv: RecyclerView
    lateinit var processing_bowler: ProgressBar
    lateinit var fail_bowler_lay: RelativeLayout
    lateinit var fail_batting_lay: RelativeLayout
    lateinit var try_again_bowler: Button
    lateinit var try_again_batting: Button

    // finish inning dialog

    lateinit var finish_inning_f_lay: RelativeLayout
    lateinit var finish_inning: Button
    lateinit var finishteam_name_score: TextView
    lateinit var scorecard:Button

    lateinit var swiperefresh: SwipeRefreshLayout
    /**
     * Starts empty and is held by the activity, so it lives as long as this screen does.
     */
    var list =ArrayList<Model_class_one>()
    lateinit var error: TextView
    //add comment dialog
    lateinit var addcommentdialog: Dialog
     lateinit var inning_number: TextView




    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before assignids(), otherwise every findViewById lookup returns
        // null and the non-null lateinit assignments throw.
        setContentView(R.layout.activity_scoring_screen)
        // Views must be bound before clicks() and get_sb_data() run, since both read lateinit
        // fields and would throw UninitializedPropertyAccessException if called earlier.
        assignids()
        clicks()
        // Called with an empty string on first load.
        get_sb_data("")
        commentscheck()
        // The comment dialog is created only after get_sb_data() and commentscheck() have run, so
        // any code reached from those calls that touches addcommentdialog before this line would
        // fail on an uninitialized lateinit.
        addcommentdialog= Dialog(this)

    }

    /**
     * Binds every view field from activity_scoring_screen; each id must exist in that layout,
     * because assigning a missing view to a non-null lateinit field throws at startup.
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
        // The over strip scrolls horizontally so each ball of the current over sits side by side
        // in one row.
        this_over_rv.layoutManager= LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false)
        error= findViewById(R.id.error)


        select_bowler_lay= findViewById(R.id.select_bowler_lay)
        new_bowler_rv= findViewById(R.id.new_bowler_rv)
         processing_bowler= findViewById(R.id.processing_bowler)
        fail_bowler_lay= findViewById(R.id.fail_bowler_lay)
        fail_batting_lay= findViewById(R.id.fail_batting_lay)
        try_again_bowler= findViewById(R.id.try_again_bowler)
        try_again_batting= findViewById(R.id.try_again_batting)
        // Bowler and batsman pickers use vertical lists, unlike the horizontal over strip.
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


}
