/*
 * Shows tournament groups as RecyclerView rows and lets the user open or rename each one.
 * onBindViewHolder hands each Model_class_two to the holder's mydata, which fills the row and
 * attaches two click listeners. Tapping the row stores the item's ID and name in Constant and
 * opens GroupTeamsFrag in the hosting activity. The edit icon opens a dialog that first shows the
 * cached name, then replaces it with a name fetched by a Volley POST keyed on groupID; saving
 * posts the new name and, on a "Success" result, updates both the row and the model.
 * Constant.roleName decides which activity receives fragments and toasts.
 */
package belnolix.com.nextcricketscoring.admin.admin_adapters

import android.app.Dialog
import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley

import org.json.JSONException
import org.json.JSONObject

import belnolix.com.nextcricketscoring.R
import belnolix.com.nextcricketscoring.admin.MainActivityAdmin
import belnolix.com.nextcricketscoring.admin.admin_constant.Constant
import belnolix.com.nextcricketscoring.admin.admin_fragments.GroupTeamsFrag
import belnolix.com.nextcricketscoring.admin.models.Model_class_two
import belnolix.com.nextcricketscoring.organiser.MainActivityOrganiser

/**
 * myList is held by reference, so renames write back into the caller's objects. Every callback
 * casts context to MainActivityAdmin or MainActivityOrganiser according to the role, so the
 * adapter must be hosted by the matching activity.
 */
