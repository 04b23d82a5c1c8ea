/*
 * Shows a team's players as rows for picking the playing XI, and keeps each row in step with the
 * server. Each row shows an image, a name, a role, and a checkbox that is ticked when the player's
 * status is "true". Tapping a row posts to the add or remove endpoint with the player id and
 * teamid. When the server agrees, the row's model in mylist is replaced and the new player count
 * goes out through Valuechange. A long press opens a dialog that posts batting style, bowling
 * style and role to the player-info endpoint. The valuechange, processing and refres callbacks are
 * lateinit, so myclick, visibile and refresh must be called before the first tap or long press, or
 * that first use throws.
 */
package belnolix.com.nextcricketscoring.scorer.adapter_scorer

import android.app.Dialog
import android.util.Log
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.PopupMenu
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import org.json.JSONException
import org.json.JSONObject
import belnolix.com.nextcricketscoring.R
import belnolix.com.nextcricketscoring.admin.models.Model_class_one
import belnolix.com.nextcricketscoring.scorer.constant_scorer.Constant_sc

/**
 * mylist is edited in place whenever the server confirms a change, so the caller's list reflects
 * the adapter's state. teamid is appended as the TID value to both the add and remove URLs.
 */
class Choose_player_adapter(val contxt: FragmentActivity, val mylist:ArrayList<Model_class_one>, val  teamid: String): RecyclerView.Adapter<Choose_player_adapter.Viewholder>() {
    /**
     * Set only through myclick. It receives the PlayerCount string from a successful add or
     * remove, along with the tapped row's view.
     */
    lateinit var valuechange: Valuechange
    /**
     * Set only through visibile. It gets "yes" when a request starts and "no" when it ends or
     * fails, so the caller can show or hide a busy state.
     */
    lateinit var processing: Processing
    /**
     * Set only through refresh. It is called with "yes" after player details are saved, either
     * from the dialog or after an add that first needed default values.
     */
    lateinit var refres: Refresh
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Viewholder {
        // attachToRoot is false because the RecyclerView attaches the returned view itself.
        val view = LayoutInflater.from(contxt).inflate(R.layout.choose_player_lay,parent,false)
        return Viewholder(view)
    }

    override fun getItemCount(): Int {
        return mylist.size
    }

