/*
 * Lets the scorer pick the opening striker, non-striker and bowler for the first innings, then
 * saves the choice and moves on to the scoring screen. When the view is created, the batting and
 * bowling squads for the current match are fetched by GET into two in-memory lists. Each of the
 * three pick dialogs reads from one of those lists, and the chosen player's ID and details are
 * stored in fields and shown on screen. Submit checks those three IDs and POSTs them with match
 * and toss data from Constant_sc. A progress overlay and a failure overlay are toggled around both
 * network calls.
 */
package belnolix.com.nextcricketscoring.scorer.fragmnets_scorer

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.android.volley.AuthFailureError
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.snackbar.Snackbar

import org.json.JSONException
import org.json.JSONObject

import belnolix.com.nextcricketscoring.R
import belnolix.com.nextcricketscoring.admin.models.Model_class_one
import belnolix.com.nextcricketscoring.java_classes.RecyclerItemClickListener
import belnolix.com.nextcricketscoring.scorer.MainActivityScorer
import belnolix.com.nextcricketscoring.scorer.ScoringScreen
import belnolix.com.nextcricketscoring.scorer.adapter_scorer.Select_Player_dialog
import belnolix.com.nextcricketscoring.scorer.constant_scorer.Constant_sc

/**
 * Needs a host that is a MainActivityScorer, because onCreateView and submitdata cast
 * fragmentActivity to it, and a cast to any other activity throws.
 */
class SelectPlaying_players : Fragment() {
    /**
     * Set in onAttach, which runs before onCreateView, so it is ready for the casts, dialogs,
     * Glide loads and Volley queues below.
     */
    lateinit var fragmentActivity: FragmentActivity
    lateinit var str_select: LinearLayout
    lateinit var n_str_select: LinearLayout
    lateinit var bowler_select: LinearLayout
    lateinit var submit: Button
    lateinit var n_str_image: ImageView
    lateinit var str_image: ImageView
    lateinit var winteamdetails: TextView
    lateinit var winteamcomtry: TextView
    lateinit var progress_lay: RelativeLayout
    lateinit var fail_lay: RelativeLayout
    lateinit var exit: Button
    lateinit var try_again: Button
    lateinit var bowler_image: ImageView
    lateinit var str_name: TextView
    lateinit var n_str_name: TextView
    lateinit var bowler_name: TextView
    lateinit var str_style: TextView
    lateinit var n_str_style: TextView
    lateinit var bowler_style: TextView
    /**
     * An empty string means no player has been chosen yet. Submit validation tests for this, and
     * the three IDs go out as the POST parameters in submitdata.
     */
    var str_id:String=""
    var n_str_id:String=""
    var bowler_id:String=""

