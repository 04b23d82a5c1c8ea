/*
 * Shows a scrolling list of match rows and pages in more matches from a server as the user reaches
 * the end. The caller supplies the first rows in mylist, the total page count in pages and the
 * endpoint in api. Binding the last row calls loadnext while n_page has not passed pages, and each
 * reply appends rows and advances n_page. Tapping a row opens an offline or an online detail
 * screen, depending on whether api equals Constant.offLineMatch.
 */
package belnolix.com.nextcricketscoring.admin.admin_adapters

import android.content.Intent
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import com.android.volley.AuthFailureError
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.facebook.drawee.view.SimpleDraweeView

import org.json.JSONException
import org.json.JSONObject

import belnolix.com.nextcricketscoring.R
import belnolix.com.nextcricketscoring.admin.admin_constant.Constant
import belnolix.com.nextcricketscoring.admin.models.MatchList
import belnolix.com.nextcricketscoring.admin.other_activties.MatchDetailsActivity
import belnolix.com.nextcricketscoring.offline.activities.OffMatchdetail

class AllMatchListAdapter(val context: FragmentActivity?, val mylist: ArrayList<MatchList>, val pages:Int,val api:String)
    : RecyclerView.Adapter<AllMatchListAdapter.Viewholder>() {
     /**
      * Next page number to request. Starting at 2 treats the list passed in as page 1. With pages
      * = 3, last-row binds request page 2 and then page 3, and once n_page reaches 4 no further
      * request is sent.
      */
     var n_page=2
    /**
     * True while a page request is outstanding. Both the success and the error listener clear it,
     * so a later last-row bind can request again.
     */
    private var loading=false
    /**
     * Posts the n_page request and appends its matches to mylist. Only one request is in flight at
     * a time, so rebinding the last row before the reply arrives sends nothing further.
     */
    private fun loadnext(){
        if (loading) return
        loading=true
        // A new Volley queue is created on each call, and the request is sent once it is added at
        // the end of the method.
        val queue = Volley.newRequestQueue(context)

        val url = api

        // Request a string response from the provided URL.
        val stringRequest = object : StringRequest(Request.Method.POST,url,
                Response.Listener{
                    response ->
                    loading=false
                    // Parsing failures are caught below, and n_page is then left unchanged, so the
                    // same page is requested again on the next last-row bind.
                    try {
                        Log.i("VOLLEY_resapimatch", "$url my responce>>$response")
                        val `object` = JSONObject(response)
                        val code = `object`.getBoolean("Success")
                        // Rows are appended only when Success is true, with each array element
                        // passed through the MatchList constructor.
                        if (code) {
                            val message = `object`.getString("Message")
                            val success = `object`.getInt("PageNumber")
                            val jsonObject = `object`.getJSONObject("Result")
                            val MatchList = jsonObject.getJSONArray("MatchList")
                            val length =MatchList.length()
                            for (i in 0..length -1){
                                val jsonData = MatchList.optJSONObject(i)
                                mylist.add(MatchList(jsonData))
                            }

                        }
                        // This runs even when Success is false, so n_page still advances past a
                        // page that added no rows.
                        notifyDataSetChanged()
                        n_page++
                    } catch (e: JSONException) {
                        e.printStackTrace()
                        Log.i("VOLLEY_resapimatch", "my responce>>$e")
                    }
                }, Response.ErrorListener {
            // Resetting loading here lets a later bind retry, and n_page is not advanced on a
            // network error.
            loading=false
            //logging the error if one occurred
            Log.i("VOLLEY_resapimatch", "my responce>>$it")
        }){
            @Throws(AuthFailureError::class)
            override fun getParams(): Map<String, String> {
                val params = HashMap<String, String>()
                params["PageLimit"] ="10"
                params["PID"] =n_page.toString()
                params["UserID"] = Constant.access_id
                return params
            }
        }
        queue.add(stringRequest)
    }
    override fun onCreateViewHolder(parent:ViewGroup, viewType: Int): Viewholder {
        val view = LayoutInflater.from(context).inflate(R.layout.matches_adapter,parent,false)
        return Viewholder(view)
    }

    override fun getItemCount(): Int {
       return mylist.size
    }

    override fun onBindViewHolder(holder: Viewholder, position: Int) {

        val list=mylist[position]
        Log.d("running", "in bind holder $position")

        holder.mydata(list,position)
    }

    inner class Viewholder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Every view of the row is set on each bind because the holder may be recycled from a row
         * with other values.
         */
        fun mydata(list: MatchList,posit: Int) {
            itemView.findViewById<TextView>(R.id.matchdetails)?.text=list.matchDetail
            // Result matches hide the notification panel with INVISIBLE, which keeps its space in
            // the layout. Other match types show the panel with the type text.
            if (list.matchType=="Result"){
                itemView.findViewById<RelativeLayout>(R.id.main_notification)?.visibility= View.INVISIBLE
            }
            else{
                val matchType=list.matchType
                itemView.findViewById<TextView>(R.id.match_type)?.text=matchType
                itemView.findViewById<RelativeLayout>(R.id.main_notification)?.visibility=View.VISIBLE
            }

            itemView.findViewById<TextView>(R.id.team1name)?.text=list.team1Name
            itemView.findViewById<TextView>(R.id.team2name)?.text=list.team2Name
            itemView.findViewById<SimpleDraweeView>(R.id.team1image)?.setImageURI(list.team1Image)
            itemView.findViewById<SimpleDraweeView>(R.id.team2image)?.setImageURI(list.team2Image)
            itemView.findViewById<TextView>(R.id.matchstatus)?.text=list.matchStatus
            itemView.findViewById<TextView>(R.id.team1score)?.text=list.team1Score
            itemView.findViewById<TextView>(R.id.team2score)?.text=list.team2Score
            val point=list.isPointTableStatus
            val follow =list.isFollowingStatus
            // INVISIBLE rather than GONE keeps the point table button's space, so rows keep the
            // same layout whichever way the flag is set.
            if (point){
                itemView.findViewById<Button>(R.id.point_table)?.visibility=View.VISIBLE
            }
            else{
                itemView.findViewById<Button>(R.id.point_table)?.visibility=View.INVISIBLE
            }
            // Exactly one of the two notification labels is shown, matching the following flag.
            if (follow){
                itemView.findViewById<TextView>(R.id.noti_on)?.visibility=View.VISIBLE
                itemView.findViewById<TextView>(R.id.noti_off)?.visibility=View.GONE
            }
            else{
                itemView.findViewById<TextView>(R.id.noti_on)?.visibility=View.GONE
                itemView.findViewById<TextView>(R.id.noti_off)?.visibility=View.VISIBLE
            }
            Log.i("VOLLEY_res","my responce>>"+list.matchType)

            // Offline lists open OffMatchdetail with matchid. Any other api opens
            // MatchDetailsActivity with updateId and an empty tourid, after setting
            // Constant.refresh to no.
            itemView.setOnClickListener {
                if (api==Constant.offLineMatch){
                    val intent=Intent(context,OffMatchdetail::class.java)
                    intent.putExtra("matchid",list.matchID.toString())
                    context!!.startActivity(intent)
                }else {
                    Constant.refresh="no"
                    Log.i("VOLLEY_res","my responce>>"+list.matchID)
                    val intent = Intent(context, MatchDetailsActivity::class.java)
                    intent.putExtra("updateId", list.matchID.toString())
                    intent.putExtra("tourid", "")
                    context!!.startActivity(intent)
                }
            }
            // Only the last row shows the spinner and asks for the next page, and only while
            // n_page has not passed pages. Every other row hides the spinner so a recycled one
            // does not stay visible.
            if (posit==mylist.size-1){
                if(n_page<=pages){
                    itemView.findViewById<ProgressBar>(R.id.loadnext)?.visibility=View.VISIBLE
                    loadnext()
                }
                else{
                    itemView.findViewById<ProgressBar>(R.id.loadnext)?.visibility=View.GONE
                }

            }
            else{
                itemView.findViewById<ProgressBar>(R.id.loadnext)?.visibility=View.GONE
            }


        }

    }
}
