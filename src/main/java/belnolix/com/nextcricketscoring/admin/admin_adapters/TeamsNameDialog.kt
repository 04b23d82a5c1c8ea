/*
 * Shows a list of team name strings in a RecyclerView, one row per string, each with a remove
 * icon. The row count and text come from mylist. Tapping a row's remove icon deletes the entry at
 * that row's bound position from both Constant.teamsnames and Constant.teamsids, then redraws
 * every row.
 */
package belnolix.com.nextcricketscoring.admin.admin_adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import belnolix.com.nextcricketscoring.R
import belnolix.com.nextcricketscoring.admin.admin_constant.Constant

class TeamsNameDialog(val context: FragmentActivity?, val mylist:ArrayList<String>): RecyclerView.Adapter<TeamsNameDialog.Viewholder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TeamsNameDialog.Viewholder {

        return Viewholder(LayoutInflater.from(context).inflate(R.layout.team_list_adp,parent,false))

    }

    override fun getItemCount(): Int {
        return mylist.size
    }

    override fun onBindViewHolder(holder: Viewholder, position: Int) {
        holder.mydata(mylist[position],position)
    }

    inner class Viewholder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun mydata(list: String,posit: Int) {
            val tournament_Name = itemView.findViewById<TextView>(R.id.my_teamnamename)
            tournament_Name.text = list

            itemView.findViewById<ImageView>(R.id.removeitemfromlist).setOnClickListener {
                // The same index is removed from both shared lists, so a team's name and id must
                // sit at the same position in each.
                Constant.teamsnames.removeAt(posit)
                Constant.teamsids.removeAt(posit)
                // A full refresh rebinds every row, so each remove listener gets its row's current
                // position.
                this@TeamsNameDialog.notifyDataSetChanged()
            }
        }
    }
}
