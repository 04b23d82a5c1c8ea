package belnolix.com.nextcricketscoring.scorer

import android.app.Dialog
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import belnolix.com.nextcricketscoring.admin.models.Model_class_one
import belnolix.com.nextcricketscoring.scorer.constant_scorer.Mini_model

/**
 * Scoring screen state. Match, team and player IDs and names are held as strings, with "" meaning
 * not yet set.
 */
class ScoringScreen : AppCompatActivity() {

    lateinit var addcommentdialog: Dialog
    // variables
    var TotalOver = 0.0
    var SuperOver = false
    var LeadRun = 0
    var DefictRun = 0
    //---------------------------------promise coments image----------------------------
    internal var encoded = ""

    /**
     * Candidate batsmen and bowlers, kept as separate lists so the two pickers fill independently.
     */
    internal var list_batting: ArrayList<Model_class_one> = ArrayList()
    internal var list_bowling: ArrayList<Model_class_one> = ArrayList()

    var MatchID = ""
    var BowlingTeamID = ""
    var BattingTeamID = ""
    var Inning = ""
    var CommentaryStatus = ""
    var MatchType = ""
    var OverLimit = ""

    var Batsman1ID = ""
    var Batsman2ID = ""
    var Bowler_id = ""

    var Batsman1Name = ""
    var Batsman2Name = ""
    var BattingTeam = ""
    var Team2Name = ""
    var Run = ""
    var wicktype = ""
    /**
     * Defaults to "Yes", so a delivery counts toward the over unless this is switched off.
     */
    var isballcount = "Yes"
    /**
     * Set only when a wicket falls, because it names which batsman is out, which need not be the
     * striker.
     */
    var wicktbatid = "" // wicket goes batsman id
    var runwithwick = ""//Run with wiket type
    var RunOutFielderID = ""
    /**
     * Only meaningful for a "caught" dismissal and left "" for other wicket types.
     */
    var catchby_id = "" // fielder make catch while "caught"
    var nb_runs_type = ""

    /**
     * Flags here are the strings "yes"/"no" rather than Boolean, so any check must match the exact
     * lowercase text.
     */
    var coments_active = "no"
    var ftimeplay = "yes"
    var canundo = "no"

    internal var list_main: ArrayList<Model_class_one> = ArrayList()
    /**
     * Deliveries of the current over only, kept apart from list_main.
     */
    internal var list_this_over: ArrayList<Mini_model> = ArrayList()

    lateinit var header: ImageView
    lateinit var rotate: ImageView

    lateinit var scorecard: Button

    //top_score
    lateinit var selectimage: ImageView

    lateinit var finish_inning: Button
    lateinit var try_again: Button
    lateinit var logout: FloatingActionButton
    lateinit var finishteam_name_score: TextView

    lateinit var progress_lay: RelativeLayout
    lateinit var fail_lay: RelativeLayout
    lateinit var select_batsman_lay: RelativeLayout
    lateinit var finish_inning_f_lay: RelativeLayout
    lateinit var rqrr_lay: LinearLayout
    lateinit var sharelay: LinearLayout
    lateinit var select_bowler_lay: RelativeLayout
    lateinit var fail_batting_lay: RelativeLayout
    lateinit var fail_bowler_lay: RelativeLayout
    lateinit var try_again_batting: Button
    lateinit var try_again_bowler: Button
    lateinit var noplayer: TextView
    lateinit var checkedbox: CheckBox

    //------------------------------------progressive dilog----------------------
    lateinit var progress: ProgressBar
    lateinit var processing_bowler: ProgressBar
    lateinit var processing_batsman: ProgressBar

    lateinit var new_bowler_rv: RecyclerView
    lateinit var new_batsman_rv: RecyclerView
    lateinit var recycler_list: RecyclerView

}
