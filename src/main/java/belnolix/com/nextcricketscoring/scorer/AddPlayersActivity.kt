/*
 * Fetches the current match's two team ids and names with a POST request, stores them in the
 * companion fields, then shows the Add_Teamone_extraplayer fragment in the container. A progress
 * overlay shows while the request runs. On a JSON error or a network error, the failure layout
 * appears, and its retry button runs the same fetch again. The fragment opens only after all four
 * fields are set, so it finds them filled.
 */
package belnolix.com.nextcricketscoring.scorer

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import org.json.JSONException
import org.json.JSONObject
import belnolix.com.nextcricketscoring.R
import belnolix.com.nextcricketscoring.admin.admin_constant.Constant
import belnolix.com.nextcricketscoring.scorer.constant_scorer.Constant_sc
import belnolix.com.nextcricketscoring.scorer.extraplayers.Add_Teamone_extraplayer

class AddPlayersActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(belnolix.com.nextcricketscoring.R.layout.activity_add_players)
        // The safe call skips the listener when the layout has no retrytext view.
        findViewById<Button>(R.id.retrytext)?.setOnClickListener {
            getmatchdata()
        }
        getmatchdata()
    }

    /**
     * Every call shows the progress overlay and hides the failure layout first; both listeners
     * hide the overlay again.
     */
    private fun getmatchdata() {
        progresslay("yes")
        faillay("no")
        val queue = Volley.newRequestQueue(this)
        val url: String = Constant_sc.getScorerMatch+Constant.access_id
        // The empty object body overrides nothing, so this is a plain POST with the access id
        // carried only in the URL.
        val stringRequest = object : StringRequest(Request.Method.POST,url, Response.Listener { response ->
            try {
                Log.i("VOLLEY_res","my responce>>"+response)
                val jsonObject = JSONObject(response)
                // Each getString throws if its key is missing. If Team2Name is absent, for
                // example, the three earlier fields already hold the new values.
                team1id = jsonObject.getString("Team1ID")
                team2id = jsonObject.getString("Team2ID")
                team1name = jsonObject.getString("Team1Name")
                team2name = jsonObject.getString("Team2Name")
                val frag: Fragment = Add_Teamone_extraplayer()
                openfragment(frag)
                progresslay("no")
                } catch (e: JSONException) {
                e.printStackTrace()
                progresslay("no")
                faillay("yes")
                Log.i("VOLLEY_res","my responce>>"+e)
            }

        }, Response.ErrorListener {e ->
            progresslay("no")
            faillay("yes")
            Log.i("VOLLEY_res","my responce>>"+e)
        })
            {

        }
        queue.add(stringRequest)
    }


    /**
     * Only "yes" and "no" change visibility; any other string leaves the overlay as it is.
     */
    fun progresslay(string: String){
        when(string){
            "yes" -> {
                findViewById<RelativeLayout>(R.id.progresslay)?.visibility = View.VISIBLE
            }
            "no" -> {
                findViewById<RelativeLayout>(R.id.progresslay)?.visibility = View.GONE
            }
        }
    }

    fun faillay(string: String){
        when(string){
            "yes" -> {
                findViewById<LinearLayout>(R.id.faillay)?.visibility = View.VISIBLE
            }
            "no" -> {
                findViewById<LinearLayout>(R.id.faillay)?.visibility = View.GONE
            }
        }
    }

    /**
     * commitAllowingStateLoss lets the replace run even when the response arrives after the
     * activity saved its state.
     */
    fun openfragment(homeFragmentAdmin: Fragment) {
        supportFragmentManager.beginTransaction().setCustomAnimations(R.anim.slide_in_right, android.R.anim.fade_out)
            .replace(R.id.container, homeFragmentAdmin).commitAllowingStateLoss()
    }

    fun settitle(string: String){
        supportActionBar!!.setTitle("Add Players to "+string)
    }

    /**
     * These fields start empty and are shared by every instance in the process until the next
     * successful fetch overwrites them.
     */
    companion object {
        var team1id: String = ""
        var team2id: String = ""
        var team1name: String = ""
        var team2name: String = ""
    }
}
