package belnolix.com.nextcricketscoring.scorer

import belnolix.com.nextcricketscoring.admin.admin_constant.Constant
import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.util.Log
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.EditText
import android.widget.PopupMenu
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView

import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.Volley

import kotlin.jvm.internal.Ref

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import belnolix.com.nextcricketscoring.R
import belnolix.com.nextcricketscoring.admin.models.Model_class_one
import belnolix.com.nextcricketscoring.java_classes.SquareButton
import belnolix.com.nextcricketscoring.scorer.adapter_scorer.Select_Player_dialog
import belnolix.com.nextcricketscoring.scorer.constant_scorer.Constant_sc

class ScoringScreen : AppCompatActivity() {
   private var Batsman1Name: String=""
     private var Batsman2Name: String=""
    lateinit var select_batsman_lay: RelativeLayout
     lateinit var processing_batsman: ProgressBar
     lateinit var new_batsman_rv: RecyclerView
    lateinit var progress_lay: RelativeLayout
   lateinit var fail_lay: RelativeLayout
    lateinit var error: TextView
    lateinit var new_bowler_rv: RecyclerView
    lateinit var fail_bowler_lay: RelativeLayout
    lateinit var fail_batting_lay: RelativeLayout
    lateinit var select_bowler_lay: RelativeLayout
    private var list_batting = ArrayList<Model_class_one>()
    internal var list_bowling = ArrayList<Model_class_one>()
    lateinit var processing_bowler: ProgressBar
    lateinit var finish_inning_f_lay: RelativeLayout
    lateinit var finish_inning: Button
    private var list = java.util.ArrayList<Model_class_one>()
    lateinit var no_ball: SquareButton


    /**
     * Builds the declare-result dialog. Submitting is handled by DeclearMatchDialogButtonClick,
     * which receives the winner and description holders, the text input and the dialog itself.
     */
    internal fun declear_match_dialog(type:String){
        var dialog= Dialog(this@ScoringScreen)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Touching outside does not close the dialog, but the back key still cancels it and runs
        // DeclearMatchDialogCancel with the same type.
        dialog!!.setCanceledOnTouchOutside(false)
        dialog!!.setOnCancelListener(DeclearMatchDialogCancel(this@ScoringScreen,type))
        dialog!!.setContentView(R.layout.declear_match_dialog)
        var select_winteam=dialog!!.findViewById<TextView>(R.id.select_winteam)
        var declear_des=dialog.findViewById<EditText>(R.id.declear_des)
        // This id is taken from a different R class than the other views in this dialog, so it
        // must exist in that package's layout resources.
        var submit=dialog.findViewById<Button>(com.belnolix.nextcricketscoring.R.id.submit)
        // Shared holders so the winner picker and the submit button see the same values
        var whoWON=Ref.ObjectRef<String>()
        whoWON.element=""
        var des=Ref.ObjectRef<String>()
        des.element=""
        select_winteam.setOnClickListener(DeclearMatchDialogViewClick(this@ScoringScreen,select_winteam,whoWON, des))
        submit.setOnClickListener(DeclearMatchDialogButtonClick(this@ScoringScreen,des,select_winteam,whoWON,dialog,declear_des))
        dialog!!.show()
    }


    /**
     * The status text is placed directly into the message, so for example "Off" reads
     * "...commentary status to Off".
     */
    internal fun changeccstatus(status:String){
        var builder = AlertDialog.Builder(this@ScoringScreen)
        builder.setTitle("Change Commentary Status?")
        builder.setMessage("Do you want to change your commentary status to "+status)
        builder.setCancelable(true)
        builder.setPositiveButton("yes", object : DialogInterface.OnClickListener {
            override fun onClick(dialog: DialogInterface, id: Int) {
                // The dialog is closed before the change request starts, so a second tap cannot
                // send the request twice.
                dialog.cancel()
                changecommentry(status)
            }
        })

        builder.setNegativeButton("no", ChangeCcStatusNegative)
        val alert = builder.create()
        alert.show()
    }


