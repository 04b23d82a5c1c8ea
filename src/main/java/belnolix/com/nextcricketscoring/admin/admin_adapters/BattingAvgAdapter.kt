/*
 * Binds each Model_class_two item into one row of four text columns, r1 to r4, inflated from
 * batting_avg_deatils, with one row per list element.
 */
package belnolix.com.nextcricketscoring.admin.admin_adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import belnolix.com.nextcricketscoring.R
import belnolix.com.nextcricketscoring.admin.models.Model_class_two

class BattingAvgAdapter(val context: FragmentActivity?, private val myList: ArrayList<Model_class_two>)
    : RecyclerView.Adapter<BattingAvgAdapter.Viewholder>() {
    override fun onCreateViewHolder(parent: ViewGroup, p1: Int): Viewholder {
        val view= LayoutInflater.from(context).inflate(R.layout.batting_avg_deatils,parent,false)
        return Viewholder(view)
    }

    override fun getItemCount(): Int {
        return myList.size
    }

    override fun onBindViewHolder(holder: BattingAvgAdapter.Viewholder, position: Int) {
        val list=myList[position]
        holder.mydata(list)
    }
    inner class Viewholder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The item must not be null, because list!! throws NullPointerException. Views are looked
         * up on every bind and kept in the fields below.
         */
        fun mydata(list: Model_class_two?) {
            r1=itemView.findViewById(R.id.r1)
            r2=itemView.findViewById(R.id.r2)
            r3=itemView.findViewById(R.id.r3)
            r4=itemView.findViewById(R.id.r4)
            r1.text=list!!.r1
            r2.text=list.r2
            r3.text=list.r3
            r4.text=list.r4
        }
        /**
         * These are set only by mydata, so reading them before the first bind throws
         * UninitializedPropertyAccessException.
         */
        lateinit var r1:TextView
        lateinit var r2:TextView
         lateinit var r3:TextView
        lateinit var r4:TextView
    }
}
