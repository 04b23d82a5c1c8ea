/*
 * Shows a paged list of users with name, email and phone, and lets an admin switch each user's
 * login on or off, delete a user after a confirmation dialog, or open a detail screen by tapping
 * the row. Rows are read from the shared mylist, which both the paging request and the delete
 * request change before calling notifyDataSetChanged. Binding the last row while currentpage does
 * not exceed pages shows the loading row and fetches the next page by appending currentpage to
 * api. The switch and its request share the activeStatus field, and the switch's clickability also
 * marks a pending request so that the code's own reverts are ignored.
 */
package belnolix.com.nextcricketscoring.admin.admin_adapters

import android.content.Intent
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley

import java.util.ArrayList

import org.json.JSONException
import org.json.JSONObject

import belnolix.com.nextcricketscoring.R
import belnolix.com.nextcricketscoring.admin.admin_constant.Constant
import belnolix.com.nextcricketscoring.admin.models.Model_class_one
import belnolix.com.nextcricketscoring.admin.other_activties.CameramatchActivity

class CameramanAdapter (
    val mylist: ArrayList<Model_class_one>,
    val fragmentActivity: FragmentActivity,
    val pages: Int,
    val api: String
) : RecyclerView.Adapter<CameramanAdapter.Viewholder>() {
    /**
     * Next page to request. It starts at 2 and rises by one after each parsed response, so with
     * pages = 3 the adapter fetches pages 2 and 3 and stops once it reaches 4.
     */
    var currentpage = 2
    /**
     * Set while a page request is in flight, so binding the last row again does not start a
     * duplicate request. Both listeners clear it.
     */
    private var loading = false
    /**
     * These views are reassigned on every bind, so they hold whichever row was bound last.
     */
    lateinit var name:TextView
   lateinit var  email:TextView
    lateinit var phone:TextView
    lateinit var loadmore:RelativeLayout
    lateinit var activeStatus:SwitchCompat


    private fun callnextapi() {
        if (loading) return
        loading = true
        val quene = Volley.newRequestQueue(fragmentActivity)
        // The page number is appended directly to api, so api must already end where the number
        // belongs.
        val url= "$api$currentpage"


        quene.add(object : StringRequest(
            Request.Method.POST, url,
            Response.Listener { response ->
                loading = false
                Log.i("VOLLEY_res", "my responce>>$response")

                try {
                    val responce = JSONObject(response)
                    val jsonArray = responce.getJSONArray("ListDetails")
                    for (k in 0 until jsonArray.length()) {
                        val `object` = jsonArray.getJSONObject(k)
                        val id = `object`.getString("ID")
                        val name=`object`.getString("Name")
                        val email=`object`.getString("Email")
                        val phone=`object`.getString("Phone")
                        val scoringActive=`object`.getString("ScoringActive")
                        val loginActive=`object`.getString("LoginActive")
                        mylist.add(Model_class_one(id,name,email, phone, scoringActive,loginActive))
                        notifyDataSetChanged()

                    }

                    // This runs even when ListDetails is empty. A parse failure skips it, so the
                    // same page is requested again on the next bind of the last row.
                    currentpage+=1


                } catch (e: JSONException) {
                    e.printStackTrace()
                    Log.i("VOLLEY_res", "error>>$e")

                }
            },
            Response.ErrorListener { error ->
                loading = false
                Log.i("VOLLEY_res", "eerr2>>$error")
            }) { }

        )

    }

    fun activestatus(id: String, action: String) {
        // The field is copied into a local, so the callbacks below act on the switch that started
        // this request even if a later bind reassigns the field.
        val activeStatus = this.activeStatus
        activeStatus.isClickable=false
        val quene = Volley.newRequestQueue(fragmentActivity)
        // id and action travel in the query string. The action is "E" to enable and "D" to
        // disable.
        val url= Constant.enableDisableUser+"?id="+id+"&action="+action


        quene.add(object : StringRequest(
            Request.Method.POST, url,
            Response.Listener { response ->

                try {
                    val responce = JSONObject(response)
                    if (responce.getString("Result") == "Success") {
activeStatus.isClickable=true
                    // Stores "true" or "false", which matches the check in mydata that treats any
                    // value other than "false" as enabled.
                    mylist.find { it.ID == id }?.loginActive = (action == "E").toString()
                    Toast.makeText(fragmentActivity,"Action Successful",Toast.LENGTH_SHORT).show()
                    } else {
                        // Reverts the toggle while the switch is still unclickable, so the
                        // checked-change listener ignores this change. For "E" the switch goes
                        // back off, and for "D" it goes back on.
                        activeStatus.isChecked = action != "E"
                        activeStatus.isClickable=true
                        Toast.makeText(fragmentActivity,"Action Failed",Toast.LENGTH_SHORT).show()
                    }


                } catch (e: JSONException) {
                    e.printStackTrace()
                    activeStatus.isChecked = action != "E"
                    Log.i("VOLLEY_res", "error>>$e")
                    activeStatus.isClickable=true
                    Toast.makeText(fragmentActivity,"Action Failed",Toast.LENGTH_SHORT).show()
                }
            },
            Response.ErrorListener { error ->
                Log.i("VOLLEY_res", "e'er2>>$error")
                // This follows the same order as the other failure paths: revert first, then make
                // the switch clickable again.
                activeStatus.isChecked = action != "E"
                Toast.makeText(fragmentActivity,"Action Failed",Toast.LENGTH_SHORT).show()
                activeStatus.isClickable=true
            }) { }
        )

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Viewholder {
        val view = LayoutInflater.from(fragmentActivity)
            .inflate(R.layout.admin_organiser_list, parent, false)
        return Viewholder(view)
    }

    override fun getItemCount(): Int {
        return mylist.size
    }

    override fun onBindViewHolder(holder: Viewholder, position: Int) {
        val list = mylist[position]

        Log.d("running", "in bind holder $position")
        holder.mydata(list, position)
    }

    /**
     * Each position gets its own view type, so a holder is never reused for a different position.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    inner class Viewholder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun mydata(list: Model_class_one, position: Int) {
            loadmore=itemView.findViewById(com.belnolix.nextcricketscoring.R.id.loadmore)
            name=itemView.findViewById(R.id.name)
            email=itemView.findViewById(com.belnolix.nextcricketscoring.R.id.email)
            phone=itemView.findViewById(com.belnolix.nextcricketscoring.R.id.phone)
            activeStatus=itemView.findViewById(R.id.active_status)
            loadmore.visibility=View.GONE
            name.text=list.name
            email.text=list.email
            phone.text=list.phone
            // The listener is detached before the switch state is set from the model, so binding
            // never sends an enable or disable request.
            activeStatus.setOnCheckedChangeListener(null)
            activeStatus.isChecked = list.loginActive != "false"
            val deleteItem=itemView.findViewById<ImageView>(R.id.deleteitem)
            deleteItem?.visibility= View.VISIBLE
            deleteItem?.setOnClickListener {
                val alertDialog = AlertDialog.Builder(fragmentActivity)

                // Setting Alert Dialog message
                alertDialog.setMessage("Do you want to Delete "+list.name+" as cameraman")
                // Setting Cancelable true
                alertDialog.setCancelable(true)


                // Setting Yes Button
                alertDialog.setPositiveButton("Yes") { dialog, which ->
                    dialog.cancel()
                    val queue = Volley.newRequestQueue(fragmentActivity)
                    val mystringrequest: StringRequest = object : StringRequest(
                        Method.POST,
                        Constant.deleteCameraDetail + list.ID,
                        Response.Listener { response ->
                            Log.i("VOLLEY_res", "my responce>>$response")

                            try {
                                val responce = JSONObject(response)
                                // Any other Result, unparseable JSON or a failed request leaves
                                // the row in place.
                                if (responce.getString("Result") == "Success") {
                                    Toast.makeText(fragmentActivity, "Deleted Successfully", Toast.LENGTH_SHORT).show()
                                    // The row is removed by its entry, not by the position
                                    // captured at bind time.
                                    mylist.remove(list)
                                    notifyDataSetChanged()
                                }
                            } catch (e: JSONException) {
                                e.printStackTrace()
                            }
                        },
                        Response.ErrorListener {  }) { }
                    queue.add(mystringrequest)
                }

                alertDialog.setNegativeButton(
                    "No"
                ) { dialog, which -> dialog.cancel() }

                // Showing Alert Dialog
                val alert = alertDialog.create()
                alert.show()
            }


            activeStatus.setOnCheckedChangeListener { button, isChecked ->
                if (!button.isClickable) return@setOnCheckedChangeListener
                // Points the shared field at this row's switch, because the field may hold a
                // switch from a row bound later.
                activeStatus = button as SwitchCompat
                when {
                    isChecked -> activestatus(list.ID, "E")
                    else -> activestatus(list.ID, "D")
                }
            }

            itemView.setOnClickListener {
                val intent=Intent(fragmentActivity,CameramatchActivity::class.java).apply {
                    // The detail screen receives the row's ID under the key user_id.
                    this.putExtra("user_id",list.ID)
                }
                fragmentActivity.startActivity(intent)
            }

            // Only the last row triggers paging. The loading row it shows is hidden when this
            // position is bound again and is no longer last.
            if (position == mylist.size - 1) {

                if (pages>=currentpage) {
                    loadmore.visibility=View.VISIBLE
                    callnextapi()
                }else loadmore.visibility=View.GONE

            }else loadmore.visibility=View.GONE
        }
    }



}
