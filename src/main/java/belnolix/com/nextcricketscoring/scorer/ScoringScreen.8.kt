package belnolix.com.nextcricketscoring.scorer

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.NumberPicker
import android.widget.RadioButton
import android.widget.RelativeLayout
import android.widget.Switch
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.android.volley.AuthFailureError
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import org.json.JSONException
import org.json.JSONObject
import belnolix.com.nextcricketscoring.LoginActivity
import belnolix.com.nextcricketscoring.R
import belnolix.com.nextcricketscoring.admin.admin_constant.Constant
import belnolix.com.nextcricketscoring.organiser.MainActivityOrganiser
import belnolix.com.nextcricketscoring.scorer.constant_scorer.Constant_sc

class ScoringScreen : AppCompatActivity() {

    lateinit var progress_lay: RelativeLayout

    lateinit var fail_lay: RelativeLayout

    lateinit var try_again: Button

    lateinit var addcommentdialog: Dialog
    private var CommentaryStatus: String = ""
    private var coments_active = "no"
    lateinit var coments_switch: Switch


    /**
     * The match id and new over value are sent in the query string, not as POST params. Only a
     * "Result" of "Success" reloads the scoreboard; any other reply shows the retry layout.
     */
    private fun update_overs(newover: String) {

        progress_lay("yes")
        val queue = Volley.newRequestQueue(this)
        val url: String =
                Constant_sc.updateOver + "?" + "id=" + Constant_sc.match_id + "&" + "over=" + newover

        val stringRequest: StringRequest = object : StringRequest(Method.POST, url, Response.Listener<String> {
            try {

                val jsonObject = JSONObject(it!!)
                if (jsonObject.getString("Result") == "Success") {

                    // The progress layout is not hidden on this path; only the failure branches
                    // hide it here.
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

        // The first argument of DefaultRetryPolicy is the initial timeout in milliseconds; the
        // retry count is the second argument.
        val maxretries = 0
        stringRequest.retryPolicy = DefaultRetryPolicy(maxretries, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)
//Adding the request to the queue
        queue.add<String>(stringRequest)
    }

    /**
     * The reply body is shown to the user as is and is never parsed. Every reply that reaches the
     * listener, whatever its content, reloads the scoreboard.
     */
    private fun changecommentry(status:String) {
        progress_lay("yes")
        val queue = Volley.newRequestQueue(this)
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
                map["status"] = status
                return map
            }
        }
        // As in update_overs, this value goes into the timeout slot of DefaultRetryPolicy, not the
        // retry count.
        val maxretries = 0
        stringRequest.retryPolicy = DefaultRetryPolicy(maxretries, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)
//Adding the request to the queue
        queue.add<String>(stringRequest)
    }

    /**
     * Overs are taken as balls / 6.0, a decimal and not cricket notation: 9 runs off 12 balls is 9
     * / 2.0 = "4.5". With 0 balls and 0 runs the division gives NaN, which is shown as "0.00".
     */
    private fun acconomy(balls: Int, run: String): String {
        // run must be an integer string, or toInt throws NumberFormatException; the caller has no
        // handler for it.
        val eco_f = ((run.toInt() / (balls / 6.0).toFloat()))
        val d = String.format("%.1f", eco_f)
        return if (d.equals("NaN", ignoreCase = true)) {
            "0.00"
        } else {
            d
        }

    }

    /**
     * Both arguments are force-unwrapped, so a null throws. Also, a value that is not a number
     * throws NumberFormatException.
     */
    private fun calculate_str(run: String?, balls: String?): String {
        // For example, 25 runs off 20 balls gives 25 / 20 * 100 = "125.0". With 0 runs and 0 balls
        // this gives NaN, which is returned as "0.00".
        var strik_rate = run!!.toFloat() / balls!!.toFloat() * 100
        val d = String.format("%.1f", strik_rate)
        return if (d.equals("NaN", ignoreCase = true)) {
            "0.00"
        } else {
            d

        }
    }


    /**
     * Cricket over notation: the part after the dot counts balls from 0 to 5. For example, 14
     * balls gives "2.2" and 6 balls gives "1.0".
     */
    private fun getovers(bawl: Int): String {
        var balls_eco: String
        val bal = bawl % 6
        val ovr = (bawl - bal) / 6

        balls_eco = ovr.toString() + "." + bal.toString()

        return balls_eco
    }


    /**
     * Only a "Result" of "Success" opens the organiser screen and closes this one. Any other
     * Result text is shown to the user, and the user stays here.
     */
    internal fun dashboard() {


        val queue = Volley.newRequestQueue(this)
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
     * Any reply that reaches the listener counts as a logout. Its content is never read.
     */
    internal fun logout() {
        val queue = Volley.newRequestQueue(this)
        val url_match = Constant.logout + Constant.access_id

        val stringRequest: StringRequest = object : StringRequest(Method.POST, url_match, Response.Listener<String> {
            Log.i("VOLLEY_res", "my responce>>" + it)
            try {

                Toasting("Logout Successfully")
                // These are cleared before the preferences are written, so the stored login fields
                // become empty strings and "islogin" becomes "no".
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
                // Navigation comes after editor.apply(), so LoginActivity opens with the cleared
                // state already in memory.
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

    private fun commentscheck()
    {

        // The switch is on only when coments_active is exactly "yes".
        coments_switch.isChecked = coments_active == "yes"



    }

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

        // The commentary field is shown only when CommentaryStatus is exactly "Manual". When
        // hidden, its text is still submitted and is usually empty.
        if (CommentaryStatus == "Manual") {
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
                // With no ball yet in this over, an empty ball_id is sent.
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
     * Each call builds a new dialog and fetches the match again to get the two team IDs. "Try
     * again" dismisses this dialog and calls this function again.
     */
    private fun panaltyruns() {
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
        // Penalty runs are limited to 0 through 10.
        np.maxValue = 10
        np.minValue = 0
        np.wrapSelectorWheel = true



        // These IDs stay empty until the match fetch succeeds, so submitting before that sends an
        // empty TeamID.
        var team1ID = ""
        var team2ID = ""
        // Stays "0" until the picker value changes, so leaving the picker at 0 submits "0".
        var run = "0"
        try_again.setOnClickListener {

            runsdialog.dismiss()
            panaltyruns()
        }

        progress_lay.visibility=View.VISIBLE
        error_lay.visibility=View.GONE

        val queue = Volley.newRequestQueue(this)
        val url_match = Constant_sc.getScorerMatch + Constant.access_id
        val stringRequest: StringRequest = object : StringRequest(Method.POST, url_match, Response.Listener<String> {
            progress_lay.visibility=View.GONE
            Log.i("VOLLEY_res", "my responce>>" + it)
            try {

                val jsonObject = JSONObject(it!!)
                val Match_Details = jsonObject.getJSONArray("Match_Details")
                if (Match_Details.length() != 0) {
                    // If several matches come back, the last entry decides both team IDs and
                    // names.
                    for (i in 0 until Match_Details.length())
                    {
                        val obj = Match_Details.getJSONObject(i)
                        team1ID = obj.getString("first_team_name")
                        team2ID = obj.getString("second_team_name")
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

            // Team 2 is used whenever team 1 is not checked.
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
     * The first parameter is sent as TeamID, whichever team was chosen. The scoreboard reloads
     * after any reply that reaches the listener.
     */
    private fun submit_panaltyruns(team1ID: String, runs: String) {
        progress_lay("yes")
        val queue = Volley.newRequestQueue(this)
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
     * The reply is not read and the scoreboard is not reloaded. The only UI effect is hiding the
     * progress layout.
     */
    private fun submit_comments(comment: String, comtry: String, ball_id: String) {
        progress_lay("yes")

        val queue = Volley.newRequestQueue(this)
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
                // An empty ball_id is sent when the current over had no balls.
                map["ball_id"] = ball_id
                map["commentary"] = comtry
                map["comment"] = comment
                return map
            }
        }
        queue.add<String>(stringRequest)
    }

}
