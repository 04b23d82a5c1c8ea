/*
 * Loads the scorer's assigned match from the server and shows it as a card, then sends the main
 * button to a different screen depending on the returned MatchStatus. Live opens ScoringScreen,
 * Past opens S_Manofmatch_Activty, and any other status opens Add_Team_Scorer, asking first when
 * today is not the scheduled date. getmatchdata fills matchStatus and date and stores the team and
 * match ids in Constant_sc, and cancelmatch then reads match_id from there. onAttach must run
 * before onCreateView, because every handler uses fragmentActivity, cast to MainActivityScorer.
 */
package belnolix.com.nextcricketscoring.scorer.fragmnets_scorer

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

import org.json.JSONException
import org.json.JSONObject

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import belnolix.com.nextcricketscoring.R
import belnolix.com.nextcricketscoring.admin.admin_constant.Constant
import belnolix.com.nextcricketscoring.organiser.MainActivityOrganiser
import belnolix.com.nextcricketscoring.scorer.MainActivityScorer
import belnolix.com.nextcricketscoring.scorer.S_Manofmatch_Activty
import belnolix.com.nextcricketscoring.scorer.ScoringScreen
import belnolix.com.nextcricketscoring.scorer.constant_scorer.Constant_sc

class MatchStart_frag : Fragment() {

    lateinit var start_resume:Button
    lateinit var cancle_match:Button
    lateinit var vanue_date:TextView
    lateinit var tournamnet:TextView
    lateinit var status:TextView
    lateinit var team1_name:TextView
    lateinit var team2_name:TextView
    lateinit var team2_image: ImageView
    lateinit var team1_image:ImageView
    lateinit var progress_lay:RelativeLayout
    lateinit var fail_lay:RelativeLayout
    lateinit var try_again:Button
    lateinit var exit:Button
    /**
     * Set in onAttach and cast to MainActivityScorer by nearly every handler, so this fragment
     * only works inside that host.
     */
    lateinit var fragmentActivity: FragmentActivity
    /**
     * Stays empty until a load succeeds, and start_resume treats an empty or unknown value the
     * same as a match that has not started.
     */
    var matchStatus = ""
    /**
     * The server's Date text, compared as plain text with today's yyyy-MM-dd string, so it only
     * counts as today when the server uses exactly that format.
     */
    var date = ""

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
            val view=inflater.inflate(R.layout.fragment_match_start, container, false)
        start_resume=view.findViewById(R.id.start_resume)
        cancle_match=view.findViewById(R.id.cancle_match)
        status=view.findViewById(com.belnolix.nextcricketscoring.R.id.status)
        tournamnet=view.findViewById(com.belnolix.nextcricketscoring.R.id.tournamnet)
        vanue_date=view.findViewById(R.id.vanue_date)
        team1_image=view.findViewById(R.id.team1_image)
        team1_name=view.findViewById(com.belnolix.nextcricketscoring.R.id.team1_name)
        team2_image=view.findViewById(R.id.team2_image)
        team2_name=view.findViewById(com.belnolix.nextcricketscoring.R.id.team2_name)
        fail_lay=view.findViewById(R.id.fail_lay)
        exit=view.findViewById(R.id.exit)
        try_again=view.findViewById(R.id.try_again)
        progress_lay=view.findViewById(R.id.progress_lay)

        // The dashboard lookups use ?., so a layout without that button skips the visibility
        // change and the listener.
        if (Constant.roleName == "Scorer"){
            view.findViewById<Button>(R.id.dashboard)?.visibility = View.GONE
        }else{
            view.findViewById<Button>(R.id.dashboard)?.visibility = View.VISIBLE
        }

      // Only "Yes" calls dashboard(), and the screen changes only if the server then answers
      // Success.
      view.findViewById<Button>(R.id.dashboard)?.setOnClickListener {
          val alertDialag= AlertDialog.Builder(fragmentActivity)
          alertDialag.setTitle("Dashboard")
          alertDialag.setMessage("Do You want go to Dashboard?")
          alertDialag.setCancelable(true)
          alertDialag.setPositiveButton("Yes") { dialog, which ->
              dashboard()
              dialog.dismiss()
          }

          alertDialag.setNegativeButton("No") { dialog, which ->
              dialog.dismiss()
          }

          alertDialag.create().show()
      }

        (fragmentActivity as MainActivityScorer).settitle("Welcome " + Constant.userName)
        (fragmentActivity as MainActivityScorer).backclick("spp")
        (fragmentActivity as MainActivityScorer).backbutton("no")

        // Both overlays start hidden, and getmatchdata shows the progress overlay right away.
        progress_lay("no")
        fail_lay("no")

