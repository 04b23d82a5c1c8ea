/*
 * Lists camera matches in a RecyclerView and lets the user either delete one on the server or open
 * its details. Binding fills each row from mylist and attaches a click listener that builds a
 * three-button AlertDialog. Delete sends a Volley POST whose URL ends with the item's cid, and the
 * response callback removes that item from mylist only on a "Success" result, then refreshes every
 * row. mylist is shared between binding and these asynchronous callbacks, so positions can shift
 * between a click and its response.
 */
package belnolix.com.nextcricketscoring.admin.admin_adapters

import android.content.Intent
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley

import java.util.ArrayList

import org.json.JSONException
import org.json.JSONObject

import belnolix.com.nextcricketscoring.R
import belnolix.com.nextcricketscoring.admin.admin_constant.Constant
import belnolix.com.nextcricketscoring.admin.models.Model_class_one
import belnolix.com.nextcricketscoring.admin.other_activties.MatchDetailsActivity

class CameraMatchlistadapter(val context: FragmentActivity?, val mylist:ArrayList<Model_class_one>) :
    RecyclerView.Adapter<CameraMatchlistadapter.Viewholder>() {




    /**
     * Used for the wait, success and server-reported result messages.
     */
    fun toast(text:String){
        Toast.makeText(context,text, Toast.LENGTH_SHORT).show()
    }



    fun deletematch(posit: Int,cid:String?) {
        // A new request queue is created for every delete.
        var queue=Volley.newRequestQueue(context)
        val URL_DATA=Constant.deleteCameraMatch+cid
        // getOrNull yields null when posit is out of range, for example 5 in a 3-item list; the
        // identity search below then finds nothing, so nothing is removed, but the success toast
        // still shows.
        val item=mylist.getOrNull(posit)

        // The row is removed only when the server answers "Success"; any other Result is shown.
        val stringrequest=object : StringRequest(
            Method.POST, URL_DATA,
            Response.Listener {res->
                Log.i("VOLLEY_resforcamera", "my responce>>"+res)
                try {
                    // A body that is not a JSON object with a "Result" key lands in the catch and
                    // is only logged.
                    val result=JSONObject(res).getString("Result")
                    if (result=="Success") {
                    // The item chosen when the delete started is looked up again here, so earlier
                    // removals do not shift which row is dropped.
                    val idx=mylist.indexOfFirst { it === item }
                    if (idx>=0) mylist.removeAt(idx)
                    toast("Deleted Successfully")
                    // Rebinding every row refreshes each holder's posit after the removal.
                    notifyDataSetChanged()
                    } else toast(result)
                }catch (e:JSONException){
                    e.printStackTrace()
                    Log.i("VOLLEY_resforcamera", "error>>"+e)
                }
            },
            Response.ErrorListener {err->
                Log.i("VOLLEY_resforcamera", "error>>"+err)
            }

        ){}
        queue.add(stringrequest)
    }


    inner class Viewholder(itemView:View):RecyclerView.ViewHolder(itemView){
        /**
         * The list!! dereference throws if a null item is passed; onBindViewHolder always passes
         * an element of mylist.
         */
        fun mydata(list: Model_class_one?, posit: Int){
            val matchtitle=itemView.findViewById<TextView>(R.id.teamname_teamlistdialog)
            matchtitle.text=list!!.match
            val datemtch=itemView.findViewById<TextView>(R.id.date_of_match_teamlistdialog)
            datemtch.text="${list.status} on channel name:-${list.channel}"


                itemView.setOnClickListener {
                    var dialog: AlertDialog? = null

                    // The dialog is only built when context is non-null; otherwise dialog stays
                    // null when show is reached.
                    context?.let {
                        val builder= AlertDialog.Builder(it)
                        builder.setMessage("Select operation:-")

//deletes the match on the server
                        builder.setPositiveButton("Delete Match",{dialog, id->
                            toast("Please Wait")
                            deletematch(posit, list.cid)
                        })

                        //opens the match details
                        builder.setNegativeButton("See Match",{ dialog, id->
                            val intent=Intent(builder.context,MatchDetailsActivity::class.java)
                            // The details screen receives the match MID as "updateId" and an empty
                            // "tourid".
                            intent.putExtra("updateId",list.MID)
                            intent.putExtra("tourid","")
                            builder.context.startActivity(intent)

                        })
                        builder.setNeutralButton("Cancel",{ dialog, id->
                            dialog.cancel()
                        })

                        dialog=builder.create()
                    }
                    //then show dialog
                    dialog!!.show()
                }
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Viewholder {
        // The row is inflated unattached because the RecyclerView adds it to parent itself.
        val view=LayoutInflater.from(context).inflate(R.layout.team_dialog_list_adp,parent,false)
        return Viewholder(view)
    }



    override fun getItemCount(): Int {
        return mylist.size
    }

    override fun onBindViewHolder(holder: Viewholder, position: Int) {
        val ourdata=mylist[position]
        Log.d("running","in bind holder $position")
        holder.mydata(ourdata,position)

    }


}
