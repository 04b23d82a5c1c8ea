/*
 * RecyclerView adapter for an admin list of players. Each row shows a picture, a role icon and
 * text details, and tapping the row opens the player's detail screen with the player's ID. A
 * per-row popup menu either opens a dialog that loads teams and posts the player to a chosen team,
 * or confirms and posts a delete, then drops the row from the shared list. Paging happens during
 * binding: when the last row is bound and pages remain, callnextapi appends the next page to the
 * same list and advances currentpage, while the loading flag keeps a second fetch from starting
 * before the first one ends.
 */
package belnolix.com.nextcricketscoring.admin.admin_adapters

import android.app.Dialog
import android.content.Intent
import android.util.Log
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupMenu
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.VolleyError
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.facebook.drawee.view.SimpleDraweeView

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

import belnolix.com.nextcricketscoring.R
import belnolix.com.nextcricketscoring.admin.admin_constant.Constant
import belnolix.com.nextcricketscoring.admin.models.Model_class_one
import belnolix.com.nextcricketscoring.admin.other_activties.ActivityPlayerDeatils
import belnolix.com.nextcricketscoring.java_classes.RecyclerItemClickListener
import belnolix.com.nextcricketscoring.organiser.constant_organiser.Constant_org

/**
 * mylist is the adapter's only data and is changed in place by deletions and by paging. pages is
 * the highest page number that will be requested, and api is a URL prefix that the page number is
 * appended to.
 */
class AllPlayerAdmAdp(val mylist: ArrayList<Model_class_one>, val fragmentActivity: FragmentActivity,val pages:Int,val api:String): RecyclerView.Adapter<AllPlayerAdmAdp.Viewholder>(){

    /**
     * Next page number to request. It starts at 2 and rises by one only after a page parses. For
     * example, with pages=3, pages 2 and 3 are fetched and then currentpage=4 stops further
     * fetches.
     */
    var currentpage:Int=2
    /**
     * String flag, "yes" while a page request is in flight. Every outcome (parsed reply, JSON
     * error, network error) sets it back to "no", so a failed page is tried again the next time
     * the last row binds.
     */
    var loading="no"

    /**
     * Only the Yes button leads to deleteitem. No does nothing except close the dialog, which
     * cannot be dismissed by tapping outside because it is not cancelable.
     */
    fun showdialog(ids:String,position: Int) {
        var builder =  AlertDialog.Builder(fragmentActivity)
        builder.setTitle("Delete").setMessage("Do You Want to delete this Player").setCancelable(false)
                .setPositiveButton("Yes", { dialogInterface, i ->
                    deleteitem(ids,position)
                }).setNegativeButton("No",{dialogInterface, i ->

                })
        var alert=builder.create()
        alert.show()

    }
    /**
     * Posts to Constant.removePlayer with the id appended to the URL and no form fields. It
     * expects a JSON object with a "Result" string, and the row is removed only when that string
     * is "success".
     */
    private fun deleteitem(id:String,position: Int) {
        var queue= Volley.newRequestQueue(fragmentActivity)
        var url=Constant.removePlayer+id
        var stringRequest= object :StringRequest(Request.Method.POST,url,Response.Listener { responce->
            Log.i("VOLLEY_res","my responce>>"+responce)
            try {
                var jsonobj= JSONObject(responce)
                var result=jsonobj.getString("Result")
                // The comparison ignores case, so "Success" or "SUCCESS" also removes the row.
                if(result.equals("success",true)){
                    // The row is looked up again by its id, since the list may have shifted
                    // between the tap and the reply.
                    val index = mylist.indexOfFirst { it.ID == id }
                    // indexOfFirst returns -1 when no row has this ID, for example when a second
                    // delete reply arrives for the same player, so nothing is removed.
                    if (index >= 0) mylist.removeAt(index)
                    // A full refresh re-binds every row, so each row's click handlers pick up its
                    // new position after the shift.
                    notifyDataSetChanged()
                }
                // The server's Result text is shown as-is on both success and failure.
                toast(result)
            }catch (e: JSONException){
                e.printStackTrace()
                Log.i("VOLLEY_res","my error>>"+e)
                toast("Can't Delete .. Please Try Again")
            }
        },object :Response.ErrorListener{
            override fun onErrorResponse(error: VolleyError?) {
                toast("Check Internet Connection and Try Again")
                Log.i("VOLLEY_res","my error 2>>"+error)
            }
        }){}
        queue.add(stringRequest)
    }

