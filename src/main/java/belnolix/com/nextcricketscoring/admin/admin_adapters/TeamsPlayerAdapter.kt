/*
 * Lists players, each with a name and a circular image, and loads more from a server as the user
 * scrolls to the end. Binding the last row calls org_data while currentpage is no greater than
 * pages. org_data POSTs to api with the page number appended, turns the "ListDetail" array into
 * Model_class_one items added to mylist, and then advances currentpage. The loading flag is shared
 * by the bind path and the request callbacks, so only one page request is pending at a time.
 * Tapping a row opens ActivityPlayerDeatils with the player's ID, and the menu icon passes the
 * player to the hosting TeamPlyerList activity.
 */
package belnolix.com.nextcricketscoring.admin.admin_adapters

import android.content.Intent
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import org.json.JSONException
import org.json.JSONObject
import belnolix.com.nextcricketscoring.R
import belnolix.com.nextcricketscoring.admin.models.Model_class_one
import belnolix.com.nextcricketscoring.admin.other_activties.ActivityPlayerDeatils
import belnolix.com.nextcricketscoring.admin.other_activties.TeamPlyerList

class TeamsPlayerAdapter(val mylist:ArrayList<Model_class_one>, val fragmentActivity: FragmentActivity, val pages:Int, val api : String):RecyclerView.Adapter<TeamsPlayerAdapter.Viewholder>() {

    /**
     * Next page to request. It rises by one after each parsed response: with pages = 3, pages 2
     * and 3 are requested, then 4 > 3 stops paging.
     */
    var currentpage = 2
    /**
     * True from sending a request until its success or error callback runs.
     */
    private var loading = false
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Viewholder {
        return Viewholder(LayoutInflater.from(fragmentActivity).inflate(R.layout.player_by_teams_adpater,parent,false))
    }


    override fun getItemCount(): Int {
        return mylist.size
    }

    override fun onBindViewHolder(holder: Viewholder, position: Int) {

        holder.mydata(mylist[position],position)
    }

    inner class Viewholder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private lateinit var profileImage : ImageView
        private lateinit var playerName : TextView
        lateinit var menu : ImageView
        private lateinit var loadnew : ProgressBar

        fun mydata(list: Model_class_one?,posit:Int) {
            profileImage = itemView.findViewById(R.id.profile_image)
            playerName = itemView.findViewById(R.id.player_name)
            menu = itemView.findViewById(com.belnolix.nextcricketscoring.R.id.menu)
            loadnew = itemView.findViewById(R.id.loadnew)

            // A null item throws here.
            playerName.text = list!!.name
            Glide.with(fragmentActivity).load(list.image).apply(RequestOptions().circleCrop()).into(profileImage)

            itemView.setOnClickListener {
                val intent = Intent(fragmentActivity,ActivityPlayerDeatils::class.java)
                intent.putExtra("updateId",list.ID)
                fragmentActivity.startActivity(intent)
            }

            menu.setOnClickListener {
                (fragmentActivity as TeamPlyerList).addplayer("update",list.ID,list.name,list.image)
            }

            // Binding the last item loads the next page while pages remain
            if (posit==mylist.size-1){
                if (currentpage<=pages){
                    // The spinner on the last row shows while another page is being fetched.
                    loadnew.visibility = View.VISIBLE
                    // A bind of the last row while a page request is pending sends no new one.
                    org_data()
                }else{
                    loadnew.visibility = View.GONE
                }

            }else{
                // Rows are recycled, so a spinner shown on an earlier last row must be hidden when
                // that view is rebound elsewhere.
                loadnew.visibility = View.GONE
            }
        }
    }

    internal fun org_data(){
         if (loading) return
         loading = true

         val queue = Volley.newRequestQueue(fragmentActivity)
         // The URL is api with the page number appended, for example api followed by "2".
         var stringRequest = object : StringRequest(
                 Method.POST,
                 api+"$currentpage",Response.Listener<String>{response ->
                loading = false

                Log.i("VOLLEY_res", "my responce>>$response")

                 try {

                     val jsonObject = JSONObject(response)
                     val myarry = jsonObject.getJSONArray("ListDetail")
                     for (index in 0 until myarry.length()){
                         val data: JSONObject = myarry.getJSONObject(index)
                         // Each entry needs PlayerID, Name and Image. A missing key throws
                         // JSONException, which is caught below; items added before the bad entry
                         // stay, and currentpage does not advance.
                         val id=data.getString("PlayerID")
                         val Tournament_Name=data.getString("Name")
                         val Tournament_Image=data.getString("Image")

                         // Arguments go in the order name, image, id.
                         val list = Model_class_one(Tournament_Name,Tournament_Image,id)
                         mylist.add(list)
                         // Runs once per added item, inside the loop.
                         notifyDataSetChanged()
                     }

                     // Advanced only after the whole array is parsed.
                     currentpage+=1

                 } catch (e: JSONException) {
                     e.printStackTrace()
                     Log.i("VOLLEY_res", "error>>$e")
                 }
             }, Response.ErrorListener {
                 // Clearing the flag lets a later bind of the last row retry the same page, since
                 // currentpage was not advanced.
                 loading = false
                 }){

         }
        queue.add(stringRequest)

    }

}
