/*
 * Shows a paged list of organisers, each row with name, email, phone and a switch for the
 * organiser's login state. When the last row is bound and currentpage has not passed pages,
 * callnextapi POSTs to api with the page number appended, adds each entry of ListDetails to mylist
 * and advances currentpage. Toggling a row's switch calls activestatus, which POSTs the row's ID
 * and an E or D action to Constant.enableDisableUser. On success it stores the new state in
 * loginActive; on error it turns the switch back. The loading and restoring flags are shared by
 * all rows: one prevents repeated page requests, the other stops the switch rollback from sending
 * a request.
 */
package belnolix.com.nextcricketscoring.admin.admin_adapters

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley

import org.json.JSONException
import org.json.JSONObject

import belnolix.com.nextcricketscoring.R
import belnolix.com.nextcricketscoring.admin.admin_constant.Constant
import belnolix.com.nextcricketscoring.admin.models.Model_class_one

/**
 * mylist is changed in place by page loads and toggles, so whoever passed it in sees the added
 * rows; pages is the highest page number that may be requested.
 */
class OrganiserAdmAdp(val mylist:ArrayList<Model_class_one>, val fragmentActivity: FragmentActivity, val pages:Int, val api:String): RecyclerView.Adapter<OrganiserAdmAdp.Viewholder>() {

    /**
     * The first request asks for page 2, and the value only advances after a response parses.
     */
    var currentpage= 2
    /**
     * True while a page request is in flight; both the success and the error listener clear it.
     */
    private var loading = false
    /**
     * True only while the error listener turns a switch back, so the switch's listener ignores
     * that change.
     */
    private var restoring = false
    /**
     * These view fields are shared by all holders and refer to the views of whichever row was
     * bound most recently.
     */
    lateinit var name: TextView
    lateinit var email: TextView
    lateinit var phone: TextView
    lateinit var loadmore: RelativeLayout
    lateinit var activeStatus: SwitchCompat

    // Loads the next page of organisers and appends it to the list
    private fun callnextapi()
    {
        if (loading) return
        loading = true
        val queue = Volley.newRequestQueue(fragmentActivity)
        // The page number is appended as text, so with currentpage 2 the URL is api followed by 2.
        val url = api + currentpage
        val stringRequest = object :
            StringRequest(Request.Method.POST, url,
                Response.Listener { response ->
                    Log.i("VOLLEY_res", "my responce>>" + response)
                    try {
                        val jsonObj = JSONObject(response)
                        val jsonArray = jsonObj.getJSONArray("ListDetails")
                        // Each entry needs ID, Name, Email, Phone, ScoringActive and LoginActive.
                        // A missing key throws JSONException, which ends the loop: entries already
                        // added stay, and currentpage is not advanced.
                        for(x in 0 until jsonArray.length())
                        {
                            val js = jsonArray.getJSONObject(x)
                            val id = js.getString("ID")
                            val myname = js.getString("Name")
                            val mymail = js.getString("Email")
                            val myphone = js.getString("Phone")
                            val scoringActive = js.getString("ScoringActive")
                            val loginActive = js.getString("LoginActive")

                            mylist.add(Model_class_one(id, myname, mymail, myphone,scoringActive,loginActive))
                            notifyDataSetChanged()
                        }
                        // Advances only after the whole array parses, so after a failed parse the
                        // next last-row bind requests the same page again.
                        currentpage++

                    } catch (e: JSONException) {
                        e.printStackTrace()
                        Log.i("VOLLEY_res", "error>>" + e)
                    }
                    // Cleared whether or not parsing succeeded, so a later bind of the last row
                    // can request again.
                    loading = false
                },
                Response.ErrorListener { e -> Log.i("VOLLEY_res", "eerr2>>" + e); loading = false }){
        }
        queue.add(stringRequest)
    }

