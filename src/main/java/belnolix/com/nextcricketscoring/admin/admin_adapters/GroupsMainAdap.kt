/*
 * Shows a list of tournaments. Each row holds the tournament's name, an add button and a nested
 * list of that tournament's groups fetched from the server. Binding a row sets the name, records
 * the bound tournament id, wires the add button to open AddGroup and posts a Volley request. The
 * reply is parsed into Model_class_two items and handed to a GroupsSecondAdp inside the row. One
 * request queue in the companion object is shared by every row and adapter instance, and a failed
 * request hides the spinner and shows a toast through the main activity that matches
 * Constant.roleName.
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
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley

import org.json.JSONArray
import org.json.JSONException

import belnolix.com.nextcricketscoring.R
import belnolix.com.nextcricketscoring.admin.MainActivityAdmin
import belnolix.com.nextcricketscoring.admin.admin_constant.Constant
import belnolix.com.nextcricketscoring.admin.amin_edit_activities.AddGroup
import belnolix.com.nextcricketscoring.admin.models.Model_class_two
import belnolix.com.nextcricketscoring.organiser.MainActivityOrganiser

/**
 * context is nullable, but binding, the click handler and the request all dereference it with !!,
 * so the adapter needs a non-null activity.
 */
class GroupsMainAdap(val context: FragmentActivity?, val mylist: ArrayList<Model_class_two>):RecyclerView.Adapter<GroupsMainAdap.Viewholder>(){
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Viewholder {
         val view=LayoutInflater.from(context).inflate(R.layout.groups_main_adap,parent,false)
        return Viewholder(view)
    }

    override fun getItemCount() = mylist.size

    private companion object {
        /**
         * Created on the first bind from the application context and kept for the life of the
         * process.
         */
        var queue: RequestQueue? = null
    }

    override fun onBindViewHolder(holder: Viewholder, position: Int) {
        holder.mydata(mylist.get(position))
    }

    inner class Viewholder(itemView: View): RecyclerView.ViewHolder(itemView) {
        lateinit var  progress:ProgressBar
        private lateinit var tournamentName:TextView
        lateinit var addnew:ImageView
        lateinit var recylergroups:RecyclerView
        /**
         * Tournament id this holder currently shows; the response listener compares against it to
         * drop replies meant for an earlier bind.
         */
        private var boundId: Any? = null



        fun mydata( list: Model_class_two?) {
            // Local list for this row's groups; it shadows the adapter's mylist, so the tournament
            // list itself is never changed here.
            var mylist: ArrayList<Model_class_two> = arrayListOf()
            tournamentName=itemView.findViewById(R.id.tournamnet_name)
            progress=itemView.findViewById(com.belnolix.nextcricketscoring.R.id.progress)
            addnew=itemView.findViewById(com.belnolix.nextcricketscoring.R.id.addnew)
            tournamentName.setText(list!!.getName())
            boundId = list.getID()
            recylergroups=itemView.findViewById(R.id.recylergroups)
            recylergroups.layoutManager=LinearLayoutManager(context,RecyclerView.VERTICAL,false)

            addnew.setOnClickListener(
                object :View.OnClickListener{
                    override fun onClick(v: View?) {
                        var intent=Intent(context, AddGroup::class.java)
                       // AddGroup receives the tournament id, not a group id, under the "updateId"
                       // key.
                       intent.putExtra("updateId",list.getID())
                        intent.putExtra("workingType","addNew")
                        context!!.startActivity(intent)
                    }
                })

            // Load the groups of this tournament into the nested list
            context!!.runOnUiThread {
                progress?.visibility  = View.VISIBLE
                // One request queue is shared by all binds, but scrolling that rebinds a row
                // sends a new request for the same tournament.
                var requestqueue = queue ?: Volley.newRequestQueue(context!!.applicationContext).also { queue = it }
                // The tournament id is appended directly to the groupName URL, and the POST
                // overrides nothing, so it carries no parameters.
                var stringRequest = object : StringRequest(Request.Method.POST, Constant.groupName+list.getID(),
                    Response.Listener<String> { response ->
                        Log.i("VOLLEY_res", "my responce>>" + response)
                        // If the holder was rebound to another tournament before this reply
                        // arrived, boundId no longer matches and the reply is ignored, so a slow
                        // response cannot fill the row with another tournament's groups.
                        if (boundId != list.getID()) return@Listener
                        try {
                            mylist?.clear()
                            // A reply such as
                            // [{"GroupID":"3","Name":"A"},{"GroupID":"4","Name":"B"}] yields two
                            // items, each carrying this tournament's id, the name and the group
                            // id. A non-array body throws here before any adapter is set, while a
                            // missing key midway keeps what earlier passes attached.
                            var jsonAray = JSONArray(response)
                            var length = jsonAray.length()
                            var i = 0
                            while (i < length) {
                                var singleObj = jsonAray.getJSONObject(i)
                                var GroupID = singleObj.getString("GroupID")
                                var Name = singleObj.getString("Name")
                                var myModelList = Model_class_two(list.getID(), Name,GroupID)
                                mylist?.add(myModelList)
                                // A fresh GroupsSecondAdp is built and attached on every pass of
                                // the loop, so after the loop the list shows all parsed groups; an
                                // adapter is also set after the loop, so an empty array clears the
                                // previous groups.
                                var adp = GroupsSecondAdp(context, mylist!!)
                                recylergroups.adapter=adp
                                i++
                            }
                            recylergroups.adapter = GroupsSecondAdp(context, mylist)

                            progress?.visibility  = View.GONE

                        } catch (e: JSONException) {
                            e.printStackTrace()
                            Log.i("VOLLEY_res", "error>>" + e)
                            // The spinner is hidden on every outcome: success, parse failure and
                            // network error.
                            progress?.visibility  = View.GONE

                        }
                    },
                    Response.ErrorListener { e ->
                        Log.i("VOLLEY_res", "eerr2>>" + e)
                        progress?.visibility = View.GONE
                        // The cast picks the host activity by role, so an Admin session must be
                        // hosted in MainActivityAdmin and any other role in MainActivityOrganiser.
                        if (Constant.roleName.equals("Admin", ignoreCase = true)) {
                            (context as MainActivityAdmin).customtoast("Check you Internet Connection And try again")
                        } else {
                            (context as MainActivityOrganiser).customtoast("Check you Internet Connection And try again")
                        }

                    }) {
                }
                // Volley delivers both listeners on the main thread, so they can touch the row's
                // views directly.
                requestqueue.add(stringRequest)
            }

        }


    }

}