class GroupsSecondAdp(val context: FragmentActivity?, private val myList: ArrayList<Model_class_two>)
    : RecyclerView.Adapter<GroupsSecondAdp.Viewholder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GroupsSecondAdp.Viewholder {
        val view = LayoutInflater.from(context).inflate(R.layout.group_second_adapter, parent, false)
        return Viewholder(view)
    }

    override fun getItemCount(): Int {
        return myList.size
    }

    override fun onBindViewHolder(holder: GroupsSecondAdp.Viewholder, position: Int) {
        val viewholderData = myList[position]
        holder.mydata(viewholderData)
    }

    inner class Viewholder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        lateinit var groupName: TextView
        private lateinit var editMenu: ImageView
        /**
         * Views are looked up and listeners reattached on every bind, so after recycling each
         * listener captures the item now bound, not an earlier one. The !! makes a null item throw
         * during bind.
         */
        fun mydata(list: Model_class_two?) {
            groupName = itemView.findViewById(R.id.groupname)
            editMenu = itemView.findViewById(com.belnolix.nextcricketscoring.R.id.edit_menu)
            groupName.text = list!!.name
            itemView.setOnClickListener {
                // Written before the fragment is created, so the shared Constant fields already
                // hold this row's values when the fragment is opened.
                Constant.tourid = list.ID
                Constant.groupname = list.name
                // The comparison ignores case, so "admin" or "ADMIN" also route to
                // MainActivityAdmin; any other role, including an empty one, casts to
                // MainActivityOrganiser.
                if (Constant.roleName.equals("Admin",true)){
                    val details = GroupTeamsFrag()
                    (context as MainActivityAdmin).openfragment(details)
                }
                else{
                    val details = GroupTeamsFrag()
                    (context as MainActivityOrganiser).openfragment(details)
                }

            }
            editMenu.setOnClickListener {
                // groupID holds the current name, not an ID, and is later sent as PGroupName, the
                // name before the edit; TGid keys the fetch and TeamID is sent as TID.
                val groupID = list.name
                val TGid = list.groupID
                val TeamID = list.ID
                val dialog = Dialog(context as Context)
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                // Outside taps do not close the dialog; only the two cancel controls or a finished
                // request dismiss it.
                dialog.setCanceledOnTouchOutside(false)
                dialog.setContentView(R.layout.editname_dialog)

                dialog.findViewById<ImageView>(R.id.cancel2).setOnClickListener {
                    dialog.dismiss()
                }
                // This local EditText shadows the holder's groupName TextView; the save handler
                // reaches the row's TextView through this.groupName.
                val groupName = dialog.findViewById<EditText>(R.id.group_name)
                val progressLayout = dialog.findViewById<RelativeLayout>(R.id.progress_lay)

                dialog.findViewById<Button>(R.id.cancel).setOnClickListener {
                    dialog.dismiss()
                }
                dialog.findViewById<Button>(R.id.save).setOnClickListener {
                    val groupTName = groupName.text.toString()
                    // Empty text shows an error on the field and sends nothing; whitespace-only
                    // text passes this check and is sent.
                    if (groupTName != ""){
                        progressLayout.visibility = View.VISIBLE
                        val myReq = object : StringRequest(Request.Method.POST, Constant.api("http://scoreboard.example/api/AdminApi/UpdateGroupMatch"),
                                Response.Listener { response ->
                                    Log.i("VOLLEY_res", "my responce>>$response")
                                    try {
                                        val obj = JSONObject(response)
                                        val result = obj.getString("Result")
                                        // Only an exact "Success" changes the row and the model;
                                        // any other result still closes the dialog and toasts the
                                        // raw response body. A non-JSON body or one without Result
                                        // skips to the catch, which hides the progress layout but
                                        // leaves the dialog open.
                                        if (result == "Success") {
                                            this.groupName.text = groupTName
                                            list.name = groupTName
                                        }
                                        dialog.dismiss()
                                       if (Constant.roleName.equals("Admin",true)){
                                           (context as MainActivityAdmin).customtoast(response)
                                       }
                                        else{
                                           (context as MainActivityOrganiser).customtoast(response)
                                       }
                                        progressLayout.visibility = View.GONE
                                    } catch (e: JSONException) {
                                        e.printStackTrace()
                                        Log.i("VOLLEY_res", "error>>$e")
                                        progressLayout.visibility = View.GONE
                                    }
                                }, Response.ErrorListener { e ->
                            Log.i("VOLLEY_res", "eerr2>>$e")
                            progressLayout.visibility = View.GONE
                            dialog.dismiss()
                            if (Constant.roleName.equals("Admin",true)){
                                (context as MainActivityAdmin).customtoast("Unable to Save data right now..! Please Try Again...")
                            }
                            else{
                                (context as MainActivityOrganiser).customtoast("Unable to Save data right now..! Please Try Again...")
                            }
                        }) {
                            // Sent as form fields: renaming "Group A" to "Group B" for an item
                            // whose ID is "7" posts TID=7, GroupName=Group B, PGroupName=Group A.
                            override fun getParams(): Map<String, String> {
                                val params = HashMap<String, String>()
                                params["TID"] = TeamID
                                params["GroupName"] = groupTName
                                params["PGroupName"] = groupID
                                return params
                            }
                        }
                        // DEFAULT_TIMEOUT_MS times 0 gives an initial timeout of 0 ms, with one
                        // retry and a backoff multiplier of 1.
                        myReq.retryPolicy = DefaultRetryPolicy(DefaultRetryPolicy.DEFAULT_TIMEOUT_MS*0, 1, 1f)
                        // A fresh RequestQueue is built for each save, as the fetch below does for
                        // each dialog.
                        val queue = Volley.newRequestQueue(context)
                        queue.add(myReq)
                    }
                else{
                    groupName.error = "Please Enter Name of Group"
                    }
                }

                // Prefills the cached name so the field is not empty while the fetch is pending.
                groupName.setText(groupID)

                // The progress layout stays visible until the fetch's response or error handler
                // hides it; the fetch URL is the Constant.api result with TGid appended.
                progressLayout.visibility = View.VISIBLE
                // Load the latest group name from the server
                val myReq = object : StringRequest(Request.Method.POST, Constant.api("http://scoreboard.example/api/AdminApi/EditGroupMatch?id=") + TGid,
                        Response.Listener { response ->
                            Log.i("VOLLEY_res", "my responce>>$response")
                            try {
                                val obj = JSONObject(response)
                                val gName  = obj.getString("GroupName")
                               // Overwrites the field unconditionally, so text typed before the
                               // reply arrives is replaced.
                               groupName.setText(gName)
                                progressLayout.visibility = View.GONE
                            } catch (e: JSONException) {
                                e.printStackTrace()
                                Log.i("VOLLEY_res", "error>>$e")
                                progressLayout.visibility = View.GONE
                            }
                        }, Response.ErrorListener { e ->
                    Log.i("VOLLEY_res", "eerr2>>$e")
                    progressLayout.visibility = View.GONE
                    // On failure the dialog stays open with the cached name, so the user can still
                    // edit and save.
                    if (Constant.roleName.equals("Admin",true)){
                        (context as MainActivityAdmin).customtoast("Can't Get the Latest Data")
                    }
                    else{
                        (context as MainActivityOrganiser).customtoast("Can't Get the Latest Data")
                    }
                }) {
                }
                val queue = Volley.newRequestQueue(context)
                queue.add(myReq)
                // Shown after the fetch is queued; its handlers run later and update the already
                // visible dialog.
                dialog.show()
            }
        }
    }
}