    /**
     * The popup is anchored to no_ball, so no_ball must be initialised before this runs. The item
     * titles are the only thing that tells the entries apart, because no item ids are set.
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
        popupMenu.setOnMenuItemClickListener(NoballhappenMenuClick(this@ScoringScreen))
        popupMenu.show()
    }

   internal  fun selectbowler(load:String) {
        // The match on "yes" ignores case here, while selctnewbatsman compares exactly. For the
        // batsman picker, "Yes" falls to the branch that clears the list.
        if(load.equals("yes",true)){
            bowler_lay("yes","yes")
            fail_lay_bowl("no")
            var queue = Volley.newRequestQueue(this@ScoringScreen)
            var URL=Constant_sc.bolwerList
            var RequestList = SelectBowlerStringRequest(this@ScoringScreen,URL, Request.Method.POST, URL,
               object:Response.Listener<String?> {
                   override fun onResponse(Response: String?) {
                       try {
                           Log.i("VOLLEY_res", "my responce>>" + Response)
                           // The list is cleared before parsing. A JSON error partway through
                           // therefore leaves only the players added before the bad element, and
                           // the fail layout is shown over that partial list.
                           list_bowling.clear()
                           val array = JSONArray(Response)
                           for (i in 0 until array.length()) {
                               val jsonObject = array.getJSONObject(i)
                               // getString throws JSONException when a key is missing. That sends
                               // the whole response to the catch block, not just the one player.
                               val pid = jsonObject.getString("PID")
                               val playerName = jsonObject.getString("PlayerName")
                               val playingRole = jsonObject.getString("PlayerStyle")
                               val image = jsonObject.getString("Image")
                               val status = jsonObject.getString("Status")
                               list_bowling.add(Model_class_one(pid, playerName, image, playingRole, status))
                               // A fresh adapter is built and attached on every loop pass, so the
                               // list ends up showing the whole of list_bowling only after the
                               // last element. An empty array attaches no adapter at all, and
                               // whatever adapter was there before stays bound to the now-cleared
                               // list.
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
            // Volley's DefaultRetryPolicy(0, 1, 1.0f) gives a 0 ms initial timeout and one retry.
            // The same policy is set on every request in this class, so a change here should be
            // matched in the others.
            RequestList.setRetryPolicy(DefaultRetryPolicy(0, 1, 1.0f))
            queue.add(RequestList)
        }else{
            list_bowling.clear()
            var adapter= Select_Player_dialog(this@ScoringScreen,list_bowling)
            new_bowler_rv.adapter=adapter
        }

    }

    internal fun selctnewbatsman(load:String) {
        var add = findViewById<TextView>(R.id.addPlayerBatting)
        // The click listener is replaced on every call and captures this call's load value.
        // addplayer always receives the load from the latest selctnewbatsman call.
        add.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                addplayer(load,battingTeamID)
            }
        })
        // Any value other than exactly "yes" clears the batting list and attaches an empty
        // adapter.
        if(load=="yes"){
            batsman_lay("yes","yes")
            fail_lay_bat("no")
            var queue = Volley.newRequestQueue(this@ScoringScreen)
            var URL=Constant_sc.playBatsmanList
            var RequestList = SelctnewbatsmanStringRequest(this@ScoringScreen,URL, Request.Method.POST, URL,
               SelctnewbatsmanResponseListener(this@ScoringScreen),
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

    internal fun progress_lay(visible:String){
        if(visible=="yes"){
            progress_lay.visibility=View.VISIBLE
        }else{
            progress_lay.visibility=View.GONE
        }

    }


  /**
   * mainlay controls the bowler selection panel and process controls its spinner, each
   * independently. "yes" shows the view and any other value hides it.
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


  /**
   * This is the batting counterpart of bowler_lay and follows the same "yes"-or-hide rule for both
   * arguments.
   */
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

   internal fun finish_inning(mainlay: String){
       if(mainlay=="yes"){
           finish_inning_f_lay.visibility=View.VISIBLE

       }else{
           finish_inning_f_lay.visibility=View.GONE
       }

   }

    /**
     * The message is written only when the layout is shown, so a hide call such as
     * fail_lay("no","") leaves the old text in place.
     */
    internal fun fail_lay(visible: String, eror:String) {
        if(visible=="yes"){
            fail_lay.visibility=View.VISIBLE;
            error.text=eror
        }else{
            fail_lay.visibility=View.GONE;
        }


    }

