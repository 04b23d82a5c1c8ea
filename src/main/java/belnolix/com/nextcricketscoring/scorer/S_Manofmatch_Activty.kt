/*
 * Shows the end-of-match screen. The string extra "inningid" picks one of two modes. With
 * "pastmatch" or "pastmatchabon", PastMatchDetail fetches the stored result into the finish panel.
 * With any other value, getteamslist and getwinteamstatus fill the team and winner views, and the
 * user picks a man of the match from a per-team dialog and submits it. The team lists, ManPlayerID
 * and the lateinit views are shared between the Volley callbacks and the click handlers, so
 * assignids has to bind the views before any request is queued. The same screen also offers
 * feedback, sharing, logout and a return to the dashboard, each through its own Volley request.
 */
package belnolix.com.nextcricketscoring.scorer

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.android.volley.AuthFailureError
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

import java.util.regex.Pattern

import org.json.JSONException
import org.json.JSONObject

import belnolix.com.nextcricketscoring.LoginActivity
import belnolix.com.nextcricketscoring.R
import belnolix.com.nextcricketscoring.admin.admin_constant.Constant
import belnolix.com.nextcricketscoring.admin.models.Model_class_one
import belnolix.com.nextcricketscoring.java_classes.RecyclerItemClickListener
import belnolix.com.nextcricketscoring.organiser.MainActivityOrganiser
import belnolix.com.nextcricketscoring.scorer.adapter_scorer.Select_Player_dialog
import belnolix.com.nextcricketscoring.scorer.constant_scorer.Constant_sc

/**
 * Every request here builds its own Volley queue and updates the views directly from the response
 * callbacks, which run on the main thread.
 */
class S_Manofmatch_Activty : AppCompatActivity() {


