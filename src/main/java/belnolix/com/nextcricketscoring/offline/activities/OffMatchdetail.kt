/*
 * Shows one locally stored match, chosen by the "matchid" intent extra, and sends the user to the
 * next scoring step based on the status text stored for that match. onCreate and onResume both
 * query the local database and fill the header views, the button label and the fields
 * MATCH_STATUS, TEAM1ID and TEAM2ID. The click handlers read those fields only when tapped, so
 * they use whatever the latest query loaded. A scheduled match opens a toss dialog that saves the
 * toss, marks the match "Tossed" and opens opener selection. Deleting needs a confirmation and a
 * server POST, and the local row is removed only when the server's "Result" is "Success".
 */
package belnolix.com.nextcricketscoring.offline.activities

import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity

import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley

import org.json.JSONException
import org.json.JSONObject

import belnolix.com.nextcricketscoring.R
import belnolix.com.nextcricketscoring.offline.Database
import belnolix.com.nextcricketscoring.offline.modelclass.Model_class_offline
import belnolix.com.nextcricketscoring.scorer.constant_scorer.Constant_sc

class OffMatchdetail : AppCompatActivity() {
    /**
     * Row key from the launching intent, used for every database query here and passed on to each
     * screen this activity opens.
     */
    var matchid: String=""
    /**
     * Stored status text of the match; it decides both the start button's label and which screen
     * the button opens.
     */
    var MATCH_STATUS: String = ""
    var MATCH_OVERS: String = ""
    /**
     * Team ids from the match row; the toss dialog copies them into the toss winner, batting and
     * bowling ids it saves.
     */
    var TEAM1ID: String = ""
    var TEAM2ID: String = ""
    /**
     * Becomes "yes" only when the match query in onCreate returns at least one row, and then picks
     * the details layout over the error layout; onResume never changes it.
     */
    var found = "no"
    lateinit var dbHelper: Database


