package belnolix.com.nextcricketscoring.scorer

import android.app.AlertDialog
import android.app.Dialog
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.NumberPicker
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.android.volley.AuthFailureError
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.tabs.TabLayout

import java.net.URLEncoder
import java.util.ArrayList

import org.json.JSONArray
import org.json.JSONException
import belnolix.com.nextcricketscoring.R
import belnolix.com.nextcricketscoring.admin.admin_adapters.PlayerSearchDialog
import belnolix.com.nextcricketscoring.admin.admin_constant.Constant
import belnolix.com.nextcricketscoring.admin.models.Model_class_one
import belnolix.com.nextcricketscoring.java_classes.RecyclerItemClickListener
import belnolix.com.nextcricketscoring.scorer.constant_scorer.Constant_sc

@Suppress("DEPRECATION")
class ScoringScreen : AppCompatActivity() {
    lateinit var batsman1_name: TextView
    lateinit var batsman1_score: TextView
    lateinit var batsman2_name: TextView
    lateinit var batsman2_score: TextView
    lateinit var batsman2_str: TextView
    lateinit var recycler_list: RecyclerView
    lateinit var selectimage: ImageView
    lateinit var progress: ProgressBar
    lateinit var noplayer: TextView
    lateinit var rotate: ImageView
    var list = ArrayList<Model_class_one>()

    internal fun toast(title: String) {
        Toasting(title)
    }

    internal fun dorunoutwicket() {

        // Stays "0" unless the wheel is moved, so submitting without touching the picker sends
        // zero extra runs even when wicktype is "NBWK".
        var runsstring = "0"
        val dialog = Dialog(this@ScoringScreen)
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)

            // Tapping outside does not dismiss the dialog, so a run-out is only closed by
            // submitting.
            dialog.setCanceledOnTouchOutside(false)
            dialog.setContentView(R.layout.wicket_done_layout)
            val b1_check = dialog.findViewById<View>(R.id.b1_check) as RadioButton
            val b2_check = dialog.findViewById<View>(R.id.b2_check) as RadioButton
            val b1_name = dialog.findViewById<View>(R.id.b1_name) as TextView
            val b1_score = dialog.findViewById<View>(R.id.b1_score) as TextView
            val b1_str = dialog.findViewById<View>(R.id.b1_str) as TextView
            val b2_name = dialog.findViewById<View>(R.id.b2_name) as TextView
            val b2_score = dialog.findViewById<View>(R.id.b2_score) as TextView
            val b2_str = dialog.findViewById<View>(R.id.b2_str) as TextView
            val submit = dialog.findViewById<View>(com.belnolix.nextcricketscoring.R.id.submit) as Button
            val run_np = dialog.findViewById<View>(R.id.run_np) as NumberPicker
            val runs = dialog.findViewById<View>(R.id.runs) as TextView

            b1_name.text = batsman1_name.text
            b1_score.text = batsman1_score.text
            // The strike-rate field for the first batsman is filled from the score view, unlike
            // the second batsman's.
            b1_str.text = batsman1_score.text