    private fun fail_lay_bowl(visible: String){
        if(visible=="yes"){
            fail_bowler_lay.visibility=View.VISIBLE;
            // The message view is looked up on each show. If it is missing from the current
            // layout, the null-safe set is skipped and the layout still becomes visible.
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
     * who names the batsman currently on strike. The prompt names the other one, so who == "1"
     * asks about Batsman2Name.
     */
    private fun changestrik(pid:String, who:String){
        var builder = AlertDialog.Builder(this@ScoringScreen)
        builder.setTitle("Change Strike")
        if(who=="1") {
            builder.setMessage("Do you want to change strike? Now " + Batsman2Name + " will be on strike")
        }else{
            builder.setMessage("Do you want to change strike? Now " + Batsman1Name + " will be on strike")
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
                // On "No" the checkboxes are set back so the batsman given by who stays checked,
                // which undoes a toggle the user made before the prompt.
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
     * The value passed in as runs is the pid forwarded from changestrik.
     */
    private fun changestrike(runs:String){
        progress_lay("yes")
        fail_lay("no","")
        var queue = Volley.newRequestQueue(this@ScoringScreen)
        var URL=Constant_sc.changeStrike
        var RequestList =
         ChangestrikeStringRequest(this@ScoringScreen,runs,URL, Request.Method.POST, URL,object:Response.Listener<String?> {
             override fun onResponse(Response: String?) {
                 try {
                     Log.i("VOLLEY_res", "my responce>>" + Response)
                     val mainObject = JSONObject(Response);

                     var result = mainObject.getString("Result")

                     // Only the exact string "Success" refreshes the scoreboard. Any other Result
                     // shows the generic failure, and a missing Result key throws and lands in the
                     // catch block.
                     if ((result == "Success")) {
                         get_sb_data("")
                     }
                     else {
                         fail_lay("yes","Something went wrong please try again")
                     }
                     // The spinner is hidden on both the success and failure branches, including
                     // after get_sb_data has been started.
                     progress_lay("no")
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


   internal fun declear_match_api(s:String,msg:String){
       progress_lay("yes")
       fail_lay("no","")
        var queue = Volley.newRequestQueue(this@ScoringScreen)
        var URL=Constant_sc.declaredMatch
        var RequestList =
         DeclearMatchApiStringRequest(this@ScoringScreen,s,msg,URL, Request.Method.POST, URL,object:Response.Listener<String?> {
             override fun onResponse(Response: String?) {
               try {
                  Log.i("VOLLEY_resdd", "my responce>>" + Response)
                  val mainObject = JSONObject(Response);

                  var result = mainObject.getString("Result")

                  // On success this screen finishes and the next screen opens with the current
                  // inning value passed as "inningid".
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

    internal fun abendedapi(status:String,msg:String){
        progress_lay("yes")
        fail_lay("no","")
        var queue = Volley.newRequestQueue(this@ScoringScreen)
        // Unlike the other calls, this URL is a literal rather than a Constant_sc entry, and it is
        // passed only once to the request constructor.
        var URL=Constant.api("http://scorer-service.example/api/ScorerApi/CancelMatch")
        var RequestList =
         AbendedapiStringRequest(this@ScoringScreen,status,msg,Request.Method.POST, URL,object:Response.Listener<String?> {
             override fun onResponse(Response: String?) {
                 try {
                     Log.i("VOLLEY_res", "my responce>>" + Response)
                     val mainObject = JSONObject(Response);

                     var result = mainObject.getString("Result")

                     // When status is neither "Abended" nor "Draw", a successful result does
                     // nothing further and the progress layout stays visible.
                     if ((result == "Success")) {
                         if(status=="Abended") {
                             var intent =
                                 Intent(
                                     this@ScoringScreen,
                                     S_Manofmatch_Activty::class.java
                                 )
                             // For an abandoned match, the fixed "pastmatchabon" value is sent as
                             // "inningid" in place of an inning.
                             intent.putExtra("inningid", "pastmatchabon")
                             startActivity(intent)
                             finish()
                         }else if(status=="Draw"){
                             get_sb_data("D")

                         }
                     }
                     else {
                         // Here progress is hidden only on the failure branch, because the success
                         // branches either leave the screen or reload the scoreboard.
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


}
