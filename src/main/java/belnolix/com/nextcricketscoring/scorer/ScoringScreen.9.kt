package belnolix.com.nextcricketscoring.scorer

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.util.Log
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.CheckBox
import android.widget.NumberPicker
import android.widget.PopupMenu
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.Volley
import java.util.regex.Pattern
import org.json.JSONArray
import org.json.JSONException
import belnolix.com.nextcricketscoring.R
import belnolix.com.nextcricketscoring.admin.admin_constant.Constant
import belnolix.com.nextcricketscoring.admin.models.Model_class_one
import belnolix.com.nextcricketscoring.java_classes.RecyclerItemClickListener
import belnolix.com.nextcricketscoring.java_classes.SquareButton
import belnolix.com.nextcricketscoring.scorer.adapter_scorer.Select_Player_dialog
import belnolix.com.nextcricketscoring.scorer.constant_scorer.Constant_sc

class ScoringScreen : AppCompatActivity(){

    lateinit var batsman1_name:TextView
    lateinit var batsman1_score:TextView
    lateinit var batsman2_name:TextView
    lateinit var batsman2_score:TextView
    lateinit var batsman2_str:TextView
    lateinit var new_batsman_rv:RecyclerView
    private var wicktype:String=""
    private var list:ArrayList<Model_class_one> = ArrayList<Model_class_one>()
    lateinit var wicket:SquareButton