    /**
     * Builds a team-picker dialog for one player. The team list starts empty, so the Yes button's
     * fetch runs at once. Picking a team asks for confirmation, then posts PID and TeamID to
     * Constant.addTeamPlayer.
     */
    fun Addteamdialog(playerids: String) {
        var mydialog= Dialog(fragmentActivity)
        mydialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        mydialog.setCanceledOnTouchOutside(false)
        mydialog.setContentView(R.layout.tournament_list_lay)
        var process=mydialog.findViewById<RelativeLayout>(R.id.process)
        var error=mydialog.findViewById<TextView>(R.id.error)
        var nolist=mydialog.findViewById<LinearLayout>(R.id.nolist)
        var butten_no=mydialog.findViewById<Button>(R.id.butten_no)
        var butten_yes=mydialog.findViewById<Button>(R.id.butten_yes)

        var recycle_list=mydialog.findViewById<RecyclerView>(R.id.recycle_list)
        // Shared by the fetch callback and the row-click handler. Clicks index into it, so it must
        // match what the dialog's adapter shows.
        var list = java.util.ArrayList<Model_class_one>()
        var layout = LinearLayoutManager(fragmentActivity, LinearLayoutManager.VERTICAL, false)
        recycle_list.layoutManager = layout
        // This text sits in the error view inside the dialog. It is the message that appears
        // whenever the nolist panel is made visible.
        error.text = "No teams Found At The moment. Do you Want to Refresh the list"

        // Starts out bound to the empty list. It is replaced by a new adapter once teams arrive.
        val tournament_adapter = TournamentListAdapterDialog(fragmentActivity, list)
        recycle_list.adapter = tournament_adapter

        butten_no.setOnClickListener(object: View.OnClickListener {
            override fun onClick(v: View?) {
                mydialog.dismiss()
            }
        })

        // Acts as the refresh action. It is also triggered in code when the dialog opens.
        butten_yes.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                process.visibility=View.VISIBLE
                var queueapi = Volley.newRequestQueue(fragmentActivity)
                // The organiser role gets its own team list, addressed by Constant.access_id.
                // Every other role gets the general Constant.teamList URL.
                var url = if (Constant.roleName=="Organiser"){
                    Constant_org .orgTeamList + Constant.access_id
                }else{ Constant. teamList
                }
                Log.i("VOLLEY_res", "my Url>>" + url)

                val stringRequestapi = object : StringRequest(Request.Method.GET, url, Response.Listener { response ->
                    Log.i("VOLLEY_res", "my response>>" + response)

                    try {
                        // The list is cleared before parsing, so pressing refresh again does not
                        // duplicate teams.
                        list.clear()
                        var alldata = JSONArray(response)
                        var jsonlen = alldata.length()

                        // An empty array shows the nolist panel and hides the spinner. No adapter
                        // is replaced in this case.
                        if (jsonlen == 0) {
                            nolist.visibility = View.VISIBLE
                            process.visibility=View.GONE
                        } else {
                            for (i in 0 until jsonlen) {
                                val json_obj: JSONObject = alldata.getJSONObject(i)
                                val tournament_id: String = json_obj.getString("TeamID")
                                var tournament_name = json_obj.getString("TeamName")


                                // The two-argument model holds the team name and team ID. The
                                // click handler below reads them back as tournamentName and ID.
                                var model_class = Model_class_one(tournament_name, tournament_id)
                                list.add(model_class)
                            }

                            // A new adapter is attached instead of notifying the old one, so the
                            // view re-reads the filled list.
                            val maximum_player_adapter = TournamentListAdapterDialog(fragmentActivity, list)
                            recycle_list.adapter = maximum_player_adapter
                            nolist.visibility = View.GONE
                            process.visibility=View.GONE
                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                        // Parse errors and network errors end the same way: the spinner is hidden
                        // and the nolist prompt is shown, so the user can retry.
                        if (fragmentActivity.applicationContext != null) {
                            nolist.visibility = View.VISIBLE
                            process.visibility=View.GONE
                        }
                    }
                }, Response.ErrorListener { error ->
                    if (fragmentActivity.applicationContext != null) {
                        nolist.visibility =View.VISIBLE
                        process.visibility=View.GONE
                    }
                }) {
                }
                queueapi.add(stringRequestapi)

            }
        })

        // The position here indexes into list, so it relies on the list having been filled by the
        // fetch above.
        recycle_list.addOnItemTouchListener(RecyclerItemClickListener(fragmentActivity, object : RecyclerItemClickListener.OnItemClickListener {
            override fun onItemClick(view: View, position: Int) {

                val builder = AlertDialog.Builder(fragmentActivity)
                builder.setTitle("Edit").setMessage("Do You Want to add player to "+list[position].tournamentName)
                        .setCancelable(false)
                        .setPositiveButton("Yes", { dialogInterface, i ->
                            var tid=list[position].ID
                            process.visibility=View.VISIBLE
                            var myqueue=Volley.newRequestQueue(fragmentActivity)
                            var url= Constant.addTeamPlayer
                            val stringRequest = object : StringRequest(Request.Method.POST, url, Response.Listener { responce ->
                                Log.i("VOLLEY_res", "my response>>" + responce)
                                try {
                                    // The reply body is shown as raw text, and the spinner is
                                    // hidden afterwards.
                                    toast(responce)
                                    process.visibility=View.GONE
                                }catch ( e: JSONException) {
                                    e.printStackTrace()
                                    Log.i("VOLLEY_res","error>>"+e)
                                    toast("Something went wrong... Please try again later")
                                    process.visibility=View.GONE
                                }
                            }, Response.ErrorListener { error ->
                                Log.i("VOLLEY_res", "eerr2>>"+error)
                                toast("Something went wrong... Please try again later")
                                process.visibility=View.GONE

                            }) {
                                // The player and team are sent as POST form fields, not in the
                                // URL.
                                override fun getParams(): MutableMap<String, String> {
                                    var params= HashMap<String,String>()
                                    params["PID"]= playerids
                                    params["TeamID"]= tid
                                    return params
                                }
                            }
                            myqueue.add(stringRequest)
                        })
                        .setNegativeButton("No", { dialogInterface, i ->

                        })
                val alert = builder.create()
                alert.show()




            }

        }))
        // list was created empty above and is only filled in a later network callback, so on
        // opening the dialog this branch fetches the teams.
        if (list.size==0) {
            butten_yes.callOnClick()
        }else{
            nolist.visibility = View.GONE
        }
        // The dialog is shown while the team fetch may still be running, with the spinner visible.
        mydialog.show()

    }
    fun toast(stringg:String){
        Toast.makeText(fragmentActivity,stringg,Toast.LENGTH_SHORT).show()
    }

    /**
     * Called only from row binding, and the loading flag guards it. The flag is set before the
     * request is queued, so rebinding the last row while a request is in flight does not queue a
     * duplicate.
     */
    private fun callnextapi() {
        Log.i("apicalled","calledapi")
        loading="yes"
        var queuee= Volley.newRequestQueue(fragmentActivity)
        // The page number is appended as text. For example, api followed by 2 requests the second
        // page.
        var pagi_url=api+currentpage
        var  stringRequest=object:StringRequest(Request.Method.POST,pagi_url,Response.Listener { responce->
            Log.i("VOLLEY_res","my responce>>"+responce)
            try {
                var jsonobj= JSONObject(responce)
                // Expects a JSON object with a ListDetail array. A missing key throws
                // JSONException. Any rows added before the failure stay in mylist, but the refresh
                // and the page advance are skipped.
                var alldata=jsonobj.getJSONArray("ListDetail")
                var jsonlen=alldata.length()

                for(i in 0 until jsonlen){


                    val json_obj: JSONObject = alldata.getJSONObject(i)

                    val id: String = json_obj.getString("ID")
                    var teamName = json_obj.getString("TeamName")
                    val playerName: String = json_obj.getString("PlayerName")
                    var location: String = json_obj.getString("Location")
                    val dob: String = json_obj.getString("DOB")
                    var playingRole: String = json_obj.getString("PlayingRole")
                    val battingStyle: String = json_obj.getString("BattingStyle")
                    var bowlingStyle = json_obj.getString("BowlingStyle")
                    val userId: String = json_obj.getString("UserID")
                    var userName: String = json_obj.getString("UserName")
                    val image: String = json_obj.getString("Image")
                    // Eleven fields are passed in the order the model's long constructor takes
                    // them. The ID, image and text fields are read back when the row is bound.
                    mylist.add(Model_class_one(id,teamName,playerName,location,dob,playingRole,battingStyle,bowlingStyle,userId,userName,image))


                }

                notifyDataSetChanged()
                // The page advances only after a fully parsed reply, so a failed page number is
                // requested again.
                currentpage=currentpage+1
                loading="no"

            }catch ( e: JSONException){
                e.printStackTrace()
                Log.i("VOLLEY_res","error>>"+e)
                loading="no"

            }
        },object :Response.ErrorListener{
            override fun onErrorResponse(error: VolleyError?) {
                Log.i("VOLLEY_res","eerr2>>"+error)
                loading="no"
            }
        }){}
        queuee.add(stringRequest)

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Viewholder {
        val v = LayoutInflater.from(fragmentActivity).inflate(R.layout.allplayer_adp_admin,parent,false)
        Log.d("onCreateViewHolder",">>"+viewType)
        return Viewholder(v)
    }

    override fun getItemCount(): Int {
        return mylist.size
    }

    /**
     * Binding passes the model and position to the holder. The holder also handles the paging
     * check.
     */
    override fun onBindViewHolder(holder: Viewholder, position: Int) {
        val model = mylist[position]
        Log.d("running","in bind holder "+position)
        holder.mydata(model,position)
    }

    inner class Viewholder(itemView: View): RecyclerView.ViewHolder(itemView){

        private lateinit var editMenu:ImageView
        lateinit var loadmore:RelativeLayout
        lateinit var playerImg1:SimpleDraweeView
        lateinit var playingrole:ImageView
        lateinit var  playerName: TextView
        lateinit var dob: TextView
        lateinit var teamName: TextView
        lateinit var battingStyle: TextView
        lateinit var ballingStyle: TextView
        lateinit var username: TextView
        lateinit var roletype: TextView


        /**
         * Views are looked up on every bind and the click listeners are replaced each time. The
         * model must not be null, or the image line throws.
         */
        fun mydata(list: Model_class_one?, position: Int){
           editMenu=itemView.findViewById(R.id.edit_menu)
            loadmore=itemView.findViewById(R.id.loadmore)

            playerImg1=itemView.findViewById(R.id.player_img1)

            playingrole=itemView.findViewById<ImageView>(R.id.playingrole)
            playerName=itemView.findViewById<TextView>(R.id.player_name)
            dob=itemView.findViewById<TextView>(R.id.dob)
            teamName=itemView.findViewById<TextView>(R.id.team_name)
            battingStyle=itemView.findViewById<TextView>(R.id.batting_style)
            ballingStyle=itemView.findViewById<TextView>(R.id.balling_style)
            username=itemView.findViewById<TextView>(R.id.username)
            roletype=itemView.findViewById<TextView>(R.id.roletype)
            // The loading spinner is hidden first, and the last-row check below may turn it back
            // on.
            loadmore.visibility=View.GONE


            playerImg1.setImageURI(list!!.image)
            var playingRole=list.playingRole
            roletype.text=playingRole
            itemView.setOnClickListener(object :View.OnClickListener{
                override fun onClick(v: View?) {
                    // Sets the shared Constant.refresh flag to "no" before the detail screen
                    // opens, passing the player's ID as "updateId".
                    Constant.refresh="no"
                    var inttent=Intent(fragmentActivity,ActivityPlayerDeatils::class.java)
                    inttent.putExtra("updateId",list.ID)
                    fragmentActivity.startActivity(inttent)
                }
            })
            // Roles are matched ignoring case. Any other value, including an empty one, gets the
            // generic bat-and-ball icon.
            if (playingRole.equals("Batsman",true))
            {

                playingrole.setImageResource(R.drawable.ic_batman)

            }else if (playingRole.equals("Bowler",true))
            {

                playingrole.setImageResource(R.drawable.ic_match)

            }else if (playingRole.equals("WK-Batsman",true))
            {

                 playingrole.setImageResource(R.drawable.ic_wk_batman)

            }else
            {

                  playingrole.setImageResource(R.drawable.ic_bat_ball)

            }
            playerName.text=(list.playerName)
            dob.text=(list.DOB)
            teamName.text=(list.teamName)
            battingStyle.text=(list.battingStyle)
            ballingStyle.text=(list.bowlingStyle)
            username.text=(list.userName)

            // on the last row, fetch the next page while more pages remain
            if(position==mylist.size-1){
                // For example, with pages=3 and currentpage=3, binding the last row fetches page
                // 3. After that succeeds, currentpage becomes 4 and the spinner stays hidden.
                // While a fetch is running, the spinner stays as hidden by the reset above.
                if(pages>=currentpage){
                    if (loading=="no") {
                        loadmore.visibility=View.VISIBLE
                        callnextapi()
                    }

                }else{
                    loadmore.visibility=View.GONE
                }
            }else{
                loadmore.visibility=View.GONE
            }

            // A new popup is built on each tap. Any title other than "Add To Team" falls into the
            // delete branch.
            editMenu.setOnClickListener(object : View.OnClickListener{
                override fun onClick(v: View?) {
                    val popupMenu = PopupMenu(fragmentActivity, itemView.findViewById<ImageView>(R.id.edit_menu))

                    popupMenu.menu.add("Add To Team")
                    popupMenu.menu.add("Delete")
                    popupMenu.setOnMenuItemClickListener(object:PopupMenu.OnMenuItemClickListener{
                        override fun onMenuItemClick(item: MenuItem?): Boolean {
                            if(item?.title=="Add To Team"){
                                var playerid=list.ID
                                Addteamdialog(playerid)
                            }else{
                                // The position captured at bind time is passed along, but
                                // deleteitem finds the row again by ID.
                                showdialog(list.ID,position)
                            }
                            // Returning false reports that the click was not consumed.
                            return false                        }

                    })
                    popupMenu.show()


                }

            })

        }
    }
}