    override fun onBindViewHolder(holder: Viewholder, position: Int) {
        // A null entry here fails inside mydata, which force-unwraps the model.
        val model_class_one = mylist[position]
        Log.d("running","in bind holder $position")
        holder.mydata(model_class_one,position)
    }
    inner class Viewholder(itemView: View): RecyclerView.ViewHolder(itemView) {
        lateinit var player_img:ImageView
        lateinit var add_list_check:CheckBox
        lateinit var player_name:TextView
        lateinit var player_role:TextView
        /**
         * Views are looked up and listeners are replaced on every bind. Each click handler
         * therefore captures the model and the posit index from its latest bind, and later writes
         * mylist[posit] using that captured index.
         */
        fun mydata(list:Model_class_one?, posit:Int){
            player_img =itemView.findViewById(R.id.player_img)
            add_list_check =itemView.findViewById(R.id.add_list_check)
            player_name =itemView.findViewById(R.id.player_name)
            player_role =itemView.findViewById(R.id.player_role)

            // circleCrop makes Glide crop the loaded image into a circle before it goes into
            // player_img.
            Glide.with(contxt).load(list!!.getImage()).apply(RequestOptions().circleCrop()).into(player_img) // al user image set here
           // Only the exact string "true" ticks the box. Setting it explicitly in both branches
           // matters, because a recycled row would otherwise keep the checked state of the player
           // it showed before.
           if(list.getPlayerstatus()=="true")
               add_list_check.isChecked = true
            else
                add_list_check.isChecked = false
            player_name.setText(list.getUserName())
            player_role.setText(list.getPlayingRole())

            // A long press opens a dialog for editing role, batting style and bowling style.
            // Returning true consumes the press, so a normal click does not fire as well.
            itemView.setOnLongClickListener(object: View.OnLongClickListener{
                override fun onLongClick(p0: View?): Boolean {
                    // The id is captured once per long press and reused by getParams when the
                    // request is built.
                    val id = list.getID()
                    val dialog = Dialog(contxt)
                    dialog.requestWindowFeature(Window.FEATURE_ACTION_BAR)
                    dialog.setCanceledOnTouchOutside(false)
                    dialog.setContentView(R.layout.add_player_deatils_dialog)
                    // These three hold the dialog's text at submit time and are read later by
                    // getParams, so they must be filled before the request is queued.
                    var pr = ""
                    var bls = ""
                    var bts = ""
                    val select_palayingrole = dialog.findViewById<TextView>(R.id.select_palayingrole)
                    val batting_style = dialog.findViewById<TextView>(R.id.batting_style)
                    val bowling_style = dialog.findViewById<TextView>(R.id.bowling_style)
                    // The submit button and progress bar are looked up through the fully qualified
                    // R class, not the imported one.
                    val button = dialog.findViewById<Button>(com.belnolix.nextcricketscoring.R.id.submit)
                    val bar= dialog.findViewById<ProgressBar>(com.belnolix.nextcricketscoring.R.id.progress)
                    // The bar stays hidden until a submit passes the empty-field check.
                    bar.visibility = View.GONE
                    // Each menu title is written into the text view as it stands. The label shown
                    // in the view is therefore the exact string later sent as PlayingRole.
                    select_palayingrole.setOnClickListener {
                        val menu = PopupMenu(contxt, select_palayingrole)
                        menu.menu.add("Batsman")
                        menu.menu.add("Bowler")
                        menu.menu.add("WK-Batsman")
                        menu.menu.add("WK-Bowler")
                        menu.menu.add("C-Batsman")
                        menu.menu.add("C-Bowler")
                        menu.menu.add("WK-C-Batsman")
                        menu.menu.add("WK-C-Bowler")
                        menu.menu.add("All Rounder")
                        menu.menu.add("WK-C-All Rounder")
                        menu.setOnMenuItemClickListener(object: PopupMenu.OnMenuItemClickListener{
                            override fun onMenuItemClick(p0: MenuItem?): Boolean {
                                // p0 is force-unwrapped. Every branch copies the chosen title into
                                // the role view, so a title outside this list leaves the text
                                // unchanged.
                                when(p0!!.title){
                                    "Batsman" ->select_palayingrole.text="Batsman"
                                    "Bowler" ->select_palayingrole.text="Bowler"
                                    "WK-Batsman" ->select_palayingrole.text="WK-Batsman"
                                    "WK-Bowler" ->select_palayingrole.text="WK-Bowler"
                                    "C-Batsman" ->select_palayingrole.text="C-Batsman"
                                    "C-Bowler" ->select_palayingrole.text="C-Bowler"
                                    "WK-C-Batsman" ->select_palayingrole.text="WK-C-Batsman"
                                    "WK-C-Bowler" ->select_palayingrole.text="WK-C-Bowler"
                                    "All Rounder" ->select_palayingrole.text="All Rounder"
                                    "WK-C-All Rounder" ->select_palayingrole.text="WK-C-All Rounder"
                                }
                                // The text has already been set by this point. Returning false
                                // only reports that the item event was not handled here.
                                return false
                            }
                        })
                        menu.show()

                    }
                    // There are two batting options, and the chosen one is sent unchanged as
                    // BattingStyle.
                    batting_style.setOnClickListener {
                        val menu = PopupMenu(contxt, batting_style)
                        menu.menu.add("R.H.B")
                        menu.menu.add("L.H.B")
                        menu.setOnMenuItemClickListener(object: PopupMenu.OnMenuItemClickListener{
                            override fun onMenuItemClick(p0: MenuItem?): Boolean {
                                when(p0!!.title){
                                    "R.H.B" ->batting_style.text="R.H.B"
                                    "L.H.B" ->batting_style.text="L.H.B"
                                }
                                return false
                            }
                        })
                        menu.show()
                    }
                    // There are four bowling options, and the chosen one is sent unchanged as
                    // BowlingStyle.
                    bowling_style.setOnClickListener {
                        val menu = PopupMenu(contxt, bowling_style)
                        menu.menu.add("R.H.F")
                        menu.menu.add("L.H.F")
                        menu.menu.add("R.H.S")
                        menu.menu.add("L.H.S")
                        menu.setOnMenuItemClickListener(object: PopupMenu.OnMenuItemClickListener{
                            override fun onMenuItemClick(p0: MenuItem?): Boolean {
                                when(p0!!.title){
                                    "R.H.F" ->bowling_style.text="R.H.F"
                                    "L.H.F" ->bowling_style.text="L.H.F"
                                    "R.H.S" ->bowling_style.text="R.H.S"
                                    "L.H.S" ->bowling_style.text="L.H.S"
                                }
                                return false
                            }
                        })
                        menu.show()
                    }
                    // The fields are read when submit is pressed, not when a menu item is picked,
                    // so the values sent are whatever the views show at that moment.
                    button.setOnClickListener {
                        pr=select_palayingrole.text.toString()
                        bls=bowling_style.text.toString()
                        bts= batting_style.text.toString()
                // All three fields must be non-empty. If any one is empty, the user sees a toast
                // and no request is sent.
                if(!pr.isEmpty()&&!bls.isEmpty()&&!bts.isEmpty()){
                    bar.visibility = View.VISIBLE
                    // A new Volley queue is created for each submit.
                    val queue = Volley.newRequestQueue(contxt)
                    val stringRequest = object: StringRequest(Method.POST, Constant_sc.playerInfo,
                        Response.Listener<String> {response ->
                            Log.i("VOLLEY_res","my responce>>$response")
                            try{
                                val json =JSONObject(response)
                               // getString throws JSONException when "Result" is missing, and the
                               // catch below handles that case.
                               val result = json.getString("Result")
                                // Only "Success" updates the row and closes the dialog. Any other
                                // result does neither.
                                if(result=="Success"){
                                   // The rebuilt model takes the new role pr and keeps id, name,
                                   // image and status. The model has no fields for batting or
                                   // bowling style.
                                   val model =  Model_class_one(list.getID(),list.getUserName(),list.getImage(),pr,list.getPlayerstatus())
                                    mylist[posit] =model
                                    // notifyItemChanged rebinds this row from mylist, so the new
                                    // role appears and the listeners are attached again.
                                    notifyItemChanged(posit)
                                    dialog.dismiss()
                                    refres.refresing("yes",itemView)
                                    bar.visibility = View.GONE
                                }
                            }catch (e:JSONException){
                                bar.visibility = View.GONE
                                e.printStackTrace()
                                Log.i("VOLLEY_res","error>>$e")

                            }},
                        Response.ErrorListener { error ->
                            bar.visibility = View.GONE
                            Log.i("VOLLEY_res","eerr2>>$error")
                        }
                    ){
                        // Volley sends these four values as form fields in the POST body.
                        override fun getParams(): MutableMap<String, String> {
                            val params = HashMap<String, String>()
                            params["PlayerID"] = id
                            params["BattingStyle"] = bts
                            params["BowlingStyle"] = bls
                            params["PlayingRole"] = pr
                            return params
                        }
                    }
                    // The arguments are an initial timeout of 0 ms, one retry and a backoff
                    // multiplier of 1.
                    stringRequest.retryPolicy = DefaultRetryPolicy(0,1,1f)
                    queue.add(stringRequest)
                }else
            Toast.makeText(contxt,"please fill all the fields",Toast.LENGTH_SHORT).show()
                    }
                    dialog.show()
                return true    }
            })
            // A tap toggles the player's membership in the XI, and the checkbox's current state
            // picks the direction.
            itemView.setOnClickListener(object: View.OnClickListener{
                override fun onClick(p0: View?) {
                    // A ticked box means the player is already in the XI, so this tap sends a
                    // remove request.
                    if (add_list_check.isChecked) { // remove player from the playing XI
                        val id = list.getID()
                        processing.process("yes",itemView)
                        val queue = Volley.newRequestQueue(contxt)
                        // The player id and teamid travel in the URL, and no form parameters are
                        // added to the POST.
                        val url = Constant_sc.removeXIPlayer+ id + "&TID=" + teamid
                        val stringRequest = object: StringRequest(Method.POST, url,
                            Response.Listener<String> {response ->
                              try{
                                  Log.i("VOLLEY_res","my responce>>$response")
                                  val json =JSONObject(response)
                                  val result = json.getString("Result")
                                  // Only this exact message counts as success. Any other Result
                                  // text is just shown as a toast and leaves the model unchanged.
                                  if(result=="Player remove successfully"){
                                      add_list_check.isChecked=false
                                      val playerCount = json.getString("PlayerCount")
                                   valuechange.myvalues(playerCount,itemView)
                                      Toast.makeText(contxt,result,Toast.LENGTH_SHORT).show()
                                   // Status is stored as "false", so the rebind from
                                   // notifyItemChanged leaves the box unticked.
                                   val model =  Model_class_one(list.getID(),list.getUserName(),list.getImage(),
                                                            list.getPlayingRole(),"false")
                                   mylist[posit] =model
                                  }else
                                      Toast.makeText(contxt,result,Toast.LENGTH_SHORT).show()
                                  // This runs after both the success path and the other-message
                                  // path, so processing always gets its "no" unless parsing
                                  // throws. The catch sends "no" in that case too.
                                  processing.process("no",itemView)
                                  notifyItemChanged(posit)
                              }catch (e:JSONException){
                                  e.printStackTrace()
                                  processing.process("no",itemView)
                              }

                            }, Response.ErrorListener { error ->
                                processing.process("no",itemView)
                                Log.i("VOLLEY_res","eerr2>>$error")
                        }){

                        }
                        stringRequest.retryPolicy = DefaultRetryPolicy(0,1,1f)
                        queue.add(stringRequest)
                    }else {// add player to the playing XI
                        val id = list.getID()
                        processing.process("yes", itemView)
                        val queue = Volley.newRequestQueue(contxt)
                        // This builds the add request the same way: player id and teamid in the
                        // URL, no body parameters.
                        val url = Constant_sc.addXIPlayer + id + "&TID=" + teamid
                        val stringRequest = object : StringRequest(Method.POST, url,
                            Response.Listener<String> { response ->
                                try {
                                    Log.i("VOLLEY_res", "my responce>>$response")
                                    val json = JSONObject(response)
                                    // Only this add response is trimmed before it is compared, so
                                    // surrounding whitespace from the server does not break the
                                    // match.
                                    val result = json.getString("Result").trim()
                                    when (result) {
                                        "Player add successfully" -> {
                                            add_list_check.isChecked = true
                                            // PlayerCount is passed on as a string. A missing key
                                            // throws and ends up in the catch below.
                                            val playerCount = json.getString("PlayerCount")
                                            valuechange.myvalues(playerCount, itemView)
                                            Toast.makeText(contxt, result, Toast.LENGTH_SHORT).show()
                                            val model = Model_class_one(
                                                list.getID(), list.getUserName(),
                                                list.getImage(), list.getPlayingRole(), "true"
                                            )
                                            mylist[posit] = model
                                            notifyItemChanged(posit)
                                            processing.process("no", itemView)
                                        }
                                        "false" -> {
                                            // This sends "yes" again for the follow-up. The "no"
                                            // at the end of the outer handler runs right after
                                            // this request is queued, and the follow-up's own
                                            // callbacks send "no" once more when it finishes.
                                            processing.process("yes", itemView)
                                            val queue = Volley.newRequestQueue(contxt)
                                            val stringRequest = object : StringRequest(
                                                Method.POST, Constant_sc.playerInfo,
                                                Response.Listener<String> { response ->
                                                    try {
                                                        Log.i("VOLLEY_res", "my responce>>$response")
                                                        val json = JSONObject(response)
                                                        val result = json.getString("Result")
                                                        if (result == "Success") {
                                                            // The stored role becomes "Batsman", matching the
                                                            // default sent in getParams. Status is copied
                                                            // unchanged from the bound model.
                                                            val model = Model_class_one(list.getID(),list.getUserName(),list.getImage(),
                                                                "Batsman",list.getPlayerstatus())
                                                            mylist[posit] = model
                                                            notifyItemChanged(posit)
                                                            refres.refresing("yes",itemView)
                                                            processing.process("no",itemView)
                                                            Toast.makeText(contxt,
                                                                "Player added with default values\nLong click to change player details",Toast.LENGTH_SHORT).show()
                                                        }
                                                    } catch (e: JSONException) {
                                                        processing.process("no", itemView)
                                                        e.printStackTrace()
                                                        Log.i("VOLLEY_res", "error>>$e")
                                                    }
                                                },
                                                Response.ErrorListener { error ->
                                                    processing.process("no", itemView)
                                                    Log.i("VOLLEY_res", "eerr2>>$error")
                                                }) {
                                                // These defaults are what the follow-up submits:
                                                // R.H.B for batting, R.H.F for bowling and Batsman
                                                // for role.
                                                override fun getParams(): MutableMap<String, String> {
                                                    val params = HashMap<String, String>()
                                                    params["PlayerID"] = id
                                                    params["BattingStyle"] = "R.H.B"
                                                    params["BowlingStyle"] = "R.H.F"
                                                    params["PlayingRole"] = "Batsman"
                                                    return params
                                                }
                                            }
                                            stringRequest.retryPolicy = DefaultRetryPolicy(0, 1, 1f)
                                            queue.add(stringRequest)
                                        }
                                        else -> Toast.makeText(contxt, result, Toast.LENGTH_SHORT)
                                            .show()
                                    }
                                    // This runs after every branch of the when, including "false",
                                    // so processing gets "no" before the follow-up request has
                                    // answered.
                                    processing.process("no", itemView)

                                } catch (e: JSONException) {
                                    e.printStackTrace()
                                    processing.process("no", itemView)
                                }
                            }, Response.ErrorListener { error ->
                                processing.process("no", itemView)
                            }) {

                        }
                        // This uses the same policy as the other requests: a 0 ms initial timeout,
                        // one retry and a multiplier of 1.
                        stringRequest.retryPolicy = DefaultRetryPolicy(0, 1, 1f)
                        queue.add(stringRequest)
                    }
                }

            })

        }

    }

    /**
     * This must be called before any tap that can succeed, because valuechange is lateinit and is
     * used on add or remove success.
     */
    fun myclick(valuechange: Valuechange) {
        this.valuechange =valuechange
    }
    interface Valuechange{
        /**
         * The id parameter carries the PlayerCount string from the server, not a player id.
         */
        fun myvalues(id:String,view: View)
    }
    /**
     * This sets the processing callback, even though the parameter is named valuechange. It must
     * be called before any row is tapped, because both tap paths call processing first.
     */
    fun visibile(valuechange: Processing) {
        this.processing =valuechange
    }

    interface Processing{
        /**
         * visibile is "yes" when a request is in flight and "no" once it ends, fails or cannot be
         * parsed.
         */
        fun process(visibile:String, view:View)
    }

    /**
     * This must be set before a long-press submit or a default-details add succeeds, since both
     * call refres.
     */
    fun refresh(valuechange: Refresh) {
        this.refres =valuechange
    }

    interface Refresh{
        /**
         * In the code shown, refresing is only ever called with "yes".
         */
        fun refresing(visibile:String, view:View)
    }
}