    /**
     * Called with E when the switch was turned on and D when it was turned off; activeStatus is
     * the switch that was toggled.
     */
    internal fun activestatus(list: Model_class_one, action: String, activeStatus: CompoundButton) {
        // The switch cannot be toggled again until the response or error arrives; both listeners
        // make it clickable again.
        activeStatus.isClickable = false
        val queue = Volley.newRequestQueue(fragmentActivity)
        val url = Constant.enableDisableUser + "?id=" + list.ID+"&action="+action

        val stringRequest = object : StringRequest(Request.Method.POST, url,
            Response.Listener { response ->
                Log.i("VOLLEY_res", "my responce>>$response")
                try {
                    // Stores the text true after E and false after D, so a later bind shows the
                    // switch in its new state.
                    list.loginActive = (action == "E").toString()
                    activeStatus.isClickable = true
                    Toast.makeText(fragmentActivity,"Action Successful", Toast.LENGTH_SHORT).show()
                } catch (e: JSONException) {
                    e.printStackTrace()
                    activeStatus.isChecked = action != "E"
                    Log.i("VOLLEY_res", "error>>$e")
                    activeStatus.isClickable = true
                    Toast.makeText(fragmentActivity,"Action Failed", Toast.LENGTH_SHORT).show()
                }
            },
            Response.ErrorListener { e ->
                Log.i("VOLLEY_res", "eerr2>>$e")
                // With restoring set, the switch listener returns at once, so turning the switch
                // back does not send the opposite request; a failed E leaves the switch off, a
                // failed D leaves it on.
                restoring = true
                activeStatus.isChecked = action != "E"
                restoring = false
                Toast.makeText(fragmentActivity, "Action Failed", Toast.LENGTH_SHORT).show()
                activeStatus.isClickable = true
            }) {
        }
        queue.add(stringRequest)
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Viewholder {
        val li= LayoutInflater.from(fragmentActivity).inflate(R.layout.admin_organiser_list, parent, false)
        return Viewholder(li)
    }

    override fun getItemCount(): Int {
        return mylist.size
    }


    override fun onBindViewHolder(holder: Viewholder, position: Int) {
        val l=mylist[position]
        holder.mydata(l,position)
    }

    /**
     * Each position is its own view type, so a holder created for one position is not rebound to
     * another.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    inner  class Viewholder(itemView: View): RecyclerView.ViewHolder(itemView)
    {

         /**
          * The item must be non-null, since list!! throws otherwise.
          */
         fun mydata(list: Model_class_one?, position: Int)
         {

             loadmore = itemView.findViewById(R.id.loadmore)
             name = itemView.findViewById(R.id.name)
             email = itemView.findViewById(R.id.email)
             phone = itemView.findViewById(R.id.phone)
             activeStatus = itemView.findViewById(R.id.active_status)

             loadmore.visibility = View.GONE
             name.text = list!!.name
             email.text= list.email
             phone.text= list.phone
             activeStatus.setOnCheckedChangeListener(null)
             // Any loginActive other than the text false shows the switch as on.
             activeStatus.isChecked = list.loginActive!="false"

             // Registered after isChecked is set, and the listener of an earlier bind of this view
             // removed before it, so restoring the stored state does not send a request.
             activeStatus.setOnCheckedChangeListener{ buttonView, isChecked ->
                 Log.d("checkstatus", ">>> is checked " + isChecked)
                 if (restoring) return@setOnCheckedChangeListener
                 if (isChecked) {
                     activestatus(list, "E", buttonView)

                 } else {
                     activestatus(list, "D", buttonView)

                 }
             }

             // Reaching the last row loads the next page while pages remain
             if (position==mylist.size-1)
                 {
                     // With pages 3, binding the last row loads page 2 and currentpage becomes 3;
                     // the next time page 3 is loaded and currentpage becomes 4; after that 3>=4
                     // fails and no more pages are requested.
                     if (pages>=currentpage)
                         {
                             loadmore.visibility= View.VISIBLE
                             // Binding the last row again before the response arrives does not
                             // send a second request while one is in flight.
                             callnextapi()
                         }
                     else{
                         loadmore.visibility= View.GONE
                     }
                 }
             else{
                 loadmore.visibility= View.GONE
             }


         }
    }

}
