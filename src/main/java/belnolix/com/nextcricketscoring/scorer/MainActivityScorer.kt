/*
 * Hosts the scorer screens in one container, swapping fragments in through openfragment so only
 * one shows at a time. Fragments drive the action bar through settitle, settone or setttwo (using
 * names stored by teams), backbutton and backclick. The backclick key decides which fragment the
 * Up arrow reopens. The menu's settings item asks before logging out; logout POSTs to the server,
 * clears the login fields in Constant and in the "loginstatus" preferences, then opens
 * LoginActivity. onResume reloads those fields from preferences while the stored flag says logged
 * in.
 */
package belnolix.com.nextcricketscoring.scorer

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import org.json.JSONException
import belnolix.com.nextcricketscoring.LoginActivity
import belnolix.com.nextcricketscoring.R
import belnolix.com.nextcricketscoring.admin.admin_constant.Constant
import belnolix.com.nextcricketscoring.scorer.fragmnets_scorer.Add_Team2_Scorer
import belnolix.com.nextcricketscoring.scorer.fragmnets_scorer.Add_Team_Scorer
import belnolix.com.nextcricketscoring.scorer.fragmnets_scorer.MatchStart_frag
import belnolix.com.nextcricketscoring.scorer.fragmnets_scorer.Toss_fragment

class MainActivityScorer : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(belnolix.com.nextcricketscoring.R.layout.activity_main_scorer)
        supportActionBar!!.setTitle("Scorer")
        // Team 2's XI restarts this screen with "addtwo": the toss comes next.
        val frag: Fragment = if (intent.getStringExtra("addtwo") == "addtwo") Toss_fragment() else MatchStart_frag ()
        // A plain commit is allowed here because onCreate runs before any state is saved.
        supportFragmentManager.beginTransaction().setCustomAnimations(
            R.anim.slide_in_right,
            android.R.anim.fade_out
        ).replace(R.id.container, frag).commit()
    }

    fun openfragment(fragment: Fragment) {
        supportFragmentManager.beginTransaction().setCustomAnimations(R.anim.slide_in_right, android.R.anim.fade_out)
            .replace(R.id.container, fragment).commitAllowingStateLoss()
    }

    fun settitle(fragment: String) {
        supportActionBar!!.setTitle(fragment)
    }

    /**
     * These start empty, so settone or setttwo called before teams shows "Add Player to " with no
     * name after it.
     */
    var team1name = ""
    var team2name = ""
     fun settone(){
        supportActionBar!!.setTitle("Add Player to "+team1name)
    }
    fun setttwo(){
        supportActionBar!!.setTitle("Add Player to "+team2name)
    }
    /**
     * Must be called before settone or setttwo for the titles to carry team names.
     */
    fun teams(t1: String, t2: String){
        team1name = t1
        team2name = t2
    }
    /**
     * Holds the key read by onOptionsItemSelected; while it is empty, the Up arrow does nothing.
     */
    var backclick= ""
    /**
     * Any value other than "yes" hides the Up arrow.
     */
    fun backbutton(back: String) {
        if (back == "yes"){
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        }else {
            supportActionBar!!.setDisplayHomeAsUpEnabled(false)
        }
    }
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(belnolix.com.nextcricketscoring.R.menu.main_activity__organiser, menu)
        return true
    }

    fun backclick(back: String){
        backclick = back
    }
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // Each key maps to one fragment: "chooset1" to MatchStart_frag, "chooset2" to
                // Add_Team_Scorer, "tossfrag" to Add_Team2_Scorer, "spp" to Toss_fragment. Any
                // other key opens nothing.
                when(backclick){
                    "chooset1" -> {
                        openfragment(MatchStart_frag())
                    }
                    "chooset2" -> {
                        openfragment(Add_Team_Scorer())
                    }
                    "tossfrag" -> {
                        openfragment(Add_Team2_Scorer())
                    }
                    "spp" -> {
                        openfragment(Toss_fragment())
                    }
                }
            }
            // "Yes" runs logout and "No" only closes the dialog. The dialog is cancelable, so Back
            // also closes it.
            R.id.action_settings -> {
                val builder = AlertDialog.Builder(this)
                builder.setTitle("Logout")
                builder.setMessage("Do You want to Logout?")
                builder.setCancelable(true)
                builder.setPositiveButton("Yes",
                    DialogInterface.OnClickListener { dialog, id ->
                        logout()
                        dialog.dismiss()
                    })
                builder.setNegativeButton(
                    "No",
                    DialogInterface.OnClickListener { dialog, id -> dialog.dismiss() })
                val alert = builder.create()
                alert.show()
                return true

            }
        }
        // True is returned for every item, including unmatched ones, so the event always counts as
        // handled.
        return true
    }
    internal fun logout() {
        val queue = Volley.newRequestQueue(this)
        // The URL takes access_id now, before the success listener clears it.
        val url: String = Constant.logout + Constant.access_id
        val stringRequest = object : StringRequest(Request.Method.POST, url, Response.Listener { response ->
            Log.i("VOLLEY_res", "my responce>>" + response)
            // The response body is only logged and never checked, so any successful response
            // clears the session.
            try {
                customtoast("Logout Successfully")
                Constant.roleName = ""
                Constant.userName = ""
                Constant.role = ""
                Constant.access_id = ""
                // Every value written is empty except islogin, which becomes "no", so onResume
                // will not reload the old session.
                val sharedPreferences = getSharedPreferences("loginstatus", Context.MODE_PRIVATE)
                val editor = sharedPreferences.edit()
                editor.putString("Rolename", Constant.roleName)
                editor.putString("islogin", "no")
                editor.putString("User_Name", Constant.userName)
                editor.putString("role", Constant.role)
                editor.putString("access_id", Constant.access_id)
                editor.apply()
                // After 300 ms, LoginActivity starts and finish() removes this activity.
                Handler().postDelayed({
                    val i = Intent(this@MainActivityScorer, LoginActivity::class.java)
                    startActivity(i)
                    finish()
                }, 300)
            } catch (e: JSONException) {
                e.printStackTrace()
                customtoast("Something went wrong")
                if (applicationContext != null) {
                }
            }
        }, Response.ErrorListener {
            // On a network error only a toast shows; Constant and the preferences keep the session
            // as it was.
            if (applicationContext != null) {
                customtoast("Something went wrong")
            }
        })
        {

        }
        queue.add(stringRequest)
    }

    fun customtoast(s: String) {
        Toast.makeText(this, s, Toast.LENGTH_SHORT).show()
    }

    override fun onResume() {
        super.onResume()
        // With islogin missing, the default "no" skips the reload and leaves Constant as it is.
        val sharedPreferences = getSharedPreferences("loginstatus", Context.MODE_PRIVATE)
        val staus = sharedPreferences.getString("islogin", "no")
        if (staus!!.equals("yes", ignoreCase = true)) {
            // Each read has a non-null default of "", so the !! below cannot throw for a missing
            // key.
            val r_name = sharedPreferences.getString("Rolename", "")
            val u_name = sharedPreferences.getString("User_Name", "")
            val c_no = sharedPreferences.getString("role", "")
            val a_id = sharedPreferences.getString("access_id", "")
            Constant.roleName = r_name!!
            Constant.userName = u_name!!
            Constant.role = c_no!!
            Constant.access_id = a_id!!
        }
    }
}