            b2_name.text = batsman2_name.text
            b2_score.text = batsman2_score.text
            b2_str.text = batsman2_str.text
            runs.text = "Runout + " + 0 + " Runs"
            // The wheel offers 0 to 7 runs, and wrapping lets the selection go from 7 back to 0.
            run_np.maxValue = 7
            run_np.minValue = 0
            run_np.wrapSelectorWheel = true
            run_np.setOnValueChangedListener { picker, oldVal, newVal ->
                runs.text = "Runout +" + newVal + " Runs"
                // Only the latest pick is kept; the string is sent as runwithwick when a batsman
                // is chosen and submit is pressed.
                runsstring = "" + newVal
                if (wicktype == "NBWK"){
                    // A no-ball run-out is submitted with one run added for the no-ball itself, so
                    // picking 2 on the wheel sends "3".
                    runsstring = "" + (newVal+1)
                }
            }
            // Only one of the two batsmen can be selected at a time
            b1_check.setOnClickListener {
                b2_check.isChecked = false
                b1_check.isChecked = true
            }
            b2_check.setOnClickListener {
                b1_check.isChecked = false
                b2_check.isChecked = true
            }
            // Exactly one batsman must be checked before the run-out is recorded; with neither
            // checked the dialog stays open and an alert asks for a choice.
            submit.setOnClickListener {
                if (b1_check.isChecked) {
                    // runwithwick and wicktbatid are set before getrunoutbyid() runs, so that call
                    // sees the runs and the batsman who was out.
                    runwithwick = runsstring
                    wicktbatid  = batsman1ID
                    getrunoutbyid()
                    dialog.dismiss()
                } else if (b2_check.isChecked) {
                    runwithwick = runsstring
                    wicktbatid  = batsman2ID
                    getrunoutbyid()
                    dialog.dismiss()
                } else {
                    val final_dialog = AlertDialog.Builder(this@ScoringScreen)
                    final_dialog.setTitle("Run out")
                    final_dialog.setMessage("Please select a batsman")
                    final_dialog.setCancelable(true)
                    final_dialog.setPositiveButton("ok") { dialog, which -> }
                    final_dialog.create().show()
                }
            }
            dialog.show()

    }

    fun addplayer(load: String, TeamID: String) {
        val dialog = Dialog(this@ScoringScreen)
        dialog.requestWindowFeature(Window.FEATURE_ACTION_BAR)

        dialog.setCanceledOnTouchOutside(false)
        dialog.setContentView(R.layout.addplayer_dialog)

        selectimage = dialog.findViewById<View>(R.id.selectimage) as ImageView


        Glide.with(this@ScoringScreen)
                .load(R.drawable.player)
                .apply(RequestOptions.circleCropTransform()).into(selectimage)


        val addplayerbutton = dialog.findViewById<View>(R.id.add_playerbutton) as Button
        val edit_name = dialog.findViewById<View>(R.id.edit_name) as EditText
        val edit_phone = dialog.findViewById<View>(R.id.edit_phone) as EditText
        val tabLayout = dialog.findViewById<View>(R.id.tablay) as TabLayout
        val exiting_player = dialog.findViewById<View>(R.id.exiting_player) as LinearLayout
        val new_player = dialog.findViewById<View>(R.id.new_player) as LinearLayout
        val cross = dialog.findViewById<View>(R.id.cross) as ImageView
        // These views are stored in activity fields so that org_data1 can update them; opening a
        // second dialog would point them at the newer one.
        recycler_list = dialog.findViewById<View>(R.id.recycler_list) as RecyclerView
        val search_name = dialog.findViewById<View>(R.id.search_name) as EditText
        noplayer = dialog.findViewById<View>(R.id.noplayer) as TextView
        noplayer.visibility = View.GONE
        recycler_list.layoutManager = LinearLayoutManager(this@ScoringScreen, LinearLayoutManager.VERTICAL, false)

        edit_name.setText("")

        // Tab 0 is the new-player form and tab 1 is the existing-player search; the when block in
        // onTabSelected depends on this order.
        tabLayout.addTab(tabLayout.newTab().setText("New Player"))
        tabLayout.addTab(tabLayout.newTab().setText("Existing Player"))
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                tabLayout.selectedTabPosition
                when (tab.position) {
                    0 -> {
                        new_player.visibility = View.VISIBLE
                        exiting_player.visibility = View.GONE
                    }
                    1 -> {
                        new_player.visibility = View.GONE
                        exiting_player.visibility = View.VISIBLE
                    }
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {

            }

            override fun onTabReselected(tab: TabLayout.Tab) {

            }
        })
        cross.setOnClickListener { dialog.dismiss() }





        search_name.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Each keystroke sends a fresh search request, and responses may arrive out of
                // order, so the list shows whichever reply is handled last.
                org_data1(s.toString(), load)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun afterTextChanged(s: Editable?) {

            }
        })

        val rotatefullscreenImg = dialog.findViewById<View>(R.id.rotate) as ImageView
        progress= dialog.findViewById<View>(com.belnolix.nextcricketscoring.R.id.progress) as ProgressBar
        rotatefullscreenImg.visibility = View.GONE

        addplayerbutton.setOnClickListener {
            // A blank name is rejected on the field itself and no request is made.
            if (edit_name.text.toString() == "" || edit_name.text.toString().isEmpty()) {
                edit_name.error = "Please Enter Name"
            } else {
                // A fallback image string from resources is sent when no image has been encoded,
                // so the "imagestring" parameter is never empty.
                if(encoded.isEmpty())
                    encoded = resources.getString(R.string.demoplayerimage)

               addplayerapi(edit_name.text.toString(),edit_phone.text.toString(),dialog,load,TeamID)
            }
        }

        //recycle view
        recycler_list.addOnItemTouchListener(RecyclerItemClickListener(this@ScoringScreen, object : RecyclerItemClickListener.OnItemClickListener {
            override fun onItemClick(view: View, position: Int) {

            }

        }))
        dialog.show()

    }
    private fun addplayerapi(nam: String, phon: String,dialog: Dialog,newbatsman: String,teamID: String) {
        progress.visibility =View.VISIBLE
        val queue = Volley.newRequestQueue(this)
        val url = Constant_sc.addPlayerDirectly

        val stringRequest = object : StringRequest(Method.POST, url, Response.Listener { response ->
            Log.i("VOLLEY_res", "my responce>>" + response)
            try {
                // The dialog closes and the follow-up selection starts only after the server
                // replies; on error the dialog stays open with the progress bar hidden.
                dialog.dismiss()
                Toasting("Player Added Successfully")
                // An empty load means the new player is added as a bowler; otherwise load is
                // passed on as the new batsman.
                if(newbatsman =="") {
                    val newplayer = "Yes"
                    selectbowler(newplayer)
                }else{
                    selctnewbatsman(newbatsman)
                }
            } catch (e:JSONException) {
                e.printStackTrace()
                Log.i("VOLLEY_res", "error>>$e")
                progress.visibility =View.GONE
            }
        }, Response.ErrorListener { error ->
            Log.i("VOLLEY_res", "eerr2>>$error")
            progress.visibility =View.GONE

        }) {


            @Throws(AuthFailureError::class)
            override fun getParams(): Map<String, String> {
                val params = HashMap<String, String>()
                params["teamID"] = teamID
                params["playername"] = nam
                params["phone"] = phon
                params["imagestring"] = encoded
                return params
            }
        }
        // A zero timeout with a single retry is set, so a failed add-player post is not silently
        // repeated.
        stringRequest.retryPolicy = DefaultRetryPolicy(0, 1, 1.0f)
        queue.add(stringRequest)


    }
    internal fun org_data1(text: String, load: String) {

        val queue = Volley.newRequestQueue(this)
        // The search text is URL-encoded as UTF-8 because it goes into the query string, while the
        // POST body itself carries no parameters.
        val url = Constant.searchPlayerList + Constant.access_id + "&search=" + URLEncoder.encode(text, "UTF-8")

        val player_request: StringRequest = object : StringRequest(Method.POST, url, Response.Listener { response ->
            Log.i("VOLLEY_res", "my responce>>$response")
            try {
                  // The previous results are cleared first so a new search replaces the list
                  // instead of adding to it.
                  list.clear();
                val jsonArray = JSONArray(response)
                // An empty JSON array shows the "no player" message; any other count hides it.
                if (jsonArray.length() == 0) {
                    noplayer.visibility = View.VISIBLE
                    noplayer.text = "No player with this name"
                } else {
                    noplayer.visibility = View.GONE
                    noplayer.text = "No player with this name"
                }
                for (i in 0 until jsonArray.length()) {
                    val jsonObject =  jsonArray.getJSONObject(i);
                    var id = jsonObject.getString("ID");
                    var name = jsonObject.getString("Name");
                    var image = jsonObject.getString("Image");
                    var phone = jsonObject.getString("Phone");
                    var team = jsonObject.getString("Team");
                    list.add( Model_class_one(id,name,image,phone,team))
                }
                // A new adapter is attached for every response rather than notifying the existing
                // one.
                recycler_list.adapter =  PlayerSearchDialog(this@ScoringScreen,list)


            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }, Response.ErrorListener { error ->
            Log.i("VOLLEY_res", "eerr2>>$error")

        })
        {
            override fun getHeaders(): Map<String, String> {
                val params = HashMap<String, String>()
                return params
            }

            @Throws(AuthFailureError::class)
            override fun getParams(): Map<String, String> {
                val params = HashMap<String, String>()
                return params
            }
        }
        queue.add(player_request)
    }

}
