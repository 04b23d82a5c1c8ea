/*
 * Fetches a per-innings breakdown of runs by field side from the server with a Volley POST and
 * shows it as a graph of six text views and six labelled buttons. onCreate stores the "inningid"
 * extra in inning and calls getdata, which builds the URL from Constant_sc values plus inning and
 * queues the request. The success listener fills the team score, the runs not on the graph and the
 * six sides, then attaches a click listener to each button. A click stores its text view and
 * button in the lateinit fields and calls setbackground, which resets all six pairs and highlights
 * the stored one.
 */
package belnolix.com.nextcricketscoring.scorer

import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import org.json.JSONException
import org.json.JSONObject
import belnolix.com.nextcricketscoring.R
import belnolix.com.nextcricketscoring.scorer.constant_scorer.Constant_sc

class WeganDrawactivity : AppCompatActivity() {
    /**
     * Together with button, this holds the side picked last; both are assigned only inside the
     * click listeners and read by setbackground, so they stay uninitialized until the first click.
     */
    lateinit var textview:TextView
    lateinit var button: Button
   /**
    * Innings id taken from the launching intent; getdata appends it to the request URL, so it must
    * be set before getdata runs.
    */
   var inning=""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_wegan_draw)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setTitle("Score Graph")
        // The !! throws NullPointerException when the "inningid" extra is absent, so every caller
        // must supply it.
        inning= intent.getStringExtra("inningid")!!
        getdata()

    }
    /**
     * Returns true for every item, so each menu selection counts as handled, but only the home
     * (up) arrow leads to onBackPressed.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId==android.R.id.home){
            onBackPressed()

        }
        return true
    }
    private fun getdata() {
        val queue = Volley.newRequestQueue(this)
        // The match id follows showScorePoint directly, and the innings comes after a literal
        // "&InningID=", with no URL encoding; for example, match id "12" and inning "3" give
        // showScorePoint + "12&InningID=3".
        val url = Constant_sc.showScorePoint+ Constant_sc.match_id + "&InningID=" + inning
        val stringRequest =
            object : StringRequest(Method.POST, url,
                Response.Listener { response ->
                    try {
                        Log.d("responseresponse", response.toString())
                        // A missing key or a wrong type makes the getters throw JSONException,
                        // which is caught below; views already updated before the throwing line
                        // keep their new text.
                        val obj = JSONObject(response)
                        val Success = obj.getBoolean("Success")
                        val Message = obj.getString("Message")
                        // When Success is false, none of the views change and only the server's
                        // Message is shown as a toast.
                        if (Success == true) {
                            val Result = obj.getJSONObject("Result")
                            val match_detail = Result.getJSONObject("MatchDetail")
                            val team = match_detail.getString("TeamName")
                            val Score = match_detail.getString("Score")
                            val skipwagonrun = match_detail.getString("SkipWagonRun")
                            findViewById<TextView>(R.id.teamscore)?.text=team+" : "+Score
                            findViewById<TextView>(R.id.scorenonwegan)?.text="Runs Not on the graph : "+skipwagonrun
                            // Side1 to Side6 go in order to thirdman, longleg, cover, midwicket,
                            // midoff and midon; each Runs value is read as a string and shown as
                            // is, without conversion.
                            val side_1 = Result.getJSONObject("Side1")
                            val side_2 = Result.getJSONObject("Side2")
                            val side_3 = Result.getJSONObject("Side3")
                            val side_4 = Result.getJSONObject("Side4")
                            val side_5 = Result.getJSONObject("Side5")
                            val side_6 = Result.getJSONObject("Side6")
                            val runs_1 = side_1.getString("Runs")
                            val runs_2 = side_2.getString("Runs")
                            val runs_3 = side_3.getString("Runs")
                            val runs_4 = side_4.getString("Runs")
                            val runs_5 = side_5.getString("Runs")
                            val runs_6 = side_6.getString("Runs")
                            findViewById<TextView>(R.id.thirdman)?.text= runs_1
                            findViewById<TextView>(R.id.longleg)?.text= runs_2
                            findViewById<TextView>(R.id.cover).text= runs_3
                            findViewById<TextView>(R.id.midwicket)?.text= runs_4
                            findViewById<TextView>(R.id.midoff)?.text= runs_5
                            findViewById<TextView>(R.id.midon)?.text= runs_6

                            // Each button gets its side name, a line break and the runs; for
                            // example, runs_1 "14" gives "Third Man\n14 runs".
                            findViewById<Button>(R.id.thirdmanb)?.text= "Third Man\n"+runs_1+" runs"
                            findViewById<Button>(R.id.longlegb)?.text= "Long Leg\n"+runs_2+" runs"
                            findViewById<Button>(R.id.coverb)?.text= "Cover\n"+runs_3+" runs"
                            findViewById<Button>(R.id.midwicketb)?.text= " Mid Wicket\n"+runs_4+" runs"
                            findViewById<Button>(R.id.midoffb)?.text= "Mid Off\n"+runs_5+" runs"
                            findViewById<Button>(R.id.midonb)?.text= "Mid On\n"+runs_6+" runs"

                            // Click listeners are attached only after a successful response, so
                            // before that the buttons do nothing; each listener sets the text view
                            // first, then the button, then calls setbackground, which reads both.
                            findViewById<Button>(R.id.thirdmanb)?.setOnClickListener(object :View.OnClickListener{
                                override fun onClick(view: View?) {
                                    textview= findViewById(R.id.thirdman)
                                    button=findViewById(R.id.thirdmanb)
                                    setbackground()

                                }
                            })
                            findViewById<Button>(R.id.longlegb)?.setOnClickListener(object :View.OnClickListener{
                                override fun onClick(view: View?) {
                                    textview= findViewById(R.id.longleg)
                                    button=findViewById(R.id.longlegb)
                                    setbackground()
                                }
                            })
                            findViewById<Button>(R.id.coverb)?.setOnClickListener(object :View.OnClickListener{
                                override fun onClick(view: View?) {
                                    textview= findViewById(R.id.cover)
                                    button=findViewById(R.id.coverb)
                                    setbackground()
                                }
                            })
                            findViewById<Button>(R.id.midwicketb)?.setOnClickListener(object :View.OnClickListener{
                                override fun onClick(view: View?) {
                                    textview= findViewById(R.id.midwicket)
                                    button=findViewById(R.id.midwicketb)
                                    setbackground()
                                }
                            })
                            findViewById<Button>(R.id.midoffb)?.setOnClickListener(object :View.OnClickListener{
                                override fun onClick(view: View?) {
                                    textview= findViewById(R.id.midoff)
                                    button=findViewById(R.id.midoffb)
                                    setbackground()
                                }
                            })
                            findViewById<Button>(R.id.midonb)?.setOnClickListener(object :View.OnClickListener{
                                override fun onClick(view: View?) {
                                    textview= findViewById(R.id.midon)
                                    button=findViewById(R.id.midonb)
                                    setbackground()
                                }
                            })

                        } else {

                            Toast.makeText(this@WeganDrawactivity, Message, Toast.LENGTH_SHORT)
                                .show()
                        }
                    } catch (e: JSONException) {
                        // Parse errors only print a stack trace, and the user sees no message.
                        e.printStackTrace()
                    }
                },
                Response.ErrorListener {
                    }) {


            }
        // Replaces the default policy with an initial timeout of 0 ms, keeping Volley's default
        // retry count and backoff multiplier.
        stringRequest.setRetryPolicy(
            DefaultRetryPolicy(
                0,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
            )
        )
        // A new request queue is created on each call; Volley runs the request in the background
        // and delivers the listener callbacks on the main thread, where the view updates happen.
        queue.add(stringRequest)
    }
    /**
     * First clears the backgrounds of all six text views and resets all six buttons to btn_normal,
     * then gives the stored pair circle and btn_selected, so exactly one side stays highlighted;
     * calling it before textview and button are assigned throws
     * UninitializedPropertyAccessException.
     */
    fun setbackground(){
        findViewById<TextView>(R.id.thirdman)?.setBackground(null)
        findViewById<TextView>(R.id.longleg)?.setBackground(null)
        findViewById<TextView>(R.id.cover).setBackground(null)
        findViewById<TextView>(R.id.midwicket)?.setBackground(null)
        findViewById<TextView>(R.id.midoff)?.setBackground(null)
        findViewById<TextView>(R.id.midon)?.setBackground(null)
        findViewById<Button>(R.id.thirdmanb)?.setBackground(ContextCompat.getDrawable(this, R.drawable.btn_normal))
        findViewById<Button>(R.id.longlegb)?.setBackground(ContextCompat.getDrawable(this, R.drawable.btn_normal))
        findViewById<Button>(R.id.coverb)?.setBackground(ContextCompat.getDrawable(this, R.drawable.btn_normal))
        findViewById<Button>(R.id.midwicketb)?.setBackground(ContextCompat.getDrawable(this, R.drawable.btn_normal))
        findViewById<Button>(R.id.midoffb)?.setBackground(ContextCompat.getDrawable(this, R.drawable.btn_normal))
        findViewById<Button>(R.id.midonb)?.setBackground(ContextCompat.getDrawable(this, R.drawable.btn_normal))
        // These two lines must come after the resets above, or the reset of the same views would
        // remove the highlight again.
        textview.setBackground(ContextCompat.getDrawable(this, R.drawable.circle))
        button.setBackground(ContextCompat.getDrawable(this, R.drawable.btn_selected))
    }
}
