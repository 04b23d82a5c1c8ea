/*
 * Shows a list of team groups, each row with a circular image and a name. Tapping a row opens the
 * team's player list, passing its id, image and name. The row menu offers Delete, which asks for
 * confirmation and then sends a POST to the server. When the server answers "Success", the
 * matching entry is removed from the shared list and every row is redrawn. Each outcome, including
 * parse and network errors, is reported through the host activity's custom toast and a system
 * toast.
 */
package belnolix.com.nextcricketscoring.admin.admin_adapters

import android.content.Intent
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupMenu
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

import org.json.JSONException
import org.json.JSONObject

import belnolix.com.nextcricketscoring.R
import belnolix.com.nextcricketscoring.admin.MainActivityAdmin
import belnolix.com.nextcricketscoring.admin.admin_constant.Constant
import belnolix.com.nextcricketscoring.admin.models.Model_class_two
import belnolix.com.nextcricketscoring.admin.other_activties.TeamPlyerList
import belnolix.com.nextcricketscoring.organiser.MainActivityOrganiser

class GroupsTeamsAdp(val mylist: ArrayList<Model_class_two>, val fragmentActivity: FragmentActivity) : RecyclerView.Adapter<GroupsTeamsAdp.Viewholder>() {

    /**
     * These view fields belong to the adapter rather than the holder, so they point at whichever
     * row was bound last; the click listeners rely on the captured list and position, not on these
     * fields.
     */
    lateinit var name: TextView
    lateinit var loadMore: RelativeLayout
    lateinit var dates: TextView
    lateinit var image: ImageView
    lateinit var menuEdit: ImageView

    inner class Viewholder(itemView: View) : RecyclerView.ViewHolder(itemView) {


        /**
         * list is force-unwrapped below; onBindViewHolder always passes an element of the non-null
         * mylist.
         */
        fun mydata(list: Model_class_two?,position: Int) {
            loadMore=itemView.findViewById(R.id.loadmore)
            name=itemView.findViewById(R.id.name)
            dates=itemView.findViewById(R.id.dates)
            image=itemView.findViewById(R.id.image)
            menuEdit=itemView.findViewById(R.id.menu_edit)
            // Visibility is set on every bind so a reused view of this shared layout always shows
            // the menu and hides load-more and dates.
            menuEdit.visibility=View.VISIBLE
            loadMore.visibility=View.GONE
            dates.visibility=View.GONE

            Glide.with(fragmentActivity).load(list!!.teamImage).apply(RequestOptions().circleCrop()).into(image)
            name.text=list.name

            itemView.setOnClickListener {
                val intent= Intent(fragmentActivity, TeamPlyerList::class.java)
                intent.putExtra("teamid",list.groupID)
                intent.putExtra("image",list.teamImage)
                intent.putExtra("name",list.name)
                fragmentActivity.startActivity(intent)
            }

            menuEdit.setOnClickListener {
                popup(itemView,list.groupID,position)
            }



        }

    }

    internal fun popup(itemView: View,id:String,position: Int) {
        // The menu is anchored to the row's menu_edit icon.
        var popup= PopupMenu(fragmentActivity,itemView.findViewById<ImageView>(R.id.menu_edit))
        popup.menu.add("Delete")
        popup.setOnMenuItemClickListener { item ->
            if (item.title=="Delete"){
                showdialog(id,position)
            }
            // Returning false leaves the click reported as not consumed.
            false
        }

        popup.show()
    }

    private fun showdialog(ids: String,position: Int) {
        val builder = AlertDialog.Builder(fragmentActivity)
        // With setCancelable(false) the dialog closes only through Yes or No, and No does nothing.
        builder.setTitle("Delete").setMessage("Are You sure Want to delete").setCancelable(false).setPositiveButton("Yes"){
            dialog, which ->
            deleteitem(ids,position)
        }.setNegativeButton("No"){dialog, which ->

        }
        val dialog=builder.create()
        dialog.show()
    }

    private fun toast(text: String) {
        // The role check ignores case, and the host is cast by role. The activity must therefore
        // be MainActivityAdmin for "Admin" and MainActivityOrganiser otherwise, or the cast throws
        // ClassCastException.
        if (Constant.roleName.equals("Admin", true)) {
            (fragmentActivity as MainActivityAdmin).customtoast(text)
            Toast.makeText(fragmentActivity, text, Toast.LENGTH_SHORT).show()
        }
        else {
            (fragmentActivity as MainActivityOrganiser).customtoast(text)
            Toast.makeText(fragmentActivity, text, Toast.LENGTH_SHORT).show()
        }
    }

    private fun deleteitem(ids: String, position: Int) {
        val queue = Volley.newRequestQueue(fragmentActivity)
        // The group id is appended straight onto the endpoint, and the POST carries no body.
        val url = Constant.deleteGroupItems +ids
        val jsonrequest = object : StringRequest(Request.Method.POST, url, Response.Listener { response ->
            Log.i("VOLLEY_res", "my responce>>" + response)
            try {
                val object_json = JSONObject(response)
                // getString throws JSONException when "Result" is missing, which sends control to
                // the catch block.
                val s = object_json.getString("Result")
                if (s=="Success"){
                    // The row is looked up by its group id when the server answers, so earlier
                    // removals that shifted the list do not change which row is removed.
                    val index = mylist.indexOfFirst { it.groupID == ids }
                    if (index >= 0) mylist.removeAt(index)
                    // Rebinding every row refreshes the positions captured in each row's menu
                    // listener.
                    notifyDataSetChanged()
                }
                // The server's Result text is shown as-is, whether it is "Success" or not.
                toast(s)

            } catch (e: JSONException) {
                e.printStackTrace()
                Log.i("VOLLEY_res", "my error>>" + e)
                toast("Can't Delete .. Please Try Again")

            }

        }, Response.ErrorListener { error ->
            toast("Check Internet Connection and Try Again")
            Log.i("VOLLEY_res", "my error 2>>" + error)
        }) {

        }
        queue.add(jsonrequest)
        }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Viewholder {
        val view = LayoutInflater.from(fragmentActivity).inflate(R.layout.tournament_adp_admin, parent, false)
        return Viewholder(view)
    }

    override fun getItemCount(): Int {
        return mylist.size
    }

    override fun onBindViewHolder(holder: Viewholder, pos: Int) {
        val list=mylist[pos]
        holder.mydata(list, pos)
    }

    /**
     * Each position becomes its own view type, so a holder is reused only for the same position;
     * onCreateViewHolder ignores the type and inflates the same layout.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }
}
