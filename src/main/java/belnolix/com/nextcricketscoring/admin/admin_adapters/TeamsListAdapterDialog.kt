/*
 * Shows teams in a dialog list, binding each Model_class_one's name and date into one row of
 * team_dialog_list_adp; every bind is logged with its position.
 */
package belnolix.com.nextcricketscoring.admin.admin_adapters

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import belnolix.com.nextcricketscoring.R
import belnolix.com.nextcricketscoring.admin.models.Model_class_one

class TeamsListAdapterDialog(val context: FragmentActivity?, val mylist: ArrayList<Model_class_one>): RecyclerView.Adapter<TeamsListAdapterDialog.Viewholder>() {


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Viewholder {
        val li= LayoutInflater.from(context).inflate(R.layout.team_dialog_list_adp, parent, false)
        return Viewholder(li)
    }

    override fun getItemCount(): Int {
        return mylist.size
    }


    override fun onBindViewHolder(holder: Viewholder, position: Int) {
        val l=mylist[position]
        Log.d("running","in bind holder "+position)
        holder.mydata(l)
    }

    inner  class Viewholder(itemView: View): RecyclerView.ViewHolder(itemView)
    {

        fun mydata(list: Model_class_one?)
        {
           // The item must be non-null. Both text views are found again on every bind rather than
           // kept in the holder, so the date line shows whatever date the item carries.
           itemView.findViewById<TextView>(R.id.teamname_teamlistdialog).text = list!!.name
           itemView.findViewById<TextView>(R.id.date_of_match_teamlistdialog).text = list.date
        }
    }

}