    /**
     * This dialog handles a retired-hurt dismissal and records which batsman left, the runs on
     * that ball, and whether the ball counts.
     */
    fun doretirehurt(){


      val retire_dialog:Dialog=Dialog(this)
        retire_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Touching outside cannot close the dialog, so it ends only through submit after a batsman
        // is chosen.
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
        // The checkbox is hidden in the shared wicket layout by default and appears only for
        // retired hurt.
        countball.visibility=View.VISIBLE
        // Ticking or unticking the box updates the run picker and the label through this listener.
        countball.setOnCheckedChangeListener(RetirehurtCheckListener(run_np,runs))

        b1name.text=batsman1_name.text
        b1score.text=batsman1_score.text
        b1str.text=batsman1_score.text
        b2name.text=batsman2_name.text
        b2score.text=batsman2_score.text
        b2str.text=batsman2_str.text
        runs.text="0 Runs"
        // The wheel offers 0 to 7 runs and wraps, so scrolling past 7 returns to 0.
        run_np.maxValue=7
        run_np.minValue=0
        run_np.wrapSelectorWheel=true
        // runStr follows the wheel, so it always holds the last value picked, or "0" if the wheel
        // was never moved.
        run_np.setOnValueChangedListener { _, _, newVal ->
            runs.text = "$newVal Runs"
            runStr = newVal.toString()
        }
        b1_check.setOnClickListener(RetirehurtLeftClickListener(b2_check,b1_check))
        b2_check.setOnClickListener(RetirehurtRightClickListener(b1_check,b2_check))
        submit.setOnClickListener(object :View.OnClickListener{
            override fun onClick(view: View) {
                // An unticked "count ball" records the dismissal with no runs, so any value picked
                // on the wheel is dropped before it reaches runwithwick.
                if(countball.isChecked)
                {
                    isballcount="Yes"
                }
                else
                {
                    isballcount="No"
                    runStr="0"
                }
                // The two radio buttons are kept exclusive by their click listeners, so at most
                // one branch below runs.
                if(b1_check.isChecked)
                {

                    // The runs and the retiring batsman's ID go into shared state before
                    // selctnewbatsman reads them.
                    runwithwick=runStr
                    wicktbatid=getBatsman1ID()
                    selctnewbatsman("yes")
                    retire_dialog.dismiss()
                }
                else if(b2_check.isChecked)
                {
                    runwithwick = runStr
                    wicktbatid = getBatsman2ID()
                    selctnewbatsman("yes")
                    retire_dialog.dismiss()

                }
                else
                {
                    // With neither batsman chosen, the retire dialog stays open and only this
                    // alert appears.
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
     * Login details are copied back into Constant on every resume, so other screens see the saved
     * role and user after the app returns from the background.
     */
    override fun onResume() {
       super.onResume()

        val loginstatus= this.getSharedPreferences("loginstatus", Context.MODE_PRIVATE)
        // A missing flag counts as "no", so the non-null assertion cannot fail here.
        val islogin=loginstatus.getString("islogin","no")!!


        // The comparison ignores case, so "YES" also counts as logged in.
        if(islogin.equals("yes",true)) {

            val rolename =loginstatus.getString("Rolename","")
            val user_name =loginstatus.getString("User_Name","")
            val role =loginstatus.getString("role","")
            val access_id =loginstatus.getString("access_id","")

            // These assertions only hold if every key was saved together with islogin; a missing
            // key would have returned the empty default.
            Constant.roleName=rolename!!
            Constant.userName=user_name!!
            Constant.role=role!!
            Constant.access_id=access_id!!
        }

    }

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
        // The name field starts filled with the signed-in user's name from Constant.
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
   * The menu items have no IDs, so WicketMenuItemListener must tell them apart by title; renaming
   * an entry here changes what it matches.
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
      popup.setOnMenuItemClickListener(WicketMenuItemListener(this))
      popup.show() //showing popup menu




  }


    /**
     * The same dialog serves both the catcher and the stumper, and wicktype chooses the title.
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
        // Any wicktype other than "Caught" gets the stumping title.
        if (wicktype.equals("Caught")) {
            text_select.text="Select Player who catch the ball"

        } else {
            text_select.text="Select Player did stump"

        }

        // The local new_batsman_rv hides the field of the same name, so the field's own list is
        // left alone.
        new_batsman_rv.setLayoutManager(
            LinearLayoutManager(
                this,
                RecyclerView.VERTICAL,
                false
            )
        );
        // A new request queue is made for each dialog opening.
        val MyRequestQue = Volley.newRequestQueue(this)
        val bowlername= Constant_sc.wicketFielderList


        // The URL in Constant_sc.wicketFielderList is also passed as bowlername; CatchByRequest
        // receives both.
        val MyStringRequest = CatchByRequest(this,bowlername,
            processing,list1,new_batsman_rv,
            Request.Method.POST,
            Constant_sc.wicketFielderList,
            object : Response.Listener<String> {
                override fun onResponse(response: String?) {
                    try {
                        // The spinner is shown again inside the callback and hidden only after the
                        // whole array is parsed, or in the catch branch when the JSON is
                        // malformed.
                        processing.visibility = View.VISIBLE
                        Log.i("VOLLEY_res", "my responce>>" + response)
                        // The list is cleared first so that a repeated response replaces the
                        // previous players instead of appending duplicates.
                        list1.clear()
                        val array = JSONArray(response)
                        // An empty array leaves the list empty and sets no adapter, so the dialog
                        // shows only its title.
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
            CatchByErrorListener(processing))
        // The first argument is the initial timeout in milliseconds; the retry count and backoff
        // use Volley's defaults.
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
                        // The position indexes list1, which must stay in the same order as the
                        // adapter's rows; both are built from the same parse loop.
                        setCatchby_id(list1.get(position).iD)
                        // "yes" is passed on every path that has already recorded dismissal
                        // details, here the catcher or stumper ID.
                        selctnewbatsman("yes")
                        list_dialog1.dismiss()
                    }
                }

            )
        )
        list_dialog1.show()
    }
    /**
     * This works like getcatchbyid but records the run-out fielder instead of the catcher.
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
        val MyRequestQue = Volley.newRequestQueue(this)
        val bowlername=Constant_sc.wicketFielderList


        val MyStringRequest = RunOutRequest(this,bowlername,
            processing,list1,new_batsman_rv,
                Request.Method.POST,
                Constant_sc.wicketFielderList,
                object : Response.Listener<String> {
                    override fun onResponse(response: String?) {
                        try {
                            // The spinner stays visible until parsing ends; a JSONException from
                            // any item aborts the loop and keeps the players added so far.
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
            RunOutErrorListener(processing))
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

                       // The fielder ID is stored before the dialog closes, so the next step can
                       // read it.
                       setRunOutFielderID(list1[position].iD)
                        list_dialog.dismiss()
                        // The order differs from the catch path, but both dismiss the dialog and
                        // move on to choosing the incoming batsman.
                        selctnewbatsman("yes")
                    }
                }

            )
        )

        list_dialog.show()

    }



}