    /**
     * Both lists are filled only by getteamdetails. If a dialog is opened before the response
     * arrives, or after a failed load, it shows an empty list with the "no list" view.
     */
    internal var list_batting = ArrayList<Model_class_one>()
    internal var list_bowling = ArrayList<Model_class_one>()
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.fragment_select_playing_players, container, false)
        (fragmentActivity as MainActivityScorer).settitle("Choose Openers")
        (fragmentActivity as MainActivityScorer).backclick("spp")
        (fragmentActivity as MainActivityScorer).backbutton("yes")
        // Views must be bound before getteamdetails and clicks run, because both touch the overlay
        // views and the buttons.
        assignids(rootView)
        getteamdetails()
        clicks()
        // Built from toss values already held in Constant_sc, for example "X win the toss and
        // elected to bat first" when tosswinteamname is X and choosed is bat.
        winteamdetails.text = Constant_sc.tosswinteamname + " win the toss and elected to " + Constant_sc.choosed + " first"
        winteamcomtry.text = Constant_sc.commetrytype + " Commentry was choosen by scorer"

        return rootView
    }

    /**
     * Wires the three pickers, the retry and exit buttons of the failure overlay, and submit
     * validation. try_again is wired to getteamdetails, so it reloads the squads.
     */
    private fun clicks() {
        bowler_select.setOnClickListener { Showdialogballing() }
        str_select.setOnClickListener{Showdialogebatting() }
        n_str_select.setOnClickListener{Showdialogenstrbatting() }
        try_again.setOnClickListener{getteamdetails() }
        // Exit only hides both overlays. It does not leave the screen or clear any chosen player.
        exit.setOnClickListener{
            progress_lay("no")
            fail_lay("no")
        }
        submit.setOnClickListener{
            // Every check runs in turn and each failure overwrites msg, so only the last failing
            // check is reported. With nothing chosen, the user sees "Bowler is not choosed", not
            // the striker message.
            var validated=true
            var msg="An error occured"
            if (str_id==""){
                validated=false
                msg="On strike Player is not choosed"
            }
            if (n_str_id==""){
                validated=false
                msg="Non striker Player is not choosed"
            }else if (str_id==n_str_id){
                validated=false
                msg="On strike and Non striker both player could not be same"
            }
            if (bowler_id==""){
                validated=false
                msg="Bowler is not choosed"
            }
            if (validated){
                submitdata()
            }else{
                customtoast(msg)
            }
        }

    }
    /**
     * Shows the same text as a Snackbar on the root layout and as a Toast. view!! requires that
     * the fragment's view still exists when this is called.
     */
    private fun customtoast(error: String) {
        val parentLayout = view!!.findViewById<RelativeLayout>(R.id.mainlay_slectplayer)
        val snackbar = Snackbar.make(parentLayout, error, Snackbar.LENGTH_SHORT)
        snackbar.show()
        Toast.makeText(fragmentActivity,error, Toast.LENGTH_SHORT).show()
    }
    /**
     * Fetches both squads for Constant_sc.match_id with a GET to startFirstInning plus the match
     * ID appended directly. The progress overlay stays up until either the success or the error
     * callback hides it.
     */
    private fun getteamdetails(){
        progress_lay("yes")
        val requestQueue = Volley.newRequestQueue(fragmentActivity)
        val url = Constant_sc.startFirstInning+Constant_sc.match_id
        val stringRequest = object : StringRequest(Method.GET,url, Response.Listener<String> { response ->
            Log.i("VOLLEY_res", "my responce>>" + response)
            try {
                // Clearing first stops a retry from appending a second copy of each squad. If
                // parsing then fails partway, the lists keep only the players parsed before the
                // error.
                list_batting.clear()
                list_bowling.clear()
                val root = JSONObject(response)
                val jsonarrayBat = root.getJSONArray("BattingTeamList")
                val arraylengthBat = jsonarrayBat.length()
                for (i in 0 until arraylengthBat) {
                    val jsonobject = jsonarrayBat.getJSONObject(i)
                    // PID becomes the model's ID, which set*data later copies into str_id,
                    // n_str_id or bowler_id. Any missing key throws JSONException and lands in the
                    // catch below.
                    val match_id = jsonobject.getString("PID")
                    val user_name = jsonobject.getString("PlayerName")
                    val playingRole = jsonobject.getString("PlayerStyle")
                    val image = jsonobject.getString("Image")
                    val status = jsonobject.getString("Status")
                    list_batting.add(Model_class_one(match_id, user_name, image, playingRole, status))
                }
                // Same field mapping as the batting loop, but into list_bowling, which only the
                // bowler dialog reads.
                val jsonarrayBall = root.getJSONArray("BowlingTeamList")
                val arraylengthBall = jsonarrayBall.length()
                for (i in 0 until arraylengthBall) {
                    val jsonobject = jsonarrayBall.getJSONObject(i)
                    val match_id = jsonobject.getString("PID")
                    val user_name = jsonobject.getString("PlayerName")
                    val playingRole = jsonobject.getString("PlayerStyle")
                    val image = jsonobject.getString("Image")
                    val status = jsonobject.getString("Status")
                    list_bowling.add(Model_class_one(match_id, user_name, image, playingRole, status))
                }
                progress_lay("no")
                fail_lay("no")

            } catch (e: JSONException) {
                e.printStackTrace()
                progress_lay("no")
                fail_lay("yes")
                Log.i("VOLLEY_res", "my responce>>" + e)
            }
        }, Response.ErrorListener { error ->
            progress_lay("no")
            fail_lay("yes")
            Log.i("VOLLEY_res", "my responce>>" + error)
        }) {
            // Returns no parameters. The match ID travels in the URL, not in a body.
            override fun getParams(): Map<String, String> {
                return HashMap()
            }
        }
        // Keeps Volley's default retry count and backoff multiplier, with 0 as the initial timeout
        // value.
        stringRequest.retryPolicy = DefaultRetryPolicy(0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)
        requestQueue.add(stringRequest)
    }

    /**
     * Saves the first innings openers. Only a "Result" of exactly "Success" moves on; any other
     * value shows the failure overlay.
     */
    private fun submitdata() {
        progress_lay("yes")
        val requestQueue = Volley.newRequestQueue(fragmentActivity)
        val url = Constant_sc.saveInning
        val stringRequest = object : StringRequest(Method.POST, url, Response.Listener<String> { response ->
            Log.i("VOLLEY_res", "my responce>>" + response)
            try {
                val root = JSONObject(response)
                val result = root.getString("Result")
                if (result=="Success"){
                    val intent=Intent(fragmentActivity, ScoringScreen::class.java)
                    // Starts ScoringScreen and then finishes the host activity, so back from
                    // scoring does not return here.
                    fragmentActivity.startActivity(intent)
                    (fragmentActivity as MainActivityScorer).finish()
                }else{
                    fail_lay("yes")
                }
                // Runs on both branches, so the spinner is removed whether or not the save
                // succeeded.
                progress_lay("no")

            } catch (e: JSONException) {
                e.printStackTrace()
                progress_lay("no")
                fail_lay("yes")
                Log.i("VOLLEY_res", "error>>" + e)
            }
        }, Response.ErrorListener { error ->
            progress_lay("no")
            fail_lay("yes")
            Log.i("VOLLEY_res", "eerr2>>" + error)
        }) {
            @Throws(AuthFailureError::class)
            override fun getParams(): Map<String, String> {
                val map = HashMap<String, String>()
                // The string template yields "1", the first innings.
                map["Inning"] = "${1}"
                map["MatchID"] = Constant_sc.match_id
                map["TossWinTeam"] = Constant_sc.TossWinTeamID
                // Tells the server which innings type this is, using the value Constant_sc holds
                // after the toss.
                map["InningsType"] = Constant_sc.tosswinteamid_firstbat
                map["NonStriker_Batsman"] = n_str_id
                map["Striker_Batsman"] = str_id
                map["Bowler"] = bowler_id
                // Logs the full parameter map, including all three player IDs, at error level
                // under the VOLLEY_res tag.
                Log.e("VOLLEY_res", "stringRequest1$map")
                return map
            }
        }
        // Same retry settings as the GET above. Each call builds its own request queue from
        // fragmentActivity.
        stringRequest.retryPolicy = DefaultRetryPolicy(0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)
        requestQueue.add(stringRequest)
    }

    /**
     * Every lateinit view field used elsewhere is bound here. Reading one before this call throws
     * UninitializedPropertyAccessException.
     */
    private fun assignids(rootView: View){
        str_image = rootView.findViewById(R.id.str_image)
        n_str_image = rootView.findViewById(R.id.n_str_image)
        bowler_image = rootView.findViewById(R.id.bowler_image)

        str_name = rootView.findViewById(R.id.str_name)
        str_style = rootView.findViewById(R.id.str_style)

        n_str_name = rootView.findViewById(R.id.n_str_name)
        n_str_style = rootView.findViewById(R.id.n_str_style)

        bowler_name = rootView.findViewById(R.id.bowler_name)
        bowler_style = rootView.findViewById(R.id.bowler_style)

        n_str_select = rootView.findViewById(R.id.n_str_select)
        str_select = rootView.findViewById(R.id.str_select)
        bowler_select = rootView.findViewById(R.id.bowler_select)

        submit = rootView.findViewById(R.id.submit)

        winteamdetails = rootView.findViewById(R.id.winteamdetails)
        winteamcomtry = rootView.findViewById(R.id.winteamcomtry)

        fail_lay = rootView.findViewById(R.id.fail_lay)
        exit = rootView.findViewById(R.id.exit)
        try_again = rootView.findViewById(R.id.try_again)

        progress_lay = rootView.findViewById(R.id.progress_lay)

    }

    override fun onAttach(context: Context) {
        // The cast requires a FragmentActivity host. It is stored before super is called, so the
        // field exists by onCreateView.
        fragmentActivity = context as FragmentActivity
        super.onAttach(context as Activity)
    }

    /**
     * Striker picker. It builds a new non-cancel-on-outside dialog over list_batting each time it
     * opens, so the touch listener added below is never stacked on an old dialog.
     */
    fun Showdialogebatting() {
        val dialog = Dialog(fragmentActivity)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCanceledOnTouchOutside(false)
        dialog.setContentView(R.layout.tournament_list_lay)

        val process = dialog.findViewById<RelativeLayout>(R.id.process)
        val nolist = dialog.findViewById<LinearLayout>(R.id.nolist)
        val butten_no = dialog.findViewById<Button>(R.id.butten_no)
        val butten_yes = dialog.findViewById<Button>(R.id.butten_yes)
        val recycle_list = dialog.findViewById<RecyclerView>(R.id.recycle_list)

        val linearLayoutManager = LinearLayoutManager(fragmentActivity, RecyclerView.VERTICAL, false)
        recycle_list.layoutManager = linearLayoutManager
        recycle_list.adapter = Select_Player_dialog(fragmentActivity, list_batting)

        butten_no.setOnClickListener{ dialog.dismiss() }
        // Shows the dialog's progress view and hides the empty message, then closes without
        // picking anyone.
        butten_yes.setOnClickListener{
            process.visibility = View.VISIBLE
            nolist.visibility = View.GONE
            dialog.dismiss()
        }

        recycle_list.addOnItemTouchListener(
                RecyclerItemClickListener(fragmentActivity,object : RecyclerItemClickListener.OnItemClickListener{
            override fun onItemClick(view: View, position: Int) {
                // The tapped row index maps straight into list_batting, which is the same list the
                // adapter was given.
                setstrbatdata(list_batting.get(position))
                dialog.dismiss()
            }

        }))

        // Decided once when the dialog opens. The dialog's "no list" state is not refreshed if a
        // load completes while it is showing.
        if (list_batting.size == 0) {
            nolist.visibility = View.VISIBLE
        } else {
            nolist.visibility = View.GONE
        }

        dialog.show()

    }

    /**
     * Non-striker picker. It reads the same list_batting as the striker picker, so the same player
     * can be chosen twice; only submit validation rejects that.
     */
    fun Showdialogenstrbatting() {
        val dialog = Dialog(fragmentActivity)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCanceledOnTouchOutside(false)
        dialog.setContentView(R.layout.tournament_list_lay)

        val process = dialog.findViewById<RelativeLayout>(R.id.process)
        val nolist = dialog.findViewById<LinearLayout>(R.id.nolist)
        val butten_no = dialog.findViewById<Button>(R.id.butten_no)
        val butten_yes = dialog.findViewById<Button>(R.id.butten_yes)
        val recycle_list = dialog.findViewById<RecyclerView>(R.id.recycle_list)

        val linearLayoutManager = LinearLayoutManager(fragmentActivity, RecyclerView.VERTICAL, false)
        recycle_list.layoutManager = linearLayoutManager
        recycle_list.adapter = Select_Player_dialog(fragmentActivity, list_batting)

        butten_no.setOnClickListener { dialog.dismiss() }
        butten_yes.setOnClickListener{
            process.visibility = View.VISIBLE
            nolist.visibility = View.GONE
            dialog.dismiss()
        }

        recycle_list.addOnItemTouchListener(
                RecyclerItemClickListener(fragmentActivity,object :RecyclerItemClickListener.OnItemClickListener{
            override fun onItemClick(view: View, position: Int) {
               // Sets only the non-striker fields, leaving the striker choice untouched.
               setnstrdata(list_batting.get(position))

                dialog.dismiss()
            }

        }))

        if (list_batting.size == 0) {
            nolist.visibility = View.VISIBLE
        } else {
            nolist.visibility = View.GONE
        }

        dialog.show()
    }


    /**
     * Bowler picker. It differs from the two batting pickers only in reading list_bowling and
     * filling the bowler fields.
     */
    fun Showdialogballing() {
        val dialog = Dialog(fragmentActivity)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCanceledOnTouchOutside(false)
        dialog.setContentView(R.layout.tournament_list_lay)

        val process = dialog.findViewById<RelativeLayout>(R.id.process)
        val nolist = dialog.findViewById<LinearLayout>(R.id.nolist)
        val butten_no = dialog.findViewById<Button>(R.id.butten_no)
        val butten_yes = dialog.findViewById<Button>(R.id.butten_yes)
        val recycle_list = dialog.findViewById<RecyclerView>(R.id.recycle_list)

        val linearLayoutManager = LinearLayoutManager(fragmentActivity, RecyclerView.VERTICAL, false)
        recycle_list.layoutManager = linearLayoutManager
        recycle_list.adapter = Select_Player_dialog(fragmentActivity, list_bowling)

        butten_no.setOnClickListener { dialog.dismiss() }
        butten_yes.setOnClickListener{
            process.visibility = View.VISIBLE
            nolist.visibility = View.GONE
            dialog.dismiss()
        }

        recycle_list.addOnItemTouchListener(
                RecyclerItemClickListener(fragmentActivity,object :RecyclerItemClickListener.OnItemClickListener{
            override fun onItemClick(view: View, position: Int) {
                // The position indexes list_bowling, the list this dialog's adapter displays.
                setballdata(list_bowling.get(position))

                dialog.dismiss()
            }

        }))
        if (list_bowling.size == 0) {
            nolist.visibility = View.VISIBLE
        } else {
            nolist.visibility = View.GONE
        }

        dialog.show()
    }

    /**
     * Stores the chosen ID for validation and submission, then shows the photo circle-cropped by
     * Glide along with the name and style. Choosing again overwrites the earlier pick.
     */
    private fun setstrbatdata(model_class_one: Model_class_one) {
            str_id=model_class_one.ID
            Glide.with(fragmentActivity).load(model_class_one.image).apply(RequestOptions().circleCrop()).into(str_image)
            str_name.text = model_class_one.userName
            str_style.text = model_class_one.playingRole

    }

    /**
     * Same as setstrbatdata, but it fills the non-striker ID and views.
     */
    private fun setnstrdata(model_class_two: Model_class_one) {
        n_str_id=model_class_two.ID
        Glide.with(fragmentActivity).load(model_class_two.image).apply(RequestOptions().circleCrop()).into(n_str_image)
        n_str_name.text = model_class_two.userName
        n_str_style.text = model_class_two.playingRole
    }

    /**
     * Same pattern for the bowler. bowler_id is the value sent as the Bowler parameter.
     */
    private fun setballdata(model_class_three: Model_class_one) {
        bowler_id=model_class_three.ID
        Glide.with(fragmentActivity).load(model_class_three.image).apply(RequestOptions().circleCrop()).into(bowler_image)
        bowler_name.text = model_class_three.userName
        bowler_style.text = model_class_three.playingRole
    }
    /**
     * Only the exact string "yes" shows the overlay; any other value, such as "no", hides it.
     */
    private fun progress_lay(s: String) {
        if (s == "yes") progress_lay.visibility = View.VISIBLE else progress_lay.visibility = View.GONE
    }

    /**
     * Same "yes" rule for the failure overlay, whose try_again and exit buttons are wired in
     * clicks.
     */
    private fun fail_lay(s: String) {
        if (s == "yes") fail_lay.visibility = View.VISIBLE else fail_lay.visibility = View.GONE
    }
}
