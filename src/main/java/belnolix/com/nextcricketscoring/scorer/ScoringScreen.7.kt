package belnolix.com.nextcricketscoring.scorer

import android.app.Dialog
import android.content.Context
import android.os.Build
import android.text.Html
import android.util.Log
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.NumberPicker
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import belnolix.com.nextcricketscoring.R
import belnolix.com.nextcricketscoring.admin.models.Model_class_one
import belnolix.com.nextcricketscoring.java_classes.RecyclerItemClickListener
import belnolix.com.nextcricketscoring.scorer.adapter_scorer.Select_Player_dialog
import belnolix.com.nextcricketscoring.scorer.constant_scorer.Constant_sc

class ScoringScreen : AppCompatActivity() {
    lateinit var progress_lay: RelativeLayout
    lateinit var new_batsman_rv: RecyclerView
    lateinit var fail_lay: RelativeLayout
    lateinit var try_again: Button

    var TotalOver = 0.0

    private var BattingTeam=""

    private var list =ArrayList<Model_class_one>()

    internal fun changebowler(mGet:Model_class_one){

        val mRID=mGet.getID()

        bowler_lay("yes","yes")
        fail_lay_bowl("no")

        // A new request queue is created on every call.
        val requestQueue = Volley.newRequestQueue(this)
        val stringRequest =
            object : StringRequest(Request.Method.POST, Constant_sc.saveBowler, Response.Listener {
                Log.i("VOLLEY_res", "my responce>>$it")

                try {
                    val jsonObject = JSONObject(it)
                    val result = jsonObject.getString("Result")


                    // Any reply other than "Success", a body that is not JSON, or a missing
                    // "Result" key ends in the failure layout.
                    if (result== "Success") {


                        // On success the bowler layout is hidden and the scoreboard is refreshed
                        // with an empty argument.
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


                // The request carries the match "ID" and the chosen player's ID as "RID". Both are
                // strings read from the model before the request is queued.
                override fun getParams(): Map<String, String> {

                    val requestbody = HashMap<String, String>()
                    requestbody["ID"] = id
                    requestbody["RID"] = mRID


                    return requestbody
                }
            }
        // An initial timeout of 0 makes Volley's HurlStack give the connection no time limit, so a
        // slow server leaves the layout in its loading state instead of failing.
        stringRequest.retryPolicy = DefaultRetryPolicy(
            0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
            DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
        )
        requestQueue.add(stringRequest)



    }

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

        // The click handler indexes the list local to this dialog. The activity-level list is not
        // used here, so positions match the rows the adapter was given.
        rv.addOnItemTouchListener(RecyclerItemClickListener(mContext, object : RecyclerItemClickListener.OnItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                changebowlerdialog(list[position])
                dialog.dismiss()
            }
        }))

        progressBar.visibility=View.VISIBLE


        val requestQueue = Volley.newRequestQueue(mContext)
        val stringRequest =
            object : StringRequest(Request.Method.POST, Constant_sc.bolwerList, Response.Listener {
                try {

                    Log.i("VOLLEY_res", "my responce>>$it")
                    // The list is cleared before parsing, so a repeated response does not append
                    // duplicates.
                    list.clear()

                    val jsonarray = JSONArray(it)
                    val jsonarray_length = jsonarray.length()

                    for (i in 0 until jsonarray_length) {
                        val jsonobject = jsonarray.getJSONObject(i)
                        // Every row must have all five keys. One missing key throws, and the rows
                        // parsed before it stay in the list.
                        val PID = jsonobject.getString("PID")
                        val PlayerName = jsonobject.getString("PlayerName")
                        val PlayerStyle = jsonobject.getString("PlayerStyle")
                        val Image = jsonobject.getString("Image")
                        val Status = jsonobject.getString("Status")
                        list.add(Model_class_one(PID, PlayerName, Image, PlayerStyle, Status))
                        // The adapter is rebuilt on every row. An empty array never sets one, so
                        // the dialog shows no rows and only the progress bar is hidden.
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
                    Params["ID"] = id
                    return Params
                }
            }
        stringRequest.retryPolicy = DefaultRetryPolicy(
            0,
            DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
            DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
        )
        requestQueue.add(stringRequest)
        // The dialog is shown at once, with the progress bar visible, while the list loads in the
        // background.
        dialog.show()
    }

    internal fun changebowlerdialog(mget: Model_class_one){
        progress_lay("yes")

        val bowlerId=mget.getID()
        val requestQueue = Volley.newRequestQueue(this)
        val stringRequest =
            object : StringRequest(Request.Method.POST, Constant_sc.changeBowler, Response.Listener {
                Log.i("VOLLEY_res", "my responce>>$it")

                try {
                    val jsonObject = JSONObject(it)
                    val result = jsonObject.getString("Result")


                    // On success the scoreboard is refreshed before the progress layout is hidden.
                    if (result== "Success") {

                       get_sb_data("")

                        progress_lay("no")
                    }else{
                        // On failure the progress layout stays visible and the failure message is
                        // shown alongside it.
                        progress_lay("yes")
                        fail_lay("no","Something went wrong.Please try again later")
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                    progress_lay("yes")

                    fail_lay("no","Something went wrong.Please try again later")
                    Log.i("VOLLEY_res", "error>>$e")

                }
            }, Response.ErrorListener { error ->
                progress_lay("yes")
                fail_lay("no","Something went wrong.Please try again later")


            }) {


                override fun getParams(): Map<String, String> {

                    val requestbody = HashMap<String, String>()
                    requestbody["ID"] = id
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
     * Posts a wicket for the batsman with ID get. An empty get posts to the innings-finish
     * endpoint with an empty "BID".
     */
    internal fun WicketScore(get: String){
        val mBID=get
        Log.i("VOLLEY_res", "my id>>$get")

        batsman_lay("yes","yes")
        fail_lay_bat("no")

        val requestQueue = Volley.newRequestQueue(this)
        // An empty batsman id finishes the innings instead of recording a wicket
        val stringRequest =
            object : StringRequest(Request.Method.POST, if(get=="") Constant_sc.WicketInningFinish else Constant_sc.WicketScore, Response.Listener {
                Log.i("VOLLEY_res", "my responce>>$it")

                try {
                    val jsonObject = JSONObject(it)
                    val result = jsonObject.getString("Result")


                    if (result== "Success") {




                        batsman_lay("no","no")
                        // Clearing the pending wicket batsman only after the server confirms keeps
                        // it set for a retry after a failure.
                        wicktbatid=""
                        get_sb_data("")
                        // A comment is only added after a confirmed wicket, and only when comments
                        // are switched on.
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


                override fun getParams(): Map<String, String> {

                    val requestbody = HashMap<String, String>()
                    requestbody["ID"] = id
                    requestbody["BID"] = mBID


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
     * Records a wicket on an extra for the batsman with ID get. It uses the same layout states and
     * success handling as WicketScore, but always posts to the ExtraWicket endpoint.
     */
    internal fun ExtraWicket(get: String){
        val mBID=get
        Log.i("VOLLEY_res", "my id>>$get")

        batsman_lay("yes","yes")
        fail_lay_bat("no")

        val requestQueue = Volley.newRequestQueue(this)
        val stringRequest =
            object : StringRequest(Request.Method.POST, Constant_sc.ExtraWicket, Response.Listener {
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


                override fun getParams(): Map<String, String> {

                    val requestbody = HashMap<String, String>()
                    requestbody["ID"] = id
                    requestbody["BID"] = mBID
                    return requestbody
                }
            }
        stringRequest.retryPolicy = DefaultRetryPolicy(
            0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
            DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
        )
        requestQueue.add(stringRequest)
    }





    internal fun EditOverdialog() {
        val d = Dialog(this)
        d.setTitle("NumberPicker")
        d.setContentView(R.layout.editovers_dilog)
        val b1 = d.findViewById<Button>(R.id.button1) as Button
        val b2 = d.findViewById<Button>(R.id.button2) as Button
        val value = d.findViewById<View>(R.id.change_value_text) as TextView
        val np = d.findViewById(R.id.numberPicker1) as NumberPicker
        // The picker only offers limits from 1 to 50 overs.
        np.maxValue = 50
        np.minValue = 1
        // "%.0f" rounds to a whole number before parsing. For example, 19.5 gives "20" and 19.4
        // gives "19", so the picker starts at the nearest whole over.
        val str = String.format("%.0f", TotalOver)
        np.value = Integer.parseInt(str)



        np.wrapSelectorWheel = true
        value.text="Current Over Limit is "+TotalOver
        np.setOnValueChangedListener({ picker, oldVal, newVal ->  Log.d("valuechange", "" + newVal)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // FROM_HTML_MODE_LEGACY only exists from API 24 (N). Older versions use the
                // single-argument form.
                value.text= Html.fromHtml("Change Overs limit from "+TotalOver+" to "+newVal, Html.FROM_HTML_MODE_LEGACY);
            } else {
                value.text=  Html.fromHtml("Change Overs limit from "+TotalOver+" to "+newVal)
            }

            })
        b1.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // The picked value is sent as a string. Cancelling with b2 sends nothing.
                update_overs(""+np.value)
                d.dismiss()

                Log.d("valuechange", "" +np.value)
            }
        })
        b2.setOnClickListener { d.dismiss() }
        d.show()
    }

       /**
        * Shows both teams' players in one dialog. One list is shown at a time, and the switch
        * button toggles between them.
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


        teamname_tv.text=BattingTeam




        // Try again closes this dialog and opens a fresh one, which sends a new request with empty
        // lists.
        try_again_button.setOnClickListener {
            d.dismiss()
            playerlist()
        }

        // Swaps the shown team name with the button text and shows the other team's players
        switch_team_button.setOnClickListener {
            // The shown team is decided by comparing the header text with BattingTeam. BattingTeam
            // must differ from the other team's name, or the toggle cannot tell the two states
            // apart.
            if (teamname_tv.text.toString() == BattingTeam) {
                teamname_tv.text = switch_team_button.text
                switch_team_button.text = BattingTeam
                // While the header shows the button's old text, bowlingteamlist_list is shown.
                team_list_rv.adapter = Select_Player_dialog(this, bowlingteamlist_list)
            } else {
                switch_team_button.text = teamname_tv.text
                teamname_tv.text = BattingTeam
                team_list_rv.adapter = Select_Player_dialog(this, playersgot)
            }
        }

        progress_lay.visibility=View.VISIBLE
        fail_lay.visibility=View.GONE

        val requestQueue = Volley.newRequestQueue(mContext)
        val stringRequest =
            object : StringRequest(Request.Method.POST, Constant_sc.finishInningPlayer, Response.Listener {
                Log.i("VOLLEY_res", "my responce>>$it")

                try {

                    // Both lists are cleared before parsing, so a repeated response does not
                    // duplicate rows.
                    playersgot.clear()
                    bowlingteamlist_list.clear()

                    val jsonObject = JSONObject(it)
                    // Entries from "BattingTeamList" go into bowlingteamlist_list, and entries
                    // from "BowlingTeamList" go into playersgot. The switch button relies on this
                    // pairing.
                    val batting_team_list = jsonObject.getJSONArray("BattingTeamList")

                    val list_all_rec_length = batting_team_list.length()

                    for (i in 0 until list_all_rec_length) {
                        val jsonobject = batting_team_list.getJSONObject(i)
                        val PID = jsonobject.getString("PID")
                        val PlayerName = jsonobject.getString("PlayerName")
                        val PlayerStyle = jsonobject.getString("PlayerStyle")
                        val Image = jsonobject.getString("Image")
                        val Status = jsonobject.getString("Status")
                        bowlingteamlist_list.add(Model_class_one(PID, PlayerName, Image, PlayerStyle, Status))
                    }

                    // If "BowlingTeamList" is missing, the batting entries already parsed stay in
                    // their list, but the failure layout is shown.
                    val bowling_team_list = jsonObject.getJSONArray("BowlingTeamList")

                    val bowling_team_list_length = bowling_team_list.length()

                    for (i in 0 until bowling_team_list_length) {
                        val jsonobject = bowling_team_list.getJSONObject(i)
                        val PID = jsonobject.getString("PID")
                        val PlayerName = jsonobject.getString("PlayerName")
                        val PlayerStyle = jsonobject.getString("PlayerStyle")
                        val Image = jsonobject.getString("Image")
                        val Status = jsonobject.getString("Status")
                        playersgot.add(Model_class_one(PID, PlayerName, Image, PlayerStyle, Status))
                    }

                    // playersgot is the list shown first, matching the header set to BattingTeam.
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
                    Params["ID"] = id
                    return Params
                }
            }
        stringRequest.retryPolicy = DefaultRetryPolicy(
            0,
            DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
            DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
        )
        requestQueue.add(stringRequest)
           // This adapter is attached before the response arrives, so the dialog opens with an
           // empty list. The listener replaces it once parsing succeeds.
           val adapter =Select_Player_dialog(mContext as FragmentActivity, playersgot)
           team_list_rv.adapter = adapter
           d.show()
    }


}