    /**
     * Filled from the "WinTeamID" field in getwinteamstatus and kept as a string.
     */
    var WinTeamID:String=""
    /**
     * Stays empty until a player row is tapped in the picker dialog; the submit button tests for
     * the empty string to block submission.
     */
    var ManPlayerID:String=""
    /**
     * Default used when the "inningid" extra is missing; getteamslist sends it as InngID, and
     * onCreate compares it with "pastmatch" and "pastmatchabon".
     */
    var Inningid:String="2"
    /**
     * Each lateinit view is bound once in assignids; reading one earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var win_team_image: ImageView
    lateinit var mm_image: ImageView
    lateinit var t1image: ImageView

    lateinit var win_status: TextView
    lateinit var mm_name: TextView
    lateinit var mm_teamname: TextView
    lateinit var t1_name: TextView
    lateinit var t2name: TextView
    lateinit var t2image: ImageView
    lateinit var select_mm1: LinearLayout
    lateinit var select_mm2: LinearLayout
    lateinit var see_scorecard: Button
    lateinit var sumbit: Button
    /**
     * getteamslist appends to these lists, and the picker dialog receives the same list objects. A
     * dialog opened before the response arrives therefore shows an empty list and the nolist
     * panel.
     */
    internal  var list_team1 = ArrayList<Model_class_one>()
    internal var list_team2 = ArrayList<Model_class_one>()




    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_manofmatch)
        // getwinteamstatus later replaces this placeholder title with the server's TeamName.
        supportActionBar!!.title="Finish Match"


        // When the extra is absent, getStringExtra returns null and the !! throws. The empty catch
        // swallows that, so Inningid keeps "2".
        try {
            Inningid=intent.getStringExtra("inningid")!!
        }catch (e:Exception){}

        var suggestion2=findViewById<Button>(R.id.suggestion)
        // Opens the feedback form dialog.
        suggestion2?.setOnClickListener({

            feedbackdialog()

        })

        var share=findViewById<Button>(R.id.share_match)
        share?.setOnClickListener({


            // Builds a plain-text ACTION_SEND carrying Constant.share_link, wrapped in a chooser
            // so the user picks the receiving app.
            val sendIntent: Intent = Intent().apply {
                action = Intent.ACTION_SEND
                putExtra(Intent.EXTRA_TEXT, Constant.share_link)
                type = "text/plain"
            }

            val shareIntent = Intent.createChooser(sendIntent, "NEXT CRICKET SCORING")
            startActivity(shareIntent)

        })

        // Must run before the mode branch and the listeners below, because those and the network
        // callbacks they start dereference the lateinit views.
        assignids()

        // Past-match mode: hides the picker, shows the finish panel and loads the saved result.
        // The dashboard button is hidden only for the role "Scorer".
        if (Inningid.equals("pastmatch")){
            findViewById<LinearLayout>(R.id.manofplayerlay)?.visibility=View.GONE
            findViewById<LinearLayout>(R.id.finishlay)?.visibility=View.VISIBLE
            PastMatchDetail()

            if (Constant.roleName.equals("Scorer")){
                findViewById<Button>(R.id.dashfinish)?.visibility=View.GONE
            }else{
                findViewById<Button>(R.id.dashfinish)?.visibility=View.VISIBLE
            }

        }
        else if (Inningid.equals("pastmatchabon")){
            // Same as the past-match mode, but otherlay is hidden as well.
            findViewById<LinearLayout>(R.id.manofplayerlay)?.visibility=View.GONE
            findViewById<LinearLayout>(R.id.otherlay)?.visibility=View.GONE
            findViewById<LinearLayout>(R.id.finishlay)?.visibility=View.VISIBLE
            PastMatchDetail()

            if (Constant.roleName.equals("Scorer")){
                findViewById<Button>(R.id.dashfinish)?.visibility=View.GONE
            }else{
                findViewById<Button>(R.id.dashfinish)?.visibility=View.VISIBLE
            }

        }
    else{
            // Both requests are in flight at once, and their responses can arrive in either order
            // because each one writes different views.
            getteamslist()
            getwinteamstatus()
        findViewById<LinearLayout>(R.id.manofplayerlay)?.visibility=View.VISIBLE
        findViewById<LinearLayout>(R.id.finishlay)?.visibility=View.GONE


    }




        // The "one" tag makes the picker label the chosen player with team one's name; "two" below
        // uses team two's name.
        select_mm1!!.setOnClickListener(object : View.OnClickListener{
           override fun onClick(p0: View?) {

                Showdialogebatting(list_team1,"one")
            }
        })

        select_mm2!!.setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {

                Showdialogebatting(list_team2,"two")
            }
        })

        // Asks the server before navigating; see dashboard.
        findViewById<Button>(R.id.dashfinish)?.setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
                dashboard()
            }
        })

        findViewById<Button>(R.id.logoutfinish)?.setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
                logout()
            }
        })

        // This button and see_scorecard both open the batting scoreboard.
        findViewById<Button>(R.id.scoreboardfinish)?.setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {

                startActivity(Intent(this@S_Manofmatch_Activty, BattingScoreboard::class.java))
            }
        })

        // Opens the commentary editor.
        findViewById<Button>(R.id.ccfinish)?.setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {

                startActivity(Intent(this@S_Manofmatch_Activty, CommentryEditActivity::class.java))
            }
        })

        see_scorecard!!.setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {

                startActivity(Intent(this@S_Manofmatch_Activty, BattingScoreboard::class.java))

            }
        })
        sumbit!!.setOnClickListener(object :View.OnClickListener{
            override fun onClick(p0: View?) {

                // ManPlayerID is set only by setmanodm, so an empty value means no row has been
                // tapped yet.
                if (ManPlayerID.equals("")){

                    Toast.makeText(this@S_Manofmatch_Activty,"Please select man of match",Toast.LENGTH_SHORT).show()


                }else{

                    submitdata()
                }


            }
        })





        }

    fun isEmailValid(email: String): Boolean {
        val EMAIL_PATTERN = "^[\\w\\.-]+@([\\w\\-]+\\.)+[A-Z]{2,4}\$"
        val pattern = Pattern.compile(EMAIL_PATTERN, Pattern.CASE_INSENSITIVE)
        val matcher = pattern.matcher(email)
        return matcher.matches()
    }
    /**
     * Builds the feedback form dialog. It cannot be dismissed by touching outside, and the name
     * field is prefilled from Constant.userName.
     */
    fun feedbackdialog(){

        val feedback = Dialog(this)
        feedback.requestWindowFeature(Window.FEATURE_NO_TITLE)
        feedback.setCanceledOnTouchOutside(false)
        feedback.setContentView(R.layout.feedback)

        // These lookups resolve ids through com.belnolix.nextcricketscoring.R rather than the
        // app's own R, so those ids must exist in that class for the views to be found.
        val submit= feedback.findViewById<Button>(com.belnolix.nextcricketscoring.R.id.submit)
        val feed= feedback.findViewById<TextView>(R.id.feed)
        val phone= feedback.findViewById<TextView>(com.belnolix.nextcricketscoring.R.id.phone)
        val email= feedback.findViewById<TextView>(com.belnolix.nextcricketscoring.R.id.email)
        val name= feedback.findViewById<TextView>(R.id.name)
       val process= feedback.findViewById<RelativeLayout>(com.belnolix.nextcricketscoring.R.id.progress)

        name.setText(Constant.userName)
        feed.hint="Please briefly explain your problem.So that we can understand and work on it"

        submit.setOnClickListener({

            // The progress overlay appears before validation and is hidden again in the invalid
            // branch below.
            process.visibility=View.VISIBLE

            var valid=false
            // The checks run in order, and only the first failing field gets an error. Empty
            // feedback plus an empty phone marks only the feedback field. The phone check counts
            // characters only, so any 10 or more characters pass.
            if (feed.text.toString().isEmpty()){
                feed.error="Please write the issue first"
            }else if(phone.text.toString().isEmpty()){
                phone.error="Please type phone number"
            }else if(phone.text.toString().length<10){
                phone.error="Please type valid phone number"
            }else if(email.text.toString().isEmpty()){
                email.error="Please type email"

            }else if(!isEmailValid(email.text.toString())){
                email.error="Please type valid email"
            }
                     else{
                        valid=true
                    }








            // The request is built only after every check has passed.
            if (valid==true){


                val requestQueue = Volley.newRequestQueue(this)
                // Form POST to Constant.add_feedback, with the body supplied by getParams below.
                val postRequest = object : StringRequest(
                    Method.POST, Constant.add_feedback,
                    Response.Listener<String> { response ->

                        Log.i("VOLLEY_res", "my responce>>" + response)
                        try {

                            val obj = JSONObject(response)

                               var result=obj.getString("Message")
                        // Only the exact Message "success add" closes the dialog; any other reply
                        // leaves the form open with its text intact.
                        if (result.equals("success add")){
                                Toast.makeText(this,"Thankyou for your valuable feedback. We will respond your problem soon and get back to you.",Toast.LENGTH_LONG).show()
                            process.visibility=View.GONE
                            feedback.dismiss()
                        }else{
                               Toast.makeText(this,"Something went wrong.",Toast.LENGTH_SHORT).show()

                           }
                        } catch (e: JSONException) {
                            // A body that is not JSON or has no "Message" key ends up here.
                            e.printStackTrace()
                            Toast.makeText(this,"Something went wrong.",Toast.LENGTH_SHORT).show()


                        }

                    },
                    Response.ErrorListener { error ->

                        Toast.makeText(this,"Something went wrong.",Toast.LENGTH_SHORT).show()



                    }) {

                    @Throws(AuthFailureError::class)
                    override fun getParams(): Map<String, String> {
                        // Sends the five form fields; AccessID comes from the current login held
                        // in Constant.access_id.
                        val params = HashMap<String, String>()
                        params.put("Name", name.text.toString())
                        params.put("Email",email.text.toString())
                        params.put("Phone",phone.text.toString())
                        params.put("AccessID", Constant.access_id)
                        params.put("Feedback",feed.text.toString())
                        return params
                    }

                }
                // Sets a 40 000 ms socket timeout and keeps Volley's default retry count and
                // backoff multiplier.
                val socketTimeout = 40000//40 seconds
                val policy = DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)
                postRequest.setRetryPolicy(policy)
                requestQueue.add(postRequest)


            }else{

                process.visibility=View.GONE

            }


        })

        // Present the dialog to the user
        feedback.show()
    }







    /**
     * Fetches the result summary with a GET whose URL is Constant_sc.winTeamStatus with match_id
     * appended directly, with no separator added.
     */
    private fun getwinteamstatus() {

        val requestQueue = Volley.newRequestQueue(this)
        val url= Constant_sc.winTeamStatus+Constant_sc.match_id

        val postRequest = object : StringRequest(Request.Method.GET, url,
            Response.Listener<String> { response ->

                Log.i("VOLLEY_res", "my responce>>" + response)


                try
                {
                    val jsonobj=JSONObject(response)

                    // WinTeamID is written before the other keys are read. If a later key is
                    // missing, getString throws, and WinTeamID changes while the title, status and
                    // image do not.
                    WinTeamID=jsonobj.getString("WinTeamID")
                    val WinTeamName=jsonobj.getString("WinTeamName")
                    val WinTeamImage=jsonobj.getString("WinTeamImage")
                    val WinStatus=jsonobj.getString("WinStatus")
                    val TeamName=jsonobj.getString("TeamName")

                    supportActionBar!!.setTitle(TeamName)
                	win_status!!.setText(WinStatus)

                    // Shows the background_wickets placeholder until the winner's image loads,
                    // then center-crops it.
                    Glide.with(this@S_Manofmatch_Activty)
                        .load(WinTeamImage)
                        .apply(
                            RequestOptions
                                .centerCropTransform()
                                .placeholder(R.drawable.background_wickets))


                        .into(win_team_image!!)

                }
                catch (e: JSONException){

                    e.printStackTrace()
                    Log.i("VOLLEY_res", "my responce>>" + e)

                    applicationContext
                }

            },
            Response.ErrorListener { error ->
                if (applicationContext != null) {
                    // A failed request is only logged, so the title and status keep their initial
                    // values.
                    Log.i("VOLLEY_res", "my responce>>" + error)

                }
            }) {}

        // Add the request to the RequestQueue.
        requestQueue.add(postRequest)

    }


    /**
     * Short toast helper used by logout, dashboard and PastMatchDetail.
     */
    fun Toasting(title:String)
    {
        Toast.makeText(this,title,Toast.LENGTH_SHORT).show()
    }

    /**
     * POSTs to Constant.logout with access_id appended. The response body is never parsed, so any
     * successful HTTP reply logs the user out.
     */
    internal fun logout() {
        val requestQueue = Volley.newRequestQueue(this)
        val url = Constant.logout +Constant.access_id

        val postRequest = object : StringRequest(Request.Method.POST, url, Response.Listener<String> { response ->

            Log.i("VOLLEY_res", "my responce>>" + response)

            try {

                Toasting("Logout Successfully")
                // Clears the in-memory session first, so the empty values are what gets written to
                // the "loginstatus" preferences below, together with islogin "no".
                Constant.roleName=""
                Constant.userName=""
                Constant.role=""
                Constant.access_id=""


                var editor = this.getSharedPreferences("loginstatus", Context.MODE_PRIVATE).edit()
                editor.putString("Rolename",Constant.roleName)
                editor.putString("islogin","no")
                editor.putString("User_Name",Constant.userName)
                editor.putString("role",Constant.role)
                editor.putString("access_id",Constant.access_id)
                editor.apply()
                // Opens the login screen and finishes this activity so Back does not return to it.
                var intenti=Intent(this, LoginActivity::class.java)
                startActivity(intenti)
                finish()

            }
            catch (e: JSONException){

                e.printStackTrace()
                applicationContext
            }

        },
            Response.ErrorListener { error ->
                applicationContext
            }) {}

        // Add the request to the RequestQueue.
        requestQueue.add(postRequest)

    }

    /**
     * Posts the match, the winner and the chosen player (SubmitDataRequest); on "Success" it swaps
     * to the finished view, and any other result is ignored without a message.
     */
    private fun submitdata() {


        // Builds a fresh queue and a SubmitDataRequest; the reply is read only for its "Result"
        // key.
        val requestQueue = Volley.newRequestQueue(this)
        val url= Constant_sc.saveManMatch


        val postRequest = SubmitDataRequest(this, url,
            Request.Method.POST, url,
            Response.Listener<String> { response ->

                Log.i("VOLLEY_res", "my responce>>" + response)

                try {

                    val jsonobj=JSONObject(response.toString());
                    val Status=jsonobj.getString("Result")
                    // On "Success", switches to the finish panel using the same role rule as the
                    // past-match modes in onCreate.
                    if (Status.equals("Success")){

                        Toast.makeText(this,"Success",Toast.LENGTH_SHORT).show()

                        findViewById<LinearLayout>(R.id.manofplayerlay)?.visibility=View.GONE
                        findViewById<LinearLayout>(R.id.finishlay)?.visibility=View.VISIBLE
                        if (Constant.roleName.equals("Scorer")){
                            findViewById<Button>(R.id.dashfinish)?.visibility=View.GONE
                        }else{
                            findViewById<Button>(R.id.dashfinish)?.visibility=View.VISIBLE
                        }

                    }



                } catch (e: JSONException) {


                    e.printStackTrace()

                applicationContext
            }

        },
            Response.ErrorListener { error ->
                applicationContext
            })

        // Add the request to the RequestQueue.
        requestQueue.add(postRequest)


    }

    /**
     * POST whose parameters travel in the query string: for example, match_id "15" with Inningid
     * "2" gives saveManMatch's sibling URL manMatchTeamList + "15&InngID=2".
     */
    private fun getteamslist() {
        val requestQueue = Volley.newRequestQueue(this)
        val url= Constant_sc.manMatchTeamList+Constant_sc.match_id+"&InngID="+Inningid

        val postRequest = object : StringRequest(Request.Method.POST, url,
            Response.Listener<String> { response ->

                Log.i("VOLLEY_res", "my responce>>" + response)


                try
                {
                    val jsonobj=JSONObject(response)


                        // Expects a TeamName object plus the arrays TeamOnePlayer and
                        // TeamTwoPlayer. Any missing key aborts the whole parse, leaving both
                        // lists empty.
                        val TeamName = jsonobj.getJSONObject("TeamName")
                        val TeamOnePlayer = jsonobj.getJSONArray("TeamOnePlayer")
                        val TeamTwoPlayer = jsonobj.getJSONArray("TeamTwoPlayer")

                        val TeamOne = TeamName.getString("TeamOne")
                        val TeamTwo = TeamName.getString("TeamTwo")
                    	val TeamOneImage = TeamName.getString("TeamOneImage")
                        val TeamTwoImage = TeamName.getString("TeamTwoImage")

                    // Both team logos are circle-cropped into t1image and t2image.
                    Glide
                        .with(this@S_Manofmatch_Activty)
                        .load(TeamOneImage)
                        .apply(
                            RequestOptions()
                                .circleCrop()

                        )


                       .into(t1image!!);

                    Glide
                        .with(this@S_Manofmatch_Activty)
                        .load(TeamTwoImage)
                        .apply(
                            RequestOptions()
                                .circleCrop()

                        )


                        .into(t2image!!);

                    t1_name!!.setText(TeamOne)
                    t2name!!.setText(TeamTwo)
                    // For a zero-length array the range 0..-1 is empty, so no players are added.
                    // Each player must still carry all six keys, or getString throws and parsing
                    // stops part-way.
                    for (m in 0..TeamOnePlayer.length() - 1) {

                        val TeamOnePlayerObject = TeamOnePlayer.getJSONObject(m)


                        val PID = TeamOnePlayerObject.getString("PID");
                        val PlayerName = TeamOnePlayerObject.getString("PlayerName");
                        val PlayerStyle = TeamOnePlayerObject.getString("PlayerStyle");
                        val PlayingRole = TeamOnePlayerObject.getString("PlayingRole");
                        val Image = TeamOnePlayerObject.getString("Image");
                        val Status = TeamOnePlayerObject.getString("Status");




                        // The arguments go in the order PID, name, image, role, status. Entries
                        // are appended without clearing, which holds because getteamslist is
                        // called only once, from onCreate.
                        list_team1.add(Model_class_one(PID,PlayerName,Image,PlayingRole,Status))


                    }
                    for (m in 0..TeamTwoPlayer.length() - 1) {

                        val TeamTwoPlayerObject = TeamTwoPlayer.getJSONObject(m)


                        val PID = TeamTwoPlayerObject.getString("PID");
                        val PlayerName = TeamTwoPlayerObject.getString("PlayerName");
                        val PlayerStyle = TeamTwoPlayerObject.getString("PlayerStyle");
                        val PlayingRole = TeamTwoPlayerObject.getString("PlayingRole");
                        val Image = TeamTwoPlayerObject.getString("Image");
                        val Status = TeamTwoPlayerObject.getString("Status");




                        list_team2.add(Model_class_one(PID,PlayerName,Image,PlayingRole,Status))


                    }





                }
                catch (e: JSONException){

                    e.printStackTrace()

                applicationContext
            }

        },
            Response.ErrorListener { error ->
                applicationContext
            }) {}


        // Sets an initial timeout of 0 ms, one retry and a backoff multiplier of 1.0 for this
        // request.
        postRequest.retryPolicy = DefaultRetryPolicy(0, 1, 1.0f)
        requestQueue.add(postRequest)


    }

    /**
     * Binds every lateinit view from activity_manofmatch; the ids must exist in that layout or
     * findViewById returns null.
     */
    private fun assignids() {

        win_team_image=findViewById(R.id.win_team_image)

        mm_image=findViewById(R.id.mm_image)
        t1image=findViewById(R.id.t1image)



        win_status=findViewById(R.id.win_status)
        mm_name=findViewById(R.id.mm_name)
        mm_teamname=findViewById(R.id.mm_teamname)
        t1_name=findViewById(R.id.t1_name)
        t2name=findViewById(R.id.t2name)
        t2image=findViewById(R.id.t2image)
        see_scorecard=findViewById(R.id.see_scorecard)
        sumbit=findViewById(R.id.sumbit)
        select_mm1=findViewById(R.id.select_mm1)
        select_mm2=findViewById(R.id.select_mm2)



    }

    /**
     * Shows the players of one team in a non-cancelable dialog. Tapping a row picks that player as
     * man of the match and closes the dialog.
     */
    fun Showdialogebatting(list: ArrayList<Model_class_one>, team:String) {

        var context=this@S_Manofmatch_Activty

        val dialog_tournament = Dialog(context)
        dialog_tournament.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog_tournament.setCanceledOnTouchOutside(false)
        // Inflate the layout
        dialog_tournament.setContentView(R.layout.tournament_list_lay)
        val process=dialog_tournament.findViewById<RelativeLayout>(R.id.process)
        var nolist=dialog_tournament.findViewById<LinearLayout>(com.belnolix.nextcricketscoring.R.id.nolist)
        val butten_no = dialog_tournament.findViewById<View>(R.id.butten_no) as Button
        val butten_yes = dialog_tournament.findViewById<View>(R.id.butten_yes) as Button
        val recycleList = dialog_tournament.findViewById<View>(R.id.recycle_list) as RecyclerView
        // The adapter gets the same list that onItemClick indexes below, so a tapped position maps
        // to the same player shown.
        recycleList.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        var player_dialog = Select_Player_dialog(this, list)
        recycleList.adapter = player_dialog

        butten_no.setOnClickListener {
            dialog_tournament.dismiss()






        }
        butten_yes.setOnClickListener {
            // The progress overlay is hidden again only when nothing is checked.
            process.visibility=View.VISIBLE

            var listcolled=player_dialog.getcheckedList()

            Log.i("table","=====>>>>>>>>>>"+listcolled.toString())


            // An empty checked list produces a toast asking for at least one player.
            if (listcolled.size==0){

                process.visibility=View.GONE
                Toast.makeText(this@S_Manofmatch_Activty,"Please select minimum one player",Toast.LENGTH_SHORT).show()
            }

        }

        // position indexes list directly. The team tag decides whether t1_name or t2name supplies
        // the team label, so a "one" pick shows team one's name.
        recycleList!!.addOnItemTouchListener(RecyclerItemClickListener(context, object : RecyclerItemClickListener.OnItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                if (team.equals("one")) {
                   setmanodm(list.get(position),this@S_Manofmatch_Activty.t1_name!!.text.toString())

                }else{
                    setmanodm(list.get(position),this@S_Manofmatch_Activty.t2name!!.text.toString())

                }

                dialog_tournament.dismiss()



            }
        }))

        // The nolist panel is visible only when the list is empty at the moment the dialog opens.
        if (list.size == 0) {
            nolist.visibility = View.VISIBLE
        } else {
            nolist.visibility = View.GONE
        }

        dialog_tournament.show()
    }

    /**
     * Records the tapped player's ID for submission and shows the player's image, name and the
     * given team label.
     */
    private fun setmanodm(get: Model_class_one, s: String) {

        this.ManPlayerID=get.ID

        // The player image is circle-cropped into mm_image.
        Glide.with(this).load(get.image).apply(RequestOptions().circleCrop()).into(mm_image!!);

        mm_name!!.setText(get.userName)
        mm_teamname!!.setText(s)


    }

    /**
     * POSTs to Constant_sc.goToDasboard with access_id appended. Navigation happens only when
     * "Result" is "Success"; any other Result text is shown as a toast.
     */
    internal fun dashboard() {
        val requestQueue = Volley.newRequestQueue(this)
        val url = Constant_sc.goToDasboard +Constant.access_id

        val postRequest = object : StringRequest(Request.Method.POST, url, Response.Listener<String> { response ->

            Log.i("VOLLEY_res", "my responce>>" + response)

            try {

                val jsonobject=JSONObject(response)
                val succes=jsonobject.getString("Result")
                if (succes.equals("Success")){
                    // Opens the organiser main screen and finishes this one.
                    val intenti=Intent(this , MainActivityOrganiser::class.java)

                    startActivity(intenti)
                    finish()

                }else{
                     Toasting(succes)
                    }

            }
            catch (e: JSONException){

                e.printStackTrace()
                Toasting("Something went wrong")
                applicationContext
            }

        },
            Response.ErrorListener { error ->
                if (applicationContext != null) {
                    Toasting("Something went wrong")

                }
            }) {}

        // Add the request to the RequestQueue.
        requestQueue.add(postRequest)

    }

    /**
     * Fetches the saved result of a finished match with a GET to pastMatchDetail plus match_id.
     */
    internal fun PastMatchDetail() {

        val requestQueue = Volley.newRequestQueue(this)
        val url= Constant_sc.pastMatchDetail+Constant_sc.match_id


        val postRequest = object : StringRequest(Request.Method.GET, url,
            Response.Listener<String> { response ->

                Log.i("VOLLEY_res", "my responce>>" + response)

                try {

                    val jsonobj=JSONObject(response.toString());
                    // Success is compared as the text "true"; any other value shows the server's
                    // Message instead.
                    val Success=jsonobj.getString("Success")
                    val Message=jsonobj.getString("Message")
                    if (Success.equals("true")){


                        // The match fields are read from Result.MatchDetail.
                        val Result=jsonobj.getJSONObject("Result");
                        val MatchDetail=Result.getJSONObject("MatchDetail");


                        var MID=MatchDetail.getString("MID")
                        var MatchPlayer=MatchDetail.getString("MatchPlayer")
                        var MatchPlayerImage=MatchDetail.getString("MatchPlayerImage")
                        var WinTeam=MatchDetail.getString("WinTeam")
                        var WinTeamImage=MatchDetail.getString("WinTeamImage")
                        var WinStatus=MatchDetail.getString("WinStatus")


                        // The player's and winner's images are both circle-cropped.
                        Glide.with(this).load(MatchPlayerImage).apply(RequestOptions().circleCrop()).into(mm_image!!);

                        Glide.with(this)
                            .load(WinTeamImage)
                            .apply(
                                RequestOptions()
                                    .circleCrop()

                            )


                            .into(win_team_image!!);

                        // When WinTeamImage is the literal text "null", the man-of-match label and
                        // both images are hidden.
                        if (WinTeamImage=="null" || WinTeamImage=="null"){

                            findViewById<TextView>(R.id.manmatchtext)?.visibility=View.GONE
                            mm_image?.visibility=View.GONE
                            win_team_image?.visibility=View.GONE
                        }

                        // The text fields are set even when their values are "null", so that text
                        // is what appears.
                        mm_name!!.setText(MatchPlayer)
                        mm_teamname!!.setText(WinTeam)
                        win_status!!.setText(WinStatus)


                        // Only when WinTeam is "0" and MatchPlayer is "null" is otherlay hidden as
                        // well, with the finish panel shown under the same role rule for the
                        // dashboard button.
                        if (WinTeam.equals("0") && MatchPlayer.equals("null")){

                            findViewById<LinearLayout>(R.id.otherlay)?.visibility=View.GONE
                            findViewById<LinearLayout>(R.id.manofplayerlay)?.visibility=View.GONE
                            findViewById<LinearLayout>(R.id.finishlay)?.visibility=View.VISIBLE
                            if (Constant.roleName.equals("Scorer")){
                                findViewById<Button>(R.id.dashfinish)?.visibility=View.GONE
                            }else{
                                findViewById<Button>(R.id.dashfinish)?.visibility=View.VISIBLE
                            }


                        }













                    }else{
                        // The server's own Message is shown when Success is not "true".
                        Toasting(Message)

                    }



                } catch (e: JSONException) {


                    e.printStackTrace()
                    // A malformed body or a missing key leaves the views unchanged and shows a
                    // generic toast.
                    Toasting("Something went wrong")
                    applicationContext
                }

            },
            Response.ErrorListener { error ->
                if (applicationContext != null) {
                    Toasting("Something went wrong")

                }
            }) {}

        // Add the request to the RequestQueue.
        requestQueue.add(postRequest)


    }

}
