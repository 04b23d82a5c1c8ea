/*
 * Lists Model_class_one.user entries in the tour_list_adp layout, one row per entry showing only
 * its name. onBindViewHolder logs each bound position and passes the entry to Viewholder.mydata,
 * which finds the text view and sets the name. Rows have no click handling.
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

class ListAdapterDialog(val context: FragmentActivity?, val mylist: ArrayList<Model_class_one.user>) :
                RecyclerView.Adapter<ListAdapterDialog.Viewholder>()
    {

        inner class Viewholder(itemview: View): RecyclerView.ViewHolder(itemview){
            fun mydata(list: Model_class_one.user?)
            {
                // The view is looked up again on every bind, and the !! throws if a null entry is
                // passed.
                itemView.findViewById<TextView>(R.id.my_tournamename).text=list!!.name
            }
        }


        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Viewholder {
            val view= LayoutInflater.from(context).inflate(R.layout.tour_list_adp,parent,false)
            return Viewholder(view)
        }

        override fun getItemCount(): Int {
           return mylist.size
        }

        override fun onBindViewHolder(holder: Viewholder, position: Int) {
            var list=mylist.get(position)

            // This logs once each time a row is bound, including rebinds while scrolling.
            Log.d("running","in bind holder "+position)


            holder.mydata(list)



        }
    }
