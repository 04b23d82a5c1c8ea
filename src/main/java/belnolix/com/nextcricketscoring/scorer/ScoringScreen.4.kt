package belnolix.com.nextcricketscoring.scorer

import android.content.Intent
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RelativeLayout
import android.widget.Switch
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.VolleyError
import com.android.volley.toolbox.Volley
import com.google.android.material.floatingactionbutton.FloatingActionButton
import org.json.JSONException
import org.json.JSONObject
import belnolix.com.nextcricketscoring.R
import belnolix.com.nextcricketscoring.java_classes.RecyclerItemClickListener
import belnolix.com.nextcricketscoring.java_classes.SquareButton
import belnolix.com.nextcricketscoring.scorer.constant_scorer.Constant_sc

// Live scoring screen: score buttons, strike changes, scoreboard and wagon wheel requests.
class ScoringScreen : AppCompatActivity() {

    lateinit var batsman1_check: RadioButton
    lateinit var batsman2_check: RadioButton
    lateinit var logout: FloatingActionButton
    lateinit var wide_ball: SquareButton
    lateinit var no_ball: SquareButton
    lateinit var wicket: SquareButton
    lateinit var four_scr: SquareButton
    lateinit var six_scr: SquareButton
    lateinit var undo_ball: SquareButton
    lateinit var more_options_sb: SquareButton
    lateinit var leg_bye: SquareButton
    lateinit var bye_runs: SquareButton
    lateinit var new_bowler_rv: RecyclerView
    lateinit var new_batsman_rv: RecyclerView
    lateinit var coments_switch: Switch
    lateinit var dot_scr: SquareButton
    lateinit var one_scr: SquareButton
    lateinit var two_scr: SquareButton
    lateinit var three_scr: SquareButton
    lateinit var five_scr: SquareButton
    lateinit var seven_scr: SquareButton
    lateinit var fail_lay: RelativeLayout
    lateinit var progress_lay: RelativeLayout
    lateinit var finish_inning: Button
    lateinit var scorecard: Button
    lateinit var try_again: Button
    lateinit var try_again_batting: Button
    lateinit var try_again_bowler: Button

