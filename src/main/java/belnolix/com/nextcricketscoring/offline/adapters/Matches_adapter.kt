/*
 * Lists offline matches as rows showing the type, tournament name, date and both team names from
 * Model_class_offline. Tapping a row starts OffMatchdetail and passes that match's MATCH_ID under
 * the "matchid" extra.
 */
package belnolix.com.nextcricketscoring.offline.adapters

import android.content.Intent
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import java.util.ArrayList

import belnolix.com.nextcricketscoring.R
import belnolix.com.nextcricketscoring.offline.activities.OffMatchdetail
import belnolix.com.nextcricketscoring.offline.modelclass.Model_class_offline

class Matches_adapter(val context: FragmentActivity?, val mylist: ArrayList<Model_class_offline>) : RecyclerView.Adapter<Matches_adapter.Viewholder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Viewholder {
        val v = LayoutInflater.from(context).inflate(R.layout.offlinematchadapter,parent,false)
        return Viewholder(v)

    }

    override fun getItemCount(): Int {
        return mylist.size

    }

    override fun onBindViewHolder(holder: Viewholder, position: Int)
    {
        val  list:Model_class_offline = mylist[position]
        Log.d("running", "in bind holder $position")
        holder.mydata(list , position)
    }

    inner class Viewholder(itemView: View) : RecyclerView.ViewHolder(itemView){

        fun mydata(list: Model_class_offline?, posit: Int)
        {
            // The ?. calls skip any view missing from the layout, but list itself is asserted
            // non-null on each line.
            itemView.findViewById<TextView>(R.id.status)?.setText(list!!.MATCH_TYPE )
            itemView.findViewById<TextView>(R.id.tournamnetname)?.setText(list!!.TOURNAMENT_NAME )
            itemView.findViewById<TextView>(R.id.date)?.setText(list!!.MATCH_DATE )
            itemView.findViewById<TextView>(R.id.team1)?.setText(list!!.TEAM1NAME )
            itemView.findViewById<TextView>(R.id.team2)?.setText(list!!.TEAM2NAME )

            // The listener captures the list from this bind, so a recycled row opens the match it
            // was most recently bound to. context must be non-null here, or the start call throws.
            itemView.setOnClickListener {
                val intent = Intent(context,OffMatchdetail::class.java)
                intent.putExtra("matchid",list!!.MATCH_ID)
                context!!.startActivity(intent)


            }
        }
    }
}
