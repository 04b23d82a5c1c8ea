/*
 * Shows tournament names in a RecyclerView, one text row per Model_class_one in mylist, with no
 * click handling. onBindViewHolder logs each bound position and passes the item to the holder. The
 * holder finds the row's TextView and sets its text to the item's tournamentName.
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

class TournamentListAdapterDialog(val context: FragmentActivity?, val mylist:ArrayList<Model_class_one>):RecyclerView.Adapter<TournamentListAdapterDialog.Viewholder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TournamentListAdapterDialog.Viewholder {

        return Viewholder(LayoutInflater.from(context).inflate(R.layout.tour_list_adp,parent,false))

    }

    override fun getItemCount(): Int {
        return mylist.size
    }

    override fun onBindViewHolder(holder: Viewholder, position: Int) {
        val list = mylist[position]
        Log.d("running","in bind holder "+position)
        holder.mydata(list)
    }

    inner class Viewholder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * The parameter is nullable, but onBindViewHolder passes an element of mylist, whose
         * element type is non-null, so the !! below does not throw on that path.
         */
        fun mydata(list: Model_class_one?) {
            val tournament_Name = itemView.findViewById<TextView>(R.id.my_tournamename)
            tournament_Name.text = list!!.tournamentName
        }
    }
}