    /**
     * Wires every control on the screen. It must run after the lateinit views are assigned, or the
     * first access throws UninitializedPropertyAccessException.
     */
    private fun clicks() {

        // Retrying reloads the scoreboard with an empty Draw value, the same as a plain reload.
        try_again.setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
                get_sb_data("")
            }
        } )

        scorecard.setOnClickListener {
                val ithome = Intent(this, BattingScoreboard::class.java)
                startActivity(ithome)
        }

        finish_inning.setOnClickListener(  FinishInningListener(this));

        logout.setOnClickListener (LogoutListener(this));

        // The click listener is the only place that changes coments_active, flipping it between
        // the strings "yes" and "no". Any other value becomes "yes" on the next tap.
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

        // This listener only shows a toast. The comment state itself is kept by the click listener
        // above, so both fire on a user tap.
        coments_switch.setOnCheckedChangeListener(object :CompoundButton.OnCheckedChangeListener{
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                if (isChecked) {
                    Toasting("Comments and Commentary is enable")
                } else {
                    Toasting("Comments and Commentary is disable")
                }
            }
        } )

        // The safe call means a layout without wegan_switch simply gets no listener. The switch's
        // checked state is set afterwards from the stop-wheel response.
        findViewById<Switch>(R.id.wegan_switch)?.setOnClickListener(object :View.OnClickListener{
            override fun onClick(p0: View?) {
                stopwheel()
            }

        } )

        // Each run button sends its run count as a string, with an empty second argument.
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

        // Seven gets its own button even though it is rare.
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

        undo_ball.setOnClickListener (UndoBallListener(this));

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

        // The extra type ("LB" or "B") is sent together with the button that was pressed.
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

        batsman1_check.setOnCheckedChangeListener (Batsman1CheckedListener);

        batsman2_check.setOnCheckedChangeListener   (Batsman2CheckedListener);

        // The two radio buttons act as a pair. Striker changes to batsman 2 only when batsman 1
        // was checked, and then batsman 1 is cleared by hand because they are not in a RadioGroup.
        batsman2_check.setOnClickListener (object : View.OnClickListener{
            override fun onClick(p0: View?) {
                if (batsman1_check.isChecked){
                    changestrik(batsman2ID,"1")
                    batsman1_check.setChecked(false)
                }
                Log.i("isCheckedcheck", "clicked>>")
            }
        });

        // This mirrors the batsman 2 handler. Strike changes to batsman 1 only if batsman 2 was
        // checked before the tap.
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

        // The new-batsman selection is closed first, then the scoreboard is fetched again to
        // refresh the state.
        try_again_batting.setOnClickListener (object : View.OnClickListener{
            override fun onClick(p0: View?) {
                selctnewbatsman("no")
                get_sb_data("")
            }
        } );


        new_bowler_rv.addOnItemTouchListener(RecyclerItemClickListener(this, NewBowlerItemClickListener(this)));
        new_batsman_rv.addOnItemTouchListener(RecyclerItemClickListener(this,NewBatsmanItemClickListener(this)));

        // Closing the batting dialog hides both parts of the batsman layout.
        findViewById<ImageView>(R.id.closeBattingDialog).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View?) {
                batsman_lay("no", "no")
            }
        })



    }


    /**
     * Fetches the scoreboard for the current match. draw is appended raw as the Draw query value,
     * so "" still sends "&Draw=".
     */
    fun get_sb_data(draw: String) {
        recyclerview()
        // The progress view is shown and the failure view hidden before the request, so a retry
        // always starts from a clean state.
        progress_lay("yes")
        fail_lay("no","")
        // A new request queue is created on every call rather than being shared.
        val queue = Volley.newRequestQueue(this)
        val get_sb_data_url: String = Constant_sc.getScoreBoardData + Constant_sc.match_id + "&Draw=" + draw

        Log.i("get_sb_dataurl", "my responce>>" + get_sb_data_url)
        val sbDataRequest = object:ScoreBoardRequest(this ,get_sb_data_url, Request.Method.POST,get_sb_data_url, GetSbDataResponseListener(this), object :Response.ErrorListener{
            override fun onErrorResponse(p0: VolleyError?) {
                    // On failure, progress is hidden and the error text is shown in the failure
                    // layout.
                    progress_lay("no")
                    fail_lay("yes",p0.toString())
                    Log.i("VOLLEY_res", "my error scoring>>" + p0)
            }
        }){}
        queue.add(sbDataRequest)
    }


    /**
     * Asks for the last ball activity to decide whether the wagon wheel is shown.
     */
    fun checkweganwheel(){
        val queuee = Volley.newRequestQueue(this)
        val Checkwheeldata: String = Constant_sc.lastBowlActivity

        val stringRequest3 = object : CheckWagonWheelRequest(this,Checkwheeldata,Request.Method.POST,Checkwheeldata, object :Response.Listener<String>{
            override fun onResponse(response: String?) {
                try {
                    val jsonObject = JSONObject(response)
                    // "Activity" is read before "ShowWagonWheel" is checked. A response without it
                    // throws even when no wheel is wanted.
                    val activity = jsonObject.getString("Activity")
                    if (jsonObject.getBoolean("ShowWagonWheel")) {
                        showweganwheel(activity)
                    }
                    // Progress is hidden only after the response parses. On a JSONException the
                    // progress view stays visible.
                    progress_lay("no")
                } catch ( e: JSONException) {
                    e.printStackTrace()
                }
            }
        }, CheckWagonWheelErrorListener){}

        // The initial timeout is 0. The retry count and backoff multiplier are Volley's defaults.
        stringRequest3.retryPolicy = DefaultRetryPolicy(
            0,
            DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
            DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)
        queuee.add(stringRequest3)
    }

    /**
     * Sends the wagon-wheel side and the runs for the ball.
     */
    private fun AddScorePointwheel(side: String, runs: String) {
        val queueee = Volley.newRequestQueue(this)
        val AddScorePointwheeldata: String = Constant_sc.addScorePoint

        val stringRequest10 = object : AddScorePointRequest(this,side, runs,AddScorePointwheeldata,Request.Method.POST,AddScorePointwheeldata, AddScorePointSuccessListener,AddScorePointErrorListener){}

        // Uses the same zero-timeout retry policy as the other wagon-wheel calls.
        stringRequest10.retryPolicy = DefaultRetryPolicy(
            0,
            DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
            DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)
        queueee.add(stringRequest10)
    }
    /**
     * Skips the wagon wheel for the current match. It uses match_id from Constant_sc, not a
     * parameter.
     */
    private fun skipwheel() {
        val queueee = Volley.newRequestQueue(this)
        val AddScorePointwheeldata: String = Constant_sc.skipWagonWheel + Constant_sc.match_id

        val stringRequest10 = object : SkipWagonWheelRequest(AddScorePointwheeldata,Request.Method.POST,AddScorePointwheeldata,SkipWagonWheelSuccessListener,SkipWagonWheelErrorListener){}

        stringRequest10.retryPolicy = DefaultRetryPolicy(
            0,
            DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
            DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)
        queueee.add(stringRequest10)
    }
    /**
     * Toggles the wagon wheel stop state on the server for the current match.
     */
    private fun stopwheel() {
        val queueee = Volley.newRequestQueue(this)
        val AddScorePointwheeldata: String = Constant_sc.stopWagonWheel + Constant_sc.match_id

        val stringRequest10 = object : StopWagonWheelRequest(this,AddScorePointwheeldata,Request.Method.POST,AddScorePointwheeldata, object :Response.Listener<String>{
            override fun onResponse(response: String?) {
                try {
                    // A missing or non-boolean "Status" throws a JSONException, and the switch is
                    // left unchanged.
                    val status = JSONObject(response).getBoolean("Status")
                    // The switch shows the opposite of the returned stop status
                    findViewById<Switch>(R.id.wegan_switch)?.setChecked(!status)
                } catch ( e: JSONException) {
                    e.printStackTrace()
                }
            }
        }, StopWagonWheelErrorListener){}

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
        // The this-over containers differ in type, LinearLayout and RelativeLayout, so each lookup
        // must match its layout.
        findViewById<LinearLayout>(R.id.thisoverrvlay).setVisibility(gone);
        findViewById<RelativeLayout>(R.id.thisoverrvlay2).setVisibility(gone);
        findViewById<LinearLayout>(R.id.commentrystatuslay).setVisibility(gone);

    }
    lateinit var batsman1_score: TextView
    lateinit var batsman1_str: TextView
    lateinit var batsman2_score: TextView
    lateinit var batsman2_str: TextView
    lateinit var bowler_score: TextView
    lateinit var bowler_overs: TextView
}