    /**
     * Returns true for every menu item, but only the up arrow has an action, which behaves like
     * the back button.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home ->
                onBackPressed()
        }
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_off_matchdetail)
        matchid = intent.getStringExtra("matchid")
        // The helper is created here, before the first query, and onResume reuses it, which works
        // because onCreate always runs before onResume.
        dbHelper = Database(this@OffMatchdetail)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.title = "Match Details"
        val cursor = dbHelper.matchlistbyid(matchid)
        // Each row overwrites the fields and views, so if several rows come back the last one
        // wins; with no rows the fields keep their empty defaults and found stays "no".
        while (cursor.moveToNext()) {
            // The match id and venue are read but not kept.
            cursor.getString(cursor.getColumnIndex("match_id"))
            val team1name = cursor.getString(cursor.getColumnIndex("team1_name"))
            val team2name = cursor.getString(cursor.getColumnIndex("team2_name"))
            cursor.getString(cursor.getColumnIndex("match_venue"))
            val matchdate = cursor.getString(cursor.getColumnIndex("match_date"))
            MATCH_STATUS = cursor.getString(cursor.getColumnIndex(Database.MATCH_STATUS))
            MATCH_OVERS = cursor.getString(cursor.getColumnIndex(Database.MATCH_OVERS))
            TEAM1ID = cursor.getString(cursor.getColumnIndex(Database.TEAM1ID))
            TEAM2ID = cursor.getString(cursor.getColumnIndex(Database.TEAM2ID))
            val tourname = cursor.getString(cursor.getColumnIndex("tour_name"))
            findViewById<TextView>(R.id.status)?.text = MATCH_STATUS
            findViewById<TextView>(R.id.tournamnetname)?.text = tourname
            findViewById<TextView>(R.id.date)?.text = matchdate
            findViewById<TextView>(R.id.team1)?.text = team1name
            findViewById<TextView>(R.id.team2)?.text = team2name
            // A status not listed here leaves the button with the label from the layout; "Match
            // Finish" shows "Resume MATCH" even though the button then opens the man of the match
            // screen.
            when (MATCH_STATUS) {
                "Schedule" -> {
                    findViewById<Button>(R.id.startmatch).text = "START MATCH"
                }
                "Live" -> {

                    findViewById<Button>(R.id.startmatch).text = "Resume MATCH"
                }
                "Tossed" -> {
                    findViewById<Button>(R.id.startmatch).text = "Resume MATCH"
                }
                "Past", "Draw" -> {

                    findViewById<Button>(R.id.startmatch).text = "MATCH STATUS"
                }

                "Abandon" -> {

                    findViewById<Button>(R.id.startmatch).text = "MATCH STATUS"
                }

                "Match Finish" -> {

                    findViewById<Button>(R.id.startmatch).text = "Resume MATCH"
                }
                "Inning Finish" -> {

                    findViewById<Button>(R.id.startmatch).text = "Resume MATCH"
                }

            }
            found = "yes"
        }
        // MATCH_STATUS is read when the button is tapped, so a status reloaded by onResume after
        // returning from another screen is the one used.
        findViewById<Button>(R.id.startmatch)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                // The status string decides the next screen; "Schedule" opens the toss dialog,
                // "Tossed" goes to opener selection, "Live" and "Inning Finish" resume scoring,
                // "Match Finish" goes to the man of the match screen, and "Past", "Draw" and "Abandon"
                // show the read only details. Any other status does nothing.
                if (MATCH_STATUS.equals("Schedule")) {
                    startdialog()
                } else if (MATCH_STATUS.equals("Tossed")) {
                    val i = Intent(this@OffMatchdetail, Selectopeners::class.java)
                    i.putExtra("matchid", matchid)
                    startActivity(i)
                } else if (MATCH_STATUS.equals("Live") || MATCH_STATUS.equals("Inning Finish")) {
                    findViewById<Button>(R.id.startmatch).text = "Resume MATCH"
                    val i = Intent(this@OffMatchdetail, Offline_Scoring::class.java)
                    i.putExtra("matchid", matchid)

                    startActivity(i)

                } else if (MATCH_STATUS.equals("Match Finish")){
                    val i = Intent(this@OffMatchdetail, Manofmatch_offline::class.java)
                    i.putExtra("matchid", matchid)
                    // Tells the man of the match screen which kind of result it is opening for.
                    i.putExtra("resulttype", "normal")

                    startActivity(i)



                }

                else if (MATCH_STATUS.equals("Past") || MATCH_STATUS.equals("Draw")) {

                    val i = Intent(this@OffMatchdetail, MatchDetailOffline::class.java)
                    i.putExtra("matchid", matchid)
                    startActivity(i)
                } else if (MATCH_STATUS.equals("Abandon")) {
                    val i = Intent(this@OffMatchdetail, MatchDetailOffline::class.java)
                    i.putExtra("matchid", matchid)
                    startActivity(i)
                }


            }

        })
        // Opens a confirmation dialog; deleteOffMatch runs only from its Delete button, and Cancel
        // just closes the dialog.
        findViewById<Button>(R.id.deletematch)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                val builder = AlertDialog.Builder(this@OffMatchdetail)
                builder.setTitle("Delete this match?").setMessage("Check your match before deleting it.\nPlease make sure you are deleting the correct match.\nThis can't be undone");

                //Setting message manually and performing action on button click
                builder.setCancelable(true)
                        .setPositiveButton("Delete", DialogInterface.OnClickListener { dialog, id ->
                            deleteOffMatch()
                            dialog.cancel()
                        })
                        .setNegativeButton("Cancel", DialogInterface.OnClickListener { dialog, id ->
                            //  Action for 'NO' Button
                            dialog.cancel()

                        })
                //Creating dialog box
                val alert = builder.create()
                alert.show()
            }

        })
        // When the match row was not found, the error layout replaces the details layout.
        when (found) {
            "yes" -> {
                findViewById<LinearLayout>(R.id.mainlay)?.visibility = View.VISIBLE
                findViewById<RelativeLayout>(R.id.errorlay)?.visibility = View.GONE

            }
            else -> {
                findViewById<LinearLayout>(R.id.mainlay)?.visibility = View.GONE
                findViewById<RelativeLayout>(R.id.errorlay)?.visibility = View.VISIBLE
            }
        }

    }

    /**
     * Builds and shows the toss dialog; the choices live in local variables captured by the click
     * listeners. For example, tapping team 2 and then bowling sets tosswinid to TEAM2ID,
     * battingteamid to TEAM1ID, bowlingteamid to TEAM2ID, tosswinchoose to "Bowling", and status
     * to the team 2 name followed by " win the toss and elected to bowl first".
     */
    private fun startdialog() {
        var tosswinchoose = ""
        var tosswinid = ""
        var tosswinteam = ""
        var battingteamid = ""
        var bowlingteamid = ""
        var status = ""
        var dialog = Dialog(this@OffMatchdetail);
        dialog.requestWindowFeature(Window.FEATURE_ACTION_BAR);
        // Taps outside the dialog do not close it, so the choices made so far stay in place.
        dialog.setCanceledOnTouchOutside(false)
        dialog.setContentView(R.layout.toss_off_layout);
        val selecteam1 = dialog.findViewById(R.id.selecteam1) as RelativeLayout
        val team1check = dialog.findViewById(R.id.team1_check) as CheckBox
        val team2chek = dialog.findViewById(R.id.team2_check) as CheckBox
        val selecteam2 = dialog.findViewById(R.id.selecteam2) as RelativeLayout
        val t1name = dialog.findViewById(R.id.t1name) as TextView
        val t2name = dialog.findViewById(R.id.t2name) as TextView
        val battingselect = dialog.findViewById(R.id.battingselect) as RelativeLayout
        val battingcheck = dialog.findViewById(R.id.batting_check) as CheckBox
        val bowlingcheck = dialog.findViewById(R.id.bowling_check) as CheckBox
        val bowlingselect = dialog.findViewById(R.id.bowlingselect) as RelativeLayout
        val submit = dialog.findViewById(com.belnolix.nextcricketscoring.R.id.submit) as Button

        // Team names are copied from this activity's views, which the match query has already
        // filled.
        t1name.text = findViewById<TextView>(R.id.team1).text
        t2name.text = findViewById<TextView>(R.id.team2).text

        // Choosing a toss winner clears the batting or bowling choice and its checkbox, so after a
        // change of winner the user must choose again before submit will accept.
        selecteam1.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                team1check.isChecked = true
                team2chek.isChecked = false
                tosswinid = TEAM1ID
                tosswinteam = findViewById<TextView>(R.id.team1).text.toString()
                battingcheck.isChecked = false
                bowlingcheck.isChecked = false
                battingteamid = ""
                tosswinchoose = ""
            }

        })
        // Same as for team 1 but with the team 2 id and name.
        selecteam2.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                team1check.isChecked = false
                team2chek.isChecked = true
                tosswinid = TEAM2ID
                tosswinteam = findViewById<TextView>(R.id.team2).text.toString()
                battingcheck.isChecked = false
                bowlingcheck.isChecked = false
                battingteamid = ""
                tosswinchoose = ""
            }

        })
        // The batting team is the checked toss winner; with no team checked it falls to team 2,
        // but submit still rejects the dialog because tosswinid is empty.
        battingselect.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                battingcheck.isChecked = true
                bowlingcheck.isChecked = false
                if (team1check.isChecked) {

                    battingteamid = TEAM1ID
                    bowlingteamid = TEAM2ID
                } else {

                    battingteamid = TEAM2ID
                    bowlingteamid = TEAM1ID
                }
                tosswinchoose = "Batting"
                // This sentence is saved with the toss; it is built from the winner's name at the
                // moment of tapping, and choosing a team again clears the choice, so the name
                // cannot go stale.
                status = tosswinteam + " win the toss and elected to bat first"

            }

        })
        // Mirror of the batting case: the toss winner bowls and the other team bats.
        bowlingselect.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                battingcheck.isChecked = false
                bowlingcheck.isChecked = true
                if (team1check.isChecked) {
                    battingteamid = TEAM2ID
                    bowlingteamid = TEAM1ID
                } else {

                    battingteamid = TEAM1ID
                    bowlingteamid = TEAM2ID

                }
                tosswinchoose = "Bowling"
                status = tosswinteam + " win the toss and elected to bowl first"

            }

        })
        submit.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                // Submit requires a toss winner and a batting or bowling choice before saving.
                if (tosswinid.isEmpty() || tosswinchoose.isEmpty()) {
                    toaste("Please select the toss winner and batting or bowling")
                    return
                }
                // Bundles the toss data in constructor order: match, winner name, winner id,
                // choice, batting id, bowling id and the status sentence.
                val model_class_offline = Model_class_offline(matchid, tosswinteam, tosswinid, tosswinchoose, battingteamid, bowlingteamid, status)
                dbHelper.addtoss(model_class_offline)
                // Marking the match "Tossed" means that when the user comes back, onResume loads
                // this status and the start button leads to opener selection instead of reopening
                // the toss.
                dbHelper.update_matchstatus(this@OffMatchdetail, matchid, "Tossed")
                val i = Intent(this@OffMatchdetail, Selectopeners::class.java)
                i.putExtra("matchid", matchid)
                startActivity(i)
                // The dialog is dismissed only after the opener selection screen has been started.
                dialog.dismiss()
            }

        })
        dialog.show()
    }

    // Asks the server to stop the match and deletes it locally on success
    fun deleteOffMatch() {
        dbHelper = Database(this@OffMatchdetail)
        // The progress overlay stays up while the request runs; both failure paths below hide it,
        // and a successful delete finishes the activity instead.
        findViewById<RelativeLayout>(R.id.progress)?.visibility = View.VISIBLE
        val rq = Volley.newRequestQueue(this@OffMatchdetail)
        // The endpoint is the base constant with the match id appended as text, so a base ending
        // in "/" and id "42" give a URL ending in "/42".
        val url = Constant_sc.stopOffMatch + matchid
        // Plain POST with no request parameters; the response body arrives as a string and is
        // parsed as JSON.
        val jsonObjectRequest = object : StringRequest(Method.POST, url, Response.Listener<String> {


            Log.i("VOLLEY_res", "my responce>>" + it)

            try {


                // Only an exact "Success" value under "Result" deletes the local row and closes
                // this screen; a body that is not JSON or has no "Result" key throws and is
                // handled below.
                if (JSONObject(it).getString("Result").equals("Success")) {
                    dbHelper.deletematch(matchid, this@OffMatchdetail)
                    finish()
                }




            } catch (e: JSONException) {

                e.printStackTrace()
                Log.i("VOLLEY_res", "error>>" + e)
                // Hides the overlay so the screen is usable again after a response that could not
                // be parsed.
                findViewById<RelativeLayout>(R.id.progress)?.visibility = View.GONE
                Toast.makeText(this@OffMatchdetail, "Something went wrong", Toast.LENGTH_LONG).show()
            }
        }, Response.ErrorListener {

            // Network and HTTP errors end up here; the local match is kept and the user is told to
            // check the connection.
            Log.i("VOLLEY_res", "eerr2>>" + it)
            findViewById<RelativeLayout>(R.id.progress)?.visibility = View.GONE
            Toast.makeText(this@OffMatchdetail, "Check your internet connection and try again", Toast.LENGTH_LONG).show()

        }) {
        };

        // request add
        rq.add(jsonObjectRequest)


    }

    /**
     * Short toast used by the toss dialog's check on submit.
     */
    private fun toaste(s: String) {
        Toast.makeText(this@OffMatchdetail, s, Toast.LENGTH_SHORT).show()
    }

    /**
     * Reloads the match each time the screen comes to the front, so a status changed by the toss
     * dialog or by later screens updates the labels and the button's destination.
     */
    override fun onResume() {
        val cursor = dbHelper.matchlistbyid(matchid)
        while (cursor.moveToNext()) {
            cursor.getString(cursor.getColumnIndex("match_id"))
            val team1name = cursor.getString(cursor.getColumnIndex("team1_name"))
            val team2name = cursor.getString(cursor.getColumnIndex("team2_name"))
            cursor.getString(cursor.getColumnIndex("match_venue"))
            val matchdate = cursor.getString(cursor.getColumnIndex("match_date"))
            MATCH_STATUS = cursor.getString(cursor.getColumnIndex(Database.MATCH_STATUS))
            MATCH_OVERS = cursor.getString(cursor.getColumnIndex(Database.MATCH_OVERS))
            TEAM1ID = cursor.getString(cursor.getColumnIndex(Database.TEAM1ID))
            TEAM2ID = cursor.getString(cursor.getColumnIndex(Database.TEAM2ID))
            val tourname = cursor.getString(cursor.getColumnIndex("tour_name"))
            findViewById<TextView>(R.id.status)?.text = MATCH_STATUS
            findViewById<TextView>(R.id.tournamnetname)?.text = tourname
            findViewById<TextView>(R.id.date)?.text = matchdate
            findViewById<TextView>(R.id.team1)?.text = team1name
            findViewById<TextView>(R.id.team2)?.text = team2name
            when (MATCH_STATUS) {
                "Schedule" -> {
                    findViewById<Button>(R.id.startmatch).text = "START MATCH"
                }
                "Live" -> {

                    findViewById<Button>(R.id.startmatch).text = "Resume MATCH"
                }
                "Tossed" -> {
                    findViewById<Button>(R.id.startmatch).text = "Resume MATCH"
                }
                "Past", "Draw" -> {

                    findViewById<Button>(R.id.startmatch).text = "MATCH STATUS"
                }

                "Abandon" -> {

                    findViewById<Button>(R.id.startmatch).text = "MATCH STATUS"
                }

                "Match Finish" -> {

                    findViewById<Button>(R.id.startmatch).text = "Resume MATCH"
                }
                "Inning Finish" -> {

                    findViewById<Button>(R.id.startmatch).text = "Resume MATCH"
                }

            }

        }
        // super.onResume is called only after the views have been refreshed.
        super.onResume()
    }
}