        // Until this request answers, matchStatus is empty, so a tap on start_resume before then
        // takes the Start branch.
        getmatchdata()

        start_resume.setOnClickListener {

            if (matchStatus == "Live"){
                val intent = Intent(fragmentActivity,ScoringScreen::class.java)
                // Finishing the host stops Back from returning to this card after scoring opens.
                fragmentActivity.startActivity(intent)
                (fragmentActivity as MainActivityScorer).finish()
            }else if (matchStatus == "Past"){
                val intent = Intent(fragmentActivity,S_Manofmatch_Activty::class.java)
                // Passes the string "pastmatch" as inningid instead of a real innings id.
                intent.putExtra("inningid","pastmatch")
                startActivity(intent)
                fragmentActivity.finish()
            }else{
                // Formats today in the device locale so it can be compared with the server's date
                // text; for example, today formatted as "2030-01-02" against a stored date of
                // "2030-01-01" shows the dialog.
                val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                val currentDate = Date()

                val formattedDate = dateFormat.format(currentDate)

                // Ask for confirmation when starting on a day other than the scheduled one
                if (formattedDate != date) {

                        val alertDialog= AlertDialog.Builder(fragmentActivity)
                        alertDialog.setTitle("Start match")
                        alertDialog.setMessage("This match was scheduled for ${date}.\nDo you want to start scoring this match on current date")
                    alertDialog.setCancelable(true)
                    alertDialog.setPositiveButton("Yes") { dialog, which ->
                        dialog.cancel()

                        // The fragment is swapped through the host's openfragment, and activity!!
                        // throws if the fragment has been detached by the time Yes is tapped.
                        activity!!.runOnUiThread(Runnable {
                            val frag = Add_Team_Scorer()
                            (fragmentActivity as MainActivityScorer).openfragment(frag)
                        })
                    }

                    alertDialog.setNegativeButton("No") { dialog, which ->
                        dialog.cancel()
                    }

                    alertDialog.create().show()
                } else {

                    activity!!.runOnUiThread(Runnable {
                        val frag = Add_Team_Scorer()
                        (fragmentActivity as MainActivityScorer).openfragment(frag)
                    })
                }
            }
        }

        // Exit hands control to the host's own back handling.
        exit.setOnClickListener {
            (fragmentActivity as MainActivityScorer).onBackPressed()
        }

        // Retry runs the whole load again, which hides the failure overlay and shows progress.
        try_again.setOnClickListener {
            getmatchdata()
        }

        cancle_match.setOnClickListener {
            cancelmatch()
        }

        return view
    }

    /**
     * POSTs goToDasboard with the access id. On Result "Success" it starts MainActivityOrganiser
     * and finishes the scorer host. Any other Result text is shown as a toast, and a reply that
     * cannot be parsed shows a generic toast.
     */
    internal fun dashboard() {

        val queue = Volley.newRequestQueue(fragmentActivity)
        val url = Constant_sc.goToDasboard + Constant.access_id

        // The anonymous subclass overrides nothing, so the POST sends no body or headers and
        // everything travels in the URL.
        val stringRequest: StringRequest = object : StringRequest(
                Request.Method.POST, url,
                Response.Listener { response ->
                    Log.i("VOLLEY_res", "my responce>>" + response)
                    try {
                        val obj = JSONObject(response)
                        val Result = obj.getString("Result")

                        if (Result == "Success") {

                            val intent = Intent(fragmentActivity, MainActivityOrganiser::class.java)
                            startActivity(intent)
                            fragmentActivity.finish()

                        } else {
                            (fragmentActivity as MainActivityScorer).customtoast(Result)
                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()

                        (fragmentActivity as MainActivityScorer).customtoast("Something went wrong")
                    }
                }, Response.ErrorListener {
        }) {}
        queue.add(stringRequest)
    }

    /**
     * Cancels the scheduled match through ScheduleCancelMatch, shows the Result and reloads the card.
     */
    internal fun cancelmatch() {
        // match_id is the value the last successful getmatchdata stored; before any load, it is
        // whatever Constant_sc already held.
        val queue = Volley.newRequestQueue(fragmentActivity)
        val url = Constant_sc.scheduleCancelMatch + Constant_sc.match_id
        val stringRequest: StringRequest = object : StringRequest(
                Request.Method.POST, url,
                Response.Listener { response ->
                    Log.i("VOLLEY_res", "my responce>>" + response)
                    try {
                        val Result = JSONObject(response).getString("Result")
                        (fragmentActivity as MainActivityScorer).customtoast(Result)
                        // Reloads after any parsed Result, success or not, so the card shows the
                        // server's current state.
                        getmatchdata()
                    } catch (e: JSONException) {
                        e.printStackTrace()
                        (fragmentActivity as MainActivityScorer).customtoast("Something went wrong")
                    }
                }, Response.ErrorListener {
        }) {}
        queue.add(stringRequest)
    }

    /**
     * Shows the progress overlay, POSTs getScorerMatch with the access id, then fills the card
     * from the JSON reply. A parse failure or a network error hides progress and shows the failure
     * overlay with try again and exit.
     */
    private fun getmatchdata() {

        progress_lay("yes")
        fail_lay("no")

        val queue = Volley.newRequestQueue(fragmentActivity)
        val url = Constant_sc.getScorerMatch + Constant.access_id
        Log.i("myaccessid", "my responce>>" + Constant.access_id)
        val stringRequest: StringRequest = object : StringRequest(
                Request.Method.POST, url,
                Response.Listener { response ->
                    try {

                        Log.i("VOLLEY_res", "my responce>>" + response)

                        // Each getString throws JSONException when its key is missing. Fields read
                        // before the missing one, such as matchStatus and date, keep their new
                        // values while the failure overlay appears.
                        val obj = JSONObject(response)

                        val MID=obj.getString("MID")
                        val Team1Name=obj.getString("Team1Name")
                        val Team2Name=obj.getString("Team2Name")
                        matchStatus=obj.getString("MatchStatus")
                        val TournamentName=obj.getString("TournamentName")
                        val Venue=obj.getString("Venue")
                        date=obj.getString("Date")
                        val Team1Image=obj.getString("Team1Image")
                        val Team2Image=obj.getString("Team2Image")
                        val Team1ID=obj.getString("Team1ID")
                        val Team2ID=obj.getString("Team2ID")

                        status.text = matchStatus
                        tournamnet.text = TournamentName
                        // Shown as "Venue (date)", using the same date text that start_resume
                        // compares with today.
                        vanue_date.text = "${Venue} (${date})"
                        // Glide loads each team image URL as given and crops it to a circle inside
                        // the ImageView.
                        Glide.with(fragmentActivity).load(Team1Image).apply(RequestOptions().circleCrop()).into(team1_image)
                        Glide.with(fragmentActivity).load(Team2Image).apply(RequestOptions().circleCrop()).into(team2_image)
                        team1_name.text = Team1Name
                        team2_name.text = Team2Name

                        (fragmentActivity as MainActivityScorer).teams(Team1Name,Team2Name)

                        // Kept in Constant_sc so code outside this fragment can read them;
                        // cancelmatch builds its URL from match_id.
                        Constant_sc.team1id = Team1ID
                        Constant_sc.team2id = Team2ID
                        Constant_sc.match_id = MID
                        // Only the Past branch changes cancle_match, and nothing makes it visible
                        // again, so after a Past result it stays hidden for the rest of this view.
                        if (matchStatus == "Live"){
                            start_resume.text = "Resume"
                        }else if (matchStatus == "Past"){
                            cancle_match.visibility = View.GONE
                            start_resume.text = "Match Status"
                        }else{
                            start_resume.text = "Start"
                        }

                        // Progress is hidden only after every view has been filled, so a partly
                        // filled card is never shown without the overlay.
                        progress_lay("no")

                    } catch (e: JSONException) {
                        e.printStackTrace()
                        progress_lay("no")
                        fail_lay("yes")
                        Log.i("VOLLEY_res", "my responce>>" + e)
                    }
                }, Response.ErrorListener { error ->

            progress_lay("no")
            // Any Volley error, such as no connection or an HTTP error status, leads to the same
            // retry overlay as bad JSON.
            fail_lay("yes")
            Log.i("VOLLEY_res", "my responce>>" + error)
        }) {}
        queue.add(stringRequest)
    }

    /**
     * Only the exact string "yes" shows the overlay, and any other value hides it.
     */
    private fun progress_lay(s: String) {
        if (s == "yes"){
            progress_lay.visibility = View.VISIBLE
        }else{
            progress_lay.visibility = View.GONE
        }
    }

    /**
     * Same rule as progress_lay: "yes" shows the failure overlay, and anything else hides it.
     */
    private fun fail_lay(s: String) {
        if (s == "yes"){
            fail_lay.visibility = View.VISIBLE
        }else{
            fail_lay.visibility = View.GONE
        }
    }

    /**
     * Stores the context before calling super, and the cast throws ClassCastException if the host
     * is not a FragmentActivity.
     */
    override fun onAttach(context: Context) {
        fragmentActivity = context as FragmentActivity
        super.onAttach(context as Activity)
    }
}
